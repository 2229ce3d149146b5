/*
 * Every subclass joins the shared Meltazo activity list on create and leaves it on destroy, and
 * listens for screen on/off through ScreenObserver. The lock screen starts with ONOFF "2" only
 * when the stored PassNum is four characters long. Static flags are shared by all subclasses:
 * isScreen arms the screen-off lock, userLeftApp links onUserLeaveHint to the next onRestart, and
 * isInIp116 skips one restart check.
 */
package com.meltazo.ip6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltazo.ip6.screenLock.CGF;
import com.meltazo.ip6.screenLock.PassActivity;
import com.meltazo.ip6.screenLock.ScreenObserver;

/**
 * Base activity that registers with Meltazo. It opens PassActivity as a lock when the screen turns
 * off or the app is restarted after the user left it, if PassNum is four characters.
 */
public class BaseActivity extends Activity {

	protected final String TAG = this.getClass().getSimpleName();
	protected Activity context;
	protected Meltazo meltazo;
	
	private ScreenObserver mScreenObserver;
	/**
	 * Set by any screen-on callback. Because it is static, the first activity to handle a
	 * screen-off clears it, so one screen-off launches the lock once.
	 */
	public static boolean isScreen;		
	public static boolean isInIp116;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.meltazo = Meltazo.getInstance();
		meltazo.addActivity(this);

		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
				doSomethingOnScreenOn();
			}

			@Override
			public void onScreenOff() {
				doSomethingOnScreenOff();
			}
		});
	}

	private void doSomethingOnScreenOn() {
		System.out.println("Screen is on");
		isScreen = true;
	}

	private void doSomethingOnScreenOff() {
		if(isScreen){
			System.out.println("Screen is off");
			isScreen = false;
			// PassONOFF is stored as "2" before launching, matching the ONOFF extra passed in the
			// bundle.
			if(CGF.getSaveData("PassNum").length() == 4){
				CGF.setSaveData("PassONOFF", "2");
				Intent mIntent = new Intent(Meltazo.getInstance(), PassActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("ONOFF", "2");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
				System.out.println("跳转----------------------》");
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Meltazo.userLeftApp = false;
		context = this;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mScreenObserver != null) {
			// Undoes the observer and Meltazo registrations made in onCreate.
			mScreenObserver.stopScreenStateUpdate();
		}
		meltazo.removeActivity(this);
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// onRestart runs before onResume, so it still sees this true value and can show the lock
		// before onResume resets it.
		Meltazo.userLeftApp = true;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		context = this;
		// A set flag suppresses exactly one restart lock and is cleared here.
		if(isInIp116){
			isInIp116 = false;
		}else{
			Meltazo.getInstance();
			if(Meltazo.userLeftApp){
				if(CGF.getSaveData("PassNum").length() == 4){
					CGF.setSaveData("PassONOFF", "2");
					Intent mIntent = new Intent(Meltazo.getInstance(), PassActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("ONOFF", "2");
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
				}
			}
		}
	}
	
}
