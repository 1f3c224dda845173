/*
 * Runs each account flow end to end as a game would. A call into JalnoRiaController,
 * JalnoRiaLoginManager or JalnoRiaBindingManager either starts SDK screens or talks to the server
 * directly. The next helper builds each started screen from its intent, while submit and field
 * fill and send the shared form items. Answers arrive off the test thread, so tests wait on the
 * Recorder's call count before reading its fields. They then check what the server received and
 * what JalnoRiaAutoLoginUtil or JalnoRiaAutoLoginUtil_new kept on the device.
 */
package com.zenlanor.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.jalnoria.platform.sdk.R;
import com.jalnoria.testsupport.SdkTestBase;
import com.jalnoria.th.CountryUtils;
import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager.OperationType;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.component.BaseActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaCheckAccountActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaLoginActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaRegisterActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaResetPasswordActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaUpdateAccountActivity;
import com.zenlanor.gamecenter.sdk.thridlogin.JalnoRiaLoginManager;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.bean.JalnoRiaThirdLoginResult;
import com.zenlanor.gamecenter.sdk.util.CyouUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each account job from its start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest extends SdkTestBase {

	/** The game's callback: keeps what the last call reported. */
	public static class Recorder implements JalnoRiaLoginCallback {
		/**
		 * Counts callbacks of either kind; reusing one Recorder for a second flow means waiting
		 * for 2.
		 */
		public int calls;
		public String code;
		public OperationType type;
		public AuthorizationErrorCode.AuthorizationErrorType errorType;
		public String message;
		public Object tag;

		/**
		 * Only code and type change here; failure fields keep values from any earlier failure.
		 */
		public void onGetAuthorizationCodeSuccess(Activity a, AuthorizationResult r) {
			code = r.getAuthorizationCode();
			type = r.getAuthorizationType();
			calls++;
		}

		/**
		 * code is left untouched, so after a failure it still shows any earlier success.
		 */
		public void onGetAuthorizationCodeFailed(Activity a, AuthorizationErrorCode e) {
			type = e.getAuthorizationType();
			errorType = e.getErrorType();
			message = e.getErrorMessage();
			tag = e.getTag();
			calls++;
		}

		public void await(int n) throws Exception {
			SdkTestBase.await(() -> calls >= n);
		}
	}

	/** Builds the activity the SDK last started, as Android would start it. */
	public static <T extends Activity> T next(Class<T> c) throws Exception {
		// Screens start after server replies, so the helper polls the queue with peek, which
		// leaves the intent in place, before get removes it.
		SdkTestBase.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails at once when the SDK started a different screen than the test expects.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		// Building from the SDK's own intent keeps its extras, such as the account name the check
		// screen shows.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	public static EditText field(Activity a, int item) {
		// Each form item is an included layout, so its EditText is found inside it by the shared
		// input_info_edittext id.
		return (EditText) a.findViewById(item).findViewById(R.id.input_info_edittext);
	}

	/** Fills the included info items in order (pairs of item id and text), then taps OK. */
	public static void submit(Activity a, Object... itemsAndTexts) {
		// Arguments come as item id and text pairs; an odd count throws on the missing text, and
		// no pairs just taps OK.
		for (int i = 0; i < itemsAndTexts.length; i += 2)
			field(a, (Integer) itemsAndTexts[i]).setText((String) itemsAndTexts[i + 1]);
		a.findViewById(R.id.ok_button).performClick();
	}

	@Test
	public void initThenGuestAutoLogin() throws Exception {
		// The client id set here is sent with later requests, checked below as client_id=game42.
		JalnoRiaController.init(activity, "game42", 7);
		Recorder cb = new Recorder();
		// A manager built with no account logs in as a guest.
		new JalnoRiaLoginManager(activity, cb).login();
		cb.await(1);
		assertEquals(OperationType.GUEST_AUTO_LOGIN, cb.type);
		assertNotNull(cb.code);
		assertTrue(server.received("/register/oauthReg.do").get(0).contains("client_id=game42"));
		assertTrue(JalnoRiaAutoLoginUtil.isGuestLogin(activity));
	}

	@Test
	public void registerScreen() throws Exception {
		Recorder cb = new Recorder();
		JalnoRiaController.startRegularLoginProcess(activity, cb);
		// The login screen's register link must start the register screen, which the next call
		// then expects.
		next(JalnoRiaLoginActivity.class).findViewById(R.id.tv_login_register).performClick();
		JalnoRiaRegisterActivity register = next(JalnoRiaRegisterActivity.class);
		submit(register, R.id.account_item, "bob_2", R.id.password_item, "pass2", R.id.nickname_item, "Bob Two");
		cb.await(1);
		assertEquals(OperationType.REGISTER, cb.type);
		assertNotNull(cb.code);
		assertTrue(server.received("/register/oauthReg.do").get(0).contains("username=bob_2"));
		// A successful register stores the new account as the last login.
		assertEquals("bob_2", JalnoRiaAutoLoginUtil.getLastLoginAccountName(activity));
	}

	@Test
	public void passwordReset() throws Exception {
		// carol1 must exist on the server for the check step to pass.
		server.addAccount("carol1", "old1", "Carol", "1");
		Recorder cb = new Recorder();
		JalnoRiaController.startRegularLoginProcess(activity, cb);
		JalnoRiaLoginActivity login = next(JalnoRiaLoginActivity.class);
		field(login, R.id.account_item).setText("carol1");
		login.findViewById(R.id.reset_password).performClick();
		JalnoRiaCheckAccountActivity check = next(JalnoRiaCheckAccountActivity.class);
		// The account typed on the login screen is carried into the check screen, so submit needs
		// no text there.
		assertEquals("carol1", field(check, R.id.account_item).getText().toString());
		submit(check);
		JalnoRiaResetPasswordActivity reset = next(JalnoRiaResetPasswordActivity.class);
		// Both password fields hold the same new password.
		submit(reset, R.id.password1_item, "new1pass", R.id.password2_item, "new1pass");
		cb.await(1);
		assertEquals(OperationType.RESER_PASSWORD, cb.type);
		assertNotNull(cb.code);
		// The stored auto-login password becomes the new one.
		assertEquals("new1pass", JalnoRiaAutoLoginUtil.getLastLoginPassword(activity));
		assertTrue(server.received("/register/resetPwd").get(0).contains("newPassword=new1pass"));
	}

	@Test
	public void autoLoginWithSavedAccountOrThirdPartyToken() throws Exception {
		server.addAccount("dave1", "pw12", "Dave", "1");
		JalnoRiaAutoLoginUtil.saveLastAccountInfo(activity, "dave1", "pw12");
		Recorder cb = new Recorder();
		// The name and password come back from the device store, as in a returning player's
		// auto-login.
		JalnoRiaLoginManager manager = new JalnoRiaLoginManager(activity, cb,
				JalnoRiaAutoLoginUtil.getLastLoginAccountName(activity), JalnoRiaAutoLoginUtil.getLastLoginPassword(activity), true);
		manager.setAutoLogin(true);
		manager.login();
		cb.await(1);
		assertEquals(OperationType.USER_LOGIN, cb.type);
		assertNotNull(cb.code);

		JalnoRiaAutoLoginUtil.saveLastThridPartyAccountInfo(activity, ThirdPlatformType.FaceBook, "fbtoken");
		Recorder cb2 = new Recorder();
		// Only the platform is given; the request carries the saved Facebook token, as the last
		// assertion shows.
		manager = new JalnoRiaLoginManager(activity, ThirdPlatformType.FaceBook, cb2);
		manager.setAutoLogin(true);
		manager.login();
		cb2.await(1);
		assertEquals(OperationType.THIRD_PARTY_LOGIN, cb2.type);
		assertNotNull(cb2.code);
		assertTrue(server.received("/thirdoauth/thirdPartyLogin").get(0).contains("thirdPartyToken=fbtoken"));
	}

	@Test
	public void upgradeGuestAccount() throws Exception {
		Recorder cb = new Recorder();
		new JalnoRiaLoginManager(activity, cb).login();
		cb.await(1);
		// The update screen is built directly rather than started by the SDK, so its callback is
		// set by hand in the static BaseActivity field. It reuses the same Recorder, so the test
		// waits for a second call.
		BaseActivity.sJalnoRiaLoginCallback = cb;
		JalnoRiaUpdateAccountActivity update = Robolectric.buildActivity(JalnoRiaUpdateAccountActivity.class).setup().get();
		submit(update, R.id.account_item, "erin_5", R.id.password_item, "pass5", R.id.nickname_item, "Erin");
		cb.await(2);
		assertEquals(OperationType.UPDATE_ACCOUNT, cb.type);
		assertNotNull(cb.code);
		// The screen closes itself once the upgrade succeeds.
		assertTrue(update.isFinishing());
		assertEquals("pass5", JalnoRiaAutoLoginUtil.getPasswordByAccountName(activity, "erin_5"));
	}

	@Test
	public void savedCredentialsReadBackEncrypted() {
		JalnoRiaAutoLoginUtil.saveLastAccountInfo(activity, "frank1", "pw1");
		JalnoRiaAutoLoginUtil.saveAccountInfo(activity, "frank1", "pw1");
		assertFalse(JalnoRiaAutoLoginUtil.isGuestLogin(activity));
		assertEquals("frank1", JalnoRiaAutoLoginUtil.getLastLoginAccountName(activity));
		assertEquals("pw1", JalnoRiaAutoLoginUtil.getLastLoginPassword(activity));
		assertTrue(JalnoRiaAutoLoginUtil.isAccountInfoSaved(activity, "frank1"));
		// The raw contents of the old utility's preferences must not show the name or password in
		// plain text.
		String stored = activity.getSharedPreferences("lastest_userinfo", 0).getAll().toString();
		assertFalse(stored.contains("frank1") || stored.contains("pw1"));

		// JalnoRiaAutoLoginUtil_new first copies those preferences into its file, then reads and writes the file.
		assertEquals("frank1", JalnoRiaAutoLoginUtil_new.getLastLoginAccountName(activity));
		// These writes reach only the _new file. Afterwards the _new utility reports gina_1 and
		// still knows frank1's copied password, while the old one still reports frank1.
		JalnoRiaAutoLoginUtil_new.saveAccountInfo(activity, "gina_1", "pw2");
		JalnoRiaAutoLoginUtil_new.saveLastAccountInfo(activity, "gina_1", "pw2");
		assertEquals("pw1", JalnoRiaAutoLoginUtil_new.getPasswordByAccountName(activity, "frank1"));
		assertEquals("pw2", JalnoRiaAutoLoginUtil_new.getLastLoginPassword(activity));
		assertEquals("gina_1", JalnoRiaAutoLoginUtil_new.getLastLoginAccountName(activity));
		assertEquals("frank1", JalnoRiaAutoLoginUtil.getLastLoginAccountName(activity));

		// Deleting by name removes that account's stored record.
		JalnoRiaAutoLoginUtil.deleteInfoByAccountName(activity, "frank1");
		assertFalse(JalnoRiaAutoLoginUtil.isAccountInfoSaved(activity, "frank1"));
		JalnoRiaAutoLoginUtil.saveLastThridPartyAccountInfo(activity, ThirdPlatformType.FaceBook, "tok");
		// A saved third-party token makes the last login third-party and keeps the token for
		// auto-login.
		assertTrue(JalnoRiaAutoLoginUtil.isThirdLogin(activity));
		assertEquals("tok", JalnoRiaAutoLoginUtil.getLastLoginAccessToken(activity));
	}

	@Test
	public void countryAndCurrencyLookup() {
		// Country comes from the SIM's ISO code in upper case; an unknown code such as zz falls
		// back to US and USD.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("th");
		assertEquals("TH", CountryUtils.getCountry(activity));
		assertEquals("THB", CountryUtils.getCurrency(activity));
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("zz");
		assertEquals("US", CountryUtils.getCountry(activity));
		assertEquals("USD", CountryUtils.getCurrency(activity));
		// These lookups map between currency and country in either direction, without the SIM.
		assertEquals("BR", CountryUtils.getCountryByCurrency(activity, "BRL"));
		assertEquals("EUR", CountryUtils.getCurrencyByCountry(activity, "DE"));
	}

	@Test
	public void bindingNamedAccountSendsThatAccount() throws Exception {
		server.addAccount("kate1", "pw13", "Kate", null);
		// A different last account is saved to show that binding sends the named account, not the
		// remembered one.
		JalnoRiaAutoLoginUtil.saveLastAccountInfo(activity, "liam1", "pw14");
		Recorder cb = new Recorder();
		new JalnoRiaBindingManager(activity, cb, ThirdPlatformType.FaceBook,
				new JalnoRiaThirdLoginResult("fb-kate.1", ""), "kate1", "pw13").binding();
		cb.await(1);
		assertEquals(OperationType.BINDING, cb.type);
		assertNotNull(cb.code);
		String sent = server.received("/thirdoauth/thirdPartyUpg").get(0);
		// Both the name and the password given to the manager go into the upgrade request.
		assertTrue(sent.contains("username=kate1") && sent.contains("password=pw13"));
	}

	@Test
	public void loggingOutForgetsLastAccountInTheFile() {
		JalnoRiaAutoLoginUtil_new.saveLastAccountInfo(activity, "mia_1", "pw15");
		// Dropping the last login makes the _new utility report a guest with no account name.
		JalnoRiaAutoLoginUtil_new.deleteLastLoginInfo(activity);
		assertTrue(JalnoRiaAutoLoginUtil_new.isGuestLogin(activity));
		assertEquals(null, JalnoRiaAutoLoginUtil_new.getLastLoginAccountName(activity));
	}

	@Test
	public void deviceIdAndUdidKeepApartAndMobileDataWithoutExtraInfoHasAType() {
		// The device id must equal the telephony value, while the UDID only has to stay the same
		// across calls.
		String udid = CyouUtil.getUDID(activity);
		assertEquals("356938035643809", CyouUtil.getDeviceId(activity));
		assertEquals(udid, CyouUtil.getUDID(activity));
		// A connected mobile network with subtype 0 and no extra info must still give a type, here
		// 2.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, CyouUtil.getNetworkType(activity));
	}
}
