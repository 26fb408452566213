/*
 * One day to sync: the date, that day's SynchroBean entries, a record id and a checked flag for
 * whether the user selected the day. All four have getters and setters.
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 要同步的一天
 */
public class SynchroArr {
	String date;//日期
	ArrayList<SynchroBean> data;
	String id;//分析仪的检测记录id
	boolean checked;//是否选中
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public ArrayList<SynchroBean> getData() {
		return data;
	}
	public void setData(ArrayList<SynchroBean> data) {
		this.data = data;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
