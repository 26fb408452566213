/*
 * Builds the string arrays for the profile wheel pickers: years from 1950 to the current year,
 * heights of 100–220 cm, weights of 30–99 kg, and the two-digit days of a given month.
 */
package com.welnera.electronicbalance.utils;

import java.util.Calendar;

/**
 * 资料页滚轮的数据
 */
public class GetDateUtils {

	// 1950年到今年
	public static String[] getYear() {
		int now = Calendar.getInstance().get(Calendar.YEAR);
		// The +1 keeps the current year: for current year Y the array runs from 1950 to Y and
		// holds Y − 1949 items.
		String[] years = new String[now - 1950 + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (1950 + i) + "";
		}
		return years;
	}

	// 100cm到220cm
	public static String[] getHeight() {
		String[] heights = new String[121];
		for (int i = 0; i < heights.length; i++) {
			heights[i] = (100 + i) + "cm";
		}
		return heights;
	}

	// 30kg到99kg
	public static String[] getWeight() {
		String[] weights = new String[70];
		for (int i = 0; i < weights.length; i++) {
			weights[i] = (30 + i) + "kg";
		}
		return weights;
	}

	// 某年某月的天数，两位数字；还没选年时按平年算
	public static String[] getDays(String year, String month) {
		// A year that fails to parse stays 1, which is not a leap year, so February gets 28 days.
		// A month that fails to parse stays 1 and gets 31.
		int y = 1;
		int m = 1;
		try {
			y = Integer.parseInt(year);
		} catch (Exception e) {
		}
		try {
			m = Integer.parseInt(month);
		} catch (Exception e) {
		}
		int count;
		if (m == 2) {
			count = (y % 4 == 0 && y % 100 != 0) || y % 400 == 0 ? 29 : 28;
		} else if (m == 4 || m == 6 || m == 9 || m == 11) {
			count = 30;
		} else {
			count = 31;
		}
		String[] days = new String[count];
		for (int i = 0; i < count; i++) {
			// Index 0 gives "01" and index 9 gives "10".
			days[i] = i < 9 ? "0" + (i + 1) : (i + 1) + "";
		}
		return days;
	}
}
