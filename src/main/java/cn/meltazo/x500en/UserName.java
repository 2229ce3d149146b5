/*
 * Lets the user edit twenty text slots for the account whose name is read from shared preferences,
 * and sends each changed slot as a text message to a stored host number. On resume, init loads the
 * saved slots through GShare (or seeds twenty blank ones labelled in the account's language) and
 * keeps a snapshot in listTemp, and linearListView builds one EditText per slot that writes edits
 * straight back into list. Pressing Done compares list with the snapshot, saves list, queues
 * changed slots in listFinish and starts a timer whose ticks MessageHandler turns into one SMS
 * composer per slot, 30 seconds apart. A progress dialog covers that period and then calls
 * GC.getBackActivity; push alarm events are shown only between onResume and onStop.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltazo.x500en.entity.TypeUser;
import cn.meltazo.x500en.unti.GC;
import cn.meltazo.x500en.unti.GShare;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserName extends BaseActivity {
    Button cancel, finish;
private LinearLayout userLinear;
    DBhelp bhelp;
    String ReceiverMessage;
    ProgressDialog myprogress;
    MessageHandler handler;
    ArrayList<String> array;
   
    /**
     * Repeating timer that drives the SMS sends; replaced on each Done press that has changes and
     * cancelled in onDestroy.
     */
    Timer timer;
    int index = 0;
    /**
     * How long Process keeps the progress dialog up; stays 3000 until a Done press with changes
     * sets it from the queue size.
     */
    int waitMillis = 3000;
    /**
     * Live slot model: each EditText's watcher writes its trimmed text here by index, and Done
     * persists it through GShare under name.
     */
    private List<TypeUser> list = new ArrayList<TypeUser>();
    /**
     * Snapshot of the slot contents as loaded in init, holding separate TypeUser objects so edits
     * to list leave it unchanged; Done diffs against it.
     */
    private List<TypeUser> listTemp = new ArrayList<>();
    /**
     * Changed slots waiting to be sent, in slot order. Nothing in this class clears it, so entries
     * from earlier Done presses stay queued.
     */
    private List<TypeUser> listFinish = new ArrayList<>();
    /**
     * Index of the next listFinish entry to send; incremented per message and never reset here.
     */
    private int fasongcishu = 0;
    private String name;
    int count = 0;
    int length = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.username);
        // Registration lets onEventMainThread receive push events; onDestroy undoes it.
        EventBusFactory.getInstance().register(this);
        PushMsgService.DialogHashMap.clear();
        PushMsgService.ButtonHashMap.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        name = filename();
        System.out.println(name);
        bhelp = new DBhelp(this);
        // Cleared before init refills it, so a second onResume does not append a second set of
        // twenty snapshot entries.
        listTemp.clear();
        init();
        // Must run before removeAllViews, Listeners and linearListView, which all use the views it
        // looks up.
        FindView();
        userLinear.removeAllViews();

        // Built on the looper of the thread running onResume, so timer ticks from the Timer thread
        // are handled there.
        handler = new MessageHandler(Looper.myLooper());

        Listeners();

        linearListView();
        // Set last, so push events are shown only once the screen is fully built.
        appStart = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        appStart = false;
    }

    public String filename() {
        SharedPreferences preferences = getSharedPreferences("filename", MODE_PRIVATE);
        return preferences.getString("name", "");
    }

    /**
     * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
     */
    public String Strings(String string) {
        return string;
    }

    private void init() {
        // Language code stored for this account; it picks which MESSAGE label set names the slots.
        String localLocation = bhelp.STATUE("language", Strings(name));
        // Seeds the slots only when GShare has nothing stored for this account; otherwise the
        // stored list replaces the current one.
        if (GShare.getUserName(UserName.this, name) == null) {

            System.out.println(localLocation);

            // Each recognised code adds twenty entries with labels 1 to 20 and empty content. A
            // code matching none of the branches adds nothing, and list is stored as it stands.
            if (localLocation.equals("86")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_zh(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("1")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_en(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("7")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_ru(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("33")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_fr(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("49")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_de(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("31")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_nl(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("39")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_it(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("34")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_es(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("55")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_pt(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("45")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_da(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("46")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_sv(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("47")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_nb(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("358")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_fi(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("30")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_gr(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("36")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_hu(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            }
            if (localLocation.equals("420")) {
                for (int i = 0; i < 20; i++) {
                    TypeUser USER = new TypeUser();
                    USER.setName(MESSAGE.CChangeRFIDNoticeSMS_cs(i + 1));
                    USER.setContent("");
                    list.add(USER);
                }
            } GShare.setUserName(UserName.this, name, list);
        } else {
            list = GShare.getUserName(UserName.this, name);
        }
        // Builds the snapshot: labels come from the current language, while contents are copied
        // from list. Saved contents therefore survive a language change, and the labels follow it.
        for (int i = 0; i < list.size(); i++) {
            TypeUser USER = new TypeUser();
            // For a code matching no branch the name is left unset; only the content is copied.
            if (localLocation.equals("86")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_zh(i + 1));
            } else if (localLocation.equals("1")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_en(i + 1));
            } else if (localLocation.equals("7")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_ru(i + 1));
            } else if (localLocation.equals("33")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_fr(i + 1));
            } else if (localLocation.equals("49")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_de(i + 1));
            } else if (localLocation.equals("31")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_nl(i + 1));
            } else if (localLocation.equals("39")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_it(i + 1));
            } else if (localLocation.equals("34")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_es(i + 1));
            } else if (localLocation.equals("55")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_pt(i + 1));
            } else if (localLocation.equals("45")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_da(i + 1));
            } else if (localLocation.equals("46")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_sv(i + 1));
            } else if (localLocation.equals("47")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_nb(i + 1));
            } else if (localLocation.equals("358")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_fi(i + 1));
            } else if (localLocation.equals("30")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_gr(i + 1));
            } else if (localLocation.equals("36")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_hu(i + 1));
            } else if (localLocation.equals("420")) {
                USER.setName(MESSAGE.CChangeRFIDNoticeSMS_cs(i + 1));
            }
            USER.setContent(list.get(i).getContent());
            listTemp.add(USER);
        }
    }

    public void FindView() {
        cancel = (Button) this.findViewById(R.id.cancel);
		finish = (Button) this.findViewById(R.id.done);
		userLinear = (LinearLayout) findViewById(R.id.userLinear);
	}

	public void Listeners() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GC.getBackActivity(2, UserName.this);
			}
		});
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                int before = listFinish.size();
                // Assumes both list and listTemp hold at least twenty entries, as init builds
                // them.
                for (int i = 0; i < 20; i++) {
                    if (!list.get(i).getContent().equals(listTemp.get(i).getContent())) {
                        // A changed slot longer than 30 characters aborts the whole press. Entries
                        // added during this press are removed again, nothing is saved, and no
                        // timer is started; entries from earlier presses stay. Example: slots 2
                        // and 5 change and slot 5 has 31 characters, so slot 2 is added, then
                        // removed by the subList clear.
                        if (list.get(i).getContent().length() >30) {
                            listFinish.subList(before, listFinish.size()).clear();
                            Toast.makeText(UserName.this,getResources().getString(R.string.comment),Toast.LENGTH_LONG).show();
                            return;
                        }
                        // 不相同的加入到数组中, with the label of the current language
                        TypeUser changed = new TypeUser();
                        changed.setName(listTemp.get(i).getName());
                        changed.setContent(list.get(i).getContent());
                        listFinish.add(changed);
                    }
                }
                // Saved only after every slot passed the length check.
                GShare.setUserName(UserName.this, name, list);
                if (listFinish.size()>0){
                    // One 30-second slot per queued entry. For example, two entries give 60000 ms,
                    // so the dialog outlasts the ticks at 0 s and 30 s, and the tick at 60 s stops
                    // the timer.
                    waitMillis = listFinish.size() * 30 * 1000;
                    if (timer != null) timer.cancel();// the timer of an earlier Done
                    timer = new Timer();
                    // First tick runs at once, then every 30000 ms; each tick only posts what 1,
                    // and the sending happens in handleMessage.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }, 0, 30000);
                }
                // Runs even when nothing changed, then waits only the current value of waitMillis.
                Process();
            }
        });
	}

	/**
	 * Shows a cancellable spinner, then a background thread sleeps for waitMillis. If the dialog
	 * is still showing, the thread dismisses it and calls GC.getBackActivity. If the user
	 * cancelled the dialog first, isShowing is false, so the screen stays open.
	 */
	public void Process() {
		myprogress = new ProgressDialog(this);
		myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myprogress.setMessage(this.getResources().getString(R.string.wait));
		myprogress.setIndeterminate(false);
		myprogress.setCancelable(true);
		myprogress.show();
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(waitMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (myprogress.isShowing()) {
					myprogress.dismiss();
					GC.getBackActivity(2, UserName.this);
				}
			}
		}.start();
	}

	/**
	 * Gives both buttons the same GC-derived size and 10 px top and bottom margins, with cancel
	 * offset 20 px from the left and finish 20 px from the right.
	 */
	public void Layoutparams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GC.getWidth(182), GC.getHeight(74));
		params.topMargin = 10;
		params.bottomMargin = 10;
		params.leftMargin = 20;
		cancel.setLayoutParams(params);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				GC.getWidth(182), GC.getHeight(74));
		params2.topMargin = 10;
		params2.bottomMargin = 10;
		params2.rightMargin = 20;
		finish.setLayoutParams(params2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so no key is reported as handled here; for Back it first
		// calls GC.getBackActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GC.getBackActivity(2, this);
		}
		return false;
	}

	/**
	 * Shows dialog_1 with ReceiverMessage as its text. OK starts a thread that waits one second
	 * before calling GC.getBackActivity. The text is set after show() through the view reference
	 * kept in view.
	 */
	public void Dialog() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_1,
				(ViewGroup) findViewById(R.id.dialog_1));

		new AlertDialog.Builder(UserName.this)
				.setView(view)
				.setPositiveButton(
						UserName.this.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new Thread() {
									@Override
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										GC.getBackActivity(2, UserName.this);
									}
								}.start();
							}
						}).show();
		TextView content = (TextView) view.findViewById(R.id.diaview);
		content.setText(ReceiverMessage);
	}

	/**
	 * Turns timer ticks (what 1) into SMS composer launches, one queued entry per tick.
	 */
	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            // Recipient number is read on every message.
            String hostNumber = bhelp.STATUE("host_number", name);
			if (msg.what == 1) {
                // Stops once every queued entry has been sent. Example: with two entries,
                // fasongcishu reaches 2 after the second send, and 2 - 1 < 2 cancels the timer on
                // the next tick.
                if (listFinish.size() - 1< fasongcishu && timer != null) {
                    timer.cancel();
                    return;
                }
				// The body is the localized label and the content of the changed entry at
				// position fasongcishu of listFinish.
				String body = listFinish.get(fasongcishu).getName()
                            + listFinish.get(fasongcishu).getContent();
				System.out.println(body);
				// ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled
				// in; sms_body pre-fills the text, and the user still sends it.
				Uri uri = Uri.parse("smsto:" +hostNumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			
				intent.putExtra("sms_body", body);//短信的内容
				startActivity(intent);
				System.out.println(body);
                // Advanced only after a launch, so a stopped timer never skips an entry.
                fasongcishu++;
			}
			// Shows ReceiverMessage in a dialog. Nothing in this class posts what 10.
			if (msg.what == 10) {
				Dialog();
			}
		}
	}

	private void linearListView() {
		// 获取窗口管理器实例对象
        DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int height = dm.heightPixels;
		// Builds a fixed twenty rows and indexes list directly, so list must hold at least twenty
		// entries.
		for (int i = 0; i < 20; i++) {
			final View view = LayoutInflater.from(this).inflate(
					R.layout.usernameadapter, null);
            final LinearLayout linear = (LinearLayout) view.findViewById(R.id.useradapterLinear);
            final ImageView imag = (ImageView) view.findViewById(R.id.useradapterImage);

			final EditText useradapterEdit = (EditText) view
					.findViewById(R.id.useradapterrfid);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.gravity= Gravity.CENTER;
            params.topMargin= GC.getHeight(30);

            linear.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.leftMargin=20;
            params1.gravity= Gravity.CENTER_VERTICAL;
            imag.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.leftMargin= 20;
            params2.gravity= Gravity.CENTER_VERTICAL;
			useradapterEdit.setLayoutParams(params2);
			useradapterEdit
					.setHint(getErFormat(i + 1) + " "+getString(R.string.RFID1));
			// The tag carries the slot index into the watcher, which has no loop variable of its
			// own.
			useradapterEdit
					.setTag(i);
			// Text is set before the watcher is attached, so loading saved content does not write
			// back into list.
			useradapterEdit
					.setText(list.get(i).getContent());
			useradapterEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Uses size 15 for entered text and 13 when empty, so the hint shows at the
					// smaller size.
					if (useradapterEdit.getText().length() > 0) {
						useradapterEdit.setTextSize(15);
					} else {
						useradapterEdit.setTextSize(13);
					}
					// Writes the trimmed text into the live list on every edit; the snapshot in
					// listTemp is untouched.
					list.get((Integer)useradapterEdit
							.getTag())
							.setContent(s.toString().trim());
				}
			});

            userLinear.addView(view);
		}
	}


	/**
	 * Pads to two digits for the row hints: 7 gives "07", 12 gives "12".
	 */
	public static String getErFormat(int i) {
		return i < 10 ? ("0" + i) : ("" + i);
	}

    /**
     * True only between the end of onResume and onStop; gates push events.
     */
    private boolean appStart = false;
    public void onEventMainThread(OnAlarmPushMsgEvent event) {
        // Push events are shown only between onResume and onStop.
        if (!appStart) {
            return;
        }
        String time = event.getTime();
        String deviceId = event.getDeviceId();
        String msg = event.getName();
        // Shows the alarm through PushMsgService.showBuild only when SystemUtility.isP70Device
        // accepts the device id; other events are dropped.
        if (SystemUtility.isP70Device(deviceId)) {
            PushMsgService.showBuild(deviceId, time, msg, this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusFactory.getInstance().unregister(this);
        // Cancelling stops further ticks from posting messages to a handler whose activity is
        // gone.
        if (timer != null) timer.cancel();
    }
}
