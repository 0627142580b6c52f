/*
 * Event object carrying a single integer value in isConnected.
 */
package com.cymefen.sso.common.widget.network;

public class ChooseChangeEvent {
    public int isConnected;

    public ChooseChangeEvent(int connected) {
        this.isConnected = connected;
    }
}
