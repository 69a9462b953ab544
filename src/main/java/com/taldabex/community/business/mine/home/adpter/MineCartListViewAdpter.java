/*
 * Binds each shopping-cart entry to a list row that shows a selection icon, picture, name, price,
 * marking label, specification summary, quantity with add and subtract buttons, and a promotion
 * tab strip. Selection and promotion-expanded state live in two Boolean lists that run in parallel
 * to the item list and are indexed by row position. Selection, quantity and delete requests are
 * not applied here but reported to the SelectedChangedListener. The row only changes once the data
 * is updated and getView runs again. The promotion arrow is the exception: it flips TabOpened
 * itself and refreshes the list.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineCartInfoActivity;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.fragment.MineGoodsCountDialogFragment;
import com.taldabex.community.business.mine.home.presenter.MineCartPersentner;
import com.taldabex.community.business.shop.view.GoodsTabLayout;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

public class MineCartListViewAdpter extends QdBaseAdapter<MineGoodsCartBean>
{
    private LayoutInflater mInflater;
    
    /**
     * Both lists are read with get(position), so each must hold at least as many entries as the
     * item list; TabOpened records whether a row's promotion tabs are expanded.
     */
    private List<Boolean> cartSelectedList,TabOpened;
    
    /**
     * Receives every selection toggle, quantity change and delete request; the adapter never edits
     * cartSelectedList or the item beans itself.
     */
    private MineCartInfoActivity.SelectedChangedListener selectedChangedListener;    
    
    private FragmentManager fragmentManager;

    /**
     * ctx goes to the base adapter, which supplies the inherited mList and mContext used below,
     * and to the inflater; fragmentManager hosts the quantity dialog.
     */
    public MineCartListViewAdpter(Activity ctx,FragmentManager fragmentManager,List<MineGoodsCartBean> cartInfoList,List<Boolean> cartSelectedList,List<Boolean> TabOpened,MineCartInfoActivity.SelectedChangedListener selectedChangedListener)
    {
        super(ctx, cartInfoList);
        this.fragmentManager = fragmentManager;
        this.cartSelectedList= cartSelectedList;
        this.TabOpened = TabOpened;
        mInflater = LayoutInflater.from(ctx);
        this.selectedChangedListener = selectedChangedListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder is stored as the
        // view's tag so later calls skip the findViewById lookups.
        if (convertView == null)
        {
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
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every property is set again on each call, because a recycled row still shows whatever
        // item it displayed before.
        if(cartSelectedList.get(position))
        {
            holder.cartItemCb.setImageResource(R.drawable.shop_checkbox_cart_selected);
        }
        else
        {
            holder.cartItemCb.setImageResource(R.drawable.shop_checkbox_cart_unselected);
        }
        holder.cartItemCb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Reports the inverted current value, e.g. a selected row sends false; the icon
                // only changes after the list is updated and the row is rebound.
                selectedChangedListener.onSelectedChange(position, !cartSelectedList.get(position));
            }
        });
        final MineGoodsCartBean mineGoodsCartBean = mList.get(position);
        // Only the first image URL is used; with a null or empty list the pending Glide load is
        // cleared and the image emptied, so a recycled row cannot keep the previous item's
        // picture.
        if(mineGoodsCartBean.getSkuImgUrl() != null && mineGoodsCartBean.getSkuImgUrl().size() > 0)
        {         
            
        		Glide.with(mContext)
                .load(mList.get(position).getSkuImgUrl().get(0))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.goodsPic);
        }
        else
        {
            Glide.with(mContext).clear(holder.goodsPic);
            holder.goodsPic.setImageDrawable(null);
        }
        holder.goodsPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PageCtrl.start2GoodsDetail(mContext, mList.get(position).getSkuId(), true);
			}
		});
        holder.goodsName.setText(mineGoodsCartBean.getGoodsName());
        holder.goodsPrice.setText(mineGoodsCartBean.getPrice());
        // A surplus of -1 means no purchase limit. With a limit, an over-limit count is shown
        // clamped and reported back, e.g. buyNum 5 and limit 3 shows 3 and requests a count of 3
        // for this row.
        if(mineGoodsCartBean.getSurplusBuyNum() != -1)
        {
            if(mineGoodsCartBean.getBuyNum() > mineGoodsCartBean.getSurplusBuyNum())
            {
                holder.goodsCount.setText(mineGoodsCartBean.getSurplusBuyNum() + "");
                selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), mineGoodsCartBean.getSurplusBuyNum(), position);
            }
            else
            {
                holder.goodsCount.setText(mineGoodsCartBean.getBuyNum() + "");
            }
        }
        else
        {
            holder.goodsCount.setText(mineGoodsCartBean.getBuyNum() + "");
        }
       
        // The marking label is hidden when the name is null or empty, so no blank gap is left in
        // the row.
        if(mineGoodsCartBean.getMarkingName() != null && !mineGoodsCartBean.getMarkingName().equals(""))
        {
            holder.goodsMarkName.setVisibility(View.VISIBLE);
            holder.goodsMarkName.setText(mineGoodsCartBean.getMarkingName());
        }
        else
        {
            holder.goodsMarkName.setVisibility(View.GONE);
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the specification values with "/" and drops the trailing separator, so
        // ["Red","XL"] becomes "Red/XL" after the "规格:" prefix; an empty list clears the text.
        for(String str : mineGoodsCartBean.getSpeInfo())
        {
            stringBuffer.append(str);
            stringBuffer.append("/");
        }
        if(stringBuffer.length() > 0)
        {
            stringBuffer.deleteCharAt(stringBuffer.length()-1);
            holder.goodsSpecification.setText("规格:"+stringBuffer.toString());
        }
        else
        {
            holder.goodsSpecification.setText("");
        }
       
        final ViewHolder holder1 = holder;
        holder.goodsCount.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                
                // The dialog opens with the current count and limit; the chosen count comes back
                // as a string parsed with Integer.valueOf. The add button is re-enabled because
                // the new count may be under the limit again.
                MineGoodsCountDialogFragment goodsCountDialogFragment =   MineGoodsCountDialogFragment.newInstance(mineGoodsCartBean.getBuyNum(), mineGoodsCartBean.getSurplusBuyNum());
                goodsCountDialogFragment.setOnCountChangedListener(new MineGoodsCountDialogFragment.OnCountChangedListener() {
                    @Override
                    public void onChanged(String count) {
                        if(!holder1.addBtn.isEnabled())
                        {
                            holder1.addBtn.setEnabled(true);
                        }
                        selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), Integer.valueOf(count), position);
                    }
                });
               goodsCountDialogFragment.show(fragmentManager, "dialog");

            }
        });

        holder.goodsTabLayout.setData(mineGoodsCartBean.getGoodsPromotionList());
        // Each row gets its own listener that is bound to this position, so tapping the arrow
        // toggles only this row's entry in TabOpened.
        holder.goodsTabLayout.getArrowView().setOnClickListener(new TabClickListener(position));

        // The stored open or closed state is applied only when there is more than one promotion.
        if(mineGoodsCartBean.getGoodsPromotionList() != null && mineGoodsCartBean.getGoodsPromotionList().size() > 1)
        {
            if(TabOpened.get(position))
                holder.goodsTabLayout.currentStateOpen();
            else
                holder.goodsTabLayout.currentStateClose();
        }
        
        holder.addBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With a limit, the count is increased only while it is below the limit. At the
                // limit no update is sent; instead the next count, the limit and the add button go
                // to the presenter, e.g. buyNum 3 and limit 3 calls goodsSurplusEnable(4, 3,
                // addBtn).
                Integer count = mineGoodsCartBean.getBuyNum();
                if(mineGoodsCartBean.getSurplusBuyNum() != -1)
                {
                    if(mineGoodsCartBean.getBuyNum() < mineGoodsCartBean.getSurplusBuyNum())
                        selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), count + 1, position);
                    else
                    {
                        MineCartPersentner.getInstance(mContext).goodsSurplusEnable(count + 1, mineGoodsCartBean.getSurplusBuyNum(), holder1.addBtn);
                    }
                    
                }
                else
                    selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), count + 1, position);
            }
        });
        
        holder.decBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Subtracting always re-enables the add button, since the count drops below any
                // limit; a count of 2 requests 1.
                int count = mineGoodsCartBean.getBuyNum();
                if(!holder1.addBtn.isEnabled())
                {
                    holder1.addBtn.setEnabled(true);
                }
                if(count > 1)
                {
                    selectedChangedListener.onUpdateGoodsCount(mineGoodsCartBean.getSkuId(), count - 1, position);
                }
                else
                {
                    //如果数量为1，那么移除该项
                    selectedChangedListener.onSelectedDelete(position);
                }
            }
        });
        
        // A long press requests deletion of the row; returning true consumes the event.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				selectedChangedListener.onSelectedDelete(position);
				return true;
			}
		});
        
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without new lookups.
     */
    private class ViewHolder
    {
        public ImageView cartItemCb;
        public RoundedImageView goodsPic;
        public TextView goodsName;
        public TextView goodsMarkName;
        public TextView goodsPrice;
        public TextView goodsSpecification;
        public TextView goodsCount;
        public Button decBtn;
        public Button addBtn;
        public GoodsTabLayout goodsTabLayout;
    }
    
    /**
     * Keeps the position it was created with, flips that row's expanded flag and refreshes the
     * whole list, so getView applies the new open or closed state.
     */
    private class TabClickListener implements View.OnClickListener{
    	
    	private int position;
    	
    	public TabClickListener(int position) {
    		this.position = position;
    	}

		@Override
		public void onClick(View v) {
			if(TabOpened.get(position)){
				TabOpened.set(position, false);
			}else 
				TabOpened.set(position, true);
			
			notifyDataSetChanged();
		}
    	
    }
}
