/*
 * Covers the Facebook social features through the Facebook classes' sentRequests and
 * invitableFriends maps. Invites and direct messages are sent as requests whose bundle and
 * attached data are read back by request id. The invitable friends come from that map. The like
 * button's setup reports its error through a callback.
 */
package com.zenlanor.gamecenter.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.Request;
import com.facebook.Session;
import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.friend.JalnoRiaFriendManager;
import com.zenlanor.gamecenter.sdk.friend.bean.FriendInfo;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo.ErrorType;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.utils.FacebookUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facebook invites, an invite's data read back, invitable friends and the like button. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSocialTest extends SocialBase {

	/**
	 * Walks the key set to its end and returns the last key, which the tests read as the newest
	 * request's id; the result is null when nothing was sent.
	 */
	private static String lastRequestId() {
		String id = null;
		for (String key : Request.sentRequests.keySet())
			id = key;
		return id;
	}

	@Test
	public void inviteFriendAndReadItsDataBack() throws Exception {
		// Starts with no active Facebook session.
		Session.setActiveSession(null);
		Answer invite = new Answer();
		// The manager's own callback is a separate Answer; the invite reports to invite.
		JalnoRiaFriendManager.getFriendsManager(activity, "t", new Answer()).inviteFriend(ThirdPlatformType.FaceBook, "fb-1", "gift-42", invite);
		assertTrue(invite.await().ok);
		Bundle sent = Request.sentRequests.get(lastRequestId());
		assertEquals(activity.getString(R.string.jalnoria_InitialInfoManager_defaultInviteFriends), sent.getString("message"));
		assertEquals("fb-1", sent.getString("to"));
		// The data attached to the invite is read back by the request's id.
		assertEquals("gift-42", ThirdPlatformLoginUtil.getFacebookRequestData(activity, lastRequestId()));

		Answer direct = new Answer(), vk = new Answer();
		ThirdPlatformLoginUtil.sendMessage2Friend(activity, ThirdPlatformType.FaceBook, "fb-2", "gift-43", direct);
		assertTrue(direct.await().ok);
		assertEquals("gift-43", ThirdPlatformLoginUtil.getFacebookRequestData(activity, lastRequestId()));
		// For VK this path reports a local configuration error.
		ThirdPlatformLoginUtil.sendMessage2Friend(activity, ThirdPlatformType.VK, "vk-1", "gift", vk);
		assertEquals(ErrorType.LOCAL_CONFIG_ERROR, vk.await().error.getErrorType());
	}

	@Test
	public void invitableFriendsAreFacebookFriends() throws Exception {
		// Clears the map so only Ann is offered.
		Request.invitableFriends.clear();
		Request.invitableFriends.put("fb-ann", "Ann");
		Answer friends = new Answer();
		ThirdPlatformLoginUtil.getInvitableFriends(activity, ThirdPlatformType.FaceBook, friends);
		FriendInfo ann = friends.await().friends.get(0);
		assertEquals("Ann", ann.getNickName());
		assertEquals("fb-ann", ann.getThirdPartyUserId());
		// An invitable friend is not marked as a platform relation.
		assertFalse(ann.isPlatformRelation());
	}

	@Test
	public void likeButtonReportsItsError() throws Exception {
		FrameLayout parent = new FrameLayout(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
		AtomicReference<FacebookUtils.LikeResult> error = new AtomicReference<FacebookUtils.LikeResult>();
		// Without an object id the setup returns false.
		assertFalse(FacebookUtils.initLikeButton(activity, parent, params, null, error::set));
		// With an object id given, the view becomes the parent's first child, and the error
		// arrives through the callback as code "100" with reason "invalid_object".
		assertTrue(FacebookUtils.initLikeButton(activity, parent, params, "", error::set));
		assertSame(FacebookUtils.likeView, parent.getChildAt(0));
		assertEquals("100", error.get().error_code);
		assertEquals("invalid_object", error.get().error_reason);
	}
}
