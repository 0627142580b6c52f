/*
 * Keeps timestamps as a sliding window for rate limiting, read from and written back to the
 * "times" array of a JSON object. The three-argument a() checks the window and records a timestamp
 * only when under the limit, and the list stays null until parsing or recording fills it.
 */
package cn.jiguang.analytics.android.c.d;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滑动窗口记录类
 */
final class g {
    // 时间戳列表
    private List<Long> a;

    public g(String json) {
        // Null, empty or unparsable JSON, or a missing or empty array, leaves the list null.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("times");
            if (array == null || array.length() <= 0) {
                return;
            }

            a = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // A non-numeric element throws and ends the loop, keeping the elements read before
                // it.
                a.add(array.getLong(i));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * json序列化
     *
     * @return json string
     */
    public final String a() {
        JSONObject root = new JSONObject();

        try {
            // Null and empty lists both give "{}", which parses back to a null list.
            if (a == null || a.isEmpty()) {
                return root.toString();
            }

            JSONArray array = new JSONArray();
            for (Long time : a) {
                array.put(time);
            }

            root.put("times", array);
        } catch (JSONException e) {
            return "";
        }

        return root.toString();
    }

    /**
     * 移除时间戳
     *
     * @param time 时间戳(ms)
     * @return true成功 false失败
     */
    public final boolean a(long time) {
        // The long is boxed to Long, so this removes the first equal timestamp, not an entry at an
        // index.
        return a != null && this.a.remove(time);
    }

    /**
     * 记录时间戳并判断是否达到频控: 如果记录数量达到最大并且当前时间小于第一条记录的时间加间隔, 则不记录
     *
     * @param timestamp 时间戳
     * @param interval  滑动窗口的间隔(ms)
     * @param maxCount  最大记录数量
     * @return true达到频控, false未达到频控并已记录
     */
    public final boolean a(long timestamp, long interval, int maxCount) {
        boolean result = false;

        // 先判断事件是否存在, 如果事件存在, 再判断是否进行频控
        if (a != null) {
            int length = a.size();
            // 如果列表的长度大于最大记录数, 则取最后的最大记录数个事件
            if (length > maxCount) {
                // Keeps the newest maxCount entries: with 5 stored and maxCount 3, indices 2 to 4
                // remain.
                a = a.subList(length - maxCount, length);
                length = a.size();
            }
            // Example with maxCount 3, interval 1000 and list [100, 500, 900]: 1050 is under 1100
            // and is rejected, while 1100 is appended and 100 dropped.
            if (length == maxCount && timestamp < a.get(0) + interval) {
                /*
                 * 达到频控条件
                 * 1.当前列表的事件个数=可记录频控的次数
                 * 2.当前时间小于第一次事件记录的时间+频控的间隔时间
                 */
                result = true;
            }
        }

        // 更新事件时间
        if (!result) {
            if (a == null) {
                a = new ArrayList<>();
            }

            a.add(timestamp);

            if (a.size() > maxCount) {
                // 如果列表的长度大于最大记录数, 则移除第一个数据
                a.remove(0);
            }
        }
        return result;
    }
}
