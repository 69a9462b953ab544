/*
 * Lists the wares of an order, each with a three-way rating, and keeps the chosen ratings in
 * rateList with one MineShopOrderEvaluateRateBean per ware. Ratings are 0 for good, 1 for general
 * and 2 for bad, with -1 before any choice. Binding a row restores its radio selection from
 * rateList, and each change writes back to rateList and then calls the OnRateChangeListener. The
 * caller reads the results through getRateList.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineShopOrderEvaluateActivity;
import com.taldabex.community.business.mine.home.bean.MineShopOrderEvaluateRateBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineShopOrderEvaluatesListViewAdpter extends BaseAdapter<MineShopOrderSubBean>{
    private List<MineShopOrderEvaluateRateBean> rateList = new ArrayList<MineShopOrderEvaluateRateBean>();
    private MineShopOrderEvaluateActivity.OnRateChangeListener rateListener;

    /**
     * Returns the adapter's own list, so the caller sees every rating written after this call.
     */
    public List<MineShopOrderEvaluateRateBean> getRateList(){
        return rateList;
    }

    public MineShopOrderEvaluatesListViewAdpter(
        Context ctx, List<MineShopOrderSubBean> list,MineShopOrderEvaluateActivity.OnRateChangeListener rateListener){
        super(ctx, list);

        // -1 marks a ware that has not been rated yet
        for(MineShopOrderSubBean mineShopOrderSubBean : list){
            MineShopOrderEvaluateRateBean rateBean = new MineShopOrderEvaluateRateBean();
            rateBean.setWareId(mineShopOrderSubBean.getWareId());
            rateBean.setRate(-1);
            rateList.add(rateBean);
        }
        this.rateListener =rateListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(
                R.layout.mine_adapter_shop_order_evaluate_goods_list_item, null);
            holder = new ViewHolder();
            holder.goodsImg = (RoundedImageView)convertView.findViewById(R.id.goods_img);
            holder.goodsName = (TextView)convertView.findViewById(R.id.goods_name);
            holder.goodsDesc = (TextView)convertView.findViewById(R.id.goods_desc);
            holder.evaluateRg = (RadioGroup)convertView.findViewById(R.id.evaluate_rg);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        MineShopOrderSubBean item = mList.get(position);
        // The first SKU image is shown; a null or empty image list clears the image.
        if(item.getSkuImgUrl() != null && item.getSkuImgUrl().size() > 0){
            ImageManager.displayImage(mContext, item.getSkuImgUrl().get(0), holder.goodsImg);
        }else{
            holder.goodsImg.setImageDrawable(null);
        }
        holder.goodsName.setText(item.getGoodsName());
        holder.goodsDesc.setText(item.getGoodsDesc());
        // Worked: a fresh ware at position 2 reads -1. The group is cleared, the new listener is
        // attached, and the closing check of the good button sets rateList[2] to 0 and calls
        // onRateChanged.
        int rate = rateList.get(position).getRate();
        // The old listener captured the position this view was last bound to. Removing it first
        // keeps check() and clearCheck() from writing this row's rating into another position's
        // slot.
        holder.evaluateRg.setOnCheckedChangeListener(null);
        if(rate == 1){
            holder.evaluateRg.check(R.id.evaluate_general_rb);
        }else if(rate == 2){
            holder.evaluateRg.check(R.id.evaluate_bad_rb);
        }else if(rate == 0){
            holder.evaluateRg.check(R.id.evaluate_good_rb);
        }else{
            holder.evaluateRg.clearCheck();
        }
        holder.evaluateRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup radioGroup,int i){
                // Maps each radio id back to its rating value. Any other id, such as -1 after the
                // group is cleared, leaves rateList unchanged, but the listener is still called.
                switch(i){
                case R.id.evaluate_general_rb:
                    rateList.get(position).setRate(1);
                    break;
                case R.id.evaluate_good_rb:
                    rateList.get(position).setRate(0);
                    break;
                case R.id.evaluate_bad_rb:
                    rateList.get(position).setRate(2);
                    break;
                }
                // Called after rateList is updated, so the listener can read the new rating
                // through getRateList.
                if(rateListener!=null)
                    rateListener.onRateChanged();
            }
        });
        // An unrated ware defaults to good. The listener is set before this call, so check()
        // records rate 0 for this position.
        if(rate == -1)
            holder.evaluateRg.check(R.id.evaluate_good_rb);
        return convertView;
    }

    private class ViewHolder{
        public RoundedImageView goodsImg;
        public TextView goodsName;
        public TextView goodsDesc;
        public RadioGroup evaluateRg;
    }
}
