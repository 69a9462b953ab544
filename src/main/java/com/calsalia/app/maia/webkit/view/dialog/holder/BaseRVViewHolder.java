/*
 * Wraps one item view and finds its child views by id, caching each one in a SparseArray so later
 * binds skip findViewById. Every setter helper goes through getView. The text and text color
 * setters act only when the found view is a TextView, and setVisible skips an id with no view.
 * setImageResource and setBackgroundColor use the found view directly.
 */
package com.calsalia.app.maia.webkit.view.dialog.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerViewAdapter的View
 *
 */
public class BaseRVViewHolder extends RecyclerView.z {

    /**
     * A lookup that finds nothing stores null, so that id is searched again on its next lookup.
     */
    private SparseArray<View> viewArray = new SparseArray<>();

    public BaseRVViewHolder(View itemView) {
        super(itemView);
    }

    public BaseRVViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // Inflates with attachToRoot false so the RecyclerView attaches the item view itself,
        // while parent still supplies the layout params.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    /**
     * The unchecked cast is erased at runtime, so a wrong view type only fails with a
     * ClassCastException where the caller uses the result.
     */
    public <T extends View> T getView(@IdRes int id) {
        View view = viewArray.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewArray.put(id, view);
        }
        return (T) view;
    }

    public void setText(@IdRes int id, @StringRes int text) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setText(@IdRes int id, CharSequence text) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setImageResource(@IdRes int id, @DrawableRes int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    public void setVisible(@IdRes int id, boolean visible) {
        View view = getView(id);
        if (view != null) {
            // Hidden views use GONE rather than INVISIBLE, so they also give up their layout
            // space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackgroundColor(@IdRes int id, @ColorInt int color) {
        getView(id).setBackgroundColor(color);
    }

    public void setTextColor(@IdRes int id, @ColorInt int color) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

}
