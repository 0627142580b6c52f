/*
 * Holds a request payload made of one user string and a list of item records, on top of whatever
 * RequestBaseObject carries. Every value at both levels is a String that starts as null and is
 * only read or replaced through plain getters and setters. Nothing is validated, converted or
 * defaulted here. The item type is a non-static inner class, so each item is tied to an enclosing
 * request instance and has to be created through one, as in request.new QuickSaveItem().
 */
package com.cymefen.sso.model;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;
import java.util.List;

public class QuickSaveRequestObject_biaozhun extends RequestBaseObject {

	/**
	 * Plain text with no format enforced here; it stays null until setUser is called.
	 */
	private String user;
	/**
	 * The setter keeps the caller's list itself and the getter hands back that same list, so
	 * adding to or removing from it on either side changes this request.
	 */
	private List<QuickSaveItem> data;
	
	
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public List<QuickSaveItem> getData() {
		return data;
	}
	public void setData(List<QuickSaveItem> data) {
		this.data = data;
	}



	/**
	 * As an inner class rather than a static nested one, each instance holds a hidden reference to
	 * the request that created it. Fields are declared in several groups between the accessors;
	 * their position has no effect on behaviour.
	 */
	public class QuickSaveItem implements Serializable {
		private String ikProduct;
		private String ikProductName;
		private String khjbCode;
		private String rankCode;
		private String qianDanDate;  //签单日期 
		private String paySource; //交款渠道
		private String isElectronicBill;//是否电子保单
		private String electronicBillJustNow;//当前保单号
		/**
		 * Money amounts such as this one and contractMoney are kept as text, so any parsing,
		 * rounding or format check has to happen where the values are produced or consumed.
		 */
		private String bookmoney;//书写总金额
		private String bookcontent;//书写代言人
		private String bookname;//书写内部经纪人姓名
		private String booktel;//书写内部经纪人电话
		
		/**
		 * Nothing in this class limits the values of recondLevel or shId; they pass through
		 * exactly as given.
		 */
		private String recondLevel;
		private String shId;
		
