/*
 * Whole-string regex checks through String.matches. Each throws on null and rejects the empty
 * string.
 */
package com.zenlanor.gamecenter.sdk.validate;

/**
 * Format rules the account screens apply after their length checks.
 */
public class Validate {

	/** Letters, digits and underscore only, starting with a letter. */
	public static boolean checkUserName(String userName) {
		return userName.matches("[A-Za-z][A-Za-z0-9_]*");
	}

	/** Letters and digits only. */
	public static boolean checkPassword(String password) {
		return password.matches("[A-Za-z0-9]+");
	}

	/** Letters (of any script), digits, underscore or spaces only. */
	public static boolean checkNickName(String nickName) {
		// \p{L} admits any Unicode letter, so "中文 1" passes while "a-b" fails.
		return nickName.matches("[\\p{L}0-9_ ]+");
	}
}
