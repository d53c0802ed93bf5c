/*
 * RecyclerView adapter over ItemsModel entries for the file grid. Each cell is inflated from one
 * layout and bound to the item's selection state and a Glide thumbnail of its file.
 */
package com.milevel.filesneaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milevel.filesneaker.R;
import com.milevel.filesneaker.model.ItemsModel;

import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * One grid cell a file: its thumbnail, and the selected look while the file is selected.
 */
public class ItemsGridAdapter extends BaseListAdapter<ItemsModel> {

    public ItemsGridAdapter(Context context, ArrayList<ItemsModel> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is created. No view references
        // are cached, so the icon is looked up on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemsModel item = items.get(position);
        // The view's selected state drives any selected look in the layout's drawables, so a
        // changed item must be rebound before the change shows.
        holder.itemView.setSelected(item.isSelected());
        ImageView iconImageView = holder.itemView.findViewById(R.id.iconImageView);
        // Glide loads asynchronously and cancels an earlier load on the same ImageView, so a
        // recycled cell does not end up showing another file's image.
        Glide.with(context).load(item.getFile()).into(iconImageView);
    }
}
