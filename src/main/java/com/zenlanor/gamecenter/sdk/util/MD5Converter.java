/*
 * getMD5 passes straight to the analytics module's MD5Converter, so both give the same digest
 * text.
 */
package com.zenlanor.gamecenter.sdk.util;

/**
 * 签名用的MD5，32位小写十六进制；实现与统计模块共用
 */
public class MD5Converter {

	public static String getMD5(String str) {
		return com.zenlanor.cyanalytics.util.MD5Converter.getMD5(str);
	}
}
