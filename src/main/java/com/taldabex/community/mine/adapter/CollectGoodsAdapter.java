/*
 * Binds a list of favourited goods to rows that show an image, a name, the current price and a
 * struck-through original price, and turns each row into a swipe-to-delete item. The touch
 * listener set in getView works with adapter-wide state: the gesture's start point, a swiping
 * flag, and openHolder, the one row whose delete button is showing. On release, a leftward swipe
 * reveals that row's delete button and hides its prices, and a near-stationary release opens the
 * goods detail page. Any new touch first closes the open row. Pressing delete removes the item
 * from the shared list, refreshes, and then reports the removal to the listener.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.taldabex.community.router.PageNavigator;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 收藏商品列表的适配器
 */
public class CollectGoodsAdapter extends BaseAdapter {
    private static final String TAG = "collect adpter";
    private Context                context;
    private List<ShopGoodsInfoBean> goodsList;
    private LayoutInflater         inflater;
    private OnDeleteListener deleteListener;
    /**
     * Raw screen coordinates of the current gesture's start point, compared with the release point
     * in ACTION_UP.
     */
    private float            downRawX;
    private float            downRawY;
    private float            currentRawX;
    private float            currentRawY;
    /**
     * True once a gesture's start point has been recorded and cleared on release. ACTION_MOVE
     * records a start only while this is false, so a gesture whose ACTION_DOWN did not arrive
     * still gets a starting point from its first move.
     */
    private boolean          isSwiping    = false;
    /**
     * The single holder whose delete button is currently revealed, or null. It is shared by all
     * rows, so at most one row is open at a time.
     */
    private CollectGoodsViewHolder openHolder;

    /**
     * The list is kept by reference, so deletions made here also change the caller's list, and
     * that same list is handed to the listener.
     */
    public CollectGoodsAdapter(Context context, List<ShopGoodsInfoBean> goodsList, OnDeleteListener listener) {
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.deleteListener = listener;
    }

    /**
     * A null list is shown as zero rows.
     */
    public int getCount() {
        if (goodsList == null) {
            return 0;
        }
        return goodsList.size();
    }

    public Object getItem(int position) {
        return goodsList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * The touch and delete listeners are set again on every bind, because a recycled view can be
     * bound to a different position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollectGoodsViewHolder mHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.mine_adapter_collect_list_item, null);

            mHolder = new CollectGoodsViewHolder();

            mHolder.imageView = (ImageView) convertView.findViewById(R.id.goods_img);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
            mHolder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
            mHolder.originalPriceView = (TextView) convertView.findViewById(R.id.goods_original_price);
            mHolder.deleteButton = (TextView) convertView.findViewById(R.id.delete_btn);


            convertView.setTag(mHolder);
        } else {
            mHolder = (CollectGoodsViewHolder) convertView.getTag();
        }

        // A final copy of the holder lets the anonymous listeners below capture it.
        final CollectGoodsViewHolder holder = mHolder;
        // Returning true for every event makes the row consume the whole gesture. Taps on the row
        // are therefore detected here in ACTION_UP rather than by an item click listener.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:

                        if (!isSwiping) {
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            currentRawX = event.getRawX();
                            currentRawY = event.getRawY();
                            isSwiping = true;

                            // Slides the previously opened row's delete button out and restores
                            // its price views before the new gesture is handled.
                            if (openHolder != null) {
                                Animation translate = AnimationUtils.loadAnimation(context, R.anim.translate_right_side_out);
                                openHolder.deleteButton.setAnimation(translate);
                                openHolder.deleteButton.setVisibility(View.GONE);
                                openHolder.priceView.setVisibility(View.VISIBLE);
                                openHolder.originalPriceView.setVisibility(View.VISIBLE);
                                openHolder = null;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        currentRawX = event.getRawX();
                        currentRawY = event.getRawY();
                        isSwiping = false;

                        // Only a leftward swipe reveals the button: the start x must exceed the
                        // end x by more than 15 pixels while the vertical drift stays under 15.
                        // For example, down at (300,200) and up at (250,205) gives 50 > 15 and 5 <
                        // 15, so the button is shown.
                        if (downRawX - currentRawX > 15 && Math.abs(downRawY - currentRawY) < 15) {
                            Animation translate = AnimationUtils.loadAnimation(context, R.anim.translate_right_side);
                            holder.deleteButton.setAnimation(translate);
                            holder.deleteButton.setVisibility(View.VISIBLE);
                            holder.priceView.setVisibility(View.GONE);
                            holder.originalPriceView.setVisibility(View.GONE);
                            openHolder = holder;
                        } else if (Math.abs(downRawY - currentRawY) < 15 && Math.abs(downRawX - currentRawX) < 15) {
                            PageNavigator.openGoodsDetail(context, goodsList.get(position).getSkuId(), true);
                        }
                        break;

                    // Records the start point and closes any open row, including this one, so
                    // touching an open row hides its button before the release decides what
                    // happens next.
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        currentRawX = event.getRawX();
                        currentRawY = event.getRawY();
                        isSwiping = true;

                        if (openHolder != null) {
                            Animation translate = AnimationUtils.loadAnimation(context, R.anim.translate_right_side_out);
                            openHolder.deleteButton.setAnimation(translate);
                            openHolder.deleteButton.setVisibility(View.GONE);
                            openHolder.priceView.setVisibility(View.VISIBLE);
                            openHolder.originalPriceView.setVisibility(View.VISIBLE);
                            openHolder = null;
                        }
                        break;
                }

                return true;
            }
        });

        // Removes the item at the position captured when this view was bound.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShopGoodsInfoBean skuInfo = goodsList.get(position);
                goodsList.remove(position);

                // Closes the open row immediately, without the slide-out animation, before the
                // list is refreshed.
                if (openHolder != null) {
                    openHolder.deleteButton.setVisibility(View.GONE);
                    openHolder.priceView.setVisibility(View.VISIBLE);
                    openHolder.originalPriceView.setVisibility(View.VISIBLE);
                    openHolder = null;
                }

                // The refresh runs before the callback, and the listener receives the
                // already-shortened list, the removed bean and its former index.
                notifyDataSetChanged();
                deleteListener.onDelete(goodsList, skuInfo, position);
            }
        });

        // Uses the first entry of the goods image list, so each bean must carry at least one
        // image.
        ImageLoader.loadDefaultImage(context, goodsList.get(position).getGoodsImg().get(0), holder.imageView);

        holder.nameView.setText(goodsList.get(position).getGoodsName());
        holder.priceView.setText("¥" + goodsList.get(position).getPrice());
        // The strikethrough covers the "¥" plus every price character, which is length + 1. For
        // example, "99.00" becomes "¥99.00", and the span runs from 0 to 6.
        SpannableString spannableString = new SpannableString("¥" + goodsList.get(position).getOriginalPrice());
        StrikethroughSpan span = new StrikethroughSpan();
        spannableString.setSpan(span, 0, goodsList.get(position).getOriginalPrice().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.originalPriceView.setText(spannableString);

        return convertView;
    }

    /**
     * Called after the item has already been removed locally and the view refreshed.
     */
    public interface OnDeleteListener {
        void onDelete(List<ShopGoodsInfoBean> goodsList, ShopGoodsInfoBean skuInfo, int position);
    }

    /**
     * Cached in each row's tag so that recycled rows skip findViewById.
     */
    private class CollectGoodsViewHolder {
        public ImageView imageView;
        public TextView  nameView;
        public TextView  priceView;
        public TextView  originalPriceView;
        public TextView  deleteButton;
    }

}
