/*
 * One intake entry to sync: food id, weight as count, meal type, name and a time string, each with
 * a plain getter and setter.
 */
package com.welnera.electronicbalance.bean;

/**
 * 要同步的一条摄入
 */
public class SynchroBean {
	int foodId;//食物id
	/**
	 * An int, so fractional weights cannot be held.
	 */
	int count;//重量
	int type;//餐次
	String name;//名称
	String time;//时间
	public int getFoodId() {
		return foodId;
	}
	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
