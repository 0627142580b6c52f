/*
 * Serializable bean for a shop's money pool. It holds the total amount, the cash-back ratio, the
 * amount offset this month and last month's cash-back total. The two constructors fill different
 * subsets of fields: the first creates a pool record with only its id, shop and ratio, and the
 * second carries only the running totals for a shop. Amounts mix Double and Float wrappers, so
 * every value may be null.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * ShopMoneyPool  Model layer
 *
 */
public class ShopMoneyPoolModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String id;// varchar(50)     null comment '主键',
	private String shop_id;//   varchar(50)    not null comment '店铺ID',
	private String shop_type;
	private Double pool_money;// double(19,2)    null comment '总额度', 
	private Float back_radto;//   float(10,2)    null comment '返现比例',
	private Double red_money;//   double(19,2)   not null comment '当月累计抵消额度',
	private Float lastmoney;//   float(11,2)   not null comment '上个月累计返现金额'
	
    /**
     * String code stored in shop_type for the default shop kind. Nothing in this class assigns it
     * automatically.
     */
    public static final String SHOP_TYPE_DEFAULT = "0";//默认门店
	/**
	 * Leaves pool_money, red_money, lastmoney and shop_type null.
	 */
	public ShopMoneyPoolModel(String id,String shop_id,Float back_radto){
		this.id =id;
		this.shop_id = shop_id;
		this.back_radto = back_radto;
	}
	/**
	 * Leaves id, back_radto and shop_type null.
	 */
	public ShopMoneyPoolModel(String shop_id,Double pool_money,Double red_money,Float lastmoney){
		this.shop_id = shop_id;
		this.pool_money = pool_money;
		this.red_money = red_money;
		this.lastmoney = lastmoney;
	}
	/**
	 * Needed for creating an empty instance, because declaring the other constructors removes the
	 * implicit default one.
	 */
	public ShopMoneyPoolModel(){}
	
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

	public String getShop_type() {
		return shop_type;
	}

	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}

	public Double getPool_money() {
		return pool_money;
	}

	public void setPool_money(Double pool_money) {
		this.pool_money = pool_money;
	}

	public Float getBack_radto() {
		return back_radto;
	}

	public void setBack_radto(Float back_radto) {
		this.back_radto = back_radto;
	}
	

	public Double getRed_money() {
		return red_money;
	}

	public void setRed_money(Double red_money) {
		this.red_money = red_money;
	}

	public Float getLastmoney() {
		return lastmoney;
	}

	public void setLastmoney(Float lastmoney) {
		this.lastmoney = lastmoney;
	}
}
