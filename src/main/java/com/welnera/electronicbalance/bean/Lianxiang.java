package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 食物联想词列表
 */
public class Lianxiang {
	ArrayList<FoodSuggest> foodSuggestList;
	public ArrayList<FoodSuggest> getFoodSuggestList() {
		return foodSuggestList;
	}

	public class FoodSuggest {
		int fid;
		String name;//名称
		String otherName;//别名
		public int getFid() {
			return fid;
		}
		public String getName() {
			return name;
		}
		public String getOtherName() {
			return otherName;
		}
	}
}
