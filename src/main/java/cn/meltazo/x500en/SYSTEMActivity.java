/*
 * Hosts a three-page swipeable screen whose pages are inflated once in onCreate, kept in pageViews
 * and served to a ViewPager by GuidePageAdapter, with one indicator dot per page kept in step by
 * getViewable and GuidePageChangeListener. The first page holds mode and command buttons that open
 * the SMS composer addressed to the stored host_number with a short prefilled body. The other two
 * pages hold rows that start other activities with an "account" extra. Every DBhelp read and write
 * is keyed by the account name that filename() reads from the "filename" preferences, and the ARM
 * and ATHOME values read there decide which mode button starts lit. Alarm push events reach this
 * screen through the event bus between onCreate and onDestroy but are acted on only while appStart
 * is set.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;

import com.meltazo.ip6.BaseActivity;
import com.meltazo.ip6.Meltazo;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

import java.util.ArrayList;
import java.util.Locale;

public class SYSTEMActivity extends BaseActivity {

	/**
	 * Text that Dialog() puts in its view; nothing in this class assigns it after construction, so
	 * the dialog shows this initial value.
	 */
	String ReceiverMessage = "123";
	Resources resources;
	int a = 0;
	/**
	 * Bound to the looper of the thread that runs onCreate, which is the UI thread, so Dialog()
	 * called from handleMessage runs there.
	 */
	MessageHandler handler;
	SharedPreferences preferences;
	LayoutInflater inflater;
	ProgressDialog myprogress;
	private ViewPager viewPager;
	/**
	 * The three inflated page roots; the index in this list is the page number used by the
	 * adapter, the dots and the "num" extra.
	 */
	private ArrayList<View> pageViews;
	private ImageView imageView;
	// page indicator dots, one per page
	private ImageView[] imageViews;
	private ViewGroup main;
	private ViewGroup group;
	Button info1, info2, info3;
	private ImageView layout1Image, layout2Image, layout3Image;
	Button message, phone, jiaoshi;
	Button Arm, Disarm, Athome;
	Button Back1, Back2, Back3,EnterIpc;
	/**
	 * Indexes 0 to 5 are the row labels of page 2 and 6 to 11 those of page 3, each recoloured by
	 * the touch listener of the matching row.
	 */
	TextView[] showTextView = new TextView[12];
	TextView BTarm, BTdisarm, BTathome, BTmessage, BTmonitor;
	private LinearLayout layout2Linear1, layout2Linear2, layout2Linear3,
			layout2Linear4, layout2Linear5, layout2Linear6;

	private LinearLayout layout3Linear1, layout3Linear2, layout3Linear3,
			layout3Linear4, layout3Linear5, layout3Linear6;

	private View layout1, layout2, layout3;
	private RelativeLayout relative1;
	private RelativeLayout relative2;
	private RelativeLayout relative3;

	private ImageView Layout2Image1, Layout2Image2, Layout2Image3,
			Layout2Image4, Layout2Image5, Layout2Image6;
	private ImageView Layout3Image1, Layout3Image2, Layout3Image3,
			Layout3Image4, Layout3Image5, Layout3Image6;
	TextView textTime;
	/**
	 * Settings store queried with a key and the account name; created in onCreate before any
	 * lookup.
	 */
	DBhelp bhelp;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Builds every view before calling setContentView, then wires the pager, the listeners and the
	 * stored state. The steps depend on each other: Listeners() needs the found views and bhelp,
	 * and the restore step needs the mode buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView further down; Android rejects a window feature request
		// made after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Hands this activity to the shared Meltazo instance held in the inherited meltazo field.
		meltazo = Meltazo.getInstance();
		meltazo.addActivity(this);
		// Registered here and undone in onDestroy, so alarm events can reach onEventMainThread for
		// the whole life of the activity; appStart then filters them.
		EventBusFactory.getInstance().register(this);
		// Empties the two static maps of PushMsgService each time this screen is created.
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		Looper looper = Looper.myLooper();
		handler = new MessageHandler(looper);

		// Opened before Listeners() and the state restore below, both of which read through it.
		bhelp = new DBhelp(this);
		resources = this.getResources();
		inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();

		// Inflated with no parent, so the XML root's layout attributes are not applied here; the
		// ViewPager lays out each page when the adapter adds it.
		layout1 = inflater.inflate(R.layout.layout1, null);
		layout2 = inflater.inflate(R.layout.layout2, null);
		layout3 = inflater.inflate(R.layout.layout3, null);

		// The adding order fixes the page numbers: layout1 is page 0, layout2 page 1 and layout3
		// page 2.
		pageViews.add(layout1);
		pageViews.add(layout2);
		pageViews.add(layout3);

		relative1 = (RelativeLayout) layout1.findViewById(R.id.relative1);
		relative2 = (RelativeLayout) layout2.findViewById(R.id.relative2);
		relative3 = (RelativeLayout) layout3.findViewById(R.id.relative3);

		info1 = (Button) layout1.findViewById(R.id.Sear1);
		info2 = (Button) layout2.findViewById(R.id.Sear2);
		info3 = (Button) layout3.findViewById(R.id.Sear3);
		layout1Image = (ImageView) layout1.findViewById(R.id.layout1Image);
		layout2Image = (ImageView) layout2.findViewById(R.id.layout2Image);
		layout3Image = (ImageView) layout3.findViewById(R.id.layout3Image);

		Back1 = (Button) layout1.findViewById(R.id.back1);
		Back2 = (Button) layout2.findViewById(R.id.back2);
		Back3 = (Button) layout3.findViewById(R.id.back3);
		layout2Linear1 = (LinearLayout) layout2.findViewById(R.id.layout2Linear1);
		layout2Linear2 = (LinearLayout) layout2.findViewById(R.id.layout2Linear2);
		layout2Linear3 = (LinearLayout) layout2.findViewById(R.id.layout2Linear3);
		layout2Linear4 = (LinearLayout) layout2.findViewById(R.id.layout2Linear4);
		layout2Linear5 = (LinearLayout) layout2.findViewById(R.id.layout2Linear5);
		layout2Linear6 = (LinearLayout) layout2.findViewById(R.id.layout2Linear6);
		Layout2Image1 = (ImageView) layout2.findViewById(R.id.Layout2Image1);
		Layout2Image2 = (ImageView) layout2.findViewById(R.id.Layout2Image2);
		Layout2Image3 = (ImageView) layout2.findViewById(R.id.Layout2Image3);
		Layout2Image4 = (ImageView) layout2.findViewById(R.id.Layout2Image4);
		Layout2Image5 = (ImageView) layout2.findViewById(R.id.Layout2Image5);
		Layout2Image6 = (ImageView) layout2.findViewById(R.id.Layout2Image6);

		layout3Linear1 = (LinearLayout) layout3.findViewById(R.id.layout3Linear1);
		layout3Linear2 = (LinearLayout) layout3.findViewById(R.id.layout3Linear2);
		layout3Linear3 = (LinearLayout) layout3.findViewById(R.id.layout3Linear3);
		layout3Linear4 = (LinearLayout) layout3.findViewById(R.id.layout3Linear4);
		layout3Linear5 = (LinearLayout) layout3.findViewById(R.id.layout3Linear5);
		layout3Linear6 = (LinearLayout) layout3.findViewById(R.id.layout3Linear6);
		Layout3Image1 = (ImageView) layout3.findViewById(R.id.Layout3Image1);
		Layout3Image2 = (ImageView) layout3.findViewById(R.id.Layout3Image2);
		Layout3Image3 = (ImageView) layout3.findViewById(R.id.Layout3Image3);
		Layout3Image4 = (ImageView) layout3.findViewById(R.id.Layout3Image4);
		Layout3Image5 = (ImageView) layout3.findViewById(R.id.Layout3Image5);
		Layout3Image6 = (ImageView) layout3.findViewById(R.id.Layout3Image6);

		// All mode and command buttons live on page 0.
		Arm = (Button) layout1.findViewById(R.id.arm);
		Disarm = (Button) layout1.findViewById(R.id.disarm);
		Athome = (Button) layout1.findViewById(R.id.athome);
		message = (Button) layout1.findViewById(R.id.leavemess);
		jiaoshi = (Button) layout1.findViewById(R.id.btnTime);
		phone = (Button) layout1.findViewById(R.id.monitor);

		BTarm = (TextView) layout1.findViewById(R.id.btarm);
		BTdisarm = (TextView) layout1.findViewById(R.id.btdisarm);
		BTathome = (TextView) layout1.findViewById(R.id.btathome);
		BTmessage = (TextView) layout1.findViewById(R.id.btmessage);
		BTmonitor = (TextView) layout1.findViewById(R.id.btmonitor);
		textTime = (TextView) layout1.findViewById(R.id.textTime);

		showTextView[0] = (TextView) layout2.findViewById(R.id.Layout2Text1);
		showTextView[1] = (TextView) layout2.findViewById(R.id.Layout2Text2);
		showTextView[2] = (TextView) layout2.findViewById(R.id.Layout2Text3);
		showTextView[3] = (TextView) layout2.findViewById(R.id.Layout2Text4);
		showTextView[4] = (TextView) layout2.findViewById(R.id.Layout2Text5);
		showTextView[5] = (TextView) layout2.findViewById(R.id.Layout2Text6);

		showTextView[6] = (TextView) layout3.findViewById(R.id.textchangezonename);
		showTextView[7] = (TextView) layout3.findViewById(R.id.textusername);
		showTextView[8] = (TextView) layout3.findViewById(R.id.textdelaytime);
		showTextView[9] = (TextView) layout3.findViewById(R.id.textvolandtime);
		showTextView[10] = (TextView) layout3.findViewById(R.id.textpassword);
		showTextView[11] = (TextView) layout3.findViewById(R.id.textalonedelay);
		// One dot per page, three here; its length bounds the page index that getViewable accepts.
		imageViews = new ImageView[pageViews.size()];

		// Outer layout holding the pager, the dot row and EnterIpc; only this view becomes the
		// content, and the pages enter it through the adapter.
		main = (ViewGroup) inflater.inflate(R.layout.main, null);
		group = (ViewGroup) main.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		EnterIpc = (Button) main.findViewById(R.id.EnterIpc);
		// replace removes every occurrence of "IP6 " in the app name, so a name such as "IP6
		// Alarm" shows as "Alarm", and a name without it shows unchanged.
		EnterIpc.setText(getResources().getString(R.string.app_name).replace("IP6 ", ""));
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(SYSTEMActivity.this);
			// The metrics are read again on each pass. On a 1080-pixel-wide screen each side is
			// (int)(1080 * 0.03175 + 0.5) = (int)34.79 = 34 pixels; adding 0.5 before the cast
			// rounds to the nearest pixel.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);

			// square dot sized relative to the screen width
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) (metric.widthPixels * 0.03175f + 0.5f),
					(int) (metric.widthPixels * 0.03175f + 0.5f));
			// Gap after each dot, in raw pixels, not scaled by density.
			lp.rightMargin = 10;

			imageView.setLayoutParams(lp);
			imageViews[i] = imageView;
			// Dot 0 starts lit; getViewable below moves the light when the start page differs.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point_b);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.point_a);
			}
			group.addView(imageViews[i]);
		}
		setContentView(main);
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Start page from the "num" extra, 0 when absent; it must be 0 to 2. It is applied after
		// setAdapter because setCurrentItem does nothing while the pager has no adapter.
		getViewable(getIntent().getIntExtra("num", 0));
		// Runs after every field it touches has been found and after bhelp exists, since it reads
		// host_number once.
		Listeners();
		// Maps the device language to a code stored under "language": "fr" gives "33", "de" gives
		// "49", and "en" or any language not listed gives "1".
		String language = Locale.getDefault().getLanguage();
		String lan = "";
		if (language.equals("en")) {
			lan = "1";
		} else {
			if (language.equals("fr")) {
				lan = "33";
			} else if (language.equals("de")) {
				lan = "49";
			} else if (language.equals("ru")) {
				lan = "7";
			} else if (language.equals("it")) {
				lan = "39";
			} else if (language.equals("nl")) {
				lan = "31";
			} else if (language.equals("es")) {
				lan = "34";
			} else if (language.equals("pt")) {
				lan = "55";
			} else if (language.equals("da")) {
				lan = "45";
			} else {
				lan = "1";
			}
		}
		// Seeds the value only when the account has none, so a value already stored is not
		// overwritten here; a null from STATUE counts as absent.
		if (bhelp.STATUE("language", Strings(filename())) == null) {
			bhelp.UPDATE("language", lan, Strings(filename()));
		}
		// ARM null leaves Arm unlit; "1" lights Arm; "0" lights Disarm and unlights Arm and
		// Athome; any other value changes nothing. The ATHOME check runs afterwards and can
		// override: with ARM "0" and ATHOME "1", the end state is Athome lit and Disarm and Arm
		// unlit.
		if (bhelp.STATUE(Constants.ARM, Strings(filename())) == null) {
			Arm.setBackgroundResource(R.drawable.icon_shefang_q);
		} else {
			if (bhelp.STATUE(Constants.ARM, Strings(filename())).equals("1")) {

				Arm.setBackgroundResource(R.drawable.icon_shefang_h);
			} else if (bhelp.STATUE(Constants.ARM, Strings(filename()))
					.equals("0")) {
				Arm.setBackgroundResource(R.drawable.icon_shefang_q);
				Disarm.setBackgroundResource(R.drawable.icon_cefang_h);
				Athome.setBackgroundResource(R.drawable.icon_home_q);
			}
		}
		// ATHOME "1" lights Athome and unlights Disarm; null only sets Athome unlit, and any other
		// value leaves the buttons as they are.
		if (bhelp.STATUE(Constants.ATHOME, Strings(filename())) == null) {
			Athome.setBackgroundResource(R.drawable.icon_home_q);
		} else {
			if (bhelp.STATUE(Constants.ATHOME, Strings(filename())).equals("1")) {
				Athome.setBackgroundResource(R.drawable.icon_home_h);
				Disarm.setBackgroundResource(R.drawable.icon_cefang_q);
			}
		}

		 // Kept in the preferences field; filename() opens the same "filename" file on each call
		 // instead of using this field.
		 preferences=getSharedPreferences("filename", Context.MODE_PRIVATE);
		 if (preferences.getString("name", "")==null) {
			 Editor editor=preferences.edit();
			 editor.putString("name", filename());
			 editor.commit();
		}

	};

	/**
	 * Shows the given page and lights its dot while every other dot gets point_a. A page outside
	 * 0..imageViews.length-1 throws ArrayIndexOutOfBoundsException.
	 */
	private void getViewable(int page) {
		viewPager.setCurrentItem(page);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[page].setBackgroundResource(R.drawable.point_b);
			if (page != i) {
				imageViews[i].setBackgroundResource(R.drawable.point_a);
			}
		}
	}
	/**
	 * Account name stored under "name" in the "filename" preferences, or "" when none is stored.
	 * It is read fresh on every call, so each DB lookup and each "account" extra sees the current
	 * value.
	 */
	public String filename() {
		SharedPreferences preferences;
		preferences = getSharedPreferences("filename", Context.MODE_PRIVATE);
		return preferences.getString("name", "");
	}


	/**
	 * Installs all handlers; call it once after onCreate has found the views, as each setter
	 * replaces any listener set before.
	 */
	public void Listeners() {

		// Page 2 rows; each listener recolours its own label, icon and row and opens one screen on
		// lift.
		layout2Linear1.setOnTouchListener(Language);
		layout2Linear2.setOnTouchListener(CallAndMessage);
		layout2Linear3.setOnTouchListener(RFID);
		layout2Linear4.setOnTouchListener(EnterDeleteRfid);
		layout2Linear5.setOnTouchListener(OneCard);
		layout2Linear6.setOnTouchListener(Timing);

		// Page 3 rows, wired the same way as page 2.
		layout3Linear1.setOnTouchListener(Changezone);
		layout3Linear2.setOnTouchListener(UserName);
		layout3Linear3.setOnTouchListener(Delay);
		layout3Linear4.setOnTouchListener(VolAndTime);
		layout3Linear5.setOnTouchListener(Password);
		layout3Linear6.setOnTouchListener(AloneDelay);
		// Opens IP116TypeActivity without finishing, so this screen stays on the back stack.
		EnterIpc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SYSTEMActivity.this,IP116TypeActivity.class);
				startActivity(intent);
			}
		});

		// The three back buttons behave alike: they start ShowEdit and finish this screen. Unlike
		// onKeyDown, they add no "account" extra.
		Back1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SYSTEMActivity.this,
						ShowEdit.class);
				SYSTEMActivity.this.startActivity(intent);
				finish();
			}
		});
		Back2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SYSTEMActivity.this,
						ShowEdit.class);
				SYSTEMActivity.this.startActivity(intent);
				finish();
			}
		});
		Back3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SYSTEMActivity.this,
						ShowEdit.class);
				SYSTEMActivity.this.startActivity(intent);
				finish();
			}
		});
		// Read once when the listeners are installed and captured by every SMS handler below, so a
		// host_number changed later is seen only after this activity is created again.
		String phonenumber = bhelp.STATUE("host_number", Strings(filename()));
		// ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient and the
		// sms_body text filled in; the user still sends it. All three info buttons prefill "00".
		info1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("smsto:" + phonenumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "00");
				startActivity(intent);
			}
		});
		info2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("smsto:" + phonenumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "00");
				startActivity(intent);
			}
		});
		info3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("smsto:" + phonenumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "00");
				startActivity(intent);
			}
		});

		// The three mode buttons and the two stored flags change together. Afterwards exactly one
		// button is lit and at most one of ARM and ATHOME is "1". Arm stores ARM "1" and ATHOME
		// "0", then sends body "1".
		Arm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Disarm.setBackgroundResource(R.drawable.icon_cefang_q);
				Arm.setBackgroundResource(R.drawable.icon_shefang_h);
				Athome.setBackgroundResource(R.drawable.icon_home_q);
				// The flags are stored before the composer opens, so they change even if the
				// message is never sent.
				bhelp.UPDATE(Constants.ARM, "1", Strings(filename()));
				bhelp.UPDATE(Constants.ATHOME, "0", Strings(filename()));
				Uri uri = Uri.parse("smsto:" + phonenumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "1");
				startActivity(intent);
			}
		});

		// Disarm stores both ARM and ATHOME as "0", lights only Disarm, then prefills body "0".
		Disarm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Disarm.setBackgroundResource(R.drawable.icon_cefang_h);
				Arm.setBackgroundResource(R.drawable.icon_shefang_q);
				Athome.setBackgroundResource(R.drawable.icon_home_q);
				bhelp.UPDATE(Constants.ARM, "0", Strings(filename()));
				bhelp.UPDATE(Constants.ATHOME, "0", Strings(filename()));
				Uri uri = Uri.parse("smsto:" + phonenumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "0");
				startActivity(intent);
			}
		});

		// At home stores ATHOME "1" and ARM "0", then sends body "2".
		Athome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Athome.setBackgroundResource(R.drawable.icon_home_h);
				Disarm.setBackgroundResource(R.drawable.icon_cefang_q);
				Arm.setBackgroundResource(R.drawable.icon_shefang_q);
				bhelp.UPDATE(Constants.ATHOME, "1", Strings(filename()));
				bhelp.UPDATE(Constants.ARM, "0", Strings(filename()));
				Uri uri = Uri.parse("smsto:" + phonenumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "2");
				startActivity(intent);
			}
		});
		// The command buttons use touch listeners instead of click listeners. ACTION_DOWN shows
		// the _h drawable, ACTION_UP restores _q and opens the composer with body "4", and
		// ACTION_CANCEL only restores. Returning true claims the gesture, so the button's own
		// press and click handling never runs.
		message.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					message
							.setBackgroundResource(R.drawable.icon_liuyan_h);
				}
					break;
				// There is no bounds check, so lifting the finger after sliding off the button
				// still opens the composer.
				case MotionEvent.ACTION_UP: {
					message
							.setBackgroundResource(R.drawable.icon_liuyan_q);
					Uri uri = Uri.parse("smsto:" + phonenumber);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "4");
					startActivity(intent);
				}
					break;
				case MotionEvent.ACTION_CANCEL: {

					message
							.setBackgroundResource(R.drawable.icon_liuyan_q);

				}
					break;
				default:
					// the first pointer lifting only restores the look; the last one's ACTION_UP sends
					if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
						event.setAction(MotionEvent.ACTION_CANCEL);
						v.dispatchTouchEvent(event);
					}
					break;
				}
				return true;
			}

		});
		// Same touch pattern as message, with the clock drawables and body "99".
		jiaoshi.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					jiaoshi
							.setBackgroundResource(R.drawable.icon_clock_h);
				}
					break;
				case MotionEvent.ACTION_UP: {
					jiaoshi.setBackgroundResource(R.drawable.icon_clock_q);
					Uri uri = Uri.parse("smsto:" + phonenumber);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "99");
					startActivity(intent);
				}
					break;
				case MotionEvent.ACTION_CANCEL: {

					jiaoshi
							.setBackgroundResource(R.drawable.icon_clock_q);
				}
					break;
				default:
					// getAction() is read without masking, so it equals ACTION_POINTER_UP only
					// when the pointer index is 0. The event is rewritten to ACTION_CANCEL and
					// dispatched again, which runs this same listener and restores the look; the
					// last finger's ACTION_UP then opens the command SMS once.
					if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
						event.setAction(MotionEvent.ACTION_CANCEL);
						v.dispatchTouchEvent(event);
					}
					break;
				}
				return true;
			}

		});

		// Same touch pattern, with the duijiang drawables and body "3".
		phone.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					phone.setBackgroundResource(R.drawable.icon_duijiang_h);
				}
					break;
				case MotionEvent.ACTION_UP: {
					phone
							.setBackgroundResource(R.drawable.icon_duijiang_q);
					Uri uri = Uri.parse("smsto:" + phonenumber);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "3");
					startActivity(intent);
				}
					break;
				case MotionEvent.ACTION_CANCEL: {
					phone
							.setBackgroundResource(R.drawable.icon_duijiang_q);
				}
					break;
				default:
					if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
						event.setAction(MotionEvent.ACTION_CANCEL);
						v.dispatchTouchEvent(event);
					}
					break;
				}
				return true;
			}

		});
	}

	/**
	 * Replaces the layout sizes of the back, info, EnterIpc, row and mode views with values from
	 * GC. The views must already be found, so it can only run after onCreate's lookups.
	 */
	public void LayoutParams() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		/** ===========================Button=============================== */
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(GC.getWidth(88),
				GC.getWidth(88));
		// The one-argument addRule sets the rule to TRUE. The same params object goes to all three
		// back buttons, so a later change to it through any of them reaches the others.
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		Back1.setLayoutParams(params1);
		Back2.setLayoutParams(params1);
		Back3.setLayoutParams(params1);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(GC.getWidth(120),
				GC.getWidth(120));
		// The info buttons sit centred vertically at the right edge of their RelativeLayout and
		// again share one params object.
		params2.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		info1.setLayoutParams(params2);
		info2.setLayoutParams(params2);
		info3.setLayoutParams(params2);
		/**===========================EnterIpc=============================== */
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(GC.getWidth(365),
				GC.getHeight(86));
		params12.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// EnterIpc is centred horizontally at the bottom of its parent, with a bottom margin.
		params12.bottomMargin=GC.getHeight(20);
		EnterIpc.setLayoutParams(params12);
		/** ===========================Layout============================== */
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				GC.displayWidth, GC.getHeight(135));

		// All twelve rows share one params object: GC.displayWidth wide and GC.getHeight(135)
		// high.
		layout2Linear1.setLayoutParams(layout);
		layout2Linear2.setLayoutParams(layout);
		layout2Linear3.setLayoutParams(layout);
		layout2Linear4.setLayoutParams(layout);
		layout2Linear5.setLayoutParams(layout);
		layout2Linear6.setLayoutParams(layout);

		layout3Linear1.setLayoutParams(layout);
		layout3Linear2.setLayoutParams(layout);
		layout3Linear3.setLayoutParams(layout);
		layout3Linear4.setLayoutParams(layout);
		layout3Linear5.setLayoutParams(layout);
		layout3Linear6.setLayoutParams(layout);

		FrameLayout.LayoutParams layoutButton = new FrameLayout.LayoutParams(GC.getWidth(236),
				GC.getHeight(320));
		// All six command buttons share one FrameLayout params object with the same width and
		// height.
		Arm.setLayoutParams(layoutButton);
		Disarm.setLayoutParams(layoutButton);
		Athome.setLayoutParams(layoutButton);
		message.setLayoutParams(layoutButton);
		phone.setLayoutParams(layoutButton);
		jiaoshi.setLayoutParams(layoutButton);

		
	}

	/**
	 * Back leaves for ShowEdit, passing the current account name, and finishes this screen; other
	 * keys get no handling here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SYSTEMActivity.this,
					ShowEdit.class);
			intent.putExtra("account", filename());
			SYSTEMActivity.this.startActivity(intent);
			finish();
		}
		// Returns false for every key, the back key included, so no key event is reported as
		// consumed.
		return false;
	}

	/**
	 * The text is set after show(). It still appears because the dialog displays this same
	 * inflated view. The text shown is whatever ReceiverMessage holds at the time of the call.
	 */
	public void Dialog() {

		LayoutInflater factory = LayoutInflater.from(SYSTEMActivity.this);
		final View view = factory.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		// The positive button has an empty handler; AlertDialog dismisses itself when one of its
		// buttons is pressed.
		new AlertDialog.Builder(this)
				.setView(view)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface,
									int i) {
							}
						}).show();
		TextView Textview = (TextView) view.findViewById(R.id.diaview);
		Textview.setText(ReceiverMessage);
	}

	/**
	 * Shows a spinner with the wait text. It ends either when the user cancels it or when the
	 * background thread wakes.
	 */
	public void Process() {
		myprogress = new ProgressDialog(this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setMessage(resources.getString(R.string.wait));
		myprogress.setIndeterminate(false);
		// Cancelable, so the back key can close it before the thread wakes.
		myprogress.setCancelable(true);
		myprogress.show();
		new Thread() {
			@Override
			public void run() {

				// dismiss the progress dialog after 30 seconds at the latest
				try {
					sleep(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Skips dismiss when the dialog was already closed, for example by cancelling; an
				// interrupt ends the sleep early and still reaches this check.
				if (myprogress.isShowing()) {
					myprogress.dismiss();
				}

			}
		}.start();

	}

	public String Strings(String str) {
		// The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
		return str;
	}

	/**
	 * Runs handleMessage on the looper given in onCreate. A message whose what is 1 shows
	 * Dialog(); any other what is ignored.
	 */
	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1)
				Dialog();
		}

	}

	/**
	 * True only between onResume and onStop, so alarm events are handled only while this screen
	 * is in front, not while a settings screen opened from it is.
	 */
	private boolean appStart = false;

	/**
	 * Cleared again in onStop rather than onPause, so a screen that is only partly covered still
	 * handles alarms.
	 */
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
	 * Delivered through the event bus. Events that arrive while appStart is false are dropped, not
	 * queued. The device id, time and name are passed to PushMsgService.showBuild, together with
	 * this activity, only when SystemUtility.isP70Device accepts the id.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent alarmEvent) {
		if (appStart) {
			String time = alarmEvent.getTime();
			String content = alarmEvent.getName();
			String deviceID = alarmEvent.getDeviceId();
			if (SystemUtility.isP70Device(deviceID)) {
				PushMsgService.showBuild(deviceID, time, content, SYSTEMActivity.this);
			}
		}

	}

	/**
	 * Undoes the register call made in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusFactory.getInstance().unregister(this);
	}

	/**
	 * Serves the prebuilt page views. Pages are never re-inflated, so a page removed by
	 * destroyItem and added back keeps its state and listeners.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Three pages, the size of pageViews.
			return pageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// The PagerAdapter default returns POSITION_UNCHANGED, so notifyDataSetChanged never
			// moves or drops a page.
			return super.getItemPosition(object);
		}

		/**
		 * Removes the same view object that instantiateItem added for that position.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(pageViews.get(position));

		}

		/**
		 * Adds the page view to the pager and returns the view itself as the page key.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		/**
		 * An identity test works because each key is the page view returned by instantiateItem.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * There is no adapter state to save; returning null leaves restoreState with nothing to
		 * do.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * Keeps the dots in step with swipes; only onPageSelected does any work.
	 */
	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Same highlighting as getViewable: for position 2, the third dot gets point_b and the
		 * first two get point_a.
		 */
		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.point_b);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_a);
				}
			}
		}
	}

	/**
	 * Row 1 of page 2. ACTION_DOWN shows the pressed colour, icon and row background; ACTION_UP
	 * restores them and opens Language with filename() as "account"; ACTION_CANCEL only restores.
	 * The other eleven row listeners follow this pattern, each with its own showTextView index,
	 * icon and target screen.
	 */
	private OnTouchListener Language = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[0].setTextColor(getResources().getColor(
						R.color.write));
				Layout2Image1.setBackgroundResource(R.drawable.icon1_h);
				layout2Linear1.setBackgroundResource(R.drawable.list_bg_select);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[0].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image1.setBackgroundResource(R.drawable.icon1_q);
				layout2Linear1
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						Language.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[0].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image1.setBackgroundResource(R.drawable.icon1_q);
				layout2Linear1
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				// When the first of several fingers lifts, the event is sent again as
				// ACTION_CANCEL through the same row, so the row looks released but nothing opens
				// until ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			// Returning true for every action keeps the row receiving the rest of the gesture
			// after ACTION_DOWN.
			return true;
		}

	};

	/**
	 * Row 2 of page 2: label index 1, icon2 drawables, opens StoreNumber.
	 */
	private OnTouchListener CallAndMessage = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[1].setTextColor(getResources().getColor(
						R.color.write));
				layout2Linear2.setBackgroundResource(R.drawable.list_bg_select);
				Layout2Image2.setBackgroundResource(R.drawable.icon2_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[1].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image2.setBackgroundResource(R.drawable.icon2_q);
				layout2Linear2
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						StoreNumber.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[1].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image2.setBackgroundResource(R.drawable.icon2_q);
				layout2Linear2
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};
	/**
	 * Row 3 of page 2: label index 2, icon3 drawables, opens the RFID activity class.
	 */
	private OnTouchListener RFID = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[2].setTextColor(getResources().getColor(
						R.color.write));
				layout2Linear3.setBackgroundResource(R.drawable.list_bg_select);
				Layout2Image3.setBackgroundResource(R.drawable.icon3_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[2].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image3.setBackgroundResource(R.drawable.icon3_q);
				layout2Linear3
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this, RFID.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[2].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image3.setBackgroundResource(R.drawable.icon3_q);
				layout2Linear3
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}

	};

	/**
	 * Row 4 of page 2: label index 3, icon4 drawables, opens DeleteActivity.
	 */
	private OnTouchListener EnterDeleteRfid = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[3].setTextColor(getResources().getColor(
						R.color.write));
				layout2Linear4.setBackgroundResource(R.drawable.list_bg_select);
				Layout2Image4.setBackgroundResource(R.drawable.icon4_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[3].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image4.setBackgroundResource(R.drawable.icon4_q);
				layout2Linear4
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						DeleteActivity.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[3].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image4.setBackgroundResource(R.drawable.icon4_q);
				layout2Linear4
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Row 5 of page 2: label index 4, icon5 drawables, opens the OneCard activity class.
	 */
	private OnTouchListener OneCard = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[4].setTextColor(getResources().getColor(
						R.color.write));
				layout2Linear5.setBackgroundResource(R.drawable.list_bg_select);
				Layout2Image5.setBackgroundResource(R.drawable.icon5_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[4].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image5.setBackgroundResource(R.drawable.icon5_q);
				layout2Linear5
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						OneCard.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[4].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image5.setBackgroundResource(R.drawable.icon5_q);
				layout2Linear5
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Row 6 of page 2: label index 5, icon6 drawables, opens TimingActivity.
	 */
	private OnTouchListener Timing = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[5].setTextColor(getResources().getColor(
						R.color.write));
				layout2Linear6.setBackgroundResource(R.drawable.list_bg_select);
				Layout2Image6.setBackgroundResource(R.drawable.icon6_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[5].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image6.setBackgroundResource(R.drawable.icon6_q);
				layout2Linear6
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						TimingActivity.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[5].setTextColor(getResources().getColor(
						R.color.black));
				Layout2Image6.setBackgroundResource(R.drawable.icon6_q);
				layout2Linear6
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};

	/* ======================Layout3=============================== */

	private OnTouchListener Changezone = new OnTouchListener() {
		// Row 1 of page 3: label index 6, icon7 drawables, opens Zone1.
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[6].setTextColor(getResources().getColor(
						R.color.write));
				layout3Linear1.setBackgroundResource(R.drawable.list_bg_select);
				Layout3Image1.setBackgroundResource(R.drawable.icon7_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[6].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image1.setBackgroundResource(R.drawable.icon7_q);
				layout3Linear1
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						Zone1.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[6].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image1.setBackgroundResource(R.drawable.icon7_q);
				layout3Linear1
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}

	};

	/**
	 * Row 2 of page 3: label index 7, icon8 drawables, opens the UserName activity class.
	 */
	private OnTouchListener UserName = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[7].setTextColor(getResources().getColor(
						R.color.write));
				layout3Linear2.setBackgroundResource(R.drawable.list_bg_select);
				Layout3Image2.setBackgroundResource(R.drawable.icon8_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[7].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image2.setBackgroundResource(R.drawable.icon8_q);
				layout3Linear2
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						UserName.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[7].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image2.setBackgroundResource(R.drawable.icon8_q);
				layout3Linear2
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Row 3 of page 3: label index 8, icon9 drawables, opens the Delay activity class.
	 */
	private OnTouchListener Delay = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[8].setTextColor(getResources().getColor(
						R.color.write));
				layout3Linear3.setBackgroundResource(R.drawable.list_bg_select);
				Layout3Image3.setBackgroundResource(R.drawable.icon9_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[8].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image3.setBackgroundResource(R.drawable.icon9_q);
				layout3Linear3
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this, Delay.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[8].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image3.setBackgroundResource(R.drawable.icon9_q);
				layout3Linear3
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Row 4 of page 3: label index 9, icon10 drawables, opens the VolAndTime activity class.
	 */
	private OnTouchListener VolAndTime = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[9].setTextColor(getResources().getColor(
						R.color.write));
				layout3Linear4.setBackgroundResource(R.drawable.list_bg_select);
				Layout3Image4.setBackgroundResource(R.drawable.icon10_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[9].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image4.setBackgroundResource(R.drawable.icon10_q);
				layout3Linear4
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						VolAndTime.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[9].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image4.setBackgroundResource(R.drawable.icon10_q);
				layout3Linear4
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Row 5 of page 3: label index 10, icon11 drawables, opens the Password activity class.
	 */
	private OnTouchListener Password = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[10].setTextColor(getResources().getColor(
						R.color.write));
				layout3Linear5.setBackgroundResource(R.drawable.list_bg_select);
				Layout3Image5.setBackgroundResource(R.drawable.icon11_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[10].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image5.setBackgroundResource(R.drawable.icon11_q);
				layout3Linear5
						.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						Password.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[10].setTextColor(getResources().getColor(
						R.color.black));
				Layout3Image5.setBackgroundResource(R.drawable.icon11_q);
				layout3Linear5
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};
	/**
	 * Row 6 of page 3: label index 11. It shows the same icon9 drawables as the Delay row and
	 * opens the AloneDelay activity class.
	 */
	private OnTouchListener AloneDelay = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				showTextView[11].setTextColor(getResources().getColor(R.color.write));
				layout3Linear6.setBackgroundResource(R.drawable.list_bg_select);
				Layout3Image6.setBackgroundResource(R.drawable.icon9_h);
			}
				break;
			case MotionEvent.ACTION_UP: {
				showTextView[11].setTextColor(getResources().getColor(R.color.black));
				Layout3Image6.setBackgroundResource(R.drawable.icon9_q);
				layout3Linear6.setBackgroundResource(R.drawable.list_bg_default);
				Intent intent = new Intent(SYSTEMActivity.this,
						AloneDelay.class);
				intent.putExtra("account", filename());
				startActivity(intent);
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				showTextView[11].setTextColor(getResources().getColor(R.color.black));
				Layout3Image6.setBackgroundResource(R.drawable.icon9_q);
				layout3Linear6
						.setBackgroundResource(R.drawable.list_bg_default);
			}
				break;
			default:
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					v.dispatchTouchEvent(event);
				}
				break;
			}
			return true;
		}
	};

}
