/*
 * A generic RecyclerView adapter that inflates the same layout for every row and builds each row's
 * holder by reflection from the given holder class. setData replaces the whole list and refreshes
 * all rows. Binding gives each holder its item, its position and the current list size.
 */
package com.rallefen.vn.gpsnavigation.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallefen.vn.gpsnavigation.adapter.BaseItemHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T, H extends BaseItemHolder<T>> extends RecyclerView.Adapter<H> {

    private final int layoutId;
    private final Class<H> holderClass;
    private final List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(int layoutId, Class<H> holderClass) {
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    public void setData(List<T> data) {
        items.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // show only after another setData.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            // The holder class needs a public constructor that takes a single View. Any reflection
            // failure is rethrown as IllegalStateException.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.bindData(items.get(position), position, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
