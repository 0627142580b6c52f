/*
 * Carries one food order as a serializable bean. It holds buyer, shop, courier and delivery
 * details, money amounts, the order state, its line items and state history, plus cumulative
 * totals, a start and end date, and pagination. Codes for state, pay type, delivery kind and
 * business pattern are strings compared against the constants at the top. Money is held in Float
 * or Double wrappers that stay null until set. Accessors store and return values unchanged, with
 * no validation and no derived calculation, so totals such as totalReturn must be computed and set
 * by callers. foodOrdersInfo starts as an empty ArrayList, while statusList starts null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so the PaginationBaseObject field and every OrderStateModel and FoodOrdersInfo
 * element must also be serializable, or writing an instance fails.
 */
public class FoodOrdersModel implements Serializable {

	/**
	 * Fixed so the serialized form keeps its identifier when fields change; a different value
	 * makes stored instances unreadable with InvalidClassException.
	 */
	private static final long serialVersionUID = 3871971119926555843L;

	//1第三方 2配送
	public static final String KDTYPE_THIRD="1";
	public static final String KDTYPE_DELIVER="2";
	public static final String TYPE_SELF_GET="0";//到店取餐
	/**
	 * The strings "0" and "1" recur across the TYPE_, ORDERTYPE_, PATTERN_, PAY_STATE_ and
	 * CANCEL_TYPE_ groups, so a value alone does not show which field it belongs to; compare
	 * against the group that matches the field.
	 */
	public static final String TYPE_SEND="1";//外卖配送

	public static final String ORDERTYPE_ONLINE = "0";
	public static final String ORDERTYPE_OFF = "1";

	//业务模式 0同城 1跨城
	public static String PATTERN_LOCAL = "0";
	/**
	 * The PATTERN_, PAY_STATE_ and PAY_TYPE_ fields are static but not final, so they are not
	 * compile-time constants and cannot be used as switch case labels, unlike the final constants
	 * around them.
	 */
	public static String PATTERN_SHOP = "1";

	//支付状态 0未支付 1已支付
	public static String PAY_STATE_NO = "0";
	public static String PAY_STATE_YES = "1";

	//支付方式 1支付宝 2 微信 3 现金支付 4 账户余额 5第三方支付 6积分 7红包
	public static String PAY_TYPE_ALIPAY = "1";
	/**
	 * Codes 1 to 5 have the same values as the pay type constants in CityCircleModel; 6 and 7
	 * exist only here.
	 */
	public static String PAY_TYPE_WEIXIN = "2";
	public static String PAY_TYPE_XIANJIN = "3";
	public static String PAY_TYPE_MYMONEY = "4";
	public static String PAY_TYPE_THIRDPAY = "5";
	public static String PAY_TYPE_INTEGRAL = "6";
	public static String PAY_TYPE_RED_PACKET = "7";

	/**
	 * An int compared with the Integer redState field; writing redState == RED_STATE_FAIL unboxes
	 * redState and throws NullPointerException when it is null.
	 */
	public static final int RED_STATE_FAIL = 1;;
	//订单状态：0待支付，1等待发货；2卖家已发货；3已完成；4已退款;5已确定;6待取货;7取货中;8配送中;9已取消
	public static final String ORDER_STATUS_WAITUSE = null;
	public static final String ORDER_STATUS_NOPAY = "0";
	public static final String ORDER_STATUS_PAY = "1";
	public static final String ORDER_STATUS_PRINT = "2";
	public static final String ORDER_STATUS_DONE = "3";
	public static final String ORDER_STATUS_PAYBACK = "4";
	public static final String ORDER_STATUS_CONFIRM = "5";
	public static final String ORDER_STATUS_RECEIVER= "6";
	public static final String ORDER_STATUS_PICKUP= "7";
	public static final String ORDER_STATUS_DISTRIBUTION= "8";
	public static final String ORDER_STATUS_CANCLE= "9";

	/**
	 * Label constants exist only for states 0, 1, 2, 3, 4 and 9, so states 5 to 8 have no display
	 * text here.
	 */
	public static final String ORDER_STATUS_NOPAY_STR = "买家未付款";
	public static final String ORDER_STATUS_PAY_STR = "等待发货";
	public static final String ORDER_STATUS_PRINT_STR = "卖家已发货";
	public static final String ORDER_STATUS_CANCLE_STR= "已取消";
	public static final String ORDER_STATUS_DONE_STR = "已完成";
	public static final String ORDER_STATUS_PAYBACK_STR = "已退款";


	//订单取消类型：0用户，1管理员
	public static final String CANCEL_TYPE_MEMBER = "0";
	public static final String CANCEL_TYPE_ADMIN = "1";
	//物流费用
	private Float post_fee;
	private String shopphone;
	private String payorderid;
	private PaginationBaseObject pagination;
	//快递名称
	private String kdname;
	//快递手机号
	private String kdphone;
	//快递单号
	private String kdcode;
	//评论总数量
	private int commentcount;


