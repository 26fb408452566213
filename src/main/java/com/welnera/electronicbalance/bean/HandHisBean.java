/*
 * One manually recorded food: weight in count, food name, image name, time, meal type and user id,
 * each with a plain getter and setter.
 */
package com.welnera.electronicbalance.bean;

/**
 * 手动记录历史的一条
 */
public class HandHisBean {
	int count;//重量
	String foodName;//食物名称
	String imgName;//图片
	String time;//时间
	/**
	 * Meal number in the codes HandRecordActivity sends: 1 to 4 for breakfast, lunch, dinner and
	 * extra meal.
	 */
	int type;//餐次
	String userId;//用户id
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getFoodName() {
		return foodName;
	}
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	public String getImgName() {
		return imgName;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
