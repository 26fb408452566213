/*
 * Bundles one person's data: a status code, a single UserInfo of text profile fields, and two
 * lists, one of DetectionInfo entries holding text and one of BodyanalysisInfo entries holding
 * floats. Entries in both lists carry PEDetailsID and BAnalysis, stored as String in DetectionInfo
 * but as float in BodyanalysisInfo, so matching the two lists requires a conversion. Accessors
 * hand back the stored objects and lists without copying them. Nothing checks that the lists line
 * up in length or order, or that they are non-null. The three nested types are inner classes, so
 * creating one directly needs an enclosing instance, for example infos.new UserInfo().
 */
package com.welnera.electronicbalance.bean;

import java.util.ArrayList;

public class UserInfos {

	/**
	 * The field has exactly the same name as its type. Where a bare UserInfo appears as an
	 * expression in this class, it refers to the field, which is why setUserInfo can assign
	 * UserInfo = userInfo without writing this.
	 */
	UserInfo UserInfo;
	/**
	 * Null until set, which differs from an empty list; callers must handle both states.
	 */
	ArrayList<DetectionInfo> detectionInfo;
	ArrayList<BodyanalysisInfo> bodyanalysisInfo;
	/**
	 * Reads 0 when it was never set, so it cannot tell a missing code from an explicit 0.
	 */
	int code;

	public ArrayList<BodyanalysisInfo> getBodyanalysisInfo() {
		return bodyanalysisInfo;
	}

	public void setBodyanalysisInfo(ArrayList<BodyanalysisInfo> bodyanalysisInfo) {
		this.bodyanalysisInfo = bodyanalysisInfo;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns the same instance that was stored, so changes made through it show up in this
	 * object.
	 */
	public UserInfo getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		UserInfo = userInfo;
	}

	public ArrayList<DetectionInfo> getDetectionInfo() {
		return detectionInfo;
	}

	public void setDetectionInfo(ArrayList<DetectionInfo> detectionInfo) {
		this.detectionInfo = detectionInfo;
	}

	/**
	 * Every profile value is a String, including age and height, so arithmetic needs parsing
	 * first. For example, Float.parseFloat on "160" gives 160.0, while null throws
	 * NullPointerException and non-numeric text throws NumberFormatException.
	 */
	public class UserInfo {
		String PregnantID;
		String name;
		String age;
		String PreWeight;
		String height;
		String IDCard;
		String LAP;
		String company;
		String address;
		String phone;
		String CreateTime;
		String provinceID;

		public String getPregnantID() {
			return PregnantID;
		}

