/*
 * Shows 50 editable zone rows, each holding a name and a type number from 0 to 3, and sends
 * changed rows out as text messages. Rows come from GShare under the stored name, or on first use
 * are built from Constants tables chosen by the language code stored in DBhelp. Text edits and
 * type choices write straight into list, while listTemp keeps a copy as last saved. Done compares
 * the two, queues changed rows in listFinish, saves, and starts a 30-second Timer whose ticks make
 * MessageHandler open an SMS composer for one row each. Cancel and back leave through
 * GC.getBackActivity(2, this), and alarm push events reach PushMsgService only while the screen is
 * resumed.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltazo.x500en.entity.TypeZone;
import cn.meltazo.x500en.unti.GC;
import cn.meltazo.x500en.unti.GShare;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Zone1 extends BaseActivity{
	private LinearLayout zone1Linear;
	
	private Button cancel,finish;
	/**
	 * Text that Dialog places in the diaview TextView.
	 */
	String ReceiverMessage;
	ArrayList<String> array;
	ScrollView scrollView;
    SharedPreferences sp;
    /**
     * Built in onCreate on the main thread's looper, so Timer ticks posted from the timer thread
     * start SMS intents on the UI thread.
     */
    MessageHandler handler;
    ProgressDialog myprogress;
    DBhelp bhelp;
    String name;
    
    /**
     * The Timer from the latest Done that produced a queue; it is replaced on the next such Done
     * and cancelled in onDestroy.
     */
    Timer timer;
    /**
     * Working rows; row text watchers and the type popup change these objects in place.
     */
    private List<TypeZone> list = new ArrayList<TypeZone>();
    int count =0;
    /**
     * How long Process keeps the wait dialog open: 3000 ms by default, or 30 s per queued row
     * after a Done that queued rows.
     */
    int waitMillis  = 3000;
    /**
     * Separate copies of each row as last saved, so edits to list do not reach them; a row
     * differing from its copy counts as changed.
     */
    List<TypeZone> listTemp = new ArrayList<TypeZone>();
    /**
     * Rows waiting to be sent; it holds the same TypeZone objects as list, so editing a row before
     * its turn changes the text that goes out.
     */
    List<TypeZone> listFinish = new ArrayList<TypeZone>();
	/**
	 * Fifty strings picked by device language in init.
	 */
	List<String> listShow = new ArrayList<String>();
	/**
	 * Loop counter of linearListView; once the loop ends it holds 50, so row listeners read their
	 * index from view tags instead.
	 */
	int position = 0;
	/**
	 * Index in listFinish of the next row to send, which equals the number of rows sent since the
	 * last Done.
	 */
	int fasongcishu = 0;
	
	/**
	 * True between onResume and onStop; gates onEventMainThread.
	 */
	private boolean appStart=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zone1);
		
    	// Needed for onEventMainThread to receive events; onDestroy undoes it.
    	EventBusFactory.getInstance().register(this);
    	
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		
		bhelp = new DBhelp(this);
		name = filename();
		// init needs bhelp and name set first, and must finish before linearListView reads 50 rows
		// of list; FindView must come before Listeners and linearListView, which use the buttons
		// and zone1Linear.
		init();
		FindView();
	    handler = new MessageHandler(Looper.myLooper());
	    
		Listeners();
		
		linearListView();
	}
	
	/**
	 * Gives the stored "name" value, or "" when none is saved; that value keys both the DBhelp
	 * lookups and GShare storage.
	 */
	public String filename(){
		sp = getSharedPreferences("filename", Context.MODE_PRIVATE);
		return sp.getString("name", "");
	}
	/**
	 * Fills listShow by device language, then loads or builds the 50 working rows and copies them
	 * into listTemp.
	 */
	private void init() {
		String Country = bhelp.STATUE("language", Strings(name));
		System.out.println("msg---lanuage" + Country);
		// The locale's language code replaces the database value read above, so listShow follows
		// the device while the rows below follow the stored code. Example: locale "de" maps to
		// "49" and fills listShow from Constants.zonede_2(0) to (49); an unlisted language such as
		// "ja" falls to "1", English.
		Country = Locale.getDefault().getLanguage();
		String CountryCode = "";
		if (Country.equals("en")){
			CountryCode = "1";
		}else if (Country.equals("ru")){
			CountryCode = "7";
		}else if (Country.equals("fr")){
			CountryCode = "33";
		}else if (Country.equals("de")){
			CountryCode = "49";
		}
		else if (Country.equals("nl")){
			CountryCode = "31";
		}else if (Country.equals("it")){
			CountryCode = "39";
		}
		else if (Country.equals("es")){
			CountryCode = "34";
		}else if (Country.equals("da")){
			CountryCode = "45";
		}
		else if (Country.equals("sv")){
			CountryCode = "46";
		}
		else if (Country.equals("nb")){
			CountryCode = "47";
		}
		else if (Country.equals("fi")){
			CountryCode = "358";
		}else if (Country.equals("hu")){
			CountryCode = "36";
		}else if (Country.equals("cs")){
			CountryCode = "420";
		}
		else if (Country.equals("pl")){
			CountryCode = "48";
		}
		else {
			CountryCode = "1";
		}
		String language = CountryCode;
		if (language.equals("48")) {
			// listShow passes indexes 0 to 49, while the row-building loops below pass 1 to 50.
			for (int i=0;i<50;i++){
				listShow.add(Constants.zonepl_2(i));
			}
		} else if (language.equals("1")) {
			
			for(int i=0;i<50;i++){	
				listShow.add(Constants.zoneen_2(i));
			}
			
		} else if (language.equals("7")) {
			
			for(int i=0;i<50;i++){	
				listShow.add(Constants.zoneru_2(i));
			}
			
		} else if (language.equals("33")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonefr_2(i));
			}
		} else if (language.equals("49")) {
			
			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonede_2(i));
			}
			
		} else if (language.equals("31")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonenl_2(i));
			}
		} else if (language.equals("39")) {
			
			for(int i=0;i<50;i++){	
				listShow.add(Constants.zoneit_2(i));
			}
			
		} else if (language.equals("34")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonees_2(i));
			}
		} else if (language.equals("45")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zoneda_2(i));
			}
		} else if (language.equals("46")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonesv_2(i));
			}
		} else if (language.equals("47")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonenb_2(i));
			}
		} else if (language.equals("358")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonefi_2(i));
			}
		} else if (language.equals("36")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonehu_2(i));
			}
		} else if (language.equals("420")) {

			for(int i=0;i<50;i++){	
				listShow.add(Constants.zonecs_2(i));
			}
		}else{
			
			for(int i=0;i<50;i++){	
				listShow.add(Constants.zoneen_2(i));
			}
			
		}
		// No rows saved yet for this name: build 50 default rows of type 0 from the tables
		// matching the stored code, then save them so later visits reuse edited rows. The stored
		// code may be "55" or "30", which the locale mapping above never yields.
		if(GShare.getShareZone(Zone1.this, name)==null){
			String storedLanguage = bhelp.STATUE("language", Strings(name));
			System.out.println("msg---local language--"+Country);
			if (storedLanguage.equals("1")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zoneen_1(i + 1));
					types.setName(Constants.zoneen_2(i + 1));
					types.setNumName(Constants.zoneen_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			} else if (storedLanguage.equals("7")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zoneru_1(i + 1));
					types.setName(Constants.zoneru_2(i + 1));
					types.setNumName(Constants.zoneru_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			} else if (storedLanguage.equals("33")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonefr_1(i + 1));
					types.setName(Constants.zonefr_2(i + 1));
					types.setNumName(Constants.zonefr_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			} else if (storedLanguage.equals("49")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonede_1(i + 1));
					types.setName(Constants.zonede_2(i + 1));
					types.setNumName(Constants.zonede_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			} else if (storedLanguage.equals("31")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonenl_1(i + 1));
					types.setName(Constants.zonenl_2(i + 1));
					types.setNumName(Constants.zonenl_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			} else if (storedLanguage.equals("39")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zoneit_1(i + 1));
					types.setName(Constants.zoneit_2(i + 1));
					types.setNumName(Constants.zoneit_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			} else if (storedLanguage.equals("34")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonees_1(i + 1));
					types.setName(Constants.zonees_2(i + 1));
					types.setNumName(Constants.zonees_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			}else if (storedLanguage.equals("55")) {
					for (int i = 0; i < 50; i++) {
						TypeZone types = new TypeZone();
						types.setNameName(Constants.zonept_1(i + 1));
						types.setName(Constants.zonept_2(i + 1));
						types.setNumName(Constants.zonept_3(i + 1));
						types.setNum(0);
						list.add(types);
					}
			}else if (storedLanguage.equals("45")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zoneda_1(i + 1));
					types.setName(Constants.zoneda_2(i + 1));
					types.setNumName(Constants.zoneda_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			}  else if (storedLanguage.equals("46")) {
					for (int i = 0; i < 50; i++) {
						TypeZone types = new TypeZone();
						types.setNameName(Constants.zonesv_1(i + 1));
						types.setName(Constants.zonesv_2(i + 1));
						types.setNumName(Constants.zonesv_3(i + 1));
						types.setNum(0);
						list.add(types);
					}
			}  else if (storedLanguage.equals("47")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonenb_1(i + 1));
					types.setName(Constants.zonenb_2(i + 1));
					types.setNumName(Constants.zonenb_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			} else if (storedLanguage.equals("358")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonefi_1(i + 1));
					types.setName(Constants.zonefi_2(i + 1));
					types.setNumName(Constants.zonefi_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			}
			 else if (storedLanguage.equals("30")) {
					for (int i = 0; i < 50; i++) {
						TypeZone types = new TypeZone();
						types.setNameName(Constants.zonegr_1(i + 1));
						types.setName(Constants.zonegr_2(i + 1));
						types.setNumName(Constants.zonegr_3(i + 1));
						types.setNum(0);
						list.add(types);
					}
			}
			else if (storedLanguage.equals("36")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonehu_1(i + 1));
					types.setName(Constants.zonehu_2(i + 1));
					types.setNumName(Constants.zonehu_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			}
			else if (storedLanguage.equals("420")) {
				for (int i = 0; i < 50; i++) {
					TypeZone types = new TypeZone();
					types.setNameName(Constants.zonecs_1(i + 1));
					types.setName(Constants.zonecs_2(i + 1));
					types.setNumName(Constants.zonecs_3(i + 1));
					types.setNum(0);
					list.add(types);
				}
			}
			else if (storedLanguage.equals("48")) {
					for (int i = 0; i < 50; i++) {
						TypeZone types = new TypeZone();
						types.setNameName(Constants.zonepl_1(i + 1));
						types.setName(Constants.zonepl_2(i + 1));
						types.setNumName(Constants.zonepl_3(i + 1));
						types.setNum(0);
						list.add(types);
					}
			}
			
				// Saved even when the stored code matched no branch above.
				GShare.setShareZone(Zone1.this, name, list);
		}else{
			list = GShare.getShareZone(Zone1.this, name);
		}
		// Copies each field into new objects rather than sharing references, so listTemp keeps the
		// saved values while list is edited.
		for(int i=0;i<list.size();i++){
			TypeZone types = new TypeZone();
			types.setName(list.get(i).getName());
			types.setNameName(list.get(i).getNameName());
			types.setNum(list.get(i).getNum());
			types.setNumName(list.get(i).getNumName());
			listTemp.add(types);
		}
	}
	
	public void FindView() {
		
		zone1Linear = (LinearLayout) findViewById(R.id.zone1Linear);
		cancel = (Button) findViewById(R.id.cancel);
		finish = (Button) findViewById(R.id.done);
		
	}
	
	public void Listeners() {
		
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same exit as the back key and the result dialog's OK.
				GC.getBackActivity(2, Zone1.this);
			}
		});
		
		finish.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Compares every row with the snapshot taken in init and retaken at each save; a
				// row counts as changed if its name or its type number differs, and only changed
				// rows are queued in listFinish for sending, after those of an earlier Done still
				// unsent.
				listFinish.subList(0, fasongcishu).clear();
				// Sent rows were removed from the front, so sending restarts at index 0 of what
				// remains; example: 5 queued with 2 sent leaves 3, and the next tick sends the old
				// third row.
				fasongcishu = 0;
				waitMillis = 3000;
				// Marks where this pass starts adding, so a rejected pass removes only its own
				// rows and keeps unsent rows from an earlier Done.
				int before = listFinish.size();
				// Requires both list and listTemp to hold at least 50 rows.
				for(int i=0;i<50;i++){
					if((list.get(i).getName().equals(listTemp.get(i).getName()))&&list.get(i).getNum()==listTemp.get(i).getNum()){
						
					}else{
						// One name longer than 30 characters rejects the whole Done: nothing is
						// saved, no timer starts and no wait dialog appears.
						if(list.get(i).getName().length()>30){// 修改的值长度大于30
							listFinish.subList(before, listFinish.size()).clear();
							Toast.makeText(Zone1.this, Zone1.this.getResources().getString(R.string.notice), Toast.LENGTH_LONG).show(); 
						  return;
						}
						listFinish.add(list.get(i));
					}
				}
				
				// Also true when only unsent rows from an earlier Done remain, which restarts
				// their sending.
				if(listFinish.size()>0){
					GShare.setShareZone(Zone1.this, name, list);
					for(int i=0;i<50;i++){
						// Snapshot is updated only after saving, so the next Done queues only rows
						// edited since this one.
						listTemp.get(i).setName(list.get(i).getName());
						listTemp.get(i).setNum(list.get(i).getNum());
					}
					// Example: 3 queued rows give 90000 ms; ticks at 0, 30 and 60 s send the three
					// rows, and the tick at 90 s finds none left and cancels the timer.
					waitMillis = (listFinish.size())*30*1000;
					if(Zone1.this.timer!=null) Zone1.this.timer.cancel();// the timer of an earlier Done
					Zone1.this.timer = new Timer();
					/**
					 * 30秒定时器
					 */
					Zone1.this.timer.schedule(new TimerTask() {

						@Override
						public void run() {
							Message message = new Message();
							message.what = 1;
							// The task runs on the Timer's own thread, so it only posts to
							// handler; the first tick comes at once, then one every 30 s.
							handler.sendMessage(message);

						}
					}, 0, 30000);
				}
				// Runs even when nothing was queued, in which case the dialog shows for the 3000
				// ms set above.
				Process();
			}
		});
	}

	public void Layoutparams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GC.getWidth(182), GC.getHeight(74));
		params.topMargin = 10;
		params.bottomMargin = 10;
		params.leftMargin = 20;
		cancel.setLayoutParams(params);
		
		params = new LinearLayout.LayoutParams(GC.getWidth(182), GC.getHeight(74));
		params.topMargin = 10;
		params.bottomMargin = 10;
		params.rightMargin = 20;
		finish.setLayoutParams(params);
		
	}
	
	/**
	 * Shows a cancelable spinner for waitMillis, read when the thread wakes after sleeping; it is
	 * not tied to the actual sends.
	 */
	public void Process(){
		myprogress = new ProgressDialog(this);
		//设置进度条风格，风格为圆形，旋转的
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		//设置ProgressDialog 提示信息
		myprogress.setMessage(getResources().getString(R.string.wait));
		//设置ProgressDialog 的进度条是否不明确
		myprogress.setIndeterminate(false);
		//设置ProgressDialog 是否可以按退回按键取消
		myprogress.setCancelable(true);
		
		myprogress.show();

        // Dismisses the wait dialog after waitMillis ms on a background thread; back can close it
        // sooner, since it is cancelable.
        new Thread(){ 
            @Override  
            public void run() { 
              try { 
                Thread.sleep(waitMillis);
              } catch (InterruptedException e) { 
                e.printStackTrace();  
              }  
              // Skips dismiss when the user already closed the dialog with back.
              if (myprogress.isShowing()) { 
                myprogress.dismiss();  
              }  
            } 
        }.start(); 
	}
	
	/**
	 * what = 1 sends the next queued row; what = 10 shows ReceiverMessage in a dialog.
	 */
	class MessageHandler extends Handler {  
        public MessageHandler(Looper looper) {  
            super(looper);  
        }  
  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  

            // Read again on every message, so the number in the database at send time is used.
            String host_number = bhelp.STATUE("host_number", Strings(name));
            switch (msg.what) {  
            case 1:  
            	// Every queued row has been sent once fasongcishu passes the last index; example:
            	// size 3 and fasongcishu 3 gives 2 < 3.
            	if(((listFinish.size()-1)<fasongcishu)&&timer!=null){//发送完毕  关闭线程
    				timer.cancel();
    				return;
    			}
            	System.out.println("msg----bhelp--language" + bhelp.STATUE("language", Strings(name)));
				String content = "";
				// Stored code "30" joins the four fields with "\n" and an extra space after the
				// first; every other code uses "\r\n".
				if (bhelp.STATUE("language", Strings(name)).equals("30")) {
					content = listFinish.get(fasongcishu).getNameName() + " \n"
							+ listFinish.get(fasongcishu).getName() + "\n"
							+ listFinish.get(fasongcishu).getNumName() + "\n"
							+ listFinish.get(fasongcishu).getNum();
				} else {
					content = listFinish.get(fasongcishu).getNameName() + "\r\n"
							+ listFinish.get(fasongcishu).getName() + "\r\n"
							+ listFinish.get(fasongcishu).getNumName() + "\r\n"
							+ listFinish.get(fasongcishu).getNum();
				}
				System.out.println("msg---content" + content);
				// ACTION_SENDTO with an smsto: URI opens a messaging app with the number and
				// sms_body filled in; this code does not send the message itself.
				Uri smsToUri = Uri.parse("smsto:" + host_number);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", content);
				startActivity(intent);
				System.out.println(host_number);
				System.out.println(content);
				System.out.println(content.length());
				// Moves to the next row only after its intent was started.
				fasongcishu++;
            }  
            // Checked apart from the switch, so 10 shows the result dialog and any other value
            // besides 1 does nothing.
            if (msg.what == 10) {
            	Dialog();
			}
        }  
	}
       
	public void Dialog() {
		
		LayoutInflater flate = getLayoutInflater();
		// The second argument only supplies layout parameters for inflating; the view is not
		// attached to it.
		View v =  flate.inflate(R.layout.dialog_1, (ViewGroup) findViewById(R.id.dialog_1));
		
		new AlertDialog.Builder(this)
		 .setView(v)  
		 .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			 
			public void onClick(DialogInterface dialog, int which) {
				// Same exit as Cancel and the back key.
				GC.getBackActivity(2, Zone1.this);
			}
		})
		 .show();
		
		TextView receiver = (TextView) v.findViewById(R.id.diaview);
		// Set after show, which still works because v is the same view the dialog displays.
		receiver.setText(ReceiverMessage);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {   
        // Back returns to page three through GC.getBackActivity, as Cancel does; other keys fall
        // through because false is returned.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
			
        	GC.getBackActivity(2, Zone1.this);
		}
        return false;  
        
	}
	
	  /**
	   * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
	   */
	  public String Strings(String str){
			return str;
		}
	  
	
	/**
	 * Builds one row view per working row into zone1Linear; each row's text field and type button
	 * write back into list by the index in its tag.
	 */
	private void linearListView() {
		for (position = 0; position < 50; position++) {
			
			View view = LayoutInflater.from(this).inflate(R.layout.zoneadapter, null);
			LinearLayout ll_zone = (LinearLayout) view.findViewById(R.id.ll_zone);
			final Button btn = (Button)view.findViewById(R.id.zBtn);
			final EditText edit = (EditText)view.findViewById(R.id.zText);
			
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			ll_zone.setLayoutParams(lp);
			
			System.out.println("-----------"+GC.getWidth(90));
			
			// Listeners run after the loop, when position is 50, so each view carries its own
			// index.
			btn.setTag(position);
			edit.setText(list.get(position).getName());
			edit.setTag(position);
			edit.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				public void afterTextChanged(Editable s) {
					int tag = (Integer)edit.getTag();
					// Every edit goes straight into the row; Done later compares it with listTemp.
					list.get(tag).setName(s.toString());
				}
			});
			
			// Type number picks the button image; values outside 0 to 3 leave the layout's default
			// background.
			if(list.get(position).getNum()==0){
				btn.setBackgroundResource(R.drawable.btn_putong);
			}else if(list.get(position).getNum()==1){
				btn.setBackgroundResource(R.drawable.btn_stay);	
			}else if(list.get(position).getNum()==2){
				btn.setBackgroundResource(R.drawable.btn_24);	
			}else if(list.get(position).getNum()==3){
				btn.setBackgroundResource(R.drawable.btn_delay);
			}
			
			btn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard so the full-screen popup is not covered by it.
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
					
					View view = getLayoutInflater().inflate(R.layout.zonedialog, null,false);
					final LinearLayout diaLinear2 = (LinearLayout) view.findViewById(R.id.diaLinear2);//对话框
					final LinearLayout diaLinear1 = (LinearLayout) view.findViewById(R.id.diaLinear1);//对话框外
					final LinearLayout diaLinear3 = (LinearLayout) view.findViewById(R.id.diaLinear3);//对话框外
					final LinearLayout diaLinear21 = (LinearLayout) view.findViewById(R.id.diaLinear21);//普通
					final LinearLayout diaLinear22 = (LinearLayout) view.findViewById(R.id.diaLinear22);//停留
					final LinearLayout diaLinear23 = (LinearLayout) view.findViewById(R.id.diaLinear23);//24
					final LinearLayout diaLinear24 = (LinearLayout) view.findViewById(R.id.diaLinear24);//延时
					
					final ImageView diaImage1 = (ImageView) view.findViewById(R.id.diaImage1);
					final ImageView diaImage2 = (ImageView) view.findViewById(R.id.diaImage2);
					final ImageView diaImage3 = (ImageView) view.findViewById(R.id.diaImage3);
					final ImageView diaImage4 = (ImageView) view.findViewById(R.id.diaImage4);
					
					LayoutParams params = new LayoutParams(GC.getWidth(600), GC.getHeight(500));
					diaLinear2.setLayoutParams(params);// 对话框layout参数
					
					LinearLayout.LayoutParams p = new LayoutParams(GC.getWidth(550), GC.getHeight(100));
					p.bottomMargin = GC.getHeight(10);
					p.leftMargin = GC.getWidth(10);
					p.topMargin = GC.getHeight(10);
					p.gravity = Gravity.CENTER_VERTICAL;    
					
					diaLinear21.setLayoutParams(p);
					diaLinear22.setLayoutParams(p);
					diaLinear23.setLayoutParams(p);
					diaLinear24.setLayoutParams(p);
					
					
					// Index is read from the tag at click time, since position no longer holds
					// this row's index.
					final int btnTag = (Integer)btn.getTag();
					
					if (list.get(btnTag).getNum() == 0) {
						diaImage1.setVisibility(View.VISIBLE);
						diaImage2.setVisibility(View.GONE);
						diaImage3.setVisibility(View.GONE);
						diaImage4.setVisibility(View.GONE);
					}else if(list.get(btnTag).getNum() == 1) {
						diaImage1.setVisibility(View.GONE);
						diaImage2.setVisibility(View.VISIBLE);
						diaImage3.setVisibility(View.GONE);
						diaImage4.setVisibility(View.GONE);
					}else if(list.get(btnTag).getNum() == 2) {
						diaImage1.setVisibility(View.GONE);
						diaImage2.setVisibility(View.GONE);
						diaImage3.setVisibility(View.VISIBLE);
						diaImage4.setVisibility(View.GONE);
					}else if(list.get(btnTag).getNum() == 3) {
						diaImage1.setVisibility(View.GONE);
						diaImage2.setVisibility(View.GONE);
						diaImage3.setVisibility(View.GONE);
						diaImage4.setVisibility(View.VISIBLE);
					}
							
					
					diaLinear21.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							// Choice is stored in the row at once; closing the popup only
							// refreshes the button image.
							list.get(btnTag).setNum(0);
							diaImage1.setVisibility(View.VISIBLE);
							diaImage2.setVisibility(View.GONE);
							diaImage3.setVisibility(View.GONE);
							diaImage4.setVisibility(View.GONE);
						}
					});
					
					diaLinear22.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							list.get(btnTag).setNum(1);
							diaImage1.setVisibility(View.GONE);
							diaImage2.setVisibility(View.VISIBLE);
							diaImage3.setVisibility(View.GONE);
							diaImage4.setVisibility(View.GONE);
						}
					});
					
					diaLinear23.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							list.get(btnTag).setNum(2);
							diaImage1.setVisibility(View.GONE);
							diaImage2.setVisibility(View.GONE);
							diaImage3.setVisibility(View.VISIBLE);
							diaImage4.setVisibility(View.GONE);
						}
					});
					
					diaLinear24.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							list.get(btnTag).setNum(3);
							diaImage1.setVisibility(View.GONE);
							diaImage2.setVisibility(View.GONE);
							diaImage3.setVisibility(View.GONE);
							diaImage4.setVisibility(View.VISIBLE);
						}
					});
					
					// Popup spans the whole display, so diaLinear1 and diaLinear3 around the
					// dialog catch taps outside it and close it.
					final PopupWindow popup = new PopupWindow(view, 
							GC.displayWidth, GC.displayHeight);
					
					diaLinear1.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							// Refreshes this row's button to the chosen type before closing.
							if(list.get(btnTag).getNum()==0){
								btn.setBackgroundResource(R.drawable.btn_putong);
							}else if(list.get(btnTag).getNum()==1){
								btn.setBackgroundResource(R.drawable.btn_stay);	
							}else if(list.get(btnTag).getNum()==2){
								btn.setBackgroundResource(R.drawable.btn_24);	
							}else if(list.get(btnTag).getNum()==3){
								btn.setBackgroundResource(R.drawable.btn_delay);
							}

							popup.dismiss();
						}
					});
					
					diaLinear3.setOnClickListener(new View.OnClickListener() {				
						public void onClick(View v) {
							// Same refresh and close as diaLinear1, for the other outside area.
							if(list.get(btnTag).getNum()==0){
								btn.setBackgroundResource(R.drawable.btn_putong);
							}else if(list.get(btnTag).getNum()==1){
								btn.setBackgroundResource(R.drawable.btn_stay);	
							}else if(list.get(btnTag).getNum()==2){
								btn.setBackgroundResource(R.drawable.btn_24);	
							}else if(list.get(btnTag).getNum()==3){
								btn.setBackgroundResource(R.drawable.btn_delay);
							}

							popup.dismiss();
						}
					});
					popup.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			});
			
			
			zone1Linear.addView(view);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Alarm events are acted on only from here until onStop.
		appStart=true;
	}

	@Override
	public void onStop() {
		super.onStop();
		appStart=false;
	}
	
	/**
	 * Called by the event bus on the main thread; events that arrive while the screen is stopped
	 * are dropped.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent event) {
		if(appStart){
			String time=event.getTime();
			String name=event.getName();
			String deviceId=event.getDeviceId();
			// The if has no braces, so only the showBuild call depends on
			// SystemUtility.isP70Device returning true; the local name shadows the field.
			if(SystemUtility.isP70Device(deviceId))
			PushMsgService.showBuild(deviceId,time,name,Zone1.this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusFactory.getInstance().unregister(this);
		// Stops further ticks from posting send messages after the activity is gone.
		if(timer!=null) timer.cancel();
	}
}
