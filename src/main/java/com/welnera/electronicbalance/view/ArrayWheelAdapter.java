package com.welnera.electronicbalance.view;

import android.content.Context;

/**
 * Supplies a WheelView with the items of an array, each shown as String.valueOf(item).
 */
public class ArrayWheelAdapter<T> {
	private Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 条目数量，数组为空时为0
	 */
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/**
	 * 条目显示的文字，下标越界时返回null
	 */
	public String getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// String.valueOf turns a null item into the text "null".
		return String.valueOf(items[index]);
	}
}
