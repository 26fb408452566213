/*
 * Wraps a list of intake records. Each inner Data gives a food name, its weight, energy and
 * nutrient amounts as floats, plus the intake date and time as strings, all through getters only.
 * Data is an inner class, not a static one, so creating one needs an enclosing Sheru instance.
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

/**
 * 摄入记录列表
 */
public class Sheru {
	ArrayList<Data> data;
	public ArrayList<Data> getData() {
		return data;
	}

	public class Data {
		String food;//食物名称
		float weight;//重量
		float energy;//能量
		float protein;//蛋白质
		float fat;//脂肪
		float hydration;//碳水化合物
		float ca;//钙
		float fe;//铁
		float kk;//钾
		float na;//钠
		String indate;//日期
		String indatetime;//时间
		public String getFood() {
			return food;
		}
		public float getWeight() {
			return weight;
		}
		public float getEnergy() {
			return energy;
		}
		public float getProtein() {
			return protein;
		}
		public float getFat() {
			return fat;
		}
		public float getHydration() {
			return hydration;
		}
		public float getCa() {
			return ca;
		}
		public float getFe() {
			return fe;
		}
		public float getKk() {
			return kk;
		}
		public float getNa() {
			return na;
		}
		public String getIndate() {
			return indate;
		}
		public String getIndatetime() {
			return indatetime;
		}
	}
}
