/*
 * Drives JalnoRiaPayUtil the way a game does. Each test initialises it with a built activity,
 * places one fixed order through a chosen pay type, and records each success info or error code
 * the callback receives, in arrival order. CYPay channels are played through by building
 * CYPayActivity from the intent the SDK started for result. Its result then travels back through
 * GameActivity.onActivityResult into handleActivityResult. CYPay and CodeRechageMain keep static
 * paid flags and a static unpaid answer, so the after-method resets them for the next test.
 */
package com.zenlanor.gamecenter.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cypay.errorcode.PaymentErrorCode;
import com.cypay.paysdk.CYPay;
import com.cypay.paysdk.CYPayActivity;
import com.jalnoria.testsupport.SdkTestBase;
import com.zenlanor.coderecharge.main.CodeRechageMain;
import com.zenlanor.gamecenter.rechargecode.bean.ResponseType;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaPayCallback;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaOrderInfo;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentErrorCode;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentResultInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Each pay channel from the game's calls: init, startPay, and the game activity handing results back. */
@RunWith(RobolectricTestRunner.class)
public class JalnoRiaPayUtilTest extends SdkTestBase {

	/** The game's activity: it hands every activity result to the SDK. */
	public static class GameActivity extends Activity {
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Without this forwarding, a CYPay screen's result would never reach the SDK, and
			// playCYPayScreen would record nothing.
			JalnoRiaPayUtil.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Holds JalnoRiaPaymentResultInfo on success and JalnoRiaPaymentErrorCode on error, so a test
	 * tells the outcome by the element's type. Looping tests clear it before each case, so index 0
	 * is that case's answer.
	 */
	private final List<Object> answers = new ArrayList<Object>();
	private final JalnoRiaPayCallback callback = new JalnoRiaPayCallback() {
		public void onPaymentSuccess(JalnoRiaPaymentResultInfo info) {
			answers.add(info);
		}

		public void onPaymentError(JalnoRiaPaymentErrorCode code) {
			answers.add(code);
		}
	};
	private GameActivity game;
	private JalnoRiaOrderInfo order = new JalnoRiaOrderInfo();

	@Before
	public void initPay() {
		// setup runs create, start and resume, so the activity can start activities for result
		// once init and startPay use it.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// init must run before startPay; channelsBeforeInitAreLocalConfigError shows that every
		// type answers LOCAL_CONFIG_ERROR when no channels are registered.
		JalnoRiaPayUtil.init(game, "client");
		order.setProductName("gold");
		order.setProductID("gold_100");
		order.setCountry("TH");
		order.setCurrency("THB");
		order.setAmount(35.0);
		order.setUserIdString("42");
		order.setOrderId("order-1");
	}

	@After
	public void unpaid() {
		// The paid flags are static, so one left true would make a later test's CYPay or
		// recharge-code call succeed.
		CYPay.setPaid(false);
		CodeRechageMain.setPaid(false);
		// Restores the unpaid answer that rechargeErrorsMapToGameCodesTaggedWithType overwrites on
		// each pass of its loop.
		CodeRechageMain.setUnpaidAnswer(ResponseType.USER_CANCELLED);
	}

	/** Starts the CYPay screen the SDK asked for and gives its answer back to the game activity. */
	private Intent playCYPayScreen() {
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// CYPay must ask with request code 1000; handleActivityResult reports nothing for other
		// codes, as the 1001 and 7 cases show.
		assertEquals(1000, started.requestCode);
		// The screen's result is read right after create, so the screen sets it while being
		// created, from the static paid flag, with no taps.
		ShadowActivity screen = shadowOf(Robolectric.buildActivity(CYPayActivity.class, started.intent).create().get());
		// receiveResult calls GameActivity.onActivityResult with the original request code, which
		// closes the loop through handleActivityResult.
		shadowOf(game).receiveResult(started.intent, screen.getResultCode(), screen.getResultIntent());
		return started.intent;
	}

	@Test
	public void cyPayUnpaidReachesGameAsUserCanceled() {
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.PAY_TPYE_CYPAY);
		// The default of true makes this fail if the plain CYPay type sends no withMobile extra at
		// all.
		assertFalse(playCYPayScreen().getBooleanExtra("withMobile", true));
		assertEquals(JalnoRiaPaymentErrorCode.USER_CANCELED, answers.get(0));
	}

