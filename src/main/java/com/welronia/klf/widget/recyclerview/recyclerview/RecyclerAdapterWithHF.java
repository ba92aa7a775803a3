/*
 * Keeps the header and footer views in two lists around one wrapped adapter, and the observer
 * registered in the constructor makes the wrapped adapter's own notifications reach the
 * RecyclerView through this one. getItemViewType turns a header or footer index into a negative
 * view type, and onCreateViewHolder turns it back to pick the stored view. The HFViewHolder type
 * then tells onBindViewHolder which rows belong to the wrapped adapter. Every wrapped position is
 * offset by the current header count, both in notifications and in binding.
 */
package com.welronia.klf.widget.recyclerview.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部和尾部的Adapter
 * Wraps another adapter and shows header views before and footer views after its items. Changes
 * the wrapped adapter reports are passed on with the positions moved past the headers.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i has view type TYPE_HEADER - i and footer i TYPE_FOOTER - i, far below the small
     * non-negative types adapters usually use.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private RecyclerView.Adapter mAdapter;
    private List<View> mHeaders = new ArrayList<>();
    private List<View> mFooters = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // The observer outlives any single call, so the header count is read at each notification,
        // not when the adapter is built.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only reports moves of a single item.
                notifyItemMoved(fromPosition + getHeadSize(), toPosition + getHeadSize());
            }
        });
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        // The header was appended already, so its position is the new last header index, just
        // before the first wrapped item.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void addFooter(View view) {
        mFooters.add(view);
        // getItemCount already includes the new footer, so the last position is the one just
        // inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    private int getHeadSize() {
        return mHeaders.size();
    }

    /**
     * Headers, then the wrapped adapter's items, then footers.
     */
    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 10 items and 3 footers: position 1 gives -1001, and position 13
        // gives inner position 11, footer index 1, so -2001.
        if (position < mHeaders.size()) {
            return TYPE_HEADER - position;
        }
        int innerPosition = position - mHeaders.size();
        if (innerPosition < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(innerPosition);
        }
        return TYPE_FOOTER - (innerPosition - mAdapter.getItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The reverse of getItemViewType: -1001 gives header index 1, and -2001 passes the footer
        // bound (-2001 > -2003 with 3 footers) and gives footer index 1.
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new HFViewHolder(mHeaders.get(TYPE_HEADER - viewType));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - mFooters.size()) {
            return new HFViewHolder(mFooters.get(TYPE_FOOTER - viewType));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows show the caller's own views as they are, so there is nothing to
        // bind.
        if (holder instanceof HFViewHolder) {
            return;
        }
        // With 2 headers, position 5 is the wrapped adapter's item 3.
        mAdapter.onBindViewHolder(holder, position - mHeaders.size());
    }

    /**
     * Marks rows that hold a header or footer view, so binding can tell them from the wrapped
     * adapter's holders.
     */
    private static class HFViewHolder extends RecyclerView.ViewHolder {

        HFViewHolder(View itemView) {
            super(itemView);
        }
    }
}
