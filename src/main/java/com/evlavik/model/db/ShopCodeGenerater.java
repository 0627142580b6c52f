/*
 * Lazily created singleton that hands out sequential Long codes from a static counter, which
 * callers can reposition with setCode.
 */
package com.evlavik.model.db;

import java.text.ParseException;

/**
 * 
 * <p>
 * Description:
 * 绿色加盟商家纳税人识别码
 * </p>
 *
 */
public class ShopCodeGenerater {
	
	private static  ShopCodeGenerater shopCodeGenerater;
	
	//代入数据库现有最后的纳税人识别码
	private static Long code = 1000000001l;
	
	private ShopCodeGenerater(){}
	
	public static ShopCodeGenerater getInstance() {
		if (shopCodeGenerater == null) {
			synchronized (ShopCodeGenerater.class) {
				if (shopCodeGenerater == null) {
					shopCodeGenerater = new ShopCodeGenerater();
				}
			}
		}
		return shopCodeGenerater;
	}
	
	/**
	 * Pre-increments, so with the initial 1000000001 the first code returned is 1000000002.
	 */
	public synchronized Long generaterNextNumber() throws ParseException {
		code++;
		return code;
	}
	
	/**
	 * A value that does not parse as a long is silently ignored and the counter keeps its current
	 * value.
	 */
	public synchronized void setCode(String code){
		try{
			this.code = Long.parseLong(code);
		}catch (Exception e){
		}
	}

}
