/*
 * Holds one intake history entry: the same food fields as Food, plus type, count and time. Each
 * field is package-private, with a plain getter and setter that store values unchanged. Unlike
 * Food, it does not implement Serializable. water is a double here instead of a float, so copying
 * that field between the two classes needs a widening conversion one way and a cast the other.
 */
package com.welnera.electronicbalance.bean;

/**
 * Without Serializable, instances cannot be put into an Intent or Bundle as Serializable extras,
 * or written by ObjectOutputStream.
 */
public class SheruHisBean {
	/**
	 * type is an int with no range check; its value is whatever the caller sets.
	 */
	int type;//类型
	String fuLiao;//辅料
	String iafcId;//Id
	String jieShao;//介绍
	String diYu;//地域
	String name;//名字
	String pname;//拼音 名称
	String purine;//嘌呤
	String tiaoLiao;//调料
	String tiaoWeiPin;//调味品
	String zuoFa;//作法
	String zhuLiao;//主料
	String gi;//GI
	/**
	 * foodId, fid and iafcId are kept as three separate identifiers, with no link enforced between
	 * them.
	 */
	int foodId;//foodId
	float ca;//钙
	float cho;//碳水化合物
	float dou;//豆
	int edible;//可食部分
	float energy;//能量
	float fat;//脂肪
	float fe;//铁
	int fid;
	int gout;//痛风
	float guShu;//谷薯
	float k;//钾
	int kidney;//肾
	float na;//钠
	float nai;//奶
	float niacin;//烟酸
	float protein;//蛋白质
	float qiTa;//其它
	float ribo;//核黄素
	float rou;//肉
	float shuCai;//蔬菜
	float shuiGuo;//水果
	int sugar;//糖尿病
	String teDian;//特点
	float thiamin;//硫胺素
	float va;//维生素A
	float vc;//维生素C
	float ve;//维生素E
	/**
	 * Declared double where Food uses float; assigning a Food value here widens, while the reverse
	 * needs an explicit (float) cast that can lose precision.
	 */
	double water;//水分
	float xsw;
	float yan;//盐
	float you;//油
	float zn;//锌
	/**
	 * count is an int, so it holds whole amounts only; it defaults to 0 when unset.
	 */
	int count;
	/**
	 * time is kept as a plain string and never parsed, so its format is whatever the setter is
	 * given.
	 */
	String time;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getFuLiao() {
		return fuLiao;
	}
	public void setFuLiao(String fuLiao) {
		this.fuLiao = fuLiao;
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
	public String getDiYu() {
		return diYu;
	}
	public void setDiYu(String diYu) {
		this.diYu = diYu;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPurine() {
		return purine;
	}
	public void setPurine(String purine) {
		this.purine = purine;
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
	public String getZuoFa() {
		return zuoFa;
	}
	public void setZuoFa(String zuoFa) {
		this.zuoFa = zuoFa;
	}
	public String getZhuLiao() {
		return zhuLiao;
	}
	public void setZhuLiao(String zhuLiao) {
		this.zhuLiao = zhuLiao;
	}
	public String getGi() {
		return gi;
	}
	public void setGi(String gi) {
		this.gi = gi;
	}
	public int getFoodId() {
		return foodId;
	}
	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}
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
	public float getNiacin() {
		return niacin;
	}
	public void setNiacin(float niacin) {
		this.niacin = niacin;
	}
	public float getProtein() {
		return protein;
	}
	public void setProtein(float protein) {
		this.protein = protein;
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
	 * Returns a double to match the field; callers expecting Food's float getter must narrow it.
	 */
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
	
}
