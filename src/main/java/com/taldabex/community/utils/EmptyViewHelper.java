/*
 * Every public factory, however named, goes through build with some slots left empty. drawableId 0
 * means no picture, a null desc means no description line, and a null buttonText means no button.
 * The aliases (create, createRetryEmptyView, createErrorView and the createEmptyView overloads)
 * differ only in which slots they fill, so a change to the look belongs in build. Each call
 * returns a new view, and nothing is cached.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the views shown in place of an empty list or a failed load: an optional picture, a
 * title, an optional description and an optional button, centred in a column.
 */
public class EmptyViewHelper {

    /**
     * Title used when the caller gives none, by createEmptyView(Context) and, through it,
     * create(Context).
     */
    private static final String DEFAULT_TITLE = "暂无数据";

    public static View createEmptyView(Context context) {
        return build(context, 0, DEFAULT_TITLE, null, null, null);
    }

    public static View createEmptyView(Context context, int drawableId, String title) {
        return build(context, drawableId, title, null, null, null);
    }

    public static View createEmptyViewWithImageAndTitle(Context context, int drawableId, String title) {
        // Builds the same view as createEmptyView(context, drawableId, title).
        return build(context, drawableId, title, null, null, null);
    }

    public static View createEmptyViewWithTitleOnly(Context context, String title) {
        return build(context, 0, title, null, null, null);
    }

    public static View createEmptyViewWithTitleAndDescOnly(Context context, String title, String desc) {
        return build(context, 0, title, desc, null, null);
    }

    public static View createEmptyViewWithButton(Context context, int drawableId, String title, String buttonText,
                                                 View.OnClickListener listener) {
        // Never passes a description, so this view holds only a picture, a title and a button.
        return build(context, drawableId, title, null, buttonText, listener);
    }

    public static View create(Context context) {
        return createEmptyView(context);
    }

    public static View create(Context context, int drawableId, String title) {
        return createEmptyViewWithImageAndTitle(context, drawableId, title);
    }

    public static View create(Context context, int drawableId, String title, String buttonText,
                              View.OnClickListener listener) {
        return createEmptyViewWithButton(context, drawableId, title, buttonText, listener);
    }

    public static View createEmptyView(Context context, String title) {
        return createEmptyViewWithTitleOnly(context, title);
    }

    public static View createEmptyView(Context context, String title, String desc) {
        return createEmptyViewWithTitleAndDescOnly(context, title, desc);
    }

    /**
     * Same as createEmptyViewWithButton; the retry action is whatever listener the caller passes.
     */
    public static View createRetryEmptyView(Context context, int drawableId, String title, String buttonText,
                                            View.OnClickListener listener) {
        return createEmptyViewWithButton(context, drawableId, title, buttonText, listener);
    }

    /** The view shown when a page could not load: picture, message and a reload button. */
    public static View createErrorView(Context context, int drawableId, String message, String buttonText,
                                       View.OnClickListener listener) {
        return build(context, drawableId, message, null, buttonText, listener);
    }

    private static View build(Context context, int drawableId, String title, String desc, String buttonText,
                              View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions, with CENTER gravity above, keeps the column in the
        // middle of the space the view is given.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // 0 is never a valid resource id, so it stands for no picture; any other value must name a
        // drawable.
        if (drawableId != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(drawableId);
            layout.addView(image);
        }
        // The title is always added. A null title leaves an empty TextView that still takes its
        // place in the column.
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        // Text sizes are in sp, so they follow the user's font scale: the title is 15 and the
        // description is 13.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        if (desc != null) {
            TextView descView = new TextView(context);
            descView.setText(desc);
            descView.setTextColor(Color.GRAY);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            descView.setGravity(Gravity.CENTER);
            layout.addView(descView);
        }
        // The button appears whenever text is given. With a null listener it is still shown, but a
        // tap runs no action.
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(listener);
            layout.addView(button);
        }
        return layout;
    }
}
