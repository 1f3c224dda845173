/*
 * Each constant gets its name only in the constructor, so getName always returns the same fixed
 * lower-case string for a constant.
 */
package com.zenlanor.gamecenter.pay;

/**
 * The pay channels a game can ask JalnoRiaPayUtil.startPay for. getName is the channel name sent
 * to the platform.
 */
public enum JalnoRiaPayType {

	/**
	 * No channel chosen; startPay has no channel for it.
	 */
	PAY_TPYE_AUTO("auto"),

	PAY_TPYE_CYPAY("cypay"),

	/**
	 * CYPay paid through the phone bill.
	 */
	PAY_TPYE_CYPAY_SMS("cypay_sms"),

	PAY_TPYE_GOOGLE_INAPP("google_inapp"),

	JALNORIA_RECHARGE_CODE("recharge_code");

	private String name;

	private JalnoRiaPayType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