	//总菜品数量
	private int foodTotalNum;
	//总店铺数量
	private int shopTotalNum;
//	总菜品价格
	private Double foodTotalPrice;
	//总店铺价格
	private Double shopTotalPrice;
	//  卖家收款金额
	private Float totalPrice;

	// 卖家收取佣金
	private Float returnmoney;

	//卖家总计
	private Float totalReturn;

	//订单状态：0待支付，1等待发货；2卖家已发货,3完成;4已退款;5已确认订单,6待取货,7取货中,8配送中
	private String state;
	/**
	 * A Long wrapper, so an order that has not been saved can carry a null id.
	 */
	private Long id;
	//联系人
	private String linkname;
	//联系人电话
	private String linkphone;
	//折扣店地址
	private String addr;
	//折扣店名称
	private String shopname;
	//1 使用积分订单 0 使用现金订单
	private String isIntegralOrder ;
	//业务模式 0同城 1跨城
	private String pattern;
	//集团表id
	private String areaId;
	//红包状态
	private Integer redState;
	//返现红包总金额
	private Integer redMoney;
	//返现红包总个数
	private Integer redCount;

	public Integer getRedState() {
		return redState;
	}

	public void setRedState(Integer redState) {
		this.redState = redState;
	}

	public Integer getRedMoney() {
		return redMoney;
	}

	public void setRedMoney(Integer redMoney) {
		this.redMoney = redMoney;
	}

	public Integer getRedCount() {
		return redCount;
	}

	public void setRedCount(Integer redCount) {
		this.redCount = redCount;
	}

