/*
 * Describes one notice sent to a member, plus the fixed catalogue of notice kinds a notice can be
 * built from. TYEPEObject pairs each numeric key with a title, a message template and a note text.
 * Its static lookups scan every constant by key, and nothing in this class fills the
 * ${param1}..${param3} placeholders in the templates. Both filling constructors give a new notice
 * a random UUID, a date from DateUtil.getCurrentDate(), the not-deleted flag, the system type and
 * the unread status. The other fields, pagination included, are plain bean properties set one by
 * one.
 */
package com.evlavik.model.db;

import com.evlavik.common.DateUtil;
import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
* Description:消息模型类
*/
public class NoticesModel implements Serializable{
	private static final long serialVersionUID = -2852502335619656838L;

	/**
	 * All codes are strings rather than numbers. The filling constructors copy these constants
	 * into isdeleted, status and type, so those fields must be compared with equals against these
	 * values.
	 */
	public static final String IS_DELETED_N = "0";
	public static final String NOTICE_READ_NO = "0";
	public static final String NOTICE_READ_YES = "1";
	public static final String NOTICE_TYPE_SYSTEM = "0";//消息类型, 0系统消息

	/**
	 * Keys do not form an unbroken run: 1, 2, then 4 to 12. No constant has key 3, so getName(3),
	 * getInfo(3) and getNoteInfo(3) all return null.
	 */
	public enum TYEPEObject{
		ORDER_PAYDONE_SHOP(1,"订单支付成功","【速逛】尊敬的${param1}您好，您的商店收到了来自${param2}一笔订单，请及时查看，支付时间：${param3}",""),
		ORDER_PAY_DONE_MEMBER(2,"订单支付成功","【速逛】尊敬的${param1}您好，感谢您在商家${param2}消费，领取红包之后记得每日9:00抢红包哦，感谢您对我们的支持",""),
		ORDER_SEND_MEMBER(4,"订单发货","【速逛】尊敬的${param1}您好，您的订单${param2}：${param3}商家已经发货，请注意查收",""),
		ORDER_DONE_SHOP(5,"订单收货","【速逛】尊敬的${param1}您好，订单号：${param2}，会员已经确认收货，请知晓",""),
		QUICK_NEWS(6,"快讯","【速逛】${param1}",""),
		CIRCLE_COMMENT(7,"帖子评论","【速逛】尊敬的${param1}您好，${param2}评论了你的帖子",""),
		SERVICE_COMMENT(8,"快讯","【速逛】尊敬的${param1}您好，${param2}评论了你的服务",""),
		WITHDRAW_SUCCESS(9,"提现审核成功","【速逛】尊敬的${param1}您好，您的${param2}元提现申请后台审核成功，提现银行卡尾号${param3}， 请注意查收",""),
		WITHDRAW_FAIL(10,"提现审核失败","【速逛】尊敬的${param1}您好，您的${param2}元提现申请后台审核失败，原因：${param3}，如有疑问请联系后台",""),
		MEMBER_SALE_REC_REWARD(11,"消费奖励","【速逛】恭喜您获得会员消费推荐奖励${param1}元，请在钱包查看明细",""),
		MEMBER_SALE_SERVICE_REWARD(12,"消费奖励","【速逛】恭喜您获得服务商奖励${param1}元，请在钱包查看明细","");
		private String name;
		private int key;
		private String info;
		private String noteinfo;

		TYEPEObject(int key, String name,String info,String noteinfo) {
			this.name = name;
			this.key = key;
			this.noteinfo = noteinfo;
			this.info = info;
		}

		/**
		 * Walks values() in declaration order and returns the name of the first constant whose key
		 * matches. For example, getName(9) yields the withdrawal-approved title. An unknown key
		 * falls through to null, so callers must handle null.
		 */
		public static String getName(int key) {
			for (TYEPEObject c : TYEPEObject.values()) {
				if (c.getKey() == key) {
					return c.name;
				}
			}
			return null;
		}
		/**
		 * Returns the raw template for the key with its ${paramN} placeholders left in place. For
		 * example, key 6 gives the template whose only placeholder is ${param1}, and key 30 gives
		 * null.
		 */
		public static String getInfo(int key) {
			for (TYEPEObject c : TYEPEObject.values()) {
				if (c.getKey() == key) {
					return c.info;
				}
			}
			return null;
		}

