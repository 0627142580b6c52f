/*
 * Represents one entry in the platform's own money ledger: an amount (back_money) flowing in or
 * out (type, "0" or "1") for a shop and order, tagged with a reason key and a title. ObjType lists
 * reason keys 1 to 5 with their titles. The class stores the key and the title as separate plain
 * values, so the caller supplies both.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
* Description:平台返利流水模型
*/
public class OrderBackPlatformListModel implements Serializable{
	
	/**
	 * Unlike the member ledger's ObjType, this one has no static lookup by key; callers read
	 * getKey() and getTitle() from the constant directly.
	 */
	public enum ObjType {
		MEMBER_FIRST_AND_REGISTER(1, "用户第一次注册并支付,平台返还红包"),
		FOOD_ORDER_ONLINE_DONE(2, "线上订单完成,平台获得收入"),
		FOOD_ORDER_OFF_DONE(3, "线下订单完成,平台获得收入"),
		CIRCLE_ORDER_DONE(4, "红包帖子订单完成,平台获得收入"),
		ORDER_DONE(5, "订单完成");

		private int key;
		private String title;

		ObjType(int key, String title) {
			this.key = key;
			this.title = title;
		}

		public int getKey() {
			return key;
		}

		/**
		 * Enum constants are shared singletons, so these setters change the key or title every
		 * caller sees.
		 */
		public void setKey(int key) {
			this.key = key;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	public static final String TYPE_IN = "0";//0收入
	public static final String TYPE_OUT = "1";//1支出
	
	private String id;
	private String shop_id;
	private String order_no;
	private String back_date;
	private Double back_money;
	private String type;
	private String objType;
	private String objTitle;


	/**
	 * This is the only constructor, so every instance needs all eight values. The int reason key
	 * becomes a string by concatenation: for example, ObjType.ORDER_DONE.getKey() is 5 and is
	 * stored as "5".
	 */
	public OrderBackPlatformListModel(String id, String shop_id, String order_no,String type,String back_date,
                                      Double back_money, int objType, String objTitle) {
		super();
		this.id = id;
		this.shop_id = shop_id;
		this.order_no = order_no;
		this.type = type;
		this.back_date = back_date;
		this.back_money = back_money;
		this.objTitle = objTitle;
		this.objType = objType +"";
	}
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBack_date() {
		return back_date;
	}

	public void setBack_date(String back_date) {
		this.back_date = back_date;
	}

	public Double getBack_money() {
		return back_money;
	}

	public void setBack_money(Double back_money) {
		this.back_money = back_money;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getObjTitle() {
		return objTitle;
	}

	public void setObjTitle(String objTitle) {
		this.objTitle = objTitle;
	}
	
	

}
