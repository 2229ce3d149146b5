package com.meltazo.ip6.screenLock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.meltazo.x500en.R;

import com.meltazo.ip6.Meltazo;

/**
 * The lock password screen. The extra "ONOFF" says what it does: "1" sets a new password (typed
 * twice), "0" turns the lock off (current password), "2" is the lock itself (current password;
 * back leaves the app).
 */
public class PassActivity extends Activity {
	private String onoff;
	private TextView passTitle, passPrompt;
	private EditText passEdit;
	private Button passOk;
	// The first entry while a new password is set
	private String firstPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pass);
		onoff = getIntent().getStringExtra("ONOFF");
		passTitle = (TextView) findViewById(R.id.pass_title);
		passPrompt = (TextView) findViewById(R.id.pass_prompt);
		passEdit = (EditText) findViewById(R.id.pass_edit);
		passOk = (Button) findViewById(R.id.pass_ok);
		if ("1".equals(onoff)) {
			passTitle.setText(R.string.pass_title_on);
		} else if ("0".equals(onoff)) {
			passTitle.setText(R.string.pass_title_off);
		} else {
			passTitle.setText(R.string.pass_title_lock);
		}
		passPrompt.setText(R.string.pass_prompt_enter);
		passOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done(passEdit.getText().toString());
			}
		});
	}

	private void done(String pass) {
		passEdit.setText("");
		if ("1".equals(onoff)) {
			if (pass.length() != 4) {
				Toast.makeText(this, R.string.pass_four_digits, Toast.LENGTH_SHORT).show();
			} else if (firstPass == null) {
				firstPass = pass;
				passPrompt.setText(R.string.pass_prompt_again);
			} else if (firstPass.equals(pass)) {
				CGF.setSaveData("PassNum", pass);
				CGF.setSaveData("PassONOFF", "1");
				finish();
			} else {
				firstPass = null;
				passPrompt.setText(R.string.pass_prompt_enter);
				Toast.makeText(this, R.string.pass_differ, Toast.LENGTH_SHORT).show();
			}
		} else if (pass.equals(CGF.getSaveData("PassNum"))) {
			if ("0".equals(onoff)) {
				CGF.setSaveData("PassNum", "");
				CGF.setSaveData("PassONOFF", "0");
			} else {
				CGF.setSaveData("PassONOFF", "1");
			}
			finish();
		} else {
			Toast.makeText(this, R.string.pass_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		if ("2".equals(onoff)) {
			// On the lock, back leaves the app instead of entering it
			Meltazo.getInstance().finishAll();
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
