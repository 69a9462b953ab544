/*
 * Drives a full-screen bottom popup where a shopper picks a goods specification and a quantity,
 * then adds to cart, buys now, or asks for a sell reminder. onCreate must run first: it inflates
 * the popup once, caches its views in fields and wires their listeners, after which the public
 * show, enable and refresh methods can use those fields. The quantity lives in buyCount and is
 * kept in step with the count EditText by a text watcher that clamps input against the remaining
 * purchase allowance and the stock. Chosen actions go back to the caller through
 * OnSpecifationListener, gated by supportBuy, which is cleared while a different SKU is being
 * requested.
 */
package com.taldabex.community.business.shop.weight;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.presenter.MineCartPersentner;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationBean;
import com.taldabex.community.business.shop.presenter.IGoodsDragViewPresenter;
import com.taldabex.community.global.func.utils.UIHelper;

import java.util.List;

/**
 * Not a Dialog subclass: it owns one PopupWindow that is kept across calls to onCreate, so its
 * fields carry over from one showing to the next.
 */
public class GoodsSpecifationDialog {
    private ShopGoodsDetailActivity_v24 activity_v24;
    /**
     * Quantity passed to requestBuyNow and requestAddCart; it starts at 1 and can drop to 0 when
     * the purchase allowance is used up.
     */
    private int buyCount = 1;
    private PopupWindow goodsDetailAction;
    /**
     * False from the moment another SKU is picked until the caller sets it through setSupportBuy;
     * while false, the action buttons dismiss the popup without calling the listener.
     */
    private boolean supportBuy = true;
    private EditText speCount;


    private TextView speCountLimitDes;
    private IGoodsDragViewPresenter iGoodsDragViewPresenter;
    private OnSpecifationListener onSpecifationListener;
    private LinearLayout scrollLayout;
    private TextView goodsSpecifationAddCartConfirmBtn;
    private TextView goodsSpecifationBuyConfirmBtn;
    private LinearLayout goodsSpecifationActionLayout;
    private TextView goodsSpecifationBuyBtn;
    private TextView goodsSpecifationAddCartBtn;
    private Button speCountAddBtn;
    private ShopGoodsDetailBean goodsDetail;
    /**
     * Callbacks to the owner: one for a SKU switch, and one each for buy-now and add-to-cart with
     * the current buyCount.
     */
    public interface OnSpecifationListener{
        public void reqeustBySkuId(String skuId);

         public void requestBuyNow(int count);

