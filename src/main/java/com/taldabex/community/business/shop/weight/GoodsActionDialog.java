/*
 * Builds and drives a full-screen bottom popup where the shopper picks a spec, sets a quantity and
 * confirms add-to-cart or buy for one goods item. bind() inflates the layout and wires the views
 * and listeners only on its first call; later calls refresh the title, image, count text and price
 * from the new detail bean. The quantity and canSubmit fields are shared state. The text watcher
 * clamps typed input against stock and per-user limits and writes quantity. The spec callback
 * clears canSubmit when a different SKU is picked, and each confirm button checks both before
 * calling the listener with quantity.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationBean;
import com.taldabex.community.business.shop.enums.ShopEnums;
import com.taldabex.community.business.shop.presenter.CartOrderView;
import com.taldabex.community.business.shop.presenter.ShopActionPresenter;
import com.taldabex.community.cart.limit.PurchaseLimitHelper;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * Holds one PopupWindow that is reused across bind() calls; every view field stays null until the
 * first bind(), so the public state methods need bind() first.
 */
public class GoodsActionDialog {
    private PopupWindow popupWindow;
    //购买数量
    private int quantity = 1;
    private Context context;
    private ShopGoodsDetailBean goodsDetail;
    private TextView addCartConfirmBtn;
    private TextView buyConfirmBtn;
    private TextView buyBtn;
    private TextView addCartBtn;
    private LinearLayout actionLayout;
    private EditText countEdit;
    private Button countAddBtn;
    private ImageView previewImage;
    private GoodsSpecificationView specificationView;
    private LinearLayout scrollLayout;
    private LinearLayout countContainer;
    private TextView titleView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView supportSellText;
    private CartOrderView detailPresenter;
    private ShopActionPresenter cartPresenter;

    /**
     * While false, checkBuyLimit returns false, so each confirm button dismisses the popup without
     * calling the listener.
     */
    public void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    private GoodsActionListener listener;
    private TextView countLimitView;
    /**
     * Stays true until the user picks a SKU other than goodsDetail's; the spec callback sets it
     * back to true when the choice is cleared or matches the loaded SKU again.
     */
    private boolean canSubmit = true;
    private RelativeLayout bottomLayout;

    /**
     * The three state methods each leave exactly one of these visible: the add-to-cart confirm
     * button, the buy confirm button, or the two-button action layout.
     */
    public void showAddCartState() {
        addCartConfirmBtn.setVisibility(View.VISIBLE);
        buyConfirmBtn.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
    }

