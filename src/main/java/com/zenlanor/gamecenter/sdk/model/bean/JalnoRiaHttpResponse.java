/*
 * Immutable pair returned from a network request: the body text and the HTTP status code, which is
 * kept as a string. Both values are set only in the constructor.
 */
package com.zenlanor.gamecenter.sdk.model.bean;

/**
 * 网络请求的返回：响应体（失败时为null）和最后一次的HTTP状态码
 */
public class JalnoRiaHttpResponse {

    private String response;

    private String httpCode;

    public JalnoRiaHttpResponse(String response, String httpCode) {
        this.response = response;
        this.httpCode = httpCode;
    }

    public String getResponse() {
        return response;
    }

    public String getHttpCode() {
        return httpCode;
    }

    @Override
    public String toString() {
        return "JalnoRiaHttpResponse [response=" + response + ", httpCode=" + httpCode + "]";
    }
}
