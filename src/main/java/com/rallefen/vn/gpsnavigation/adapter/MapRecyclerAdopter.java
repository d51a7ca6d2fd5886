/*
 * Shows one button per map type name in a RecyclerView. Each bound button stores its row position
 * as a tag and, when tapped, hands that index to the hosting LiveMapActivity's Click method. The
 * adapter's own Click method is therefore not on this path.
 */
package com.rallefen.vn.gpsnavigation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rallefen.vn.gpsnavigation.LiveMapActivity;
import com.rallefen.vn.gpsnavigation.R;
import com.rallefen.vn.gpsnavigation.adapter.holder.ClickInterface;

public class MapRecyclerAdopter extends RecyclerView.Adapter<MapRecyclerAdopter.ViewHolder> implements ClickInterface {

    /**
     * Array order defines the index sent to Click, for example 0 for Normal and 4 for None;
     * getItemCount returns its length, so adding a name adds a button.
     */
    String maps_name[] = {"Normal", "Hybrid", "Sattelite", "Terrain", "None",};

    /**
     * Used to inflate rows and as the click target, so it must be a LiveMapActivity or the cast in
     * the listener throws ClassCastException.
     */
    Context context;

    public MapRecyclerAdopter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_btn_recyclerview, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.btn_map.setText(maps_name[position]);
        // The tag lets the listener read the index from the tapped view, so the third button
        // reports 2.
        holder.btn_map.setTag(position);
        holder.btn_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((LiveMapActivity) context).Click((Integer) view.getTag());
            }

        });

    }

    @Override
    public void Click(int pos) {

    }

    @Override
    public int getItemCount() {
        return maps_name.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Button btn_map;

        public ViewHolder(View itemView) {
            super(itemView);
            // If the layout lacks this id, btn_map is null and binding fails with
            // NullPointerException.
            btn_map = itemView.findViewById(R.id.btn_map_view);
        }
    }
}