    public void showBuyState() {
        addCartConfirmBtn.setVisibility(View.GONE);
        buyConfirmBtn.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * Dims the host through the listener before showing; the dismiss listener set in bind()
     * restores the alpha to 1. The popup sits at the bottom of the anchor's window with zero
     * offsets.
     */
    public void show(View anchor) {
        listener.setBackgroundAlpha(0.7f);
        scrollLayout.setBackgroundColor(UiUtils.getResources2().getColor(R.color.c2));
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showActionLayoutState() {
        addCartConfirmBtn.setVisibility(View.GONE);
        buyConfirmBtn.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With a promotion price, the promotion becomes the main price and the regular price becomes
     * the struck-through one; e.g. price 99 and promotion 79 show 79 and a struck ¥99. Without
     * one, price and originalPrice are shown as given.
     */
    private void showPrice() {
        String price = goodsDetail.getPrice();
        String originalPrice = goodsDetail.getOriginalPrice();
        if (!TextUtils.isEmpty(goodsDetail.getPromotionPrice())) {
            price = goodsDetail.getPromotionPrice();
            originalPrice = goodsDetail.getPrice();
        }
        priceView.setText(price);
        String goodsPrice = "¥" + originalPrice;
        SpannableString sp2 = new SpannableString(goodsPrice);//显示中划线
        // The span covers the whole text so the "¥" prefix is struck too. For "¥99" the span is 0..3.
        sp2.setSpan(new StrikethroughSpan(), 0, goodsPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置中划线
        originalPriceView.setText(sp2);
        // Visibility is decided on the raw value, not on goodsPrice, because goodsPrice always
        // carries the ¥ prefix and so is never empty.
        if(TextUtils.isEmpty(originalPrice)){
            originalPriceView.setVisibility(View.GONE);
        } else {
            originalPriceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The spec view only gets data when spe, speInfo and specRel are all non-empty; otherwise it
     * is left as inflated.
     */
    private void setupSpecification() {
        if (goodsDetail.getSpe() != null && goodsDetail.getSpe().length != 0
                && goodsDetail.getSpeInfo() != null && goodsDetail.getSpeInfo().length != 0
                && goodsDetail.getSpecRel() != null && goodsDetail.getSpecRel().size() != 0) {
            List<ShopGoodsSpecificationBean> specificationBeen = goodsDetail.getSpecRel();
            ShopGoodsSpecificationBean specificationBean = null;
            if (specificationBeen != null && specificationBeen.size() > 0) {
                // The loop has no break, so if several beans share the current skuId the last one
                // is preselected; when none matches, null is passed as the preselection.
                for (ShopGoodsSpecificationBean eachBean : specificationBeen) {
                    if (eachBean.getSkuId().equals(goodsDetail.getSkuId())) {
                        specificationBean = eachBean;
                    }
                }
            }
            specificationView.setSpecData(specificationBeen, specificationBean, new GoodsSpecificationView.SpecSelectedListener() {
                @Override
                public void onSpecSelected(ShopGoodsSpecificationBean bean) {
                    // Any selection hides the support-sell hint. Clearing the choice or
                    // reselecting the loaded SKU allows submit; a different SKU is reported to the
                    // listener and blocks submit until canSubmit is set true again.
                    supportSellText.setVisibility(View.GONE);
                    if (bean == null || TextUtils.isEmpty(bean.getSkuId())) {
                        canSubmit = true;
                        return;
                    }
                    if (bean.getSkuId().equals(goodsDetail.getSkuId())) {
                        canSubmit = true;
                        return;
                    }
                    listener.onSkuChanged(bean.getSkuId());
                    canSubmit = false;
                }
            });
        }
    }

    /**
     * Sets the title, then loads only the first URL of getMinSkuImgUrl; a null or empty list, or
     * an empty first path, returns early and leaves the previous image in place.
     */
    private void showTitleAndImage() {
        titleView.setText(goodsDetail.getGoodsName());
        List<String> imageUrls = goodsDetail.getMinSkuImgUrl();
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        String path = imageUrls.get(0);
        if (TextUtils.isEmpty(path)){
            return;
        }
        ImageLoader.loadDefaultImage(context,path,previewImage);
    }

    /**
     * Refuses with a toast when quantity is 0 under a per-user limit (a surplus other than -1);
     * otherwise canSubmit decides. Throughout this class a surplus of -1 is treated as having no
     * per-user limit.
     */
    private boolean checkBuyLimit() {
        if (quantity == 0 && goodsDetail.getSurplusBuyNum() != -1) {
            Toast.makeText(context, "本商品当前限购" + goodsDetail.getRestrictionBuyNum() + "件,您已购买" + goodsDetail.getRestrictionBuyNum() + "件", Toast.LENGTH_SHORT).show();
            return false;
        }
        return canSubmit;
    }

    /**
     * Counts of 9999 or more read as unlimited stock; e.g. 12 gives the 12-item text and 9999 the
     * unlimited text. The Integer is unboxed, so callers pass only non-null values.
     */
    private String formatStock(Integer count) {
        if (count >= 9999) {
            return "库存不限";
        }
        return "库存" + count + "件";
    }

    /**
     * Every edit of countEdit is turned into quantity here. Corrections are made through setText,
     * which re-enters afterTextChanged with the corrected text, and quantity is assigned on that
     * second pass; e.g. typing 0 with no limit rewrites the text to 1, and the re-entry sets
     * quantity to 1.
     */
    private void initCountWatcher() {
        // Puts the cursor after any preset text.
        countEdit.setSelection(countEdit.getText().length());
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable numberText) {
                try {
                    if (numberText.length() <= 0) {
                        // 0 when the limit is used up and nothing sells past it, else 1.
                        quantity = goodsDetail.getSurplusBuyNum() == 0
                                && !goodsDetail.getIsSupportSell().equals(ShopEnums.GoodsSupportSell.YES.getIsSell()) ? 0 : 1;
                    } else {
                        // Non-digit or out-of-int-range input throws NumberFormatException, which
                        // is handled below by restoring the last accepted quantity.
                        int number = Integer.valueOf(numberText.toString());
                        // Without a per-user limit, input is clamped to 1..stock. The stock check
                        // runs first, so the 9999 cap applies only when stock is above 9999, null or
                        // unlimited (-1). With
                        // stock 20000, typing 15000 becomes 9999.
                        if (goodsDetail.getSurplusBuyNum() == -1) {
                            if (!countAddBtn.isEnabled()) {
                                //针对该数字输入框数目受限进行解锁
                                countAddBtn.setEnabled(true);
                            }
                            if (number == 0) {
                                countEdit.setText("1");
                            } else if (goodsDetail.getCount() != null && goodsDetail.getCount() != -1
                                    && number > goodsDetail.getCount()) {
                                countEdit.setText("" + goodsDetail.getCount());
                            } else if (number > 9999) {
                                countEdit.setText("9999");
                            } else {
                                quantity = number;
                            }
                        } else if (goodsDetail.getIsSupportSell().equals(ShopEnums.GoodsSupportSell.YES.getIsSell())) {
                            // When the goods still sells past the per-user limit, any positive
                            // number is accepted; PurchaseLimitHelper is handed the number, both
                            // limits, the price, the + button and the hint view. Only 0 is
                            // corrected, to 1.
                            PurchaseLimitHelper.applyPurchaseLimit(context, number, goodsDetail.getRestrictionBuyNum(),
                                    goodsDetail.getSurplusBuyNum(), goodsDetail.getPrice(), goodsDetail.getIsSupportSell(),
                                    countAddBtn, supportSellText);
                            if (number == 0) {
                                countEdit.setText("1");
                            } else {
                                quantity = number;
                            }
                        } else if (goodsDetail.getSurplusBuyNum() == 0 && number == 0) {
                            // With the limit used up, 0 is kept, so checkBuyLimit will refuse to
                            // submit.
                            quantity = 0;
                        } else if (goodsDetail.getSurplusBuyNum() == 0 && number != 0) {
                            // With the limit used up, any other number is forced back to 0.
                            countEdit.setText("0");
                        } else if (goodsDetail.getSurplusBuyNum() != 0 && number == 0) {
                            // With some limit left, 0 becomes 1.
                            countEdit.setText("1");
                        } else if (number > goodsDetail.getSurplusBuyNum()) {
                            // Above the remaining limit, PurchaseLimitHelper runs first and then
                            // the text is clamped to surplus; e.g. surplus 3 and typing 5 rewrites
                            // the text to 3, and the re-entry lands in the equal case below.
                            PurchaseLimitHelper.applyPurchaseLimit(context, number, goodsDetail.getRestrictionBuyNum(),
                                    goodsDetail.getSurplusBuyNum(), goodsDetail.getPrice(), goodsDetail.getIsSupportSell(),
                                    countAddBtn, supportSellText);
                            countEdit.setText("" + goodsDetail.getSurplusBuyNum());
                        } else if (number < goodsDetail.getSurplusBuyNum()) {
                            if (!countAddBtn.isEnabled()) {
                                //针对该数字输入框数目受限进行解锁
                                countAddBtn.setEnabled(true);
                            }
                            quantity = number;
                        } else {
                            // Exactly at the remaining limit is accepted, and the + button's
                            // enabled state is left as it is.
                            quantity = number;
                        }

                    }
                } catch (NumberFormatException e) {
                    // Restores the last accepted quantity, which re-enters the watcher with a
                    // valid number.
                    countEdit.setText("" + quantity);
                }
                // Keeps the cursor at the end after any rewrite.
                countEdit.setSelection(countEdit.getText().length());
            }
        });
    }


    /**
     * Shows the stock line only for a non-null, non-negative count, and wires the four submit
     * buttons. Each button dismisses the popup whether or not checkBuyLimit let the listener run.
     */
    private void bindActionButtons(View contentView) {
        countLimitView = (TextView) contentView.findViewById(R.id.spe_count_limit_des);
        if (goodsDetail.getCount() == null || goodsDetail.getCount() < 0) {
            countLimitView.setVisibility(View.GONE);
        } else {
            countLimitView.setText(formatStock(goodsDetail.getCount()));
        }

        addCartConfirmBtn = (TextView) contentView.findViewById(R.id.add_cart_confirm_btn);
        addCartConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBuyLimit()) {
                    listener.onAddToCart(quantity);
                }
                popupWindow.dismiss();
            }
        });

