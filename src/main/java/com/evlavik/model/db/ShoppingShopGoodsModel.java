/*
 * Serializable bean for a shop product. It combines the product columns (shop, type, name, price,
 * stock, state and audit state, location and flags) with joined shop data such as shop name, logo,
 * opening time, member id, minimum order amount and delivery fee settings. It also carries query
 * fields for sorting, category filtering and pagination. The category selections exist both as
 * single ids (parentid, cateid, platCateid, shopCateid) and as lists of TypeCheckModel. Images
 * come as one main image string plus a list of SysImg. Yes/no and state fields are strings holding
 * codes such as "0" and "1", and numbers are boxed wrappers that may be null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingShopGoodsModel implements Serializable{

	private static final long serialVersionUID = 7445878985594482421L;
	private String id;// varchar(50)     null comment '自增ID',
	private String shop_id;// varchar(50)     null comment '商品id',
	private String sys_goods_type;// varchar(50)     null comment '商品类型id',
	private String name;// varchar(50)     null comment '商品名字',
	private String kfPhone;//平台客服电话
	/**
	 * Float wrapper; null when the price was not loaded.
	 */
	private Float price;// float(10,2)     null comment '商品价格',
	private Integer goods_num;// int(20)     null comment '商品数量',
	private String state;// char(10)     null comment '保留字段',
	/**
	 * Takes the same string codes as TYPE_NORMARL ("0") and TYPE_INTEGRAL ("1").
	 */
	private String type;//类型 0实体  1优惠券   
	private String recommend;//是否推荐（0 否 1是）
	private String city_code; //'地域编码';
	private String isLocal;//是否本地商品  0否 1是
	private String ishome;//是否为店员商品  0否 1是
	private String img;//商品主图
	/**
	 * Sort key and sorttype (ascending or descending) are query inputs that choose the listing
	 * order, not stored product data.
	 */
	private Integer sor_tnum;//排序值（1销量 2最新 3热度 4价格）
	private String sorttype;//排序方式（0  升序 1 降序）
	private String parentid;//商品分类id
	private String cateid;//商品分类子类id
	/**
	 * Starts as an empty list, so getImgList is non-null unless a setter passes null. The getter
	 * returns this same list, not a copy.
	 */
	private List<SysImg> imgList = new ArrayList<SysImg>();// 商品图片列表
	/**
	 * Typed as Object, so it can hold whatever form of description a caller sets; readers have to
	 * cast. When an instance is serialized, the object stored here must itself be serializable.
	 */
	private Object info;//商品介绍
	private Integer salenum;//商品销量
	private String shopname;//门店名称  店铺名称
	/**
	 * Minimum order amount, post_money and free_money are shop-level values repeated on each
	 * product row, so they may be null when the shop data was not joined.
	 */
	private Float startMoney;//店铺最低起送金额
	private Float post_money;//固定费用
	private Float free_money;//免费条件
	private String isManage;//0否 1是 是否为管理员发布
	/**
	 * Read together with state, as its own note says; the string codes are not checked here.
	 */
	private String auditstate;//0:库存 1：待审核 2审核通过3审核失败4下架5上架（和state结合用)
	private String shopimg;//店铺logo
	private Date shoptime;//店铺开业时间
	private String member_id;//店铺用户id
	private Integer comnum;//评论数量
	private String integralProductAddrId; //购买积分产品地址ID
	/**
	 * Java Date, while pay-style dates elsewhere in the model package are strings; compare with
	 * care.
	 */
	private Date createDate;//创建时间
	/**
	 * 普通商品
	 */
	public static final String TYPE_NORMARL = "0";
	/**
	 * 积分商品
	 */
	public static final String TYPE_INTEGRAL = "1";
	private String platCateid;//平台分类子类id
	private String shopCateid;//店铺分类子类id
	/**
	 * Both category lists start empty, so their getters are non-null unless a setter passes null.
	 * Callers mutating the returned list change this object.
	 */
	private List<TypeCheckModel> platList = new ArrayList<TypeCheckModel>();
	private List<TypeCheckModel> cateList = new ArrayList<TypeCheckModel>();
	/**
	 * Paging settings used when this model serves as a query filter.
	 */
	private PaginationBaseObject pagination;
	public String getKfPhone() {
		return kfPhone;
	}
	public void setKfPhone(String kfPhone) {
		this.kfPhone = kfPhone;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIsManage() {
		return isManage;
	}
	public void setIsManage(String isManage) {
		this.isManage = isManage;
	}
	public String getAuditstate() {
		return auditstate;
	}
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}
	public Float getPost_money() {
		return post_money;
	}
	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}
	public Float getFree_money() {
		return free_money;
	}
	public void setFree_money(Float free_money) {
		this.free_money = free_money;
	}
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public String getShopimg() {
		return shopimg;
	}
	public void setShopimg(String shopimg) {
		this.shopimg = shopimg;
	}
	public Date getShoptime() {
		return shoptime;
	}
	public void setShoptime(Date shoptime) {
		this.shoptime = shoptime;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public Integer getComnum() {
		return comnum;
	}
	public void setComnum(Integer comnum) {
		this.comnum = comnum;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getSorttype() {
		return sorttype;
	}
	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getCateid() {
		return cateid;
	}
	public void setCateid(String cateid) {
		this.cateid = cateid;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	public Integer getSalenum() {
		return salenum;
	}
	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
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
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getSys_goods_type() {
		return sys_goods_type;
	}
	public void setSys_goods_type(String sys_goods_type) {
		this.sys_goods_type = sys_goods_type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Float getPrice() {
		return price;
	}
	public void setPrice(Float price) {
		this.price = price;
	}
	public Integer getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(Integer goods_num) {
		this.goods_num = goods_num;
	}
	/**
	 * Returns the stored object unchanged; callers must know its actual type.
	 */
	public Object getInfo() {
		return info;
	}
	public void setInfo(Object info) {
		this.info = info;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public Integer getSor_tnum() {
		return sor_tnum;
	}
	public void setSor_tnum(Integer sor_tnum) {
		this.sor_tnum = sor_tnum;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public Float getStartMoney() {
		return startMoney;
	}
	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}
	public List<TypeCheckModel> getPlatList() {
		return platList;
	}
	public void setPlatList(List<TypeCheckModel> platList) {
		this.platList = platList;
	}
	public List<TypeCheckModel> getCateList() {
		return cateList;
	}
	public void setCateList(List<TypeCheckModel> cateList) {
		this.cateList = cateList;
	}
	public String getPlatCateid() {
		return platCateid;
	}
	public void setPlatCateid(String platCateid) {
		this.platCateid = platCateid;
	}
	public String getShopCateid() {
		return shopCateid;
	}
	public void setShopCateid(String shopCateid) {
		this.shopCateid = shopCateid;
	}
	
	public String getIshome() {
		return ishome;
	}
	public void setIshome(String ishome) {
		this.ishome = ishome;
	}
	public String getIntegralProductAddrId() {
		return integralProductAddrId;
	}
	public void setIntegralProductAddrId(String integralProductAddrId) {
		this.integralProductAddrId = integralProductAddrId;
	}
	public String getIsLocal() {
		return isLocal;
	}
	public void setIsLocal(String isLocal) {
		this.isLocal = isLocal;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
