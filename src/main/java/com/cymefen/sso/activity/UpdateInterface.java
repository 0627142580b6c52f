/*
 * Single callback that hands the implementer one boolean, isFocus.
 */
package com.cymefen.sso.activity;

public interface UpdateInterface {
    //判断是否聚焦
    void isFocus(boolean isFocus);
}
