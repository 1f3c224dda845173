/*
 * Lists the failure kinds as plain constants with no codes or messages attached.
 */
package com.zenlanor.gamecenter.rechargecode.bean;

/**
 * Why a recharge code payment did not go through.
 */
public enum ResponseType {
	SERVER_ERROR,
	NETWORK_ERROR,
	INVALID_APPKEY,
	USER_CANCELLED,
	INVALID_CARD,
	ERROR_ORDERID,
	EXPIRE_CARD,
	INVALID_PARAM,
	UNAVAILABLE_CARD
}