	@Test
	public void cyPaySmsPaidReachesGameAsSuccess() throws Exception {
		CYPay.setPaid(true);
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.PAY_TPYE_CYPAY_SMS);
		// The SMS type must send withMobile true; the default of false likewise catches a missing
		// extra.
		assertTrue(playCYPayScreen().getBooleanExtra("withMobile", false));
		// The success answer is not yet recorded when the screen returns, so the test polls for
		// it.
		await(() -> !answers.isEmpty());
		JalnoRiaPaymentResultInfo info = (JalnoRiaPaymentResultInfo) answers.get(0);
		// The order id is CYPay's own, not the game's order-1, while amount, currency and the
		// original order object come through unchanged.
		assertEquals("cy-order-1", info.getOrderID());
		assertEquals(35.0, info.getRealAmount(), 0);
		assertEquals("THB", info.getRealCurrency());
		assertEquals(order, info.getOrderInfo());
	}

	@Test
	public void rechargeCodeUnpaidThenPaid() {
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.JALNORIA_RECHARGE_CODE);
		// Recharge-code answers before startPay returns, so no wait is needed; the unpaid answer
		// here is the USER_CANCELLED set by the after-method.
		assertEquals(JalnoRiaPaymentErrorCode.USER_CANCELED, answers.get(0));
		assertEquals("USER_CANCELLED", JalnoRiaPaymentErrorCode.USER_CANCELED.getTag());

		CodeRechageMain.setPaid(true);
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.JALNORIA_RECHARGE_CODE);
		// Index 1, because the first call's error is still in the list; on this path the order id
		// is the game's own and the rate is 1.0.
		JalnoRiaPaymentResultInfo info = (JalnoRiaPaymentResultInfo) answers.get(1);
		assertEquals("order-1", info.getOrderID());
		assertEquals(35.0, info.getRealAmount(), 0);
		assertEquals("THB", info.getRealCurrency());
		assertEquals(1.0, info.getRate(), 0);
	}

	@Test
	public void googleInAppFailsCheckWhileStoreKeyUnverified() throws Exception {
		// the platform's answer carries no signature that Constants.PUBLIC_KEY verifies
		await(() -> !server.received("/prepare/secret").isEmpty());
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.PAY_TPYE_GOOGLE_INAPP);
		await(() -> !answers.isEmpty());
		assertEquals(JalnoRiaPaymentErrorCode.CHECK_ORDER_FAILED, answers.get(0));
		assertFalse(PublicKeyPreference.hasPublicKey(game));
	}

	@Test
	public void noOrUnknownTypeIsLocalConfigError() {
		JalnoRiaPayUtil.startPay(game, order, callback, null);
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.PAY_TPYE_AUTO);
		// Each call answers at once and exactly once, so there are two errors: one for the null
		// type, one for PAY_TPYE_AUTO.
		assertEquals(2, answers.size());
		assertEquals(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR, answers.get(0));
		assertEquals(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR, answers.get(1));
	}

	@Test
	public void cyPayAnswersMapToGameCodes() {
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.PAY_TPYE_CYPAY);
		PaymentErrorCode[] sdk = { PaymentErrorCode.USER_CANCELED, PaymentErrorCode.PRE_PLACE_ORDER_FAILED,
				PaymentErrorCode.PAYMENT_FAILED, PaymentErrorCode.PAYMENT_SERVER_ERROR, PaymentErrorCode.PAYMENT_UNCONSUMED,
				PaymentErrorCode.CHECK_ORDER_FAILED, PaymentErrorCode.CONNECTION_ERROR };
		// Codes match by position, and only PAYMENT_UNCONSUMED changes meaning: the game sees it
		// as USER_CANCELED.
		JalnoRiaPaymentErrorCode[] expected = { JalnoRiaPaymentErrorCode.USER_CANCELED, JalnoRiaPaymentErrorCode.PRE_PLACE_ORDER_FAILED,
				JalnoRiaPaymentErrorCode.PAYMENT_FAILED, JalnoRiaPaymentErrorCode.PAYMENT_SERVER_ERROR, JalnoRiaPaymentErrorCode.USER_CANCELED,
				JalnoRiaPaymentErrorCode.CHECK_ORDER_FAILED, JalnoRiaPaymentErrorCode.CONNECTION_ERROR };
		for (int i = 0; i < sdk.length; i++) {
			answers.clear();
			JalnoRiaPayUtil.handleActivityResult(1000, 201, new Intent().putExtra("ec", sdk[i]));
			assertEquals(sdk[i].name(), expected[i], answers.get(0));
		}
		answers.clear();
		// Result code 200 with no readable result still produces an answer: PAYMENT_FAILED.
		JalnoRiaPayUtil.handleActivityResult(1000, 200, new Intent()); // success without a readable result
		assertEquals(JalnoRiaPaymentErrorCode.PAYMENT_FAILED, answers.get(0));
		answers.clear();
		JalnoRiaPayUtil.handleActivityResult(1001, 201, new Intent().putExtra("ec", PaymentErrorCode.PAYMENT_FAILED));
		// Request code 1001 is not CYPay's, so nothing reaches the callback.
		assertTrue(answers.isEmpty());
	}

	@Test
	public void rechargeErrorsMapToGameCodesTaggedWithType() {
		// Several recharge types collapse onto one game code; for example, SERVER_ERROR and
		// INVALID_APPKEY both become PAYMENT_SERVER_ERROR.
		Object[][] map = { { ResponseType.SERVER_ERROR, JalnoRiaPaymentErrorCode.PAYMENT_SERVER_ERROR },
				{ ResponseType.NETWORK_ERROR, JalnoRiaPaymentErrorCode.CONNECTION_ERROR },
				{ ResponseType.INVALID_APPKEY, JalnoRiaPaymentErrorCode.PAYMENT_SERVER_ERROR },
				{ ResponseType.INVALID_CARD, JalnoRiaPaymentErrorCode.PAYMENT_FAILED },
				{ ResponseType.ERROR_ORDERID, JalnoRiaPaymentErrorCode.PAYMENT_FAILED },
				{ ResponseType.EXPIRE_CARD, JalnoRiaPaymentErrorCode.PAYMENT_FAILED },
				{ ResponseType.INVALID_PARAM, JalnoRiaPaymentErrorCode.PRE_PLACE_ORDER_FAILED },
				{ ResponseType.UNAVAILABLE_CARD, JalnoRiaPaymentErrorCode.PRE_PLACE_ORDER_FAILED } };
		for (Object[] row : map) {
			answers.clear();
			CodeRechageMain.setUnpaidAnswer((ResponseType) row[0]);
			JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.JALNORIA_RECHARGE_CODE);
			assertEquals(row[0].toString(), row[1], answers.get(0));
			// The shared enum constant's tag changes with each call to name the ResponseType
			// behind it, so it is read before the next row overwrites it.
			assertEquals(((ResponseType) row[0]).name(), ((JalnoRiaPaymentErrorCode) row[1]).getTag());
		}
	}

	@Test
	public void channelsBeforeInitAreLocalConfigError() throws Exception {
		// payInstenceMap is private and static, so the test reaches it by reflection with
		// setAccessible.
		Field channels = JalnoRiaPayUtil.class.getDeclaredField("payInstenceMap");
		channels.setAccessible(true);
		((Map<?, ?>) channels.get(null)).clear(); // as in a process where init has not run yet
		JalnoRiaPayType[] types = { JalnoRiaPayType.PAY_TPYE_CYPAY, JalnoRiaPayType.PAY_TPYE_CYPAY_SMS,
				JalnoRiaPayType.PAY_TPYE_GOOGLE_INAPP, JalnoRiaPayType.JALNORIA_RECHARGE_CODE };
		for (JalnoRiaPayType type : types) {
			answers.clear();
			JalnoRiaPayUtil.startPay(game, order, callback, type);
			assertEquals(type.name(), JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR, answers.get(0));
		}
	}

	@Test
	public void cyPayTakesOnlyItsOwnActivityResult() {
		JalnoRiaPayUtil.startPay(game, order, callback, JalnoRiaPayType.PAY_TPYE_CYPAY);
		// The boolean says whether the result was the SDK's: false for request code 7, true for
		// 1000.
		assertFalse(JalnoRiaPayUtil.handleActivityResult(7, Activity.RESULT_OK, new Intent()));
		assertTrue(JalnoRiaPayUtil.handleActivityResult(1000, 201, new Intent().putExtra("ec", PaymentErrorCode.USER_CANCELED)));
	}
}
