/*
 * Shows the result page after a shop order is placed or paid. onQdCreated reads the order code,
 * the payment type and an origin flag from the intent. getData first sets the banner wording from
 * the payment type, then sends two requests: one for the order detail, which fills the buyer and
 * order fields and is posted on the event bus, and one for suggested goods shown in the grid. An
 * online payment also asks for an optional popup image. Both buttons finish this screen; the
 * detail button may open the order info page first, and the home button opens the home tab.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.home.model.SearchGuessModel;
import com.taldabex.community.business.mine.home.adapter.MineShopOrderResultGoodsAdapter;
import com.taldabex.community.business.mine.home.bean.AlertSkipInfoBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;
import com.taldabex.community.mine.request.AlertSkipInfoModel;
import com.taldabex.community.mine.request.shoporder.ShopOrderDetailModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.widget.dialog.PopupImageDialog;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MineShopOrderResultActivity extends QDBaseTitleActivity implements View.OnClickListener{

    public static final String ARGS_ORDERCODE = "orderCode";
    public static final String ARGS_PAYMENT_TYPE = "paymentType";
    public static final String IS_FROM_ORDER_DETAIL = "isFromOrderDetail";

    private TextView paySuccessTitle,paySuccessDesc;
    private RelativeLayout orderUserInfoLayout;
    private TextView nameText,phoneText;
    private RelativeLayout orderInfoLayout;
    private TextView orderNumText,orderTypeText,orderPriceLabel,orderPriceText;
    private Button orderDetailBtn,backToHomeBtn;
    private RelativeLayout guessTitleLayout;
    private MyGridView goodsGridView;

    private ShopOrderDetailModel orderDetailRequest;            // 获取订单详情
    private MineShopOrderResultGoodsAdapter guessAdapter; // 商品Adapter
    private String orderCode;
    /**
     * Filled by getIntExtra with a default of 0, so it holds a value even when the extra is
     * absent.
     */
    private Integer paymentType;
    /**
     * Filled by getBooleanExtra with a default of false.
     */
    private Boolean isFromOrderDetail;
    private SearchGuessModel statusHelper; // 商品列表请求

    private List<HomeSearchGuessBean> guessList = new ArrayList<>(); // 商品列表数据源

    private AlertSkipInfoModel alertSkipRequest;
    /**
     * The popup is shown only when the reply succeeds and its data has both a non-empty skip model
     * and a non-empty image URL; in any other case nothing is shown.
     */
    private void requestAlertSkipInfo(){
        alertSkipRequest = new AlertSkipInfoModel();
        alertSkipRequest.Settings().setCustomError(true);
        alertSkipRequest.request(new QDHttpParserCallback<AlertSkipInfoBean>() {
            @Override
            public void onSuccess(QDResponse<AlertSkipInfoBean> response) {
                if(response.isSuccess()){
                    if(response.getData()!=null
                            && !TextUtils.isEmpty(response.getData().getSkipModel())
                            && !TextUtils.isEmpty(response.getData().getImgUrl())){
                        new PopupImageDialog(mContext,
                                response.getData().getSkipModel(),
                                response.getData().getImgUrl()).show();
                    }
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.pay_success);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_shop_orderresult;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        orderDetailRequest = new ShopOrderDetailModel();
        statusHelper = new SearchGuessModel();
        orderCode = getIntent().getStringExtra(ARGS_ORDERCODE);
        // A missing payment type becomes 0 and is passed as-is to the PayCheckStandActivity
        // helpers in updateView.
        paymentType = getIntent().getIntExtra(ARGS_PAYMENT_TYPE,0);
        isFromOrderDetail = getIntent().getBooleanExtra(IS_FROM_ORDER_DETAIL,false);
        // The left title button is hidden, which leaves the two buttons in onClick as the page's
        // own exits.
        hideLeftBtn();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        paySuccessTitle = (TextView) findViewById(R.id.pay_success_title);
        paySuccessDesc = (TextView) findViewById(R.id.pay_success_desc);
        orderUserInfoLayout = (RelativeLayout) findViewById(R.id.orderUserInfo);
        nameText = (TextView) findViewById(R.id.nameTv);
        phoneText = (TextView) findViewById(R.id.phoneTv);
        orderInfoLayout = (RelativeLayout) findViewById(R.id.orderInfoRl);
        orderNumText = (TextView) findViewById(R.id.orderNumTv);
        orderTypeText = (TextView) findViewById(R.id.ordertypeTv);
        orderPriceLabel = (TextView) findViewById(R.id.orderPriceTvLabel);
        orderPriceText = (TextView) findViewById(R.id.orderPriceTv);
        orderDetailBtn = (Button) findViewById(R.id.order_detail_btn);
        backToHomeBtn = (Button) findViewById(R.id.back_to_home_btn);
        guessTitleLayout = (RelativeLayout) findViewById(R.id.guess_title_layout);
        goodsGridView = (MyGridView) findViewById(R.id.goods_grid_view);

    }

    @Override
    protected void setListener() {
        orderDetailBtn.setOnClickListener(this);
        backToHomeBtn.setOnClickListener(this);
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes guessList directly, the same list the adapter
                // displays.
                SkipDispatcher.getInstance().handleQrCode(mContext,guessList.get(position).getSkipModel());
            }
        });
    }

    @Override
    protected void getData() {
        // Sets the banner before any reply arrives; setContent can later switch it to the paid
        // wording when the total is zero.
        updateView();
        orderDetailRequest.setMemberId(UserCache.getMemberIdString());
        orderDetailRequest.setOrderCode(orderCode);
        orderDetailRequest.request(new QDHttpParserCallback<MineShopOrderBean>() {
            @Override
            public void onSuccess(QDResponse<MineShopOrderBean> response) {
                if (response.isSuccess()){
                    MineShopOrderBean payResultBean = response.getData();
                    setContent(payResultBean);
                    // The bean is posted only after the views are filled, and only for a
                    // successful reply.
                    EventBusHelper.getInstance().post2(payResultBean);
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String errorMsg) {

            }
        });

        statusHelper.resetParams(1, 4);
        statusHelper.request(new QDHttpParserCallback<List<HomeSearchGuessBean>>() {
            @Override
            public void onSuccess(QDResponse<List<HomeSearchGuessBean>> response) {
                if(response.isSuccess()) {
                    List<HomeSearchGuessBean> lists = response.getData();
                    // Clearing and refilling keeps the list object the adapter holds, so
                    // notifyDataSetChanged is enough. The title row is hidden when the reply holds
                    // no goods.
                    guessList.clear();
                    guessList.addAll(lists);
                    if (guessList.size() > 0) {
                        guessTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        guessTitleLayout.setVisibility(View.GONE);
                    }
                    guessAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String errorMsg) {

            }
        });

        // Built over guessList, the list the goods callback above refills.
        guessAdapter = new MineShopOrderResultGoodsAdapter(mContext,guessList);
        goodsGridView.setAdapter(guessAdapter);
    }

    @Override
    protected void updateView() {
        //支付方式
        orderTypeText.setText("支付方式：" + PayCheckStandActivity.getPayMentName(paymentType));
        // Only an online payment type gets the paid wording and triggers the popup request; every
        // other type gets the order-placed wording and no popup.
        if (PayCheckStandActivity.isPayOnline(paymentType)){  //线上支付
            paySuccessDesc.setText(R.string.pay_success_desc);
            paySuccessTitle.setText(R.string.pay_success);
            updateTitleTxt(getResources().getString(R.string.pay_success));

            requestAlertSkipInfo();
        } else {      //线下支付
            paySuccessDesc.setText(R.string.order_success_desc);
            paySuccessTitle.setText(R.string.order_success);
            updateTitleTxt(getResources().getString(R.string.order_success));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_btn:
                // When the page was opened from the order detail page, finishing is enough to
                // return there; otherwise the order info page is opened before this one closes.
                if (!isFromOrderDetail) {
                    PageNavigator.openShopOrderInfo(mContext);

                }
                finish();
                break;
            case R.id.back_to_home_btn:
                // Opens the home tab of the main screen, then closes this page.
                PageNavigator.openMainTabFromPush(mContext,MainActivity.HomeTab);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The delivery address name and mobile are preferred; each falls back to the member's own name
     * or mobile when the address value is empty.
     */
    public void setContent(MineShopOrderBean curr){
        nameText.setText(TextUtils.isEmpty(curr.getDeliveryAddress().getName())?curr.getOrderBase().getMemberName():curr.getDeliveryAddress().getName());
        phoneText.setText(TextUtils.isEmpty(curr.getDeliveryAddress().getMobile())?curr.getOrderBase().getMemberMobile():curr.getDeliveryAddress().getMobile());
        orderNumText.setText("订  单  号："+ curr.getOrderBase().getOrderCode());
        orderPriceText.setText("¥" + curr.getOrderBase().getTotalRealPay());
        // 总金额为0时，按免费处理，界面UI和支付完成后一致
        try {
            // A total such as "0" or "0.00" parses to 0, and the paid wording then replaces the
            // order-placed wording set by updateView, so a free order looks paid. A total that
            // cannot be parsed throws, the exception is swallowed, and the banner stays as it was.
            float totalMoneyRealPay = Float.parseFloat(curr.getOrderBase().getTotalRealPay());
            if (totalMoneyRealPay == 0) {
                paySuccessDesc.setText(R.string.pay_success_desc);
                paySuccessTitle.setText(R.string.pay_success);
                updateTitleTxt(getResources().getString(R.string.pay_success));
            }
        } catch (Exception e) {
            
        }
    }

}
