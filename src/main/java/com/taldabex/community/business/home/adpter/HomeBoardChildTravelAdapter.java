/*
 * Supplies the cells of a horizontal image-and-text list, each showing one HomeImgListBean's image
 * plus an optional label split over two text views. The constructor precomputes a fixed 3:4 layout
 * that is used only when the list holds three or more items. getView switches between that layout
 * and the image's inflated layout parameters, which the ViewHolder records once when the cell is
 * first inflated. Corner rounding depends on the cell's position and the item count. setImgList
 * swaps the list and redraws, so getView always reads the current list.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeImgListBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.utils.AppUtil;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

/**
 * 版面子项 -- 横向图文列表adapter
 */
public class HomeBoardChildTravelAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<HomeImgListBean> imgList;
    private RelativeLayout.LayoutParams params;


    public HomeBoardChildTravelAdapter(Context context,
            List<HomeImgListBean> imgList) {
        this.imgList = imgList;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Width left for three images: the screen width from GlobleConstant less 30dp of margins,
        // converted to pixels for this device.
        int imgWidth = GlobleConstant.displayWidth - AppUtil.dip2px(context, 30);
        int width = imgWidth / 3;
        // Each cell takes a third of that width, with height three quarters of the width. For
        // example, a 1080px screen at density 3 loses 90px, leaving 990; width is 990/3 = 330 and
        // height is 330*3/4 = 247 after integer division.
        int height = (width * 3) / 4;
        params = new RelativeLayout.LayoutParams(width, height);

    }

    @Override
    public int getCount() {
        // A null list counts as empty here.
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.home_adapter_board_child_travel_grid_item, null);
            holder = new ViewHolder();
            holder.btnNameOneTv = (TextView) convertView
                    .findViewById(R.id.btn_name_one_tv);
            holder.btnNameTwoTv = (TextView) convertView
                    .findViewById(R.id.btn_name_two_tv);
            holder.btnNameLl = (LinearLayout) convertView.findViewById(R.id.btn_name_ll);
            holder.contentImage = (RoundedImageView) convertView
                    .findViewById(R.id.content_image);
            // Captured before this cell's image ever gets the fixed params, so a reused cell can
            // later return to its inflated size.
            holder.originalParams = holder.contentImage.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeImgListBean homeImgListBean = imgList.get(position);

        // 设置圆角
        holder.contentImage.setCornerRadius(0, 0, 0, 0);
        // Every branch sets all four radii because cells are recycled; a cell that was once first
        // or last would otherwise keep its rounding. With several items, the first and last cells
        // each get a radius of 15 on a different corner and the middle cells get none; a single
        // item gets two rounded corners.
        if (getCount() > 1) {
            if (position == 0) {
                holder.contentImage.setCornerRadius(0, 0, 15, 0);
            } else if (position == getCount() - 1) {
                holder.contentImage.setCornerRadius(0, 0, 0, 15);
            } else {
                holder.contentImage.setCornerRadius(0, 0, 0, 0);
            }
        } else {
            holder.contentImage.setCornerRadius(0, 0, 15, 15);
        }
        if (getCount() >= 3) {//大于等于3个时，则使用3:4的快图，否则使用原图
            holder.contentImage
                    .setLayoutParams(params);
            ImageLoader.getInstance().displayImage(
                    homeImgListBean.getImageUrl(), holder.contentImage);
        } else {
            // Restoring the saved params undoes the fixed size that a recycled cell may still
            // carry from a time when the list had three or more items.
            holder.contentImage.setLayoutParams(holder.originalParams);
            ImageLoader.getInstance().displayImage(
                    homeImgListBean.getImageUrl(), holder.contentImage);
        }


        // An empty or null label hides the whole label container; otherwise both text views are
        // set again, since a recycled cell may hold an older label.
        if (TextUtils.isEmpty(homeImgListBean.getBtnName())) {
            holder.btnNameLl.setVisibility(View.GONE);
        } else {
            holder.btnNameLl.setVisibility(View.VISIBLE);
            // Labels of four or more characters are split, with characters 0–1 in the first view
            // and 2–3 in the second, and anything after the fourth dropped; "ABCDE" shows "AB" and
            // "CD". Shorter labels sit whole in the first view and the second view is hidden.
            if (homeImgListBean.getBtnName().length() >= 4) {
                holder.btnNameTwoTv.setVisibility(View.VISIBLE);
                holder.btnNameOneTv.setText(homeImgListBean.getBtnName().substring(0, 2));
                holder.btnNameTwoTv.setText(homeImgListBean.getBtnName().substring(2, 4));
            } else {
                holder.btnNameOneTv.setText(homeImgListBean.getBtnName());
                holder.btnNameTwoTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Attached to each inflated cell via setTag, so findViewById runs only at inflation;
     * originalParams belongs to the cell, not to any item.
     */
    public static class ViewHolder {
        public RoundedImageView contentImage;
        public LinearLayout btnNameLl;
        public TextView btnNameOneTv;
        public TextView btnNameTwoTv;
        public ViewGroup.LayoutParams originalParams;

    }

    /**
     * Replaces the list held by reference and asks the attached view to rebind all cells.
     */
    public void setImgList(List<HomeImgListBean> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }

}
