/*
 * Plugs Call2 into Retrofit: for a service method declared to return Call2<T>, it builds an
 * adapter that reports T as the body type to convert and wraps each Retrofit call with Retrofit's
 * callback executor.
 */
package com.obnovia.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets ApiService methods return {@link Call2}; outcomes are delivered on Retrofit's callback
 * executor (the main thread, set in RetrofitFactory).
 */
public class Call2AdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit ask its other adapter factories.
        if (getRawType(returnType) != Call2.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call2 must be declared as Call2<T>");
        }
        // Takes the upper bound, so Call2<? extends Foo> is converted into Foo.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Executor executor = retrofit.callbackExecutor();
        return new CallAdapter<Object, Call2<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call2<?> adapt(Call<Object> call) {
                return new Call2<>(call, executor);
            }
        };
    }
}