		public static String getNoteInfo(int key) {
			for (TYEPEObject c : TYEPEObject.values()) {
				if (c.getKey() == key) {
					return c.noteinfo;
				}
			}
			return null;
		}

		public String getName() {
			return name;
		}

		/**
		 * Enum constants are single shared instances, so calling this or the other setters changes
		 * the value every user of that constant sees for the rest of the JVM's life.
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


		public String getNoteinfo() {
			return noteinfo;
		}

		public void setNoteinfo(String noteinfo) {
			this.noteinfo = noteinfo;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}
	}

	private String id; //UUID
	private String creator; //创建者
	private Date createdate; //创建时间
	private Date editdate; //修改时间
	private String editor; //修改者
	private String isdeleted; //是否删除, 0否
	private String type; //消息类型, 0系统消息
	private String status;//是否未读, 未读0, 已读1
	private String title; //通知标题
	private String content; //通知内容
	private String memberid;
	private String imgurl;

	/**
	 * No constructor sets this; only setPagination assigns it, so it is null on every freshly
	 * built notice.
	 */
	private PaginationBaseObject pagination;


	/**
	 * Leaves every field null, including id, status and isdeleted, so whoever uses this
	 * constructor must set them.
	 */
	public NoticesModel() {
		super();
	}
	/**
	 * Builds a notice from a catalogue entry. The title comes from the entry's name, and the
	 * content comes from its note text rather than the info template. As a result, no ${paramN}
	 * template reaches the notice through this constructor.
	 */
	public NoticesModel(TYEPEObject type,String memberId) {
		this.id = UUID.randomUUID().toString();
		this.content = type.getNoteinfo();
		this.title = type.getName();
		this.createdate = DateUtil.getCurrentDate();
		this.isdeleted = IS_DELETED_N;
		this.type = NOTICE_TYPE_SYSTEM;
		this.status = NOTICE_READ_NO;
		this.memberid = memberId;
	}

	/**
	 * Applies the same defaults as the catalogue constructor, but takes title and content verbatim
	 * from the caller. Creator, editor, editdate and imgurl stay null.
	 */
	public NoticesModel(String memberid,String title,String content) {
		super();
		this.id = UUID.randomUUID().toString();
		this.createdate = DateUtil.getCurrentDate();
		this.isdeleted = IS_DELETED_N;
		this.memberid = memberid;
		this.type = NOTICE_TYPE_SYSTEM;
		this.title = title;
		this.content = content;
		this.status = NOTICE_READ_NO;
	}
	
	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getCreator(){
		return creator;
	}
	public void setCreator(String creator){
		this.creator = creator;
	}
	public Date getCreatedate(){
		return createdate;
	}
	public void setCreatedate(Date createdate){
		this.createdate = createdate;
	}
	public Date getEditdate(){
		return editdate;
	}
	public void setEditdate(Date editdate){
		this.editdate = editdate;
	}
	public String getEditor(){
		return editor;
	}
	public void setEditor(String editor){
		this.editor = editor;
	}
	public String getIsdeleted(){
		return isdeleted;
	}
	public void setIsdeleted(String isdeleted){
		this.isdeleted = isdeleted;
	}
	public String getMemberid(){
		return memberid;
	}
	public void setMemberid(String memberid){
		this.memberid = memberid;
	}
	
	public String getType(){
		return type;
	}
	public void setType(String type){
		this.type = type;
	}
	public String getTitle(){
		return title;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getContent(){
		return content;
	}
	public void setContent(String content){
		this.content = content;
	}
	public String getStatus(){
		return status;
	}
	public void setStatus(String status){
		this.status = status;
	}
	
	
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	

}
