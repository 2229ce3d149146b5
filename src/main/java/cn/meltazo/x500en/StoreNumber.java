/*
 * Lets the user keep five phone numbers for the host named by the "filename" preference, and mark
 * each row for a call list, a text list or both, then sends those lists by SMS to the host's own
 * number. On start, JungeCheck reads the saved flags and numbers from DBhelp and draws the
 * toggles. Each tap writes "1" or "0" to a per-host SharedPreferences file. Done runs getmessage,
 * which copies those toggles into DBhelp, builds a TEL text and an SMS text from the rows that are
 * on, and queues them in array. A Timer then posts message 66 every 30 s to MessageHandler, which
 * opens the SMS composer with the next queued text, while a spinner dismisses itself after 60 s
 * and leaves the screen.
 */
package cn.meltazo.x500en;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltazo.x500en.unti.GC;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for one host at a time: every DBhelp call and the toggle preference file are keyed by the
 * name filename() returns.
 */
public class StoreNumber extends BaseActivity {
	// Layout View
	private Button cancel, finish;
	private Button checkButton11, checkButton12;
	private Button checkButton21, checkButton22;
	private Button checkButton31, checkButton32;
	private Button checkButton41, checkButton42;
	private Button checkButton51, checkButton52;
	private EditText editText1, editText2, editText3, editText4,
			editText5;// dial number
	/**
	 * Dialog shows this text; nothing in this class assigns it, so it holds whatever was set from
	 * outside, or null.
	 */
	public String ReceiverMessage;
	/**
	 * Filled by getmessage only for rows whose dial toggle is on, and empty for the rest, so each
	 * list keeps five numbered lines.
	 */
	String selectedNumber1 = "", selectedNumber2 = "",
			selectedNumber3 = "", selectedNumber4 = "", selectedNumber5 = "";
	String selectedMessage1 = "", selectedMessage2 = "",
			selectedMessage3 = "", selectedMessage4 = "", selectedMessage5 = "";
	/**
	 * Built in onCreate on the main thread, so handleMessage runs there even though the Timer
	 * posts from its own thread.
	 */
	MessageHandler handler;
	/**
	 * Texts waiting to be sent, in order; index is the next unsent entry. Entries are appended on
	 * each Done and never removed here.
	 */
	List<String> array = new ArrayList<String>();
	int index = 0;
	/**
	 * The parity of each count is the toggle state (odd means on). JungeCheck seeds a count with 1
	 * when the saved DBhelp flag is non-empty.
	 */
	int clickCount11 = 0, clickCount21 = 0, clickCount31 = 0, clickCount41 = 0,
			clickCount51 = 0;// dial
	int clickCount12 = 0, clickCount22 = 0, clickCount32 = 0, clickCount42 = 0,
			clickCount52 = 0;// message
	/**
	 * preferences is the per-host toggle file ("storenumber" plus the host name); sp is the
	 * "filename" file that holds the current host name.
	 */
	SharedPreferences preferences, sp;
	Resources resources;// String for string.xml
	ProgressDialog myprogress;
	/**
	 * Drives the send queue; it is cancelled before a new one starts and in onDestroy.
	 */
	Timer timer;
	DBhelp bhelp;
	/**
	 * Gate for onEventMainThread: true only between onResume and onStop.
	 */
	private boolean appStart = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.savenumber);

		// Subscribes this screen to alarm push events; the matching unregister is in onDestroy.
		EventBusFactory.getInstance().register(this);
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		// /////////////////Initialise the dbhelp !!!important!!!
		bhelp = new DBhelp(this);
		// resources and handler must exist before Listeners and Done can use them.
		resources = getResources();
		handler = new MessageHandler();
		FindViews();
		Listeners();
		// JungeCheck needs the views from FindViews and a live bhelp, so it must run after both.
		JungeCheck();
		// Rows that JungeCheck filled from storage get text size 15; an empty row keeps the
		// layout's size.
		if (editText1.getText().length() > 0) {
			editText1.setTextSize(15);
		}
		if (editText2.getText().length() > 0) {
			editText2.setTextSize(15);
		}
		if (editText3.getText().length() > 0) {
			editText3.setTextSize(15);
		}
		if (editText4.getText().length() > 0) {
			editText4.setTextSize(15);
		}
		if (editText5.getText().length() > 0) {
			editText5.setTextSize(15);
		}
	}

	/**
	 * In each row, the first button toggles dialling and the second toggles messaging. The layout
	 * ids do not follow the field numbering (checkButton21 is selete12, checkButton12 is selete2),
	 * so check the mapping before renaming.
	 */
	public void FindViews() {
		cancel = (Button) findViewById(R.id.cancel);
		finish = (Button) findViewById(R.id.done);

		checkButton11 = (Button) findViewById(R.id.selete1);
		checkButton12 = (Button) findViewById(R.id.selete2);
		checkButton21 = (Button) findViewById(R.id.selete12);
		checkButton22 = (Button) findViewById(R.id.selete22);
		checkButton31 = (Button) findViewById(R.id.selete13);
		checkButton32 = (Button) findViewById(R.id.selete23);
		checkButton41 = (Button) findViewById(R.id.selete14);
		checkButton42 = (Button) findViewById(R.id.selete24);
		checkButton51 = (Button) findViewById(R.id.selete15);
		checkButton52 = (Button) findViewById(R.id.selete25);
		editText1 = (EditText) findViewById(R.id.phone1);
		editText2 = (EditText) findViewById(R.id.phone2);
		editText3 = (EditText) findViewById(R.id.phone3);
		editText4 = (EditText) findViewById(R.id.phone4);
		editText5 = (EditText) findViewById(R.id.phone5);
	}
	/**
	 * Scales the buttons and fields through GC, and sets right margins as fractions of
	 * GC.displayWidth rounded by adding 0.5. For example, with a width of 720: 0.02083·720 + 0.5
	 * gives 15, 0.041667·720 + 0.5 gives 30, and 0.03125·720 + 0.5 gives 23.
	 */
	public void Layoutparams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GC.getWidth(182), GC.getHeight(74));
		params.topMargin = 10;
		params.bottomMargin = 10;
		params.leftMargin = 20;
		cancel.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				GC.getWidth(182), GC.getHeight(74));
		params1.topMargin = 10;
		params1.bottomMargin = 10;
		params1.rightMargin = 20;
		finish.setLayoutParams(params1);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				GC.getWidth(371), GC.getHeight(92));
		params2.rightMargin = (int) (0.02083f * GC.displayWidth + 0.5f);
		editText1.setLayoutParams(params2);
		editText2.setLayoutParams(params2);
		editText3.setLayoutParams(params2);
		editText4.setLayoutParams(params2);
		editText5.setLayoutParams(params2);
		// Both sides use GC.getWidth(88), so the toggle buttons stay square whatever the screen
		// height.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				GC.getWidth(88), GC.getWidth(88));
		params3.rightMargin = (int) (0.041667f * GC.displayWidth + 0.5f);
		checkButton11.setLayoutParams(params3);
		checkButton21.setLayoutParams(params3);
		checkButton31.setLayoutParams(params3);
		checkButton41.setLayoutParams(params3);
		checkButton51.setLayoutParams(params3);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				GC.getWidth(88), GC.getWidth(88));
		params4.rightMargin = (int) (0.03125f * GC.displayWidth + 0.5f);
		checkButton12.setLayoutParams(params4);
		checkButton22.setLayoutParams(params4);
		checkButton32.setLayoutParams(params4);
		checkButton42.setLayoutParams(params4);
		checkButton52.setLayoutParams(params4);
	}

	/**
	 * Draws each toggle from the flag stored in DBhelp, not from the preference file. A null or
	 * empty flag draws it off and leaves its count at 0; any other value draws it on and sets the
	 * count to 1. Message toggles use select_22/select_11, dial toggles select_2/select_1.
	 */
	public void JungeCheck() {
		if (bhelp.STATUE(Constants.ISMES1, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISMES1, Strings(filename())).equals("")) {
			checkButton12.setBackgroundResource(R.drawable.select_22);
			clickCount12 = 1;
		} else
			checkButton12.setBackgroundResource(R.drawable.select_11);
		if (bhelp.STATUE(Constants.ISMES2, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISMES2, Strings(filename())).equals("")) {
			checkButton22.setBackgroundResource(R.drawable.select_22);
			clickCount22 = 1;
		} else
			checkButton22.setBackgroundResource(R.drawable.select_11);
		if (bhelp.STATUE(Constants.ISMES3, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISMES3, Strings(filename())).equals("")) {
			checkButton32.setBackgroundResource(R.drawable.select_22);
			clickCount32 = 1;
		} else
			checkButton32.setBackgroundResource(R.drawable.select_11);
		if (bhelp.STATUE(Constants.ISMES4, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISMES4, Strings(filename())).equals("")) {
			checkButton42.setBackgroundResource(R.drawable.select_22);
			clickCount42 = 1;
		} else
			checkButton42.setBackgroundResource(R.drawable.select_11);
		if (bhelp.STATUE(Constants.ISMES5, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISMES5, Strings(filename())).equals("")) {
			checkButton52.setBackgroundResource(R.drawable.select_22);
			clickCount52 = 1;
		} else
			checkButton52.setBackgroundResource(R.drawable.select_11);
		// ///////////////////////////////
		if (bhelp.STATUE(Constants.ISNUM1, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISNUM1, Strings(filename())).equals("")) {
			checkButton11.setBackgroundResource(R.drawable.select_2);
			clickCount11 = 1;
		} else
			checkButton11.setBackgroundResource(R.drawable.select_1);
		if (bhelp.STATUE(Constants.ISNUM2, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISNUM2, Strings(filename())).equals("")) {
			checkButton21.setBackgroundResource(R.drawable.select_2);
			clickCount21 = 1;
		} else
			checkButton21.setBackgroundResource(R.drawable.select_1);
		if (bhelp.STATUE(Constants.ISNUM3, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISNUM3, Strings(filename())).equals("")) {
			checkButton31.setBackgroundResource(R.drawable.select_2);
			clickCount31 = 1;
		} else
			checkButton31.setBackgroundResource(R.drawable.select_1);
		if (bhelp.STATUE(Constants.ISNUM4, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISNUM4, Strings(filename())).equals("")) {
			checkButton41.setBackgroundResource(R.drawable.select_2);
			clickCount41 = 1;
		} else
			checkButton41.setBackgroundResource(R.drawable.select_1);
		if (bhelp.STATUE(Constants.ISNUM5, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.ISNUM5, Strings(filename())).equals("")) {
			checkButton51.setBackgroundResource(R.drawable.select_2);
			clickCount51 = 1;
		} else
			checkButton51.setBackgroundResource(R.drawable.select_1);
		// //////////////////////number1
		editText1.setText(bhelp.STATUE("number1", Strings(filename())));
		editText2.setText(bhelp.STATUE("number2", Strings(filename())));
		editText3.setText(bhelp.STATUE("number3", Strings(filename())));
		editText4.setText(bhelp.STATUE("number4", Strings(filename())));
		editText5.setText(bhelp.STATUE("number5", Strings(filename())));
	}

	public void Listeners() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves through GC.getBackActivity with the same argument as Back, the spinner
				// timeout and the dialog.
				GC.getBackActivity(1, StoreNumber.this);
			}
		});
		// Done is the only path that writes the numbers and flags to DBhelp and queues any SMS.
		finish.setOnClickListener(Finish);
		// Toggle states persist in this host's file across visits. getmessage reads them back by
		// key checkNM, where N is the row and M is 1 for dial and 2 for message.
		preferences = getSharedPreferences("storenumber" + filename(), MODE_PRIVATE);
		

		// Each commit() writes synchronously, so getmessage will read the latest state when Done
		// is tapped right after.
		checkButton11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton11.setSelected(true);
				// Odd counts mean on and store "1", even counts mean off and store "0". The count
				// starts at what JungeCheck drew, so a tap always turns the row over.
				clickCount11 += 1;
				if (clickCount11 % 2 == 1) {
					checkButton11.setBackgroundResource(R.drawable.select_2);
					preferences.edit().putString("check11", "1").commit();
				} else {
					checkButton11.setBackgroundResource(R.drawable.select_1);
					preferences.edit().putString("check11", "0").commit();
				}
			}
		});

		checkButton12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton12.setSelected(true);
				clickCount12 += 1;
				if (clickCount12 % 2 == 1) {
					checkButton12.setBackgroundResource(R.drawable.select_22);
					preferences.edit().putString("check12", "1").commit();
				} else {
					checkButton12.setBackgroundResource(R.drawable.select_11);
					preferences.edit().putString("check12", "0").commit();
				}
			}
		});
		checkButton21.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton21.setSelected(true);
				clickCount21 += 1;
				if (clickCount21 % 2 == 1) {
					checkButton21.setBackgroundResource(R.drawable.select_2);
					preferences.edit().putString("check21", "1").commit();
				} else {
					checkButton21.setBackgroundResource(R.drawable.select_1);
					preferences.edit().putString("check21", "0").commit();
				}
			}
		});
		checkButton22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clickCount22 += 1;
				if (clickCount22 % 2 == 1) {
					checkButton22.setBackgroundResource(R.drawable.select_22);
					preferences.edit().putString("check22", "1").commit();
				} else {
					checkButton22.setBackgroundResource(R.drawable.select_11);
					preferences.edit().putString("check22", "0").commit();
				}
			}
		});
		checkButton31.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton31.setSelected(true);
				clickCount31 += 1;
				if (clickCount31 % 2 == 1) {
					checkButton31.setBackgroundResource(R.drawable.select_2);
					preferences.edit().putString("check31", "1").commit();
				} else {
					checkButton31.setBackgroundResource(R.drawable.select_1);
					preferences.edit().putString("check31", "0").commit();
				}
			}
		});
		checkButton32.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton32.setSelected(true);
				clickCount32 += 1;
				if (clickCount32 % 2 == 1) {
					checkButton32.setBackgroundResource(R.drawable.select_22);
					preferences.edit().putString("check32", "1").commit();
				} else {
					checkButton32.setBackgroundResource(R.drawable.select_11);
					preferences.edit().putString("check32", "0").commit();
				}
			}
		});
		checkButton41.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton41.setSelected(true);
				clickCount41 += 1;
				if (clickCount41 % 2 == 1) {
					checkButton41.setBackgroundResource(R.drawable.select_2);
					preferences.edit().putString("check41", "1").commit();
				} else {
					checkButton41.setBackgroundResource(R.drawable.select_1);
					preferences.edit().putString("check41", "0").commit();
				}
			}
		});
		checkButton42.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton42.setSelected(true);
				clickCount42 += 1;
				if (clickCount42 % 2 == 1) {
					checkButton42.setBackgroundResource(R.drawable.select_22);
					preferences.edit().putString("check42", "1").commit();
				} else {
					checkButton42.setBackgroundResource(R.drawable.select_11);
					preferences.edit().putString("check42", "0").commit();
				}
			}
		});
		checkButton51.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton51.setSelected(true);
				clickCount51 += 1;
				if (clickCount51 % 2 == 1) {
					checkButton51.setBackgroundResource(R.drawable.select_2);
					preferences.edit().putString("check51", "1").commit();
				} else {
					checkButton51.setBackgroundResource(R.drawable.select_1);
					preferences.edit().putString("check51", "0").commit();
				}
			}
		});
		checkButton52.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkButton52.setSelected(true);
				clickCount52 += 1;
				if (clickCount52 % 2 == 1) {
					checkButton52.setBackgroundResource(R.drawable.select_22);
					preferences.edit().putString("check52", "1").commit();
				} else {
					checkButton52.setBackgroundResource(R.drawable.select_11);
					preferences.edit().putString("check52", "0").commit();
				}
			}
		});
	}

	/**
	 * Re-reads the current host name on every call, and returns "" when none is stored. Every
	 * DBhelp key and the preference file name depend on it.
	 */
	public String filename() {
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");
	}

	/**
	 * Shows a cancelable spinner. A background thread waits 60 s, then dismisses it and leaves the
	 * screen only if it is still showing. If the user cancels the spinner first, the screen stays.
	 * An interrupt is only printed, and the check still runs at once.
	 */
	public void Process() {
		myprogress = new ProgressDialog(this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setMessage(resources.getString(R.string.wait));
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
				if (myprogress.isShowing()) {
					myprogress.dismiss();
					GC.getBackActivity(1, StoreNumber.this);
				}
			}
		}.start();
	}

	public void getmessage() {
		// Reassigns preferences from the host name as it stands now.
		preferences = getSharedPreferences("storenumber" + filename(), MODE_PRIVATE);
		// A key that was never written reads as "" and counts as off, the same as "0".
		String statue11 = preferences.getString("check11", "");
		String statue12 = preferences.getString("check12", "");
		String statue21 = preferences.getString("check21", "");
		String statue22 = preferences.getString("check22", "");
		String statue31 = preferences.getString("check31", "");
		String statue32 = preferences.getString("check32", "");
		String statue41 = preferences.getString("check41", "");
		String statue42 = preferences.getString("check42", "");
		String statue51 = preferences.getString("check51", "");
		String statue52 = preferences.getString("check52", "");
		// Each Done lists only the rows on now; a row turned off since the last Done shows empty.
		selectedNumber1 = selectedNumber2 = selectedNumber3 = selectedNumber4 = selectedNumber5 = "";
		selectedMessage1 = selectedMessage2 = selectedMessage3 = selectedMessage4 = selectedMessage5 = "";
		// For each toggle, "1" stores flag "1" in DBhelp and copies the row's current text.
		// Anything else stores "". This is what JungeCheck reads on the next visit, so untapped
		// rows keep their earlier flag only through the preference file.
		if (statue11.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM1, "1", Strings(filename()));
			selectedNumber1 = editText1.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISNUM1, "", Strings(filename()));
		}
		if (statue12.equals("1")) {
			bhelp.UPDATE(Constants.ISMES1, "1", Strings(filename()));
			selectedMessage1 = editText1.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISMES1, "", Strings(filename()));
		}
		if (statue21.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM2, "1", Strings(filename()));
			selectedNumber2 = editText2.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISNUM2, "", Strings(filename()));
		}
		if (statue22.equals("1")) {
			bhelp.UPDATE(Constants.ISMES2, "1", Strings(filename()));
			selectedMessage2 = editText2.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISMES2, "", Strings(filename()));
		}
		if (statue31.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM3, "1", Strings(filename()));
			selectedNumber3 = editText3.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISNUM3, "", Strings(filename()));
		}
		if (statue32.equals("1")) {
			bhelp.UPDATE(Constants.ISMES3, "1", Strings(filename()));
			selectedMessage3 = editText3.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISMES3, "", Strings(filename()));
		}
		if (statue41.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM4, "1", Strings(filename()));
			selectedNumber4 = editText4.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISNUM4, "", Strings(filename()));
		}
		if (statue42.equals("1")) {
			bhelp.UPDATE(Constants.ISMES4, "1", Strings(filename()));
			selectedMessage4 = editText4.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISMES4, "", Strings(filename()));
		}
		if (statue51.equals("1")) {
			bhelp.UPDATE(Constants.ISNUM5, "1", Strings(filename()));
			selectedNumber5 = editText5.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISNUM5, "", Strings(filename()));
		}
		if (statue52.equals("1")) {
			bhelp.UPDATE(Constants.ISMES5, "1", Strings(filename()));
			selectedMessage5 = editText5.getText().toString();
		} else {
			bhelp.UPDATE(Constants.ISMES5, "", Strings(filename()));
		}
		// ////////////Text Message/////Call
		String language = bhelp.STATUE("language", Strings(filename()));
		String SMS="SMS",TEL;
		if (language.equals("358")){
			TEL="PUH";}
		else if (language.equals("30")){
			SMS="Μήνυμα";
			TEL="Τηλεφωνο";
		}
		else 
			TEL="TEL";
		// Always has five numbered lines. For example, with only rows 1 and 3 on, the text is
		// "TEL: \r\n1.<row1> \r\n2. \r\n3.<row3> \r\n4. \r\n5.".
		String messagetext = SMS+": " + "\r\n1."
				+ selectedMessage1 + " " + "\r\n2."
				+ selectedMessage2 + " " + "\r\n3."
				+ selectedMessage3 + " " + "\r\n4."
				+ selectedMessage4 + " " + "\r\n5."
				+ selectedMessage5;
		String calltext =TEL+": " + "\r\n1."
				+ selectedNumber1 + " " + "\r\n2."
				+ selectedNumber2 + " " + "\r\n3."
				+ selectedNumber3 + " " + "\r\n4."
				+ selectedNumber4 + " " + "\r\n5."
				+ selectedNumber5;
		
		// A list is queued only if at least one of its five toggles is on. The call list goes
		// before the message list, so it is sent first.
		if(statue11.endsWith("1") || statue21.endsWith("1") || statue31.endsWith("1") || statue41.endsWith("1")|| statue51.endsWith("1")){
			array.add(calltext);
		}
		if(statue12.endsWith("1") || statue22.endsWith("1") || statue32.endsWith("1") || statue42.endsWith("1")|| statue52.endsWith("1")){
			array.add(messagetext);
		}
		if (array.size() > 0) {
			Process();
			if (timer != null) timer.cancel();// the timer of an earlier Done
			timer = new Timer();
			// Zero delay, so the first entry goes out at once, then one entry every 30 s. Ticks
			// after the queue is used up do nothing, because the handler checks index.
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 66;
					handler.sendMessage(message);
				}
			}, 0, 30000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// activity back
		if (keyCode == KeyEvent.KEYCODE_BACK) {// Back
			GC.getBackActivity(1, StoreNumber.this);
		}
		return false;
	}

	
	// //////////////////////////doneOnClick/////////////////////////
	private View.OnClickListener Finish = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any field longer than 20 characters shows the notice and saves nothing: no flags, no
			// numbers, no queue.
			if (editText1.getText().toString().length() > 20
					|| editText2.getText().toString().length() > 20
					|| editText3.getText().toString().length() > 20
					|| editText4.getText().toString().length() > 20
					|| editText5.getText().toString().length() > 20) {
				Toast.makeText(StoreNumber.this,
						resources.getString(R.string.notice), Toast.LENGTH_SHORT).show();
			} else {
				// getmessage reads the fields before they are saved below, so the queued texts and
				// the stored numbers match.
				getmessage();
				// Because array is never emptied, this immediate exit happens only while no Done
				// on this screen has queued anything. Otherwise the spinner's timeout or the
				// dialog leaves the screen.
				if (array.size() == 0) {
					GC.getBackActivity(1, StoreNumber.this);
				}
				/////////////////store number
				bhelp.UPDATE("number1", editText1.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number2", editText2.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number3", editText3.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number4", editText4.getText().toString(), Strings(filename()));
				bhelp.UPDATE("number5", editText5.getText().toString(), Strings(filename()));
			}
		}
	};


	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The destination is the host's own stored number, read again on each message.
			String phone=bhelp.STATUE("host_number", Strings(filename()));
			// While entries remain, a 66 opens the SMS composer with array[index]. The increment
			// sits outside the what check, so any message that arrives then moves index on. With
			// two entries queued, the call list goes at 0 s, the message list at 30 s, and later
			// ticks fall through.
			if (index < array.size()) {
				if (msg.what == 66) {
					String str = array.get(index);
					System.out.println(str);
					System.out.println("用户名：" + Strings(filename()));
					System.out.println("电话" + phone);
					// An "smsto:" URI with an "sms_body" extra opens the messaging app with the
					// recipient and text filled in; the user still has to press send.
					Uri smsToUri = Uri.parse("smsto:" + phone);
					Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
					mIntent.putExtra("sms_body", str);
					startActivity(mIntent);
				}
				index += 1;
			}
			// Shows ReceiverMessage in a dialog. This does not depend on the send queue.
			if (msg.what == 10) {
				Dialog();
			}
		}
	}
	/**
	 * Inflates dialog_1 and shows it with an OK button that leaves the screen.
	 */
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));
		new AlertDialog.Builder(this)
				.setView(layout)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								GC.getBackActivity(1, StoreNumber.this);
							}
						}).show();
		// The text is set after show() on the same inflated view, so it appears in the open
		// dialog.
		TextView messageView = (TextView) layout.findViewById(R.id.diaview);
		messageView.setText(ReceiverMessage);
	}
	/**
	 * Returns its argument unchanged; every DBhelp call passes the host name through here.
	 */
	public String Strings(String uid)
    {
        // The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
        return uid;              
    }

	@Override
	protected void onResume() {
		// onStop clears this flag, so events that arrive while the screen is hidden are dropped,
		// not queued.
		super.onResume();
		// Alarm events are handled only from here until onStop.
		appStart = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		appStart = false;
	}

	/**
	 * Called through the event bus registration in onCreate. It passes an alarm on to
	 * PushMsgService.showBuild only while the screen is resumed and only when
	 * SystemUtility.isP70Device accepts the device id.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent onAlarmPushMsgEvent) {
		if(appStart){
			String messageTime = onAlarmPushMsgEvent.getTime();
			String alarmName = onAlarmPushMsgEvent.getName();
			String messageDeviceID = onAlarmPushMsgEvent.getDeviceId();
			if (SystemUtility.isP70Device(messageDeviceID)) {
				PushMsgService.showBuild(messageDeviceID, messageTime, alarmName, this);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters from the bus and cancels the timer, so no more ticks reach the handler after
		// the screen is gone.
		super.onDestroy();
		EventBusFactory.getInstance().unregister(this);
		if (timer != null) timer.cancel();
	}
}
