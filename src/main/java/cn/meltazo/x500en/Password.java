/*
 * Edits two codes stored per device record: a password of 4 to 6 characters and a xiepoma code of
 * exactly 4 characters. The record is found by the name saved in the "filename" preferences.
 * onCreate fills both fields from DBhelp, using defaults when nothing is stored. Each OK text view
 * validates its field, saves it with DBhelp.UPDATE, and then opens the SMS composer addressed to
 * the stored "host_number". The message body is a prefix picked by the stored "language" value
 * followed by the code. myhandler runs on the creating thread's looper, and a message with what 10
 * opens Dialog. Cancel and back both go through GC.getBackActivity with 2.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltazo.x500en.unti.GC;

import com.meltazo.ip6.BaseActivity;

public class Password extends BaseActivity {
	/**
	 * Database access object, created in onCreate before any lookup or update uses it.
	 */
	DBhelp bhelp;
	SharedPreferences sp;
	ProgressDialog myprogress;
	myhandler handler;
	Resources resources;
	/**
	 * The text Dialog writes into its diaview after the dialog is shown.
	 */
	String ReceiverMessage;
	private Button cancel, finish;
	private EditText editText_pass, editText_xiepoma;
	private ImageView password_image;
	private LinearLayout password_linear1, password_linear2;
	private TextView password_textOK1, password_textOK2;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password);
		// bhelp must exist before the stored-value lookups at the end of onCreate.
		bhelp = new DBhelp(Password.this);
		resources = this.getResources();
		// The handler is bound to the looper of the thread running onCreate, so handleMessage and
		// Dialog run on that thread.
		Looper callbacklooper = Looper.myLooper();
		handler = new myhandler(callbacklooper);
		// FindView must come first because Listeners uses the fields it assigns.
		FindView();
		Listeners();

		// The stored password is used only when it is neither null nor empty; otherwise the field
		// shows "1234". For example, a record with no password makes STATUE return null, so "1234"
		// appears.
		if (bhelp.STATUE(Constants.PASSWORD, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.PASSWORD, Strings(filename()))
						.equals("")) {
			editText_pass.setText(bhelp.STATUE(Constants.PASSWORD,
					Strings(filename())));
		} else {
			editText_pass.setText("1234");
		}
		// The xiepoma field follows the same rule, with "1111" as its fallback.
		if (bhelp.STATUE(Constants.Xiepoma, Strings(filename())) != null
				&& !bhelp.STATUE(Constants.Xiepoma, Strings(filename()))
						.equals("")) {
			editText_xiepoma.setText(bhelp.STATUE(Constants.Xiepoma,
					Strings(filename())));
		} else {
			editText_xiepoma.setText("1111");
		}
	}

	public void FindView() {
		cancel = (Button) findViewById(R.id.cancel);
		finish = (Button) findViewById(R.id.done);
		// The done button is hidden, so saving happens only through the two OK text views.
		finish.setVisibility(View.GONE);
		editText_pass = (EditText) findViewById(R.id.edittext_pass);
		editText_xiepoma = (EditText) findViewById(R.id.edittext_xiepoma);
		password_image = (ImageView) findViewById(R.id.password_image);
		password_linear1 = (LinearLayout) findViewById(R.id.password_linear1);
		password_linear2 = (LinearLayout) findViewById(R.id.password_linear2);
		password_textOK1 = (TextView) findViewById(R.id.password_textOK1);
		password_textOK2 = (TextView) findViewById(R.id.password_textOK2);
	}

	/**
	 * Opens the preferences on every call and returns the saved "name", falling back to an empty
	 * name. Every DB call here uses this as the record key through Strings.
	 */
	public String filename() {
		sp = getSharedPreferences("filename", MODE_PRIVATE);
		return sp.getString("name", "");

	}

	public void Listeners() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves through GC.getBackActivity with 2, the same call back uses.
				GC.getBackActivity(2, Password.this);
			}
		});
		password_textOK1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only lengths 4 to 6 inclusive are accepted. For example, "12345" (length 5) is
				// saved, while "123" only shows the rate toast.
				if (editText_pass.getText().toString().length() > 6
						|| editText_pass.getText().toString().length() < 4) {
					Toast.makeText(Password.this,
							resources.getString(R.string.rate),
							Toast.LENGTH_SHORT).show();
				} else {
					String pass = editText_pass.getText().toString();
					// The code is written to the DB before the composer opens, so it stays saved
					// even if the user never sends the SMS.
					bhelp.UPDATE(Constants.PASSWORD, pass,
							Strings(filename()));
					// The language is read again on each click, so a change saved elsewhere is
					// used at once.
					String language = bhelp.STATUE("language",
							Strings(filename()));
					String Chain = null;
					// Each listed language string picks its own prefix. For example, "1" with the
					// code 4321 gives CPassWordSMS_en + "4321". When no listed value matches,
					// Chain remains null and that becomes the body.
					if (language.equals("86")) {
						Chain = MESSAGE.CPassWordSMS_zh
								+ editText_pass.getText().toString();
					} else if (language.equals("1")) {
						Chain = MESSAGE.CPassWordSMS_en
								+ editText_pass.getText().toString();
					} else if (language.equals("7")) {
						Chain = MESSAGE.CPassWordSMS_ru
								+ editText_pass.getText().toString();
					} else if (language.equals("33")) {
						Chain = MESSAGE.CPassWordSMS_fr
								+ editText_pass.getText().toString();
					} else if (language.equals("49")) {
						Chain = MESSAGE.CPassWordSMS_de
								+ editText_pass.getText().toString();
					} else if (language.equals("31")) {
						Chain = MESSAGE.CPassWordSMS_nl
								+ editText_pass.getText().toString();
					} else if (language.equals("39")) {
						Chain = MESSAGE.CPassWordSMS_it
								+ editText_pass.getText().toString();
					} else if (language.equals("34")) {
						Chain = MESSAGE.CPassWordSMS_es
								+ editText_pass.getText().toString();
					} else if (language.equals("55")) {
						Chain = MESSAGE.CPassWordSMS_pt
								+ editText_pass.getText().toString();
					} else if (language.equals("45")) {
						Chain = MESSAGE.CPassWordSMS_da
								+ editText_pass.getText().toString();
					} else if (language.equals("46")) {
						Chain = MESSAGE.CPassWordSMS_sv
								+ editText_pass.getText().toString();
					} else if (language.equals("47")) {
						Chain = MESSAGE.CPassWordSMS_nb
								+ editText_pass.getText().toString();
					} else if (language.equals("358")) {
						Chain = MESSAGE.CPassWordSMS_fi
								+ editText_pass.getText().toString();
					} else if (language.equals("30")) {
						Chain = MESSAGE.CPassWordSMS_gr
								+ editText_pass.getText().toString();
					} else if (language.equals("36")) {
						Chain = MESSAGE.CPassWordSMS_hu
								+ editText_pass.getText().toString();
					} else if (language.equals("420")) {
						Chain = MESSAGE.CPassWordSMS_cs
								+ editText_pass.getText().toString();
					}
					String host = bhelp.STATUE("host_number",
							Strings(filename()));
					System.out.println(host);
					// An ACTION_SENDTO intent with an smsto: URI opens an SMS app with the
					// recipient and the sms_body text filled in. The message is sent from that
					// app, not by this code.
					Uri smsUri = Uri.parse("smsto:" + host);
					Intent it = new Intent(Intent.ACTION_SENDTO, smsUri);
					it.putExtra("sms_body", Chain);
					startActivity(it);
				}
			}
		});
		password_textOK2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The xiepoma code must be exactly 4 characters; any other length shows the rate1
				// toast and saves nothing.
				if (editText_xiepoma.getText().toString().length() != 4) {
					Toast.makeText(Password.this,
							resources.getString(R.string.rate1),
							Toast.LENGTH_SHORT).show();
				} else {
					String pass = editText_xiepoma.getText().toString();
					// This follows the same save-then-compose order as the password listener,
					// keyed by Constants.Xiepoma.
					bhelp.UPDATE(Constants.Xiepoma, pass, Strings(filename()));
					String language = bhelp.STATUE("language",
							Strings(filename()));
					String Chain = null;
					// This is the same language table as for the password, but with the
					// CXiepomaSMS prefixes.
					if (language.equals("86")) {
						Chain = MESSAGE.CXiepomaSMS_zh
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("1")) {
						Chain = MESSAGE.CXiepomaSMS_en
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("7")) {
						Chain = MESSAGE.CXiepomaSMS_ru
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("33")) {
						Chain = MESSAGE.CXiepomaSMS_fr
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("49")) {
						Chain = MESSAGE.CXiepomaSMS_de
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("31")) {
						Chain = MESSAGE.CXiepomaSMS_nl
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("39")) {
						Chain = MESSAGE.CXiepomaSMS_it
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("34")) {
						Chain = MESSAGE.CXiepomaSMS_es
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("55")) {
						Chain = MESSAGE.CXiepomaSMS_pt
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("45")) {
						Chain = MESSAGE.CXiepomaSMS_da
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("46")) {
						Chain = MESSAGE.CXiepomaSMS_sv
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("47")) {
						Chain = MESSAGE.CXiepomaSMS_nb
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("358")) {
						Chain = MESSAGE.CXiepomaSMS_fi
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("30")) {
						Chain = MESSAGE.CXiepomaSMS_gr
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("36")) {
						Chain = MESSAGE.CXiepomaSMS_hu
								+ editText_xiepoma.getText().toString();
					} else if (language.equals("420")) {
						Chain = MESSAGE.CXiepomaSMS_cs
								+ editText_xiepoma.getText().toString();
					}
					String host = bhelp.STATUE("host_number",
							Strings(filename()));
					System.out.println(host);
					// The message goes to the same host number as the password message, with the
					// xiepoma body.
					Uri smsUri = Uri.parse("smsto:" + host);
					Intent it = new Intent(Intent.ACTION_SENDTO, smsUri);
					it.putExtra("sms_body", Chain);
					startActivity(it);
				}
			}
		});
	}

	/**
	 * 界面按键返回处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through GC.getBackActivity with 2, as the cancel button does.
			GC.getBackActivity(2, Password.this);
			// finish closes this activity after the back navigation has been started.
			finish();
		}
		// Returns false for every key, back included, so the key event is reported as not handled.
		return false;
	}

	/**
	 * Shown when myhandler receives what == 10. It displays ReceiverMessage. OK waits one second on
	 * a new thread and then calls GC.getBackActivity(2, ...).
	 */
	public void Dialog() {
		// The dialog body is inflated from dialog_1, and its diaview is looked up from this
		// inflated view.
		final View textview_layout = getLayoutInflater().inflate(
				R.layout.dialog_1, (ViewGroup) this.findViewById(R.id.dialog_1));
		AlertDialog.Builder b = new AlertDialog.Builder(this)
				.setView(textview_layout)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The one-second wait runs on a new thread so the dialog's click
								// callback returns without blocking the thread that handles it.
								new Thread() {
									@Override
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										GC.getBackActivity(2, Password.this);
									}
								}.start();
							}
						});
		TextView dialogview = (TextView) textview_layout
				.findViewById(R.id.diaview);
		// The text is set after show; the view is already part of the dialog, so the update still
		// appears in it.
		b.show();
		dialogview.setText(ReceiverMessage);
	}

	/**
	 * 字符处理：单引号转义
	 */
	public String Strings(String s) {
		// The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
		return s;
	}

	class myhandler extends Handler {
		public myhandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 10 is acted on; any other message passes through the base Handler's empty
			// handleMessage and has no effect.
			if (msg.what == 10) {
				Dialog();
			}
		}
	}
}
