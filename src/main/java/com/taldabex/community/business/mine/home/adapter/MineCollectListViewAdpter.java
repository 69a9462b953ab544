/*
 * Lists favorited goods with image, name, current price and a struck-through original price, and
 * builds a swipe-left gesture that reveals a delete button in place of the prices. One touch
 * listener per row records raw touch coordinates in adapter-wide fields, and lastHolder remembers
 * the revealed row, so a new press hides any shown delete button before a new one can appear.
 * Tapping the delete button removes the item from the shared list, redraws, and passes the
 * shortened list, the removed item and its former position to ItemDeleteListener. A short tap with
 * no swipe opens the goods detail page.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;

import java.util.List;

public class MineCollectListViewAdpter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShopGoodsInfoBean> collectInfoList;
    /**
     * Gesture coordinates are shared by all rows, so they hold the values of the most recent touch
     * on any row.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * Lets ACTION_MOVE start a gesture when no ACTION_DOWN was recorded; cleared on ACTION_UP.
     */
    private boolean touchDown = false;
    /**
     * Row whose delete button is shown; null when no row is revealed.
     */
    private ViewHolder lastHolder;
    private ItemDeleteListener itemDeleteListener;
    private Context mContext;
    private static final String Tag = "collect adpter";
    

    public MineCollectListViewAdpter(Context ctx, List<ShopGoodsInfoBean> collectInfoList,
            ItemDeleteListener itemDeleteListener) {
        this.collectInfoList = collectInfoList;
        mInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return collectInfoList == null ? 0 : collectInfoList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return collectInfoList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_collect_list_item, null);
            holder = new ViewHolder();
            holder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goodsOriginalPrice = (TextView) convertView.findViewById(R.id.goods_original_price);
            holder.deleteBtn = (TextView) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
            
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder1 = holder;
        // The listener returns true for every event, so the row consumes all touches and handles
        // taps and swipes here rather than through click listeners.
        convertView.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {  
                
                  case MotionEvent.ACTION_UP:
                      
                      upX = e.getRawX();
                      upY = e.getRawY();
                      
                      touchDown = false;

                      // Example: down at x=300, up at x=280 with 5 pixels of vertical drift moves
                      // left by 20, above 15 and under 15 vertically, so the delete button is
                      // revealed; a swipe to the right never reveals it.
                      if (downX - upX > 15 && Math.abs(downY - upY) < 15) {
                          Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.translate_right_side);
                          holder1.deleteBtn.setAnimation(anim);
                          holder1.deleteBtn.setVisibility(View.VISIBLE);
                          holder1.goodsPrice.setVisibility(View.GONE);
                          holder1.goodsOriginalPrice.setVisibility(View.GONE);
                          lastHolder = holder1;
                      }else if(Math.abs(downY - upY) < 15 && Math.abs(downX - upX) < 15){
                          PageHelper.start2GoodsDetail(mContext, collectInfoList.get(position).getSkuId(), true);
                      }
                      break;  
                  case MotionEvent.ACTION_DOWN:
                      
                      downX = e.getRawX(); 
                      downY = e.getRawY();
                      upX = e.getRawX();
                      upY = e.getRawY();
                      
                      touchDown = true;
                      
                      // Every new press hides the revealed row first, including when it is the
                      // same row being pressed again.
                      if(null != lastHolder){
                          Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.translate_right_side_out);
                          lastHolder.deleteBtn.setAnimation(anim1);
                          lastHolder.deleteBtn.setVisibility(View.GONE);
                          lastHolder.goodsPrice.setVisibility(View.VISIBLE);
                          lastHolder.goodsOriginalPrice.setVisibility(View.VISIBLE);
                          lastHolder = null;
                      }
                      
                      break;
                  case MotionEvent.ACTION_MOVE:
                      
                      // Starts the gesture from the first move event when no down event set
                      // touchDown.
                      if(!touchDown){
                          downX = e.getRawX(); 
                          downY = e.getRawY();
                          upX = e.getRawX();
                          upY = e.getRawY();
                          
                          touchDown = true;
                          
                          if(null != lastHolder){
                              Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.translate_right_side_out);
                              lastHolder.deleteBtn.setAnimation(anim1);
                              lastHolder.deleteBtn.setVisibility(View.GONE);
                              lastHolder.goodsPrice.setVisibility(View.VISIBLE);
                              lastHolder.goodsOriginalPrice.setVisibility(View.VISIBLE);
                              lastHolder = null;
                          }
                      }

                      break;
                }
                return true;
            }
        });

        holder.deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The item is taken before removal so it can still be handed to the listener.
                final ShopGoodsInfoBean delItem = collectInfoList.get(position);
                // Removing by index shifts later items up; the redraw below rebinds rows so their
                // captured positions match the list again.
                collectInfoList.remove(position);
                
                // The revealed row is reset without animation because its views may be rebound to
                // another item by the redraw.
                if(null != lastHolder){
                    lastHolder.deleteBtn.setVisibility(View.GONE);
                    lastHolder.goodsPrice.setVisibility(View.VISIBLE);
                    lastHolder.goodsOriginalPrice.setVisibility(View.VISIBLE);
                    lastHolder = null;
                }
                notifyDataSetChanged();
                // The listener gets the list after removal and the index the item had before it.
                itemDeleteListener.onItemDelete(collectInfoList, delItem, position);
            }
        });
        
        // Only the first image URL is displayed.
        ImageManager.displayImage(mContext, collectInfoList.get(position).getGoodsImg().get(0), holder.goodsPic);
        holder.goodsName.setText(collectInfoList.get(position).getGoodsName());
        holder.goodsPrice.setText("¥" + collectInfoList.get(position).getPrice());
        SpannableString sp = new SpannableString("¥" + collectInfoList.get(position).getOriginalPrice());
        // The span runs from 0 to the price length plus one, covering the "¥" sign and every price
        // character; for "¥12.50" that is 0 to 6, the whole text.
        sp.setSpan(new StrikethroughSpan(), 0, collectInfoList.get(position).getOriginalPrice().length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.goodsOriginalPrice.setText(sp);

        return convertView;
    }

    private class ViewHolder {
        public ImageView goodsPic;
        public TextView goodsName;
        public TextView goodsPrice;
        public TextView goodsOriginalPrice;
        public TextView deleteBtn;
    }

    /**
     * Called after an item has already been removed from the list and the list redrawn.
     */
    public interface ItemDeleteListener {
        void onItemDelete(List<ShopGoodsInfoBean> list, ShopGoodsInfoBean delItem, int position);
    }
}
