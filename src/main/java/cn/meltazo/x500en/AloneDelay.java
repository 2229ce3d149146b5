/*
 * Lets the user pick a delay of 0 to 300 seconds on a wheel, saves it for the current host in the
 * local database, and opens the messaging app with a language-specific command text followed by
 * that number, addressed to the host's phone. The current host is the name that filename() reads
 * from shared preferences, and every DBhelp read and write here is keyed by it. onCreate
 * preselects the stored value on the wheel and the label. The wheel listeners keep the label in
 * step, and the Done handler reads its value from the label. While the screen is resumed, alarm
 * events from the event bus go to PushMsgService. A handler on the creating thread's looper opens
 * a result dialog when it receives message 10.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;
import cn.meltazo.x500en.view.NumericWheelAdapter;
import cn.meltazo.x500en.view.OnWheelChangedListener;
import cn.meltazo.x500en.view.OnWheelScrollListener;
import cn.meltazo.x500en.view.WheelView;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

public class AloneDelay extends BaseActivity {
	private Button cancel, done;
	private LinearLayout alonedelay_linear, linear_alonedelay1;
	private TextView showvalue;
	private SharedPreferences sp;
	private WheelView Second;
	/**
	 * Set while the wheel is being dragged or flung, so onChanged skips the label update for each
	 * step; onScrollingFinished then writes the final value once.
	 */
	private boolean timeScrolled = false;
	private DBhelp bhelp;
	private ProgressDialog myprogress;
	private Resources resources;
	/**
	 * Package-private text that Dialog() shows; this class only reads it.
	 */
	String ReceiverMessage;
	private myhandler handler;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*去掉标题栏*/ 
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.alonedelay);
		// Paired with unregister in onDestroy; without that call the bus would keep delivering
		// events to a destroyed screen.
		EventBusFactory.getInstance().register(this);
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		// Must be assigned before findViews(), which reads R.string.Seconds through it for the
		// wheel label.
		resources = getResources();//获取资源文件 
		// The handler uses the looper of the thread running onCreate, the main thread, so
		// handleMessage may touch views.
		Looper looper = Looper.myLooper();
		handler = new myhandler(looper);
		findViews();
		bhelp = new DBhelp(this);
		// STATUE gives "" when no row has this host name, and null when the column holds SQL NULL;
		// both cases take the else branch and show 0.
		String showstring = bhelp.STATUE(Constants.ALONEDELAY,
				filename());
		if (showstring != null && !showstring.equals("")) {
			showvalue.setText(showstring + "  "
					+resources.getString(R.string.Seconds));
			// The stored text is the digit string written by the Done handler, e.g. "45". The
			// adapter starts at 0, so index 45 is the value 45.
			Second.setCurrentItem(Integer.parseInt(showstring));
		} else {
			showvalue.setText(0 + "  "
					+ resources.getString(R.string.Seconds));
			Second.setCurrentItem(0);
		}
	}
	public void findViews() {
		showvalue = (TextView) findViewById(R.id.textview);
		cancel = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		alonedelay_linear = (LinearLayout) findViewById(R.id.alonedelay_linear);
		linear_alonedelay1 = (LinearLayout) findViewById(R.id.linear_alonedelay1);
		Second = (WheelView) findViewById(R.id.second);
		// The item index equals the seconds only because the minimum is 0; changing it would shift
		// both setCurrentItem(parseInt) in onCreate and getCurrentItem in the listeners.
		Second.setAdapter(new NumericWheelAdapter(0, 300));
		Second.setLabel("  " + resources.getString(R.string.Seconds));
		Second.setVisibleItems(5);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// During a scroll the label is left alone and updated once when the scroll
				// finishes; a change outside a scroll, such as setCurrentItem in onCreate, updates
				// it here.
				if (!timeScrolled) {
					showvalue.setText(Second.getCurrentItem() + "  "
							+resources.getString(R.string.Seconds));
				}
			}
		};
		Second.addChangingListener(listener);
		OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			// The flag is cleared before the label is written, so the final value always lands
			// even if onChanged fired during the scroll.
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				showvalue.setText(Second.getCurrentItem() + "  "
						+ resources.getString(R.string.Seconds));
			}
		};
		Second.addScrollingListener(scrollListener1);
		
		Listener();
	}

	public void LoadLayout() {
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(GC.getWidth(182),
				GC.getHeight(74));
		lp1.topMargin = 10;
		lp1.bottomMargin = 10;
		lp1.leftMargin = 20;
		cancel.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(GC.getWidth(182),
				GC.getHeight(74));
		lp2.topMargin = 10;
		lp2.bottomMargin = 10;
		lp2.rightMargin = 20;
		done.setLayoutParams(lp2);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(GC.displayWidth,GC.getHeight(487));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		alonedelay_linear.setLayoutParams(params);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(GC.displayWidth,GC.getHeight(245));
		param.topMargin = 60;
		linear_alonedelay1.setLayoutParams(param);
		LinearLayout.LayoutParams showparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The label's top margin is a quarter of the panel height: if GC.getHeight(245) returns
		// 400, the margin is 100 pixels.
		showparam.topMargin = (int) (GC.getHeight(245) * 0.25);
		showvalue.setLayoutParams(showparam);
	}
	public void Listener() {
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GC.getBackActivity(2, AloneDelay.this);
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The label reads, for example, "45  Seconds"; removing every non-digit leaves
				// "45", which is both stored and sent.
				String interval = showvalue.getText().toString();
				interval = interval.replaceAll("[^0-9]", "");// 获取字符串里面的数字
				// Each stored language value selects one MESSAGE prefix, and the digits are
				// appended directly, as prefix + "45". A value that matches none of the branches
				// leaves moshi1 null.
				String language=bhelp.STATUE("language",filename());
				String moshi1=null;
				if (language.equals("86")) {
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_zh + interval;
				} else if (language.equals("1")) {
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_en+ interval;
				} else if(language.equals("7")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_ru + interval;
				}else if(language.equals("33")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_fr + interval;
				}else if(language.equals("49")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_de + interval;
				}else if(language.equals("31")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_nl + interval;
				}else if(language.equals("39")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_it + interval;
				}else if(language.equals("34")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_es + interval;
				}else if(language.equals("55")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_pt + interval;
				}else if(language.equals("45")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_da + interval;
				}else if(language.equals("46")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_sv + interval;
				}else if(language.equals("47")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_nb + interval;
				}else if(language.equals("358")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_fi + interval;
				}else if(language.equals("30")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_gr+ interval;
				}else if(language.equals("36")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_hu + interval;
				}else if(language.equals("420")){
					moshi1 = MESSAGE.CIndependentDelayTimeSMS_cs + interval;
				}
				String phone = bhelp.STATUE(Constants.HOST_NUMBER,
						filename());
				System.out.println(phone);
				System.out.println(moshi1);
				// The interval is saved before the messaging app opens, so the wheel shows the new
				// value next time even if the user never sends the message.
				bhelp.UPDATE(Constants.ALONEDELAY, interval,
						filename());
				
				// ACTION_SENDTO with an smsto: URI opens the messaging app with the recipient
				// filled in, and the sms_body extra fills in the text; the user still sends it by
				// hand.
				Uri uri = Uri.parse("smsto:"+phone);
				Intent localIntent = new Intent(Intent.ACTION_SENDTO,uri);
				localIntent.putExtra("sms_body", moshi1);
				startActivity(localIntent);
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the screen the same way Cancel does; the method returns false for every key,
		// back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GC.getBackActivity(2, AloneDelay.this);
		}
		return false;
	}
	
	/**
	 * Shows ReceiverMessage in an alert. OK leaves the screen one second later. The text is set
	 * after show() through the inflated view, which the dialog displays.
	 */
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		View Lay = inflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		new AlertDialog.Builder(this)
				.setView(Lay)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The one-second wait runs on a new thread so the main thread
								// stays free; getBackActivity is then called from that thread.
								new Thread() {
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										GC.getBackActivity(2, AloneDelay.this);
									}
								}.start();
							}
						}).show();
		TextView diaview = (TextView) Lay.findViewById(R.id.diaview);
		diaview.setText(ReceiverMessage);
	}
	/**
	 * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
	 */
	public String Strings(String strings) {
		return strings;
	}
	/**
	 * This returns "" when no name has been stored.
	 */
	public String filename() {
		// Host selection is stored under key "name" in the private preferences file "filename".
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}
	/**
	 * Handles only what == 10; any other message gets the default Handler behaviour.
	 */
	class myhandler extends Handler {
		public myhandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==10){
				Dialog();
			}
		}
	}
	
	/**
	 * True only between onResume and onStop, so alarm events are handled only while this screen
	 * is in front.
	 */
	private boolean appStart = false;
    @Override
    protected void onResume() {
    	super.onResume();
    	appStart = true;
    }
    @Override
    public void onStop() {
    	super.onStop();
    	appStart = false;
    }
    
	/**
	 * The event bus calls this for each OnAlarmPushMsgEvent. Events are ignored unless appStart is
	 * true.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent event) {
		if (appStart) {
			String timeChar = event.getTime();
			String description = event.getName();
			String deviceNo = event.getDeviceId();
			// Only device ids that pass SystemUtility.isP70Device lead to a displayed alert; all
			// others are dropped.
			if (SystemUtility.isP70Device(deviceNo)) {
				PushMsgService.showBuild(deviceNo, timeChar, description, this);
			}
		}
	}
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the registration made in onCreate.
		EventBusFactory.getInstance().unregister(this);
	}
}
