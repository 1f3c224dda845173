/*
 * Holds an authorization code and the operation type that produced it, as a plain bean with
 * getters, setters and a toString that lists both fields.
 */
package com.zenlanor.gamecenter.sdk.callback.bean;

import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager;

/**
 * 授权结果参数实体类，在{@link com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback#onGetAuthorizationCodeSuccess}中会得到
 */
public class AuthorizationResult {

    /** 授权码 */
    private String authorizationCode;

    /** 授权操作类型 */
    private JalnoRiaAccountManager.OperationType authorizationType;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public AuthorizationResult(String authorizationCode,
            JalnoRiaAccountManager.OperationType authorizationType) {
        super();
        this.authorizationCode = authorizationCode;
        this.authorizationType = authorizationType;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public JalnoRiaAccountManager.OperationType getAuthorizationType() {
        return authorizationType;
    }

    public void setAuthorizationType(JalnoRiaAccountManager.OperationType authorizationType) {
        this.authorizationType = authorizationType;
    }

    /**
     * Gives the form AuthorizationResult [authorizationCode=..., authorizationType=...], with null
     * fields printed as null.
     */
    @Override
    public String toString() {
        return "AuthorizationResult [authorizationCode=" + authorizationCode
                + ", authorizationType=" + authorizationType + "]";
    }

}
