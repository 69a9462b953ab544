/*
 * A RecyclerView whose height can be capped at run time: each measure pass clamps the incoming
 * height spec to an AT_MOST cap once setMaxHeight has given a positive limit.
 */
package com.taldabex.community.global.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    /**
     * Height cap in pixels; the default 0, or any value below 1, leaves measuring untouched.
     */
    private int maxHeight;

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = View.MeasureSpec.getSize(heightSpec);

        int measureSpec = heightSpec;
        // Only a spec at or above the cap is replaced: with cap 400 a spec of 1000 becomes AT_MOST
        // 400, while a spec of 300 is passed on unchanged.
        if (maxHeight > 0 && height >= maxHeight)
            measureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, measureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
