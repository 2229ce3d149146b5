/*
 * Shows either the sign-in form or, once the account cache holds a password, the signed-in
 * account. Sign-in posts the email and password as JSON to the account server. responseMsg closes
 * the wait dialog; on status "200" it stores the account, starts PushMsgService and switches to
 * the signed-in view, and on any other status it shows that status's text. While resumed, the
 * screen also shows alarm pushes from the event bus for P70 devices. It joins Meltazo's list and
 * the event bus in onCreate and leaves both in onDestroy.
 */
package com.selnevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.meltazo.ip6.Meltazo;
import com.selnevik.NativeAgent;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.fragment.ChangePasswordFragment;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.p70.R;
import com.selnevik.utils.EventBusFactory;
import com.selnevik.utils.SelnevikDialog;
import com.selnevik.utils.ToastUtil;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in to the P70 account server. Signed in (the cache holds a password), it shows the account
 * and its "Change password" entry, which opens ChangePasswordFragment on the back stack.
 */
public class LoginActivity extends FragmentActivity implements OnClickListener {

	private Meltazo meltazo;
	private NativeAgent mApp;
	private FragmentManager ftm;
	private View loginForm, signedView;
	private EditText emailEt, pwdEt;
	private TextView accountTv;
	/**
	 * True from onResume until onStop, and onEventMainThread shows alarms only during that span.
	 */
	private boolean appStart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selnevik_login);
		meltazo = Meltazo.getInstance();
		meltazo.addActivity(this);
		EventBusFactory.getInstance().register(this);
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		mApp = NativeAgent.getInstance();
		ftm = getSupportFragmentManager();
		// Back from ChangePasswordFragment: the signed-in view and its title bar come back.
		ftm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Zero entries means ChangePasswordFragment was popped, so signedView, which was
				// hidden when the fragment was added, is shown again.
				if (ftm.getBackStackEntryCount() == 0) {
					showSignedIn();
				}
			}
		});

		loginForm = findViewById(R.id.selnevik_login_form);
		signedView = findViewById(R.id.selnevik_login_signed);
		emailEt = (EditText) findViewById(R.id.selnevik_login_email);
		pwdEt = (EditText) findViewById(R.id.selnevik_login_pwd);
		accountTv = (TextView) findViewById(R.id.selnevik_login_account);
		Button loginBtn = (Button) findViewById(R.id.selnevik_login_btn);
		loginBtn.setOnClickListener(this);
		findViewById(R.id.selnevik_login_change_pw).setOnClickListener(this);

		String pwd = mApp.getCache().getPassword();
		// An empty stored password means nobody is signed in, and the cache returns "" when no
		// password is stored.
		if (pwd != null && pwd.length() != 0) {
			// Signed in before: the alarms of the account are listened for again
			startService(new Intent(this, PushMsgService.class));
			showSignedIn();
		} else {
			initTitle(R.string.selnevik_login_title);
		}
	}

	private void initTitle(int titleId) {
		ImageButton actionBack = (ImageButton) findViewById(R.id.ip116s_title_left_imgb);
		actionBack.setImageResource(R.drawable.ip116s_ic_back);
		actionBack.setVisibility(View.VISIBLE);
		actionBack.setOnClickListener(this);
		ImageButton btn_right = (ImageButton) findViewById(R.id.ip116s_title_right_imgb);
		btn_right.setVisibility(View.GONE);
		// Clearing the listener stops the hidden right button from reacting.
		btn_right.setOnClickListener(null);
		TextView titleCenterTv = (TextView) findViewById(R.id.ip116s_title_center_tv);
		titleCenterTv.setText(titleId);
	}

	private void showSignedIn() {
		initTitle(R.string.selnevik_login_title);
		loginForm.setVisibility(View.GONE);
		signedView.setVisibility(View.VISIBLE);
		accountTv.setText(mApp.getCache().getUsername());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ip116s_title_left_imgb) {
			finish();
		} else if (id == R.id.selnevik_login_btn) {
			// Only the email is trimmed, so spaces in the password are kept as typed.
			String email = emailEt.getText().toString().trim();
			String pwd = pwdEt.getText().toString();
			if (email.equals("") || pwd.equals("")) {
				ToastUtil.showToast(R.string.selnevik_toast_login_empty);
				return;
			}
			// The wait dialog opens before the request, and responseMsg closes it on every answer
			// path.
			SelnevikDialog.showUploading.show(10 * 1000);
			sendLogin(email, pwd);
		} else if (id == R.id.selnevik_login_change_pw) {
			// Hidden so that the fragment shows in the container on its own, and the back-stack
			// listener shows it again later.
			signedView.setVisibility(View.GONE);
			ftm.beginTransaction()
					.add(R.id.selnevik_login_container, new ChangePasswordFragment())
					.addToBackStack(null)
					.commit();
		}
	}

	private void sendLogin(final String email, final String pwd) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("userEmail", email);
			obj.put("password", pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ByteArrayEntity body = SystemUtility.getJsonEntity(obj);

		AsyncHttpClient client = new AsyncHttpClient();
		client.setSSLSocketFactory(SystemUtility.getMySSLSocketFactory());
		client.post(this, SystemUtility.getLoginUrl(), body, "application/json", new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A response without a status gives "" through optString, which then counts as a
				// failure.
				responseMsg(response.optString("status"), email, pwd);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				// An error body that carries a status such as "460" passes it on for its own
				// message, and without one the generic text is shown.
				responseMsg(errorResponse != null ? errorResponse.optString("status") : "", email, pwd);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// A response that is not JSON has no status, so it falls through to the generic
				// failure text.
				responseMsg("", email, pwd);
			}
		});
	}

	private void responseMsg(String status, String email, String pwd) {
		SelnevikDialog.showUploading.close();
		// Only "200" signs in, and any other string, "" included, goes to getFailType.
		if (status.equals("200")) {
			mApp.getCache().setUsername(email);
			mApp.getCache().setPassword(pwd);
			// The service is started here, as onCreate does when a password is stored, so alarms
			// for this account begin to arrive.
			startService(new Intent(this, PushMsgService.class));
			showSignedIn();
		} else {
			SelnevikDialog.showMessageDialog(SystemUtility.getFailType(status));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		appStart = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		appStart = false;
	}

	/**
	 * Same rule as the other screens: only P70 device ids, and only while appStart is true.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent alarm) {
		if (appStart) {
			String deviceId = alarm.getDeviceId();
			if (SystemUtility.isP70Device(deviceId)) {
				PushMsgService.showBuild(deviceId, alarm.getTime(), alarm.getName(), LoginActivity.this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops events reaching a destroyed activity, and removing it keeps
		// Meltazo's list to open activities only.
		EventBusFactory.getInstance().unregister(this);
		meltazo.removeActivity(this);
	}
}
