/*
 * Sends the user-centre requests through SimpleRequest and reports each outcome to one
 * BaseViewLayerInterface: phone, password, repair-shop and role changes, the role list, feedback
 * and complaint submission, and the feedback type list. Each method builds a String map of form
 * fields, then passes an HttpCallBackData whose onStart shows the shared ProgressDialogUtil dialog
 * and whose onFinished closes it. Success and failure are forwarded with a request code from the
 * constants below, so one view can handle every request. Most methods read the user id from
 * MainConstant.ssouserid after calling StringUtils.getHarkLoginInformation(). The two submission
 * methods also read the shared MainConstant.mSelectedImage list.
 */
package com.cymefen.sso.common.present;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cymefen.sso.bean.centre.FeedbackTypeModel;
import com.cymefen.sso.bean.login.RolesModel;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.http.HttpCallBackData;
import com.cymefen.sso.common.http.SimpleRequest;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  用户中心的Present层
 */

public class CentrePresent {

		/**
		 * Request codes passed back with every success or failure, so they must stay distinct.
		 * Three of them (phone, password and shop name) share the web/change/update endpoint, so
		 * only the code tells those replies apart in the view.
		 */
		public static final int USER_BASE_INFO_CENTRE_UPDATE_PHONE = 50000;
		public static final int USER_BASE_INFO_CENTRE_UPDATE_PASSWORD = 50001;
		public static final int USER_BASE_INFO_CENTRE_UPDATE_SHOPNAME = 50002;
		public static final int USER_BASE_INFO_ROLE_LIST = 50003;
		public static final int USER_BASE_INFO_SAVE_ROLE_LIST = 50004;
		public static final int USER_BASE_INFO_CENTRE_FEEDBACK_SUBMIT = 50005;
		public static final int USER_BASE_INFO_CENTRE_FEEDBACK_TYPE_LIST = 50006;
		public static final int USER_BASE_INFO_ComplaintsReport_LIST = 50007;

		/**
		 * Receives every result and failure; it is set once in the constructor and shared by all
		 * requests made through this instance.
		 */
		private BaseViewLayerInterface baseViewLayerInterface;
		public CentrePresent(BaseViewLayerInterface baseViewLayerInterface) {
			this.baseViewLayerInterface = baseViewLayerInterface;
		}

