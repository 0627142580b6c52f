/*
 * Response bean extending BaseResultServerBean whose data field holds a single FriendDetail, null
 * until set.
 */
package com.cymefen.sso.model.response;

import com.cymefen.sso.common.http.BaseResultServerBean;

public class FriendDetailResponse extends BaseResultServerBean {


	private FriendDetail data;

	public FriendDetail getData() {
		return data;
	}

	public void setData(FriendDetail data) {
		this.data = data;
	}
}
