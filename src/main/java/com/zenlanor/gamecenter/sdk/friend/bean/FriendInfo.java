/*
 * Holds one friend entry parsed from JSON: two user IDs, a nickname and a flag for whether the
 * relation is on the platform. getNewInstance builds an entry from a JSONObject or rejects it, and
 * the accessors read or replace each field afterward.
 */
package com.zenlanor.gamecenter.sdk.friend.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class FriendInfo {
    /**
     * 平台用户ID
     */
    private String platformUserId = "";
    /**
     * 第三方平台ID
     */
    private String thirdPartyUserId = "";
    /**
     * 是否是平台关系
     */
    private boolean platformRelation = true ;
    /**
     * 昵称
     */
    private String nickName = "";
    
    
    /*没有userid则返回NULL*/
     public static FriendInfo getNewInstance(JSONObject jsonObject) {
         // Each key is read in its own try block, so a missing or mistyped platformRelation or ID
         // key keeps that field's default (true or empty string); for example
         // {"platformUserId":"42","nickName":"Ann"} yields thirdPartyUserId "" and
         // platformRelation true.
         FriendInfo mFriendInfo = new FriendInfo();
         try {
             mFriendInfo.platformRelation =   jsonObject.getBoolean("platformRelation");
         } catch (Exception e) {
         }
         try {
             mFriendInfo.platformUserId =   jsonObject.getString("platformUserId");
         } catch (Exception e) {
         }
         try {
             mFriendInfo.thirdPartyUserId =   jsonObject.getString("thirdPartyUserId");
         } catch (Exception e) {
         }
         try {
             mFriendInfo.nickName =   jsonObject.getString("nickName");
         } catch (Exception e) {
             // Unlike the other keys, a missing nickName rejects the whole entry; a null
             // jsonObject also ends here, since every get call throws and this is the last catch.
             mFriendInfo = null ;
         }
         // The null check is needed because the nickName step may already have dropped the entry,
         // e.g. JSON with only a nickname key.
         if(mFriendInfo != null && TextUtils.isEmpty(mFriendInfo.platformUserId) && TextUtils.isEmpty(mFriendInfo.thirdPartyUserId)){
             mFriendInfo = null ;
         }
         return mFriendInfo;
     }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public String getThirdPartyUserId() {
        return thirdPartyUserId;
    }

    public void setThirdPartyUserId(String thirdPartyUserId) {
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public boolean isPlatformRelation() {
        return platformRelation;
    }

    public void setPlatformRelation(boolean platformRelation) {
        this.platformRelation = platformRelation;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "FriendInfo [platformUserId=" + platformUserId + ", thirdPartyUserId=" + thirdPartyUserId + ", platformRelation=" + platformRelation + ", nickName="
                + nickName + "]";
    }

}
