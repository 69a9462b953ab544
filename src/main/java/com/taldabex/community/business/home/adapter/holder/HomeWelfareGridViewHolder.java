/*
 * Binds one welfare goods bean into a grid cell that has four display modes. Flash-sale goods show
 * a countdown or a status text. Link-type goods show a description instead of prices. Type 3 goods
 * hide the original price, and all other goods show the sold count and both prices. The
 * constructor computes the image size once from the screen width, and every bind reapplies it.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;
import com.taldabex.image.loader.ImageLoader;

public class HomeWelfareGridViewHolder extends HomeWelfareBaseViewHolder {
    private LinearLayout itemLayout;
    private TextView nameView;
    private TextView sellCountView;
    private com.taldabex.cloud.widget.countdownview.CountdownView countdownView;
    private com.taldabex.image.widget.rounded.RoundedImageView goodsImage;
    private TextView goodsNameView;
    private TextView priceView;
    private TextView originalPriceView;
    private LinearLayout saleTimeLayout;
    private LinearLayout priceLayout;
    private RelativeLayout originPriceLayout;

    /**
     * One set of layout params, computed in the constructor and reused for every bind.
     */
    private LinearLayout.LayoutParams imageLayoutParams;
    private TextView urlDescView;
    private View lineView;

    Context context;
    public HomeWelfareGridViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        itemLayout = (LinearLayout) view.findViewById(R.id.item_ll);
        nameView = (TextView) view.findViewById(R.id.board_name_tv);
        sellCountView = (TextView) view.findViewById(R.id.sell_count_tv);
        countdownView = (com.taldabex.cloud.widget.countdownview.CountdownView) view.findViewById(R.id.count_down_time_cv);
        goodsImage = (com.taldabex.image.widget.rounded.RoundedImageView) view.findViewById(R.id.goods_img);
        goodsNameView = (TextView) view.findViewById(R.id.goods_name_tv);
        priceView = (TextView) view.findViewById(R.id.price_tv);
        originalPriceView = (TextView) view.findViewById(R.id.original_price_tv);
        urlDescView = (TextView) view.findViewById(R.id.url_type_des);
        saleTimeLayout = (LinearLayout) view.findViewById(R.id.goods_sell_time_ll);
        priceLayout = (LinearLayout) view.findViewById(R.id.goods_price_ll);
        originPriceLayout = (RelativeLayout) view.findViewById(R.id.origin_price_rl);
        lineView = view.findViewById(R.id.line_view);

        // Screen width minus 30 dp and 24 dp, measured through the application context. At a
        // density where those are 90 px and 72 px, a 1080 px screen gives 918.
        int width = com.selvevio.sdk.utils.DensityUtil.getScreenWidth(com.taldabex.community.framework.application.QDApplicationUtil.getContext()) - com.selvevio.sdk.utils.DensityUtil.dip2px(com.taldabex.community.framework.application.QDApplicationUtil.getContext(), 30) - com.selvevio.sdk.utils.DensityUtil.dip2px(com.taldabex.community.framework.application.QDApplicationUtil.getContext(), 24);
        // The width is halved for two columns: 918 becomes 459.
        int imgWidth = width / 2;
        // Multiplying before dividing keeps integer rounding to a single step: 3 * 459 = 1377, and
        // 1377 / 4 = 344.
        int imgHeight = 3* imgWidth/4;
        imageLayoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

    }

    @Override
    public void bindData(final HomeWelfareGoodsBean goods, int position) {
        // A null bean returns before anything is written, so the cell keeps whatever the previous
        // bind showed.
        if (goods == null) {
            return;
        }

        // Only the cell at position 0 hides the divider line; every other position shows it.
        if(position == 0){
            lineView.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
        }

        itemLayout.setOnClickListener(new WelfareItemClickListener(this, goods));
        goodsImage.setLayoutParams(imageLayoutParams);
        // Branch order decides the style. A bean flagged both flash-sale and link-type is shown as
        // flash-sale, and type 3 is checked only when neither flag is set.
        if (goods.isMiaoSha()) { // 秒杀样式
            nameView.setText(goods.getTitle());
            saleTimeLayout.setVisibility(View.VISIBLE);
            int status = goods.getStatus();
            //秒杀
            if (HomeWelfareGoodsBean.MS_TYPE_WILL_START == status) { //未开始
                sellCountView.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                // The countdown is started from the promotion start time on every bind of a
                // not-yet-started item.
                countdownView.start(goods.getPromotionStartTime());
            } else if (HomeWelfareGoodsBean.MS_TYPE_START == status) { //进行中
                sellCountView.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
                sellCountView.setText("进行中");
            } else {  //已结束
                sellCountView.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
                sellCountView.setText("已结束");
            }

            ImageLoader.loadImage(context, goods.getGoodsImg(), goodsImage);
            goodsNameView.setText(goods.getGoodsName());
            priceLayout.setVisibility(View.VISIBLE);
            urlDescView.setVisibility(View.GONE);
            priceView.setText(goods.getPrice());
            originPriceLayout.setVisibility(View.VISIBLE);
            originalPriceView.setText(goods.getOriginalPrice());


        } else if (goods.isUrlUiType()) { //url的状态

            nameView.setText(goods.getTitle());
            // INVISIBLE hides the sale-time row but keeps its space, unlike GONE. The countdown
            // and sold-count views inside it are left untouched.
            saleTimeLayout.setVisibility(View.INVISIBLE);
            ImageLoader.loadImage(context, goods.getGoodsImg(), goodsImage);
            goodsNameView.setText(goods.getGoodsName());
            // With the price row hidden, priceView and originalPriceView keep whatever text an
            // earlier bind gave them.
            priceLayout.setVisibility(View.GONE);
            urlDescView.setVisibility(View.VISIBLE);
            urlDescView.setText(goods.getDesc());

        } else if (goods.getType() == 3) {// 不显示原价
            nameView.setText(goods.getTitle());
            saleTimeLayout.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            sellCountView.setVisibility(View.VISIBLE);
            // The sold count is joined into fixed text, so 25 reads "已售25件".
            sellCountView.setText("已售" + goods.getSellCount() + "件");
            ImageLoader.loadImage(context, goods.getGoodsImg(), goodsImage);
            goodsNameView.setText(goods.getGoodsName());
            priceLayout.setVisibility(View.VISIBLE);
            urlDescView.setVisibility(View.GONE);
            priceView.setText(goods.getPrice());
            // Hiding the original-price layout is the only visible difference from the default
            // branch below.
            originPriceLayout.setVisibility(View.GONE);
        } else {
            // Default style, covering every bean that is not flash-sale, not link-type and not
            // type 3: sold count plus current and original prices.
            nameView.setText(goods.getTitle());
            saleTimeLayout.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            sellCountView.setVisibility(View.VISIBLE);
            sellCountView.setText("已售" + goods.getSellCount() + "件");
            ImageLoader.loadImage(context, goods.getGoodsImg(), goodsImage);
            goodsNameView.setText(goods.getGoodsName());
            priceLayout.setVisibility(View.VISIBLE);
            urlDescView.setVisibility(View.GONE);
            priceView.setText(goods.getPrice());
            originPriceLayout.setVisibility(View.VISIBLE);
            originalPriceView.setText(goods.getOriginalPrice());

        }

    }

}
