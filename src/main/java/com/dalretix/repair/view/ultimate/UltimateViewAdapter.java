/*
 * Places a subclass's items behind an optional header. The item count adds one while
 * customHeaderView is set, and view type 1 marks position 0. onCreateViewHolder wraps the header
 * in an anonymous holder and sends every other type to the subclass's one-argument factory.
 */
package com.dalretix.repair.view.ultimate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView adapter with an optional header view at position 0 (view type 1). */
public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View customHeaderView = null;

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    @Override
    public int getItemCount() {
        // With a header, adapter position p is subclass item p - 1. Example: 3 items plus a header
        // give 4 rows, with item 0 at position 1.
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return customHeaderView != null && position == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new RecyclerView.ViewHolder(customHeaderView) {
        } : onCreateViewHolder(parent);
    }
}
