/*
 * Subclasses the JPush common service without overriding anything, so it inherits all behavior.
 */
package com.cymefen.sso.common.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService2 extends JCommonService {
}
