/*
 * Serializable bean for a pending red packet record. It holds the user, shop, time, the red packet
 * amount, a status type and the real amount. The type field takes TYPE_RECEIVE_NO ("0") or
 * TYPE_RECEIVE_YES ("1"). The six-argument constructor fills everything except real_red_packet,
 * which must be set separately, and the no-argument constructor leaves every field null.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * TempRedPacket  Model layer
 *
 */
public class TempRedPacketModel implements Serializable{

	private static final long serialVersionUID = -4595419743995949812L;

	private String id;// varchar(50)     null comment '主键',
	private String member_id;// varchar(50)     null comment '用户Id',
	private String shop_id;// varchar(50)     null comment '商店Id',
	private Date date_time;// datetime     null comment '操作时间',
	/**
	 * Boxed Integer; null when not set, so unbox only after checking.
	 */
	private Integer red_packet;// int(20)     null comment '红包数量',
	private String type;// char(10)  null comment '0(待完善分享红包)  1（完善分享已用）',
	/**
	 * Not set by either constructor; it stays null until setReal_red_packet is called.
	 */
	private Integer real_red_packet;//int(20) null comment '真实红包数量',
	
	public static final String TYPE_RECEIVE_NO = "0";//待收红包
	public static final String TYPE_RECEIVE_YES = "1";//已收红包

	public Integer getReal_red_packet() {
		return real_red_packet;
	}

	public void setReal_red_packet(Integer real_red_packet) {
		this.real_red_packet = real_red_packet;
	}

	/**
	 * real_red_packet is not a parameter here and stays null.
	 */
	public TempRedPacketModel(String id,String member_id,String shop_id,Date date_time,Integer red_packet,String type){
		this.id = id;
		this.member_id = member_id;
		this.shop_id = shop_id;
		this.date_time = date_time;
		this.red_packet = red_packet;
		this.type = type;
	}
	/**
	 * Needed for creating an empty instance, because declaring the six-argument constructor
	 * removes the implicit default one.
	 */
	public TempRedPacketModel(){}

	/**
	 * Returns the raw status code; compare it with TYPE_RECEIVE_NO or TYPE_RECEIVE_YES as strings.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public Date getDate_time() {
		return date_time;
	}

	public void setDate_time(Date date_time) {
		this.date_time = date_time;
	}

	public Integer getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Integer red_packet) {
		this.red_packet = red_packet;
	}

}
