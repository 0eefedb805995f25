package com.zalvidex.p2p.utils;

import android.text.TextUtils;

/**
 * @descriptor：类型类型转化器
 * 
 */

public class SDTypeParseUtil {
	
	/**
	 * string转float
	 * @param string
	 * @param defaultValue 转化失败返回默认值
	 * @return
	 */
	public static float getFloatFromString(String string,float defaultValue){
		float f = defaultValue;
		if(!TextUtils.isEmpty(string)){
			try{
				f = Float.parseFloat(string);
			}catch(Exception e){}
		}
		return f;
	}
	
	/**
	 * string转double
	 * @param string
	 * @param defaultValue 转化失败返回默认值
	 * @return
	 */
	public static Double getDoubleFromString(String string,double defaultValue){
		Double d = defaultValue;
		if(!TextUtils.isEmpty(string)){
			try{
				d = Double.parseDouble(string);
			}catch(Exception e){}
		}
		return d;
	}
	
	/**
	 * string转long
	 * @param string
	 * @param defaultValue 转化失败返回默认值
	 * @return
	 */
	public static Long getLongFromString(String string,long defaultValue){
		Long l = defaultValue;
		if(!TextUtils.isEmpty(string)){
			try{
				l = Long.parseLong(string);
			}catch(Exception e){}
		}
		return l;
	}
	
	/**
	 * string转int
	 * @param string
	 * @param defaultValue 转化失败返回默认值
	 * @return
	 */
	public static int getIntFromString(String string,int defaultValue){
		int i = defaultValue;
		if(!TextUtils.isEmpty(string)){
			try{
				i = Integer.parseInt(string);
			}catch(Exception e){}
		}
		return i;
	}

}
