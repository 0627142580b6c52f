/*
 * Sends the quick-report basic-info request to the CRM service and forwards the result to one
 * registered listener. A single shared instance is created lazily on the first getInstance call.
 * Callers set the listener, then call requestBase, which builds the request from static values in
 * MainConstant and enqueues it.
 */
package com.cymefen.sso.activity.quick;

import com.obnovia.retrofit.AnimCallback;
import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;
import com.obnovia.retrofit.RetrofitFactory;
import com.obnovia.view.controller.ILoadingView;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.model.ApiService;
import com.cymefen.sso.model.LoginRequestObject;
import com.cymefen.sso.model.QuickBasicInfoResponse;

public class RequestCrm {

    private static RequestCrm requestCrm;

    /**
     * Only one listener is held, and setting another replaces it. It must be set before a response
     * arrives, since both callbacks call it directly.
     */
    private RequestCrmListener requestCrmListener;

    public void setRequestCrmListener(RequestCrmListener requestCrmListener) {
        this.requestCrmListener = requestCrmListener;
    }

    private RequestCrm() {
    }

    public static RequestCrm getInstance() {
        if (requestCrm == null) {
            requestCrm = new RequestCrm();
        }
        return requestCrm;
    }

    public void requestBase(boolean isShowDialog, ILoadingView loadingView) {

        LoginRequestObject requestObject = new LoginRequestObject();
        // String concatenation turns a null constant into the text "null" rather than leaving the
        // field null.
        requestObject.setUser("" + MainConstant.ssouserLogin);
        requestObject.setBranchCode("" + MainConstant.orgcode);
        requestObject.setOrgType("" + MainConstant.orgType);

        // The call is tagged with this shared instance's hashCode, so every request it sends
        // carries the same tag.
        RetrofitFactory.create(ApiService.class, "http://crm.example/").getInfo(requestObject).enqueue(hashCode(), new AnimCallback<QuickBasicInfoResponse>(loadingView, isShowDialog) {
            @Override
            public void onSuccess(Call2<QuickBasicInfoResponse> call, QuickBasicInfoResponse quickBalanceResponse) {

                requestCrmListener.onSuccess(call, quickBalanceResponse);

            }

            @Override
            public void onError(Call2<QuickBasicInfoResponse> call, HttpError error) {
                requestCrmListener.onError(call, error);
            }
        });

    }

}
