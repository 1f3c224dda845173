/*
 * Runs the friend manager's jobs against the test server with an access token the server issued.
 * One test makes a name-and-password account, gets its token through SocialBase.accessToken and
 * lets a Facebook user create a second account. It then recommends, adds, lists and removes that
 * user. Other tests use a token never issued, a refused endpoint and a body that is not JSON to
 * see which error type each job reports. The last test feeds a hand-written list to see which
 * entries are kept.
 */
package com.zenlanor.gamecenter.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.Session;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.friend.JalnoRiaFriendManager;
import com.zenlanor.gamecenter.sdk.friend.bean.FriendInfo;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo.ErrorType;
import com.zenlanor.gamecenter.sdk.friend.bean.RecommendFriendTypeEnum;
import com.zenlanor.gamecenter.sdk.AccountFlowsTest.Recorder;
import com.zenlanor.gamecenter.sdk.thridlogin.JalnoRiaLoginManager;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JalnoRiaFriendManager's jobs with an access token the platform issued, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends SocialBase {

	@Test
	public void recommendAddListThirdPartyAndRemove() throws Exception {
		server.addAccount("me0001", "pass01", "Me", null);
		String token = accessToken("me0001", "pass01");
		Recorder fb = new Recorder();
		// The next Facebook sign-in is as fb-friend.
		Session.signInAs("fb-friend");
		new JalnoRiaLoginManager(activity, ThirdPlatformType.FaceBook, fb).login(); // makes a Facebook user's account
		fb.await(1);
		Answer recommended = new Answer();
		// With _SNS and a limit of 5, the only recommendation is the Facebook user.
		JalnoRiaFriendManager.getFriendsManager(activity, token, recommended).getRecommendFriends(RecommendFriendTypeEnum._SNS, 5);
		FriendInfo fbUser = recommended.await().friends.get(0);
		assertEquals(1, recommended.friends.size());

		Answer added = new Answer();
		// Friends are added and removed by the platform user id taken from the recommendation.
		JalnoRiaFriendManager.getAddFriendsManager(activity, token, added).addFriend(fbUser.getPlatformUserId());
		assertTrue(added.await().ok);
		Answer list = new Answer();
		JalnoRiaFriendManager.getFriendsManager(activity, token, list).getJalnoRiaFriend("10", "1");
		assertEquals(fbUser.getNickName(), list.await().friends.get(0).getNickName());
		Answer third = new Answer();
		// The third-party list gives the friend's Facebook id.
		JalnoRiaFriendManager.getFriendsManager(activity, token, third).getThridPartyFriend(ThirdPlatformType.FaceBook);
		assertEquals("fb-friend", third.await().friends.get(0).getThirdPartyUserId());

		Answer removed = new Answer();
		JalnoRiaFriendManager.getRemoveFriendsManager(activity, token, removed).removeFriend(fbUser.getPlatformUserId());
		assertTrue(removed.await().ok);
		Answer after = new Answer();
		JalnoRiaFriendManager.getFriendsManager(activity, token, after).getJalnoRiaFriend("10", "1");
		// After removal the list is empty rather than null.
		assertTrue(after.await().friends.isEmpty());
	}

	@Test
	public void refusalNetworkAndBadAnswerReachCallbacks() throws Exception {
		Answer[] refused = { new Answer(), new Answer(), new Answer(), new Answer() };
		// With a token never issued, all four jobs are refused by the server, and its message is
		// passed through.
		JalnoRiaFriendManager.getFriendsManager(activity, "never-issued", refused[0]).getJalnoRiaFriend("10", "1");
		JalnoRiaFriendManager.getAddFriendsManager(activity, "never-issued", refused[1]).addFriend("1");
		JalnoRiaFriendManager.getRemoveFriendsManager(activity, "never-issued", refused[2]).removeFriend("1");
		JalnoRiaFriendManager.getFriendsManager(activity, "never-issued", refused[3]).getRecommendFriends(RecommendFriendTypeEnum._PLATFORM, 5);
		for (Answer a : refused) {
			assertEquals(ErrorType.SERVER_RETURN_ERROR, a.await().error.getErrorType());
			assertEquals("invalid access_token", a.error.getErrorMessage());
		}

		// A refused endpoint is a network error, with the 500 status as the tag.
		server.setRefusing("/oauth/relation/friends", true);
		Answer network = new Answer();
		JalnoRiaFriendManager.getFriendsManager(activity, "t", network).getThridPartyFriend(ThirdPlatformType.FaceBook);
		assertEquals(ErrorType.NETWORK_ERROR, network.await().error.getErrorType());
		assertEquals("500", network.error.getTag());

		// Points the SDK's base address at a server that answers with HTML; a body that is not
		// JSON counts as a network error, not a server error.
		Constants.IP_ADDRESS = serverAnswering("<html>not json</html>");
		Answer bad = new Answer();
		JalnoRiaFriendManager.getRemoveFriendsManager(activity, "t", bad).removeFriend("1");
		assertEquals(ErrorType.NETWORK_ERROR, bad.await().error.getErrorType());
	}

	@Test
	public void entriesWithoutIdOrNicknameAreDropped() throws Exception {
		// The entries are one without a nickname, one without any id, and Ann with only a
		// third-party id. Only Ann is kept, so a third-party id is enough.
		Constants.IP_ADDRESS = serverAnswering("{\"result\":\"Success\",\"userRelations\":[{\"platformUserId\":\"7\"},"
				+ "{\"nickName\":\"No id\"},{\"thirdPartyUserId\":\"fb-9\",\"nickName\":\"Ann\"}]}");
		Answer list = new Answer();
		JalnoRiaFriendManager.getFriendsManager(activity, "t", list).getJalnoRiaFriend("10", "1");
		assertEquals(1, list.await().friends.size());
		assertEquals("Ann", list.friends.get(0).getNickName());
	}
}
