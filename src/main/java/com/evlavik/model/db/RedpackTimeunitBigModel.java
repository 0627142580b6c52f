/*
 * Serializable bean for a time rule attached to a user red packet. It carries the rule id, the red
 * packet id and five boxed Integer values, so any of them can be null when unset.
 */
package com.evlavik.model.db;

import java.io.Serializable;

public class RedpackTimeunitBigModel implements Serializable{

	/**
	 * Fixed version id, so serialized instances keep matching while the fields are unchanged.
	 */
	private static final long serialVersionUID = -2140694353657577390L;
	private String id;//Ustring40N用户红包时间规则表ID
	private String redid;//Ustring40用户红包表ID
	//							解释：门店ID
	private Integer num;//ninterger32用户红包数量
	/**
	 * Boxed like the other numbers, so code reading it must handle null before unboxing.
	 */
	private Integer ratio;//Ninteger32用户红包比率
	private Integer time;//N用户红包时间规则有效值
	private Integer timeunit;
	private Integer money;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRedid() {
		return redid;
	}
	public void setRedid(String redid) {
		this.redid = redid;
	}
	public Integer getNum() {
		return num;
	}
	public void setNum(Integer num) {
		this.num = num;
	}
	public Integer getRatio() {
		return ratio;
	}
	public void setRatio(Integer ratio) {
		this.ratio = ratio;
	}
	public Integer getTime() {
		return time;
	}
	public void setTime(Integer time) {
		this.time = time;
	}
	public Integer getTimeunit() {
		return timeunit;
	}
	public void setTimeunit(Integer timeunit) {
		this.timeunit = timeunit;
	}
	public Integer getMoney() {
		return money;
	}
	public void setMoney(Integer money) {
		this.money = money;
	}
	
	
}
