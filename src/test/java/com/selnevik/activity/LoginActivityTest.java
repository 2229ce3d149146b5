/*
 * Exercises LoginActivity's sign-in and change password against an AccountServer started on a
 * local port with one account. Requests travel over real HTTP while the tests idle the main looper
 * by hand. start keeps every activity controller so stop can destroy them before closing the
 * server. awaitAnswer polls until a request's outcome is shown. serverStatus asks the server
 * directly which password it now accepts. Results are read from NativeAgent's cache, dialogs,
 * toasts and view visibility.
 */
package com.selnevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.NativeAgent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.p70.R;
import com.selnevik.server.AccountServer;

import cn.meltazo.x500en.IP116TypeActivity;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The IP116 chooser's plus choice, sign-in and change password, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	static final String EMAIL = "owner@example.com";

	AccountServer server;
	/**
	 * Every controller built by start, destroyed in stop before the server closes.
	 */
	final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		// The server knows a single account: EMAIL with password secret1.
		server = new AccountServer(EMAIL + ":secret1").start();
	}

	@After
	public void stop() {
		for (ActivityController<?> c : controllers) c.pause().stop().destroy();
		server.stop();
	}

	<T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(c);
		return c.get();
	}

	/** Idles the main looper in real time until the request's answer has been handled: a dialog that is not the spinner, or no spinner left. */
	static Dialog awaitAnswer() throws Exception {
		// There are up to 500 rounds of 20 ms, about 10 s. Each round sleeps so the network thread
		// can answer before the looper is idled.
		for (int i = 0; i < 500; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			// A showing dialog that is not the ProgressDialog spinner is taken as the failure
			// dialog and returned.
			if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) return d;
			// No dialog, or a dismissed one, means the spinner has gone. That is the success case,
			// and the method returns null.
			if (d == null || !d.isShowing()) return null;
		}
		throw new AssertionError("no answer from the account server");
	}

	static String message(Dialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	/** POSTs to the stand-in as the app does and returns its status. */
	static String serverStatus(String pwd) throws Exception {
		// The request goes to the loopback address and port 8090 that the account server listens
		// on.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8090/login").openConnection();
		c.setDoOutput(true);
		OutputStream os = c.getOutputStream();
		os.write(("{\"userEmail\":\"" + EMAIL + "\",\"password\":\"" + pwd + "\"}").getBytes("UTF-8"));
		os.close();
		InputStream in = c.getInputStream();
		// The \\A delimiter makes the whole body a single token.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// Keeps only the digits of the status field. If the pattern does not match, replaceAll
		// returns the body unchanged.
		return body.replaceAll(".*\"status\":\"(\\d+)\".*", "$1");
	}

	@Test
	public void plusChoiceOpensLoginWhereTheServerDecidesTheSignIn() throws Exception {
		IP116TypeActivity chooser = start(IP116TypeActivity.class, null);
		// This id belongs to the x500en package's R, not the selnevik R imported here.
		chooser.findViewById(cn.meltazo.x500en.R.id.ip116plus_rlt).performClick();
		Intent next = shadowOf(chooser).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		LoginActivity login = start(LoginActivity.class, next);
		EditText email = (EditText) login.findViewById(R.id.selnevik_login_email);
		EditText pwd = (EditText) login.findViewById(R.id.selnevik_login_pwd);
		View signIn = login.findViewById(R.id.selnevik_login_btn);

		signIn.performClick();
		// Empty fields are refused with a toast before any request is made.
		assertEquals(text(R.string.selnevik_toast_login_empty), ShadowToast.getTextOfLatestToast());

		email.setText(EMAIL);
		pwd.setText("wrong12");
		signIn.performClick();
		Dialog failure = awaitAnswer();
		// The server's 461 answer is shown in a dialog as the fail_461 text, and the cached
		// password stays empty.
		assertEquals(text(R.string.selnevik_fail_461), message(failure));
		assertEquals("", NativeAgent.getInstance().getCache().getPassword());
		failure.dismiss();

		pwd.setText("secret1");
		signIn.performClick();
		// On success no dialog is left. The cache holds both values, PushMsgService is started,
		// and the signed-in view replaces the form.
		assertEquals(null, awaitAnswer());
		assertEquals(EMAIL, NativeAgent.getInstance().getCache().getUsername());
		assertEquals("secret1", NativeAgent.getInstance().getCache().getPassword());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(PushMsgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(View.VISIBLE, login.findViewById(R.id.selnevik_login_signed).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.selnevik_login_form).getVisibility());
		assertEquals(EMAIL, ((TextView) login.findViewById(R.id.selnevik_login_account)).getText().toString());
	}

	@Test
	public void changePasswordFragmentChecksFieldsAndUpdatesServerAndCache() throws Exception {
		// A cached user name and password make LoginActivity open on the signed-in view.
		NativeAgent.getInstance().getCache().setUsername(EMAIL);
		NativeAgent.getInstance().getCache().setPassword("secret1");
		LoginActivity login = start(LoginActivity.class, null);
		View signed = login.findViewById(R.id.selnevik_login_signed);
		assertEquals(View.VISIBLE, signed.getVisibility());

		// Change password pushes a fragment onto the back stack, and idling runs the transaction.
		login.findViewById(R.id.selnevik_login_change_pw).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, login.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals(text(R.string.selnevik_main_left_accout_change),
				((TextView) login.findViewById(R.id.ip116s_title_center_tv)).getText().toString());
		EditText oldPwd = (EditText) login.findViewById(R.id.oldPwdEditText);
		EditText newPwd = (EditText) login.findViewById(R.id.newPwdEditText);
		EditText conPwd = (EditText) login.findViewById(R.id.conNewPwdEditText);
		TextView mismatch = (TextView) login.findViewById(R.id.conNewPwd_tv);
		View ok = login.findViewById(R.id.ip116s_title_right_imgb);

		// Empty old password: a toast, nothing sent.
		ok.performClick();
		assertEquals(text(R.string.selnevik_toast_qingshurumima), ShadowToast.getTextOfLatestToast());

		// The mismatch label follows the confirmation.
		newPwd.setText("newpass2");
		// The mismatch text updates as the confirmation changes, without OK being pressed.
		conPwd.setText("newpass");
		assertEquals(text(R.string.selnevik_toast_liangcimimashurubuyizhi), mismatch.getText().toString());
		conPwd.setText("newpass2");
		assertEquals("", mismatch.getText().toString());

		// The eye shows the passwords as text, then masks them again.
		View eye = login.findViewById(R.id.pwd_eye);
		// The eye switches all three fields together: one click shows old and confirm as text, and
		// a second click masks new again.
		eye.performClick();
		assertTrue(oldPwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		assertTrue(conPwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		eye.performClick();
		assertTrue(newPwd.getTransformationMethod() instanceof PasswordTransformationMethod);

		// A wrong old password: the server's failure text.
		oldPwd.setText("wrong12");
		ok.performClick();
		Dialog failure = awaitAnswer();
		// The server's failure text appears, and the cached password stays secret1.
		assertEquals(text(R.string.selnevik_fail_461), message(failure));
		failure.dismiss();
		assertEquals("secret1", NativeAgent.getInstance().getCache().getPassword());

		// The right old password: changed on the server and in the cache, the fragment popped.
		oldPwd.setText("secret1");
		ok.performClick();
		assertEquals(null, awaitAnswer());
		// Success shows a toast, caches the new password, and pops the fragment once the looper is
		// idled.
		assertEquals(text(R.string.selnevik_toast_mimaxiugaichenggong), ShadowToast.getTextOfLatestToast());
		assertEquals("newpass2", NativeAgent.getInstance().getCache().getPassword());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, login.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals(View.VISIBLE, signed.getVisibility());
		// The server now rejects the old password with 461 and accepts the new one with 200.
		assertEquals("461", serverStatus("secret1"));
		assertEquals("200", serverStatus("newpass2"));

		// Back on the signed-in view, the left title button leaves.
		assertFalse(login.isFinishing());
		// With no fragment left, the left title button finishes the activity.
		login.findViewById(R.id.ip116s_title_left_imgb).performClick();
		assertTrue(login.isFinishing());
	}

	/** Opens Change password from the signed-in view and sends oldPw → newPw. */
	static void sendChange(LoginActivity login, String oldPw, String newPw) {
		login.findViewById(R.id.selnevik_login_change_pw).performClick();
		// Idling commits the fragment so its fields exist before they are filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.oldPwdEditText)).setText(oldPw);
		((EditText) login.findViewById(R.id.newPwdEditText)).setText(newPw);
		((EditText) login.findViewById(R.id.conNewPwdEditText)).setText(newPw);
		// The request is sent without waiting, so each caller chooses what happens before the
		// answer arrives.
		login.findViewById(R.id.ip116s_title_right_imgb).performClick();
	}

	@Test
	public void changePasswordAnswerAfterLeavingTheScreenIsStillTaken() throws Exception {
		NativeAgent.getInstance().getCache().setUsername(EMAIL);
		NativeAgent.getInstance().getCache().setPassword("secret1");
		LoginActivity login = start(LoginActivity.class, null);
		// This is the only controller started in this test.
		ActivityController<?> c = controllers.get(0);

		// Home before the server answers: the screen closes once the app is back.
		sendChange(login, "secret1", "newpass2");
		// The activity is stopped before the answer arrives, yet the answer is still handled and
		// the new password cached.
		c.pause().stop();
		assertEquals(null, awaitAnswer());
		assertEquals("newpass2", NativeAgent.getInstance().getCache().getPassword());
		c.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Only after the restart and resume is the back stack checked, and by then the change
		// fragment has gone.
		assertEquals(0, login.getSupportFragmentManager().getBackStackEntryCount());

		// Back before the server answers: the answer finds the screen gone.
		sendChange(login, "newpass2", "newpass3");
		// Here the left title button pops the fragment before the answer arrives.
		login.findViewById(R.id.ip116s_title_left_imgb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, login.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals(null, awaitAnswer());
		// The late answer still shows the success toast and caches newpass3, and the signed-in
		// view stays visible.
		assertEquals(text(R.string.selnevik_toast_mimaxiugaichenggong), ShadowToast.getTextOfLatestToast());
		assertEquals("newpass3", NativeAgent.getInstance().getCache().getPassword());
		assertEquals(View.VISIBLE, login.findViewById(R.id.selnevik_login_signed).getVisibility());
	}
}
