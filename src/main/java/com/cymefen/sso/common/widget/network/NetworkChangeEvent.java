/*
 * Event posted by NetworkConnectChangedReceiver with the current connection state.
 */
package com.cymefen.sso.common.widget.network;

public class NetworkChangeEvent {
    public boolean isConnected;

    public NetworkChangeEvent(boolean connected) {
        this.isConnected = connected;
    }
}
