package com.welnera.electronicbalance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView placed inside a ScrollView; it measures to the height of all its rows, so it never
 * scrolls by itself.
 */
public class InnerListView extends ListView {

	public InnerListView(Context context) {
		super(context);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，展开全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Same approach as InnerExpandableListView: a very large AT_MOST height makes it measure
		// every row instead of scrolling.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
