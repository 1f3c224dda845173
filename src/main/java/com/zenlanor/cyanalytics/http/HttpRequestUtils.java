/*
 * Wraps the SDK's JSON POST so that analytics callers get null on an IOException instead of an
 * exception, once the stack trace has gone to CYLog.
 */
package com.zenlanor.cyanalytics.http;

import com.zenlanor.cyanalytics.log.CYLog;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;

/**
 * 统计上报用的http请求，与SDK共用同一实现
 */
public class HttpRequestUtils {

	/**
	 * JSON POST，网络出错时返回null
	 */
	public static HttpResponse postHttp3(String url, String json, HashMap<String, String> headers) {
		try {
			return com.zenlanor.gamecenter.sdk.http.HttpRequestUtils.postHttp3(url, json, headers);
		} catch (IOException e) {
			CYLog.printStackTrace(e);
			return null;
		}
	}
}
