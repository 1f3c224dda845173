/*
 * Tests CYOUAuth's web authorization against the test server. open starts the auth popup and finds
 * its WebView. submit acts as the browser: it reads the login form, posts it, and returns the
 * redirect target, which the test hands to the WebView client as the page would. The listener
 * records every callback in calls, and each test compares that list with the expected sequence.
 * @After destroys CYOUAuth and closes any popup so the tests stay independent.
 */
package com.jalnoria.th;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jalnoria.testsupport.SdkTestBase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CYOUAuthTest extends SdkTestBase {
	/**
	 * A thread-safe list, since the test polls calls while asynchronous work may be adding to it.
	 */
	private final List<String> calls = new CopyOnWriteArrayList<>();
	private final CYOUAuth.CYOUAuthListener listener = new CYOUAuth.CYOUAuthListener() {
		public void onSuccess(String data) { calls.add("success:" + data); }
		public void onNetworkError() { calls.add("error"); }
		public void onCanceled() { calls.add("canceled"); }
	};

	@Before
	public void seed() {
		server.addAccount("ann", "secret", "Ann", null);
	}

	@After
	public void closePopup() {
		CYOUAuth.onDestroy();
		PopupWindow popup = popup();
		if (popup != null && popup.isShowing())
			popup.dismiss();
	}

	@Test
	public void startGetAuthCodeShowsAuthPageAndHandsCodeToListener() throws Exception {
		WebView web = open();
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.url() + "/oauth/auth?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=redirect", page);
		// The WebView stays hidden until its client gets onPageFinished, which the test calls by
		// hand.
		assertEquals(View.GONE, web.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, page);
		assertEquals(View.VISIBLE, web.getVisibility());

		String redirect = submit(page, "ann", "secret", false);
		// true means the client took over the redirect instead of loading it. It reports the code
		// and closes the popup.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
		// The listener gets exactly the text after "code=" and nothing else; code=abc gives
		// success:abc.
		assertEquals(List.of("success:" + redirect.substring(redirect.indexOf("code=") + 5)), calls);
		assertFalse(popup().isShowing());
	}

	@Test
	public void errorRedirectReachesOnNetworkError() throws Exception {
		WebView web = open();
		// deny adds deny=1 to the form, so the server redirects with ?error= and the client
		// reports onNetworkError.
		String redirect = submit(shadowOf(web).getLastLoadedUrl(), "ann", "secret", true);
		assertTrue(redirect.contains("?error="));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		assertEquals(List.of("error"), calls);
		assertFalse(popup().isShowing());
	}

	@Test
	public void dismissingReachesOnCanceled() {
		open();
		// Dismissing the popup without a redirect is reported only as onCanceled.
		popup().dismiss();
		assertEquals(List.of("canceled"), calls);
	}

	@Test
	public void startGetTokenTurnsCodeIntoAccessTokenOnce() throws Exception {
		WebView web = open();
		String redirect = submit(shadowOf(web).getLastLoadedUrl(), "ann", "secret", false);
		String code = redirect.substring(redirect.indexOf("code=") + 5);
		CYOUAuth.startGetToken(code, listener);
		await(() -> calls.size() == 1);
		String token = calls.get(0).substring("success:".length());
		// the token acts for ann on the platform
		assertTrue(post(server.url() + "/oauth/relation/friends", "access_token=" + token).contains("\"Success\""));

		// A code can be exchanged only once; the second exchange reaches onNetworkError.
		CYOUAuth.startGetToken(code, listener);
		await(() -> calls.size() == 2);
		assertEquals("error", calls.get(1));
	}

	@Test
	public void onDestroyFreesWebView() {
		WebView web = open();
		CYOUAuth.onDestroy();
		assertTrue(shadowOf(web).wasClearCacheCalled());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	private WebView open() {
		CYOUAuth.startGetAuthCode(activity, listener);
		assertTrue(popup().isShowing());
		ViewGroup layout = (ViewGroup) popup().getContentView();
		// Searches only the popup's direct children, so the WebView must sit at the top level of
		// the content view.
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof WebView)
				return (WebView) layout.getChildAt(i);
		throw new AssertionError("no WebView in the popup");
	}

	private static PopupWindow popup() {
		// Robolectric records the latest popup shown in the application.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** What the page's browser does: read the form, post it, and return where the server redirects. */
	private static String submit(String page, String user, String password, boolean deny) throws Exception {
		String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// Takes the first action attribute. It may be relative, and it is resolved against the
		// page URL below.
		Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
		assertTrue(action.find());
		StringBuilder form = new StringBuilder("username=" + enc(user) + "&password=" + enc(password) + (deny ? "&deny=1" : ""));
		// Copies every hidden input as name=value, so the post carries whatever the page embedded.
		// The pattern expects type, then name, then value, all in double quotes.
		Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
		while (hidden.find())
			form.append('&').append(enc(hidden.group(1))).append('=').append(enc(hidden.group(2)));
		URL target = new URL(new URL(page), action.group(1));
		HttpURLConnection c = (HttpURLConnection) target.openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read. Location may
		// be relative, and it is resolved against target.
		c.setInstanceFollowRedirects(false);
		send(c, form.toString());
		assertEquals(302, c.getResponseCode());
		return new URL(target, c.getHeaderField("Location")).toString();
	}

	private static String post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		send(c, form);
		// getInputStream throws on an error status, so a refused request fails the test instead of
		// returning text.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void send(HttpURLConnection c, String form) throws Exception {
		// With doOutput set, writing a body makes the request a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}
}
