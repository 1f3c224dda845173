/*
 * Runs HTTP POSTs on a shared pool of eight threads, making up to three attempts, and hands the
 * result to a listener on the main thread. Each doPost creates a fresh task on a pool thread and
 * sets its inputs. It then calls onPreExecute, which turns the parameter map into name-value
 * pairs, and doInBackground, which sends a JSON body when jsonString is non-empty and form pairs
 * otherwise, through HttpRequestUtils. The body text or null, plus the last status code as a
 * string, is wrapped in JalnoRiaHttpResponse and posted to a main-looper Handler. That Handler
 * calls onPostExecute, which clears the listener after one call.
 */
package com.zenlanor.gamecenter.sdk.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.model.SdkHttpListener;
import com.zenlanor.gamecenter.sdk.model.bean.JalnoRiaHttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SdkHttpTask {

    /**
     * Counts attempts, not retries: the loop in doInBackground runs at most three times in total.
     */
    private static final int MAX_RETRY_TIME = 3;

    private static final int MAX_THREAD_SIZE = 8;

    /**
     * Static, so every task shares it; at most eight requests run at once and further doPost calls
     * queue.
     */
    private static ExecutorService sExecutorService = Executors.newFixedThreadPool(MAX_THREAD_SIZE);

    /**
     * Set once by doPost and cleared by onPostExecute after the first delivery.
     */
    private SdkHttpListener mListener;

    /** param **/
    List<NameValuePair> mRequestParamsList;
    /** param **/
    HashMap<String, String> mRequestParamsMap;

    /**
     * When non-empty, this selects the JSON-body path, and any form parameters are ignored.
     */
    String jsonString;
    /** param **/
    HashMap<String, String> mRequestHeaderMap;

    /**
     * Attempts made so far; doPost resets it to 0 before doInBackground starts.
     */
    private int mRetryCount;

    /**
     * Form parameters with no extra headers; the call returns at once and the request runs later
     * on a pool thread.
     */
    public static void doPost(final String url, final HashMap<String, String> requestParamsMap, final SdkHttpListener listener) {
        sExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                final SdkHttpTask sSdkHttpTask = new SdkHttpTask();
                sSdkHttpTask.mListener = listener;
                sSdkHttpTask.mRetryCount = 0;
                sSdkHttpTask.mRequestHeaderMap = null;
                sSdkHttpTask.mRequestParamsMap = requestParamsMap;
                sSdkHttpTask.onPreExecute();
                sSdkHttpTask.doInBackground(url);
                CYLog.e("doPost", "sSdkHttpTask.mListener" + sSdkHttpTask.mListener);
            }
        });
    }

    /**
     * Same as the form overload, but the header map is passed through to HttpRequestUtils.
     */
    public static void doPost(final String url, final HashMap<String, String> requestParamsMap, final HashMap<String, String> requestHeaderMap, final SdkHttpListener listener) {
        sExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                final SdkHttpTask sSdkHttpTask = new SdkHttpTask();
                sSdkHttpTask.mListener = listener;
                sSdkHttpTask.mRetryCount = 0;
                sSdkHttpTask.mRequestHeaderMap = requestHeaderMap;
                sSdkHttpTask.mRequestParamsMap = requestParamsMap;
                sSdkHttpTask.onPreExecute();
                sSdkHttpTask.doInBackground(url);
                CYLog.e("doPost", "sSdkHttpTask.mListener" + sSdkHttpTask.mListener);
            }
        });
    }

    /**
     * JSON body overload; requestParamsMap stays null, so if jsonString is empty doInBackground
     * takes the form path with a null parameter list.
     */
    public static void doPost(final String url, final String jsonString, final HashMap<String, String> requestHeaderMap, final SdkHttpListener listener) {
        sExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                final SdkHttpTask sSdkHttpTask = new SdkHttpTask();
                sSdkHttpTask.mListener = listener;
                sSdkHttpTask.mRetryCount = 0;
                sSdkHttpTask.mRequestHeaderMap = requestHeaderMap;
                sSdkHttpTask.jsonString = jsonString;
                sSdkHttpTask.onPreExecute();
                sSdkHttpTask.doInBackground(url);
                CYLog.e("doPost", "sSdkHttpTask.mListener" + sSdkHttpTask.mListener);
            }
        });
    }

    /**
     * Builds the pair list from the map: null values become "" and every value is trimmed, so
     * {"name":" bob "} sends name=bob. Pair order follows the HashMap key order, and a null map
     * leaves the list null.
     */
    protected void onPreExecute() {
        if (mRequestParamsMap != null) {
            mRequestParamsList = new ArrayList<NameValuePair>();
            for (String key : mRequestParamsMap.keySet()) {
                String value = mRequestParamsMap.get(key);
                if (value == null) {
                    value = "";
                }
                NameValuePair pair = new BasicNameValuePair(key, value.trim());
                mRequestParamsList.add(pair);
            }
        }
    }

    protected void doInBackground(String url) {
        String result = null;
        HttpResponse response;
        String httpCode = "";
        CYLog.e("start http request", "url:" + url + " jsonString:" + jsonString);
        // The loop stops at the first non-null body or after the third attempt; for example,
        // responses of 500, 500 and then 200 succeed on the last pass.
        while (result == null && mRetryCount < MAX_RETRY_TIME) {
            try {
                if (!TextUtils.isEmpty(jsonString)) {
                    response = HttpRequestUtils.postHttp3(url, this.jsonString, this.mRequestHeaderMap);
                    if (response != null) {
                        int statusCode = response.getStatusLine().getStatusCode();
                        httpCode = String.valueOf(statusCode);
                        CYLog.e("http: statusCode", "statusCode = " + statusCode);
                        // Integer division accepts 200 through 399: 200/200 and 399/200 both give
                        // 1, while 199 gives 0 and 400 gives 2.
                        if (statusCode / 200 == 1) {
                            HttpEntity entity = response.getEntity();
                            if (entity != null) {
                                InputStream in = entity.getContent();
                                if (in != null) {
                                    // A read error makes convertStreamToString return null, which
                                    // counts as a failed attempt and lets the loop try again.
                                    result = convertStreamToString(in);
                                }
                            }
                        }
                    }
                } else {
                    response = HttpRequestUtils.postHttp2(url, this.mRequestParamsList, this.mRequestHeaderMap);
                    if (response != null) {
                        int statusCode = response.getStatusLine().getStatusCode();
                        httpCode = String.valueOf(statusCode);
                        CYLog.e("http: statusCode", "statusCode = " + statusCode);
                        if (statusCode / 200 == 1) {
                            HttpEntity entity = response.getEntity();
                            if (entity != null) {
                                InputStream in = entity.getContent();
                                if (in != null) {
                                    result = convertStreamToString(in);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A thrown exception only ends this attempt; the counter below still advances and
                // the loop goes on.
                e.printStackTrace();
            }
            // Incremented after every pass, including a successful one, which keeps the loop
            // bounded.
            mRetryCount++;
        }
        // httpCode holds the status of the last attempt that got a response and stays "" if none
        // did; result is null after three failures.
        JalnoRiaHttpResponse sdkResponse = new JalnoRiaHttpResponse(result, httpCode);

        // Sending through mHandler moves onPostExecute onto the main thread, so listeners run
        // there.
        Message msg = Message.obtain();
        msg.obj = sdkResponse;
        mHandler.sendMessage(msg);
    }

    /**
     * The Handler is bound to the main looper when the field is created, so creating it on a pool
     * thread still delivers messages on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JalnoRiaHttpResponse response = (JalnoRiaHttpResponse) msg.obj;
            CYLog.e("handleMessage", "response " + response);
            onPostExecute(response);
        };
    };

    /**
     * The listener is cleared after one call, so a later delivery from this task reaches no one;
     * with a null listener the result is dropped.
     */
    protected void onPostExecute(JalnoRiaHttpResponse sdkResponse) {
        Log.e("onPostExecute", "response: " + mListener);
        if (mListener != null) {
            mListener.onResponse(sdkResponse);
            mListener = null;
        }
    }

    /**
     * readLine strips line breaks, so a multi-line body comes back joined into one line. After a
     * read error the stream is still closed and null is returned, not the text read so far.
     */
    public static String convertStreamToString(InputStream is) {
        // InputStreamReader without a charset decodes using the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Placed in finally, so the stream is closed on both the success and the
                // read-error paths.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
