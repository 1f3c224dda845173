/*
 * Runs an authorization-code login and then trades the code for an access token. startGetAuthCode
 * shows a full-screen popup whose WebView loads the authorization page. Its WebViewClient watches
 * each navigation for a code or error parameter and reports the result to the listener.
 * startGetToken then posts that code, with the client credentials, to the token endpoint on a
 * background thread. The WebView, progress bar, popup and current listener are static fields
 * shared by all these steps, so only one popup exists at a time; onDestroy releases the WebView.
 */
package com.jalnoria.th;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 用户认证类 authout
 * 
 */
public class CYOUAuth {

	/**
	 * Base address shared by the authorization page URL and the token endpoint; both paths are
	 * appended straight after it, so it must end with a slash.
	 */
	public static String auth_out_IP = "https://203.0.113.10:8000/";

	private static final String client_id = "YOUR_CLIENT_ID";
	private static final String client_secret = "YOUR_CLIENT_SECRET";
	/**
	 * Sent as redirect_uri in both steps; the WebViewClient also treats any URL containing this
	 * text as the redirect that carries the code.
	 */
	private static final String redirect_url = "redirect";
	private static WebView webView;
	private static ProgressBar mProgressBar;
	/** 授权事件监听器 */
	private static CYOUAuthListener mCYOUAuthListener;

	/**
	 * Non-null only while a popup built by startGetAuthCode exists; the dismiss listener resets it
	 * to null, which lets the next call build a new one.
	 */
	private static PopupWindow popupWindow;

	/**
	 * 认证用户，获取授权code步骤 :
	 * 
	 * @param activity
	 *            开发商的activity
	 * @param listener
	 *            登陆事件监听器
	 */
	public static void startGetAuthCode(Activity activity,
			CYOUAuthListener listener) {
		// The listener is replaced before the showing check, so a second call while the popup is
		// open sends the later callbacks to the new listener without opening another window.
		mCYOUAuthListener = listener;
		// 如果浮动窗正在显示则直接返回
		if (null != popupWindow && popupWindow.isShowing())
			return;

		// The progress bar shows first and the WebView starts GONE; onPageFinished swaps them once
		// a page has loaded.
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		ColorDrawable mColorDrawable = new ColorDrawable(0x99000000);
		layout.setBackground(mColorDrawable);
		webView = new WebView(activity);
		initWebView();
		mProgressBar = new ProgressBar(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(mProgressBar, params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(webView, params2);
		webView.setVisibility(View.GONE);
		// The query values are appended as plain text, without URL encoding.
		StringBuilder login_url = new StringBuilder();
		login_url.append(auth_out_IP);
		login_url.append("oauth/auth?response_type=code&client_id=");
		login_url.append(client_id);
		login_url.append("&redirect_uri=");
		login_url.append(redirect_url);
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Dismissal from any cause reports onCanceled unless the listener has already been
		// cleared, which the success and error paths do before they dismiss.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				CYOUAuth.popupWindow = null;
				if (mCYOUAuthListener != null) {
					mCYOUAuthListener.onCanceled();
				}
			}
		});
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setTouchable(true);
		// Focusable so the WebView can take keyboard input; with ADJUST_RESIZE the popup is
		// resized when the soft keyboard appears.
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
		webView.loadUrl(login_url.toString());

	}

	private static void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (null != url) {
					// Reads the name of the first query parameter: for ...?code=abc the text
					// between '?' and the first '=' is "code". With no '=' (equal is -1) the name
					// is empty and the URL goes to default handling.
					int mlen = url.indexOf("?");
					int equal = url.indexOf("=");
					// 没有可解析的参数名时交给默认处理
					String mcode = equal > mlen ? url.substring(mlen + 1, equal) : "";
					if ("code".equals(mcode)) {
						// A code on a URL without the redirect text is still consumed (returns
						// true), with no load and no callback.
						if (url.contains(redirect_url)) {
							// The code is everything after the first '=' up to the end of the URL,
							// so any later parameters stay attached to it.
							String code = url.substring(url.indexOf("=") + 1,
									url.length());
							mCYOUAuthListener.onSuccess(code);
							// Clearing the listener before dismiss keeps the dismiss listener from
							// also reporting onCanceled.
							mCYOUAuthListener = null;
							popupWindow.dismiss();
						}
						return true;
					} else if ("error".equalsIgnoreCase(mcode)) {
						{
							// An error parameter ends the flow through onNetworkError; unlike the
							// code branch, the URL then still goes to default handling below.
							mCYOUAuthListener.onNetworkError();
							mCYOUAuthListener = null;
							popupWindow.dismiss();
						}
					}

				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs on every finished page, not only the first.
				webView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

		});
	}

	/**
	 * 认证用户，获取授权的token步骤
	 * 
	 * @param code
	 *            通过授权获取的code
	 * @param listener
	 *            登陆事件监听器
	 */
	public static void startGetToken(final String code,
			final CYOUAuthListener listener) {
		// The exchange runs on a new thread, so the listener's callbacks arrive on that thread
		// rather than the UI thread; an empty token is reported as onNetworkError.
		new Thread() {

			@Override
			public void run() {
				String token = getToken(client_id, client_secret, redirect_url,
						"authorization_code", code);
				if (!TextUtils.isEmpty(token))
					listener.onSuccess(token);
				else
					listener.onNetworkError();
			}

		}.start();
	}

	/**
	 * Posts a form-encoded body and returns the access_token field of the JSON reply; a non-200
	 * status, empty body, missing field or any exception yields the empty string.
	 */
	private static String getToken(String client_id, String client_secret,
			String redirect_url, String grant_type, String code) {
		HttpPost httppost = new HttpPost(auth_out_IP + "oauth/token");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("client_id", client_id));
		params.add(new BasicNameValuePair("client_secret", client_secret));
		params.add(new BasicNameValuePair("redirect_uri", redirect_url));
		params.add(new BasicNameValuePair("grant_type", grant_type));
		params.add(new BasicNameValuePair("code", code));
		String access_token = "";
		// A new client is made for each call, and finally shuts its connection manager down on
		// every path.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpresponse = httpclient
					.execute(httppost);

			if (httpresponse.getStatusLine().getStatusCode() == 200) {
				String resultStr = EntityUtils.toString(httpresponse
						.getEntity());
				if (resultStr != null && !"".equals(resultStr)) {
					JSONObject jsonObject = new JSONObject(resultStr);
					access_token = jsonObject.getString("access_token");
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// 可能由于网络原因访问不到网址比如网络暂时中断、断开，局域网不可达、服务器不可用等
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return access_token;
	}

	public interface CYOUAuthListener {
		/** 获取code码成功、token码获取成功 */
		public void onSuccess(String data);

		/** 网络连接失败或授权出错时被调用 */
		public void onNetworkError();

		/** 认证取消时候被调用 */
		public void onCanceled();

	}

	/**
	 * 退出 释放本地资源
	 */
	public static void onDestroy() {

		// Calling this twice is harmless because webView is null after the first call.
		if (webView != null) {
			webView.clearCache(true);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			mProgressBar = null;
		}
		System.gc();
	}
}
