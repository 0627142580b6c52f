package com.cymefen.sso.common.constant;

/**
 * 配置文件帮助类
 */

public class ConfigHelper {
}
