/*
 * Converts text to upper-case hex and back, two hex digits per byte, using the platform's default
 * charset. For example, "A" becomes "41".
 */
package com.zenlanor.gamecenter.sdk.util;

public class HexStringUtil {

	public static String str2HexStr(String str) {
		if (str != null) {
			char[] chars = "0123456789ABCDEF".toCharArray();
			StringBuilder sb = new StringBuilder("");
			byte[] bs = str.getBytes();
			int bit;
			for (int i = 0; i < bs.length; i++) {
				bit = (bs[i] & 0x0f0) >> 4;
				sb.append(chars[bit]);
				bit = bs[i] & 0x0f;
				sb.append(chars[bit]);
			}
			return sb.toString().trim();
		}
		return "";
	}

	public static String hexStr2Str(String str) {
		if (str != null) {
			String hexString = "0123456789ABCDEF";
			char[] hexs = str.toCharArray();
			byte[] bytes = new byte[str.length() / 2];
			int n;
			for (int i = 0; i < bytes.length; i++) {
				// Each pair is read high digit first, so "4A" gives 4 × 16 + 10 = 74. An odd
				// trailing character is ignored because bytes has length / 2 entries.
				n = hexString.indexOf(hexs[2 * i]) * 16;
				n += hexString.indexOf(hexs[2 * i + 1]);
				bytes[i] = (byte) (n & 0xff);
			}
			return new String(bytes);
		}
		return "";
	}
}
