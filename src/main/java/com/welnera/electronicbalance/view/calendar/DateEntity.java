package com.welnera.electronicbalance.view.calendar;

/**
 * One cell of the calendar grid with its real date.
 */
public class DateEntity {
	public int year;
	public int month;// 1-12
	/**
	 * Day of month, starting at 1, as Calendar.DAY_OF_MONTH gives it.
	 */
	public int day;
}
