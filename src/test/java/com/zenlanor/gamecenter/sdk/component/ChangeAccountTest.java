/*
 * Exercises the screen that lists the accounts the server knows for this device. open seeds the
 * test server with accounts under one device id, records the game's success or failure in two
 * fields, and starts the screen with the phone permission and device id in place. The screen asks
 * /user/recent for the accounts and lays them out five per page in a ScrollLayout of GridViews,
 * with one dot per page. A tapped account logs in at once if its password is saved and otherwise
 * opens the login screen. The last test checks ScreenManager's list of live screens.
 */
package com.zenlanor.gamecenter.sdk.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoria.platform.sdk.R;
import com.jalnoria.testsupport.SdkTestBase;
import com.zenlanor.gamecenter.sdk.JalnoRiaAutoLoginUtil;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.model.AccountGridViewAdapter;
import com.zenlanor.gamecenter.sdk.model.AccountInfo;
import com.zenlanor.gamecenter.sdk.ui.ScrollLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest extends SdkTestBase {
	/**
	 * The device id every seeded account is tied to and the screen's request must carry.
	 */
	private static final String IMEI = "356938035643809";
	/**
	 * Set by the callback in open; JUnit makes a new instance per test, so both start null.
	 */
	private AuthorizationResult success;
	private AuthorizationErrorCode failure;

	/** Seeds the device's accounts, sets the game's login callback and opens the screen as Android does. */
	private JalnoRiaChangeAccountActivity open(int accounts) {
		// Creates acct1 to acctN with passwords pwN and nicknames nickN, in that order, under
		// IMEI.
		for (int i = 1; i <= accounts; i++)
			server.addAccount("acct" + i, "pw" + i, "nick" + i, IMEI);
		BaseActivity.sJalnoRiaLoginCallback = new JalnoRiaLoginCallback() {
			public void onGetAuthorizationCodeSuccess(Activity a, AuthorizationResult data) {
				success = data;
			}

			public void onGetAuthorizationCodeFailed(Activity a, AuthorizationErrorCode data) {
				failure = data;
			}
		};
		// Granted so the screen is allowed to read the device id.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ActivityController<JalnoRiaChangeAccountActivity> controller = Robolectric
				.buildActivity(JalnoRiaChangeAccountActivity.class);
		// controller.get() is the activity before onCreate, so the device id is in place before
		// setup runs the lifecycle.
		shadowOf((TelephonyManager) controller.get().getSystemService("phone")).setDeviceId(IMEI);
		return controller.setup().get();
	}

	/**
	 * Account names in adapter order, so whole pages can be compared as strings.
	 */
	private static List<String> names(List<AccountInfo> accounts) {
		List<String> names = new ArrayList<String>();
		for (AccountInfo a : accounts)
			names.add(a.getAccountName());
		return names;
	}

	/** Taps the cell at position on the given page, the way a grid reports a tap. */
	private static View tap(ScrollLayout pages, int page, int position) {
		GridView grid = (GridView) pages.getChildAt(page);
		// The adapter builds a fresh cell for the position; performItemClick only hands it to the
		// grid's listener, with the position also as the id.
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, position);
		return cell;
	}

	@Test
	public void accountsOfTheDevicePageAndLogInOrOpenTheLoginScreen() throws Exception {
		JalnoRiaAutoLoginUtil.saveAccountInfo(activity, "acct6", "pw6");
		final JalnoRiaChangeAccountActivity screen = open(7);
		final ScrollLayout pages = (ScrollLayout) screen.findViewById(R.id.account_list_viewpager);
		// Seven accounts at five per page make two pages; the list arrives later, hence the wait.
		await(() -> pages.getChildCount() == 2);
		assertTrue(server.received("/user/recent").get(0).contains("imei=" + IMEI));
		ViewGroup dots = (ViewGroup) screen.findViewById(R.id.screen_num_view);
		// One dot per page.
		assertEquals(2, dots.getChildCount());

		// The other-account link opens the login screen.
		screen.findViewById(R.id.user_another_account_tv).performClick();
		assertEquals(JalnoRiaLoginActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// No password kept for acct2: the login screen opens with the account filled in.
		assertEquals("acct2", ((TextView) tap(pages, 0, 1)).getText().toString());
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(JalnoRiaLoginActivity.class.getName(), login.getComponent().getClassName());
		// Builds the login screen from the intent the tap started, so its prefilled field can be
		// read.
		Activity loginScreen = Robolectric.buildActivity(JalnoRiaLoginActivity.class, login).setup().get();
		EditText account = (EditText) loginScreen.findViewById(R.id.account_item).findViewById(R.id.input_info_edittext);
		assertEquals("acct2", account.getText().toString());

		// acct6 on the second page has its password kept: it logs in at once and the code reaches the game.
		pages.snapToScreen(1);
		// Turning to the second page makes its dot the solid one.
		assertEquals(R.drawable.cybetsdk_current_page_indicator_solid,
				shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		// Page 0 holds acct1 to acct5, so acct6 is the first cell of page 1.
		assertEquals("acct6", ((TextView) tap(pages, 1, 0)).getText().toString());
		await(() -> success != null);
		assertNotNull(success.getAuthorizationCode());
		assertTrue(server.received("/oauth/login.do").get(0).contains("username=acct6"));
		// A successful login closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pagesHoldFiveEachInOrderWithoutTheLastLogin() throws Exception {
		// With acct3 as the last login, 12 accounts less that one is 11, laid out as 5, 5 and 1 in
		// creation order.
		JalnoRiaAutoLoginUtil.saveLastAccountInfo(activity, "acct3", "pw3");
		final JalnoRiaChangeAccountActivity screen = open(12);
		final ScrollLayout pages = (ScrollLayout) screen.findViewById(R.id.account_list_viewpager);
		await(() -> pages.getChildCount() == 3);
		List<String> shown = new ArrayList<String>();
		for (int p = 0; p < 3; p++)
			shown.add(names(((AccountGridViewAdapter) ((GridView) pages.getChildAt(p)).getAdapter()).getData()).toString());
		assertEquals(Arrays.asList("[acct1, acct2, acct4, acct5, acct6]", "[acct7, acct8, acct9, acct10, acct11]", "[acct12]"),
				shown);
	}

	@Test
	public void noAnswerShowsTheFailureHintAndReturnReportsTheCancel() throws Exception {
		// /user/recent is refused, so the screen gets no list.
		server.setRefusing("/user/recent", true);
		final JalnoRiaChangeAccountActivity screen = open(3);
		final View hint = screen.findViewById(R.id.get_account_failure_hint_tv);
		await(() -> hint.getVisibility() == View.VISIBLE);
		// The pager and the dots are made INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.account_list_viewpager).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.screen_num_view).getVisibility());

		// Return is reported to the game as the user cancelling, and the screen closes.
		screen.findViewById(R.id.return_icon).performClick();
		await(() -> failure != null);
		assertEquals(AuthorizationErrorCode.AuthorizationErrorType.USER_CANCELED, failure.getErrorType());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutNetworkTheDialogGoesAndTheFailureHintShows() throws Exception {
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"))
				.setActiveNetworkInfo(null);
		final JalnoRiaChangeAccountActivity screen = open(3);
		// There is no await here: the network error is reported during setup itself, and the
		// newest dialog is already closed.
		assertEquals(AuthorizationErrorCode.AuthorizationErrorType.NETWORK_ERROR, failure.getErrorType());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.get_account_failure_hint_tv).getVisibility());
	}

	@Test
	public void aScreenOnceDestroyedIsNotKept() throws Exception {
		ActivityController<JalnoRiaLoginActivity> controller = Robolectric.buildActivity(JalnoRiaLoginActivity.class).setup();
		// The test holds the live list, so it sees the removal made on destroy.
		List<Activity> kept = ReflectionHelpers.getField(ScreenManager.getScreenManager(), "mList");
		assertTrue(kept.contains(controller.get()));
		controller.pause().stop().destroy();
		assertFalse(kept.contains(controller.get()));
	}
}
