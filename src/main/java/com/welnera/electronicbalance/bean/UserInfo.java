/*
 * Profile returned at login and kept in BaApplication.userInfo. It holds the id, phone, birthday,
 * sex, height, weight, health fields and two energy targets. Only uid, diyen, dayen and set have
 * setters; the other fields have getters only.
 */
package com.welnera.electronicbalance.bean;

/**
 * 登录返回的用户资料，set 只保存在手机上（是否自己设置了目标能量）
 */
public class UserInfo {
	/**
	 * HandRecordActivity puts this into the upload URL as userId.
	 */
	String uid;//用户id
	String mobile;//手机号
	String birthday;//生日 yyyy-MM-dd
	int sex;//0女 1男
	int height;//身高
	int weight;//体重
	int state;//健康状况
	int sports;//运动
	int pregnant;//孕期
	int diyen;//自己设置的目标能量
	int dayen;//建议能量
	boolean set;//是否自己设置了目标
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getMobile() {
		return mobile;
	}
	public String getBirthday() {
		return birthday;
	}
	public int getSex() {
		return sex;
	}
	public int getHeight() {
		return height;
	}
	public int getWeight() {
		return weight;
	}
	public int getState() {
		return state;
	}
	public int getSports() {
		return sports;
	}
	public int getPregnant() {
		return pregnant;
	}
	public int getDiyen() {
		return diyen;
	}
	public void setDiyen(int diyen) {
		this.diyen = diyen;
	}
	public int getDayen() {
		return dayen;
	}
	public void setDayen(int dayen) {
		this.dayen = dayen;
	}
	public boolean isSet() {
		return set;
	}
	public void setSet(boolean set) {
		this.set = set;
	}
}