	public String getPayorderid() {
		return payorderid;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public String getShopphone() {
		return shopphone;
	}

	public void setShopphone(String shopphone) {
		this.shopphone = shopphone;
	}

	//订单类型0店铺订单：1代金劵订单
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * foodTotalNum and shopTotalNum are ints, so they read 0, not null, when never set.
	 */
	public int getFoodTotalNum() {
		return foodTotalNum;
	}

	public void setFoodTotalNum(int foodTotalNum) {
		this.foodTotalNum = foodTotalNum;
	}

	public int getShopTotalNum() {
		return shopTotalNum;
	}

	public void setShopTotalNum(int shopTotalNum) {
		this.shopTotalNum = shopTotalNum;
	}

	/**
	 * foodTotalPrice and shopTotalPrice are Double while the per-order amounts are Float; adding a
	 * Float into them widens exactly, but storing the sum back in a Float field rounds it to float
	 * precision.
	 */
	public Double getFoodTotalPrice() {
		return foodTotalPrice;
	}

	public void setFoodTotalPrice(Double foodTotalPrice) {
		this.foodTotalPrice = foodTotalPrice;
	}

	public Double getShopTotalPrice() {
		return shopTotalPrice;
	}

	public void setShopTotalPrice(Double shopTotalPrice) {
		this.shopTotalPrice = shopTotalPrice;
	}

	//卖家头像
	private String shopImg;
	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	/**
	 * An int defaulting to 0, so an unset count is indistinguishable from a real zero.
	 */
	private int orderNum;

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	private String shopmemberId;
	private List<OrderStateModel> statusList;
	/**
	 * Starts empty so the getter returns a non-null list on a new instance; passing null to the
	 * setter replaces it, and later reads then return null.
	 */
	private List<FoodOrdersInfo> foodOrdersInfo = new ArrayList<>();

	public String getShopmemberId() {
		return shopmemberId;
	}

	public void setShopmemberId(String shopmemberId) {
		this.shopmemberId = shopmemberId;
	}

	public List<OrderStateModel> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<OrderStateModel> statusList) {
		this.statusList = statusList;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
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
	 * Returns the list itself rather than a copy, so items added through it become part of this
	 * order.
	 */
	public List<FoodOrdersInfo> getFoodOrdersInfo() {
		return foodOrdersInfo;
	}

	public void setFoodOrdersInfo(List<FoodOrdersInfo> foodOrdersInfo) {
		this.foodOrdersInfo = foodOrdersInfo;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	private String info;
	//自增ID
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	//会员主表id
	private String member_id;
	//订单编号
	private String order_code;
	//订单时间
	private String create_date;
	//订单总价格
	private Float total_price;
	//红包抵扣价格
	private Float red_packet;
	//厂商主表id
	private String shop_id;
	//实际支付价格
	private Float pay_money;
	//mp_address表对应id,只有送货上门需要对地址ID进行保存
	private String address_id;
	//付款方式
	private String pay_type;
	/**
	 * mphone, membername and mimg are filled separately from member_id; nothing here keeps them in
	 * step.
	 */
	private String mphone;
	private String membername;
	private String mimg;

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public Float getCouponmoney() {
		return couponmoney;
	}

	public void setCouponmoney(Float couponmoney) {
		this.couponmoney = couponmoney;
	}

	/**
	 * couponid and couponmoney are independent; setting an id does not fill or clear the amount.
	 */
	private String couponid;
	private Float couponmoney;

	/**
	 * monethMoney, monethReturn, monethCoupon, withdrawMoney and monethPost hold cumulative
	 * figures; this class never sums them from the per-order fields, so whoever fills them sets
	 * the values.
	 */
	public Float getMonethMoney() {
		return monethMoney;
	}

	public void setMonethMoney(Float monethMoney) {
		this.monethMoney = monethMoney;
	}

	public Float getMonethReturn() {
		return monethReturn;
	}

	public void setMonethReturn(Float monethReturn) {
		this.monethReturn = monethReturn;
	}

	public Float getMonethCoupon() {
		return monethCoupon;
	}

	public void setMonethCoupon(Float monethCoupon) {
		this.monethCoupon = monethCoupon;
	}

	//累计销售额
	private Float monethMoney;

	//累计返佣金额
	private Float monethReturn;
	//累计优惠额
	private Float monethCoupon;

	//累计提现额
	private Float withdrawMoney;

	//是否使用红包
	private boolean useRedPacket;

	//支付红包
	private Float pay_red_packet;

	public Float getPay_red_packet() {
		return pay_red_packet;
	}

	public void setPay_red_packet(Float pay_red_packet) {
		this.pay_red_packet = pay_red_packet;
	}

	/**
	 * A primitive boolean, so it reads false until set; the "is" prefix lets JavaBeans tools see a
	 * property named useRedPacket.
	 */
	public boolean isUseRedPacket() {
		return useRedPacket;
	}

	public void setUseRedPacket(boolean useRedPacket) {
		this.useRedPacket = useRedPacket;
	}

	public Float getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(Float withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	//跑腿员名
	private String legworkName;
	//跑腿员电话
	private String legworkPhone;
	//跑腿员id
	private String legworkId;

	//累计出账额
	private Float monethPost;

	/**
	 * A String flag, so a null iscomment matches no code.
	 */
	public String getIscomment() {
		return iscomment;
	}

	public void setIscomment(String iscomment) {
		this.iscomment = iscomment;
	}

	private  String  iscomment;
	public String getMimg() {
		return mimg;
	}
	public void setMimg(String mimg) {
		this.mimg = mimg;
	}
	public String getMphone() {
		return mphone;
	}
	public void setMphone(String mphone) {
		this.mphone = mphone;
	}
	public String getMembername() {
		return membername;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
	public Float getReturnmoney() {
		return returnmoney;
	}
	public void setReturnmoney(Float returnmoney) {
		this.returnmoney = returnmoney;
	}
	public Float getTotalReturn() {
		return totalReturn;
	}
	public void setTotalReturn(Float totalReturn) {
		this.totalReturn = totalReturn;
	}
	public Float getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}
	public int getCommentcount() {
		return commentcount;
	}
	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}
	public String getKdname() {
		return kdname;
	}

	public void setKdname(String kdname) {
		this.kdname = kdname;
	}

	public String getKdphone() {
		return kdphone;
	}

	public void setKdphone(String kdphone) {
		this.kdphone = kdphone;
	}

	public String getKdcode() {
		return kdcode;
	}

	public void setKdcode(String kdcode) {
		this.kdcode = kdcode;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	/**
	 * paystate is separate from state: changing the order status does not change paystate, and
	 * changing paystate does not change the status.
	 */
	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public Float getPost_fee() {
		return post_fee;
	}

	public void setPost_fee(Float post_fee) {
		this.post_fee = post_fee;
	}

	private String paystate;

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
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

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Float getTotal_price() {
		return total_price;
	}

	public void setTotal_price(Float total_price) {
		this.total_price = total_price;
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

	public Float getPay_money() {
		return pay_money;
	}

	public void setPay_money(Float pay_money) {
		this.pay_money = pay_money;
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

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	/**
	 * Independent of the type field; ORDERTYPE_ONLINE and ORDERTYPE_OFF use the same "0" and "1"
	 * strings as the codes of type, so values set in one field are not validated against the
	 * other.
	 */
	private String ordertype;

	/**
	 * A String flag rather than a boolean, so null, "0" and "1" are three distinct states.
	 */
	public String getIsIntegralOrder() {
		return isIntegralOrder;
	}

	public void setIsIntegralOrder(String isIntegralOrder) {
		this.isIntegralOrder = isIntegralOrder;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getLegworkId() {
		return legworkId;
	}

	public void setLegworkId(String legworkId) {
		this.legworkId = legworkId;
	}

	public String getLegworkName() {
		return legworkName;
	}

	public void setLegworkName(String legworkName) {
		this.legworkName = legworkName;
	}

	public String getLegworkPhone() {
		return legworkPhone;
	}

	public void setLegworkPhone(String legworkPhone) {
		this.legworkPhone = legworkPhone;
	}

	public Float getMonethPost() {
		return monethPost;
	}

	public void setMonethPost(Float monethPost) {
		this.monethPost = monethPost;
	}

	/**
	 * Stored as plain Strings with no parsing, so an endDate earlier than startDate, or a
	 * malformed date, is kept exactly as given.
	 */
	private String startDate;
	private String endDate;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
