/*
 * A base view holder that keeps the item last bound to it in mObject, for subclasses that extend
 * bindData.
 */
package com.rallefen.vn.gpsnavigation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseItemHolder<T> extends RecyclerView.ViewHolder {

    protected T mObject;

    public BaseItemHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T value, int position, int size) {
        mObject = value;
    }
}
