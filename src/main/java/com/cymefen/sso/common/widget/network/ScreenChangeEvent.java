/*
 * Event with two unrelated payloads: the int constructor sets type, the boolean one sets
 * isConnected.
 */
package com.cymefen.sso.common.widget.network;

public class ScreenChangeEvent {

    public boolean isConnected;
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ScreenChangeEvent(int connected) {
        type = connected;
    }

    /**
     * type stays 0 here, so receivers cannot tell this from an int event built with 0.
     */
    public ScreenChangeEvent(boolean connected) {
        isConnected = connected;
    }
}
