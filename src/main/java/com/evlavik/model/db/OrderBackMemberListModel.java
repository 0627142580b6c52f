/*
 * Represents one entry in the member-side money ledger: which kind of user (usertype) gained or
 * spent (type) how much (back_money) of which balance (moneytype), for what reason (objtype) and
 * against which order and object. The string constants give the codes for user type, money kind
 * and direction. ObjType maps numeric reason keys to short descriptions and looks them up with a
 * linear scan. The no-argument constructor leaves everything null, the ten-argument one copies
 * known values including id and date, and the eleven-argument one starts a new entry with a random
 * UUID and a date string from DateUtil.getNowPlusTime(). Display and withdrawal fields such as
 * nickname, totalMoney, bankno and failMoney are filled only through setters.
 */
package com.evlavik.model.db;

import com.evlavik.common.DateUtil;

import java.io.Serializable;
import java.util.UUID;

/**
* Description:会员返利流水模型
*/
public class OrderBackMemberListModel implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Codes for usertype run from "0" to "4" as defined by these five constants.
	 */
	public static final String USERTYPE_MEMBER = "0";//会员
	public static final String USERTYPE_SHOP = "1";//商店
	public static final String USERTYPE_SERVICESHOP = "2";//服务商店
	public static final String USERTYPE_AGENTS = "3";//招商经理
	public static final String USERTYPE_LEGWORK = "4";//跑腿配送员
	/**
	 * Codes for moneytype: balance, red packet or member points.
	 */
	public static final String MONEYTYPE_MONEY = "0";//余额
	public static final String MONEYTYPE_PACKETS = "1";//红包
	public static final String MONEYTYPE_INTEGRAL = "2";//会员积分
	/**
	 * Direction codes here are "1" for income and "2" for spending. The platform ledger model uses
	 * "0" and "1" instead, so the two sets must not be mixed.
	 */
	public static final String TYPE_IN = "1";//收入
	public static final String TYPE_OUT = "2";//支出

	/**
	 * getName(key) returns the description of the first constant, in declaration order, whose key
	 * equals the argument, or null when none matches. For example, getName(25) returns the
	 * shop-manager withdrawal text.
	 */
	public enum ObjType {
		RETURN_REWARD(0, "推荐人返利"),
		WITHDRAW_APPLY(1, "会员提现申请"),
		WITHDRAW_FAIL(2, "会员提现失败"),
		POOLFULL_RETURN(3, "奖金池满，订单返利"),
		REDPACKET_RETURN(4, "红包返利"),
		MYMONEY_ORDER(5, "钱包支付订单"),
		REC_RED(6, "领红包"),
		STEAL_RED(7, "偷红包"),
		ROB_RED(8, "抢红包"),
		MEMBER_DIREC_RETURN(9, "发布红包贴，直推返利"),
		MEMBER_SERVICE_RETURN(10, "发布红包贴，服务商返利"),
		MEMBER_SHOP_RETURN(11, "发布红包贴，因招商经理推荐服务商返利"),
		MEMBER_AREA_RETURN(12, "发布红包贴，因招商经理推荐区代返利"),
		MEMBER_CITY_RETURN(13, "发布红包贴，因招商经理推荐市代返利"),
		SHOP_SPLIT_PACKETS(14, "商家红包池的拆分"),
		ORDER_SERVICE_RETURN(15, "订单服务商返利"),
		ORDER_SHOP_RETURN(16, "订单因招商经理推荐服务商返利"),
		ORDER_AREA_RETURN(17, "订单因招商经理推荐区代返利"),
		ORDER_CITY_RETURN(18, "订单因招商经理推荐市代返利"),
		ORDER_MEMBER_RETURN(19, "订单现金红包返利"),
		ORDER_SHOP_POOL_RETURN(20, "商家红包池返利"),
		RED_TO_MONEY(21, "红包转换为钱包"),
		ORDER_INTEGRAL(22, "购买积分商品,支付积分"),
		ORDER_PAY_RED_PACKET(23, "订单使用红包抵用"),
		ORDER_CANCEL_RETURN_PAY_RED_PACKET(24, "订单取消,推还抵扣红包"),
		SHOPMANAGER_WITHDRAW(25, "招商经理提现"),
		SHOPMANAGER_WITHDRAW_FAIL(26, "撤销申请"),
		MEMBER_CHARGE_ADD(27, "后台充值"),
		MEMBER_CHARGE_REDUCE(28, "后台账户扣除"),
		ORDER_LEGWORK_RED_PACKET(29, "跑腿订单红包抵扣"),
		ORDER_LEGOWORDCANCEL_RETURN_PAY_RED_PACKET(29, "跑腿订单取消,退还抵扣红包"),
		ORDER_LEGWORK_DONE_MONEY(30, "订单完成,配送员获得收入"),
		WITHDRAW_APPLY_LEGWORK(31, "配送员提现申请"),
		ORDER_CANCEL_RETURN_PAY_MONEY(32, "订单取消,退还抵扣金额"),
		ORDER_LOCAL_DONE_LEGWORK(33, "本地订单完成,配送员获得收入"),
		ORDER_LEGOWORDCANCEL_RETURN_PAY_MONEY(34, "跑腿订单取消,退还余额");

		private String name;
		private int key;

		ObjType(int key, String name) {
			this.name = name;
			this.key = key;
		}

		public static String getName(int key) {
			for (ObjType c : ObjType.values()) {
				if (c.getKey() == key) {
					return c.name;
				}
			}
			return null;
		}

		public String getName() {
			return name;
		}

		/**
		 * These setters change a shared enum constant, so a change affects every later lookup
		 * through getName(int) as well.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public int getKey() {
			return key;
		}

		public void setKey(int key) {
			this.key = key;
		}
	}
	
	private String id;
	private String shop_id;
	private String order_no;
	/**
	 * Stored as a String, not a Date. The eleven-argument constructor fills it from
	 * DateUtil.getNowPlusTime(), while the ten-argument one takes whatever string the caller
	 * gives.
	 */
	private String back_date;
	private String member_id;
	private Double back_money;
	private String info;
	private String title;
	private String type;
	private String objid;

	private String usertype;//0会员 1商店
	private String nickname;
	private String mimg;
	private String moneytype;//0余额 1红包 2积分
	/**
	 * Holds the reason as a String; this class never converts it to or from an ObjType constant,
	 * so the caller chooses the text stored.
	 */
	private String objtype;
	private Double totalMoney;//可提现金额
	private Double withdrawMoney;//提现
	private String shopname;
	private String bankno;
	private String bankname;
	private Double failMoney;//失败金额
	
	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public Double getFailMoney() {
		return failMoney;
	}

	public void setFailMoney(Double failMoney) {
		this.failMoney = failMoney;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Double getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(Double withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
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


	/**
	 * shop_type is declared near the constructors. Neither constructor sets it, so it stays null
	 * unless setShop_type is called.
	 */
	public String getShop_type() {
		return shop_type;
	}

	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getBack_date() {
		return back_date;
	}

	public void setBack_date(String back_date) {
		this.back_date = back_date;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Double getBack_money() {
		return back_money;
	}

	public void setBack_money(Double back_money) {
		this.back_money = back_money;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMimg() {
		return mimg;
	}

	public void setMimg(String mimg) {
		this.mimg = mimg;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String shop_type;
	/**
	 * Rebuilds an entry from values that are already known, id and back_date included. Title,
	 * usertype, moneytype and all display fields stay null.
	 */
	public OrderBackMemberListModel(String id, String shop_id,String order_no,String back_date, String member_id, 
			Double back_money,String info,String type,String objid,String objtype) {
		super();
		this.id = id;
		this.shop_id = shop_id;
		this.order_no = order_no;
		this.back_date = back_date;
		this.member_id = member_id;
		this.back_money = back_money;
		this.info = info;
		this.type = type;
		this.objid = objid;
		this.objtype = objtype;
	}
	
	public OrderBackMemberListModel() {
		super();
	}

	/**
	 * Creates a new entry with a fresh random UUID, so two calls with identical arguments still
	 * produce distinct ids. Argument order differs from the other constructor: title comes before
	 * type, and info is last. For example, passing 5.0, TYPE_IN, USERTYPE_MEMBER and
	 * MONEYTYPE_PACKETS records a 5.0 red-packet income for a member.
	 */
	public OrderBackMemberListModel(String shop_id,String order_no, String member_id,
			Double back_money, String title,String type,String objid,String objtype,String usertype,String moneytype,String info) {
		super();
		this.id = UUID.randomUUID().toString();
		this.shop_id = shop_id;
		this.order_no = order_no;
		// The date is taken when the object is constructed, not when it is later stored or read.
		this.back_date = DateUtil.getNowPlusTime();
		this.member_id = member_id;
		this.back_money = back_money;
		this.info = info;
		this.title = title;
		this.type = type;
		this.objid = objid;
		this.objtype = objtype;
		this.usertype = usertype;
		this.moneytype = moneytype;
	}
	
}
