/*
 * Lists the saved hosts from DBhelp and lets the user open one in SYSTEMActivity, edit or delete
 * it, add a new one, or open password settings. onCreate reads every host_name row into mylist,
 * which the inner adapter draws. The edit button's click counter switches an edit mode that the
 * item click and long-click handlers read. When started with extra "kai" equal to "t" and the
 * saved PassONOFF flag is "1" or "2", PassActivity opens first. The screen stays on the event bus
 * from onCreate to onDestroy and shows alarm pushes only while visible.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;

import com.meltazo.ip6.BaseActivity;
import com.meltazo.ip6.Meltazo;
import com.meltazo.ip6.screenLock.CGF;
import com.meltazo.ip6.screenLock.PassActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowEdit extends BaseActivity{
	public static int select_item = -1;
	private Button pass;
	private Button addaccount;
	private Button edit;
	private DBhelp dbService;
	private ListView listView;
	myAdapter adapter2;
	TextView showedit_text;
	Resources resources;
	ImageView imageView,imageView1;
	SharedPreferences preferences2;
	Button backview,hicon;
	ArrayList<HashMap<String, String>> mylist;
	HashMap<String, String> map;
	/**
	 * Number of presses on the edit button; an odd count means edit mode is on. Only the
	 * add-account button resets it to 0.
	 */
	int click=0;
	private boolean appStart = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showedit);
		EventBusFactory.getInstance().register(this);
		// Empties the push service's shared dialog and button maps each time this screen is
		// created.
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		resources = getResources();
		// findViews also attaches every click listener, so edit and listView are ready before the
		// host check below uses them.
		findViews();
		map=null;
		adapter2=new myAdapter(this);
		dbService=new DBhelp(this);
		String hostName=dbService.Hostname();
		System.out.println("a----------->"+hostName);
		// A null result from Hostname() is read as no saved host, so the edit button is hidden and
		// stops taking clicks.
		if(hostName==null){
			edit.setVisibility(View.INVISIBLE);
			edit.setClickable(false);
		}else{
			edit.setVisibility(View.VISIBLE);
			edit.setClickable(true);
		}
		// This is the same ListView that findViews already looked up, so the item listeners set
		// there stay attached.
		listView=(ListView) findViewById(R.id. menuselect);
		listView.setDivider(null);
		mylist=new ArrayList<HashMap<String, String>>();
		// Each row adds one map holding its host_name under the key "name". An empty table leaves
		// mylist empty and the list blank.
		Cursor cur=dbService.select();
		while (cur.moveToNext()) {
			map=new HashMap<String, String>();
			String name=cur.getString(cur.getColumnIndex("host_name"));//字段名
			map.put("name",name);
			mylist.add(map);
		}
		cur.close();
		dbService.close();
		listView.setAdapter(adapter2);
		String kai = getIntent().getStringExtra("kai");

		if (kai != null) {
			if (kai.equals("t")) {
				// Sets the flag to "2" and then opens PassActivity with ONOFF "2", so the password
				// check shows on top of this list.
				if (CGF.getSaveData("PassONOFF").equals("1") || CGF.getSaveData("PassONOFF").equals("2")) {//需要验证时打开密码界面
					CGF.setSaveData("PassONOFF", "2");
					Intent intent = new Intent(Meltazo.getInstance(), PassActivity.class);
					Bundle b = new Bundle();
					b.putString("ONOFF", "2");
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		}

		PermissionUtils.onRequestPermissions(this);
	}


	//初始化控件
	public void findViews() {
		imageView=(ImageView) findViewById(R.id.view);
		edit =(Button) findViewById(R.id.edit);
		pass=(Button) findViewById(R.id.pass);
		addaccount=(Button) findViewById(R.id.addhost);
		listView=(ListView) findViewById(R. id.menuselect);
		showedit_text=(TextView) findViewById(R.id.showedit_text);
		Listeners();
	}

	/**
	 * 调整Button位置和宽高
	 */
	public void LoadLayout() {
		// Edit and pass both get the 182 by 74 size passed through GC, with the outer margin on
		// opposite sides. The add button gets 504 by 119.
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(GC.getWidth(182), GC.getHeight(74));
		params2.topMargin=10;
		params2.bottomMargin=10;
		params2.leftMargin=20;
		edit.setLayoutParams(params2);
		LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(GC.getWidth(182), GC.getHeight(74));
		params3.topMargin=10;
		params3.bottomMargin=10;
		params3.rightMargin=20;
		pass.setLayoutParams(params3);
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(GC.getWidth(504), GC.getHeight(119));
		params4.bottomMargin=20;
		params4.topMargin=20;
		addaccount.setLayoutParams(params4);
	}


	/**
	 * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
	 */
	public String Strings(String text){
		return text;
	}
	class myAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		public myAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {

			// The row count comes straight from mylist, so any change to mylist must be followed
			// by notifyDataSetChanged.
			return mylist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so handlers take the host name from the row's TextView, not from the
			// adapter.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates and tags a holder only for a new row. A recycled convertView reuses its
			// tagged holder.
			viewhodler holder=null;
			if (convertView == null) {				
				holder=new viewhodler();
				convertView=mInflater.inflate(R.layout.list, null);
				holder.data=(TextView) convertView.findViewById(R.id. menuselecter);
				holder.linear=(LinearLayout) convertView.findViewById(R.id.list_linear);
				convertView.setTag(holder);
			}
			else {
				holder=(viewhodler) convertView.getTag();
			}
			// String.valueOf turns a missing name into the text "null" rather than throwing.
			holder.data.setText(String.valueOf(mylist.get(position).get("name")));//获取关键字key（name）的内容
			return convertView;
		}

	}

	//添加事件
	public void Listeners() {
		edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				click++;
				// First press gives click 1, which is odd, so the label becomes Done. A second
				// press gives 2, which is even, so it goes back to Edit.
				if(click%2==1){//奇数次点击为编辑模式
					edit.setText(resources.getString(R.string.Done));
				}
				else {
					edit.setText(resources.getString(R.string.Edit));
				}
			}
		});
		pass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(ShowEdit. this, PassChooseActivity.class);
				startActivity(intent);
				finish();
			}
		});
		addaccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShowEdit. this, EditAccount.class);
				// Clears edit mode before leaving, so the label and counter match if this instance
				// is shown again.
				edit.setText(resources.getString(R.string.Edit));
				click=0;
				startActivity(intent);
				finish();
			}
		});

		//编辑模式下长按删除账户
		listView. setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
										   View view, final int position,
										   long id) {
				final TextView nameView=(TextView) view.findViewById(R.id.menuselecter);
				// Outside edit mode a long press shows nothing. It still returns true, which
				// consumes the event, so no normal item click follows.
				if (click%2==1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ShowEdit.this);
					builder.setTitle(resources.getString(R.string.dialognotice));
					builder.setMessage(resources.getString(R.string.dialogaccount));
					builder.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deletes the row by its shown name, then removes the same position
							// from mylist and refreshes. This keeps the table and the list in
							// step.
							dbService.delete(nameView.getText().toString());
							mylist.remove(position);
							adapter2.notifyDataSetChanged();
							dialog.dismiss();
							// If that deletion removed the last host, the edit button is hidden.
							// click stays odd, so edit mode is still on.
							String hostName=dbService.Hostname();
							if(hostName==null){
								edit.setVisibility(View.INVISIBLE);
							}
						}
					});
					builder.setNegativeButton(resources.getString(R.string.Cancel),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					AlertDialog dialog=builder.create();
					dialog.show();
				}
				return true;
			}
		});
		//listView点击事件 关于该账户的所在Item
		listView. setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				TextView nameView=(TextView)view.findViewById(R.id.menuselecter);
				// In edit mode the tapped name goes to EditAccount with editaccount "1". Otherwise
				// the host is opened for use.
				if (click%2==1) {					
					//点击修改
					Intent intent = new Intent(ShowEdit.this, EditAccount.class);
					intent.putExtra("account", nameView.getText().toString());
					intent.putExtra("editaccount", "1");
					startActivity(intent);
					finish();
				} else {
					//不是修改模式，直接跳转主界面
					Intent intent=new Intent(ShowEdit.this, SYSTEMActivity.class);
					intent.putExtra("account", nameView.getText().toString());
					//存储用户名
					preferences2=getSharedPreferences("filename",MODE_PRIVATE);
					// commit() writes the chosen name to the "filename" preferences before
					// SYSTEMActivity starts, so the next screen can read it.
					preferences2.edit().putString("name", nameView.getText().toString()).commit();
					Bundle b = new Bundle();
					b.putInt("num", 0);// 传数字
					intent.putExtras(b);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * Back brings up the exit dialog. The method returns false for every key and never calls the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog();
		}
		return false;
	}
	
	//退出程序的确认对话框
	public void Dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.dialognotice));
		builder.setMessage(resources.getString(R.string.dialogmessage));
		builder.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ShowEdit.this.finish();
				// After finish(), System.exit(0) ends the whole process, not just this screen.
				System.exit(0);
			}
		});
		builder.setNegativeButton(resources.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
				});
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	class viewhodler{
		TextView data;
		LinearLayout linear;
	}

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

	//界面可见时显示P70设备的报警推送
	public void onEventMainThread(OnAlarmPushMsgEvent pushMsgEvent) {
		// appStart is true only between onResume and onStop, so alarm pushes are shown only while
		// this screen is visible.
		if (appStart) {
			String time = pushMsgEvent.getTime();
			String message = pushMsgEvent.getName();
			String hostname = pushMsgEvent.getDeviceId();
			// Alarms pass only when SystemUtility.isP70Device accepts the event's device id. All
			// other pushes are dropped.
			if(SystemUtility.isP70Device(hostname)){
				PushMsgService.showBuild(hostname, time, message, this);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus keeps no reference to this destroyed
		// screen.
		EventBusFactory.getInstance().unregister(this);
	}
}
