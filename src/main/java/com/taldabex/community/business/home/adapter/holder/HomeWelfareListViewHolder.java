/*
 * Fills one welfare goods card from a HomeWelfareGoodsBean, switching between a flash-sale layout
 * and a regular layout. The regular layout is further split into a link style, a type-3 goods
 * style and a plain goods style. The constructor looks up every child view once and computes an
 * image size from the screen width. bindData runs on each bind: it first picks which top-level
 * layout is visible, then writes text, images, prices, countdowns and visibilities for that
 * layout. The views each branch touches get their visibility set explicitly, so values from an
 * earlier bind of this holder are overwritten. The corner tag and the item click listener are set
 * after the style branches for every non-null bean.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.utils.DensityUtil;

public class HomeWelfareListViewHolder extends HomeWelfareBaseViewHolder {
    /**
     * Context supplied by the creator, used for image loading and for reading the money_flag
     * string resource; the size calculation below uses the application context instead.
     */
    Context context;

    private LinearLayout itemLayout; // item布局
    private LinearLayout placeholderLayout; // 占位空白布局
    private final LinearLayout oldPriceLayout; // 常规福利布局
    private LinearLayout goodsLayout; // 商品布局
    private LinearLayout urlLayout; // url布局
    private final LinearLayout flashSaleLayout; // 秒杀布局

    private RelativeLayout.LayoutParams imageLayoutParams;
    private RoundedImageView goodsImage; // 商品图

    // 商品ui
    private TextView tag; // 右上角标签
    private TextView goodsName; // 商品名称
    private TextView sellCount; // 已售数量
    private CountdownView countDown; // 商品短期内倒计时
    private TextView price; // 价格
    private RelativeLayout originPriceLayout; // 原价布局
    private TextView originalPrice; // 原价
    private TextView surplusCount; // 剩余库存
    private TextView nowPrice; // 按钮文字

    // url ui
    private TextView name; // 商品名称
    private TextView urlDescription; // url描述
    private TextView urlButton; // 按钮

    // 秒杀
    private RoundedImageView flashSaleImage;// 秒杀商品图
    private TextView flashSaleTag; // 秒杀商品标签
    private TextView flashSaleName; // 秒杀商品名称
    TextView flashSaleSellCount; // 秒杀商品已售数量
    CountdownView flashSaleCountDown; // 秒杀商品短期内倒计时
    private TextView flashSaleSurplus; // 秒杀商品剩余数量
    private TextView flashSalePriceFlag; // 秒杀商品价格标识
    private TextView flashSalePrice; // 秒杀商品价格
    private TextView flashSaleOriginalPrice; // 秒杀商品原价

    /**
     * Every lookup assumes the item layout contains the id; a missing id leaves that field null,
     * and the first setter call on it in bindData would throw a NullPointerException.
     */
    public HomeWelfareListViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        itemLayout = (LinearLayout) itemView.findViewById(R.id.item_ll);

        oldPriceLayout = (LinearLayout) itemView.findViewById(R.id.old_ll);

        flashSaleLayout = (LinearLayout) itemView.findViewById(R.id.miaosha_ll);

        goodsImage = (RoundedImageView) itemView.findViewById(R.id.goods_img);
        goodsName = (TextView) itemView.findViewById(R.id.goods_name_tv);
        sellCount = (TextView) itemView.findViewById(R.id.sell_count_tv);
        countDown = (CountdownView) itemView.findViewById(R.id.count_down_time_cv);
        price = (TextView) itemView.findViewById(R.id.price_tv);
        originalPrice = (TextView) itemView.findViewById(R.id.original_price_tv);
        surplusCount = (TextView) itemView.findViewById(R.id.surplus_tv);
        nowPrice = (TextView) itemView.findViewById(R.id.now_tv);
        tag = (TextView) itemView.findViewById(R.id.tag_img);
        originPriceLayout = (RelativeLayout) itemView.findViewById(R.id.origin_price_rl);
        goodsLayout = (LinearLayout) itemView.findViewById(R.id.goods_ll);

        urlLayout = (LinearLayout) itemView.findViewById(R.id.url_ll);
        name = (TextView) itemView.findViewById(R.id.name_tv);
        urlDescription = (TextView) itemView.findViewById(R.id.url_des_tv);
        urlButton = (TextView) itemView.findViewById(R.id.url_btn_tv);

        flashSaleImage = (RoundedImageView) itemView.findViewById(R.id.miaosha_goods_img);
        flashSaleTag = (TextView) itemView.findViewById(R.id.miaosha_tag_img);
        flashSaleName = (TextView) itemView.findViewById(R.id.miaosha_goods_name_tv);
        flashSaleSellCount = (TextView) itemView.findViewById(R.id.miaosha_sell_count_tv);
        flashSaleCountDown = (CountdownView) itemView.findViewById(R.id.miaosha_count_down_time_cv);
        flashSaleSurplus = (TextView) itemView.findViewById(R.id.miaosha_surplus_tv);
        flashSalePriceFlag = (TextView) itemView.findViewById(R.id.miaosha_price_flag_tv);
        flashSalePrice = (TextView) itemView.findViewById(R.id.miaosha_price_tv);
        flashSaleOriginalPrice = (TextView) itemView.findViewById(R.id.miaosha_original_price_tv);

        // Half of the screen width left after taking off 30dp and 24dp. On a 1080px screen at
        // density 3, where those convert to 90 and 72px, this is (1080 - 90 - 72) / 2 = 459px.
        int width = (DensityUtil.getScreenWidth(QDApplicationUtil.getContext()) - DensityUtil.dip2px(QDApplicationUtil.getContext(), 30.0F) - DensityUtil.dip2px
                (QDApplicationUtil.getContext(), 24.0F)) / 2;
        // Three quarters of the width in integer math, so 459 gives 1377 / 4 = 344px with the
        // remainder dropped.
        int height = width * 3 / 4;
        imageLayoutParams = new RelativeLayout.LayoutParams(width, height);
    }

    @Override
    public void bindData(HomeWelfareGoodsBean goodsBean, int position) {
        // A null bean skips everything, leaving every view and listener as the previous bind set
        // them.
        if (goodsBean != null) {
            /**
             * itemView显示控制
             */
            // 显示秒杀样式
            if (goodsBean.isMiaoSha()) {
                // Only the top-level switch happens here; the same flag is tested again below to
                // fill the layout that was just made visible.
                oldPriceLayout.setVisibility(View.GONE);
                flashSaleLayout.setVisibility(View.VISIBLE);
            } else {
                // 显示常规福利样式
                oldPriceLayout.setVisibility(View.VISIBLE);
                flashSaleLayout.setVisibility(View.GONE);
            }
            /**
             *秒杀样式 ui赋值
             */
            if (goodsBean.isMiaoSha()) {
                // Any status other than the will-start and started constants falls to the ended
                // branch, unknown values included.
                int status = goodsBean.getStatus();
                if (HomeWelfareGoodsBean.MS_TYPE_WILL_START == status) {
                    // 隐藏倒计时，显示即将开始
                    flashSaleSellCount.setVisibility(View.VISIBLE);
                    flashSaleCountDown.setVisibility(View.GONE);
                    flashSaleSellCount.setText("即将开始");
                    // Clearing the end listener removes one that an earlier bind in the started
                    // state may have attached to this same CountdownView.
                    flashSaleCountDown.setOnCountdownEndListener(null);
                } else if (HomeWelfareGoodsBean.MS_TYPE_START == status) {
                    // 显示倒计时
                    flashSaleSellCount.setVisibility(View.GONE);
                    flashSaleCountDown.setVisibility(View.VISIBLE);
                    // The countdown is started from getCountDownTime() on every bind in this
                    // state, and a new ListCountdownEndListener built with this holder is set
                    // after the start call.
                    flashSaleCountDown.start(goodsBean.getCountDownTime());
                    flashSaleCountDown.setOnCountdownEndListener(new ListCountdownEndListener(this));
                } else {
                    // 显示已结束，隐藏倒计时
                    flashSaleSellCount.setVisibility(View.VISIBLE);
                    flashSaleCountDown.setVisibility(View.GONE);
                    flashSaleSellCount.setText("已结束");
                    flashSaleCountDown.setOnCountdownEndListener(null);
                }
                flashSaleName.setText(goodsBean.getGoodsName());
                // In this mode the image goes into the flash-sale image view; goodsImage is not
                // written.
                ImageLoader.displayImage(context, goodsBean.getGoodsImg(), flashSaleImage);
                // The title also drives the shared corner tag further down, because that block
                // runs for both styles.
                if (!TextUtils.isEmpty(goodsBean.getTitle())) {
                    flashSaleTag.setVisibility(View.VISIBLE);
                    flashSaleTag.setText(goodsBean.getTitle());
                } else {
                    flashSaleTag.setVisibility(View.GONE);
                }

                // The price flag and the price are shown or hidden together, so an empty or null
                // price leaves no lone flag view visible.
                if (!TextUtils.isEmpty(goodsBean.getPrice())) {
                    flashSalePriceFlag.setVisibility(View.VISIBLE);
                    flashSalePrice.setVisibility(View.VISIBLE);
                    flashSalePrice.setText(goodsBean.getPrice());
                } else {
                    flashSalePriceFlag.setVisibility(View.GONE);
                    flashSalePrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(goodsBean.getOriginalPrice())) {
                    flashSaleOriginalPrice.setVisibility(View.VISIBLE);
                    // The original price is shown as the money_flag string, a space and the
                    // amount, for example the flag followed by " 99", struck through.
                    flashSaleOriginalPrice.setText(context.getResources().getString(R.string.money_flag) + " " + goodsBean.getOriginalPrice());
                    // OR-ing the strike-through bit into the current flags keeps whatever other
                    // paint flags are already set.
                    flashSaleOriginalPrice.getPaint().setFlags(flashSaleOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    flashSaleOriginalPrice.setVisibility(View.GONE);
                }
                // 剩余数量显示控制
                if (2 == goodsBean.getAmountDisplayForm()) {
                    // Display form 2 shows the remaining stock, 1 shows the sold count, and any
                    // other value hides the view. For example, form 1 with a sold count of 12
                    // renders the sold prefix followed by 12.
                    flashSaleSurplus.setVisibility(View.VISIBLE);
                    flashSaleSurplus.setText("剩余：" + goodsBean.getSurplusCount());
                } else if (1 == goodsBean.getAmountDisplayForm()){
                    flashSaleSurplus.setVisibility(View.VISIBLE);
                    flashSaleSurplus.setText("已售：" + goodsBean.getSellCount());
                } else {
                    flashSaleSurplus.setVisibility(View.GONE);
                }
            } else {
                /**
                 *常规福利样式 ui赋值与显示控制
                 */
                if (goodsBean.isUrlUiType()) {
                    // 显示URL UI
                    ImageLoader.displayImage(context, goodsBean.getGoodsImg(), goodsImage);
                    // The link style loads the image into goodsImage, hides goodsLayout, and fills
                    // the name, description and button text from getGoodsName(), getDesc() and
                    // getBtnName().
                    goodsLayout.setVisibility(View.GONE);
                    urlLayout.setVisibility(View.VISIBLE);
                    name.setText(goodsBean.getGoodsName());
                    urlDescription.setText(goodsBean.getDesc());
                    urlButton.setText(goodsBean.getBtnName());
                } else if (goodsBean.getType() == 3) {
                    // 类型为 3 时的 UI：隐藏原价与剩余库存
                    goodsLayout.setVisibility(View.VISIBLE);
                    // Type 3 differs from the plain branch below only in hiding the original-price
                    // block and the stock count; the original price text is still written.
                    urlLayout.setVisibility(View.GONE);
                    // In both goods styles the regular countdown is only ever hidden; only the
                    // flash-sale countdown is started anywhere in this holder.
                    countDown.setVisibility(View.GONE);
                    sellCount.setVisibility(View.VISIBLE);
                    // The sold count is concatenated into HTML markup, and Html.fromHtml turns it
                    // into styled text in which only the count and the unit right after it carry
                    // the font colour.
                    sellCount.setText(Html.fromHtml("已有 <font color='#FDA413'>" + goodsBean.getSellCount() + "位" + "</font> 邻居购买"));
                    goodsName.setText(goodsBean.getGoodsName());
                    ImageLoader.displayImage(context, goodsBean.getGoodsImg(), goodsImage);
                    price.setText(goodsBean.getPrice());
                    originPriceLayout.setVisibility(View.GONE);
                    originalPrice.setText(goodsBean.getOriginalPrice());
                    surplusCount.setVisibility(View.GONE);
                    // An empty or null btnName hides the button text view instead of showing an
                    // empty label.
                    if (!TextUtils.isEmpty(goodsBean.getBtnName())) {
                        nowPrice.setText(goodsBean.getBtnName());
                        nowPrice.setVisibility(View.VISIBLE);
                    } else {
                        nowPrice.setVisibility(View.GONE);
                    }
                } else {
                    // 显示普通UI
                    goodsLayout.setVisibility(View.VISIBLE);
                    urlLayout.setVisibility(View.GONE);
                    countDown.setVisibility(View.GONE);
                    sellCount.setVisibility(View.VISIBLE);
                    sellCount.setText(Html.fromHtml("已有 <font color='#FDA413'>" + goodsBean.getSellCount() + "位" + "</font> 邻居购买"));
                    goodsName.setText(goodsBean.getGoodsName());
                    ImageLoader.displayImage(context, goodsBean.getGoodsImg(), goodsImage);
                    price.setText(goodsBean.getPrice());
                    originPriceLayout.setVisibility(View.VISIBLE);
                    originalPrice.setText(goodsBean.getOriginalPrice());
                    // Stock is shown only when the bean asks for it, with getSurplusCount() placed
                    // between a prefix and a unit; a count of 5 puts 5 between them.
                    if (goodsBean.isShowsSurplusCount()) {
                        surplusCount.setText("还剩余" + goodsBean.getSurplusCount() + "件");
                        surplusCount.setVisibility(View.VISIBLE);
                    } else {
                        surplusCount.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(goodsBean.getBtnName())) {
                        nowPrice.setText(goodsBean.getBtnName());
                        nowPrice.setVisibility(View.VISIBLE);
                    } else {
                        nowPrice.setVisibility(View.GONE);
                    }
                }
            }

            // 右上角标签处理
            if (!TextUtils.isEmpty(goodsBean.getTitle())) {
                // Runs after either style, so the corner tag follows the title for flash-sale
                // beans too, and an empty or null title hides it.
                tag.setVisibility(View.VISIBLE);
                tag.setText(goodsBean.getTitle());
            } else {
                tag.setVisibility(View.GONE);
            }

            // 点击事件
            itemLayout.setOnClickListener(new ListItemClickListener(this, goodsBean));
        }
    }
}
