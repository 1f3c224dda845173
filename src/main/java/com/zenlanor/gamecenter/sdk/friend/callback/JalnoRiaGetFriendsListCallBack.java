/*
 * Callback interface: onComplete receives a list of FriendInfo, and onError receives a
 * JalnoRiaFriendErrorInfo.
 */
package com.zenlanor.gamecenter.sdk.friend.callback;

import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo;
import com.zenlanor.gamecenter.sdk.friend.bean.FriendInfo;

import java.util.List;

public interface JalnoRiaGetFriendsListCallBack {
    void onError(JalnoRiaFriendErrorInfo code);

    void onComplete(List<FriendInfo> mListFriendInfo);

}
