/*
 * Each converter pair works in both directions and maps null to null either way, so a null column
 * stays null through a round trip. For example, a Date of 1000 ms is stored as 1000L, and the list
 * a, b is stored as the text ["a","b"].
 */
package com.cymefen.sso.activity.chat.model;

import android.arch.persistence.room.TypeConverter;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;

/**
 * Room type converters of the chat database: Date as epoch milliseconds, List<String> as a JSON array.
 */
public class TypeConverters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static List<String> fromString(String value) {
        // Text that is not a JSON array makes fastjson throw here rather than return null.
        return value == null ? null : JSON.parseArray(value, String.class);
    }

    @TypeConverter
    public static String fromArrayList(List<String> list) {
        return list == null ? null : JSON.toJSONString(list);
    }
}
