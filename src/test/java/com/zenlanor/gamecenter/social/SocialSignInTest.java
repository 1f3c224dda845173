/*
 * Signs in with Facebook and VK through the login screen. The third-party login request must carry
 * the platform's token, one platform user must always map to the same account, and another user
 * must map to a different one. A cancelled or denied sign-in must reach the game as a parameter
 * error, with no request sent. The binding tests show which saved state the upgrade request
 * carries and when binding is refused without one. A last test wakes an expired VK session before
 * any login.
 */
package com.zenlanor.gamecenter.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.Session;
import com.jalnoria.platform.sdk.R;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager.OperationType;
import com.zenlanor.gamecenter.sdk.AccountFlowsTest.Recorder;
import com.zenlanor.gamecenter.sdk.JalnoRiaAutoLoginUtil;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode.AuthorizationErrorType;
import com.zenlanor.gamecenter.sdk.thridlogin.JalnoRiaLoginManager;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.utils.VKLoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Facebook and VK sign-in, and binding a platform account, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends SocialBase {
	/**
	 * Intent extra keys for signing in and for binding, and the endpoint binding sends to.
	 */
	private static final String LOGIN = "login_third_party_type", BIND = "binding_third_party_type", UPG = "/thirdoauth/thirdPartyUpg";

	@Test
	public void facebookUserSignsInToOneAccountAndKeepsTokenForAutoLogin() throws Exception {
		Recorder game = openLoginActivity(LOGIN, ThirdPlatformType.FaceBook);
		assertNotNull(game.code);
		String token = Session.getActiveSession().getAccessToken();
		// The login request carries the Facebook session's own token.
		assertTrue(server.received("/thirdoauth/thirdPartyLogin").get(0).contains("thirdPartyToken=" + token));
		// Type and token are kept for the next automatic login.
		assertEquals(ThirdPlatformType.FaceBook, JalnoRiaAutoLoginUtil.getLastThirdPartyLoginType(activity));
		assertEquals(token, JalnoRiaAutoLoginUtil.getLastLoginAccessToken(activity));

		// Signing in again as the same user gives a code for the same account; after switching to
		// fb-bob the account differs.
		assertEquals(server.accountOf(game.code), server.accountOf(openLoginActivity(LOGIN, ThirdPlatformType.FaceBook).code));
		Session.signInAs("fb-bob");
		assertNotEquals(server.accountOf(game.code), server.accountOf(openLoginActivity(LOGIN, ThirdPlatformType.FaceBook).code));
	}

	@Test
	public void vkUserSignsInToOneAccountWithTokenSecret() throws Exception {
		Recorder game = openLoginActivity(LOGIN, ThirdPlatformType.VK);
		assertNotNull(game.code);
		// VK sends its token's secret as sigSecret.
		assertTrue(server.received("/thirdoauth/thirdPartyLogin").get(0).contains("sigSecret=" + VKSdk.instance().mAccessToken.secret));

		assertEquals(server.accountOf(game.code), server.accountOf(openLoginActivity(LOGIN, ThirdPlatformType.VK).code));
		VKSdk.signInAs("vk-bob");
		assertNotEquals(server.accountOf(game.code), server.accountOf(openLoginActivity(LOGIN, ThirdPlatformType.VK).code));
	}

	@Test
	public void cancelledSignInReachesGameAsFailure() throws Exception {
		Session.cancelNextSignIn();
		Recorder facebook = openLoginActivity(LOGIN, ThirdPlatformType.FaceBook);
		// A Facebook cancel is a parameter error carrying the SDK's own text.
		assertEquals(AuthorizationErrorType.PARAM_ERROR, facebook.errorType);
		assertEquals(activity.getString(R.string.jalnoria_thirdPlatformLoginUtil_requestCancelled), facebook.message);

		VKSdk.denyNextAuthorization();
		Recorder vk = openLoginActivity(LOGIN, ThirdPlatformType.VK);
		assertEquals(AuthorizationErrorType.PARAM_ERROR, vk.errorType);
		// VK's denial passes VK's own message through.
		assertEquals("The user denied access.", vk.message);
		// Neither refused sign-in sent a login request.
		assertTrue(server.received("/thirdoauth/thirdPartyLogin").isEmpty());
	}

	@Test
	public void bindingTakesGuestOrNamedAccountAndRefusesBoundUsers() throws Exception {
		Recorder guest = new Recorder();
		// A guest login first gives the device a guest account.
		new JalnoRiaLoginManager(activity, guest).login();
		guest.await(1);
		assertNotNull(guest.code);
		assertNotNull(openLoginActivity(BIND, ThirdPlatformType.FaceBook).code);
		// Binding the guest sends the device id and no username.
		assertTrue(server.received(UPG).get(0).contains("imei=356938035643809"));
		assertFalse(server.received(UPG).get(0).contains("username="));

		JalnoRiaAutoLoginUtil.saveLastThridPartyAccountInfo(activity, ThirdPlatformType.FaceBook, "fb-token");
		// With a Facebook token saved as the last third-party login, binding is refused as BINDING
		// without a request, so the count stays at 1.
		Recorder refused = openLoginActivity(BIND, ThirdPlatformType.FaceBook);
		assertEquals(AuthorizationErrorType.SERVER_RETURN_ERROR, refused.errorType);
		assertEquals(OperationType.BINDING, refused.type);
		assertEquals(1, server.received(UPG).size());

		server.addAccount("alice01", "pass01", "Alice", null);
		JalnoRiaAutoLoginUtil.saveLastAccountInfo(activity, "alice01", "pass01");
		// With alice01 saved as the last named login, the request is sent, now the second, and the
		// server refuses it for the same Facebook user.
		Recorder boundElsewhere = openLoginActivity(BIND, ThirdPlatformType.FaceBook);
		assertEquals(AuthorizationErrorType.SERVER_RETURN_ERROR, boundElsewhere.errorType);
		assertEquals(2, server.received(UPG).size());
		Session.signInAs("fb-alice");
		// A different Facebook user binds, and the third request names alice01.
		assertNotNull(openLoginActivity(BIND, ThirdPlatformType.FaceBook).code);
		assertTrue(server.received(UPG).get(2).contains("username=alice01"));
	}

	@Test
	public void vkSessionExpiredBeforeAnyLoginIsRenewedWithoutCrash() throws Exception {
		ReflectionHelpers.setStaticField(VKLoginUtils.class, "loginCallback", null); // no VK login started yet in this process
		VKLoginUtils.init(activity);
		VKSdkListener listener = ReflectionHelpers.getStaticField(VKLoginUtils.class, "sdkListener");
		listener.onTokenExpired(new VKAccessToken("vk-user-1.stored", "secret")); // what waking an expired stored session tells
		// await polls until VK reports a login.
		await(() -> VKSdk.isLoggedIn());
		// A VK sign-in from the screen then succeeds.
		assertNotNull(openLoginActivity(LOGIN, ThirdPlatformType.VK).code);
	}
}
