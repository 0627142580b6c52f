package com.cymefen.sso.bean.event;

/**
 * Posted when the home page's bottom area changes height, so the chat pane is measured again.
 */
public class HomeHeightChangeEvent {

    public HomeHeightChangeEvent() {
    }
}
