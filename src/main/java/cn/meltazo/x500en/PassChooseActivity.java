/*
 * Lets the user choose whether the passcode lock should be on or off and then hands that choice to
 * PassActivity. The int field tag holds the current choice. onResume sets tag from the stored
 * "PassNum" value, the two row listeners change it, and the done listener reads it into the
 * "ONOFF" extra. Each of those places also repaints both rows, so the highlighted row and tag stay
 * in step. Cancel and the back key leave for ShowEdit and close this screen.
 */
package cn.meltazo.x500en;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;

import com.meltazo.ip6.BaseActivity;
import com.meltazo.ip6.screenLock.CGF;
import com.meltazo.ip6.screenLock.PassActivity;

public class PassChooseActivity extends BaseActivity {
	private int displayWidth, displayHeight;
	private Button cancel, done;
	private LinearLayout chooseLinearOn, chooseLinearOff;
	private TextView chooseTextOn, chooseTextOff;
	private ImageView chooseImageOn, chooseImageOff;
	private Handler handler;
	// 0——>选择关  1-->选择开
	private int tag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_passchoose);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		// findViews looks views up in the layout set just above and then registers listeners, so
		// it must run after setContentView.
		findViews();
	}

	protected void onResume() {
		super.onResume();
		// The preselection is recomputed on every resume, so coming back from PassActivity shows
		// whatever is stored now. A saved "PassNum" of exactly 4 characters counts as on; any
		// other length, including none, counts as off.
		if (CGF.getSaveData("PassNum").length() == 4) {
			chooseImageOn.setVisibility(View.VISIBLE);
			chooseImageOff.setVisibility(View.INVISIBLE);
			chooseTextOn.setTextColor(getResources().getColor(R.color.write));
			chooseTextOff
					.setTextColor(getResources().getColor(R.color.huilist));
			chooseLinearOn.setBackgroundResource(R.drawable.language_1_b);
			chooseLinearOff.setBackgroundResource(R.drawable.language_3_a);
			// tag is resynchronised with the repainted rows so that done sends the choice that is
			// shown.
			tag = 1;
		} else {
			chooseImageOn.setVisibility(View.INVISIBLE);
			chooseImageOff.setVisibility(View.VISIBLE);
			chooseTextOn
					.setTextColor(getResources().getColor(R.color.huilist));
			chooseTextOff
					.setTextColor(getResources().getColor(R.color.write));
			chooseLinearOn.setBackgroundResource(R.drawable.language_1_a);
			chooseLinearOff.setBackgroundResource(R.drawable.language_3_b);
			tag = 0;
		}
	}

	private void findViews() {
		cancel = (Button) findViewById(R.id.cancel);
		done = (Button) findViewById(R.id.done);
		chooseLinearOn = (LinearLayout) findViewById(R.id.chooseLinearOn);
		chooseLinearOff = (LinearLayout) findViewById(R.id.chooseLinearOff);
		chooseTextOn = (TextView) findViewById(R.id.chooseTextOn);
		chooseTextOff = (TextView) findViewById(R.id.chooseTextOff);
		chooseImageOn = (ImageView) findViewById(R.id.chooseImageOn);
		chooseImageOff = (ImageView) findViewById(R.id.chooseImageOff);
		// Listeners are attached last because their bodies use the view fields assigned above.
		listener();
	}

	private void loadLayout() {
		LinearLayout.LayoutParams lPBtnLP = new LinearLayout.LayoutParams(
				GC.getWidth(182), GC.getHeight(74));
		lPBtnLP.topMargin = 10;
		lPBtnLP.bottomMargin = 10;
		lPBtnLP.leftMargin = 20;
		cancel.setLayoutParams(lPBtnLP);
		lPBtnLP = new LinearLayout.LayoutParams(GC.getWidth(182),
				GC.getHeight(74));
		lPBtnLP.topMargin = 10;
		lPBtnLP.bottomMargin = 10;
		lPBtnLP.rightMargin = 20;
		done.setLayoutParams(lPBtnLP);
		lPBtnLP = new LinearLayout.LayoutParams(GC.getWidth(657),
				GC.getHeight(137));
		lPBtnLP.gravity = Gravity.CENTER;
		chooseLinearOn.setLayoutParams(lPBtnLP);
		chooseLinearOff.setLayoutParams(lPBtnLP);
		lPBtnLP = new LinearLayout.LayoutParams(GC.getWidth(36),
				GC.getHeight(30));
		lPBtnLP.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		lPBtnLP.rightMargin = 20;
		chooseImageOn.setLayoutParams(lPBtnLP);
		chooseImageOff.setLayoutParams(lPBtnLP);
	}

	private void listener() {
		// 取消密码设置
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel opens ShowEdit with "dailog" set to "0". It then finishes this activity
				// so it is not left on the back stack.
				Intent intent = new Intent(PassChooseActivity.this,
						ShowEdit.class);
				intent.putExtra("dailog", "0");
				startActivity(intent);
				finish();
			}
		});
		// 设置密码
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tag is passed on as the string "1" or "0" under "ONOFF". This activity is not
				// finished, so returning to it runs onResume again and re-reads the stored
				// passcode.
				if (tag == 1) {
					// 页面
					Intent intent = new Intent(PassChooseActivity.this,
							PassActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("ONOFF", "1");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// 页面
					Intent intent = new Intent(PassChooseActivity.this,
							PassActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("ONOFF", "0");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		chooseLinearOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the on row gives the same visuals and tag as onResume's on branch, but
				// nothing is saved. The choice only takes effect when done is pressed.
				chooseLinearOn.setBackgroundResource(R.drawable.language_1_b);
				chooseLinearOff.setBackgroundResource(R.drawable.language_3_a);
				chooseImageOn.setVisibility(View.VISIBLE);
				chooseImageOff.setVisibility(View.INVISIBLE);
				chooseTextOn.setTextColor(getResources()
						.getColor(R.color.write));
				chooseTextOff.setTextColor(getResources().getColor(
						R.color.huilist));
				tag = 1;
			}
		});

		chooseLinearOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This mirrors onResume's off branch and likewise only changes tag and the
				// visuals.
				chooseImageOn.setVisibility(View.INVISIBLE);
				chooseImageOff.setVisibility(View.VISIBLE);
				chooseTextOn
						.setTextColor(getResources().getColor(R.color.huilist));
				chooseTextOff
						.setTextColor(getResources().getColor(R.color.write));
				chooseLinearOn.setBackgroundResource(R.drawable.language_1_a);
				chooseLinearOff.setBackgroundResource(R.drawable.language_3_b);
				tag = 0;
			}
		});
	}

	/**
	 * 界面按键返回处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the cancel button: it opens ShowEdit with the same extra and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 页面跳转
			Intent intent = new Intent(PassChooseActivity.this, ShowEdit.class);
			intent.putExtra("dailog", "0");
			startActivity(intent);
			finish();
		}
		// Only back is consumed; other keys, volume among them, keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
