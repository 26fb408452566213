/*
 * Serializable record of one food's data. Text fields hold things such as ingredients, method,
 * region and description, float fields hold nutrient and food-group amounts, and int fields hold
 * the edible portion and the kidney, gout and diabetes entries. Every field is package-private,
 * with a plain getter and setter and no checks, so values pass through exactly as set. Unset
 * numbers stay 0 and unset strings stay null. water and you are declared after the accessors,
 * which Java allows, so they belong to each object like the rest.
 */
package com.welnera.electronicbalance.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and objects serialized before the change no longer read back.
 */
public class Food implements Serializable{
	/**
	 * foodId, fid and iafcId are separate identifiers, each with its own accessor; nothing here
	 * keeps them in step.
	 */
	int foodId;//ID
	String tiaoWeiPin;//调味品
	String fuLiao;//辅料
	String zhuLiao;//主料
	/**
	 * gi and purine are held as text rather than numbers, so any numeric use needs parsing by the
	 * caller.
	 */
	String gi;//GI
	float k;//钾
	float nai;//奶
	float cho;//碳水化合物
	float dou;//豆
	float shuiGuo;//水果
	float shuCai;//蔬菜
	float thiamin;//硫胺素
	float ribo;//核黄素
	float niacin;//烟酸
	float yan;//盐
	float xsw;
	float qiTa;//其它
	float energy;//能量
	float guShu;//谷薯
	float rou;//肉
	float protein;//蛋白质
	float fat;//脂肪
	float ve;//维生素E
	float va;//维生素A
	float vc;//维生素C
	float ca;//钙
	float fe;//铁
	float zn;//锌
	/**
	 * edible and the kidney, gout and sugar fields are ints, not floats, so fractional values
	 * cannot be stored in them.
	 */
	int edible;//可食部分
	int kidney;//肾
	int gout;//痛风
	int sugar;//糖尿病
	String name;//名称
	String pname;//拼音 名称
	String iafcId;//id
	String jieShao;//介绍
	float na;//钠
	String diYu;//地域
	String teDian;//特点
	String tiaoLiao;//调料
	String zuoFa;//作法
	String purine;//嘌呤
	int fid;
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
	/**
	 * Returns water, which is declared near the end of the class; it is a float here.
	 */
	public float getWater() {
		return water;
	}
	public void setWater(float water) {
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
	public void setZuoFa(String zuoFa) {
		this.zuoFa = zuoFa;
	}
	/**
	 * Declared after the accessors but initialised like every other field, to 0 until set.
	 */
	float water;//水分
	float you;//油
}
