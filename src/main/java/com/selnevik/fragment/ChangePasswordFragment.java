/*
 * Lets a signed-in user change the account password. onCreateView inflates the form and takes over
 * the activity's title bar, whose back and confirm buttons, along with the eye toggle, are routed
 * to onClick. Two text watchers show live hints while typing: one for a new password that fails
 * SystemUtility.getIsSpecialPass, one for a mismatched confirmation. Confirming validates the
 * fields and posts the change through sendChangePassword. responseMsg handles success and failure
 * replies alike, caching the new password and leaving the screen on success, with popOnResume
 * deferring that exit when the fragment is not resumed.
 */
package com.selnevik.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selnevik.NativeAgent;
import com.selnevik.SystemUtility;
import com.selnevik.p70.R;
import com.selnevik.utils.SelnevikDialog;
import com.selnevik.utils.ToastUtil;

import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends AccountBaseFragment {

	private View view;

	/**
	 * Captured in onCreateView; pops this screen on back and after a successful change.
	 */
	private FragmentManager ftm;
	private TextView titleCenterTv;
	private Button  changpwdBtn, delpwdBtn;

	private EditText oldPwd, newPwd, conNewPwd;
	private TextView conNewPwd_tv;
	private ImageButton actionBack;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.selnevik_frag_changepassword,null);
		ftm = getFragmentManager();
		//显示标题栏相关的布局
		initActionTitle();
		initView();
		return view;
	}
	
	/**
	 * The title-bar views belong to the hosting activity rather than this fragment's layout, so
	 * they are found through getActivity(); both buttons send their clicks to this fragment's
	 * onClick.
	 */
	private void initActionTitle(){
		
		setActionTitle();

		ImageButton actionBack = (ImageButton) getActivity().findViewById(R.id.ip116s_title_left_imgb);
		actionBack.setColorFilter(getResources().getColor(R.color.white));
		ImageButton btn_right = (ImageButton)getActivity().findViewById(R.id.ip116s_title_right_imgb);
		btn_right.setVisibility(View.VISIBLE);
		TextView titleCenterTv = (TextView) getActivity().findViewById(R.id.ip116s_title_center_tv);
		
		btn_right.setImageResource(R.drawable.selnevik_ic_ok);
		btn_right.setOnClickListener(this);
		
		actionBack.setImageResource(R.drawable.ip116s_ic_back);
		
		actionBack.setVisibility(View.VISIBLE);
		actionBack.setOnClickListener(this);
		titleCenterTv.setVisibility(View.VISIBLE);
		titleCenterTv.setText(R.string.selnevik_main_left_accout_change);	
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ip116s_title_left_imgb) {
			ftm.popBackStack();
			return;
		} else if (id == R.id.ip116s_title_right_imgb) {
			// Checks run in order and stop at the first failure: empty old password, which alone
			// shows a toast, then empty new password, then a confirmation that differs, then the
			// SystemUtility.getIsSpecialPass rule. The mismatch and rule failures already show
			// hints set by the text watchers.
			String oldPwd1 = oldPwd.getText().toString();

			if (oldPwd1 == null || oldPwd1.equals("")) {
				ToastUtil
						.showToast(R.string.selnevik_toast_qingshurumima);
				return;
			}

			String newPwd1 = newPwd.getText().toString();
			if (newPwd1 == null || newPwd1.equals("")) {
				return;
			}

			String conNewPwd1 = conNewPwd.getText().toString();
			if (newPwd1 == null || newPwd1.equals("")) {

				return;
			}
			if (!newPwd1.equals(conNewPwd1)) {
				return;
			} else {
				if (!SystemUtility.getIsSpecialPass(conNewPwd1)) {
					return;
				}
			}

			// An empty cached user name stops the request; the name is sent as the account email.
			String userName = mApp.getCache().getUsername();

			if (userName.isEmpty())
				return;
			// Clears the mismatch hint before sending; the progress dialog shown next is closed by
			// responseMsg when a reply arrives.
			conNewPwd_tv.setText("");
			// 前提是用户的旧密码和新密码通过验证
				sendChangePassword(userName, oldPwd1, newPwd1);
				SelnevikDialog.showUploading.show(10*1000);

		}  else if (id == R.id.pwd_eye) {
			// isChecked starts false, so the first tap takes the else branch and shows the
			// passwords as plain text, and every tap flips it. Changing the transformation method
			// resets the cursor, hence the setSelection calls that move it back to the end.
			if (isChecked) {
				oldPwd
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				newPwd
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				conNewPwd
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				if(newPwd.getText().toString().length()!=0)
				{
					newPwd.setSelection(newPwd.length());
				}
				if(conNewPwd.getText().toString().length()!=0)
				{
					conNewPwd.setSelection(conNewPwd.length());
				}
			}else {
				oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				conNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				newPwd.setSelection(newPwd.length());
				conNewPwd.setSelection(conNewPwd.length());
			}
			// Places the new-password cursor at the trimmed length, so for "abc  " it lands at 3,
			// before the trailing spaces.
			String newPwdText = newPwd.getText().toString();
			if(newPwdText!=null){
				newPwdText = newPwdText.trim();
			}
			if( newPwdText != null && !newPwdText.equals("")){
				newPwd.setSelection(newPwdText.length());
				conNewPwd.setSelection(conNewPwd.length());
			}
			isChecked =!isChecked;
		}
	}


	/**
	 * True after an odd number of eye taps, while the fields show plain text; the next tap masks
	 * them again.
	 */
	private boolean isChecked = false;
	/**
	 * Set by responseMsg when a success arrives while the fragment is attached but not resumed;
	 * onResume then pops the screen.
	 */
	private boolean popOnResume = false;

	private void initView() {
		// pwa_tv is the rule hint for the new password and conNewPwd_tv the mismatch hint; both
		// start hidden or empty.
		TextView pwa_tv = (TextView) view.findViewById(R.id.pwa_tv);
		conNewPwd_tv = (TextView) view.findViewById(R.id.conNewPwd_tv);
		conNewPwd_tv.setText("");
		pwa_tv.setVisibility(View.GONE);
		oldPwd = (EditText) view.findViewById(R.id.oldPwdEditText);
		newPwd = (EditText) view.findViewById(R.id.newPwdEditText);
		conNewPwd = (EditText) view
				.findViewById(R.id.conNewPwdEditText);
		view.findViewById(R.id.pwd_eye).setOnClickListener(this);

		newPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			// Runs after each edit of the new password. The rule hint shows only for non-empty
			// text that fails getIsSpecialPass. The mismatch hint is updated only once a
			// confirmation has been typed, so editing this field alone never shows it.
			@Override
			public void afterTextChanged(Editable s) {
				int size = s.length();
				String str = s.toString();
				if (size > 0) {
					if (!SystemUtility
							.getIsSpecialPass(str)) {
						pwa_tv.setVisibility(View.VISIBLE);

					} else {
						pwa_tv.setVisibility(View.GONE);
					}
				} else {
					pwa_tv.setVisibility(View.GONE);
				}
				String conPwd = conNewPwd.getText().toString();
				if (!TextUtils.isEmpty(conPwd)) {
					if (TextUtils.equals(str, conPwd)) {
						conNewPwd_tv.setText("");
					} else {
						conNewPwd_tv
								.setText(getString(R.string.selnevik_toast_liangcimimashurubuyizhi));
					}
				}
			}
		});

		// The confirmation field checks on every change, even when empty: clearing it while the
		// new password has text shows the mismatch hint.
		conNewPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String pwd = newPwd.getText().toString();
				String conPwd = conNewPwd.getText().toString();
				if (TextUtils.equals(pwd, conPwd)) {
					conNewPwd_tv.setText("");
				} else {
					conNewPwd_tv
							.setText(getString(R.string.selnevik_toast_liangcimimashurubuyizhi));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Sends userEmail, oldPw and newPw as a JSON body over HTTPS using the helper's socket
	 * factory. Both reply paths pass the new password on to responseMsg so it can be cached on
	 * success.
	 */
	private void sendChangePassword(String username, String oldPwd, String newPwd){
		final String newPassword = newPwd;
		JSONObject obj = new JSONObject();
		try {
			obj.put("userEmail", username);
			obj.put("oldPw", oldPwd);      
			obj.put("newPw", newPwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ByteArrayEntity body = SystemUtility.getJsonEntity(obj);
		
		String newUrl = SystemUtility.getChangePasswordUrl();

		Log.e("--------00","newUrl" + newUrl);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setSSLSocketFactory(SystemUtility.getMySSLSocketFactory());// https
		client.post(getActivity(), newUrl, body, "application/json",new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				responseMsg(response.toString(), newPassword);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// A failure without a JSON body passes an empty string, which JSONObject rejects,
				// so responseMsg shows the generic failure from getFailType("").
				responseMsg(errorResponse != null ? errorResponse.toString() : "", newPassword);
			}
		});
	}
	
	private void responseMsg(String response, String newPwd1){
		Log.e("------","----response++" + response);
		SelnevikDialog.showUploading.close();
		try {
			JSONObject resultObj = new JSONObject(response);
			String status = null;
			// Reads status if present; when it is absent, the getString below throws JSONException
			// and the catch shows the generic failure.
			for (Iterator<String> iterator = resultObj.keys(); iterator.hasNext();) {
				String key = iterator.next();
				if (key.equals("status")) {
					status = resultObj.getString(key);
				}
			}

			if (status == null) {
				resultObj = new JSONObject(response);
				status = resultObj.getString("status");
			}

			if (status.equals("200")) {
				ToastUtil.showToast(R.string.selnevik_toast_mimaxiugaichenggong);
				mApp.getCache().setPassword(newPwd1);
				// Left before the answer came: gone already (nothing to pop), or stopped, where the
				// pop waits for onResume.
				if (isResumed()) ftm.popBackStack(); else popOnResume = isAdded();

			} else {
				// On failure, a new password equal to the cached one is reported with type "464";
				// otherwise the server's status picks the message.
				String cachedPwd = mApp.getCache().
						getPassword();
				if(newPwd1.equals(cachedPwd)){
					SelnevikDialog.showMessageDialog(SystemUtility.getFailType("464"));
					
				}else {
					SelnevikDialog.showMessageDialog(SystemUtility.getFailType(status));
				}

		} 

		} catch (JSONException e) {
			SelnevikDialog.showMessageDialog(SystemUtility.getFailType(""));
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if (popOnResume) ftm.popBackStack();
	}



}
