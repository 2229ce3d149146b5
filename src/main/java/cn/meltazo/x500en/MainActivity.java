package cn.meltazo.x500en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.meltazo.x500en.unti.GC;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Splash screen. It stores the display size in GC, then after 3 s opens ShowEdit with extra
 * "kai"="t" and finishes, unless it was left with back before then.
 */
public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.enter);
		DisplayMetrics dm=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		GC.displayWidth=dm.widthPixels;
	    GC.displayHeight=dm.heightPixels;
		// The wait runs on a plain thread so the UI thread is not blocked. If interrupted, it
		// moves on at once.
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Left with back during the wait: the app is closed, so nothing opens.
				if (MainActivity.this.isFinishing()) {
					return;
				}
				Intent intent = new Intent(MainActivity.this, ShowEdit.class);
				intent.putExtra("kai", "t");
				startActivity(intent);
				MainActivity.this.finish();
			}
		}.start();
	}
	// Picks a holiday splash background from the current month and day
	private void jieri() {
		ImageView view = (ImageView) findViewById(R.id.view);
		SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
		String date = sdf.format(new Date());
		// Prefixing a fixed year turns the month and day into a comparable int, e.g. 24 December
		// gives 20141224.
		String time = "2014" + date;
		int chun = Integer.parseInt(time);
		System.out.println(chun);

		if ((chun >= 20141220) && (chun <= 20141226)) {
			view.setBackgroundResource(R.drawable.view_2);
		} else if ((chun >= 20141227) && (chun <= 20141231)
				|| (chun >= 20140101) && (chun <= 20140102)) {
			view.setBackgroundResource(R.drawable.view_3);
		} else if ((chun >= 20140415) && (chun <= 20140421)) {
			view.setBackgroundResource(R.drawable.view_4);
		} else if ((chun >= 20141026) && (chun <= 20141101)) {
			view.setBackgroundResource(R.drawable.view_5);
		} else if ((chun >= 20141122) && (chun <= 20141128)) {
			// Dates outside every range keep the background set by the layout.
			view.setBackgroundResource(R.drawable.view_6);
		}
	}

}
