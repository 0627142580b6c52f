// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imlib.model;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IM (imlib): base of message contents, encoded as UTF-8 JSON. Each subclass
 * has a constructor taking the encoded bytes, which is how contents are rebuilt from parcels.
 */
public abstract class MessageContent {
    protected static final Charset UTF8 = Charset.forName("UTF-8");

    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** Writes the user and mention parts into json. */
    protected void putCommon(JSONObject json) throws JSONException {
        if (userInfo != null) {
            JSONObject user = new JSONObject();
            user.put("id", userInfo.getUserId());
            user.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                user.put("portrait", userInfo.getPortraitUri().toString());
            }
            user.putOpt("extra", userInfo.getExtra());
            json.put("user", user);
        }
        if (mentionedInfo != null) {
            JSONObject mention = new JSONObject();
            mention.put("type", mentionedInfo.getType() == null ? 0 : mentionedInfo.getType().getValue());
            mention.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
            mention.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
            json.put("mentionedInfo", mention);
        }
    }

    /** Reads back what putCommon wrote. */
    protected void readCommon(JSONObject json) {
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            String portrait = user.optString("portrait", null);
            userInfo = new UserInfo(user.optString("id", null), user.optString("name", null),
                    TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
            userInfo.setExtra(user.optString("extra", null));
        }
        JSONObject mention = json.optJSONObject("mentionedInfo");
        if (mention != null) {
            List<String> ids = new ArrayList<>();
            JSONArray array = mention.optJSONArray("userIdList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ids.add(array.optString(i));
                }
            }
            mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.valueOf(mention.optInt("type")),
                    ids, mention.optString("mentionedContent", null));
        }
    }

    protected static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, UTF8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    protected static void putUri(JSONObject json, String key, Uri uri) throws JSONException {
        if (uri != null) {
            json.put(key, uri.toString());
        }
    }

    protected static Uri optUri(JSONObject json, String key) {
        String value = json.optString(key, null);
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    protected static byte[] toBytes(JSONObject json) {
        return json.toString().getBytes(UTF8);
    }

    /** Rebuilds a content of the named class from its encoded bytes; null when that fails. */
    static MessageContent decode(String className, byte[] data) {
        if (className == null || data == null) {
            return null;
        }
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            return (MessageContent) constructor.newInstance((Object) data);
        } catch (Exception e) {
            return null;
        }
    }
}
