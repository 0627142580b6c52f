/*
 * Holds one city-circle post as a plain serializable bean. It carries the post's text, author and
 * region ids, counters, payment fields for paid or red-packet posts, and request data such as
 * pagination and a login user id. Each field is private and reached through a getter and setter
 * that store and return the value unchanged, with no validation, so null and any string pass
 * through. Type and status fields are strings compared against the public string constants
 * declared here, so callers must use equals. Primitive int fields start at 0, and wrapper fields
 * start at null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable, so every referenced object must also be serializable when an instance is written,
 * including the PaginationBaseObject and each SysImg in imgList; otherwise writing throws
 * NotSerializableException.
 */
public class CityCircleModel implements Serializable {
	
	/**
	 * Fixed explicitly so the stream identifier does not change when fields change; changing it
	 * makes previously serialized instances fail to read with InvalidClassException.
	 */
	private static final long serialVersionUID = -8729049056376900239L;

	//1缴纳支付宝 2缴纳微信 3现金
	public static final String PAYTYPE_ALIPAY = "1";
	public static final String PAYTYPE_WEIXIN = "2";
	public static final String PAYTYPE_XIANJIN = "3";

	/**
	 * Value 5 follows the 1 to 4 paytype codes above, but its name lacks the PAYTYPE_ prefix, so a
	 * search for payment type codes must cover both spellings.
	 */
	public static final String PAY_TYPE_THIRDPAY = "5";
	//4我的余额
	public static final String PAYTYPE_MYMONEY = "4";


	//0未缴纳 1缴纳
	public static final String PAYSTATUS_NO = "0";
	public static final String PAYSTATUS_YES = "1";


	//0普通 1红包
	public static final String REDTYPE_COMMON = "0";
	public static final String REDTYPE_REDPACKET = "1";
	
	/**
	 * A Float wrapper, so null means no amount was set; unboxing it into a float throws
	 * NullPointerException when it is null.
	 */
	private Float money;
	//普通 、红包类型
	private String redtype;
	//缴纳类型
	private String paytype;
	//支付状态
	private String paystatus;
	//缴纳订单id
	private String payorderid;
	//缴纳时间
	private Date paydate;
	//支付订单id
	private Long orderid;

//0否，1是
	public static final String IS_COLLECT_NO = "0";
	/**
	 * myCollect is an int, so these string codes cannot be assigned to it directly and must be
	 * converted, for example "1" to 1.
	 */
	public static final String IS_COLLECT_YES = "1";
	//评论数
	private Integer comnum;
	//分享数
	private Integer sharenum;
	//省份id
	private String provinceid;
	//城市id
	private String regionid;
	//地区id
	private String areaid;
	//所属集团id
	private String cityid;
	private String loginUserid;
	//是否已收藏
	private int myCollect;
	//1表示最后 0表示正常
	private int lastNum;

	/**
	 * Null until setImgList is called; the getter returns the stored list itself, so changes made
	 * through it change this post.
	 */
	private List<SysImg> imgList;
	
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	private PaginationBaseObject pagination;
	private String phone;
	//浏览数
	private Integer browse_num;
	//收藏数
	private Integer collectnum;
	private String nick_name;
	private String id;        //编号
	private String type;      //帖子类型
	private String title;	 //标题
	private String content;  //帖子内容
	/**
	 * Kept as a String rather than a Date like paydate, so its format depends on whoever sets it,
	 * and sorting by it is textual.
	 */
	private String create_date;//发帖时间
	private String member_id;//发帖人  关联mp_member表的id
	private String essence;//精华 0：否，1：是
	/**
	 * A String code, so a null state equals neither "0" nor "1".
	 */
	private String state;//状态(0有效，1无效)
	//标题栏目
	private String typename;
	//是否推荐(0否,1是)
	private String recommend;
	//用户头像
	private String member_img;
	private String city_code;
	//评论数
	private Integer commentnum;
	//0行业，1圈子，2推荐
	private String typeLevel;
	//排序
	private Integer sortnum;
	


	public Integer getSortnum() {
		return sortnum;
	}
	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getMember_img() {
		return member_img;
	}
	public void setMember_img(String member_img) {
		this.member_img = member_img;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public Integer getBrowse_num() {
		return browse_num;
	}
	public void setBrowse_num(Integer browse_num) {
		this.browse_num = browse_num;
	}
	public Integer getCollectnum() {
		return collectnum;
	}
	public void setCollectnum(Integer collectnum) {
		this.collectnum = collectnum;
	}
	public List<SysImg> getImgList() {
		return imgList;
	}
	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getEssence() {
		return essence;
	}
	public void setEssence(String essence) {
		this.essence = essence;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public Integer getCommentnum() {
		return commentnum;
	}
	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}
	public String getTypeLevel() {
		return typeLevel;
	}
	public void setTypeLevel(String typeLevel) {
		this.typeLevel = typeLevel;
	}
	public Float getMoney() {
		return money;
	}
	public void setMoney(Float money) {
		this.money = money;
	}
	public String getRedtype() {
		return redtype;
	}
	public void setRedtype(String redtype) {
		this.redtype = redtype;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
	public String getPayorderid() {
		return payorderid;
	}
	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}
	public Date getPaydate() {
		return paydate;
	}
	public void setPaydate(Date paydate) {
		this.paydate = paydate;
	}
	public Long getOrderid() {
		return orderid;
	}
	public void setOrderid(Long orderid) {
		this.orderid = orderid;
	}
	public Integer getComnum() {
		return comnum;
	}
	public void setComnum(Integer comnum) {
		this.comnum = comnum;
	}
	public Integer getSharenum() {
		return sharenum;
	}
	public void setSharenum(Integer sharenum) {
		this.sharenum = sharenum;
	}
	public String getProvinceid() {
		return provinceid;
	}
	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
	public String getRegionid() {
		return regionid;
	}
	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getLoginUserid() {
		return loginUserid;
	}
	public void setLoginUserid(String loginUserid) {
		this.loginUserid = loginUserid;
	}
	/**
	 * An int, so a fresh instance reports 0 unless setMyCollect is called.
	 */
	public int getMyCollect() {
		return myCollect;
	}
	public void setMyCollect(int myCollect) {
		this.myCollect = myCollect;
	}
	/**
	 * Defaults to 0, which the field comment calls the normal case, so only an explicit
	 * setLastNum(1) marks the last item.
	 */
	public int getLastNum() {
		return lastNum;
	}
	public void setLastNum(int lastNum) {
		this.lastNum = lastNum;
	}
	/**
	 * Independent of imgList: setting one never changes the other.
	 */
	private Long imgs;
	
	public Long getImgs() {
		return imgs;
	}
	public void setImgs(Long imgs) {
		this.imgs = imgs;
	}
	
	
	
}
