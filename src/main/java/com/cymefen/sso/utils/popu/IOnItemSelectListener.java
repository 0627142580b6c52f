/*
 * Callback that receives the position of the item the user picked.
 */
package com.cymefen.sso.utils.popu;

public interface IOnItemSelectListener {
    void onItemClick(int pos);
}
