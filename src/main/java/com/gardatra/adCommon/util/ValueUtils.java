/*
 * Converts loosely typed values to strings, ints and readable byte sizes, treating null and blank
 * text as missing.
 */
package com.gardatra.adCommon.util;

import java.math.BigDecimal;

/**
 * Null-safe value helpers.
 */
public class ValueUtils {
	private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB" };

	/**
	 * False for null and for a blank string, else true.
	 */
	public static boolean isNotNull(Object value) {
		return value != null && value.toString().trim().length() > 0;
	}

	/**
	 * "" for null, else the value's text.
	 */
	public static String isStringNull(Object value) {
		return isStringNull(value, "");
	}

	public static String isStringNull(Object value, String def) {
		// Unlike isNotNull, a blank string is returned as it is, not replaced by def.
		return value == null ? def : value.toString();
	}

	/**
	 * The value as an int; def when it is null, blank or not a number.
	 */
	public static Integer isIntegerNull(Object value, Integer def) {
		if (!isNotNull(value)) {
			return def;
		}
		try {
			// Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" fails to parse and
			// gives def.
			return Integer.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Readable size in 1024 steps up to GB, with at most two decimals: 10485760 gives "10MB".
	 */
	public static String convertToFileSize(long size) {
		BigDecimal value = BigDecimal.valueOf(size);
		BigDecimal step = BigDecimal.valueOf(1024);
		int unit = 0;
		// Stops at GB, so 2^40 bytes give "1024GB" rather than a larger unit.
		while (unit < SIZE_UNITS.length - 1 && value.compareTo(step) >= 0) {
			// Division by 1024 always terminates in decimal, so this exact divide never throws.
			value = value.divide(step);
			unit++;
		}
		// 1536 bytes become 1.5 after one step, are rounded to 1.50 and stripped to give "1.5KB".
		value = value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
		return value.toPlainString() + SIZE_UNITS[unit];
	}
}
