/*
 * Shared setup for the social tests. Answer receives every friends and invite callback.
 * openLoginActivity and accessToken reach the SDK the way a game does. serverAnswering starts a
 * second HTTP server with a fixed reply. After each test that server is stopped and any signInAs
 * on the Facebook and VK sessions is undone.
 */
package com.zenlanor.gamecenter.social;

import android.content.Intent;

import com.facebook.Session;
import com.jalnoria.testsupport.SdkTestBase;
import com.vk.sdk.VKSdk;
import com.zenlanor.gamecenter.sdk.AccountFlowsTest.Recorder;
import com.jalnoria.th.CYOUAuth;
import com.sun.net.httpserver.HttpServer;
import com.zenlanor.gamecenter.sdk.component.BaseActivity;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaLoginActivity;
import com.zenlanor.gamecenter.sdk.friend.bean.FriendInfo;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaAddFriendCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaGetFriendsListCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaInviteFriendsCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaRemoveFriendCallBack;
import com.zenlanor.gamecenter.sdk.thridlogin.JalnoRiaLoginManager;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.robolectric.Robolectric;

/** What the social tests share: the game's callbacks, and ways into the SDK. */
abstract class SocialBase extends SdkTestBase {
	/**
	 * The server started by serverAnswering, stopped after each test.
	 */
	private HttpServer other;

	/** The game's friends and invite callbacks. */
	static class Answer implements JalnoRiaGetFriendsListCallBack, JalnoRiaAddFriendCallBack, JalnoRiaRemoveFriendCallBack,
			JalnoRiaInviteFriendsCallBack {
		/**
		 * Counts reports of every kind, so await returns on the first one; each job gets a fresh
		 * Answer.
		 */
		int calls;
		boolean ok;
		List<FriendInfo> friends;
		JalnoRiaFriendErrorInfo error;

		public void onComplete(List<FriendInfo> list) {
			friends = list;
			calls++;
		}

		public void onSuccess() {
			ok = true;
			calls++;
		}

		public void onError(JalnoRiaFriendErrorInfo e) {
			error = e;
			calls++;
		}

		/**
		 * Waits until at least one report has arrived and returns itself, so a call like
		 * answer.await().friends reads the result in one line.
		 */
		Answer await() throws Exception {
			SdkTestBase.await(() -> calls > 0);
			return this;
		}
	}

	/** Opens the login screen as the game or the upgrade screen does, with a platform extra. */
	Recorder openLoginActivity(String extra, ThirdPlatformType type) throws Exception {
		Recorder game = new Recorder();
		// The login screen reports to this static callback, so it is set before the screen is
		// built.
		BaseActivity.sJalnoRiaLoginCallback = game;
		// The extra's key chooses signing in or binding, and its value names the platform, as with
		// SocialSignInTest's LOGIN and BIND.
		Robolectric.buildActivity(JalnoRiaLoginActivity.class,
				new Intent(activity, JalnoRiaLoginActivity.class).putExtra(extra, type)).setup();
		game.await(1);
		return game;
	}

	/** Signs in with a name and password and turns the code into an access token, as a game does. */
	String accessToken(String username, String password) throws Exception {
		Recorder game = new Recorder();
		new JalnoRiaLoginManager(activity, game, username, password, true).login();
		game.await(1);
		final AtomicReference<String> token = new AtomicReference<String>();
		// Exchanges the authorization code for an access token.
		CYOUAuth.startGetToken(game.code, new CYOUAuth.CYOUAuthListener() {
			public void onSuccess(String data) {
				token.set(data);
			}

			public void onNetworkError() {
				// A network error stores an empty token so the wait ends; a cancel stores nothing,
				// and the wait goes on.
				token.set("");
			}

			public void onCanceled() {
			}
		});
		SdkTestBase.await(() -> token.get() != null);
		return token.get();
	}

	/** Another server that answers every request with this body; its URL. */
	String serverAnswering(String body) throws Exception {
		final byte[] out = body.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			// Reads the request through before answering.
			ex.getRequestBody().readAllBytes();
			// Declares the exact length of the fixed body.
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		other.start();
		// The URL uses the port actually bound.
		return "http://127.0.0.1:" + other.getAddress().getPort();
	}

	@After
	public void stopOther() {
		if (other != null)
			other.stop(0);
		// Undoes any signInAs a test made on either platform.
		Session.signInAs(null);
		VKSdk.signInAs(null);
	}
}