		/**
		 * The parameter starts lower-case while the field keeps its capital P, so the assignment
		 * needs no this qualifier. Renaming either name to match the other would turn this line
		 * into a self-assignment that leaves the field unchanged.
		 */
		public void setPregnantID(String pregnantID) {
			PregnantID = pregnantID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getPreWeight() {
			return PreWeight;
		}

		public void setPreWeight(String preWeight) {
			PreWeight = preWeight;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getIDCard() {
			return IDCard;
		}

		/**
		 * Same capitalisation rule as setPregnantID: the lower-case i in the parameter is what
		 * keeps this from assigning the field to itself.
		 */
		public void setIDCard(String iDCard) {
			IDCard = iDCard;
		}

		public String getLAP() {
			return LAP;
		}

		public void setLAP(String lAP) {
			LAP = lAP;
		}

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getProvinceID() {
			return provinceID;
		}

		public void setProvinceID(String provinceID) {
			this.provinceID = provinceID;
		}

	}

	/**
	 * Every value here, including CreateTime and PWeight, is kept as text. Sorting entries by
	 * CreateTime would therefore compare strings character by character, and numeric use of
	 * PWeight needs parsing.
	 */
	public class DetectionInfo {
		String PEDetailsID;
		String PENumber;
		String CreateTime;
		String PWeight;
		String BAnalysis;
		String FoodInvst;
		String SportInvst;
		String TotalAnalysis;
		String PreState;
		String GDM;
		String PIH;
		String HB;

		public String getPEDetailsID() {
			return PEDetailsID;
		}

		public void setPEDetailsID(String pEDetailsID) {
			PEDetailsID = pEDetailsID;
		}

		public String getPENumber() {
			return PENumber;
		}

		public void setPENumber(String pENumber) {
			PENumber = pENumber;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		/**
		 * The parameter name differs from the field only in its first letter; that difference is
		 * what makes this assignment reach the field.
		 */
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getPWeight() {
			return PWeight;
		}

		public void setPWeight(String pWeight) {
			PWeight = pWeight;
		}

		public String getBAnalysis() {
			return BAnalysis;
		}

		public void setBAnalysis(String bAnalysis) {
			BAnalysis = bAnalysis;
		}

		public String getFoodInvst() {
			return FoodInvst;
		}

		public void setFoodInvst(String foodInvst) {
			FoodInvst = foodInvst;
		}

		public String getSportInvst() {
			return SportInvst;
		}

		public void setSportInvst(String sportInvst) {
			SportInvst = sportInvst;
		}

		public String getTotalAnalysis() {
			return TotalAnalysis;
		}

		public void setTotalAnalysis(String totalAnalysis) {
			TotalAnalysis = totalAnalysis;
		}

		public String getPreState() {
			return PreState;
		}

		public void setPreState(String preState) {
			PreState = preState;
		}

		public String getGDM() {
			return GDM;
		}

		public void setGDM(String gDM) {
			GDM = gDM;
		}

		public String getPIH() {
			return PIH;
		}

		public void setPIH(String pIH) {
			PIH = pIH;
		}

		public String getHB() {
			return HB;
		}

		public void setHB(String hB) {
			HB = hB;
		}

	}

	/**
	 * Holds only float values. PEDetailsID and BAnalysis are floats here, although the same names
	 * are strings in DetectionInfo. They are followed by 30 values in five groups of six, RA, LA,
	 * TR, RL and LL, each with the suffixes 1K, 5K, 50K, 250K, 500K and 1000K in that order.
	 */
	public class BodyanalysisInfo {
		/**
		 * A float keeps whole numbers exact only up to 16,777,216. A larger id such as 16,777,217
		 * is stored as 16,777,216, so comparing it with the matching text id in DetectionInfo may
		 * not find a match.
		 */
		float PEDetailsID;
		float BAnalysis;
		float XBNY;
		float XBWY;
		float DBZ;
		float WJY;
		float TZF;
		float BMR;
		float TBW;
		float FFM;
		float SLM;
		float FMpercent;
		float RA1K;
		float RA5K;
		float RA50K;
		float RA250K;
		float RA500K;
		float RA1000K;

		float LA1K;
		float LA5K;
		float LA50K;
		float LA250K;
		float LA500K;
		float LA1000K;

		float TR1K;
		float TR5K;
		float TR50K;
		float TR250K;
		float TR500K;
		float TR1000K;

		float RL1K;
		float RL5K;
		float RL50K;
		float RL250K;
		float RL500K;
		float RL1000K;

		float LL1K;
		float LL5K;
		float LL50K;
		float LL250K;
		float LL500K;
		float LL1000K;

		/**
		 * Its accessors come before those of PEDetailsID, in the reverse of the declaration order;
		 * member order has no effect on behavior.
		 */
		public float getBAnalysis() {
			return BAnalysis;
		}

		public void setBAnalysis(float bAnalysis) {
			BAnalysis = bAnalysis;
		}

		public float getPEDetailsID() {
			return PEDetailsID;
		}

		public void setPEDetailsID(float pEDetailsID) {
			PEDetailsID = pEDetailsID;
		}

		public float getXBNY() {
			return XBNY;
		}

		public void setXBNY(float xBNY) {
			XBNY = xBNY;
		}

		public float getXBWY() {
			return XBWY;
		}

		public void setXBWY(float xBWY) {
			XBWY = xBWY;
		}

		public float getDBZ() {
			return DBZ;
		}

		public void setDBZ(float dBZ) {
			DBZ = dBZ;
		}

		public float getWJY() {
			return WJY;
		}

		public void setWJY(float wJY) {
			WJY = wJY;
		}

		public float getTZF() {
			return TZF;
		}

		public void setTZF(float tZF) {
			TZF = tZF;
		}

		public float getBMR() {
			return BMR;
		}

		public void setBMR(float bMR) {
			BMR = bMR;
		}

		public float getTBW() {
			return TBW;
		}

		public void setTBW(float tBW) {
			TBW = tBW;
		}

		public float getFFM() {
			return FFM;
		}

		public void setFFM(float fFM) {
			FFM = fFM;
		}

		public float getSLM() {
			return SLM;
		}

		public void setSLM(float sLM) {
			SLM = sLM;
		}

		public float getFMpercent() {
			return FMpercent;
		}

		public void setFMpercent(float fMpercent) {
			FMpercent = fMpercent;
		}

		/**
		 * Each of the 30 grouped values has a plain getter and setter with no derived logic, so a
		 * read returns exactly the last float written, or 0.0 if none was written.
		 */
		public float getRA1K() {
			return RA1K;
		}

		public void setRA1K(float rA1K) {
			RA1K = rA1K;
		}

		public float getRA5K() {
			return RA5K;
		}

		public void setRA5K(float rA5K) {
			RA5K = rA5K;
		}

		public float getRA50K() {
			return RA50K;
		}

		public void setRA50K(float rA50K) {
			RA50K = rA50K;
		}

		public float getRA250K() {
			return RA250K;
		}

		public void setRA250K(float rA250K) {
			RA250K = rA250K;
		}

		public float getRA500K() {
			return RA500K;
		}

		public void setRA500K(float rA500K) {
			RA500K = rA500K;
		}

		public float getRA1000K() {
			return RA1000K;
		}

		public void setRA1000K(float rA1000K) {
			RA1000K = rA1000K;
		}

		public float getLA1K() {
			return LA1K;
		}

		public void setLA1K(float lA1K) {
			LA1K = lA1K;
		}

		public float getLA5K() {
			return LA5K;
		}

		public void setLA5K(float lA5K) {
			LA5K = lA5K;
		}

		public float getLA50K() {
			return LA50K;
		}

		public void setLA50K(float lA50K) {
			LA50K = lA50K;
		}

		public float getLA250K() {
			return LA250K;
		}

		public void setLA250K(float lA250K) {
			LA250K = lA250K;
		}

		public float getLA500K() {
			return LA500K;
		}

		public void setLA500K(float lA500K) {
			LA500K = lA500K;
		}

		public float getLA1000K() {
			return LA1000K;
		}

		public void setLA1000K(float lA1000K) {
			LA1000K = lA1000K;
		}

		public float getTR1K() {
			return TR1K;
		}

		public void setTR1K(float tR1K) {
			TR1K = tR1K;
		}

		public float getTR5K() {
			return TR5K;
		}

		public void setTR5K(float tR5K) {
			TR5K = tR5K;
		}

		public float getTR50K() {
			return TR50K;
		}

		public void setTR50K(float tR50K) {
			TR50K = tR50K;
		}

		public float getTR250K() {
			return TR250K;
		}

		public void setTR250K(float tR250K) {
			TR250K = tR250K;
		}

		public float getTR500K() {
			return TR500K;
		}

		public void setTR500K(float tR500K) {
			TR500K = tR500K;
		}

		public float getTR1000K() {
			return TR1000K;
		}

		public void setTR1000K(float tR1000K) {
			TR1000K = tR1000K;
		}

		public float getRL1K() {
			return RL1K;
		}

		public void setRL1K(float rL1K) {
			RL1K = rL1K;
		}

		public float getRL5K() {
			return RL5K;
		}

		public void setRL5K(float rL5K) {
			RL5K = rL5K;
		}

		public float getRL50K() {
			return RL50K;
		}

		public void setRL50K(float rL50K) {
			RL50K = rL50K;
		}

		public float getRL250K() {
			return RL250K;
		}

		public void setRL250K(float rL250K) {
			RL250K = rL250K;
		}

		public float getRL500K() {
			return RL500K;
		}

		public void setRL500K(float rL500K) {
			RL500K = rL500K;
		}

		public float getRL1000K() {
			return RL1000K;
		}

		public void setRL1000K(float rL1000K) {
			RL1000K = rL1000K;
		}

		public float getLL1K() {
			return LL1K;
		}

		public void setLL1K(float lL1K) {
			LL1K = lL1K;
		}

		public float getLL5K() {
			return LL5K;
		}

		public void setLL5K(float lL5K) {
			LL5K = lL5K;
		}

		public float getLL50K() {
			return LL50K;
		}

		public void setLL50K(float lL50K) {
			LL50K = lL50K;
		}

		public float getLL250K() {
			return LL250K;
		}

		public void setLL250K(float lL250K) {
			LL250K = lL250K;
		}

		public float getLL500K() {
			return LL500K;
		}

		public void setLL500K(float lL500K) {
			LL500K = lL500K;
		}

		public float getLL1000K() {
			return LL1000K;
		}

		/**
		 * Last of the grouped setters. Like the others, it overwrites without checks, so NaN,
		 * infinities and negative floats are stored as given.
		 */
		public void setLL1000K(float lL1000K) {
			LL1000K = lL1000K;
		}

	}

}
