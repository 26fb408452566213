/*
 * Holds a tree of records: a status code and error flag at the top, then a list of dated groups,
 * each pairing a date string with its History items. Each History item carries a time, a type, a
 * count and many numeric and text values. Callers walk it top down, from getList() to each group's
 * getData() to the item getters. Every level stores whatever reference its setter receives, with
 * no copy and no check. List and History are inner, non-static classes, so each instance needs an
 * enclosing SheruHistory, as in outer.new History(). Unset fields keep Java defaults: numbers read
 * 0, the flag reads false, and strings and lists read null.
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

public class SheruHistory {

	/**
	 * Defaults to 0, and error defaults to false, so a freshly built object looks the same as one
	 * explicitly given 0 and false.
	 */
	int code;
	boolean error;
	/**
	 * Inside this class the simple name List resolves to the nested class declared below, not
	 * java.util.List; code here that wants the interface must write it fully qualified.
	 */
	ArrayList<List> list;

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * object; the result is null if setList was never called.
	 */
	public ArrayList<List> getList() {
		return list;
	}

	public void setList(ArrayList<List> list) {
		this.list = list;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	/**
	 * Groups History items under one date. Being an inner class, each instance holds an implicit
	 * reference to the SheruHistory that created it. The date is kept as text with no parsing or
	 * format check.
	 */
	public class List {
		String date;
		ArrayList<History> data;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		/**
		 * Null until setData is called, which is a different state from an empty list; code that
		 * iterates must handle both cases.
		 */
		public ArrayList<History> getData() {
			return data;
		}

		public void setData(ArrayList<History> data) {
			this.data = data;
		}

	}

	/**
	 * One item within a dated group. Numeric values are mostly float, with water as double and
	 * several values as int. Unset text fields read null, but unset numeric fields read 0, so a 0
	 * cannot tell a missing value from a real zero.
	 */
	public class History {
		String time;
		/**
		 * Stored as given: no setter in this class checks ranges, so negative or out-of-range
		 * values pass through unchanged.
		 */
		int type;
		int count;
		float ca;
		float cho;
		String diYu;
		float dou;
		int edible;
		float energy;
		float fat;
		float fe;
		int fid;
		int foodId;
		String fuLiao;
		String gi;
		int gout;
		float guShu;
		String iafcId;
		String jieShao;
		float k;
		int kidney;
		float na;
		float nai;
		String name;
		float niacin;
		String pname;
		float protein;
		String purine;
		float qiTa;
		float ribo;
		float rou;
		float shuCai;
		float shuiGuo;
		int sugar;
		String teDian;
		float thiamin;
		String tiaoWeiPin;
		String tiaoLiao;
		float va;
		float vc;
		float ve;
		/**
		 * The only double field, and its accessors also use double; narrowing it to float
		 * elsewhere keeps only about 7 significant digits.
		 */
		double water;
		float xsw;
		float yan;
		String zhuLiao;
		float you;
		float zn;
		String zuoFa;
		

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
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

		/**
		 * Like every accessor pair in History, these read and write the field directly with no
		 * conversion or derived logic, so a value read back is exactly the last one written.
		 */
		public float getCa() {
			return ca;
		}

		public void setCa(float ca) {
			this.ca = ca;
		}

		public float getCho() {
			return cho;
		}

		public void setCho(float cho) {
			this.cho = cho;
		}

		public String getDiYu() {
			return diYu;
		}

		public void setDiYu(String diYu) {
			this.diYu = diYu;
		}

		public float getDou() {
			return dou;
		}

		public void setDou(float dou) {
			this.dou = dou;
		}

		public int getEdible() {
			return edible;
		}

		public void setEdible(int edible) {
			this.edible = edible;
		}

		public float getEnergy() {
			return energy;
		}

		public void setEnergy(float energy) {
			this.energy = energy;
		}

		public float getFat() {
			return fat;
		}

		public void setFat(float fat) {
			this.fat = fat;
		}

		public float getFe() {
			return fe;
		}

		public void setFe(float fe) {
			this.fe = fe;
		}

		public int getFid() {
			return fid;
		}

		public void setFid(int fid) {
			this.fid = fid;
		}

		public int getFoodId() {
			return foodId;
		}

		public void setFoodId(int foodId) {
			this.foodId = foodId;
		}

		public String getFuLiao() {
			return fuLiao;
		}

		public void setFuLiao(String fuLiao) {
			this.fuLiao = fuLiao;
		}

		public String getGi() {
			return gi;
		}

		public void setGi(String gi) {
			this.gi = gi;
		}

		public int getGout() {
			return gout;
		}

		public void setGout(int gout) {
			this.gout = gout;
		}

		public float getGuShu() {
			return guShu;
		}

		public void setGuShu(float guShu) {
			this.guShu = guShu;
		}

		public String getIafcId() {
			return iafcId;
		}

		public void setIafcId(String iafcId) {
			this.iafcId = iafcId;
		}

		public String getJieShao() {
			return jieShao;
		}

		public void setJieShao(String jieShao) {
			this.jieShao = jieShao;
		}

		public float getK() {
			return k;
		}

		public void setK(float k) {
			this.k = k;
		}

		public int getKidney() {
			return kidney;
		}

		public void setKidney(int kidney) {
			this.kidney = kidney;
		}

		public float getNa() {
			return na;
		}

		public void setNa(float na) {
			this.na = na;
		}

		public float getNai() {
			return nai;
		}

		public void setNai(float nai) {
			this.nai = nai;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public float getNiacin() {
			return niacin;
		}

		public void setNiacin(float niacin) {
			this.niacin = niacin;
		}

		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public float getProtein() {
			return protein;
		}

		public void setProtein(float protein) {
			this.protein = protein;
		}

		public String getPurine() {
			return purine;
		}

		public void setPurine(String purine) {
			this.purine = purine;
		}

		public float getQiTa() {
			return qiTa;
		}

		public void setQiTa(float qiTa) {
			this.qiTa = qiTa;
		}

		public float getRibo() {
			return ribo;
		}

		public void setRibo(float ribo) {
			this.ribo = ribo;
		}

		public float getRou() {
			return rou;
		}

		public void setRou(float rou) {
			this.rou = rou;
		}

		public float getShuCai() {
			return shuCai;
		}

		public void setShuCai(float shuCai) {
			this.shuCai = shuCai;
		}

		public float getShuiGuo() {
			return shuiGuo;
		}

		public void setShuiGuo(float shuiGuo) {
			this.shuiGuo = shuiGuo;
		}

		public int getSugar() {
			return sugar;
		}

		public void setSugar(int sugar) {
			this.sugar = sugar;
		}

		public String getTeDian() {
			return teDian;
		}

		public void setTeDian(String teDian) {
			this.teDian = teDian;
		}

		public float getThiamin() {
			return thiamin;
		}

		public void setThiamin(float thiamin) {
			this.thiamin = thiamin;
		}

		public String getTiaoLiao() {
			return tiaoLiao;
		}

		public void setTiaoLiao(String tiaoLiao) {
			this.tiaoLiao = tiaoLiao;
		}

		public String getTiaoWeiPin() {
			return tiaoWeiPin;
		}

		public void setTiaoWeiPin(String tiaoWeiPin) {
			this.tiaoWeiPin = tiaoWeiPin;
		}

		public float getVa() {
			return va;
		}

		public void setVa(float va) {
			this.va = va;
		}

		public float getVc() {
			return vc;
		}

		public void setVc(float vc) {
			this.vc = vc;
		}

		public float getVe() {
			return ve;
		}

		public void setVe(float ve) {
			this.ve = ve;
		}

		public double getWater() {
			return water;
		}

		public void setWater(double water) {
			this.water = water;
		}

		public float getXsw() {
			return xsw;
		}

		public void setXsw(float xsw) {
			this.xsw = xsw;
		}

		public float getYan() {
			return yan;
		}

		public void setYan(float yan) {
			this.yan = yan;
		}

		public String getZhuLiao() {
			return zhuLiao;
		}

		public void setZhuLiao(String zhuLiao) {
			this.zhuLiao = zhuLiao;
		}

		public float getYou() {
			return you;
		}

		public void setYou(float you) {
			this.you = you;
		}

		public float getZn() {
			return zn;
		}

		public void setZn(float zn) {
			this.zn = zn;
		}

		public String getZuoFa() {
			return zuoFa;
		}

		/**
		 * As with the other setters, passing null simply clears the stored text.
		 */
		public void setZuoFa(String zuoFa) {
			this.zuoFa = zuoFa;
		}

		 

	}

}
