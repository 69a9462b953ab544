/*
 * Builds shop screen content inside a caller-supplied LinearLayout, and downloads a single image
 * over HTTP. The menu overload fills one row of equal-width tiles. With more than three entries it
 * shows the first three plus a fixed tile that opens the full type list; otherwise it shows one
 * tile per entry that opens that category's goods. The goods overload adds horizontal rows holding
 * two goods each and keeps pictures square through the shared static picWidth, which it resets on
 * every call. Both overloads first clear the parent, so calling again replaces what was built
 * before.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.business.shop.bean.ShopRecommendItemBeam;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class CreatLineView {
    /**
     * Width of the first measured goods picture, kept until the goods list is rebuilt so later
     * pictures can be made square without waiting for layout. 0 means not yet measured.
     */
    static int picWidth = 0;
    /**
     * Fills parent with one row of menu tiles. For example, six entries give tiles for entries 0,
     * 1 and 2 plus the fixed "type" tile, while three entries give three tiles. A width of 0 with
     * weight 1 splits the row evenly among however many tiles are added.
     */
    public static void createLineView(final LinearLayout parent, final Context mContext, final List<ShopMenuBean> lists) {
        // Clearing first makes repeated calls replace the tiles instead of appending to them.
        parent.removeAllViews();
        int columnCount = lists.size();
        if (columnCount > 3) {
            // Index 3 becomes the fixed tile, so at most four tiles are ever added in this branch.
            for (int i = 0; i < 4; i++) {
                if (i != 3) {
                    final View child = LinearLayout.inflate(mContext, R.layout.shop_menu_layout, null);
                    // The tag stores the tile's position in the row.
                    child.setTag(i);
                    ImageView iconIv = (ImageView) child.findViewById(R.id.iconIv);
                    TextView titleTv = (TextView) child.findViewById(R.id.titleTv);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    child.setLayoutParams(params);
                    final ShopMenuBean item = lists.get(i);
                    ImageManager.displayImage(mContext,item.getIcon(),iconIv);
                    titleTv.setText(item.getName());
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This opens the type list with the whole menu list and the clicked
                            // entry's id.
                            PageHelper.start2ShopTypeList(mContext, lists,item.getId());
                            // An analytics failure is caught and logged so it cannot stop the
                            // click after navigation has started.
                            try {
                                MobclickAgent.onEvent(mContext,"event_shop_type");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    parent.addView(child);
                } else {
                    final View child = LinearLayout.inflate(mContext, R.layout.shop_menu_layout, null);
                    child.setTag(3);
                    ImageView iconIv = (ImageView) child.findViewById(R.id.iconIv);
                    TextView titleTv = (TextView) child.findViewById(R.id.titleTv);
                    // The fixed tile uses a local icon and label instead of list data.
                    iconIv.setBackgroundResource(R.drawable.shop_icon_category_add);
                    titleTv.setText(R.string.shoping_main_type);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    child.setLayoutParams(params);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other tiles, this one opens the type list without a
                            // selected id.
                            PageHelper.start2ShopTypeList(mContext, lists);
                        }
                    });
                    parent.addView(child);
                }
            }
        } else {
            for (int i = 0; i < columnCount; i++) {
                final View child = LinearLayout.inflate(mContext, R.layout.shop_menu_layout, null);
                child.setTag(i);
                ImageView iconIv = (ImageView) child.findViewById(R.id.iconIv);
                TextView titleTv = (TextView) child.findViewById(R.id.titleTv);
                if ((columnCount - 1) < i) {
                    iconIv.setVisibility(View.INVISIBLE);
                    titleTv.setVisibility(View.INVISIBLE);
                }
                final ShopMenuBean item = lists.get(i);
                ImageManager.displayImage(mContext,item.getIcon(),iconIv);
                titleTv.setText(item.getName());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                child.setLayoutParams(params);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the three-or-fewer branch, a tile opens the goods list for its own
                        // category instead of the type list.
                        PageHelper.start2GoodsListByCategoryId(mContext,item.getId());
                    }
                });
                parent.addView(child);
            }
        }


    }

    /**
     * 推荐商品列表，每行两个
     */
    public static void createLineView(final LinearLayout parent, final Context mContext, final int position, final List<ShopRecommendItemBeam> goods) {
        // Lays out the goods two per row. Resetting picWidth makes this build measure the picture
        // width again instead of reusing a width recorded by an earlier call.
        parent.removeAllViews();
        picWidth = 0;
        // The row count rounds up. For example, five goods give ceil(2.5) = 3 rows.
        int count = (int) Math.ceil(goods.size() / (double) 2);
        for (int j = 0; j < count; j++) {
            LinearLayout view = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so this is a 30 px gap between rows.
            lp.bottomMargin = 30;
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setLayoutParams(lp);
            // Each row always receives exactly two children, so both columns keep equal width.
            for (int i = 0; i < 2; i++) {
                // For five goods, row j = 2 checks indices 4 and 5. Index 5 is past the last index
                // (4), so it gets the placeholder.
                if ((j * 2 + i) > goods.size() - 1) {
                    //奇数个商品时用不可见的占位项补齐
                    final View child = LinearLayout.inflate(mContext, R.layout.shop_main_list_item, null);
                    // A placeholder is inflated from the same layout and made INVISIBLE, not GONE,
                    // so it still takes up its half of the row.
                    child.setTag(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1;
                    child.setLayoutParams(params);
                    child.setVisibility(View.INVISIBLE);
                    view.addView(child);
                } else {
                    final ShopRecommendItemBeam item = goods.get(j * 2 + i);
                    final View child = LinearLayout.inflate(mContext, R.layout.shop_main_list_item, null);
                    child.setTag(i);
                    final ImageView picIv = (ImageView) child.findViewById(R.id.picIv);
                    final TextView priceTv = (TextView) child.findViewById(R.id.priceTv);
                    TextView introduceTv = (TextView) child.findViewById(R.id.introduceTv);
                    TextView originalPriceTv = (TextView) child.findViewById(R.id.originalPriceTv);
                    TextView praiseTv = (TextView) child.findViewById(R.id.praiseTv);
                    TextView scaleTv = (TextView) child.findViewById(R.id.scaleTv);

                    ViewTreeObserver viewTreeObserver = picIv.getViewTreeObserver();
                    // If a width is already recorded, it is applied as the height right away.
                    // Otherwise the height is set once the picture has been laid out and its width
                    // is known.
                    if (picWidth ==0 ) {
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first so it runs only once. The
                                // setLayoutParams call below causes another layout pass, which
                                // would otherwise fire it again.
                                picIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                ViewGroup.LayoutParams params = picIv.getLayoutParams();
                                params.height = picIv.getWidth();
                                picIv.setLayoutParams(params);
                                // Recording the measured width here lets later pictures use it
                                // without a listener.
                                picWidth = picIv.getWidth();
                            }
                        });
                    } else {
                        ViewGroup.LayoutParams params = picIv.getLayoutParams();
                        params.height = picWidth;
                        picIv.setLayoutParams(params);
                    }

                    // This shows the first goods image, or passes an empty path when the image
                    // array is empty.
                    ImageManager.displayImage(mContext, item.getGoodsImg().length > 0 ? item.getGoodsImg()[0] : "", picIv);
                    String sale = "";
                    // The tag line joins every activity label except one fixed label, each
                    // followed by a space. For example, ["A", "B"] becomes "A B ". If nothing is
                    // left, the view is hidden. When the activity info is null, the view keeps its
                    // inflated state.
                    if (item.getActivityInfo() != null) {
                        for (int m = 0; m < item.getActivityInfo().length; m++) {
                            if (!(item.getActivityInfo()[m].equals("支持千丁券"))) {
                                sale += item.getActivityInfo()[m] + " ";
                            }
                        }
                        if (!TextUtils.isEmpty(sale)) {
                            scaleTv.setText(sale);
                        } else {
                            scaleTv.setVisibility(View.GONE);
                        }
                    }
                    priceTv.setText("¥" + item.getPrice() + "");
                    introduceTv.setText(item.getGoodsName());
                    praiseTv.setText("已售 "+item.getCountSkuSellNum());

                    SpannableString sp = new SpannableString("¥"+item.getOriginalPrice());
                    // The span end is the price length plus one so that the leading "¥" is covered
                    // as well.
                    sp.setSpan(new StrikethroughSpan(), 0, item.getOriginalPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPriceTv.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The left item gets a 15 px right margin and the right item a 15 px left
                    // margin, which leaves 30 px between the two columns.
                    if (i==0){
                        params.rightMargin = 15;
                    }else {
                        params.leftMargin = 15;
                    }
                    params.weight = 1;
                    child.setLayoutParams(params);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getGoodsName() != null)
                                MobclickAgent.onEvent(mContext, "event_shop_recommend", "名称:" + item.getGoodsName());
                            // The click opens the goods detail page for the item's sku id.
                            PageHelper.start2GoodsDetail(mContext, item.getSkuId(), true);
                        }
                    });
                    view.addView(child);
                }
            }
            parent.addView(view);
        }
    }

    /**
     * Fetches an image synchronously on the calling thread and decodes it into a Bitmap. It
     * returns null when any exception is caught or when BitmapFactory cannot decode the data. Only
     * the connect timeout is set to 6000 ms, and caching is turned off.
     */
    public static Bitmap getHttpBitmap(String urlPath) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileURL = new URL(urlPath);
            //获得连接
            conn = (HttpURLConnection) myFileURL.openConnection();
            //设置超时时间为6000毫秒
            conn.setConnectTimeout(6000);
            //连接设置获得数据流
            conn.setDoInput(true);
            //不使用缓存
            conn.setUseCaches(false);
            //得到数据流
            is = conn.getInputStream();
            //解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            //关闭数据流
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This cleanup runs on success and on failure, closing the stream and disconnecting
            // whenever they were opened.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;

    }


}
