/*
 * Shared string constants: a not-deleted flag value and a success marker.
 */
package com.evlavik.common;

public class Constant {
    /**0:未删除*/
    public static final String IS_DELETE_N ="0";
    /**"success"*/
    public static final String SUCCESS ="success";


}
