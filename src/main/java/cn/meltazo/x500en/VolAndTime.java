/*
 * Lets the user pick an alarm volume level (Mute, Low or High) and a ring time of one to nine
 * minutes on two wheels, then sends both to a host number as text messages. onCreate fills the
 * wheels from values that DBhelp stores under the name kept in shared preferences, defaulting to
 * Low and five minutes. Done builds two message bodies from the labels, shows a wait spinner and
 * starts a timer. The timer's ticks reach MessageHandler on the UI looper, which opens the SMS
 * composer for the volume message, then for the ring time, and then saves both values. Pushed
 * alarm events are passed on only while the screen is resumed.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;
import cn.meltazo.x500en.view.ArrayWheelAdapter;
import cn.meltazo.x500en.view.NumericWheelAdapter;
import cn.meltazo.x500en.view.OnWheelChangedListener;
import cn.meltazo.x500en.view.OnWheelScrollListener;
import cn.meltazo.x500en.view.WheelView;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VolAndTime extends BaseActivity {
	private WheelView volumeWheel;
	private WheelView minuteWheel;
	private Button cancel;
	private Button done;
	private TextView textView;
	private TextView textView2;
	private TextView show1;
	private TextView show2;
	private LinearLayout volandtimeLinear;
	private LinearLayout volandtimeRelative1, volandtimeRelative2;
	/**
	 * Set true only while the two labels are being rewritten from the wheels.
	 */
	private boolean timeChanged = false;
	/**
	 * True between a wheel's scroll start and finish; while it is set, the change listener leaves
	 * the labels alone, so they are rewritten once when scrolling ends.
	 */
	private boolean timeScrolled = false;
	Resources resources;
	private String phonenumber;
	ArrayList<String> array;
	MessageHandler handler;
	Timer timer;
	DBhelp bhelp;
	ListView listView;
	ListView listView1;
	SimpleAdapter adapter, adapter1;
	int listpos;
	String ReceiverMessage;
	/**
	 * index is the position in array of the next message to send; each Done resets it to 0, and
	 * the handler stops sending once it reaches 2.
	 */
	int index = 0, count = 0;
	SharedPreferences sp;
	ProgressDialog myprogress;
	String timetext;
	String voltext;
	private boolean appStart = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.volandtime);
		EventBusFactory.getInstance().register(this);
		// Both PushMsgService maps are static and are emptied every time this screen is created.
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		// resources must be set before inits, which reads the wheel labels and the minute label
		// from it.
		resources = this.getResources();
		inits();
		bhelp = new DBhelp(this);
		// Both values are looked up under the name from filename(); the volume is stored as its
		// label text, since the handler saves show1's text.
		String volume = bhelp.STATUE(Constants.VOLUME, Strings(filename()));
		String ringTime = bhelp.STATUE(Constants.RINGTIME, Strings(filename()));
		if (volume != null && !volume.equals("")) {
			// The stored label is turned into a level and back, so any text that matches no label
			// shows as Mute; a stored High gives 2 and then High again.
			show1.setText(VOL(VOL(volume)));
			volumeWheel.setCurrentItem(VOL(volume));
		} else {
			show1.setText(resources.getString(R.string.Low));
			volumeWheel.setCurrentItem(1);
		}
		if (ringTime != null && !ringTime.equals("")) {
			show2.setText(ringTime + resources.getString(R.string.Minutes));
			// Wheel item i stands for i + 1 minutes, as the listeners' + 1 shows, so a stored 5
			// selects item 4; a non-numeric value throws NumberFormatException here.
			minuteWheel.setCurrentItem((Integer.parseInt(ringTime)-1));
		} else {
			show2.setText("5" + "  " + resources.getString(R.string.Minutes));
			minuteWheel.setCurrentItem(4);
		}
		Listen();
		Looper looper = Looper.myLooper();
		// The handler is bound to the looper of the thread running onCreate, which is the main
		// one, so ticks sent from the Timer thread are handled on the UI thread.
		handler = new MessageHandler(looper);
	}
	
	/**
	 * Reads the value under key name in the private preferences file filename, or an empty string
	 * if there is none, and keeps the preferences in sp; every DBhelp lookup in this class is
	 * keyed by it.
	 */
	public String filename() {
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}
	public void inits() {
		textView = (TextView) findViewById(R.id.tv1);
		textView2 = (TextView) findViewById(R.id.tv2);
		show1 = (TextView) findViewById(R.id.textview);
		show2 = (TextView) findViewById(R.id.textview1);
		cancel = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		minuteWheel = (WheelView) findViewById(R.id.min);
		volandtimeLinear = (LinearLayout) findViewById(R.id.volandtimeLinear);
		volumeWheel = (WheelView) findViewById(R.id.vol);
		volandtimeRelative1 = (LinearLayout) findViewById(R.id.volandtimeRelative1);
		volandtimeRelative2 = (LinearLayout) findViewById(R.id.volandtimeRelative2);

		// Items 0 to 8 stand for 1 to 9 minutes; the volume wheel's items 0, 1 and 2 line up with
		// the levels that VOL maps.
		minuteWheel.setAdapter(new NumericWheelAdapter(1, 9));
		minuteWheel.setLabel(resources.getString(R.string.Minutes));
		final String items[]={resources.getString(R.string.Mute),resources.getString(R.string.Low),resources.getString(R.string.High)};
		volumeWheel.setAdapter(new ArrayWheelAdapter<String>(items));
		minuteWheel.setVisibleItems(5);
		volumeWheel.setVisibleItems(5);

		// Shared by both wheels: each change rewrites both labels from the current items, unless a
		// scroll is in progress.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					show1.setText(VOL(volumeWheel.getCurrentItem()));
					show2.setText(minuteWheel.getCurrentItem() + 1 + "  " + resources.getString(R.string.Minutes));
					timeChanged = false;
				}
			}
		};

		volumeWheel.addChangingListener(listener);
		minuteWheel.addChangingListener(listener);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			// Scrolling only holds back updates, so the labels are refreshed here once the wheel
			// settles.
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				show1.setText(VOL(volumeWheel.getCurrentItem()));
				show2.setText(minuteWheel.getCurrentItem() + 1 + "  " + resources.getString(R.string.Minutes));
				timeChanged = false;
			}
		};
		minuteWheel.addScrollingListener(scrollListener);
		volumeWheel.addScrollingListener(scrollListener);
	}

	public void Listen() {
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				GC.getBackActivity(2, VolAndTime.this);
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The messages are built from the labels first, so they carry what was on screen
				// when Done was tapped.
				getmessage();
				phonenumber = bhelp.STATUE("host_number", Strings(filename()));
				String language=bhelp.STATUE("language", Strings(filename()));
				// Only these language codes start the sending; for any other code the messages are
				// built but nothing more happens.
				if(language.equals("1")||language.equals("31")||language.equals("39")||language.equals("34")||language.equals("55")||language.equals("7")||language.equals("33")||language.equals("49")||language.equals("45")||language.equals("46")||language.equals("47")||language.equals("358")||language.equals("30")||language.equals("36")||language.equals("420")){
					Process();
					if (timer != null) timer.cancel();// the timer of an earlier Done
					index = 0;
					timer = new Timer();
					// The first tick fires at once and the next after 30 seconds, so the volume
					// message goes out straight away and the ring-time message half a minute
					// later; the handler cancels the timer after the second.
					timer.schedule(new TimerTask() {
						public void run() {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}, 0, 30000);
				}
				

			}

		});

	}

	/**
	 * Returns false for every key without calling super; only the back key triggers anything, the
	 * call to GC.getBackActivity(2, ...).
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				GC.getBackActivity(2, VolAndTime.this);
			}
		}
		return false;
	}
	/**
	 * Sizes the buttons and rows through GC.getWidth and GC.getHeight, and the labels as fractions
	 * of the screen in pixels; the + 0.5 before the int cast rounds to the nearest pixel.
	 */
	public void LoadLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				GC.getWidth(182), GC.getHeight(74));

		cancelParams.topMargin = 10;
		cancelParams.bottomMargin = 10;
		cancelParams.leftMargin = 20;
		cancel.setLayoutParams(cancelParams);
		LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(
				GC.getWidth(182), GC.getHeight(74));

		doneParams.topMargin = 10;
		doneParams.bottomMargin = 10;
		doneParams.rightMargin = 20;
		done.setLayoutParams(doneParams);

		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(GC.displayWidth,
				GC.getHeight(487));
		volandtimeLinear.setLayoutParams(Params);

		LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(GC.displayWidth,
				GC.getHeight(86));
		Params1.gravity = Gravity.CENTER_VERTICAL;
		volandtimeRelative1.setLayoutParams(Params1);

		LinearLayout.LayoutParams Params2 = new LinearLayout.LayoutParams(GC.displayWidth,
				GC.getHeight(187));
		Params2.gravity = Gravity.CENTER_VERTICAL;
		volandtimeRelative2.setLayoutParams(Params2);

		// For a 720 by 1280 screen this gives 720 × 0.34375 + 0.5 = 248 pixels wide and 1280 ×
		// 0.06375 + 0.5 = 82.1, so 82 high.
		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 0.34375F + 0.5F),
				(int) (screenHeight * 0.06375F + 0.5F));
		textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.CENTER_VERTICAL);
		// Adding 5 before the cast floors to the same value as adding it after, as show1 and show2
		// do; for a width of 720, 79.2 + 0.5 + 5 = 84.7 gives 84.
		textViewParams.leftMargin = (int) (screenWidth * 0.11F + 0.5F + 5);
		textView.setLayoutParams(textViewParams);

		RelativeLayout.LayoutParams textViewParams2 = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 0.34375F + 0.5F),
				(int) (screenHeight * 0.06375F + 0.5F));
		textViewParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.CENTER_VERTICAL);
		textViewParams2.rightMargin = (int) (screenWidth * 0.11F + 0.5F + 5);
		textView2.setLayoutParams(textViewParams2);

		RelativeLayout.LayoutParams show1Params = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 0.34375F + 0.5F),
				(int) (screenHeight * 0.09375F + 0.5F));
		show1Params.leftMargin = (int) (screenWidth * 0.11F + 0.5F) + 5;
		show1.setLayoutParams(show1Params);

		RelativeLayout.LayoutParams show2Params = new RelativeLayout.LayoutParams(
				(int) (screenWidth * 0.34375F + 0.5F),
				(int) (screenHeight * 0.09375F + 0.5F));
		show2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.CENTER_VERTICAL);
		show2Params.rightMargin = (int) (screenWidth * 0.11F + 0.5F) + 5;
		show2.setLayoutParams(show2Params);
	}

	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the looper captured in onCreate, so the 30 s timer ticks reach the UI here. Each
		 * tick sends array[index] through the SMS composer: index 0 is the volume message and
		 * index 1 the ring time. Each Done sets index back to 0; once both are sent, later ticks
		 * send nothing.
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The host number is read again on each tick, so it reflects the value stored at send
			// time rather than at Done.
			phonenumber = bhelp.STATUE("host_number", Strings(filename()));
			if (index < 2) {
				System.out.println("aaa:" + array.get(index));
				switch (msg.what) {
				case 1:
					// An smsto: URI with ACTION_SENDTO opens a messaging app's composer with the
					// number filled in and the body taken from sms_body.
					Uri uri = Uri.parse("smsto:"+ phonenumber);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra("sms_body", array.get(index));
					startActivity(it);
					break;

				}
				// After the ring-time message, the timer stops and both values are saved from the
				// labels: the volume as its label text, and the minutes as the digits left once
				// everything else is stripped, so "7  Minutes" gives 7.
				if(index == 1){
					timer.cancel();
					String vol = show1.getText().toString().replaceAll("", "");
					String minutes = show2.getText().toString().replaceAll("[^0-9]", "");
					bhelp.UPDATE(Constants.RINGTIME, minutes, Strings(filename()));
					bhelp.UPDATE(Constants.VOLUME, vol, Strings(filename()));
				}
				index++;
			}
			// A message with what 10 shows the dialog; this is checked on every message, outside
			// the index guard.
			if(msg.what == 10){
				Dialog();
			}
		}
	}

	/**
	 * Maps a wheel position to its label: 0 is Mute, 1 is Low, 2 is High, and any other value
	 * gives null.
	 */
	public String VOL(int i) {
		String VOL = null;
		if (i == 0) {
			VOL = resources.getString(R.string.Mute);
		}
		if (i == 1) {
			VOL = resources.getString(R.string.Low);
		}
		if (i == 2) {
			VOL = resources.getString(R.string.High);
		}
		return VOL;
	}

	/**
	 * The inverse of VOL(int): matches the text against the three labels in the current resources
	 * and returns 0, 1 or 2; text matching none gives 0, the Mute level.
	 */
	public int VOL(String label) {
		int level = 0;
		if (label.equals(resources.getString(R.string.Mute))) {
			level = 0;
		}
		if (label.equals(resources.getString(R.string.Low))) {
			level = 1;
		}
		if (label.equals(resources.getString(R.string.High))) {
			level = 2;
		}
		return level;
	}

	/**
	 * Rebuilds array for the stored language code as two bodies: a volume prefix plus the level
	 * digit, then a ring-time prefix plus the minutes. With Low, 5 minutes and code 1, it holds
	 * CAlarmVolSMS_en + 1 and CAlarmRingingTimeSMS_en + 5; a code with no branch leaves it empty.
	 */
	public void getmessage(){
		array = new ArrayList<String>();
		String vol = show1.getText().toString().replaceAll("", "");
		String minutes = show2.getText().toString().replaceAll("[^0-9]", "");
		int countvol=VOL(vol);
		
		String language=bhelp.STATUE("language",Strings(filename()));
		if(language.equals("86")){
			array.add(MESSAGE.CAlarmVolSMS_zh+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_zh+minutes);
			
		}else if(language.equals("1")){
			array.add(MESSAGE.CAlarmVolSMS_en+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_en+minutes);
		}else if(language.equals("31")){
			array.add(MESSAGE.CAlarmVolSMS_nl+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_nl+minutes);
		}else if(language.equals("39")){
			array.add(MESSAGE.CAlarmVolSMS_it+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_it+minutes);
		}else if(language.equals("34")){
			array.add(MESSAGE.CAlarmVolSMS_es+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_es+minutes);
		}else if(language.equals("55")){
			array.add(MESSAGE.CAlarmVolSMS_pt+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_pt+minutes);
		}else if(language.equals("49")){
			array.add(MESSAGE.CAlarmVolSMS_de+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_de+minutes);
		}else if(language.equals("7")){
			array.add(MESSAGE.CAlarmVolSMS_ru+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_ru+minutes);
		}else if(language.equals("33")){
			array.add(MESSAGE.CAlarmVolSMS_fr+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_fr+minutes);
		}else if(language.equals("45")){
			array.add(MESSAGE.CAlarmVolSMS_da+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_da+minutes);
		}else if(language.equals("46")){
			array.add(MESSAGE.CAlarmVolSMS_sv+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_sv+minutes);
		}else if(language.equals("47")){
			array.add(MESSAGE.CAlarmVolSMS_nb+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_nb+minutes);
		}else if(language.equals("358")){
			array.add(MESSAGE.CAlarmVolSMS_fi+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_fi+minutes);
		}else if(language.equals("30")){
			array.add(MESSAGE.CAlarmVolSMS_gr+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_gr+minutes);
		}else if(language.equals("36")){
			array.add(MESSAGE.CAlarmVolSMS_hu+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_hu+minutes);
		}else if(language.equals("420")){
			array.add(MESSAGE.CAlarmVolSMS_cs+countvol);
			array.add(MESSAGE.CAlarmRingingTimeSMS_cs+minutes);
		}
		
	}
	/**
	 * Shows a cancelable spinner and starts a thread that wakes after 60 seconds. If the spinner
	 * is still up, the thread dismisses it and calls GC.getBackActivity(2, ...); if the user
	 * cancelled it first, isShowing is false and the thread does nothing.
	 */
	public void Process(){
		myprogress = new ProgressDialog(this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 myprogress.setMessage( resources.getString(R.string.wait));
		 myprogress.setIndeterminate(false);
		 myprogress.setCancelable(true);
		 myprogress.show();
		new Thread() {

			public void run() {
				try {
					sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (myprogress != null && myprogress.isShowing()) {
					myprogress.dismiss();
					GC.getBackActivity(2, VolAndTime.this);
				}
			}

		}.start();
	}
	/**
	 * Shows ReceiverMessage in an alert built from dialog_1; its OK button starts a thread that
	 * waits one second and then calls GC.getBackActivity(2, ...).
	 */
	public void Dialog(){
		final View v = getLayoutInflater().inflate(R.layout.dialog_1, (ViewGroup) findViewById(R.id.dialog_1));
		new AlertDialog.Builder(VolAndTime.this)
		.setView(v)
		.setPositiveButton(resources.getString(R.string.ok),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						new Thread() {

							public void run() {
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								GC.getBackActivity(2, VolAndTime.this);
							}

						}.start();
					}
				}).show();
		TextView view =(TextView) v.findViewById(R.id.diaview);
		// The text is set after show, on the view the dialog already holds, so it still appears.
		view.setText(ReceiverMessage);
		
}
	/**
	 * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
	 */
	public String Strings(String s){
		return s;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pushed alarms are handled only from here until onStop.
		appStart = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		appStart = false;
	}

	/**
	 * Called by the event bus registered in onCreate; while the screen is resumed, alarms whose
	 * device id SystemUtility.isP70Device accepts are passed with their time and name to
	 * PushMsgService.showBuild.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent event) {
		if(appStart){
			String tm = event.getTime();
			String pushMessage = event.getName();
			String deviceId = event.getDeviceId();
			if (SystemUtility.isP70Device(deviceId))
				PushMsgService.showBuild(deviceId,tm,pushMessage,this);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register call in onCreate, and cancelling the timer stops
		// any further ticks after the activity is gone.
		EventBusFactory.getInstance().unregister(this);
		if (timer != null) timer.cancel();
	}
}
