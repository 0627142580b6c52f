/*
 * Event object carrying a single integer value in init.
 */
package com.cymefen.sso.common.widget.network;

public class QuickInitEvent {
    public int init;

    public QuickInitEvent(int init) {
        this.init = init;
    }
}
