/*
 * Collects permission names as string constants in the nested permission class, so other code can
 * refer to them by field instead of repeating literals; there is no state and there are no
 * methods.
 */
package com.cymefen.sso;

public final class Manifest {
  public static final class permission {
    /**
     * 小米推送的权限定义
     */
    public static final String MIPUSH_RECEIVE = "com.cymefen.sso.permission.MIPUSH_RECEIVE";
    /**
     * 针对融云push的接收权限
     */
    public static final String RONG_ACCESS_RECEIVER = "com.cymefen.sso.permission.RONG_ACCESS_RECEIVER";

    /**
     * Like the Mi and Rong entries, these two use the com.cymefen.sso.permission prefix.
     */
    public static final String JPUSH_MESSAGE = "com.cymefen.sso.permission.JPUSH_MESSAGE";
    public static final String PROCESS_PUSH_MSG = "com.cymefen.sso.permission.PROCESS_PUSH_MSG";
    /**
     * 百度推送的PermissionName
     */
    public static final String sso = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.zbom.sso";

    /**
     * Unlike the others, this is a platform permission, not one scoped to com.cymefen.sso.
     */
    public static final String MODIFY_AUDIO_SETTINGS = "android.permission.MODIFY_AUDIO_SETTINGS";

    /**
     * Permission names are compared as exact strings, so these values must match the declared
     * names character for character.
     */
    public static final String PUSH_PROVIDER = "com.cymefen.sso.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.cymefen.sso.permission.PUSH_WRITE_PROVIDER";
  }
}
