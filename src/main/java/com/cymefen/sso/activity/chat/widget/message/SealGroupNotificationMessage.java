/*
 * IM message content holding four string fields read from a JSON payload. The byte constructor
 * decodes them through parse and readCommon. encode writes the same keys back through putCommon
 * and toBytes, so decoding and encoding use matching names.
 */
package com.cymefen.sso.activity.chat.widget.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * The app's own group notice (SetManager, RemoveManager, Transfer), built from a
 * GroupNotificationMessage's encoded data: operator, operation, JSON data and message text.
 */
public class SealGroupNotificationMessage extends MessageContent {
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;

    public SealGroupNotificationMessage(byte[] bytes) {
        JSONObject json = parse(bytes);
        // optString with a null fallback leaves a field null when its key is absent, instead of an
        // empty string.
        operatorUserId = json.optString("operatorUserId", null);
        operation = json.optString("operation", null);
        data = json.optString("data", null);
        message = json.optString("message", null);
        readCommon(json);
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so absent fields stay absent after a round trip.
            json.putOpt("operatorUserId", operatorUserId);
            json.putOpt("operation", operation);
            json.putOpt("data", data);
            json.putOpt("message", message);
            putCommon(json);
        } catch (JSONException e) {
            // Encoding failure yields null instead of partial bytes.
            return null;
        }
        return toBytes(json);
    }
}
