/*
 * Upload item of food id, weight and meal type, with setters and no getters.
 */
package com.welnera.electronicbalance.bean;

/**
 * 上传的一条
 */
public class UpData {
	int id;//食物id
	int weight;//重量
	int type;//餐次
	public void setId(int id) {
		this.id = id;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setType(int type) {
		this.type = type;
	}
}
