/*
 * Wraps foodSuggestList, a list of food suggestion words, with a getter only.
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 食物联想词列表
 */
public class Lianxiang {
	ArrayList<Lianxiangci> foodSuggestList;
	public ArrayList<Lianxiangci> getFoodSuggestList() {
		return foodSuggestList;
	}
}
