/*
 * Sends HTTP POST requests with the Apache HttpClient. postHttp2 (form body) and postHttp3 (JSON
 * body) build the request through newPost, which copies in the headers, and each call runs it on a
 * new DefaultHttpClient. postHttp wraps postHttp2 and reduces the outcome to a body string.
 */
package com.zenlanor.gamecenter.sdk.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP POST helpers; a null header map means no extra headers.
 */
public class HttpRequestUtils {

    /**
     * Form POST; returns the body of a 200 answer, or null.
     */
    public static String postHttp(String url, List<NameValuePair> params, HashMap<String, String> headers) {
        try {
            HttpResponse response = postHttp2(url, params, headers);
            // Any status other than 200, including other 2xx codes, falls through to the null
            // return. Exceptions caught below do the same.
            if (response.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Form POST, UTF-8 encoded.
     */
    public static HttpResponse postHttp2(String url, List<NameValuePair> params, HashMap<String, String> headers) throws IOException {
        HttpPost post = newPost(url, headers);
        // With null params the request is sent without a body.
        if (params != null) {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        return new DefaultHttpClient().execute(post);
    }

    /**
     * JSON POST.
     */
    public static HttpResponse postHttp3(String url, String json, HashMap<String, String> headers) throws IOException {
        HttpPost post = newPost(url, headers);
        // The text is encoded as UTF-8. setContentType then replaces the entity's default text
        // type with plain application/json, which has no charset parameter.
        StringEntity entity = new StringEntity(json, "UTF-8");
        entity.setContentType("application/json");
        post.setEntity(entity);
        return new DefaultHttpClient().execute(post);
    }

    private static HttpPost newPost(String url, HashMap<String, String> headers) {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // HashMap iteration order is undefined, so the headers are added in no fixed
                // order.
                post.addHeader(header.getKey(), header.getValue());
            }
        }
        return post;
    }
}
