/*
 * One food suggestion: an integer fid, the food name and an alternative name, each with a getter
 * and setter.
 */
package com.welnera.electronicbalance.bean;

/**
 * 一个食物联想词
 */
public class Lianxiangci {
	int fid;
	String name;//名称
	String otherName;//别名
	public int getFid() {
		return fid;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOtherName() {
		return otherName;
	}
	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}
}
