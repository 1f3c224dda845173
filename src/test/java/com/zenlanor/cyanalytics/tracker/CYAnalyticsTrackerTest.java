/*
 * Drives CYAnalyticsTracker against the test server and checks both what reached each /log path
 * and what is left in its FinalDb store. createTracker clears the tracker's static singletons,
 * sends Robolectric's AsyncTask work to one single-thread executor, and installs a recording
 * uncaught-exception handler before getInstance. Each test therefore gets a fresh tracker whose
 * crash handler chains to the recorder. drain waits for all queued background work in submission
 * order, which lets tests read batches by index.
 */
package com.zenlanor.cyanalytics.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalnoria.testsupport.SdkTestBase;
import com.sun.net.httpserver.HttpServer;
import com.zenlanor.cyanalytics.bean.ClickBean;
import com.zenlanor.cyanalytics.bean.CrashBean;
import com.zenlanor.cyanalytics.bean.CustomEventBean;
import com.zenlanor.cyanalytics.bean.DurBean;
import com.zenlanor.cyanalytics.bean.StartUpBean;
import com.zenlanor.cyanalytics.bean.TrackBean;
import com.zenlanor.cyanalytics.util.CyouUtil;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Each job of the tracker against the stand-in server: events stored first, sent in one batch, the store emptied once accepted. */
@RunWith(RobolectricTestRunner.class)
public class CYAnalyticsTrackerTest extends SdkTestBase {
	/**
	 * One thread runs every AsyncTask in order, so a no-op submitted after them finishes only once
	 * they have.
	 */
	private final ExecutorService background = Executors.newSingleThreadExecutor();
	/**
	 * Collects the exceptions that the tracker's crash handler passes on to the previous default
	 * handler.
	 */
	private final List<Throwable> chained = new ArrayList<>();
	private Thread.UncaughtExceptionHandler original;
	private CYAnalyticsTracker tracker;
	private FinalDb store;

	@Before
	public void createTracker() throws Exception {
		for (String name : new String[] {"mCYAnalyticsTracker", "mCrashHandler"}) {
			field(name).set(null, null); // the singleton outlives a test in Robolectric's class loader
		}
		ShadowPausedAsyncTask.overrideExecutor(background);
		original = Thread.getDefaultUncaughtExceptionHandler();
		// Installed before getInstance, so the handler the tracker puts in place has this recorder
		// as its previous handler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.add(e));
		tracker = CYAnalyticsTracker.getInstance(activity, "appkey", 7);
		// The store is read by reflection so tests can check which events are still kept after a
		// send.
		store = (FinalDb) field("mFinalDb").get(tracker);
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(original);
		// shutdownNow interrupts any task still running, so a hung post does not spill into the
		// next test.
		background.shutdownNow();
	}

	@Test
	public void startUpIsSentWithServerTimeAndStoreEmptied() throws Exception {
		tracker.trackStartUp();
		// Two start-ups are sent in separate batches, read below as batch 0 and 1. Only the first
		// is marked first = 1.
		tracker.trackStartUp();
		drain();
		JSONObject first = batch(0), second = batch(1);
		assertEquals("appkey", first.getString("appKey"));
		assertEquals(7, first.getInt("channelId"));
		JSONObject startUp = first.getJSONArray("startups").getJSONObject(0);
		assertEquals(1, startUp.getInt("first"));
		assertEquals(first.getString("sessionId"), startUp.getString("sid"));
		// The batch header's session id, the start-up's sid and the time request's sessionId must
		// all agree.
		assertEquals(first.getString("sessionId"), new JSONObject(server.received("/log/time").get(0)).getString("sessionId"));
		assertEquals(1, server.received("/log/time").size()); // server time asked once, then reused
		assertEquals(startUp.getLong("pvt"), second.getJSONArray("startups").getJSONObject(0).getLong("pvt"));
		assertEquals(0, second.getJSONArray("startups").getJSONObject(0).getInt("first"));
		// An empty table after both sends shows that each accepted batch removed its rows.
		assertEquals(0, store.findAll(StartUpBean.class).size());
	}

