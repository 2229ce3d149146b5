/*
 * Lets the user set the SMS number for RFID tags on the selected host record and sends it to the
 * host as a text message. The record key is read from the "filename" preferences on each use and
 * passed unchanged to DBhelp. On open, the screen shows the stored number for that record. Done
 * checks the length, saves the number, builds the message from the record's language code plus the
 * number, and opens the SMS composer addressed to the record's host number. Cancel and the back
 * key both return to page 1 of SYSTEMActivity and close this screen.
 */
package cn.meltazo.x500en;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.meltazo.x500en.unti.GC;

import com.meltazo.ip6.BaseActivity;

/**
 * Saves the SMS number for RFID tags (at most 20 characters) for the current record, then opens
 * the SMS composer addressed to the host number.
 */
public class RFID extends BaseActivity {
	private Button cancel, finish;
	private EditText editText;
	DBhelp bhelp;
	Resources resources;
	SharedPreferences sp;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rfid);
		bhelp=new DBhelp(this);
		FindView();
		resources=this.getResources();
		Listeners();
		// With no host selected, filename() gives "", and that empty name is used as the record
		// key.
		editText.setText( bhelp.STATUE(Constants.RFIDNUM, Strings(filename())));
	}
	public void FindView() {
		cancel = (Button) findViewById(R.id.cancel);
		finish = (Button) findViewById(R.id.done);
		editText = (EditText) findViewById(R.id.edittext);
	}
	public void Listeners() {cancel.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			// Page 1 of SYSTEMActivity is the page this screen was opened from.
			GC.getBackActivity(1,RFID.this);
		}
	});
	finish.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {

			// Up to 20 characters are accepted; a 21-character entry only shows the notice, so
			// nothing is saved or sent.
			if (editText.getText().toString().length() > 20) {
				Toast.makeText(RFID.this, resources.getString(R.string.notice), Toast.LENGTH_SHORT).show();
			} else {
				// The number is saved before the composer opens, so it stays stored even if the
				// user never sends the message.
				bhelp.UPDATE(Constants.RFIDNUM, editText.getText().toString(),Strings( filename()));
				// The stored "language" value picks the message prefix, and the typed number is
				// appended to it.
				String language = bhelp.STATUE("language", Strings(filename()));
				// If the code matches none of the listed values, this stays null and the composer
				// gets a null sms_body.
				String message = null;
				if (language.equals("86")) {
					message = MESSAGE.CRFIDCardPhoneSMS_zh+ editText.getText().toString();
				} else  if (language.equals("1")) {
					message =MESSAGE.CRFIDCardPhoneSMS_en+editText.getText().toString();
				} else if(language.equals("7")) {
					message =MESSAGE.CRFIDCardPhoneSMS_ru+editText.getText().toString();
				} else if(language.equals("33")) {
					message =MESSAGE.CRFIDCardPhoneSMS_fr+editText.getText().toString();
				} else if(language.equals("49")) {
					message =MESSAGE.CRFIDCardPhoneSMS_de+editText.getText().toString();
				} else if(language.equals("31")) {
					message =MESSAGE.CRFIDCardPhoneSMS_nl+editText.getText().toString();
				} else if(language.equals("39")) {
					message =MESSAGE.CRFIDCardPhoneSMS_it+editText.getText().toString();
				} else if(language.equals("34")) {
					message =MESSAGE.CRFIDCardPhoneSMS_es+editText.getText().toString();
				} else if(language.equals("55")) {
					message =MESSAGE.CRFIDCardPhoneSMS_pt+editText.getText().toString();
				} else if(language.equals("45")) {
					message =MESSAGE.CRFIDCardPhoneSMS_da+editText.getText().toString();
				} else if(language.equals("46")) {
					message =MESSAGE.CRFIDCardPhoneSMS_sv+editText.getText().toString();
				} else if(language.equals("47")) {
					message =MESSAGE.CRFIDCardPhoneSMS_nb+editText.getText().toString();
				} else if(language.equals("358")) {
					message =MESSAGE.CRFIDCardPhoneSMS_fi+editText.getText().toString();
				} else if(language.equals("30")) {
					message =MESSAGE.CRFIDCardPhoneSMS_gr+editText.getText().toString();
				} else if(language.equals("36")) {
					message =MESSAGE.CRFIDCardPhoneSMS_hu+editText.getText().toString();
				} else if(language.equals("420")) {
					message =MESSAGE.CRFIDCardPhoneSMS_cs+editText.getText().toString();
				}
				String hostNumber = bhelp.STATUE("host_number", Strings(filename()));

			    // ACTION_SENDTO with an smsto: URI only opens a composer with the body filled in;
			    // the user still sends it.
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
	// The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
	public String Strings(String string) {
		return string;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as cancel.
		if(keyCode==KeyEvent.KEYCODE_BACK){
		GC.getBackActivity(1,RFID.this);
		}
		return false;
	}
}
