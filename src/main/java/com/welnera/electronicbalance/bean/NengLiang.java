/*
 * Serializable value object describing one food: its name, the edible-portion figure, energy and
 * seven nutrient amounts as floats, plus a pregnancy note, a GI label, a purine label and three
 * integer flags for kidney disease, diabetes and gout. All fields are package-private and reached
 * through plain getters and setters that store and return values unchanged, with no validation or
 * defaults beyond Java's zero and null. No serialVersionUID is declared, so the JVM derives one
 * from the class shape, and adding, removing or retyping a field breaks deserialization of
 * instances written before the change.
 */
package com.welnera.electronicbalance.bean;

import java.io.Serializable;

/* 营养素实体类
 * 
 */
public class NengLiang implements Serializable{
	int id;//id
	String food;//食物名称
	float enble;//可食部	
	float energy;//能量
	float protein;//蛋白质
	float fat;//脂肪
	float hydration;//碳水化合物	
	float ca;//钙	
	float fe;//铁
	float kk;//钾	
	float na;//钠
	String pregnant;//孕期
	String gi;//GI
	int kidney;//肾病
	int sugar;//糖尿病
	int gout;//痛风
	String purine;//嘌呤
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFood() {
		return food;
	}
	public void setFood(String food) {
		this.food = food;
	}
	public float getEnble() {
		return enble;
	}
	public void setEnble(float enble) {
		this.enble = enble;
	}
	public float getEnergy() {
		return energy;
	}
	public void setEnergy(float energy) {
		this.energy = energy;
	}
	public float getProtein() {
		return protein;
	}
	public void setProtein(float protein) {
		this.protein = protein;
	}
	public float getFat() {
		return fat;
	}
	public void setFat(float fat) {
		this.fat = fat;
	}
	public float getHydration() {
		return hydration;
	}
	public void setHydration(float hydration) {
		this.hydration = hydration;
	}
	public float getCa() {
		return ca;
	}
	public void setCa(float ca) {
		this.ca = ca;
	}
	public float getFe() {
		return fe;
	}
	public void setFe(float fe) {
		this.fe = fe;
	}
	public float getKk() {
		return kk;
	}
	public void setKk(float kk) {
		this.kk = kk;
	}
	public float getNa() {
		return na;
	}
	public void setNa(float na) {
		this.na = na;
	}
	public String getPregnant() {
		return pregnant;
	}
	public void setPregnant(String pregnant) {
		this.pregnant = pregnant;
	}
	public String getGi() {
		return gi;
	}
	public void setGi(String gi) {
		this.gi = gi;
	}
	public int getKidney() {
		return kidney;
	}
	public void setKidney(int kidney) {
		this.kidney = kidney;
	}
	public int getSugar() {
		return sugar;
	}
	public void setSugar(int sugar) {
		this.sugar = sugar;
	}
	public int getGout() {
		return gout;
	}
	public void setGout(int gout) {
		this.gout = gout;
	}
	public String getPurine() {
		return purine;
	}
	public void setPurine(String purine) {
		this.purine = purine;
	}
	
	
}
