package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 手动记录历史，按日期分组
 */
public class HandHis {
	ArrayList<List> list;
	public ArrayList<List> getList() {
		return list;
	}

	public class List {
		String date;//日期
		ArrayList<Data> data;
		public String getDate() {
			return date;
		}
		public ArrayList<Data> getData() {
			return data;
		}
	}

	public class Data {
		int count;//重量
		String foodName;//食物名称
		String imgName;//图片
		String time;//时间
		int type;//餐次
		String userId;//用户id
		public int getCount() {
			return count;
		}
		public String getFoodName() {
			return foodName;
		}
		public String getImgName() {
			return imgName;
		}
		public String getTime() {
			return time;
		}
		public int getType() {
			return type;
		}
		public String getUserId() {
			return userId;
		}
	}
}
