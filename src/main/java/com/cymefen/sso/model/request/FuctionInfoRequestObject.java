/*
 * Request object extending RequestBaseObject that pairs a user ID string with an entry ID string.
 */
package com.cymefen.sso.model.request;

import com.evlavik.model.request.base.RequestBaseObject;

public class FuctionInfoRequestObject extends RequestBaseObject {

	private String ssouserid;
	private String entranceid;

	/**
	 * This is the only constructor, so both values must be supplied up front; the setters can
	 * still replace them later.
	 */
	public FuctionInfoRequestObject(String ssouserid,
						 String entranceid){
		this.ssouserid = ssouserid;
		this.entranceid = entranceid;
	}


	public String getSsouserid() {
		return ssouserid;
	}

	public void setSsouserid(String ssouserid) {
		this.ssouserid = ssouserid;
	}

	public String getEntranceid() {
		return entranceid;
	}

	public void setEntranceid(String entranceid) {
		this.entranceid = entranceid;
	}
}