		//1.用户更换绑定的手机号码
		public void loginUserInformationRequest(final Context mContext, String ssouserid, String ssouserLogin) {
			// Unlike the other requests, the user id here comes from the caller rather than
			// MainConstant, and getHarkLoginInformation() is not called first.
			Map<String, String> map = new HashMap<>();
			map.put("ssouserid",ssouserid);
			map.put("ssouserLogin",ssouserLogin);
			new SimpleRequest("web/change/update", map).sendRequest(new HttpCallBackData() {
				@Override
				public void onStart() {
					// The dialog is shown on start and closed only in onFinished; onCancelled does
					// nothing, so the view gets no callback for a cancelled request.
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
				}

				@Override
				public void onSuccess(Object dataObject) {
					baseViewLayerInterface.callSuccessViewLogic(dataObject,USER_BASE_INFO_CENTRE_UPDATE_PHONE);
				}

				@Override
				public void onFailed(String failedMessage) {
					baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_CENTRE_UPDATE_PHONE);
				}

				@Override
				public void onFinished() {
					ProgressDialogUtil.getInstance().closeProgressDialog();
				}

				@Override
				public void onCancelled(Object cancelledObj) {

				}
			});
		}


		//2.用户修改密码
		public void updateCentrePasswordRequest(final Context mContext, String ssouserOldPass, String ssouserPass) {
			Map<String, String> map = new HashMap<>();
			// Called before MainConstant.ssouserid is read, here and in every later request in
			// this class; keep it ahead of the map puts that use the id.
			StringUtils.getHarkLoginInformation();
			map.put("ssouserid",MainConstant.ssouserid);
			map.put("ssouserOldPass",ssouserOldPass);
			map.put("ssouserPass",ssouserPass);
			// Same endpoint as the phone and shop changes; the view tells this reply apart only by
			// USER_BASE_INFO_CENTRE_UPDATE_PASSWORD.
			new SimpleRequest("web/change/update", map).sendRequest(new HttpCallBackData() {
				@Override
				public void onStart() {
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
				}

				@Override
				public void onSuccess(Object dataObject) {
					baseViewLayerInterface.callSuccessViewLogic(dataObject,USER_BASE_INFO_CENTRE_UPDATE_PASSWORD);
				}

				@Override
				public void onFailed(String failedMessage) {
					baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_CENTRE_UPDATE_PASSWORD);
				}

				@Override
				public void onFinished() {
					ProgressDialogUtil.getInstance().closeProgressDialog();
				}

				@Override
				public void onCancelled(Object cancelledObj) {

				}
			});
		}


		//3.用户更换维修点
		public void updateCentreShopRequest(final Context mContext, String branchshopid) {
			Map<String, String> map = new HashMap<>();
			StringUtils.getHarkLoginInformation();
			map.put("ssouserid",MainConstant.ssouserid);
			map.put("branchshopid",branchshopid);
			new SimpleRequest("web/change/update", map).sendRequest(new HttpCallBackData() {
				@Override
				public void onStart() {
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
				}

				@Override
				public void onSuccess(Object dataObject) {
					baseViewLayerInterface.callSuccessViewLogic(dataObject,USER_BASE_INFO_CENTRE_UPDATE_SHOPNAME);
				}

				@Override
				public void onFailed(String failedMessage) {
					baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_CENTRE_UPDATE_SHOPNAME);
				}

				@Override
				public void onFinished() {
					ProgressDialogUtil.getInstance().closeProgressDialog();
				}

				@Override
				public void onCancelled(Object cancelledObj) {

				}
			});
		}


		//4.查询用户的角色
		public void sendCentreRoleRequest(final Context mContext) {
			Map<String, String> map = new HashMap<>();
			StringUtils.getHarkLoginInformation();
			map.put("ssouserid",MainConstant.ssouserid);
			new SimpleRequest("web/frontRole/changeRole", map).sendRequest(new HttpCallBackData() {
				@Override
				public void onStart() {
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
				}
				@Override
				public void onSuccess(Object dataObject) {
					// The raw reply is turned into text with String.valueOf and parsed by fastjson
					// into RolesModel, so the view receives a model object for this code but raw
					// data for the update codes.
					RolesModel mRolesModel = JSON.parseObject(String.valueOf(dataObject), RolesModel.class);
					baseViewLayerInterface.callSuccessViewLogic(mRolesModel,USER_BASE_INFO_ROLE_LIST);
				}

				@Override
				public void onFailed(String failedMessage) {
					baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_ROLE_LIST);
				}

				@Override
				public void onFinished() {
					ProgressDialogUtil.getInstance().closeProgressDialog();
				}

				@Override
				public void onCancelled(Object cancelledObj) {

				}
			});
		}


		//5.用户更换角色
		public void updateCentreRoleRequest(final Context mContext, String frontroleids) {
			Map<String, String> map = new HashMap<>();
			StringUtils.getHarkLoginInformation();
			map.put("ssouserid",MainConstant.ssouserid);
			map.put("frontroleids",frontroleids);
			// Saved at web/change/rolesUpdate, a separate endpoint from the other profile changes;
			// the reply is forwarded unparsed.
			new SimpleRequest("web/change/rolesUpdate", map).sendRequest(new HttpCallBackData() {
				@Override
				public void onStart() {
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
				}

				@Override
				public void onSuccess(Object dataObject) {
					baseViewLayerInterface.callSuccessViewLogic(dataObject,USER_BASE_INFO_SAVE_ROLE_LIST);
				}

				@Override
				public void onFailed(String failedMessage) {
					baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_SAVE_ROLE_LIST);
				}

				@Override
				public void onFinished() {
					ProgressDialogUtil.getInstance().closeProgressDialog();
				}

				@Override
				public void onCancelled(Object cancelledObj) {

				}
			});
		}


		//6.发送反馈内容请求
		public void sendContentFeedbackRequest(final Context mContext, String content, String type) {
			Map<String, String> map = new HashMap<>();
			StringUtils.getHarkLoginInformation();
			map.put("ssouserid",MainConstant.ssouserid);
			// The same user id is sent under both ssouserid and userId.
			map.put("userId",MainConstant.ssouserid);
			map.put("suggestType",type);
			map.put("suggestContent",content);
			try {
				// pag counts the non-empty paths already placed, separately from i, so the slots
				// stay packed: paths "a", "", "b" give suggestImg1=a and suggestImg2=b.
				int pag = 0;
				// Reads every entry. Entries with an empty path are skipped
				// without using a slot. Only the first four non-empty paths are sent, because the
				// switch has no case past 3.
				for (int i = 0; i < MainConstant.mSelectedImage.size(); i++) {
					if (!TextUtils.isEmpty(MainConstant.mSelectedImage.get(i).getPathUrl())) {
						switch (pag){
							case 0:
								map.put("suggestImg1",MainConstant.mSelectedImage.get(i).getPathUrl());
								break;
							case 1:
								map.put("suggestImg2",MainConstant.mSelectedImage.get(i).getPathUrl());
								break;
							case 2:
								map.put("suggestImg3",MainConstant.mSelectedImage.get(i).getPathUrl());
								break;
							case 3:
								map.put("suggestImg4",MainConstant.mSelectedImage.get(i).getPathUrl());
								break;
						}
						pag++;
					}
				}
			} catch (Exception e) {
				// Any exception while reading the image list is printed and swallowed; the request
				// is still sent with whatever image fields were put before it.
				e.printStackTrace();
			}
			new SimpleRequest("web/suggest/save", map).sendRequest(new HttpCallBackData() {
				@Override
				public void onStart() {
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
				}

				@Override
				public void onSuccess(Object dataObject) {
					baseViewLayerInterface.callSuccessViewLogic(dataObject,USER_BASE_INFO_CENTRE_FEEDBACK_SUBMIT);
				}

				@Override
				public void onFailed(String failedMessage) {
					baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_CENTRE_FEEDBACK_SUBMIT);
				}

				@Override
				public void onFinished() {
					ProgressDialogUtil.getInstance().closeProgressDialog();
				}

				@Override
				public void onCancelled(Object cancelledObj) {

				}
			});
		}


	//7.发送投诉举报请求
	public void sendComplaintsReportRequest(final Context mContext, String content, String type) {
		Map<String, String> map = new HashMap<>();
		StringUtils.getHarkLoginInformation();
		// The complaint form uses its own field names: createUserId instead of ssouserid, and
		// type/content instead of suggestType/suggestContent.
		map.put("createUserId",MainConstant.ssouserid);
		map.put("type",type);
		map.put("content",content);
		try {
			// Uses the same packing as the feedback request, with keys imgOne to imgFour. Paths
			// "", "x", "y", "z", "w", "v" give imgOne=x through imgFour=w, and v is dropped
			// because pag reaches 4 with no matching case.
			int pag = 0;
			for (int i = 0; i < MainConstant.mSelectedImage.size(); i++) {
				if (!TextUtils.isEmpty(MainConstant.mSelectedImage.get(i).getPathUrl())) {
					switch (pag){
						case 0:
							map.put("imgOne",MainConstant.mSelectedImage.get(i).getPathUrl());
							break;
						case 1:
							map.put("imgTwo",MainConstant.mSelectedImage.get(i).getPathUrl());
							break;
						case 2:
							map.put("imgThree",MainConstant.mSelectedImage.get(i).getPathUrl());
							break;
						case 3:
							map.put("imgFour",MainConstant.mSelectedImage.get(i).getPathUrl());
							break;
					}
					pag++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent with complaintsReport rather than sendRequest, unlike every other request in this
		// class; the callback handling is otherwise the same.
		new SimpleRequest("web/complain/save", map).complaintsReport(new HttpCallBackData() {
			@Override
			public void onStart() {
				ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
			}

			@Override
			public void onSuccess(Object dataObject) {
				baseViewLayerInterface.callSuccessViewLogic(dataObject,USER_BASE_INFO_ComplaintsReport_LIST);
			}

			@Override
			public void onFailed(String failedMessage) {
				baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_ComplaintsReport_LIST);
			}

			@Override
			public void onFinished() {
				ProgressDialogUtil.getInstance().closeProgressDialog();
			}

			@Override
			public void onCancelled(Object cancelledObj) {

			}
		});
	}

		//8.获取反馈类型列表
		public void sendFeedbackTypeRequest(final Context mContext) {
			Map<String, String> map = new HashMap<>();
			StringUtils.getHarkLoginInformation();
			map.put("ssouserid",MainConstant.ssouserid);
			// typeid is a fixed value sent with every call; the reply is parsed into
			// FeedbackTypeModel the same way the role list is parsed.
			map.put("typeid","5");
			new SimpleRequest("web/login/dict", map).sendRequest(new HttpCallBackData() {
				@Override
				public void onStart() {
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
				}

				@Override
				public void onSuccess(Object dataObject) {
					FeedbackTypeModel mFeedbackTypeModel = JSON.parseObject(String.valueOf(dataObject), FeedbackTypeModel.class);
					baseViewLayerInterface.callSuccessViewLogic(mFeedbackTypeModel,USER_BASE_INFO_CENTRE_FEEDBACK_TYPE_LIST);
				}

				@Override
				public void onFailed(String failedMessage) {
					baseViewLayerInterface.callFailedViewLogic(failedMessage,USER_BASE_INFO_CENTRE_FEEDBACK_TYPE_LIST);
				}

				@Override
				public void onFinished() {
					ProgressDialogUtil.getInstance().closeProgressDialog();
				}

				@Override
				public void onCancelled(Object cancelledObj) {

				}
			});
		}





}