        buyConfirmBtn = (TextView) contentView.findViewById(R.id.buy_confirm_btn);
        buyConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBuyLimit()) {
                    listener.onBuy(quantity);
                }
                popupWindow.dismiss();
            }
        });

        actionLayout = (LinearLayout) contentView.findViewById(R.id.action_layout);
        addCartBtn = (TextView) contentView.findViewById(R.id.add_cart_btn);

        addCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBuyLimit()) {
                    listener.onAddToCart(quantity);
                }
                popupWindow.dismiss();
            }
        });
        buyBtn = (TextView) contentView.findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBuyLimit()) {
                    listener.onBuy(quantity);
                }
                popupWindow.dismiss();
            }
        });

    }


    /**
     * The back and dismiss views only close the popup.
     */
    private void bindCountButtons(View contentView) {
        contentView.findViewById(R.id.header_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.goods_action_dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        Button countDecBtn = (Button) contentView.findViewById(R.id.spe_count_dec);
        countDecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The - button never takes quantity below 1, though typed input or a used-up limit
                // can still leave it at 0.
                if (quantity > 1) {
                    quantity--;
                    countEdit.setText("" + quantity);
                }
            }
        });


        countAddBtn = (Button) contentView.findViewById(R.id.spe_count_add);
        countAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null or zero stock blocks + with an out-of-stock toast. Stock -1 counts as
                // unlimited, so + always increments; otherwise it stops at count, e.g. count 5 and
                // quantity 5 does nothing. The per-user limit is applied afterwards, when the
                // watcher sees the new text.
                if (goodsDetail.getCount() == null || goodsDetail.getCount() == 0) {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (goodsDetail.getCount() == null || goodsDetail.getCount() == -1 || quantity < goodsDetail.getCount()) {
                    quantity++;
                    countEdit.setText("" + quantity);
                }
            }
        });
    }

    /**
     * Unlike the first pass in bindActionButtons, this also makes the view visible again, so it
     * can undo an earlier hide. It does nothing before the first bind.
     */
    public void refreshCountLimit() {
        if (countLimitView != null) {
            if (goodsDetail.getCount() == null || goodsDetail.getCount() < 0) {
                countLimitView.setVisibility(View.GONE);
            } else {
                countLimitView.setText(formatStock(goodsDetail.getCount()));
                countLimitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Status 0 hides add-to-cart and turns the buy button into a remind request through
     * cartPresenter, with no limit check and no dismissal. Any other status restores add-to-cart
     * and the normal buy flow. Either way it replaces the listener set in bindActionButtons, so it
     * must run after it.
     */
    public void bindBuyButton(){
        if(goodsDetail.getBuyBtnStatus() == 0){
            addCartBtn.setVisibility(View.GONE);
            buyBtn.setText(goodsDetail.getBuyBtnName());
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartPresenter.remindSell(goodsDetail.getSkuId(),detailPresenter);
                }
            });
        }else{
            addCartBtn.setVisibility(View.VISIBLE);
            buyBtn.setText(goodsDetail.getBuyBtnName());
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBuyLimit()) {
                        listener.onBuy(quantity);
                    }
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Under a per-user limit it shows surplus when surplus is 0 or below quantity, else quantity;
     * with no limit (-1) it shows quantity. The watcher then applies its clamps to that text; e.g.
     * surplus 2 with quantity 4 writes 2.
     */
    public void refreshCountText() {
        if (goodsDetail.getSurplusBuyNum() != -1) {
            if (goodsDetail.getSurplusBuyNum() == 0 || quantity > goodsDetail.getSurplusBuyNum()) {
                countEdit.setText("" + goodsDetail.getSurplusBuyNum());
            } else {
                countEdit.setText("" + quantity);
            }
        } else {
            countEdit.setText("" + quantity);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Must run before show() or any state method. Collaborators are stored on every call, and the
     * listeners read goodsDetail from the field on each event. Spec data, the stock line and the
     * buy-button mode are built from the first bean only.
     */
    public void bind(Context context, ShopGoodsDetailBean goodsDetail,ShopActionPresenter cartPresenter, CartOrderView detailPresenter, final GoodsActionListener listener) {
        this.context = context;
        this.goodsDetail = goodsDetail;
        this.listener = listener;
        this.detailPresenter = detailPresenter;
        this.cartPresenter = cartPresenter;
        this.listener = listener;
        //第一次加载
        if (popupWindow == null) {
            final View contentView = LayoutInflater.from(context).inflate(R.layout.goods_detail_action, null);
            supportSellText = (TextView) contentView.findViewById(R.id.shop_support_sell_text);
            priceView = (TextView) contentView.findViewById(R.id.goods_specification_price);
            originalPriceView = (TextView) contentView.findViewById(R.id.goods_specification_activityPrice);
            titleView = (TextView) contentView.findViewById(R.id.tv_title);
            countEdit = (EditText) contentView.findViewById(R.id.spe_count);
            previewImage = (ImageView) contentView.findViewById(R.id.iv_preview);
            countContainer = (LinearLayout) contentView.findViewById(R.id.spe_count_container);
            specificationView = (GoodsSpecificationView) contentView.findViewById(R.id.goods_specification_container);
            bottomLayout = (RelativeLayout) contentView.findViewById(R.id.bottom_layout);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setBackgroundDrawable(UiUtils.getResources2().getDrawable(R.drawable.common_bg_popupwindos_tran));
            //设置所有点击外部会隐藏window
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.popwindow_anim_style_slide);
            //设置键盘模式
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.7 dimming from show() however the popup is closed.
                    listener.setBackgroundAlpha(1f);
                }
            });

            countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                }
            });

            scrollLayout = (LinearLayout) contentView.findViewById(R.id.scroll_layout_ll);
            setupSpecification();
            showTitleAndImage();

            // The +/- buttons are bound before the watcher because the watcher reads countAddBtn.
            // refreshCountText runs after the watcher is attached, so its setText passes through
            // the watcher's clamps.
            bindCountButtons(contentView);
            initCountWatcher();
            refreshCountText();
            // The action buttons must exist before bindBuyButton replaces the buy button's
            // listener.
            bindActionButtons(contentView);
            bindBuyButton();

            showPrice();
        } else {
            showTitleAndImage();

            refreshCountText();
            showPrice();
        }

    }


    /**
     * Needs bind() to have run; it toggles the four submit buttons but not + or -.
     */
    public void setButtonsEnabled(boolean enabled) {
        addCartConfirmBtn.setEnabled(enabled);
        buyConfirmBtn.setEnabled(enabled);
        buyBtn.setEnabled(enabled);
        addCartBtn.setEnabled(enabled);
    }

    /**
     * Swaps the bean read by all listeners without refreshing any view; the refresh methods or
     * bind() must be called to show it.
     */
    public void setGoodsDetail(ShopGoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    /**
     * setBackgroundAlpha receives 0.7 on show and 1 on dismiss. onAddToCart and onBuy receive the
     * current quantity. onSkuChanged receives a newly chosen SKU id that differs from the bound
     * one.
     */
    public interface GoodsActionListener {
        void setBackgroundAlpha(float alpha);

        void onAddToCart(int number);

        void onBuy(int number);

        void onSkuChanged(String skuId);
    }
}
