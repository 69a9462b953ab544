/*
 * Builds one child view per adapter item and wires each view's click so that it first updates the
 * tag's selection and then calls the tag click listener. The selection is a set of positions kept
 * in insertion order, so its first element is always the oldest selection, and that element is the
 * one dropped when the limit is reached. setAdapter and the adapter's change callback both clear
 * the selection and rebuild every child. setAdapter must run before any rebuild, because
 * changeAdapter reads the adapter field.
 */
package com.selvevio.uicomp.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. A click on a tag goes to the
 * OnTagClickListener; when a selection count is set, a click also toggles the tag's selected
 * state, dropping the oldest selection once the count is reached (-1: no selection).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Zero or below turns off toggling in toggleSelection. Only values of zero or more trim the
     * set in setMaxSelectCount.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        // Drops selections from the oldest first until the set fits. For example, a count of 2
        // with {3, 1, 5} removes 3 and leaves {1, 5}. A count of 0 empties the set.
        while (maxSelectCount >= 0 && selected.size() > maxSelectCount) {
            Integer first = selected.iterator().next();
            selected.remove(first);
            if (first < getChildCount()) getChildAt(first).setSelected(false);
        }
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        // Stored positions refer to the old views, so they are cleared before the rebuild.
        selected.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        selected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every child is replaced, so the selected state shown on the old views is lost along with
        // them.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(position, tagView);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void toggleSelection(int position, View tagView) {
        if (maxSelectCount <= 0) return;
        // A remove that succeeds means the tag was already selected, so a second click deselects
        // it.
        if (selected.remove(position)) {
            tagView.setSelected(false);
            return;
        }
        // With a limit of 2 and {4, 1}, clicking 7 evicts 4 and its view, which leaves {1, 7}.
        if (selected.size() >= maxSelectCount) {
            Integer oldest = selected.iterator().next();
            selected.remove(oldest);
            getChildAt(oldest).setSelected(false);
        }
        selected.add(position);
        tagView.setSelected(true);
    }
}
