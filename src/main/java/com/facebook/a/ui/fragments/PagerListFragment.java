/*
 * Base class for list tabs. It builds a RecyclerView of two-line rows, and subclasses supply only
 * the row count and the binding. A subclass must answer getRowCount and bindRow from its own data,
 * and call notifyDataSetChanged when that data changes.
 */
package com.facebook.a.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.sdk.base.BaseViewPagerFragment;

/**
 * A tab of the detail screen that lists rows of two lines.
 */
public abstract class PagerListFragment extends BaseViewPagerFragment {
    /**
     * Created once per fragment instance. Each new view gets this same adapter, so the adapter
     * outlives view recreation.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // simple_list_item_2 provides the text1 and text2 views that onBindViewHolder looks
            // up. Passing false lets RecyclerView attach the row itself.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Looks up both text views on every bind rather than caching them in the holder.
            bindRow(position, holder.itemView, holder.itemView.findViewById(android.R.id.text1), holder.itemView.findViewById(android.R.id.text2));
        }

        @Override
        public int getItemCount() {
            // Asks the subclass on every call, so the count is never cached.
            return getRowCount();
        }
    };

    protected abstract int getRowCount();

    protected abstract void bindRow(int position, View row, TextView line1, TextView line2);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Makes the adapter rebind every row from getRowCount and bindRow.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
