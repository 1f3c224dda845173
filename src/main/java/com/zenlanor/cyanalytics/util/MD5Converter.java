/*
 * Two ways of hex-encoding the MD5 digest of a string's UTF-8 bytes: getMD5 encodes byte by byte,
 * getMD5_2 encodes the digest as one number and pads it.
 */
package com.zenlanor.cyanalytics.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位小写十六进制；失败时返回空字符串
 */
public class MD5Converter {

	/**
	 * 按UTF-8编码取字节后做MD5，逐字节转十六进制
	 */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte yields two hex digits, high nibble first; masking with 0xf drops the
				// sign bits, so byte 0x0A gives 0a and byte -1 gives ff.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * getMD5失败时的备用方式：UTF-8字节不经编码名称查找，整体按大数转十六进制并补足32位
	 */
	public static String getMD5_2(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes(StandardCharsets.UTF_8));
			// Signum 1 makes the digest a positive number, and toString drops leading zeros, so a
			// digest starting with byte 0x00 gives 30 digits until the loop pads it back to 32.
			String hex = new BigInteger(1, md.digest()).toString(16);
			while (hex.length() < 32) {
				hex = "0" + hex;
			}
			return hex;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
