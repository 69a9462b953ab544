/*
 * Supplies grid cells for a list of HomeImgListBean images, each with a rounded image and an
 * optional button label split over two lines. The corner rounding depends on the cell's position
 * among the items. With three or more items, every image gets a fixed size computed once in the
 * constructor; with fewer, each keeps the size from its inflated layout. setImgList swaps in a new
 * list and redraws.
 */
package com.taldabex.community.business.home.adapter;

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
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class HomeBoardChildTravelAdapter extends BaseAdapter {

    private List<HomeImgListBean> imgList;
    private Context mContext;
    private LayoutInflater mInflater;
    private RelativeLayout.LayoutParams params;

    public HomeBoardChildTravelAdapter(Context context, List<HomeImgListBean> imgList) {
        this.imgList = imgList;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Worked example: displayWidth 1080 and 30dp = 90px at 3x density give 990; each column is
        // 990 / 3 = 330 wide and 330 * 3 / 4 = 247 high (integer division drops the .5).
        int gridLayoutWidth = GlobleConstant.displayWidth - ScreenUtil.dip2px(context, 30);
        int columnWidth = gridLayoutWidth / 3;
        int columnHeight = columnWidth * 3 / 4;
        // A single LayoutParams instance is shared by every cell that uses the fixed size.
        params = new RelativeLayout.LayoutParams(columnWidth, columnHeight);
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of failing.
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeBoardChildTravelAdapter.ViewHolder holder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.home_adapter_board_child_travel_grid_item, null);
            holder = new HomeBoardChildTravelAdapter.ViewHolder();

            holder.btnNameOneTv = (TextView) convertView.findViewById(R.id.btn_name_one_tv);
            holder.btnNameTwoTv = (TextView) convertView.findViewById(R.id.btn_name_two_tv);
            holder.btnNameLl = (LinearLayout) convertView.findViewById(R.id.btn_name_ll);
            holder.contentImage = (RoundedImageView) convertView.findViewById(R.id.content_image);
            // The size from the layout XML is saved per holder so a recycled cell can go back to
            // it when the list drops below three items.
            holder.originalParams = holder.contentImage.getLayoutParams();

            convertView.setTag(holder);
        } else {
            holder = (HomeBoardChildTravelAdapter.ViewHolder) convertView.getTag();
        }

        HomeImgListBean homeImgListBean = imgList.get(position);
        // Corners are reset to square first because convertView may be a recycled cell that
        // carried another position's rounding.
        holder.contentImage.setCornerRadius(0,0,0,0);

        // The first and last cells each get a radius of 15 on one corner, middle cells stay
        // square, and a lone cell gets both of those corners rounded.
        if (getCount() > 1 ){
            if (position == 0){
                holder.contentImage.setCornerRadius(0,0,15,0);
            }else if (position == getCount()-1){
                holder.contentImage.setCornerRadius(0,0,0,15);
            }else{
                holder.contentImage.setCornerRadius(0,0,0,0);
            }
        }else{
            holder.contentImage.setCornerRadius(0,0,15,15);
        }


        // Three or more items use the fixed column size; fewer restore the layout's own params so
        // a recycled cell does not keep the fixed size.
        if (getCount() >= 3){
            holder.contentImage.setLayoutParams(params);
            //加载图片
            ImageLoader.getInstance().displayImage(homeImgListBean.getImageUrl(), holder.contentImage);
        }else{
            holder.contentImage.setLayoutParams(holder.originalParams);
            ImageLoader.getInstance().displayImage(homeImgListBean.getImageUrl(), holder.contentImage);
        }


        if (TextUtils.isEmpty(homeImgListBean.getBtnName())){
            holder.btnNameLl.setVisibility(View.GONE);
        }else{
            holder.btnNameLl.setVisibility(View.VISIBLE);
            // Names of four or more characters are split two and two, e.g. "ABCDE" shows "AB" over
            // "CD" and drops the rest; shorter names sit on the first line and the second line is
            // hidden.
            if (homeImgListBean.getBtnName().length() >= 4){
                holder.btnNameTwoTv.setVisibility(View.VISIBLE);
                holder.btnNameOneTv.setText(homeImgListBean.getBtnName().substring(0,2));
                holder.btnNameTwoTv.setText(homeImgListBean.getBtnName().substring(2,4));
            }else {
                holder.btnNameOneTv.setText(homeImgListBean.getBtnName());
                holder.btnNameTwoTv.setVisibility(View.GONE);
            }
        }

        return convertView;//返回视图对象
    }


    public void setImgList(List<HomeImgListBean> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    /**
     * Cached in each cell's tag so getView skips findViewById when a cell is recycled.
     */
    public static class ViewHolder {
        //共有的成员变量
        public RoundedImageView contentImage;

        public TextView btnNameOneTv;
        public TextView btnNameTwoTv;
        public LinearLayout btnNameLl;
        public ViewGroup.LayoutParams originalParams;

    }
}
