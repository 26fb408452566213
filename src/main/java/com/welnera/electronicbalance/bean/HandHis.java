/*
 * Wraps the list of manual-record groups, one HandHisData per day.
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 手动记录历史，按日期分组
 */
public class HandHis {
	ArrayList<HandHisData> list;
	public ArrayList<HandHisData> getList() {
		return list;
	}
}
