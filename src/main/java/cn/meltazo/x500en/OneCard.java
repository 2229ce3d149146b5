/*
 * Screen for editing the one-key value (Constants.ONECARD) of the current host and sending it by
 * SMS. The current host is the "name" entry of the "filename" preferences, read again by
 * filename() on every use. Done stores text of at most 20 characters, picks a message prefix from
 * the host's stored language code, and opens an SMS app addressed to the host number. myhandler
 * runs on the looper of onCreate's thread and opens Dialog when a message's what is 10. Cancel and
 * back both call GC.getBackActivity(1, this).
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class OneCard extends BaseActivity {
	ProgressDialog myprogress;
	/**
	 * Delivers messages on the looper captured in onCreate. Only what == 10 has an effect.
	 */
	myhandler handler;
	private Button cancel, finish;
	private EditText editText;
	DBhelp bhelp;
	Resources resources;
	String ReceiverMessage;
	public LinearLayout onecardLinear;
	public ImageView onecardImage;
	SharedPreferences sp;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.onecard);
		bhelp=new DBhelp(this);
		FindView();
		resources=this.getResources();
		Listeners();
		
	// onCreate runs on the main thread, so Dialog, reached from handleMessage, builds its views on
	// that thread.
	Looper looper = Looper.myLooper();
		handler = new myhandler(looper);
		// The record key is the "name" value in the "filename" preferences, "" when unset.
		editText.setText( bhelp.STATUE(Constants.ONECARD, Strings(filename())));
	}
	public void FindView() {
		cancel = (Button) findViewById(R.id.cancel);
		finish = (Button) findViewById(R.id.done);
		editText = (EditText) findViewById(R.id.edittext);
		onecardLinear=(LinearLayout)findViewById(R.id.onecardLinear);
		onecardImage=(ImageView)findViewById(R.id.onecardImage);
	}
	public void Listeners() {cancel.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			GC.getBackActivity(1,OneCard.this);
		}
	});
	finish.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {

			// More than 20 characters shows the notice toast and saves nothing. Exactly 20 is
			// accepted.
			if (editText.getText().toString().length() > 20) {
				Toast.makeText(OneCard.this, resources.getString(R.string.notice), Toast.LENGTH_SHORT).show();
			} else {
				// The value is stored before the SMS is composed, so it stays saved even if the
				// user leaves the SMS app without sending.
				bhelp.UPDATE(Constants.ONECARD, editText.getText().toString(),Strings( filename()));
				String language = bhelp.STATUE("language", Strings(filename()));
				String message = null;
				// The stored code picks the prefix whose suffix names the language; for example,
				// "33" with text "1234" gives COneKeyOpenPhoneSMS_fr + "1234". A code matched by
				// no branch leaves message null, so the SMS body extra is null.
				if (language.equals("86")) {
					message = MESSAGE. COneKeyOpenPhoneSMS_zh+ editText.getText().toString();
				} else  if (language.equals("1")) {
					message =MESSAGE.COneKeyOpenPhoneSMS_en+editText.getText().toString();
				} else if(language.equals("7")) {
					message =MESSAGE.COneKeyOpenPhoneSMS_ru+editText.getText().toString();
				} else if(language.equals("33")) {
					message =MESSAGE.COneKeyOpenPhoneSMS_fr+editText.getText().toString();
				} else if(language.equals("49")) {
					message =MESSAGE.COneKeyOpenPhoneSMS_de+editText.getText().toString();
				} else if(language.equals("31")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_nl+editText.getText().toString();
				} else if(language.equals("39")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_it+editText.getText().toString();
				} else if(language.equals("34")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_es+editText.getText().toString();
				} else if(language.equals("55")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_pt+editText.getText().toString();
				} else if(language.equals("45")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_da+editText.getText().toString();
				} else if(language.equals("46")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_sv+editText.getText().toString();
				} else if(language.equals("47")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_nb+editText.getText().toString();
				} else if(language.equals("358")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_fi+editText.getText().toString();
				} else if(language.equals("30")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_gr+editText.getText().toString();
				} else if(language.equals("36")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_hu+editText.getText().toString();
				} else if(language.equals("420")) {
					
					message =MESSAGE.COneKeyOpenPhoneSMS_cs+editText.getText().toString();
				}
				String hostNumber = bhelp.STATUE("host_number", Strings(filename()));
				
			    System.out.println(message);
			    // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient and
			    // the body filled in. The user sends it there; this code does not send it.
			    Uri uri = Uri.parse("smsto:"+hostNumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", message);
				startActivity(intent); 
		     }
		 }
	  });
	}
	/**
	 * Read on every call, so a changed preference takes effect at once.
	 */
	public String filename(){
		 sp = getSharedPreferences("filename", MODE_PRIVATE);
		 return sp.getString("name", "");
	 }
	public void Dialog() {
		
		
		LayoutInflater inflater = getLayoutInflater();
		// Inflates dialog_1 as the dialog body. OK starts a thread that waits 1 s and then calls
		// GC.getBackActivity from that background thread.
		View view = inflater.inflate(R.layout.dialog_1, (ViewGroup) findViewById(R.id.dialog_1));
				new AlertDialog.Builder(OneCard.this)
				.setView(view)
				.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								new Thread() {
									public void run() {
										try {
											sleep(1000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										GC.getBackActivity(1,OneCard.this);

									}
								}.start();
							}
						})

				.show();
		// view is the same inflated object the dialog shows, so setting the text after show()
		// still appears. A null ReceiverMessage shows as empty.
		TextView diaview = (TextView) view.findViewById(R.id.diaview);
		diaview.setText(ReceiverMessage);
		  
		
	}
	// The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
	public String Strings(String string) {
		return string;
	}
	/**
	 * Back does the same as cancel. false is returned for every key, so other keys go on to
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
		GC.getBackActivity(1,OneCard.this);
		}
		return false;
	}

	class myhandler extends Handler {
		public myhandler(Looper looper) {
			super(looper);
		}
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 10 opens Dialog; any other message is ignored after the base call.
			if (msg.what == 10) {
				Dialog();
			}
		}
	}
	public void Layoutparams(){
	}
}
