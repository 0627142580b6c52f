/*
 * Contract for components that filter by a query string and can be reset.
 */
package com.cymefen.sso.activity.chat.viewmodel;

/**
 * 关键词搜索接口
 */

public interface SearchableInterface {
    void search(String query);

    void clear();
}
