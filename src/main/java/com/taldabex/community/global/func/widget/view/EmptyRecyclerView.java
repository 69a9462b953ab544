/*
 * Shows a separate placeholder view in place of the list whenever the attached adapter reports
 * zero items. An adapter observer is registered in setAdapter and removed when the adapter is
 * swapped; it reruns the same visibility check on every data change, and setAdapter and
 * setEmptyView also run that check immediately.
 */
package com.taldabex.community.global.func.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;


    /**
     * Every change notification, whatever its range, leads to the same full recount in
     * updateEmptyState, so partial updates need no special handling.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            EmptyRecyclerView.this.updateEmptyState();

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            EmptyRecyclerView.this.updateEmptyState();

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            EmptyRecyclerView.this.updateEmptyState();

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            EmptyRecyclerView.this.updateEmptyState();

        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            EmptyRecyclerView.this.updateEmptyState();

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            EmptyRecyclerView.this.updateEmptyState();
        }

    };

    public EmptyRecyclerView(Context context) {
        super(context);

    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an empty view and an adapter are set. After that, exactly one of the
     * two views is visible: for example, 0 items shows the empty view and hides this list, and 3
     * items does the reverse.
     */
    private void updateEmptyState() {
        if ((emptyView != null) && (getAdapter() != null)) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Unregistering first stops the old adapter from driving this view's visibility after it
        // is replaced.
        if (oldAdapter != null) { oldAdapter.unregisterAdapterDataObserver(dataObserver); }
        super.setAdapter(adapter);
        if (adapter != null) { adapter.registerAdapterDataObserver(dataObserver); }

        updateEmptyState();
    }

    /**
     * The parent must already be a ViewGroup when this is called, so call it after this list is
     * attached to its layout; the empty view is then added as a sibling of the list.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        ((ViewGroup) this.getParent()).addView(emptyView);
        updateEmptyState();
    }

}
