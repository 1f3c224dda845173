/*
 * Value object that carries one failure to a friends or invite caller. The type and message are
 * fixed in the constructor; only the tag can be added later.
 */
package com.zenlanor.gamecenter.sdk.friend.bean;

/**
 * Why a friends or invite request failed: its type, a message, and a tag (the HTTP code of a
 * network error, when there was one).
 */
public class JalnoRiaFriendErrorInfo {

    public enum ErrorType {
        NETWORK_ERROR, PARAM_ERROR, SERVER_RETURN_ERROR, USER_CANCELED, LOCAL_CONFIG_ERROR
    }

    private ErrorType errorType;
    private String errorMessage;
    private String tag;

    public JalnoRiaFriendErrorInfo(ErrorType errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    /**
     * Returns this, so a tagged error can be built in one expression as new
     * JalnoRiaFriendErrorInfo(type, msg).setTag(code). The tag stays null if this is never called.
     */
    public JalnoRiaFriendErrorInfo setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "JalnoRiaFriendErrorInfo [errorType=" + errorType + ", errorMessage=" + errorMessage + ", tag=" + tag + "]";
    }
}
