/*
 * Holds one account's id, user name, nickname, creation time, last login time and last login IP,
 * all filled from server JSON by two static parsers. parseJson expects a reply with a result field
 * and an info object, while parseJson2 reads the same keys directly from the object it is given.
 * Both print the stack trace and return null on null input or on any JSONException, so callers
 * must check for null. The fields are public and also wrapped by final getters and setters, so
 * either route changes the same state.
 */
package com.zenlanor.gamecenter.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
	
	/**
	 * Boxed Integer, so it stays null for an account built with the no-argument constructor.
	 */
	public Integer accountId;
	public String mAccountName;
	public String mNickName;
	public String mCreateTime;
	public String mLastLoginTime;
	public String mLastLoginIp;
	
	public AccountInfo() {
	}
	
	/**
	 * 解析带有 result 和 info 字段的返回数据，result 不是 SUCCESS 时返回 null
	 */
	public static AccountInfo parseJson(JSONObject json) {
		AccountInfo accountInfo = null;
		try {
			if(json != null) {
				// getString throws when "result" is absent; the catch below then turns that into a
				// null return.
				String result = json.getString("result");
				// The comparison ignores case, so "success" also passes. A successful result with
				// no "info" key returns null.
				if("SUCCESS".equalsIgnoreCase(result) && json.has("info")) {
					JSONObject obj = json.getJSONObject("info");
					// A missing key after this point returns null, not a partly filled account.
					accountInfo = new AccountInfo();
					// JSON key "id" fills accountId and "username" fills the account name; the
					// JSON key names differ from the field names.
					accountInfo.setAccountId(obj.getInt("id"));
					accountInfo.setAccountName(obj.getString("username"));
					accountInfo.setNickName(obj.getString("nickname"));
					accountInfo.setmCreateTime(obj.getString("createTime"));
					accountInfo.setmLastLoginTime(obj.getString("lastLoginTime"));
					accountInfo.setmLastLoginIp(obj.getString("lastLoginIp"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			accountInfo = null;
		}
		return accountInfo;
	}
	
	/**
	 * Variant for an object that is itself the account record, with no result/info wrapper:
	 * {"id":7,"username":...} is read directly.
	 */
	public static AccountInfo parseJson2(JSONObject json) {
		AccountInfo accountInfo = null;
		try {
			if(json != null) {
				// As in parseJson, a missing key returns null, not a partly filled account.
				accountInfo = new AccountInfo();
				accountInfo.setAccountId(json.getInt("id"));
				accountInfo.setAccountName(json.getString("username"));
				accountInfo.setNickName(json.getString("nickname"));
				accountInfo.setmCreateTime(json.getString("createTime"));
				accountInfo.setmLastLoginTime(json.getString("lastLoginTime"));
				accountInfo.setmLastLoginIp(json.getString("lastLoginIp"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			accountInfo = null;
		}
		return accountInfo;
	}

	public final Integer getAccountId() {
		return accountId;
	}

	public final void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public final String getAccountName() {
		return mAccountName;
	}

	public final void setAccountName(String mAccountName) {
		this.mAccountName = mAccountName;
	}

	public final String getNickName() {
		return mNickName;
	}

	public final void setNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public final String getmCreateTime() {
		return mCreateTime;
	}

	public final void setmCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public final String getmLastLoginTime() {
		return mLastLoginTime;
	}

	public final void setmLastLoginTime(String mLastLoginTime) {
		this.mLastLoginTime = mLastLoginTime;
	}

	public final String getmLastLoginIp() {
		return mLastLoginIp;
	}

	public final void setmLastLoginIp(String mLastLoginIp) {
		this.mLastLoginIp = mLastLoginIp;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The labels mUserId and mUserName print accountId and mAccountName.
		sb.append("[mUserId = ").append(accountId)
		.append(", mUserName = ").append(mAccountName)
		.append(", mNickName = ").append(mNickName)
		.append(", mCreateTime = ").append(mCreateTime)
		.append(", mLastLoginTime = ").append(mLastLoginTime)
		.append(", mLastLoginIp = ").append(mLastLoginIp)
		.append("]");
		return sb.toString();
	}

}
