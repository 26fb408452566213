/*
 * One day of manual records: the date string and the entries recorded on that day, each read and
 * set through plain accessors.
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 手动记录历史的一组（一天）
 */
public class HandHisData {
	String date;//日期
	ArrayList<HandHisBean> data;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public ArrayList<HandHisBean> getData() {
		return data;
	}
	public void setData(ArrayList<HandHisBean> data) {
		this.data = data;
	}
}
