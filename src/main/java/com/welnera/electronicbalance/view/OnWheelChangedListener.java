package com.welnera.electronicbalance.view;

/**
 * 滚轮当前项改变时的回调
 */
public interface OnWheelChangedListener {
	/**
	 * oldValue 和 newValue 是改变前后当前项的下标
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
