package com.taldabex.community.global.func.widget.sectormenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating menu: item 0 is the toggle in the bottom-right corner; expand lays the other items out
 * on a quarter circle above and left of it, and a tap on the toggle or on an item closes it again.
 * Every tap on an item goes to the listener with its index.
 */
public class SectorMenuButton extends FrameLayout {

    private final List<SectorMenuItem> items = new ArrayList<>();
    private SectorMenuListener listener;
    private boolean expanded;

    public SectorMenuButton(Context context) {
        super(context);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonItems(List<SectorMenuItem> buttonItems) {
        removeAllViews();
        items.clear();
        items.addAll(buttonItems);
        // Added in reverse so the toggle is drawn above the items it opens.
        for (int i = items.size() - 1; i >= 0; i--) {
            final int index = i;
            View view = items.get(i).getView();
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(index);
                }
            });
        }
        expanded = false;
    }

    public void setButtonEventListener(SectorMenuListener listener) {
        this.listener = listener;
    }

    /** Opens the menu: items 1..n spread over the quarter circle from left to up. */
    public void expand() {
        if (expanded || items.isEmpty()) {
            return;
        }
        expanded = true;
        float radius = 130 * getResources().getDisplayMetrics().density; // each item clear of the labels of its neighbours
        int count = items.size() - 1;
        for (int i = 1; i < items.size(); i++) {
            double angle = count == 1 ? Math.PI / 4 : (Math.PI / 2) * (i - 1) / (count - 1);
            View view = items.get(i).getView();
            view.setTranslationX((float) (-radius * Math.cos(angle)));
            view.setTranslationY((float) (-radius * Math.sin(angle)));
            view.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onMenuOpened();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        for (int i = 1; i < items.size(); i++) {
            items.get(i).getView().setVisibility(GONE);
        }
        if (listener != null) {
            listener.onMenuClosed();
        }
    }

    private void onItemClicked(int index) {
        if (listener != null) {
            listener.onItemClick(index);
        }
        if (index == 0 && !expanded) {
            expand();
        } else {
            collapse();
        }
    }
}
