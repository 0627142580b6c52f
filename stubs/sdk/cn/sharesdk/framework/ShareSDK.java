// Stand-in for ShareSDK (not served by any registry here): hands out the WeChat platforms and keeps, in memory,
// a record of every share made.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    private static final List<HashMap<String, Object>> RECORDS = new ArrayList<>();

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }

    static synchronized void record(HashMap<String, Object> share) {
        RECORDS.add(share);
    }

    public static synchronized List<HashMap<String, Object>> getShareRecords() {
        return new ArrayList<>(RECORDS);
    }
}
