/*
 * Truncates a string by weighted display length. getSubString first weighs the whole string with
 * length, then walks its characters adding 1 or 0.5 per character until the limit is passed.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;

import android.text.TextUtils;

public class SubString {
	
	private static final String ENCODE = null;

	/**
	 * 按显示长度截取字符串：编码后为三个字节的字符计为1，其余字符计为0.5<br>
	 * @param str 截取字符串
	 * @param utf8Bytes 所截取的长度
	 * @return 返回结果
	 */
	public static String getSubString(String str, int utf8Bytes) {
		try {
			if (TextUtils.isEmpty(str) || utf8Bytes < 1) {
				return "";
			}

			// Only strings whose rounded-up weight reaches the limit are cut; lighter ones go to
			// the else branch and come back unchanged.
			if (utf8Bytes <= length(str)) {
				StringBuffer result = new StringBuffer();
				double temp = 0.0;
				char[] cs = str.toCharArray();
				for (char c : cs) {
					temp += String.valueOf(c).getBytes(StringDecoder.decode(new byte[]{},172)).length == 3 ? 1 : 0.5;
					if (temp <= utf8Bytes) {
						result.append(c);
					} else {
						break;
					}
				}
				return result.toString();
			} else {
				return str;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception; it falls back to cutting by plain character count.
		return str.length() > utf8Bytes ? str.substring(0, utf8Bytes) : str;
	}

	private static boolean isLetter(char c) {
		int k = 0x80;
		// True only for chars below 0x80, since integer division by 0x80 is then 0.
		return c / k == 0 ? true : false;
	}

	public static double length(String s) {
		if (s == null){
			return 0;
		}
		double len = 0;
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			len += isLetter(cs[i]) ? 0.5 : 1;
		}
		// Rounds up, so "abc" weighs 1.5 and reports 2.
		return Math.ceil(len);
	}
}
