/*
 * Wraps a full-screen PopupWindow that holds a three-column grid of type cells over a background
 * view. Picking a cell passes its index to the TypeGridPopupListener and then dismisses the
 * window. Tapping the background or touching outside the window also dismisses it, and every
 * dismissal is reported through onDismiss. The content view has to be built before the window,
 * because the window is created around it.
 */
package com.taldabex.community.global.func.widget.typebar;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;

public class TypeGridPopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private View contentView;
    private TypeGridPopupListener listener;
    private TypeGridAdapter adapter;

    public TypeGridPopup(Context context, TypeGridAdapter adapter, TypeGridPopupListener listener) {
        this.listener = listener;
        this.adapter = adapter;
        // The order matters: createPopupWindow passes contentView to the PopupWindow, so it must
        // already be inflated.
        createContentView(context);
        createPopupWindow(context);
    }

    public static TypeGridPopup create(Context context, TypeGridAdapter adapter, TypeGridPopupListener listener) {
        return new TypeGridPopup(context, adapter, listener);
    }

    private void createPopupWindow(Context context) {
        if (popupWindow == null) {
            // Made focusable and outside-touchable, so it takes input and can be dismissed by
            // touches outside it. Its own listener hears every dismissal.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_mask));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
        }
    }

    private View backgroundView;

    private RecyclerView gridRecyclerView;

    private void createContentView(Context context) {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.type_bar_select_view, null);
            backgroundView = contentView.findViewById(R.id.type_action_bg);
            gridRecyclerView = (RecyclerView) contentView.findViewById(R.id.type_grid);
            gridRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // The adapter may be null here; setAdapter can attach one later and install the click
            // listener at that time.
            if (adapter != null) {
                gridRecyclerView.setAdapter(adapter);
                bindAdapterListener();
            }
            backgroundView.setOnClickListener(this);
        }
    }

    private void bindAdapterListener() {
        if (adapter != null) {
            adapter.setOnItemClickListener(new TypeGridAdapter.OnTypeGridItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The selection is reported before dismissing, so listeners get onItemSelected
                    // first and onDismiss second.
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    public void selectItem(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }

    /**
     * Replaces the grid's adapter and installs the item listener on the new one. A null adapter
     * leaves the grid with no adapter and no listener.
     */
    public void setAdapter(TypeGridAdapter adapter) {
        this.adapter = adapter;
        if (gridRecyclerView != null) {
            gridRecyclerView.setAdapter(adapter);
        }
        bindAdapterListener();
    }

    public void show(View anchorView) {
        // On Android N and later, the height is first cut to the screen space below the anchor.
        // For example, a 2000 px screen with the anchor's bottom at 300 gives a 1700 px popup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchorView);
        } else {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(anchorView);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the background view is registered with this handler, so this case is the only one
        // that can occur.
        switch (v.getId()) {
            case R.id.type_action_bg:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface TypeGridPopupListener {
        void onItemSelected(int position);
        void onDismiss();
    }
}
