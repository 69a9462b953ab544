package com.taldabex.community.global.func.widget.filterlist;

import android.content.Context;
import android.util.AttributeSet;

import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;

/**
 * The index bar of the project list: the names of its section entries.
 */
public class ProjectIndexBarView extends IndexBarView {

    public ProjectIndexBarView(Context context) {
        super(context);
    }

    public ProjectIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String labelOf(Object item) {
        return ((BrickProjectBean) item).getName();
    }
}
