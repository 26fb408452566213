/*
 * Two helpers. One returns the lowercase hex MD5 of a string's UTF-8 bytes, or "" on any
 * exception. The other converts dp to pixels using the screen density.
 */
package com.welnera.electronicbalance.utils;

import android.content.Context;

import java.security.MessageDigest;

public class Utils {

	/**
	 * 32位小写md5
	 */
	public static String md5(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