		public String getRankCode() {
			return rankCode;
		}
		public void setRankCode(String rankCode) {
			this.rankCode = rankCode;
		}
		public String getKhjbCode() {
			return khjbCode;
		}
		public void setKhjbCode(String khjbCode) {
			this.khjbCode = khjbCode;
		}
		public String getIkProduct() {
			return ikProduct;
		}
		public void setIkProduct(String ikProduct) {
			this.ikProduct = ikProduct;
		}
		/**
		 * These accessors use productName, which is declared further down; Java resolves fields
		 * regardless of declaration order, so this pair behaves like any other.
		 */
		public String getProductName() {
			return productName;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public String getIkProductName() {
			return ikProductName;
		}
		public void setIkProductName(String ikProductName) {
			this.ikProductName = ikProductName;
		}
		public String getPaySource() {
			return paySource;
		}
		public void setPaySource(String paySource) {
			this.paySource = paySource;
		}
		public String getIsElectronicBill() {
			return isElectronicBill;
		}
		public void setIsElectronicBill(String isElectronicBill) {
			this.isElectronicBill = isElectronicBill;
		}
		public String getElectronicBillJustNow() {
			return electronicBillJustNow;
		}
		public void setElectronicBillJustNow(String electronicBillJustNow) {
			this.electronicBillJustNow = electronicBillJustNow;
		}
		public String getRecondLevel() {
			return recondLevel;
		}
		public void setRecondLevel(String recondLevel) {
			this.recondLevel = recondLevel;
		}
		public String getShId() {
			return shId;
		}
		public void setShId(String shId) {
			this.shId = shId;
		}
		public String getBookname() {
			return bookname;
		}
		public void setBookname(String bookname) {
			this.bookname = bookname;
		}
		public String getBooktel() {
			return booktel;
		}
		public void setBooktel(String booktel) {
			this.booktel = booktel;
		}
		private String uptown; // 归属街道
		private String buildingcode;// 归属楼盘
		private String buildingunit;// 关联楼盘单元
		private String floorcode;// 关联地产楼层
		private String productcode;// 保险公司
		private String lytype; //来源类型
		private String refundType;//退费类型
		private String productName;
		public String getUptown() {
			return uptown;
		}
		public void setUptown(String uptown) {
			this.uptown = uptown;
		}
		public String getBuildingcode() {
			return buildingcode;
		}
		public void setBuildingcode(String buildingcode) {
			this.buildingcode = buildingcode;
		}
		public String getBuildingunit() {
			return buildingunit;
		}
		public void setBuildingunit(String buildingunit) {
			this.buildingunit = buildingunit;
		}
		public String getFloorcode() {
			return floorcode;
		}
		public void setFloorcode(String floorcode) {
			this.floorcode = floorcode;
		}
		/**
		 * The setter for productcode sits below the lytype accessors, but the pair still reads and
		 * writes the same field.
		 */
		public String getProductcode() {
			return productcode;
		}
		public String getLytype() {
			return lytype;
		}
		public void setLytype(String lytype) {
			this.lytype = lytype;
		}
		public void setProductcode(String productcode) {
			this.productcode = productcode;
		}
		public String getRefundType() {
			return refundType;
		}
		public void setRefundType(String refundType) {
			this.refundType = refundType;
		}
		public String getBookmoney() {
			return bookmoney;
		}
		public void setBookmoney(String bookmoney) {
			this.bookmoney = bookmoney;
		}
		public String getChinesewrite() {
			return chinesewrite;
		}
		public void setChinesewrite(String chinesewrite) {
			this.chinesewrite = chinesewrite;
		}
		public String getFuDdr() {
			return fuDdr;
		}
		public void setFuDdr(String fuDdr) {
			this.fuDdr = fuDdr;
		}
		public String getPjbh() {
			return pjbh;
		}
		public void setPjbh(String pjbh) {
			this.pjbh = pjbh;
		}
		public String getSkfscode() {
			return skfscode;
		}
		public void setSkfscode(String skfscode) {
			this.skfscode = skfscode;
		}
		public String getSklxcode() {
			return sklxcode;
		}
		public void setSklxcode(String sklxcode) {
			this.sklxcode = sklxcode;
		}
		public String getShowBillSign() {
			return showBillSign;
		}
		public void setShowBillSign(String showBillSign) {
			this.showBillSign = showBillSign;
		}
		public String getShowBillCode() {
			return showBillCode;
		}
		public void setShowBillCode(String showBillCode) {
			this.showBillCode = showBillCode;
		}
		public String getQianDanDate() {
			return qianDanDate;
		}
		public void setQianDanDate(String qianDanDate) {
			this.qianDanDate = qianDanDate;
		}
		public String getContractMoney() {
			return contractMoney;
		}
		public void setContractMoney(String contractMoney) {
			this.contractMoney = contractMoney;
		}
		public String getBookcontent() {
			return bookcontent;
		}
		public void setBookcontent(String bookcontent) {
			this.bookcontent = bookcontent;
		}
		private String chinesewrite;//中文大写
		private String fuDdr; //被代理人
		private String pjbh;// 票据编号
		private String skfscode; //收款方式
		private String sklxcode;//款项类型
		private String showBillSign; //票据标识
		private String showBillCode; //票据编号
		private String contractMoney;
		/**
		 * This is a String rather than a boolean, so its accepted values are whatever callers
		 * agree on, and an unset item reports null rather than false.
		 */
		private String isUpdateCustomer; //是否同步到用户系统
		public String getIsUpdateCustomer() {
			return isUpdateCustomer;
		}
		public void setIsUpdateCustomer(String isUpdateCustomer) {
			this.isUpdateCustomer = isUpdateCustomer;
		}
		
	}
	
	


}
