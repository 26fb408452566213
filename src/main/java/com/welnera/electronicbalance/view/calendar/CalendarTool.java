/*
 * Lays out one month as whole Sunday-first weeks of DateEntity cells, padded with days of the next
 * and previous months, and records that month as shown so getNowCalendar returns it until the next
 * call.
 */
package com.welnera.electronicbalance.view.calendar;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the month grids for the calendar and remembers the month last listed.
 */
public class CalendarTool {
	private int nowYear;// 当前显示的年
	private int nowMonth;// 当前显示的月，1-12

	public CalendarTool(Context context) {
		// 未列出任何月份前为今天所在的月
		Calendar calendar = Calendar.getInstance();
		nowYear = calendar.get(Calendar.YEAR);
		nowMonth = calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * x 为年，y 为月（1-12）
	 */
	public Point getNowCalendar() {
		return new Point(nowYear, nowMonth);
	}

	/**
	 * 该月日历的所有格子，按整周排列、周日开头，首尾用相邻月份的日期补齐；
	 * 同时把该月记为当前显示的月
	 */
	public List<DateEntity> getDateEntityList(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar normalises an out-of-range month, so month 13 of one year becomes January of
		// the next; reading the fields back stores the normalised values.
		calendar.set(year, month - 1, 1);
		nowYear = calendar.get(Calendar.YEAR);
		nowMonth = calendar.get(Calendar.MONTH) + 1;
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 1号前面要补的天数
		int before = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// Rounds up to whole weeks: a 31-day month starting on a Wednesday gives (3 + 31 + 6) / 7
		// * 7 = 35 cells.
		int cells = (before + daysInMonth + 6) / 7 * 7;
		calendar.add(Calendar.DAY_OF_MONTH, -before);
		List<DateEntity> list = new ArrayList<DateEntity>();
		for (int i = 0; i < cells; i++) {
			DateEntity entity = new DateEntity();
			entity.year = calendar.get(Calendar.YEAR);
			entity.month = calendar.get(Calendar.MONTH) + 1;
			entity.day = calendar.get(Calendar.DAY_OF_MONTH);
			list.add(entity);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}
}
