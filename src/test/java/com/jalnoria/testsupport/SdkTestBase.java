/*
 * JUnit base class. Its @Before starts a fresh server for each test, points every SDK endpoint at
 * it before any SDK code runs, and then initialises the controller; @After stops the server. await
 * is how tests wait for asynchronous results.
 */
package com.jalnoria.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalnoria.standin.StandInServer;
import com.jalnoria.th.CYOUAuth;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;
import com.zenlanor.gamecenter.sdk.constant.Constants;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Shared by SDK tests: the stand-in server on a free port, the SDK pointed at it and initialised, a device
 * with an IMEI (phone-state permission granted) and mounted external storage, and a bounded wait.
 */
public abstract class SdkTestBase {
	protected StandInServer server;
	protected Activity activity;

	@Before
	public void startSdk() {
		// Port 0 asks for any free port, and url() then gives the address that tests hand to the
		// SDK.
		server = StandInServer.start(0);
		// These are static fields and each test's server has a new port, so they are set again in
		// every test, before init.
		Constants.IP_ADDRESS = server.url();
		CYOUAuth.auth_out_IP = server.url() + "/";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Stores the log time, batch and push URLs under CheckConfig, pointing at the server's
		// /log paths. commit writes them synchronously before init runs.
		activity.getSharedPreferences("CheckConfig", 0).edit().putString("time", server.url() + "/log/time")
				.putString("batch", server.url() + "/log/batch").putString("push", server.url() + "/log/push").commit();
		JalnoRiaController.init(activity, "client", 1);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until done is true (background HTTP posts its results there); fails after 10 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			// Sleeps 20 ms between polls so background threads can progress. done is checked
			// before the deadline, so a result that arrives on the last pass still counts.
			Thread.sleep(20);
		}
	}
}