	@Test
	public void customEventSendsEpAsObject() throws Exception {
		// ep is given as JSON text and must arrive as a nested object, not a string.
		tracker.trackCustomEvent("regOpenEvent", "-1", "{\"uname\":\"ann\"}", 5);
		tracker.trackCustomEvent("regResultEvnet", "-1", "", 6);
		drain();
		JSONObject event = batch(0).getJSONArray("cevents").getJSONObject(0);
		assertEquals("regOpenEvent", event.getString("eid"));
		assertEquals("ann", event.getJSONObject("ep").getString("uname"));
		assertEquals(5, event.getLong("edur"));
		assertFalse(batch(1).getJSONArray("cevents").getJSONObject(0).has("ep")); // an empty ep is left out
		assertEquals(0, store.findAll(CustomEventBean.class).size());
	}

	@Test
	public void crashesAreStoredAndSent() throws Exception {
		tracker.trackCrash("IllegalState", "at Game.run");
		drain();
		JSONObject crash = batch(0).getJSONArray("crashs").getJSONObject(0);
		assertEquals("IllegalState", crash.getString("en"));
		assertEquals("at Game.run", crash.getString("es"));

		// the handler getInstance installs stores the crash, then hands it to the previous handler
		RuntimeException boom = new RuntimeException("boom here");
		// Calls the installed handler directly instead of throwing, so the test thread survives.
		// The handler must pass on the very same exception object.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		assertEquals(1, chained.size());
		assertSame(boom, chained.get(0));
		// The crash is stored asynchronously, hence the wait before a later send can pick it up.
		await(() -> store.findAll(CrashBean.class).size() == 1);
		// A duration event triggers the batch that carries the stored crash.
		tracker.trackDuration(1);
		drain();
		crash = batch(1).getJSONArray("crashs").getJSONObject(0);
		// The message arrives form-encoded, so its space becomes +.
		assertEquals("boom+here", crash.getString("en"));
		assertTrue(crash.getString("es").startsWith("java.lang.RuntimeException"));
		assertEquals(0, store.findAll(CrashBean.class).size());
	}

	@Test
	public void durationsKeptWithoutNetworkOrWhenRefused() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network nothing is posted and the event stays in the store.
		shadowOf(cm).setActiveNetworkInfo(null);
		tracker.trackDuration(30);
		drain();
		assertTrue(server.received("/log/batch").isEmpty());
		assertEquals(1, store.findAll(DurBean.class).size());

		shadowOf(cm).setActiveNetworkInfo(network);
		server.setRefusing("/log/batch", true);
		// While /log/batch refuses, events stay stored, so durations 30 and 40 are both kept.
		tracker.trackDuration(40);
		drain();
		assertEquals(3, server.received("/log/batch").size()); // tried three times
		assertEquals(2, store.findAll(DurBean.class).size());

