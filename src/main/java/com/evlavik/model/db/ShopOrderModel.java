/*
 * Serializable bean for a shop order as read from and written to storage. Besides the order
 * columns (shop, member, code, payment type and date, amounts, address, state and delivery data),
 * it carries joined display data such as shop name, shop phone and the status history. It also
 * carries a list of order lines and a pagination object, so the same type serves as a query
 * parameter. State-like fields are Strings compared against the constants declared here, for
 * example STATE_SENDED "2" and STATE_DONE "3" for state, and ISRETURN_NO and ISRETURN_YES for
 * isreturn. Serializing an instance also serializes the lists and pagination object it references,
 * so their element types must be serializable too.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopOrderModel implements Serializable{

	private static final long serialVersionUID = 8866086893705397043L;
	/**
	 * Held as a Long, so a null id is possible before the row is stored.
	 */
	private Long id;// varchar(50)     null comment '自增ID',
	private String shop_id;// varchar(50)     null comment '店铺',
	private String member_id;// varchar(50)     null comment '用户ID',
	private String order_code;// varchar(50)     null comment '订单番号',
	/**
	 * Payment type codes are kept as strings; compare against "1", "2" or "3", not numbers.
	 */
	private String pay_type;// char(10)     null comment '支付类型（1：支付宝，2：微信，3：现金',
	/**
	 * Stored as text rather than a Date, so the caller decides the format written here.
	 */
	private String pay_date;// datetime     null comment '付款日期，时间',
	/**
	 * Amounts are Float wrappers and may be null; unbox only after checking.
	 */
	private Float goods_total;// float(10,2)     null comment '商品费用',
	private Float pay_total;// float(10,2)     null comment '支付费用',
	private Float red_packet;// float(10,2)     null comment '红包费用',
	private Float post_fee;// float(10,2)     null comment '邮费',
	private String address_id;// varchar(50)     null comment '收货人ID',
	private String state;// char(10)     null comment '保留字段',
	private String paystate;//支付状态
	private String express_name;//物流公司
	private String express_num;//物流编号
	private String service_call;//客户电话
	private String info;//订单备注
	private String addr;//订单地址
	private String linkname;//联系姓名
	private String linkphone;//联系方式
	/**
	 * Boxed Integer, so it can be null when the flag was not loaded.
	 */
	private Integer isRedPacket; //是否能用红包
	private String shopPhone;//商家电话--------
	private String shopmemberId;//商家用户名Id
	/**
	 * Starts as an empty list, so getOrderItemList returns a non-null list unless a setter passes
	 * null. The getter hands out this same list, so callers adding to it change the order.
	 */
	private List<ShopOrderInfoModel> orderItemList = new ArrayList<ShopOrderInfoModel>();
	/**
	 * Paging settings used when this model is passed as a query filter.
	 */
	private PaginationBaseObject pagination;
	/**
	 * Unlike orderItemList this has no initial value, so it is null until set.
	 */
	private List<OrderStateModel> statusList;//状态列表
	private String shopname;//商家名称
	private String payorderid;//支付订单号
	
	/**
	 * Compared with ISRETURN_NO ("0") and ISRETURN_YES ("1").
	 */
	private String isreturn;//店员是否已处理退货0否1是
	
	public static final String ISRETURN_NO = "0";
	public static final String ISRETURN_YES = "1";
	
	/**
	 * Values for state, compared as strings.
	 */
	public static final String STATE_SENDED = "2"; //商家已经发货，待收货
	public static final String STATE_DONE = "3";
	
	public String getShopPhone() {
		return shopPhone;
	}
	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}
	public String getShopmemberId() {
		return shopmemberId;
	}
	public void setShopmemberId(String shopmemberId) {
		this.shopmemberId = shopmemberId;
	}
	public String getPayorderid() {
		return payorderid;
	}
	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getPay_date() {
		return pay_date;
	}
	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}
	public Float getGoods_total() {
		return goods_total;
	}
	public void setGoods_total(Float goods_total) {
		this.goods_total = goods_total;
	}
	public Float getRed_packet() {
		return red_packet;
	}
	public void setRed_packet(Float red_packet) {
		this.red_packet = red_packet;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public Float getPay_total() {
		return pay_total;
	}
	public void setPay_total(Float pay_total) {
		this.pay_total = pay_total;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAddress_id() {
		return address_id;
	}
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getExpress_num() {
		return express_num;
	}
	public void setExpress_num(String express_num) {
		this.express_num = express_num;
	}
	public String getExpress_name() {
		return express_name;
	}
	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}
	public String getService_call() {
		return service_call;
	}
	public void setService_call(String service_call) {
		this.service_call = service_call;
	}
	public Float getPost_fee() {
		return post_fee;
	}
	public void setPost_fee(Float post_fee) {
		this.post_fee = post_fee;
	}
	public String getPaystate() {
		return paystate;
	}
	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}
	
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getLinkname() {
		return linkname;
	}
	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}
	public String getLinkphone() {
		return linkphone;
	}
	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public List<ShopOrderInfoModel> getOrderItemList() {
		return orderItemList;
	}
	public void setOrderItemList(List<ShopOrderInfoModel> orderItemList) {
		this.orderItemList = orderItemList;
	}
	public Integer getIsRedPacket() {
		return isRedPacket;
	}
	public void setIsRedPacket(Integer isRedPacket) {
		this.isRedPacket = isRedPacket;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	/**
	 * May return null when no status list was set.
	 */
	public List<OrderStateModel> getStatusList() {
		return statusList;
	}
	public void setStatusList(List<OrderStateModel> statusList) {
		this.statusList = statusList;
	}
	public String getIsreturn() {
		return isreturn;
	}
	public void setIsreturn(String isreturn) {
		this.isreturn = isreturn;
	}
	
	
}
