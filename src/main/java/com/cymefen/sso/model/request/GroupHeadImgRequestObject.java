/*
 * Request object extending RequestBaseObject that carries group member and member ID strings, each
 * with a plain getter and setter and each null until set.
 */
package com.cymefen.sso.model.request;

import com.evlavik.model.request.base.RequestBaseObject;

public class GroupHeadImgRequestObject extends RequestBaseObject {


	private String file;
	private String groupmemberId;
	private String memberId;

	public String getGroupmemberId() {
		return groupmemberId;
	}

	public void setGroupmemberId(String groupmemberId) {
		this.groupmemberId = groupmemberId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
