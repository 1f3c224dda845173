/*
 * Callback interface that delivers an HTTP response object to onResponse.
 */
package com.zenlanor.gamecenter.sdk.model;

import com.zenlanor.gamecenter.sdk.model.bean.JalnoRiaHttpResponse;

public interface SdkHttpListener {

	public void onResponse(JalnoRiaHttpResponse resp);
	
}
