/*
 * Serializable bean for one status entry of an order: order id, status id, status code, status
 * time, creation time and order type, all set and read through plain accessors.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

public class OrderStateModel implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 7783968497380898000L;
	//类型 0实体 1门店 2跑腿
	public static final String TYPE_FOODSHOP= "0" ;
	public static final String TYPE_SHOP = "1" ;
	public static final String TYPE_LEGWORK = "2" ;
	
	private String ordeid;//	varchar	50		订单ID
	private String stateid;//	varchar	50		状态ID
	private String state;	//int	11		订单状态 0待支付1已完成2已取消3审核未通过4待审核5已审核6待配送7配送中8完成申请退货12已完成物流配货13物流配送取货14物流配送发货15物流配送完成16退货审核通过17退货申请失败18待支付退款待审核30店员已接单 31待配货
	private Date statedate;	//datetime		状态时间
	private Date createdate;	//datetime		创建时间
	/**
	 * Kept as a String, so it is compared with the string constants TYPE_FOODSHOP, TYPE_SHOP and
	 * TYPE_LEGWORK ("0", "1", "2") rather than with numbers.
	 */
	private String type;	//int	11		订单类型
	
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStateid() {
		return stateid;
	}
	public void setStateid(String stateid) {
		this.stateid = stateid;
	}
	
	public String getOrdeid() {
		return ordeid;
	}
	public void setOrdeid(String ordeid) {
		this.ordeid = ordeid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public Date getStatedate() {
		return statedate;
	}
	public void setStatedate(Date statedate) {
		this.statedate = statedate;
	}
	public Date getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
	/**
	 * Lists the fields in alphabetical order under the label OrderState and leaves out type.
	 */
	@Override
	public String toString() {
		return "OrderState [createdate=" + createdate + ", ordeid=" + ordeid
				+ ", state=" + state + ", statedate=" + statedate + ", stateid="
				+ stateid + "]";
	}

	
}
