/*
 * Chooser screen between two device types. ip116_rlt opens MainActivity of com.meltazo.ip6 and
 * ip116plus_rlt opens LoginActivity. Both finish this screen and set isInIp116, a field from
 * BaseActivity, to true, while the back button only finishes. appStart is true from onResume until
 * onStop, and it limits alarm popups to that time. The bus registration in onCreate is undone in
 * onDestroy.
 */
package cn.meltazo.x500en;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.activity.LoginActivity;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

public class IP116TypeActivity extends BaseActivity {
	
	private boolean appStart = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ip116type);
		EventBusFactory.getInstance().register(this);
		PushMsgService.DialogHashMap.clear();
		PushMsgService.ButtonHashMap.clear();
		RelativeLayout ip116_rlt = (RelativeLayout) findViewById(R.id.ip116_rlt);
		ip116_rlt.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent i=new Intent(IP116TypeActivity.this,com.meltazo.ip6.activity.MainActivity.class);
				startActivity(i);
				IP116TypeActivity.this.finish();
				// finish() only schedules the close, so this assignment still runs after it.
				isInIp116 = true;
			}
		});
		
		RelativeLayout ip116plus_rlt = (RelativeLayout) findViewById(R.id.ip116plus_rlt);
		ip116plus_rlt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(IP116TypeActivity.this,LoginActivity.class);
				startActivity(i);
				IP116TypeActivity.this.finish();
				isInIp116 = true;
			}
		});
		Button ip116back = (Button) findViewById(R.id.ip116back);
		ip116back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back closes the screen without changing isInIp116.
				finish();
			}
		});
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
	 * Builds an alarm popup only while the screen is started and only for ids that isP70Device
	 * accepts.
	 */
	public void onEventMainThread(OnAlarmPushMsgEvent alarm) {
		if(appStart){
			String date = alarm.getTime();
			String deviceName = alarm.getName();
			String deviceId = alarm.getDeviceId();
			if(SystemUtility.isP70Device(deviceId)){
				PushMsgService.showBuild(deviceId,date,deviceName, IP116TypeActivity.this);
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusFactory.getInstance().unregister(this);
	}

}
