/*
 * Carries one chat event: every constructor sets type plus at most two payload fields and leaves
 * the rest null or 0. The class has no setters, so the payload is fixed by the chosen constructor.
 */
package com.cymefen.sso.model.events;

import java.util.List;

/**
 * EventBus event of the chat screens: a type code plus an optional payload (text, name, index or id list).
 */
public class ChatEvent {
    private int type;
    private String info;
    private String name;
    /**
     * Reads 0 unless the int constructor set it, so a 0 cannot be told apart from no number.
     */
    private int number;
    private List<String> list;

    public ChatEvent(int type) {
        this.type = type;
    }

    public ChatEvent(int type, String info) {
        this.type = type;
        this.info = info;
    }

    public ChatEvent(int type, int number) {
        this.type = type;
        this.number = number;
    }

    public ChatEvent(int type, List<String> list) {
        this.type = type;
        // Keeps the caller's list itself, not a copy.
        this.list = list;
    }

    public ChatEvent(int type, String name, String info) {
        this.type = type;
        this.name = name;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public List<String> getList() {
        return list;
    }
}
