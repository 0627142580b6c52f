package com.cymefen.sso.common.http;

/**
 * EventBus event between screens: a type number and an optional value.
 */
public class EventTypeBundle {

    private final int type;
    private final Object text;

    public EventTypeBundle(int type) {
        this(type, null);
    }

    public EventTypeBundle(int type, Object text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public Object getText() {
        return text;
    }
}
