/*
 * Lets the user add a host record or edit one, as a name and a number, then returns to ShowEdit.
 * onCreate registers with the event bus, clears the dialog and button maps in PushMsgService,
 * finds the views and fills both fields from the "account" extra and the number stored for it. The
 * done button either updates the row found for the original account through nameandnumber, or
 * checks the typed values for duplicates and inserts a new row. appStart is true from onResume
 * until onStop, and alarm events act only while it is set. The register call in onCreate is paired
 * with unregister in onDestroy.
 */
package cn.meltazo.x500en;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

public class EditAccount extends BaseActivity {
	private boolean appStart = false;
	public EditText hostname, hostnumber;
	public ImageView imageView,  image_host, image_host1;
	public TextView Account, texthost, texthostno;
	public Button cancel, done;
	/**
	 * username is the "account" extra: the name of the record being edited, or null when adding.
	 * done uses it again to find the row id.
	 */
	public String stringname, stringnumber, username;

	public Resources resources;
	public DBhelp bhelp;
	public ImageView imageView1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editaccount);
		EventBusFactory.getInstance().register(this);
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		findViews();

		resources = this.getResources();
		bhelp = new DBhelp(this);
		Intent intent = getIntent();
		username = intent.getStringExtra("account");
		// Only whether the "editaccount" extra is present matters. When it is, the title becomes
		// the EditAccount string; otherwise the title from the layout stays.
		if (intent.getStringExtra("editaccount") != null) {
			Account.setText(resources.getString(R.string.EditAccount));
		}
		hostname.setText(username);
		String host_number = null;
		// SQLite refuses a null bind value, so a null account looks up the empty name, which no
		// row has.
		if (username != null) {
			host_number = bhelp.STATUE("host_number", Strings(username));

			hostnumber.setText(host_number);
		} else {
			hostnumber.setText(bhelp.STATUE("host_number", ""));
		}
	}

	public void findViews() {

		imageView = (ImageView) findViewById(R.id.view);
		cancel = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		Account = (TextView) findViewById(R.id.account);
		hostname = (EditText) findViewById(R.id.enterhost);
		hostnumber = (EditText) findViewById(R.id.enterhostno);
		System.out.println("msg---"+hostname.getTextSize()+"---"+hostnumber.getTextSize());
		texthost = (TextView) findViewById(R.id.texthost);
		texthostno = (TextView) findViewById(R.id.texthostno);
		image_host = (ImageView) findViewById(R.id.image_host);
		image_host1 = (ImageView) findViewById(R.id.image_host1);

		hostname.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

				// The label texthost is 15 when the edited text s has text and 13 when it is empty.
				if (s.length() > 0) {
					texthost.setTextSize(15);
				} else {
					texthost.setTextSize(13);
				}
			}
		});

		hostnumber.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

				// Same rule for the number label: 15 when texthostno's field has text, 13 when it
				// is empty.
				if (s.length() > 0) {
					texthostno.setTextSize(15);
				} else {
					texthostno.setTextSize(13);
				}
			}
		});
		// Listener must run after the views are found, since it calls setOnClickListener on cancel
		// and done, which are null before then.
		Listener();
	}

	public void Listener() {
		cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Cancel saves nothing. It reopens ShowEdit and finishes this screen, so
				// EditAccount does not stay on the back stack.
				Intent intent = new Intent(EditAccount.this, ShowEdit.class);
				startActivity(intent);
				EditAccount.this.finish();
			}
		});

		done.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				stringname = hostname.getText().toString();
				stringnumber = hostnumber.getText().toString();

				// Both lookups run before the emptiness check. Name and number are passed as
				// typed.
				String text = bhelp.Hostname("host_name", Strings(stringname));
				String number = bhelp.Hostname("host_number", stringnumber);
				// Both fields must be non-empty. For example, name "Home" with an empty number
				// skips every save and shows the R.string.message toast.
				if (!"".equals(stringname) && !"".equals(stringnumber)) {

					if (!"".equals(stringname) || !"".equals(stringnumber)) {
						String rowId = null;
						// rowId is the id stored for the account this screen was opened with; when
						// that is null the lookup uses "".
						if (username != null) {
							rowId = bhelp.STATUE("id",
									Strings(username));
						} else {
							rowId = bhelp.STATUE("id", "");
						}
						// A non-empty id means an existing record is edited, so its name and
						// number are overwritten in place. An empty id means a new record, which
						// is first checked against the earlier lookups. If the typed name "Home"
						// equals text, the hostnameexists toast shows and the name field is
						// cleared. The number is checked only after the name passes, so at most
						// one toast appears, and nothing is saved until both are unique.
						if (rowId.length() >= 1) {

							bhelp.nameandnumber(Strings(stringname), stringnumber, rowId);
							Intent intent = new Intent(EditAccount.this,
									ShowEdit.class);
							startActivity(intent);
							EditAccount.this.finish();
						} else {
							if (hostname.getText().toString().equals(text)) {
								Toast.makeText(EditAccount.this,
										resources.getString(R.string.hostnameexists),
										Toast.LENGTH_SHORT).show();
								hostname.setText("");
							} else {
								if (hostnumber.getText().toString().equals(number)) {
									Toast.makeText(EditAccount.this,
											resources.getString(R.string.hostnoexists),
											Toast.LENGTH_SHORT).show();
									hostnumber.setText("");
								} else {
									// The name goes to insert as typed, as on the update path
									// above.
									bhelp.insert(stringname, stringnumber);

									Intent intent = new Intent(
											EditAccount.this, ShowEdit.class);
									startActivity(intent);
									EditAccount.this.finish();
								}
							}
						}
					}
				} else {
					Toast.makeText(EditAccount.this,resources.getString(R.string.message), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Back goes to ShowEdit like cancel. The method returns false for every key, so other keys
	 * still reach default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(EditAccount.this, ShowEdit.class);
			startActivity(intent);
			EditAccount.this.finish();
		}
		return false;
	}
	// The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
	public String Strings(String string) {
		return string;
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

	/**
	 * Receives the alarm events posted on the bus this activity joined in onCreate. It acts only
	 * while appStart is set, and only for device ids that isP70Device accepts, handing time, name
	 * and id to PushMsgService.showBuild with this activity.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent onAlarmPushMsgEvent) {
		if(appStart){
			String date = onAlarmPushMsgEvent.getTime();
			String deviceName = onAlarmPushMsgEvent.getName();
			String deviceId = onAlarmPushMsgEvent.getDeviceId();
			if(SystemUtility.isP70Device(deviceId)){
				PushMsgService.showBuild(deviceId,date,deviceName, EditAccount.this);
			}
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusFactory.getInstance().unregister(this);
	}
}
