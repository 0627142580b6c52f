/*
 * Callback pair that receives either a successful response or an HTTP error for a call.
 */
package com.cymefen.sso.activity.quick;

import com.obnovia.retrofit.Call2;
import com.obnovia.retrofit.HttpError;

public interface RequestCrmListener<T> {

    void onSuccess(Call2<T> call, T t);

    void onError(Call2<T> call, HttpError error);

}
