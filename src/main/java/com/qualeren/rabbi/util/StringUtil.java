package com.qualeren.rabbi.util;

public class StringUtil {
	/** True for one or more decimal digits, as user IDs become in user names. */
	public static boolean isNumeric(String str) {
		return str.matches("[0-9]+");
	}
}
