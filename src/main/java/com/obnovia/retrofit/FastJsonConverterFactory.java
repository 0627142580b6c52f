package com.obnovia.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnovia.retrofit.entity.Tip;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * fastjson for Retrofit: request bodies (the app's request objects) are written as JSON, replies are
 * parsed into the declared type. A reply whose {@code code} is neither 0 nor 1 (1 is a business
 * answer some screens read, e.g. "already taken") is an error: it fails the call with a
 * {@link Tip} holding that code and message.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String text;
                try {
                    text = value.string();
                } finally {
                    value.close();
                }
                checkCode(text);
                if (type == String.class) {
                    return text;
                }
                return JSON.parseObject(text, type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
            }
        };
    }

    private static void checkCode(String text) throws TipException {
        if (text == null || !text.trim().startsWith("{")) {
            return;
        }
        JSONObject object;
        try {
            object = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return;
        }
        if (object == null || !object.containsKey("code")) {
            return;
        }
        Integer code;
        try {
            code = object.getInteger("code");
        } catch (RuntimeException e) {
            return;
        }
        if (code != null && code != 0 && code != 1) {
            throw new TipException(new Tip(code, object.getString("message")));
        }
    }

    /** A reply that reports an error through its code. */
    public static class TipException extends IOException {

        private final Tip tip;

        public TipException(Tip tip) {
            super(tip.getMessage());
            this.tip = tip;
        }

        public Tip getTip() {
            return tip;
        }
    }
}
