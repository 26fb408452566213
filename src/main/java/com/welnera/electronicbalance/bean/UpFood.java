/*
 * Upload wrapper that holds only a date, with a setter and no getter.
 */
package com.welnera.electronicbalance.bean;

/**
 * 上传的一天
 */
public class UpFood {
	String date;//日期
	public void setDate(String date) {
		this.date = date;
	}
}
