/*
 * Sends friend requests (list, third-party list, recommendations, add, remove) to the server and
 * reports the outcome to a callback on the main thread. A factory picks the constructor by
 * callback type, so each instance holds one of the three callbacks, and sets isGetFriend to mark
 * the list kind. Every request shows a progress dialog and goes through one shared listener, which
 * dismisses the dialog, parses the JSON reply and hands off to onNetworkError, onError,
 * onException or onSuccess; these post to the main looper before invoking the callback. Invites
 * bypass this path and use a helper loaded by reflection.
 */
package com.zenlanor.gamecenter.sdk.friend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo.ErrorType;
import com.zenlanor.gamecenter.sdk.friend.bean.FriendInfo;
import com.zenlanor.gamecenter.sdk.friend.bean.RecommendFriendTypeEnum;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaAddFriendCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaGetFriendsListCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaInviteFriendsCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaRemoveFriendCallBack;
import com.zenlanor.gamecenter.sdk.http.SdkHttpTask;
import com.zenlanor.gamecenter.sdk.model.SdkHttpListener;
import com.zenlanor.gamecenter.sdk.model.bean.JalnoRiaHttpResponse;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.sdk.util.CyouUtil;
import com.zenlanor.gamecenter.sdk.util.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JalnoRiaFriendManager {
	/**
	 * Built once by initListener in every constructor and reused for every request this instance
	 * sends.
	 */
	private SdkHttpListener mResponseListener;
	/**
	 * Chooses the branch in onError, onException and onSuccess: true routes to getFriendCallback,
	 * false falls through to whichever of the add or remove callbacks is non-null. Set by the
	 * factories right after construction.
	 */
	private boolean isGetFriend = true;
	private JalnoRiaGetFriendsListCallBack getFriendCallback;
	private JalnoRiaAddFriendCallBack addFriendCallback;
	private JalnoRiaRemoveFriendCallBack removeFriendCallback;
	private String accessToken;
	private Context context;

	/**
	 * When the context or token is null it reports PARAM_ERROR to the callback but still stores
	 * the values and builds the listener, so the caller receives an instance either way.
	 */
	private JalnoRiaFriendManager(Context pContext, String accessToken,
			JalnoRiaAddFriendCallBack mCallback) {
		if (pContext == null || pContext == null || accessToken == null) {
			mCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.PARAM_ERROR, ""));
		}
		addFriendCallback = mCallback;
		this.context = pContext;
		this.accessToken = accessToken;
		initListener();
	}
	
	/**
	 * Same checks and setup as the add-friend constructor, storing the list callback instead.
	 */
	private JalnoRiaFriendManager(Context pContext, String accessToken,
							   JalnoRiaGetFriendsListCallBack pCallback) {
		if (pContext == null || pContext == null || accessToken == null) {
			pCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.PARAM_ERROR, ""));
		}
		getFriendCallback = pCallback;
		this.context = pContext;
		this.accessToken = accessToken;
		initListener();
	}
	
	/**
	 * Same checks and setup as the add-friend constructor, storing the remove callback instead.
	 */
	private JalnoRiaFriendManager(Context pContext, String accessToken,
							   JalnoRiaRemoveFriendCallBack pCallback) {
		if (pContext == null || pContext == null || accessToken == null) {
			pCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.PARAM_ERROR, ""));
		}
		removeFriendCallback = pCallback;
		this.context = pContext;
		this.accessToken = accessToken;
		initListener();
	}

	/**
	 * Factory for list, third-party list and recommendation requests; isGetFriend = true makes the
	 * response handlers parse userRelations and call onComplete.
	 */
	public static JalnoRiaFriendManager getFriendsManager(Context pContext,
			String accessToken, JalnoRiaGetFriendsListCallBack pCallback) {
		JalnoRiaFriendManager mJalnoRiaFriendManager = new JalnoRiaFriendManager(
				pContext, accessToken, pCallback);
		mJalnoRiaFriendManager.isGetFriend = true;
		return mJalnoRiaFriendManager;
	}

	/**
	 * Factory for add requests; isGetFriend = false sends both success and failure to
	 * addFriendCallback, the only callback this instance holds.
	 */
	public static JalnoRiaFriendManager getAddFriendsManager(Context pContext,
			String accessToken, JalnoRiaAddFriendCallBack pCallback) {
		JalnoRiaFriendManager mJalnoRiaFriendManager = new JalnoRiaFriendManager(
				pContext, accessToken, pCallback);
		mJalnoRiaFriendManager.isGetFriend = false;
		return mJalnoRiaFriendManager;
	}

	/**
	 * Factory for remove requests; with isGetFriend false and no add callback, results reach
	 * removeFriendCallback.
	 */
	public static JalnoRiaFriendManager getRemoveFriendsManager(Context pContext,
															  String accessToken, JalnoRiaRemoveFriendCallBack pCallback) {
		JalnoRiaFriendManager mJalnoRiaFriendManager = new JalnoRiaFriendManager(
				pContext, accessToken, pCallback);
		mJalnoRiaFriendManager.isGetFriend = false;
		return mJalnoRiaFriendManager;
	}
	
	private void initListener() {
		mResponseListener = new SdkHttpListener() {
			// Bound to the main looper, so every callback runs on the UI thread whichever thread
			// delivers the HTTP response.
			private Handler mHandler = new Handler(
					Looper.getMainLooper());

			@Override
			public void onResponse(JalnoRiaHttpResponse mResponse) {
				// Dismissed first so the dialog closes on every outcome, including empty and
				// unparseable replies.
				ProgressUtil.dismiss();
				// An empty body is treated as a network failure rather than a server error.
				if (TextUtils.isEmpty(mResponse.getResponse())) {
					CYLog.e("data"," getFriendCallback:"+String.valueOf(getFriendCallback) + "  context:"+String.valueOf(context));
					onNetworkError(mHandler, mResponse);
				} else {
					String response = mResponse.getResponse();
					CYLog.e("JalnoRiaFriendManager", "response:\n" + mResponse);
					// A fresh list for each response; it is filled later on the main thread inside
					// onSuccess.
					final List<FriendInfo> friends = new ArrayList<FriendInfo>();
					try {
						final JSONObject mJsonObject = new JSONObject(response);
						// A missing result field throws here and ends in onException.
						String result = mJsonObject.getString("result");
						String message = "";
						// errorMessage is optional: if absent, message stays the empty string and
						// is still passed on.
						try {
							message = mJsonObject.getString("errorMessage");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Compared without case, so Success, SUCCESS and success all count; any
						// other value, such as FAIL, goes to onError with the server's message.
						if ("Success".equalsIgnoreCase(result)) {
							onSuccess(mJsonObject, friends, mHandler, message);
						} else {
							onError(mHandler, message);
						}
					} catch (Exception e) {
						onException(mHandler);
					}

				}
			}

		};
	}

	/**
	 * Unlike the other handlers, picks the callback by null checks alone, in the order list, add,
	 * remove; only the list callback gets the HTTP status code attached as a tag.
	 */
	private void onNetworkError(Handler mHandler,
		final JalnoRiaHttpResponse mResponse) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (getFriendCallback != null) {
					getFriendCallback.onError(
							new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR,
									context.getString(R.string.jalnoria_network_error))
								.setTag(mResponse.getHttpCode()));
				}else if(addFriendCallback != null){
					addFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR,
                            context.getString(R.string.jalnoria_network_error)));
				}else if(removeFriendCallback != null){
					removeFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR,
							context.getString(R.string.jalnoria_network_error)));
				}
			}
		});
	}

	public void getJalnoRiaFriend(final String pPageSize, final String pPage) {
		// Offline checks fail synchronously on the caller's thread without showing the dialog or
		// sending anything.
		if (!CyouUtil.isNetworkAvailable(context)) {
			getFriendCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.NETWORK_ERROR, context
							.getString(R.string.jalnoria_network_error)));
			return;
		}
		ProgressUtil.show(context, "",
				context.getString(R.string.jalnoria_loading));
		// Same endpoint as getThridPartyFriend; here the request carries clientId and paging
		// values instead of a platform name.
		final String url = Constants.IP_ADDRESS + "/oauth/relation/friends";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("userRelationType", "1");
		params.put("clientId", JalnoRiaController.sClientId);
		// Page size and page number are passed through as given, for example number=20 and page=1.
		params.put("number", pPageSize);
		params.put("page", pPage);

		SdkHttpTask.doPost(url, params, mResponseListener);
	}

	public void getThridPartyFriend(ThirdPlatformType pThirdPlatformType) {
		if (!CyouUtil.isNetworkAvailable(context)) {
			getFriendCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.NETWORK_ERROR, context
							.getString(R.string.jalnoria_network_error)));
			return;
		}
		ProgressUtil.show(context, "",
				context.getString(R.string.jalnoria_loading));
		// Identifies the platform by thirdParty and sends no clientId or paging values.
		final String url = Constants.IP_ADDRESS + "/oauth/relation/friends";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("thirdParty", pThirdPlatformType.getName());
		params.put("userRelationType", "1");

		SdkHttpTask.doPost(url, params, mResponseListener);
	}
	
	/**
	 * Needs an instance from getAddFriendsManager, since both the offline error and the reply go
	 * to addFriendCallback.
	 */
	public void addFriend(final String toRelationUserId){
		if (!CyouUtil.isNetworkAvailable(context)) {
			addFriendCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.NETWORK_ERROR, context
							.getString(R.string.jalnoria_network_error)));
			return;
		}
		ProgressUtil.show(context, "",
				context.getString(R.string.jalnoria_loading));
		final String url = Constants.IP_ADDRESS + "/oauth/relation/addFriend";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("clientId", JalnoRiaController.sClientId);
		params.put("toRelationUserId", toRelationUserId);
		SdkHttpTask.doPost(url, params, mResponseListener);
	}
	
	/**
	 * Needs an instance from getRemoveFriendsManager; results reach removeFriendCallback through
	 * the shared listener.
	 */
	public void removeFriend(final String toRelationUserId){
		if (!CyouUtil.isNetworkAvailable(context)) {
			removeFriendCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.NETWORK_ERROR, context
							.getString(R.string.jalnoria_network_error)));
			return;
		}
		ProgressUtil.show(context, "",
				context.getString(R.string.jalnoria_loading));
		final String url = Constants.IP_ADDRESS + "/oauth/relation/removeFriend";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("clientId", JalnoRiaController.sClientId);
		params.put("toRelationUserId", toRelationUserId);
		SdkHttpTask.doPost(url, params, mResponseListener);
	}
	
	/**
	 * The reply is parsed like a friend list, so use an instance from getFriendsManager.
	 */
	public void getRecommendFriends(RecommendFriendTypeEnum pRecommendType, int pNumber){
		if (!CyouUtil.isNetworkAvailable(context)) {
			getFriendCallback.onError(new JalnoRiaFriendErrorInfo(
					ErrorType.NETWORK_ERROR, context
							.getString(R.string.jalnoria_network_error)));
			return;
		}
		ProgressUtil.show(context, "",
				context.getString(R.string.jalnoria_loading));
		final String url = Constants.IP_ADDRESS + "/oauth/relation/recommendFriends";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("recommendType", pRecommendType.getName());
		// The count is sent as its decimal string, so 10 becomes "10".
		params.put("number", pNumber + "");
		SdkHttpTask.doPost(url, params, mResponseListener);
	}

	/**
	 * Runs apart from the shared listener and the progress dialog; the result goes straight to the
	 * callback passed in here.
	 */
	public void inviteFriend(ThirdPlatformType thirdPlatformType,
			String friendID, String data, JalnoRiaInviteFriendsCallBack callback) {
		try {
			// Looked up by name at run time; if the class is not present, the lookup exception
			// lands in the catch below.
			Class<?> classz = Class
					.forName("com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil");
			// Invoked as a static method with a null receiver; the context must be an Activity or
			// the cast throws.
			classz.getMethod("sendMessage2Friend", Activity.class, ThirdPlatformType.class, String.class, String.class, JalnoRiaInviteFriendsCallBack.class).invoke(null,
					(Activity) context, thirdPlatformType, friendID, data,
					callback);
		} catch (Exception e) {
			CYLog.printStackTrace(e);
			// Every failure here, from lookup, cast or the call itself, is reported as PARAM_ERROR
			// with the exception's message.
			callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.PARAM_ERROR, e.getMessage()));
		}
	}

	/**
	 * Used when the reply body cannot be parsed; reported as NETWORK_ERROR with the localized
	 * network message.
	 */
	private void onException(Handler mHandler) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isGetFriend) {
					getFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR,
							context.getString(R.string.jalnoria_network_error)));
				}else if(addFriendCallback != null){
					addFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR,
							context.getString(R.string.jalnoria_network_error)));
				}else if(removeFriendCallback != null){
					removeFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR,
							context.getString(R.string.jalnoria_network_error)));
				}
			}
		});
	}

	/**
	 * Passes the server's errorMessage, possibly empty, as a SERVER_RETURN_ERROR.
	 */
	private void onError(Handler mHandler, final String message) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isGetFriend) {
					getFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.SERVER_RETURN_ERROR, message));
				}else if(addFriendCallback != null){
					addFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.SERVER_RETURN_ERROR, message));
				}else if(removeFriendCallback != null){
					removeFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.SERVER_RETURN_ERROR, message));
				}
			}
		});
	}

	/**
	 * For list instances, parses userRelations into FriendInfo objects; add and remove instances
	 * only get onSuccess with no payload.
	 */
	private void onSuccess(final JSONObject mJsonObject,
						   final List<FriendInfo> friends, Handler mHandler, final String message) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isGetFriend) {
					try {
						JSONArray mFriendArray = mJsonObject
								.getJSONArray("userRelations");
						for (int i = 0; i < mFriendArray.length(); i++) {
							JSONObject mFriendJson = mFriendArray
									.getJSONObject(i);
							FriendInfo mFriendInfo = FriendInfo
									.getNewInstance(mFriendJson);
							// Entries for which getNewInstance returns null are skipped, so the
							// list can be shorter than the array.
							if (mFriendInfo != null) {
								friends.add(mFriendInfo);
							}
						}
						getFriendCallback.onComplete(friends);
					} catch (Exception e) {
						e.printStackTrace();
						getFriendCallback.onError(new JalnoRiaFriendErrorInfo(ErrorType.SERVER_RETURN_ERROR, message));
					}
				}else if(addFriendCallback != null){
					addFriendCallback.onSuccess();
				}else if(removeFriendCallback != null){
					removeFriendCallback.onSuccess();
				}
			}
		});
	}
}
