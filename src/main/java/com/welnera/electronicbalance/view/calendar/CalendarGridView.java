package com.welnera.electronicbalance.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of the calendar's day cells; the column count comes from the layout.
 */
public class CalendarGridView extends GridView {

	public CalendarGridView(Context context) {
		super(context);
	}

	/**
	 * This constructor is used when the grid is inflated from a layout file.
	 */
	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
