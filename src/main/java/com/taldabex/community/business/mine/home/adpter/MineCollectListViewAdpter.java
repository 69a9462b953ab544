/*
 * Shows collected goods in a list with image, name, price and a struck-through original price. A
 * short left swipe on a row hides the prices and slides in a delete button; a tap opens the goods
 * detail page. Gesture coordinates and the row that currently shows its delete button are held in
 * adapter fields shared by every row's touch listener, so any new press collapses the previously
 * revealed button. Deleting removes the item from the list this adapter holds, refreshes, then
 * passes the list, the removed item and its old position to ItemDeleteListener.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

public class MineCollectListViewAdpter extends BaseAdapter
{
    /**
     * Raw screen coordinates of the current press and release, shared by the touch listeners of
     * all rows.
     */
    private float downX,upX,downY,upY;
    
    /**
     * Whether the start of the current gesture has been recorded; it lets ACTION_MOVE start a
     * gesture when no ACTION_DOWN was seen.
     */
    private boolean touchDown = false;
    
    private LayoutInflater mInflater;

	private List<ShopGoodsInfoBean> collectInfoList;
	
	private Context mContext;
	
	/**
	 * Holder of the row whose delete button is showing, or null when none is revealed.
	 */
	private ViewHolder lastHolder;
	
	private ItemDeleteListener itemDeleteListener;
	
	private static final String Tag = "collect adpter";
	
	/**
	 * Called after the item has already been removed from the list and the list refreshed.
	 */
	public interface ItemDeleteListener{
		void onItemDelete(List<ShopGoodsInfoBean> list,ShopGoodsInfoBean goods, int position);
	}

    public MineCollectListViewAdpter(Context ctx,List<ShopGoodsInfoBean> collectInfoList,ItemDeleteListener itemDeleteListener)
    {
        this.collectInfoList = collectInfoList;
        mInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public int getCount()
    {
        // A null list is shown as an empty list instead of failing.
        return collectInfoList == null ? 0 : collectInfoList.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return collectInfoList.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; otherwise the cached holder
        // is reused.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.mine_adapter_collect_list_item, null);
            holder = new ViewHolder();
            holder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goodsOriginalPrice = (TextView) convertView.findViewById(R.id.goods_original_price);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
            
            
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder1 = holder;
        
        // a left swipe reveals the delete button, a tap opens the goods detail
        convertView.setOnTouchListener(new View.OnTouchListener()
		{
            
            @Override
            public boolean onTouch(View v, MotionEvent e)
            {
                // Every event is consumed by returning true, so taps and swipes are both
                // recognised here from the press and release coordinates.
                switch(e.getAction())
                {
                // A press sets start and end to the same point and slides any revealed delete
                // button back out.
                case MotionEvent.ACTION_DOWN:
                    downX = e.getRawX();
                    downY = e.getRawY();
                    upX = e.getRawX();
                    upY = e.getRawY();
                    
                    touchDown = true; 
                    
                    if(lastHolder != null)
                    {
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.translate_right_side_out);
                        lastHolder.deleteBtn.setAnimation(anim);
                        lastHolder.deleteBtn.setVisibility(View.GONE);
                        lastHolder.goodsPrice.setVisibility(View.VISIBLE);
                        lastHolder.goodsOriginalPrice.setVisibility(View.VISIBLE);
                        lastHolder = null;
                    }
                    
                    break;
                // A move only acts when no press was recorded, treating the first move as the
                // start of the gesture.
                case MotionEvent.ACTION_MOVE:
                    if(!touchDown)
                    {
                        downX = e.getRawX();
                        downY = e.getRawY();
                        upX = e.getRawX();
                        upY = e.getRawY();
                        touchDown = true;  
                        
                        if(lastHolder != null)
                        {
                            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.translate_right_side_out);
                            lastHolder.deleteBtn.setAnimation(anim);
                            lastHolder.deleteBtn.setVisibility(View.GONE);
                            lastHolder.goodsPrice.setVisibility(View.VISIBLE);
                            lastHolder.goodsOriginalPrice.setVisibility(View.VISIBLE);
                            lastHolder = null;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upX = e.getRawX();
                    upY = e.getRawY();
                    touchDown = false; 
                    // A swipe needs more than 15 px leftward travel with under 15 px vertical
                    // drift: a press at (300,500) released at (250,505) moves 50 left and 5 down
                    // and reveals the button.
                    if(downX - upX > 15 && Math.abs(downY - upY) < 15)
                    {
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.translate_right_side);
                        holder1.deleteBtn.setAnimation(anim);
                        holder1.deleteBtn.setVisibility(View.VISIBLE);
                        holder1.goodsPrice.setVisibility(View.GONE);
                        holder1.goodsOriginalPrice.setVisibility(View.GONE);
                        lastHolder = holder1;
                    }
                    else
                    {
                        // A tap needs both movements under 15 px; a right swipe or a vertical drag
                        // does nothing.
                        if(Math.abs(downY - upY) < 15 && Math.abs(downX - upX) < 15)
                        {
                            PageCtrl.start2GoodsDetail(mContext, collectInfoList.get(position).getSkuId(), true);
                        }
                    }
                    break;
                default:
                    break;
                }
                return true;
            }
        });
        
        holder.deleteBtn.setOnClickListener(new View.OnClickListener()
		{
            
            @Override
            public void onClick(View arg0)
            {
            	// The item is captured before removal so the listener can receive it together with
            	// the shortened list and the position it had.
            	ShopGoodsInfoBean delItem = collectInfoList.get(position);
                collectInfoList.remove(position);
                // The revealed button is hidden without animation before the refresh, so no
                // rebound row keeps the delete state.
                if(lastHolder != null)
                {
                    lastHolder.deleteBtn.setVisibility(View.GONE);
                    lastHolder.goodsPrice.setVisibility(View.VISIBLE);
                    lastHolder.goodsOriginalPrice.setVisibility(View.VISIBLE);
                    lastHolder = null;
                }
                notifyDataSetChanged();
                itemDeleteListener.onItemDelete(collectInfoList,delItem, position);

            }
        });
        
        // Uses the first entry of the goods image list.
        ImageLoaderUtils.displayImage(collectInfoList.get(position).getGoodsImg().get(0), holder.goodsPic);
        holder.goodsName.setText(collectInfoList.get(position).getGoodsName());
        holder.goodsPrice.setText("¥"+collectInfoList.get(position).getPrice());
        SpannableString sp=new SpannableString("¥"+collectInfoList.get(position).getOriginalPrice());  
        // The strike covers the "¥" sign plus the price, hence length + 1: "99.00" becomes
        // "¥99.00", spanning 0 to 6.
        sp.setSpan(new StrikethroughSpan(), 0, collectInfoList.get(position).getOriginalPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        holder.goodsOriginalPrice.setText(sp);
        
        
        
        return convertView;
    }

    /**
     * Caches the row's child views; the touch listener keeps a reference to it in lastHolder to
     * undo the swipe.
     */
    private class ViewHolder
    {
        public ImageView goodsPic;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView goodsOriginalPrice;
        public TextView deleteBtn;
    }
}
