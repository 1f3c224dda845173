/*
 * Describes one failed authorization for a login callback: which operation, a message, one of four
 * error kinds and a free tag object. It is a plain mutable holder; the two-argument constructor
 * sets only message and kind, leaving operation type and tag null until their setters run.
 */
package com.zenlanor.gamecenter.sdk.callback.bean;

import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager;

/**
 * 授权失败参数实体类，在{@link com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback#onGetAuthorizationCodeFailed}中会得到
 */
public class AuthorizationErrorCode {

    public enum AuthorizationErrorType {
        NETWORK_ERROR, PARAM_ERROR, SERVER_RETURN_ERROR, USER_CANCELED
    }

    /** 授权操作类型 */
    private JalnoRiaAccountManager.OperationType authorizationType;

    private String errorMessage;

    private AuthorizationErrorType errorType;

    /**
     * An untyped slot that this class reads only in toString, so its meaning rests with whoever
     * sets it.
     */
    private Object tag;

    public AuthorizationErrorCode() {
        super();
    }

    public AuthorizationErrorCode(String errorMessage, AuthorizationErrorType errorType) {
        super();
        this.errorMessage = errorMessage;
        this.errorType = errorType;
    }

    public JalnoRiaAccountManager.OperationType getAuthorizationType() {
        return authorizationType;
    }

    public void setAuthorizationType(JalnoRiaAccountManager.OperationType authorizationType) {
        this.authorizationType = authorizationType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public AuthorizationErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(AuthorizationErrorType errorType) {
        this.errorType = errorType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Prints every field, with unset ones shown as null, so the text suits logs rather than
        // users.
        return "AuthorizationErrorCode [authorizationType=" + authorizationType + ", errorMessage=" + errorMessage
                + ", errorType=" + errorType + ", tag=" + tag + "]";
    }
}
