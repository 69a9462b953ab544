/*
 * Binds each cart entry to a list row with a selection checkbox, image, name, price, spec text,
 * quantity and a promotion tab strip, and turns taps into calls on the SelectedChangedListener
 * supplied by the owner. Selection and tab-expanded state live in two Boolean lists passed in by
 * the caller and indexed by the same position as the cart list, so all three lists must cover the
 * same positions. Checkbox, quantity dialog, plus, minus and long-press only report the wanted
 * change through the listener; the tab arrow is the one control that changes shared state itself
 * before redrawing. Quantity is held to the bean's surplus buy number, and a surplus of -1 skips
 * that check.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineCartInfoActivity.SelectedChangedListener;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.fragment.MineGoodsCountDialogFragment;
import com.taldabex.community.business.mine.home.fragment.MineGoodsCountDialogFragment.OnCountChangedListener;
import com.taldabex.community.business.mine.home.presenter.MineCartPersentner;
import com.taldabex.community.business.shop.weight.GoodsTabLayout;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class MineCartListViewAdpter extends BaseAdapter<MineGoodsCartBean> {

    private LayoutInflater mInflater;
    private SelectedChangedListener selectedChangedListener;
    /**
     * Per-position selected flags owned by the caller; this adapter only reads them to pick the
     * checkbox image.
     */
    private List<Boolean> cartSelectedList;
    /**
     * Per-position expanded flags for the promotion tabs; TabClickListener flips them and getView
     * reads them.
     */
    private List<Boolean> TabOpened;
    /**
     * Used to show the quantity dialog from inside a row.
     */
    private FragmentManager fragmentManager;

    /**
     * The lists are stored as given, so changes the caller makes to them appear on the next
     * redraw.
     */
    public MineCartListViewAdpter(Activity ctx, FragmentManager fragmentManager, List<MineGoodsCartBean> cartInfoList, List<Boolean> cartSelectedList, List<Boolean> TabOpened, SelectedChangedListener selectedChangedListener) {
        super(ctx, cartInfoList);
        this.fragmentManager = fragmentManager;
        this.cartSelectedList = cartSelectedList;
        this.TabOpened = TabOpened;
        mInflater = LayoutInflater.from(ctx);
        this.selectedChangedListener = selectedChangedListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_cart_list_item, null);
            holder = new ViewHolder();
            holder.cartItemCb = (ImageView) convertView.findViewById(R.id.cart_item_checkbox);
            holder.goodsPic = (RoundedImageView) convertView.findViewById(R.id.goods_img);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsMarkName = (TextView) convertView.findViewById(R.id.goods_markname);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goodsSpecification = (TextView) convertView.findViewById(R.id.goods_specification);
            holder.goodsCount = (TextView) convertView.findViewById(R.id.goods_count);
            holder.decBtn = (Button) convertView.findViewById(R.id.count_dec);
            holder.addBtn = (Button) convertView.findViewById(R.id.count_add);
            holder.goodsTabLayout = (GoodsTabLayout) convertView.findViewById(R.id.goods_tablayout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // cartSelectedList needs an entry for every position in mList, or this lookup fails.
        if(cartSelectedList.get(position)){
            holder.cartItemCb.setImageResource(R.drawable.shop_checkbox_cart_selected);
        }else{
            holder.cartItemCb.setImageResource(R.drawable.shop_checkbox_cart_unselected);
        }

        holder.cartItemCb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Asks for the inverted state; the image changes only after the owner updates
                // cartSelectedList and the list is redrawn.
                selectedChangedListener.onSelectedChange(position, !cartSelectedList.get(position));
            }
        });

        final MineGoodsCartBean mineGoodsCartBean = mList.get(position);

        // Only the first image URL is used. The image is cleared when the list is null or empty.
        if(null != mineGoodsCartBean.getSkuImgUrl() && mineGoodsCartBean.getSkuImgUrl().size() > 0){
            
            Glide.with(mContext).load(mList.get(position).getSkuImgUrl().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.goodsPic);
        }else{
            Glide.with(mContext).load((String)null).into(holder.goodsPic);
        }

        holder.goodsPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads mList at click time with the position captured when the row was bound.
                PageHelper.start2GoodsDetail(mContext, mList.get(position).getSkuId(), true);
            }
        });

        holder.goodsName.setText(mineGoodsCartBean.getGoodsName());
        holder.goodsPrice.setText(mineGoodsCartBean.getPrice());

        // Example: buyNum 5 and surplus 3 show 3 and report 3 to the listener so the stored
        // quantity follows the limit; buyNum 2 shows 2; surplus -1 always shows buyNum.
        if(mineGoodsCartBean.getSurplusBuyNum() != -1){
            if(mineGoodsCartBean.getBuyNum() > mineGoodsCartBean.getSurplusBuyNum()){
                holder.goodsCount.setText(mineGoodsCartBean.getSurplusBuyNum() + "");
                // This report happens during binding, so it repeats on every redraw while buyNum
                // stays above the limit.
                selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), mineGoodsCartBean.getSurplusBuyNum(), position);
            }else{
                holder.goodsCount.setText(mineGoodsCartBean.getBuyNum() + "");
            }
        }else{
            holder.goodsCount.setText(mineGoodsCartBean.getBuyNum() + "");
        }

        // A null or empty marking name hides the label, so a recycled row does not keep a previous
        // item's label.
        if(null != mineGoodsCartBean.getMarkingName() && !mineGoodsCartBean.getMarkingName().equals("")){
            holder.goodsMarkName.setVisibility(View.VISIBLE);
            holder.goodsMarkName.setText(mineGoodsCartBean.getMarkingName());
        }else{
            holder.goodsMarkName.setVisibility(View.GONE);
        }
        // Example: spec values "Red" and "XL" build "Red/XL/", which becomes "Red/XL" once the
        // trailing slash is removed below.
        StringBuffer stringBuffer = new StringBuffer();
        for(String speInfo : mineGoodsCartBean.getSpeInfo()){
            stringBuffer.append(speInfo);
            stringBuffer.append("/");
        }

        //移除最后一个/
        if(stringBuffer.length() > 0){
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            holder.goodsSpecification.setText("规格:" + stringBuffer.toString());
        }else{
            holder.goodsSpecification.setText("");
        }
        // Final copy so the anonymous listeners below can reach this row's views.
        final ViewHolder holder1 = holder;
        holder.goodsCount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog starts from the current buy count and receives the surplus limit.
                MineGoodsCountDialogFragment mineGoodsCountDialogFragment = MineGoodsCountDialogFragment.newInstance(mineGoodsCartBean.getBuyNum(),mineGoodsCartBean.getSurplusBuyNum());
                mineGoodsCountDialogFragment.setOnCountChangedListener(new OnCountChangedListener() {

                    @Override
                    public void onChanged(String count) {
                        // Re-enables plus in case an earlier over-limit press left it disabled,
                        // since the new count may be back under the limit.
                        if(!holder1.addBtn.isEnabled()){
                            holder1.addBtn.setEnabled(true);
                        }
                        // The dialog's count string is parsed as an integer and reported; this
                        // adapter does not change buyNum itself.
                        selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), Integer.valueOf(count), position);
                    }
                });
                mineGoodsCountDialogFragment.show(fragmentManager, "dialog");
            }
        });

        // The promotion list is pushed on every bind; the expanded flag only matters when there is
        // more than one promotion.
        holder.goodsTabLayout.setData(mineGoodsCartBean.getGoodsPromotionList());
        // A new TabClickListener per bind keeps the arrow tied to this row's current position.
        holder.goodsTabLayout.getArrowView().setOnClickListener(new TabClickListener(position));

        // With zero or one promotion the TabOpened entry is ignored and the layout is left as
        // setData made it.
        if(null != mineGoodsCartBean.getGoodsPromotionList() && mineGoodsCartBean.getGoodsPromotionList().size() > 1){
            if(TabOpened.get(position)){
                holder.goodsTabLayout.expand();
            }else{
                holder.goodsTabLayout.collapse();
            }
        }

        holder.addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: buyNum 2 and surplus 3 report 3; buyNum 3 and surplus 3 call
                // goodsSurplusEnable(4, 3, addBtn) instead of reporting.
                Integer count = mineGoodsCartBean.getBuyNum();
                if(mineGoodsCartBean.getSurplusBuyNum() != -1){
                    if(mineGoodsCartBean.getBuyNum() < mineGoodsCartBean.getSurplusBuyNum()){
                        selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), count + 1, position);
                    }else{
                        MineCartPersentner.getInstance(mContext).goodsSurplusEnable(count + 1,mineGoodsCartBean.getSurplusBuyNum(), holder1.addBtn);
                    }
                }else{
                    selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), count + 1, position);
                }

            }
        });

        holder.decBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = mineGoodsCartBean.getBuyNum();

                // Any decrement moves the count away from the limit, so plus is enabled again.
                if(!holder1.addBtn.isEnabled()){
                    holder1.addBtn.setEnabled(true);
                }

                // At count 1 the minus press asks to delete the entry instead of reporting 0.
                if(count > 1){
                    selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), count - 1, position);
                }else{
                    selectedChangedListener.onSelectedDelete(position);
                }
            }
        });

        // Returning true consumes the long press, so no click is delivered after it.
        convertView.setOnLongClickListener(new OnLongClickListener() {       //长按删除

            @Override
            public boolean onLongClick(View v) {
                selectedChangedListener.onSelectedDelete(position);
                return true;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView goodsMarkName;
        public ImageView cartItemCb;
        public RoundedImageView goodsPic;
        public TextView goodsName;
        public TextView goodsSpecification;
        public TextView goodsPrice;
        public TextView goodsCount;
        public Button decBtn;
        public Button addBtn;
        public GoodsTabLayout goodsTabLayout;
    }
    
    /**
     * Flips this row's expanded flag and redraws the whole list, so the expand or collapse itself
     * happens in getView.
     */
    private class TabClickListener implements OnClickListener{

        private int position;

        public TabClickListener(int position)
        {
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            if(TabOpened.get(position)){
                TabOpened.set(position, false);
            }else{
                TabOpened.set(position, true);
            }
            // Rebinding all rows applies the new TabOpened value through the expand/collapse
            // branch above.
            notifyDataSetChanged();
        }
    }
}
