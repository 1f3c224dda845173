/*
 * Runs a background loop that finds unconsumed Google in-app purchases, reports each one to the
 * game server, and consumes it once the server confirms. The constructor starts one worker thread,
 * which is held statically and so shared by every instance. Until an IabHelper is set up, each
 * pass only tries setup, using a public key read from preferences or fetched and verified from the
 * server, then waits 5 seconds. After setup, each pass queries the inventory every 20 seconds and
 * sends each owned purchase through processPurchase, which posts it and then consumes it on the UI
 * thread. mHelper is shared by the worker, the setup callback, the UI-thread consume and
 * onDestroy.
 */
package com.zenlanor.gamecenter.thread;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.googleinapp.utils.IabHelper;
import com.zenlanor.gamecenter.googleinapp.utils.IabResult;
import com.zenlanor.gamecenter.googleinapp.utils.Inventory;
import com.zenlanor.gamecenter.googleinapp.utils.Purchase;
import com.zenlanor.gamecenter.googleinapp.utils.SkuDetails;
import com.zenlanor.gamecenter.pay.JalnoRiaPayType;
import com.zenlanor.gamecenter.pay.PublicKeyPreference;
import com.zenlanor.gamecenter.sdk.codecutil.RSACoder;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.http.HttpRequestUtils;
import com.zenlanor.gamecenter.sdk.util.MD5Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NotifyThread
{

	/**
	 * Created on the first call to getThreadInstence and never replaced, so all NotifyThread
	 * objects share this one worker.
	 */
	private static NotifyStaticThread sThread;

	private Context context;

	private String mClientId;

	private IabHelper mHelper;

	/**
	 * Cleared by onDestroy to end the loop; run sets it back to true when the thread starts.
	 */
	private boolean mIsThreadRun = true;

	/**
	 * The context must be an Activity, because processPurchase casts it to run the consume step on
	 * the UI thread.
	 */
	public NotifyThread(Context context, String pClientID)
	{
		this.context = context;
		this.mClientId = pClientID;
		start();

	}

	private void start()
	{
		try
		{
			CYLog.e("NotifyThread", "start");
			// Starting a Thread that has already started throws IllegalThreadStateException, which
			// is caught here, so a second instance does not start a second worker.
			getThreadInstence().start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void notifyOrderInfo()
	{

		try
		{
			// Interrupting wakes the worker from either sleep; the caught InterruptedException
			// falls through, so the next pass (setup retry or inventory query) runs at once
			// instead of after the remaining delay.
			getThreadInstence().interrupt();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private class NotifyStaticThread extends Thread
	{

		@Override
		public void run()
		{
			CYLog.e("sendInfoToServer", "run");

			mIsThreadRun = true;
			while (mIsThreadRun)
			{	
				CYLog.e("sendInfoToServer", " thread id"+Thread.currentThread().getId());
				// Without a helper the pass only tries setup and never queries the inventory.
				if (mHelper == null)
				{
					// This may make a network request, so it runs on the worker rather than the UI
					// thread.
					String publicKey = getPublicKey();
					CYLog.e("sendInfoToServer", "onIabSetupFinished publicKey:"
							+ publicKey);

					if (!TextUtils.isEmpty(publicKey))
					{
						try
						{
							mHelper = new IabHelper(context,
									publicKey);
							// Setup finishes asynchronously; mHelper is already non-null, and the
							// callback nulls it on failure so a later pass tries setup again.
							mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
							{

								@Override
								public void onIabSetupFinished(IabResult result)
								{
									CYLog.e("sendInfoToServer",
											"onIabSetupFinished result:"
													+ result);

									if (result.isSuccess())
									{
										if (CYLog.isDebug())
										{
											mHelper.enableDebugLogging(true);
										}
									}
									else
									{
										mHelper = null;
									}
								}
							});

						}
						catch (Exception e)
						{
							e.printStackTrace();
							mHelper = null;
						}
					}
					try
					{
						Thread.sleep(5 * 1000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						CYLog.e("NotifyThread", "broken");
					}
					// Skips the inventory query even if setup has finished; the query waits for
					// the next pass.
					continue;
				}

				try
				{
					CYLog.e("sendInfoToServer", "queryInventory");
					Inventory inventory = mHelper.queryInventory(true, null);

					CYLog.e("sendInfoToServer", "queryInventory" + inventory);

					// Goes through every SKU in the inventory; processPurchase ignores a SKU whose
					// purchase is null.
					for (Map.Entry<String, SkuDetails> item : inventory
							.getmSkuMap().entrySet())
					{

						SkuDetails detail = inventory
								.getSkuDetails(item.getValue().getSku());

						CYLog.e("sendInfoToServer", " " + detail);

						Purchase mPurchase = inventory.getPurchase(item
								.getValue().getSku());

						processPurchase(mPurchase, detail);
					}

				}
				catch (Throwable e)
				{
					// Catching Throwable keeps any query or report error from ending the loop; the
					// pass then waits for the next poll.
					e.printStackTrace();
				}
				try
				{
					Thread.sleep(20 * 1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					CYLog.e("NotifyThread", "broken");
				}
			}

		}

	}

	/**
	 * Creates the thread on the first call; every later call returns the same object.
	 */
	private NotifyStaticThread getThreadInstence()
	{
		return (sThread == null) ? (sThread = new NotifyStaticThread()) : sThread;
	}

	/**
	 * Skips the purchase while another async IabHelper operation is running, and checks again
	 * after the server post, since the post can take long enough for one to start.
	 */
	private void processPurchase(final Purchase mPurchase, SkuDetails detail)
	{

		if (mPurchase == null)
			return;

		CYLog.e("sendInfoToServer", "mPurchase:" + mPurchase);
		CYLog.e("sendInfoToServer",
				"mHelper.ismAsyncInProgress(): " + mHelper.ismAsyncInProgress());

		if (mHelper.ismAsyncInProgress())
			return;

		// The purchase is consumed only after the server confirms it, so an unconfirmed purchase
		// stays owned and is sent again on a later poll.
		if (sendInfoToServer(mPurchase, detail))
		{

			if (mHelper.ismAsyncInProgress())
				return;

			// if service has confirm the order ,then consume it
			((Activity) context).runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					mHelper.consumeAsync(mPurchase,
							new IabHelper.OnConsumeFinishedListener()
							{

								@Override
								public void onConsumeFinished(
										Purchase purchase, IabResult result)
								{
									CYLog.e(" mHelper.consumeAsync",
											"onConsumeFinished" + purchase);

								}
							});

				}
			});

		}

	}
	
	/**
	 * Prefers the key cached in preferences; the server is asked only when none is stored, and
	 * getPublicKeyByInternet stores what it gets.
	 */
	private String getPublicKey()
	{
		String publicKey;
		if (!PublicKeyPreference.hasPublicKey(context))
		{
			publicKey = getPublicKeyByInternet();
		}
		else
		{
			publicKey = PublicKeyPreference.getPublicKey(context);
		}
		CYLog.e("s  getPublicKey", "publicKey:" + publicKey);
		
		return publicKey;
	}
	
	/**
	 * Signs appKey, channel and a fixed suffix with MD5, posts them, then checks the returned
	 * secret against secretSign with Constants.PUBLIC_KEY before decrypting it. Any parse, verify
	 * or decrypt failure leaves the key empty.
	 */
	private String getPublicKeyByInternet()
	{
		String key = "";
		String defaultKey = "";
		byte[] appSecretByteArray = null;// 对返回的秘钥使用公钥进行解密后
		String result_prepare = "";
		String payChannel = JalnoRiaPayType.PAY_TPYE_GOOGLE_INAPP.getName();
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("appKey", mClientId));
		paramsList.add(new BasicNameValuePair("payChannel",payChannel));
		//对str进行签名
		String str = mClientId + payChannel + "direct_in_app";
		String sign = MD5Converter.getMD5(str);
		paramsList.add(new BasicNameValuePair("sign", sign));
		
		String getPublicKeyURL = Constants.IP_ADDRESS+"/prepare/secret";
		result_prepare = HttpRequestUtils.postHttp(getPublicKeyURL, paramsList, null);
		try {
			//解析json string
			JSONObject jsonObject = new JSONObject(result_prepare);
			String base64CodedAppSecret = jsonObject.getString("secret");
			String secretSign = jsonObject.getString("secretSign");
			//对秘钥进行BASE64解密
			byte[] encryptAppSecretByteArray = RSACoder.decryptBASE64(base64CodedAppSecret);
			//验证秘钥是否被修改 verify返回boolean 表示是否有效
			if (RSACoder.verify(encryptAppSecretByteArray, Constants.PUBLIC_KEY, secretSign))
			{
				//获取秘钥
				 appSecretByteArray = RSACoder.decryptByPublicKey(encryptAppSecretByteArray, Constants.PUBLIC_KEY);
				 //将秘钥转换为String 显示解密后的字符串
				 key = new String(appSecretByteArray,"utf-8"); 
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (TextUtils.isEmpty(key)) {
			key = defaultKey;
		}

		// Only a non-empty key is stored, so after a failed fetch the next getPublicKey call asks
		// the server again.
		if (!TextUtils.isEmpty(key))
		{
			PublicKeyPreference.savePublicKey(context, key);
		}
		CYLog.e("PublicKeyPreference", "key:" + key);

		return key;
	}
	

	/**
	 * Returns null before setup succeeds, after a failed setup, or after onDestroy.
	 */
	public IabHelper getHelper()
	{
		return mHelper;
	}

	/**
	 * Returns true only when the response body equals "success" (case ignored); a network or parse
	 * exception yields false.
	 */
	private boolean sendInfoToServer(Purchase pPurchase, SkuDetails detail)
	{
		CYLog.e("sendInfoToServer ",
				pPurchase.getOriginalJson() + "");

		boolean mIsConfirm = false;
		try
		{

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("settleOrderId", pPurchase
					.getOrderId()));
			params.add(new BasicNameValuePair("orderId", pPurchase
					.getDeveloperPayload()));
			params.add(new BasicNameValuePair("status", pPurchase
					.getPurchaseState() + ""));
			params.add(new BasicNameValuePair("orderTime", pPurchase
					.getPurchaseTime() + ""));
			params.add(new BasicNameValuePair("currency", "USD"));
			params.add(new BasicNameValuePair("purchaseData", pPurchase
					.getOriginalJson()));

			params.add(new BasicNameValuePair("purchaseSignature", pPurchase
					.getSignature()));

			params.add(new BasicNameValuePair("amount", detail
					.getPriceAmount()
					+ ""));
			params.add(new BasicNameValuePair("productName", detail.getSku()));

			params.add(new BasicNameValuePair("channel",
					JalnoRiaPayType.PAY_TPYE_GOOGLE_INAPP.getName()));

			CYLog.e("sendInfoToServer", "" + detail.getPriceAmount());

			// The server must rebuild the string in this same order: payload, orderId, price,
			// state, "USD", channel, key. For example, payload "A", order "B" and a price that
			// prints as 1 with state 0 give "AB10USD" plus the channel name and key.
			String str = pPurchase.getDeveloperPayload()
					+ pPurchase.getOrderId() + detail.getPriceAmount()
					+ pPurchase.getPurchaseState() + "USD"
					+ JalnoRiaPayType.PAY_TPYE_GOOGLE_INAPP.getName()
					+ getPublicKey();

			CYLog.e("sendInfoToServer ", " str:" + str);

			String sign = MD5Converter.getMD5(str);
			params.add(new BasicNameValuePair("signature", sign));
			// The signature covers only some of the posted fields; the others are sent unsigned.
			String result = HttpRequestUtils.postHttp(Constants.IP_ADDRESS
					+ "/notify/receive", params, null);

			CYLog.e("sendInfoToServer ", " result:" + result);

			if ("success".equalsIgnoreCase(result))
			{
				mIsConfirm = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return mIsConfirm;
	}

	public void onDestroy()
	{
		// The worker stops only after its current sleep or network call ends, because the flag is
		// checked once per pass.
		mIsThreadRun = false;
		try
		{
			// A null helper or a failing dispose raises an exception that is caught, so mHelper is
			// always cleared afterwards.
			mHelper.dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		mHelper = null;
	}

}
