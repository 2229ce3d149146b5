package com.meltazo.ip6.activity;

/*
 * STAND-IN: the IP116 camera app's main screen is not part of this code. This plain screen stands
 * in for it so that IP116TypeActivity's IP116 choice has somewhere to go: a title and a back
 * button that finishes.
 */

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltazo.x500en.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(R.string.ip116_standin_title);
		title.setTextSize(22);
		layout.addView(title);
		TextView text = new TextView(this);
		text.setText(R.string.ip116_standin_text);
		layout.addView(text);
		Button back = new Button(this);
		back.setText(R.string.ip116_standin_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(back);
		setContentView(layout);
	}
}
