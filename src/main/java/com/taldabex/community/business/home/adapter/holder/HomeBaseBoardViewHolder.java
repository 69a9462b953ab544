/*
 * Base holder for home board rows; subclasses override bind and cast the shared HomeBoardBaseBean
 * to their own board type.
 */
package com.taldabex.community.business.home.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;

public class HomeBaseBoardViewHolder extends RecyclerView.ViewHolder {


    public HomeBaseBoardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing by default, so a subclass that does not override it leaves its layout unfilled.
     */
    public void bind(HomeBoardBaseBean bean) {

    }
}