         public void requestAddCart(int count) ;

    }
    /**
     * Builds the popup only on the first call. Later calls just store the new goodsDetail,
     * listener and presenter and re-sync the count text through goodsSurplus. They leave the
     * specification grid, stock label and buy button as they were; updateCount and checkSellRemind
     * refresh the latter two.
     */
    public void onCreate(ShopGoodsDetailActivity_v24 activity_v24, ShopGoodsDetailBean goodsDetail, IGoodsDragViewPresenter iGoodsDragViewPresenter,
                          OnSpecifationListener onSpecifationListener) {
        this.activity_v24 = activity_v24;
        this.goodsDetail = goodsDetail;
        this.onSpecifationListener = onSpecifationListener;
        this.iGoodsDragViewPresenter = iGoodsDragViewPresenter;
        if (goodsDetailAction == null) {
            View view = LayoutInflater.from(activity_v24).inflate(R.layout.goods_detail_action, null);
            goodsDetailAction = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            goodsDetailAction.setBackgroundDrawable(UIHelper.getResources().getDrawable(R.drawable.common_bg_popupwindos_tran));
            goodsDetailAction.setOutsideTouchable(true);
            goodsDetailAction.setFocusable(true);
            goodsDetailAction.setAnimationStyle(R.style.popwindow_anim_style_slide);
            goodsDetailAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.7 window dimming applied in showGoodsDetailAction.
                    setBackgroundAlpha(1f);
                }
            });
            scrollLayout = (LinearLayout)view.findViewById(R.id.scroll_layout_ll);
            // Order matters. setSpeListener assigns speCountAddBtn and setChangeSpeCount assigns
            // speCount before goodsSurplus writes the text, which fires the watcher that reads
            // both. setHandleListener must assign the buttons before checkSellRemind uses them,
            // and checkSellRemind's click listener then replaces the buy-button listener set
            // there.
            updateGoodsSpe(view);
            setSpeListener(view);
            setChangeSpeCount(view);
            goodsSurplus();
            setHandleListener(view);
            checkSellRemind();
        } else {
            goodsSurplus();
        }
    }
    public void setGoodsDetail(ShopGoodsDetailBean goodsDetail){
        this.goodsDetail = goodsDetail;
    }
    /**
     * Binds the specification grid; nothing is bound unless spe, speInfo and specRel are all
     * non-empty.
     */
    private void updateGoodsSpe(View view) {
        if (goodsDetail.getSpe() == null || goodsDetail.getSpe().length == 0 || goodsDetail.getSpeInfo() == null
                || goodsDetail.getSpeInfo().length == 0 || goodsDetail.getSpecRel() == null || goodsDetail.getSpecRel().size() == 0) {
            return;
        }
        List<ShopGoodsSpecificationBean> goodsSpecificationList = goodsDetail.getSpecRel();

        ShopGoodsSpecificationBean goodsSpecificationBean = null;
        if(goodsSpecificationList != null && goodsSpecificationList.size() > 0){
            // Finds the entry for the current SKU to show as preselected; with duplicates the last
            // one wins, and with no match null is passed.
            for(ShopGoodsSpecificationBean gsb : goodsSpecificationList){
                if(gsb.getSkuId().equals(goodsDetail.getSkuId())){
                    goodsSpecificationBean = gsb;
                }
            }
        }
        GoodsSpecificationView container = (GoodsSpecificationView) view.findViewById(R.id.goods_specification_container);
        container.setData(goodsSpecificationList, goodsSpecificationBean, new GoodsSpecificationView.SkuChangeListener() {
            @Override
            public void onSkuChange(ShopGoodsSpecificationBean gsb) {
                if(gsb != null && !TextUtils.isEmpty(gsb.getSkuId())){
                    if(!gsb.getSkuId().equals(goodsDetail.getSkuId())){
                        onSpecifationListener.reqeustBySkuId(gsb.getSkuId());
                        supportBuy = false;
                    }else{
                        supportBuy = true;
                    }
                }else{
                    supportBuy = true;
                }
            }
        });
    }

    private void setSpeListener(View view) {
        view.findViewById(R.id.header_action_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goodsDetailAction.dismiss();
            }
        });
        view.findViewById(R.id.goods_action_dismiss_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goodsDetailAction.dismiss();
            }
        });
        Button speCountDecBtn = (Button) view.findViewById(R.id.spe_count_dec);
        speCountDecBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The minus button never takes the quantity below 1.
                if (buyCount > 1) {
                    buyCount--;
                    speCount.setText(buyCount + "");
                }
            }
        });
        speCountAddBtn = (Button) view.findViewById(R.id.spe_count_add);
        speCountAddBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A stock count of null or 0 only shows the out-of-stock toast. Otherwise a count
                // of -1 means no stock cap, and any other count caps buyCount; for example, count
                // 3 stops the plus button at 3.
                if(goodsDetail.getCount() == null || goodsDetail.getCount() == 0){
                    Toast.makeText(activity_v24, "库存不足", Toast.LENGTH_SHORT).show();
                }else{
                    if (goodsDetail.getCount()== null || goodsDetail.getCount() == -1 ||buyCount < goodsDetail.getCount()) {
                        buyCount++;
                        speCount.setText(buyCount + "");
                    }
                }
            }
        });
    }

    /**
     * All four action fields are assigned in setHandleListener, so this method and the show
     * methods below work only after the first onCreate.
     */
    public void setButtonEnable(boolean enable){
        goodsSpecifationAddCartConfirmBtn.setEnabled(enable);
        goodsSpecifationBuyConfirmBtn.setEnabled(enable);
        goodsSpecifationBuyBtn.setEnabled(enable);
        goodsSpecifationAddCartBtn.setEnabled(enable);
    }

    /**
     * Shows the combined cart/buy action row and hides the two single confirm buttons; showAddCart
     * and showBuy instead show one confirm button on its own.
     */
    public void showSpe() {
        goodsSpecifationAddCartConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationBuyConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationActionLayout.setVisibility(View.VISIBLE);
    }


    public void showAddCart() {
        goodsSpecifationAddCartConfirmBtn.setVisibility(View.VISIBLE);
        goodsSpecifationBuyConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationActionLayout.setVisibility(View.GONE);
    }

    public void showBuy() {
        goodsSpecifationAddCartConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationBuyConfirmBtn.setVisibility(View.VISIBLE);
        goodsSpecifationActionLayout.setVisibility(View.GONE);
    }

    /**
     * Each correction calls speCount.setText, which runs afterTextChanged again with the corrected
     * text; that second pass is what stores buyCount. Example: with no allowance limit (-1) and
     * stock -1, typing 12000 sets "9999", and the rerun stores buyCount 9999.
     */
    private void setChangeSpeCount(View view) {
        speCount = (EditText) view.findViewById(R.id.spe_count);
        speCount.setSelection(speCount.getText().length());
        speCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    if (s.length() <= 0) {
                        // Empty text sets the quantity to 1 (0 when the limit is used up) but
                        // leaves the field empty.
                        buyCount = goodsDetail.getSurplusBuyNum() == 0 ? 0 : 1;
                    } else {
                        // 验证合法性
                        int inputNum = Integer.valueOf(s.toString());
                        // An allowance of -1 is treated as no per-user limit. Input is clamped to
                        // at least 1, to the stock when the stock is a known value, and to at most
                        // 9999.
                        if (goodsDetail.getSurplusBuyNum() == -1) {
                            if (!speCountAddBtn.isEnabled()){
                                speCountAddBtn.setEnabled(true);
                            }

                            if (inputNum == 0) {
                                speCount.setText("1");
                            } else if (goodsDetail.getCount() != null && goodsDetail.getCount() != -1
                                    && inputNum > goodsDetail.getCount()) {
                                speCount.setText(goodsDetail.getCount() + "");
                            } else if (inputNum > 9999) {
                                speCount.setText("9999");
                            } else {
                                buyCount = inputNum;
                            }
                        }else if (goodsDetail.getSurplusBuyNum() == 0 && inputNum == 0){
                            buyCount = 0;
                        } else if (goodsDetail.getSurplusBuyNum() == 0 && inputNum != 0){
                            speCount.setText("0");
                        }else if (goodsDetail.getSurplusBuyNum() != 0 && inputNum == 0){
                            speCount.setText("1");
                        }else if (inputNum > goodsDetail.getSurplusBuyNum()) {
                            MineCartPersentner.getInstance(activity_v24).goodsSurplusEnable(inputNum,
                                                        goodsDetail.getSurplusBuyNum(),speCountAddBtn);
                            speCount.setText(goodsDetail.getSurplusBuyNum()+"");
                        } else if (inputNum < goodsDetail.getSurplusBuyNum()){
                            if (!speCountAddBtn.isEnabled()){
                                speCountAddBtn.setEnabled(true);
                            }
                            buyCount = inputNum;
                        }else {
                            buyCount = inputNum;
                        }
                    }
                } catch (NumberFormatException e) {
                    speCount.setText(buyCount + "");
                }
                // Keeps the cursor at the end after any of the rewrites above.
                speCount.setSelection(speCount.getText().length());
            }
        });
    }

    /**
     * A buy-button status of 0 hides add-to-cart and turns the buy button into a sell-reminder
     * request for the current SKU. Any other status restores add-to-cart and the buy-now action.
     * Each call replaces the buy button's click listener.
     */
    public void checkSellRemind() {
        if (goodsDetail.getBuyBtnStatus() == 0) {
            goodsSpecifationAddCartBtn.setVisibility(View.GONE);
            goodsSpecifationBuyBtn.setText(goodsDetail.getBuyBtnName());
            goodsSpecifationBuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_v24.goodsDetailPresenter.sellRemind(activity_v24,goodsDetail.getSkuId(),iGoodsDragViewPresenter);
                }
            });
        }else{
            goodsSpecifationAddCartBtn.setVisibility(View.VISIBLE);
            goodsSpecifationBuyBtn.setText(goodsDetail.getBuyBtnName());
            goodsSpecifationBuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(checkSurplusBuyNum()){
                        onSpecifationListener.requestBuyNow(buyCount);
                    }
                    goodsDetailAction.dismiss();
                }
            });
        }
    }

    /**
     * Caches the stock label and the four action buttons. Each button runs checkSurplusBuyNum,
     * calls the listener only if it passes, and dismisses the popup either way.
     */
    private void setHandleListener(View view) {
        speCountLimitDes = (TextView) view.findViewById(R.id.spe_count_limit_des);
        // A null or negative stock count hides the label; unlike updateCount, this path does not
        // set it visible.
        if (goodsDetail.getCount() == null || goodsDetail.getCount() < 0) {
            speCountLimitDes.setVisibility(View.GONE);
        } else {
            speCountLimitDes.setText(getCountStr(goodsDetail.getCount()));
        }
        goodsSpecifationAddCartConfirmBtn = (TextView) view.findViewById(R.id.add_cart_confirm_btn);
        goodsSpecifationAddCartConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(checkSurplusBuyNum()){
                    onSpecifationListener.requestAddCart(buyCount);
                }
                goodsDetailAction.dismiss();
            }
        });
        goodsSpecifationBuyConfirmBtn = (TextView) view.findViewById(R.id.buy_confirm_btn);
        goodsSpecifationBuyConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(checkSurplusBuyNum()){
                    onSpecifationListener.requestBuyNow(buyCount);
                }
                goodsDetailAction.dismiss();
            }
        });
        goodsSpecifationActionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        goodsSpecifationAddCartBtn = (TextView) view.findViewById(R.id.add_cart_btn);
        goodsSpecifationAddCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(checkSurplusBuyNum()){
                    onSpecifationListener.requestAddCart(buyCount);
                }
                goodsDetailAction.dismiss();
            }
        });
        goodsSpecifationBuyBtn = (TextView) view.findViewById(R.id.buy_btn);
        goodsSpecifationBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(checkSurplusBuyNum()){
                    onSpecifationListener.requestBuyNow(buyCount);
                }
                goodsDetailAction.dismiss();
            }
        });
    }

    /**
     * Sets the alpha of the activity's window, which dims the page behind the popup.
     */
    private void setBackgroundAlpha(float fl) {
        WindowManager.LayoutParams lp = activity_v24.window.getAttributes();
        lp.alpha = fl;
        activity_v24.window.setAttributes(lp);
    }

    /**
     * Counts of 9999 or more read as unlimited stock; lower values show the number, so 12 gives
     * the stock text with 12 in it.
     */
    private String getCountStr(Integer count) {
        if(count >= 9999){
            return "库存不限";
        }else{
            return "库存"+count+"件";
        }
    }
    /**
     * Rewrites the count text from buyCount, capped by the allowance. With allowance 3 and
     * buyCount 5 the text becomes "3", and the watcher then sets buyCount to 3. An allowance of 0
     * writes "0", and -1 writes buyCount unchanged.
     */
    public void goodsSurplus() {
        if (goodsDetail.getSurplusBuyNum() != -1) {
            if (goodsDetail.getSurplusBuyNum() == 0 || buyCount > goodsDetail.getSurplusBuyNum()){
                speCount.setText(goodsDetail.getSurplusBuyNum() + "");
            } else{
                speCount.setText(buyCount + "");
            }
        }else {
            speCount.setText(buyCount + "");
        }
    }
    /**
     * Does nothing until setHandleListener has assigned the label; after that it shows or hides
     * the label for the current stock count.
     */
    public void updateCount(){
        if (speCountLimitDes != null){
            if(goodsDetail.getCount() == null || goodsDetail.getCount() < 0) {
                speCountLimitDes.setVisibility(View.GONE);
            } else {
                speCountLimitDes.setText(getCountStr(goodsDetail.getCount()));
                speCountLimitDes.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lets the caller re-enable actions after a requested SKU switch, passing the result of that
     * request.
     */
    public void setSupportBuy(boolean isSuccess){
        supportBuy = isSuccess;
    }

    /**
     * 用户输入商品购买数量校验
     * @return boolean
     */
    private boolean checkSurplusBuyNum() {
        // A buyCount of 0 under a purchase limit shows the limit toast and blocks the action;
        // otherwise the result is supportBuy.
        if (buyCount == 0 && goodsDetail.getSurplusBuyNum() != -1){
            Toast.makeText(activity_v24,"本商品当前限购"+goodsDetail.getRestrictionBuyNum()
                    + "件,您已购买"+goodsDetail.getRestrictionBuyNum()+"件",0).show();
            return false;
        }else {
            return supportBuy;
        }
    }

    /**
     * Needs a prior onCreate, since scrollLayout and the popup are created there. It dims the
     * window to 0.7 and anchors the popup at the bottom of v's window.
     */
    public void showGoodsDetailAction(View v) {
        setBackgroundAlpha(0.7f);
        scrollLayout.setBackgroundColor(UIHelper.getResources().getColor(R.color.c2));
        goodsDetailAction.showAtLocation(v,Gravity.BOTTOM, 0, 0);
    }
}