		server.setRefusing("/log/batch", false);
		tracker.trackDuration(50);
		drain();
		assertEquals(3, batch(3).getJSONArray("durs").length()); // all kept events in one batch
		// The oldest kept duration, 30, comes first in the batch.
		assertEquals(30, batch(3).getJSONArray("durs").getJSONObject(0).getLong("dur"));
		assertEquals(0, store.findAll(DurBean.class).size());
	}

	@Test
	public void userGoesToPushServerOncePerUser() throws Exception {
		tracker.trackUser("reg-1", 1, "u1");
		// lastTrackUserID is set only after the push server accepts the user, which makes it the
		// signal that the post completed.
		await(() -> "u1".equals(field("lastTrackUserID").get(tracker)));
		JSONObject user = new JSONObject(server.received("/log/push").get(0));
		assertEquals("u1", user.getString("user"));
		assertEquals("reg-1", user.getString("registrationId"));
		assertEquals("appkey", user.getString("appKey"));

		tracker.trackUser("reg-1", 0, "u1"); // same user: not sent again
		// A different user is sent even within the same session.
		tracker.trackUser("reg-1", 0, "u2");
		await(() -> server.received("/log/push").size() == 2);
		assertEquals("u2", new JSONObject(server.received("/log/push").get(1)).getString("user"));
		await(() -> "u2".equals(field("lastTrackUserID").get(tracker)));
		tracker.trackDuration(10); // a session's end lets the same user be sent again
		tracker.trackUser("reg-1", 0, "u2");
		await(() -> server.received("/log/push").size() == 3);
	}

	@Test
	public void clickGoesToPushServer() throws Exception {
		tracker.trackClick("reg-1", "app-9", 77);
		drain();
		// Clicks go to the push URL, not the batch URL, as an array under clicks.
		JSONObject click = new JSONObject(server.received("/log/push").get(0)).getJSONArray("clicks").getJSONObject(0);
		assertEquals("app-9", click.getString("appId"));
		assertEquals(77, click.getLong("msgId"));
		assertEquals("reg-1", click.getString("registrationId"));
		assertEquals(0, store.findAll(ClickBean.class).size());
	}

	@Test
	public void incompleteBeansAreRefused() throws Exception {
		// Each of these is null or lacks a required field, and track must throw for every one.
		for (TrackBean bean : new TrackBean[] {null, new StartUpBean(), new CustomEventBean("e", "-1", null, 1),
				new CrashBean(), new DurBean(), new ClickBean(null, "app", 1)}) {
			try {
				tracker.track(bean);
				fail("accepted " + bean);
			} catch (Exception expected) {
			}
		}
		// With a null id, these convenience methods neither throw nor store or send anything.
		tracker.trackCustomEvent("e", null, "{}", 1);
		tracker.trackClick("reg", null, 1);
		drain();
		assertTrue(server.received("/log/batch").isEmpty());
		assertEquals(0, store.findAll(CustomEventBean.class).size());
		assertEquals(0, store.findAll(ClickBean.class).size());
	}

	@Test
	public void batchHeaderCarriesDeviceBrand() throws Exception {
		ShadowBuild.setBrand("acme");
		// The brand differs from the board, so the check shows that hwBrand comes from the brand.
		ShadowBuild.setBoard("msm8996");
		tracker.trackStartUp();
		drain();
		assertEquals("acme", batch(0).getString("hwBrand"));
	}

	@Test
	public void crashCatchingOffAtFirstInitLeavesGameHandler() throws Exception {
		// Clears the singletons again, since createTracker already built a tracker with crash
		// catching on.
		for (String name : new String[] {"mCYAnalyticsTracker", "mCrashHandler"}) {
			field(name).set(null, null);
		}
		Thread.UncaughtExceptionHandler game = (t, e) -> { };
		Thread.setDefaultUncaughtExceptionHandler(game);
		// With the flag false, getInstance leaves the game's own default handler in place.
		CYAnalyticsTracker.getInstance(activity, "appkey", 7, false);
		assertSame(game, Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void mobileNetworkWithoutExtraInfoHasType() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected LTE mobile network with no extra info string.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, CyouUtil.getNetworkType(activity)); // mobile, not cmnet
	}

	@Test
	public void differentChineseTextIsNotEqual() {
		// Two different one-character strings of equal length must compare unequal.
		assertFalse(CyouUtil.isStringEqual("中", "文"));
		assertTrue(CyouUtil.isStringEqual("中文", "中文"));
	}

	@Test
	public void userAcceptedOnThirdAttemptIsRemembered() throws Exception {
		// a push server that refuses the first two attempts (three posts each) and accepts the third
		AtomicInteger posts = new AtomicInteger();
		HttpServer push = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		push.createContext("/", ex -> {
			// Posts 1 to 6 get a 500; post 7 gets a 200 with code 0.
			boolean accept = posts.incrementAndGet() > 6;
			byte[] out = (accept ? "{\"code\":0}" : "refused").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(accept ? 200 : 500, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		push.start();
		try {
			// Points only the push URL at this local server; batch and time stay on the shared
			// test server.
			activity.getSharedPreferences("CheckConfig", 0).edit()
					.putString("push", "http://127.0.0.1:" + push.getAddress().getPort() + "/log/push").commit();
			tracker.trackUser("reg-1", 1, "u1");
			await(() -> "u1".equals(field("lastTrackUserID").get(tracker)));
			// Exactly seven posts: the user is remembered after the first success and not posted
			// again.
			assertEquals(7, posts.get());
		} finally {
			push.stop(0);
		}
	}

	private JSONObject batch(int i) throws Exception {
		return new JSONObject(server.received("/log/batch").get(i));
	}

	/** Waits for the tracker's background tasks (one executor, in order) and idles the main looper. */
	private void drain() throws Exception {
		// Blocks until every earlier background task has run, failing after 30 s.
		background.submit(() -> { }).get(30, TimeUnit.SECONDS);
		// Then idles the main looper so results posted back by those tasks are handled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Field field(String name) throws Exception {
		// getDeclaredField reaches the tracker's private fields, static or not; static ones take
		// null as the target.
		Field f = CYAnalyticsTracker.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
