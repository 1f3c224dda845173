/*
 * Records analytics events for an Android app and uploads them in batches. Each track call checks
 * the bean, then on an AsyncTask saveBean stamps it with the session id, the device time and a
 * cached server time and stores it in the FinalDb database. updateToServer then reads every stored
 * row per event class, posts them as one batch and clears the tables on success; click events go
 * separately to the push server. A single static instance holds the context, database, session id,
 * app key and channel, and getInstance must run once with an app key before the one-argument form
 * can rebuild it from preferences. doPost holds the retry and response check shared by the batch,
 * click and user uploads.
 */
package com.zenlanor.cyanalytics.tracker;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cyanalytics.bean.BatchBean;
import com.zenlanor.cyanalytics.bean.BatchBeanFactory;
import com.zenlanor.cyanalytics.bean.ClickBean;
import com.zenlanor.cyanalytics.bean.CrashBean;
import com.zenlanor.cyanalytics.bean.CustomEventBean;
import com.zenlanor.cyanalytics.bean.DurBean;
import com.zenlanor.cyanalytics.bean.ProvenTimeRequestBean;
import com.zenlanor.cyanalytics.bean.ProvenTimeResponseBean;
import com.zenlanor.cyanalytics.bean.StartUpBean;
import com.zenlanor.cyanalytics.bean.TrackBean;
import com.zenlanor.cyanalytics.bean.UserBean;
import com.zenlanor.cyanalytics.http.HttpRequestUtils;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.cyanalytics.util.CyouUtil;
import com.zenlanor.cyanalytics.util.MD5Converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import net.tsz.afinal.FinalDb;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CYAnalyticsTracker {
    /**
     * 当上报数据失败的时候最大的重复尝试次数
     */
    private static final int MAX_RETRY_TIME = 3;

    /**
     * 获取设备真实时间的代理，若为-1,则获取真实时间失败了
     */
    private long pvt = -1;

    /**
     * Each key here names the JSON array for the bean class at the same index in classList, so the
     * two arrays must keep the same order and length; updateToServer walks them together.
     */
    private final String[] strList = new String[]{"startups", "crashs", "cevents", "durs"
    };
    private final Class[] classList = new Class[]{StartUpBean.class, CrashBean.class,
            CustomEventBean.class, DurBean.class};

    private Context mActivity;

    private FinalDb mFinalDb;

    /**
     * 唯一的SessionID
     */
    private String sessionID;
    private String app_key;
    private int channelId;

    private static CYAnalyticsTracker mCYAnalyticsTracker = null;

    /**
     * Holds 1 only while the first-start flag read from preferences has not yet been reported;
     * trackStartUp copies it into the bean and resets it to 0.
     */
    private static int first = 0;

    private boolean isAutoCatchCrash = false;

    /**
     * User id of the last successful push-server registration; trackUser skips repeats of it and
     * trackDuration clears it.
     */
    private String lastTrackUserID = null;

    private static CrashHandler mCrashHandler;

    private CYAnalyticsTracker() {
    }

    public static CYAnalyticsTracker getInstance(Context mActivity, String app_key, int channelId) {
        if (mCYAnalyticsTracker == null) {
            // Storing the key and channel lets getInstance(Context) recreate the tracker later
            // without them.
            InfoManager.setappkey4Preference(mActivity, app_key);
            InfoManager.setChannalID4Preference(mActivity, channelId);
            mCYAnalyticsTracker = new CYAnalyticsTracker();
            // The preference is reset to zero right away, so only the first process run after it
            // was set sees first == 1, even if trackStartUp is never called in that run.
            first = InfoManager.getFirstFromPreference(mActivity);
            if (first == 1) {
                InfoManager.setFirst2zero4Preference(mActivity);
            }
            mCYAnalyticsTracker.mActivity = mActivity;
            mCYAnalyticsTracker.mFinalDb = FinalDb.create(mActivity);
            // The session id stays fixed for the life of this instance, and every saved bean is
            // stamped with it.
            mCYAnalyticsTracker.sessionID = getSessionID(mActivity);
            mCYAnalyticsTracker.app_key = app_key;
            mCYAnalyticsTracker.channelId = channelId;

            if (mCYAnalyticsTracker.isAutoCatchCrash) {

                mCrashHandler = new CrashHandler(mActivity, mCYAnalyticsTracker);
                Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
            }
            
            // The crash handler is made the default uncaught-exception handler on each first
            // creation; setAutoCatchCrash can later switch it back.
            mCrashHandler = new CrashHandler(mActivity, mCYAnalyticsTracker);
            Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
        }
        return mCYAnalyticsTracker;
    }

    /**
     * 应用内已经初始化过了的可以直接获取实例
     *
     * @param context
     * @return
     */
    public static CYAnalyticsTracker getInstance(Context context) {

        if (mCYAnalyticsTracker == null) {
            String appkey = InfoManager.getappkeyFromPreference(context);
            int channelId = InfoManager.getChannalIDFromPreference(context);
            // Returns null when no app key is stored or the stored channel id is -1, so callers
            // must check the result before use.
            if (!TextUtils.isEmpty(appkey) && channelId != -1) {
                mCYAnalyticsTracker = getInstance(context, appkey, channelId);
            }
        }

        return mCYAnalyticsTracker;
    }

    /**
     * @param mActivity
     * @param app_key
     * @param isAutoCatchCrash 第一次调用的时候需要把isAutoCatchCrash参数调好
     * @return
     */
    public static CYAnalyticsTracker getInstance(Context mActivity, String app_key,
            int channelId, boolean isAutoCatchCrash) {
        // Only the first call creates the instance and applies isAutoCatchCrash to the handler the
        // three-argument getInstance installs. Later calls only change isAutoCatchCrash.
        if (mCYAnalyticsTracker == null) {
            mCYAnalyticsTracker = getInstance(mActivity, app_key, channelId);
            setAutoCatchCrash(isAutoCatchCrash);
        }

        mCYAnalyticsTracker.isAutoCatchCrash = isAutoCatchCrash;
        if (mCrashHandler == null) {
            if (isAutoCatchCrash) {
                mCrashHandler = new CrashHandler(mActivity, mCYAnalyticsTracker);
                Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
            } else {
                mCrashHandler = new CrashHandler(mActivity, mCYAnalyticsTracker);
                mCrashHandler.setHandlerToDefault();
            }
        }

        return mCYAnalyticsTracker;
    }

    /**
     * 设置是否自动捕获异常
     *
     * @param isAutoCatchCrash
     */
    public static void setAutoCatchCrash(boolean isAutoCatchCrash) {
        // Does nothing until getInstance has created both the tracker and its crash handler.
        if (mCYAnalyticsTracker != null && mCrashHandler != null) {
            mCYAnalyticsTracker.isAutoCatchCrash = isAutoCatchCrash;
            if (isAutoCatchCrash) {
                Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
            } else {
                mCrashHandler.setHandlerToDefault();
            }
        }
    }

    /**
     * 跟踪开机包括第一次开机 已过时
     *
     * @param mStartUpBean
     */
    @Deprecated
    public void trackStartUp(StartUpBean mStartUpBean) throws Exception {
        // Overwrites whatever first value the caller set with the stored flag, then consumes it so
        // later start-ups in this run report 0.
        mStartUpBean.setFirst(first);
        first = 0;
        track(mStartUpBean); // 跟踪开机包括第一次开机
    }

    /**
     * 介绍跟踪开机包括第一次开机
     */
    public void trackStartUp() {

        try {
            StartUpBean mStartUpBean = new StartUpBean(first);

            // Cleared after building the bean so only the first start-up reported in this run
            // carries the flag.
            first = 0;
            track(mStartUpBean); // 跟踪开机包括第一次开机
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 自定义上报
     *
     * @param mCustomEventBean
     */
    @Deprecated
    public void trackCustomEvent(CustomEventBean mCustomEventBean) throws Exception {
        track(mCustomEventBean);
    }

    /**
     * 自定义上报
     *
     * @param eid       自定义的事件Id（即事件的名字）
     * @param peid      父事件ID，即调用本事件的事件ID
     * @param ep        扩展参数
     * @param edur      事件的用时（整数）单位s,该事件的用时，如评论耗时多少，周围人数统计查找了多长时间
     */
    public void trackCustomEvent(String eid, String peid, String ep, long edur) {
        // Any exception from building or checking the bean is printed and swallowed, so callers
        // get no failure signal; the upload itself happens later on an AsyncTask.
        try {
            CustomEventBean mCustomEventBean = new CustomEventBean(eid, peid, ep, edur);
            track(mCustomEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 崩溃信息上报 ,已过时
     *
     * @param mCrashBean
     */
    @Deprecated
    public void trackCrash(CrashBean mCrashBean) throws Exception {
        track(mCrashBean);
    }

    /**
     * 崩溃信息上报
     *
     * @param errorName
     * @param errorStack
     */
    public void trackCrash(String errorName, String errorStack) {
        try {
            CrashBean mCrashBean = new CrashBean(errorName, errorStack);
            track(mCrashBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从应用程序打开到应用程序关闭，为一次session 周期
     * <p>
     * 跟踪从应用打开到关闭的时间长度（即使用时长）
     *
     * @param mDurBean
     */
    @Deprecated
    public void trackDuration(DurBean mDurBean) throws Exception {
        track(mDurBean);
    }

    /**
     * 跟踪从应用打开到关闭的时间长度（即使用时长）
     */
    public void trackDuration(long duration) {
        try {
            DurBean mDurBean = new DurBean(duration);

            track(mDurBean);
            // Clearing it makes the next trackUser call post again even with the same user id.
            lastTrackUserID = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新用户信息
     *
     * @param clientId
     * @param first
     * @param userId
     */
    public void trackUser(String clientId, int first, final String userId) {
        try {
            Log.e("response", "userId:" + userId + "   lastTrackUserID" + lastTrackUserID);
            /**
             * 当两次调用trackUser的时候，id一样的话，只有首次时才上报推送信息进行更新,后续调用时视为无效
             */
            if (userId != null && userId.equals(lastTrackUserID)) {
                return;
            }

            final UserBean mUserBean = new UserBean(clientId, first);
            mUserBean.setUser(userId);
            // The batch header is built on the calling thread with the current cached pvt; the
            // network work runs on a new Thread.
            final BatchBean mBatchBean = getBatchBean();
            mBatchBean.setPvt(pvt);

            new Thread() {

                @Override
                public void run() {
                    try {
                        mBatchBean.toJSONObjectWithoutEvents();
                        JSONObject jsonObject = mUserBean.toJSONObject();
                        JSONArray names = jsonObject.names();
                        CYLog.e("temp", "names:" + names);

                        // Starts from the batch header without event arrays and copies each user
                        // field into it, skipping dvt and pvt so the header's own timestamps are
                        // kept.
                        JSONObject mJSONObject = mBatchBean.toJSONObjectWithoutEvents();
                        for (int j = 0; j < names.length(); j++) {
                            CYLog.e("temp", "names.getString(j):" + names.getString(j));
                            CYLog.e("temp", "jsonObject.get(names.getString(j))" + jsonObject.get(names.getString(j)));
                            if ("dvt".equals(names.getString(j)) || "pvt".equals(names.getString(j))) {
                                continue;
                            }
                            mJSONObject.put(names.getString(j), jsonObject.get(names.getString(j)));

                        }

                        // 上报到推送服务器上,重新绑定用户名
                        int i = 0;
                        // If the first doPost succeeds the loop exits with i == 1; if all three
                        // fail, the final check 3 < 3 still increments i to 4. Each doPost may
                        // itself make up to three HTTP attempts, so at most nine requests are
                        // sent.
                        while (i++ < MAX_RETRY_TIME
                                && !doPost(ConfigCheck.getPushRegisterURL(mActivity), mJSONObject.toString())) {
                            CYLog.e("CYAnalyticsTracker", "update trackUser to server fail  " + i);
                        }

                        if (i <= MAX_RETRY_TIME) // 没上报成功时i大于MAX_RETRY_TIME
                        {
                            Log.e("response", "i: " + i);
                            lastTrackUserID = userId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CYLog.e("CYAnalyticsTracker", "e " + e.getMessage());
                    }

        } }.start();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }}.execute();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 跟踪推送消息点击
     *
     * @param clientId
     * @param appId
     * @param msgId
     */
    public void trackClick(String clientId, String appId, long msgId) {
        try {
            CYLog.e("CYAnalyticsTracker", "trackClick" + clientId + " " + appId + " " + msgId);
            ClickBean mClickBean = new ClickBean(clientId, appId, msgId);
            track(mClickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报到本地数据库然后上报到统计服务器上
     *
     * @param bean
     * @throws Exception
     */
    public <T extends TrackBean> void track(final T bean) throws Exception {

        CYLog.e("CYAnalyticsTracker", "bean" + bean);
        CYLog.e("CYAnalyticsTracker", "checkinitialed" + (bean == null ? false : bean.checkinitialed()));
        // Throws when bean is null or when its checkinitialed() returns true; only beans passing
        // this check are queued.
        if (bean == null || bean.checkinitialed())
        {

            throw new Exception("Bean can not be null");
        }

        CYLog.e("CYAnalyticsTracker", "track getClass : " + bean.getClass());

        // Each call gets its own AsyncTask, and saving runs before uploading, so the new bean is
        // part of the batch updateToServer sends when the network is up.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                saveBean(bean);
                updateToServer();
                return null;
            }}.execute();

    }

    private static String getSessionID(Context mApplication) {
        // Combines the current time in milliseconds, the bootloader name and the device id, so the
        // value varies with each tracker creation.
        String perString = new Date().getTime() + "_" + Build.BOOTLOADER + "_"
                + CyouUtil.getDeviceId(mApplication);

        String sessionID = MD5Converter.getMD5(perString);

        // Falls back to getMD5_2 and then to the raw string, so an empty hash never becomes the
        // session id.
        if (TextUtils.isEmpty(sessionID)) {
            sessionID = MD5Converter.getMD5_2(perString);
        }

        if (TextUtils.isEmpty(sessionID)) {
            sessionID = perString;
        }
        return sessionID;

    }

    private BatchBean getBatchBean() {
        BatchBean mBatchBean = BatchBeanFactory.getInitialedBatchBean(mActivity, app_key, true,
                channelId, false, sessionID);
        mBatchBean.setPvt(pvt);
        return mBatchBean;
    }

    /**
     * Posts the session request to the time URL and returns the parsed server time only for a 2xx
     * response with a readable body; any other outcome, including a JSONException while building
     * or parsing JSON, yields -1.
     */
    private long getPVT() {

        try {
            HttpResponse httpResponse = HttpRequestUtils.postHttp3(ConfigCheck.getTimeURL(mActivity),
                    ProvenTimeRequestBean.getBean(mActivity, sessionID).toJson(), null);
            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // 处理响应码,只有2xx才是归为成功
                if (statusCode / 100 == 2) {
                    HttpEntity entity = httpResponse.getEntity();
                    if (entity != null) {
                        InputStream is = null;
                        try {
                            is = entity.getContent();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (is != null) {
                            String response = convertStreamToString(is);
                            ProvenTimeResponseBean mProvenTimeResponseBean = ProvenTimeResponseBean.fromJSON(response);
                            return mProvenTimeResponseBean.getCurrentTime();
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1L;
    }

    <T extends TrackBean> void saveBean(T bean) {
        CYLog.i("CYAnalyticsTracker saveBean", "bean.getClass() == " + bean.getClass());
        // Mutates the caller's bean, setting its session id and device time before it is stored.
        bean.setSid(sessionID);

        bean.setDvt(System.currentTimeMillis());
        // 判断网络是否可用 ，当没有网络时存本地数据库中
        if (!CyouUtil.isNetworkAvailable(mActivity)) {

            // 没有网络
            if (pvt != -1)
            {
                // Offline, a server time fetched earlier is reused; otherwise the local clock is
                // used but not cached, so a later online save still asks the server.
                bean.setPvt(pvt);
            } else {
                bean.setPvt(System.currentTimeMillis());
            }

            mFinalDb.save(bean);// 本地数据库添加
        } else {
            // 网络可用
            if (pvt == -1) {
                // The server time is fetched only while pvt is -1; after a success, or after the
                // local-clock fallback, pvt is no longer -1 and every later bean reuses the same
                // value.
                pvt = getPVT();
                if (pvt == -1) // 取服务器时间失败时取本地时间
                {
                    pvt = System.currentTimeMillis();
                }
            }
            bean.setPvt(pvt);
            mFinalDb.save(bean);// 本地数据库添加

        }
    }

    /**
     * 上报本地数据库中缓存的数据
     */
    private synchronized void updateToServer() {

        // Runs one call at a time across track tasks, so a second task sees the tables the first
        // one emptied; offline calls return at once and stored rows wait for a later online track
        // call.
        if (CyouUtil.isNetworkAvailable(mActivity)) {

            BatchBean mBatchBean = getBatchBean();
            mBatchBean.setPvt(pvt);

            JSONObject mBeanJsonObject;
            try {

                mBeanJsonObject = mBatchBean.toJSONObjectWithoutEvents();
                for (int i = 0; i < strList.length; i++) {
                    JSONArray temp = getListByClass(classList[i]);
                    // Empty arrays are left out of the payload rather than sent as [].
                    if (temp.length() != 0) {
                        mBeanJsonObject.put(strList[i], temp);
                    }
                }

                // 上报到信息报告服务器上
                if (doPost(ConfigCheck.getBatchURL(mActivity), mBeanJsonObject.toString())) {

                    // The four event tables are cleared only when doPost reports code 0; on
                    // failure the rows stay stored and are sent again with the next batch.
                    mFinalDb.deleteAll(StartUpBean.class);
                    mFinalDb.deleteAll(CrashBean.class);
                    mFinalDb.deleteAll(CustomEventBean.class);
                    mFinalDb.deleteAll(DurBean.class);
                }

                // 上报到推送服务器上
                mBeanJsonObject = mBatchBean.toJSONObjectWithoutEvents();

                // A fresh header is built so the click upload carries no batch event arrays;
                // clicks go to the push server and are deleted only when that post succeeds.
                @SuppressWarnings("unchecked")
                JSONArray temp = getListByClass(ClickBean.class);
                if (temp.length() != 0) {
                    mBeanJsonObject.put("clicks", temp);
                    // 上报到推送服务器上
                    if (doPost(ConfigCheck.getPushClickURL(mActivity), mBeanJsonObject.toString())) {
                        mFinalDb.deleteAll(ClickBean.class);
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads every stored row of class c and turns each into JSON, leaving out rows whose
     * conversion throws JSONException. For custom events the stored ep text is parsed into a
     * nested JSON object, and an empty ep is removed.
     */
    private JSONArray getListByClass(Class<? extends TrackBean> c) {
        JSONArray ja = new JSONArray();
        List<? extends TrackBean> list = mFinalDb.findAll(c);
        for (TrackBean b : list) {
            JSONObject oneJsonObj;
            try {
                oneJsonObj = b.toJSONObject();
                if (c.equals(CustomEventBean.class)) {

                    String ep = oneJsonObj.getString("ep");
                    if (!TextUtils.isEmpty(ep)) {
                        JSONObject j = new JSONObject(ep);
                        oneJsonObj.put("ep", j);
                    } else {
                        oneJsonObj.remove("ep");
                    }

                }
                ja.put(oneJsonObj);
            } catch (JSONException e) {
                CYLog.e("CYAnalyticsTracker", "getListByClass  " + c.getClass());
                e.printStackTrace();
            }
        }
        return ja;
    }

    /**
     * 上报到服务器上
     *
     * @param url
     * @param body
     */
    private boolean doPost(String url, String body) {
        // Returns true only when a 2xx response body parses as JSON with an integer code of 0.
        if (body == null || url == null) {
            return false;
        }

        String response = null;
        // 每次调用单独计数
        int retryCount = 0;

        // Retries only while no body was read: a 500 or an IOException leaves response null and
        // tries again, up to three attempts, while any 2xx body ends the loop even if its code is
        // not 0, which then returns false without more tries.
        while (response == null && retryCount < MAX_RETRY_TIME) {
            try {
                // 收集信息
                CYLog.i("HttpRequestUtils mBatchBean", "mBatchBean:" + body);
                HttpResponse httpResponse = HttpRequestUtils.postHttp3(url, body, null);

                if (httpResponse != null) {
                    // Integer division groups codes by hundred: 204 / 100 is 2 and counts as
                    // success, while 302 / 100 is 3 and does not.
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    // 处理响应码,只有2xx才是归为成功
                    if (statusCode / 100 == 2) {
                        HttpEntity entity = httpResponse.getEntity();
                        if (entity != null) {
                            InputStream is = entity.getContent();
                            if (is != null) {
                                response = convertStreamToString(is);
                                CYLog.e("response", "  " + response);
                            }
                        }
                    }
                }
            } catch (SSLHandshakeException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            retryCount++;
        }

        if (response != null) {
            try {
                CYLog.i("doPostAfterTime onResponse", "response:" + response);
                JSONObject jo = new JSONObject(response);
                // A body that is not JSON, or has no integer code, throws JSONException and counts
                // as failure.
                if (jo.getInt("code") == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private String convertStreamToString(InputStream is) {
        // Uses the platform default charset and joins lines without their line breaks; the stream
        // is closed even when reading fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 设置当前的统计模式。<br>
     * 默认模式为正式模式{@link CyAnalyticsMode#Official}
     *
     * @param mode
     */
    public static void setMode(CyAnalyticsMode mode) {
        // Changes only the default URLs; a URL stored in ConfigCheck's preferences still takes
        // precedence.
        ConfigCheck.setMode(mode);
    }

    /**
     * Track的上报模式枚举
     */
    public enum CyAnalyticsMode {

        /**
         * Each mode pairs a base URL for the statistics report server with one for the push
         * server, and ConfigCheck appends paths to them.
         */
        Test("http://203.0.113.10:8081/sdk-report", "http://203.0.113.20:8080/push"), HK_Test(
                "http://203.0.113.10:8081/sdk-report", "http://203.0.113.20:8080/push"), ZXF_Test(
                "http://203.0.113.30:8089/sdk-report", "http://203.0.113.30:8088"), Official(
                "http://stats.example", "http://messages.example");

        private String reportIP;
        private String pushIP;

        private CyAnalyticsMode(String reportIP, String pushIP) {
            this.reportIP = reportIP;
            this.pushIP = pushIP;
        }

        public String getPushIP() {
            return pushIP;
        }

        public String getReportIP() {
            return reportIP;
        }
    }

}
