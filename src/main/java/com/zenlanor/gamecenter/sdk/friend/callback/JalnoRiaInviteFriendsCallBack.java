package com.zenlanor.gamecenter.sdk.friend.callback;

import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo;

/**
 * Reports the result of an invite request. An error arrives as JalnoRiaFriendErrorInfo.
 */
public interface JalnoRiaInviteFriendsCallBack {
    /*Success 下行*/
    void onSuccess();
    /*Error 下行*/
    void onError(JalnoRiaFriendErrorInfo info);
}
