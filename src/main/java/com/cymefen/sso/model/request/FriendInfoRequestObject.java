/*
 * Bundles five string values, including the current and invited user IDs, into a request object
 * extending RequestBaseObject; each field has a plain getter and setter and nothing is checked.
 */
package com.cymefen.sso.model.request;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until its
 * setter runs.
 */
public class FriendInfoRequestObject extends RequestBaseObject {

	/** 备注 */
	private String description;

	/** 车牌 */
	private String mobileMark;

	/**显示名*/
	private String displayName;

	/**当前用户ID*/
	private String curuserId;

	/**被邀请用户ID*/
	private String friendId;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMobileMark() {
		return mobileMark;
	}

	public void setMobileMark(String mobileMark) {
		this.mobileMark = mobileMark;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCuruserId() {
		return curuserId;
	}

	public void setCuruserId(String curuserId) {
		this.curuserId = curuserId;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
}
