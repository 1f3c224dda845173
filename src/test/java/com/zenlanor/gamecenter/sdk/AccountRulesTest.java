/*
 * Drives the account screens under Robolectric against the test server from SdkTestBase. Each form
 * must reject bad input locally, with the right toast and in a fixed order, before any request is
 * sent. Refused or unanswered requests must reach the game's callback with the right error type.
 * The retry dialog must either rerun a failed automatic login or give it up. The helpers submit,
 * next and field come from AccountFlowsTest, and a Recorder serves as the game's login callback;
 * its await(n) is called with counts that grow through a test.
 */
package com.zenlanor.gamecenter.sdk;

import static com.zenlanor.gamecenter.sdk.AccountFlowsTest.field;
import static com.zenlanor.gamecenter.sdk.AccountFlowsTest.next;
import static com.zenlanor.gamecenter.sdk.AccountFlowsTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalnoria.platform.sdk.R;
import com.jalnoria.testsupport.SdkTestBase;
import com.zenlanor.gamecenter.sdk.AccountFlowsTest.Recorder;
import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager.OperationType;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode.AuthorizationErrorType;
import com.zenlanor.gamecenter.sdk.component.BaseActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaCheckAccountActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaLoginActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaRegisterActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaResetPasswordActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaUpdateAccountActivity;
import com.zenlanor.gamecenter.sdk.thridlogin.JalnoRiaLoginManager;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: the screens' checks in order, server refusals, the retry dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends SdkTestBase {
	/**
	 * Thirty-one characters; every screen here reports it as too long for an account or a
	 * nickname.
	 */
	private static final String L31 = "a234567890123456789012345678901";

	/** Submits each case (field texts, then the expected message id) and checks its toast; nothing reaches the server. */
	private void checks(Activity a, int[] items, Object[][] cases) {
		for (Object[] c : cases) {
			// Interleaves view ids with the case's texts. With items {account, password} and the
			// case {"abcd", "", id}, fill becomes {account, "abcd", password, ""}, and c[2] is the
			// expected message id.
			Object[] fill = new Object[items.length * 2];
			for (int i = 0; i < items.length; i++) {
				fill[2 * i] = items[i];
				fill[2 * i + 1] = c[i];
			}
			// Every row sets every field, so text left from the previous row cannot affect this
			// one.
			submit(a, fill);
			// The case itself is the assertion message, so a failing row names its inputs;
			// getString turns the boxed id into the text the toast should show.
			assertEquals(java.util.Arrays.toString(c), a.getString((Integer) c[items.length]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loginAndCheckAccountScreensCheckInOrder() throws Exception {
		JalnoRiaController.startRegularLoginProcess(activity, new Recorder());
		JalnoRiaLoginActivity login = next(JalnoRiaLoginActivity.class);
		// Each row passes every check before the one it targets and fails only that one, so the
		// rows pin the order: empty account, empty password, account length, password length,
		// account characters, password characters. For example, "a_c" with "p" reports the short
		// account even though "p" is short too.
		checks(login, new int[] { R.id.account_item, R.id.password_item }, new Object[][] {
				{ "", "", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_null },
				{ "abcd", "", R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_null },
				{ "a_c", "p", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_short },
				{ L31, "p", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_long },
				{ "ab_d", "p!", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_short },
				{ "ab_d", "123456789012345678901", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_long },
				{ "_abcd", "p!p!", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate },
				{ "ab_d", "p!p!", R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate } });
		// The reset link leads to the account check screen, which applies the same account checks
		// with the login screen's messages.
		login.findViewById(R.id.reset_password).performClick();
		JalnoRiaCheckAccountActivity check = next(JalnoRiaCheckAccountActivity.class);
		checks(check, new int[] { R.id.account_item }, new Object[][] {
				{ "", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_null },
				{ "abc", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_short },
				{ L31, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_long },
				{ "1abc", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate } });
		// None of the refused forms sent a login or a reset-check request.
		assertTrue(server.received("/oauth/login.do").isEmpty() && server.received("/register/pwdResetable").isEmpty());

		// An account that passes every local check goes to the server, and the server's refusal
		// text becomes the toast; await polls because that answer does not arrive at once.
		submit(check, R.id.account_item, "nobody");
		await(() -> "no such account".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerUpgradeAndResetScreensCheckInOrder() throws Exception {
		JalnoRiaController.startRegularLoginProcess(activity, new Recorder());
		// The register link on the login screen opens the register form.
		next(JalnoRiaLoginActivity.class).findViewById(R.id.tv_login_register).performClick();
		int[] items = { R.id.account_item, R.id.password_item, R.id.nickname_item };
		// The same ordering holds with a nickname added. The 20-character password passes and then
		// the empty nickname fails, so 20 is the longest password allowed and 21 is too long. The
		// character rows reuse the login screen's messages, refusing "4bcd", a password with a
		// space and a nickname with a hyphen.
		Object[][] cases = {
				{ "", "", "", R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_null },
				{ "abcd", "", "", R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_pwd_null },
				{ "abc", "p", "", R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_username_error_short },
				{ L31, "p", "", R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_username_error_long },
				{ "ab_d", "p", "", R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_pwd_error_short },
				{ "ab_d", "123456789012345678901", "", R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_pwd_error_long },
				{ "ab_d", "12345678901234567890", "", R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_nickname_error_short },
				{ "ab_d", "pass", L31, R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_nickname_error_long },
				{ "4bcd", "p ss", "ni-k", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate },
				{ "ab_d", "p ss", "ni-k", R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate },
				{ "ab_d", "pass", "ni-k", R.string.jalnoria_JalnoRiaLoginActivity_login_error_nickname_invalidate } };
		checks(next(JalnoRiaRegisterActivity.class), items, cases);
		// The upgrade form has the same checks with its own messages for the empty and length cases.
		BaseActivity.sJalnoRiaLoginCallback = new Recorder();
		Activity update = Robolectric.buildActivity(JalnoRiaUpdateAccountActivity.class).setup().get();
		// Its row for an empty nickname has its own message, while cases[8] to cases[10], the
		// character rows, expect the same messages as on the register form.
		checks(update, items, new Object[][] {
				{ "ab_d", "pass", "", R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_nickname_error_short },
				cases[8], cases[9], cases[10] });
		// A nickname may hold letters of any script, digits, underscores and spaces.
		Recorder cb = new Recorder();
		// A fresh Recorder lets await(1) count only the upgrade's report.
		BaseActivity.sJalnoRiaLoginCallback = cb;
		submit(update, R.id.account_item, "ab_d", R.id.password_item, "pass", R.id.nickname_item, "Сергей_ ไทย 7");
		cb.await(1);
		// Exactly one upgrade request shows the nickname passed the local checks and was sent
		// once.
		assertEquals(1, server.received("/register/oauthUpgrade.do").size());

		// The reset form is opened with the sid and account extras its caller supplies; both
		// password fields are checked.
		Intent intent = new Intent(activity, JalnoRiaResetPasswordActivity.class).putExtra("sid", "s").putExtra("account", "ab_d");
		// An empty first password is reported as too short, with no separate empty message.
		// Lengths are checked before equality, and "ab d" matches itself but still fails the
		// character check.
		checks(Robolectric.buildActivity(JalnoRiaResetPasswordActivity.class, intent).setup().get(),
				new int[] { R.id.password1_item, R.id.password2_item }, new Object[][] {
						{ "", "abcd", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_short },
						{ "abcd", "123456789012345678901", R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_long },
						{ "abcd", "abce", R.string.jalnoria_JalnoRiaResetPasswordActivity_passwords_not_equal },
						{ "ab d", "ab d", R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate } });
		// The upgrade above went to oauthUpgrade.do, so neither the register nor the reset
		// endpoint got anything from these forms.
		assertTrue(server.received("/register/oauthReg.do").isEmpty() && server.received("/register/resetPwd").isEmpty());
	}

	@Test
	public void serverRefusalReachesCallbackAndDropsSavedPassword() throws Exception {
		server.addAccount("hank1", "right1", "Hank", "1");
		// The server knows hank1 with right1 while the device keeps old1, so the test can see
		// whether each failure drops the saved entry.
		JalnoRiaAutoLoginUtil.saveAccountInfo(activity, "hank1", "old1");
		Recorder cb = new Recorder();
		JalnoRiaController.startRegularLoginProcess(activity, cb);
		JalnoRiaLoginActivity login = next(JalnoRiaLoginActivity.class);
		// A server that does not answer is a network error; the saved password stays.
		server.setRefusing("/oauth/login.do", true);
		submit(login, R.id.account_item, "hank1", R.id.password_item, "right1");
		cb.await(1);
		assertEquals(AuthorizationErrorType.NETWORK_ERROR, cb.errorType);
		assertEquals(login.getString(R.string.jalnoria_network_error), cb.message);
		// The refused request's "500" is passed on as the tag.
		assertEquals("500", cb.tag);
		assertTrue(JalnoRiaAutoLoginUtil.isAccountInfoSaved(activity, "hank1"));

		// A refusal from the server reaches the game with the server's message; the saved password goes.
		server.setRefusing("/oauth/login.do", false);
		submit(login, R.id.account_item, "hank1", R.id.password_item, "wrong1");
		cb.await(2);
		assertEquals(AuthorizationErrorType.SERVER_RETURN_ERROR, cb.errorType);
		assertEquals("wrong password", cb.message);
		assertEquals(OperationType.USER_LOGIN, cb.type);
		// After a server refusal the login screen stays open.
		assertFalse(login.isFinishing());
		assertFalse(JalnoRiaAutoLoginUtil.isAccountInfoSaved(activity, "hank1"));
		// A login typed on the screen brings up no retry dialog: either none was ever made or the
		// newest one is closed.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Clicks a button of the newest dialog, which must be showing, then runs the main looper so
	 * work the click posts is done before the next assertion.
	 */
	private static void press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void retryDialogRunsAgainOrLeavesTheAutoLogin() throws Exception {
		// Guest login with oauthReg.do refused: the first try reports a network error and leaves
		// the retry dialog up.
		server.setRefusing("/register/oauthReg.do", true);
		Recorder cb = new Recorder();
		new JalnoRiaLoginManager(activity, cb).login();
		cb.await(1);
		assertEquals(AuthorizationErrorType.NETWORK_ERROR, cb.errorType);
		server.setRefusing("/register/oauthReg.do", false);
		// Positive reruns the login against the server, which now answers; the second report
		// carries the guest's code.
		press(DialogInterface.BUTTON_POSITIVE);
		cb.await(2);
		assertEquals(OperationType.GUEST_AUTO_LOGIN, cb.type);
		assertTrue(cb.code != null);

		server.setRefusing("/register/oauthReg.do", true);
		new JalnoRiaLoginManager(activity, cb).login();
		cb.await(3);
		// Negative on a second failed try reports a user cancel. A count of 4 (failure, success,
		// failure, cancel) shows that each try and the cancel reported exactly once.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(4, cb.calls);
		assertEquals(AuthorizationErrorType.USER_CANCELED, cb.errorType);

		// A saved account that the server refuses: the other button opens the login screen with the account filled in.
		JalnoRiaLoginManager manager = new JalnoRiaLoginManager(activity, cb, "ivan1", "pw12", true);
		manager.setAutoLogin(true);
		manager.login();
		cb.await(5);
		assertEquals(AuthorizationErrorType.SERVER_RETURN_ERROR, cb.errorType);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("ivan1", field(next(JalnoRiaLoginActivity.class), R.id.account_item).getText().toString());

		// A saved third-party token: the other button opens the empty login screen.
		JalnoRiaAutoLoginUtil.saveLastThridPartyAccountInfo(activity, ThirdPlatformType.FaceBook, "t");
		// With the third-party login endpoint refused, the automatic Facebook login fails and the
		// dialog appears.
		server.setRefusing("/thirdoauth/thirdPartyLogin", true);
		manager = new JalnoRiaLoginManager(activity, ThirdPlatformType.FaceBook, cb);
		manager.setAutoLogin(true);
		manager.login();
		cb.await(6);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", field(next(JalnoRiaLoginActivity.class), R.id.account_item).getText().toString());
	}
}
