/*
 * Language codes used by the SDK and a text-size factor chosen from the app's current language.
 */
package com.gd.platform.util;

import android.content.Context;

import com.gd.platform.app.GDAppInfo;

/**
 * 语言类
 */
public class GDLanguage {
	
	//简体中文
	public static final String SIMPLIFIED = "zh_CN";
	
	//繁体中文
	public static final String TRADITIONAL = "zh_TW";
	
	//英文
	public static final String ENGLISH = "en_US";
	
	//韩文
	public static final String KOREAN = "ko_KR";
	
	//香港繁体
	public static final String HONGKONG = "zh_HK";

	public static final String THAI = "th_TH";
	
	//印尼
	public static final String INDONESIAN = "id_ID";
	
	/**
	 * 根据不同语言版本，控制字体大小
	 */
	public static double getTextRate(Context context) {
		double txtRate = 1;
		String language = GDAppInfo.getInstance().getLanguage(context);
		// The match ignores case, so "EN_us" also gives 0.9; every other language, including ones
		// not listed here, keeps 1.
		if (language.equalsIgnoreCase(ENGLISH) ||
				language.equalsIgnoreCase(INDONESIAN)) {
			txtRate = 0.9;
		}
		return txtRate;
	}

}
