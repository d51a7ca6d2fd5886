/*
 * Callback that receives a selected item position.
 */
package com.rallefen.vn.gpsnavigation.adapter.holder;

public interface ClickInterface {
    void Click(int pos);
}
