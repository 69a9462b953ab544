/*
 * Shows one shop product, fetched by sku id, and lets the user share it, add it to the cart or buy
 * it now. getData reads the sku id and starts the detail request. A successful response stores
 * goodsDetail and cartCount, then calls updateView. On its first run updateView builds the two
 * drag-layout fragments, the badges and the spec/quantity popup; on later runs it only pushes the
 * new bean into them. Picking another spec in the popup sends that sku through the same request
 * path. goodsDetail, buyCount and cartCount are shared by the popup, the cart badge and the
 * add-to-cart and buy-now requests. Message-badge listeners are registered on global registries in
 * setListener and removed in onDestroy.
 */
package com.taldabex.community.business.shop.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.business.mine.home.webrequest.UserCartService;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopGoodsSpecificationBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBeanV23;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.business.shop.fragment.ShopGoodsDetailFirstFragment;
import com.taldabex.community.business.shop.fragment.ShopGoodsDetailSecondFragment;
import com.taldabex.community.business.shop.view.GoodsSpecificationView;
import com.taldabex.community.business.shop.webrequest.ShopService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.widget.DragLayout;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.SPUtil.UserSP;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.webview.view.CustomPopup;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 * @deprecated
 */
@Deprecated
public class ShopGoodsDetailActivity extends QDBaseActivity implements OnClickListener {

    /**
     * Request code passed to PageCtrl when buyNow opens the confirm-order page.
     */
    private static final int PayRequestCode = 11;
    /**
     * Shared by the detail request and the confirm-order request: each onStartCallBack stores the
     * dialog returned by AlertUtil here, and the success and failure callbacks dismiss it.
     */
    private Dialog dialog;
    /**
     * Bundle key under which the product bean is handed to both detail fragments.
     */
    public final static String GoodsDetail = "goodsDetail";
    private UmengShare umengShare;
    /**
     * Latest successfully parsed product. It stays null until the first good response, and most
     * click handlers show a "网络断开" toast while it is null.
     */
    private ShopGoodsDetailBean goodsDetail;
    private CustomPopup sharePopup;
    /**
     * Sku id from the launching intent. Later spec changes request other sku ids but do not write
     * them back here.
     */
    private String skuId;//skuId
    /**
     * Quantity used by addCart and buyNow. It starts at 1; the minus button keeps it at 1 or more,
     * and the plus button caps it at the stock unless the stock is -1.
     */
    private Integer buyCount = 1;//购买数量
    /**
     * Number shown on the cart badge. It is taken from data.cartCount in the detail response and
     * replaced by the server total after each successful add.
     */
    private Integer cartCount = 0;//购物车数量

    private ShopService shopService;
    private UserCartService userCartService;
    /**
     * Listener instances are kept in fields so onDestroy can remove the same objects it
     * registered.
     */
    private QdApplication.ServiceOnlineStatusChangeListener serviceStatusListener;
    private RongCloudEvent.TotalMessageChangeObserver totalMessageObserver;
    private QdApplication.MsgNumChangeListener msgNumChangeListener;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The layout must be set before assignViews looks up views by id.
        setContentView(R.layout.shop_activity_goods_detail);
        shopService = new ShopService(mContext);
        userCartService = new UserCartService(mContext);
        sharePopup = new CustomPopup(this);
        // initView asks this helper whether WeChat and QQ are installed, so it is created here.
        umengShare = new UmengShare(this, this);
    }


    /**
     * Binds only the activity's own views. The popup's views are looked up separately in
     * initGoodsDetailAction.
     */
    private void assignViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        backBtn = (TextView) findViewById(R.id.back_btn);
        goodsTitle = (TextView) findViewById(R.id.goods_title);
        shareBtn = (TextView) findViewById(R.id.share_btn);
        messageBtnLayout = (RelativeLayout) findViewById(R.id.message_btn_layout);
        messageBtn = (TextView) findViewById(R.id.message_btn);
        contentLayout = (DragLayout) findViewById(R.id.content_layout);
        firstContent = (FrameLayout) findViewById(R.id.first_content);
        secondContent = (FrameLayout) findViewById(R.id.second_content);
        payContainer = (LinearLayout) findViewById(R.id.pay_container);
        serviceBtn = (TextView) findViewById(R.id.service_btn);
        serviceBtnLine = findViewById(R.id.service_btn_line);
        cartBtn = (TextView) findViewById(R.id.cart_btn);
        addCartBtn = (TextView) findViewById(R.id.add_cart_btn);
        buyNowBtn = (TextView) findViewById(R.id.buy_now_btn);
    }

    @Override
    protected void initView() {
        assignViews();
        // The share button is shown only when both apps report as installed; if either is missing
        // it is removed from the layout.
        if (umengShare.isInstallWX() && umengShare.isInstallQQ()) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        initSocialMessageBadgeView();
        // Applies the current service status once; the listener added in setListener keeps it
        // updated afterwards.
        setServiceBtn();
    }

    private void setServiceBtn() {
        // The service button and its divider line change visibility together, so the bottom bar
        // never shows a lone divider.
        if (QdApplication.ServiceOnlineStatus.equals(QdApplication.ServiceOnlineOpen)) {
            serviceBtn.setVisibility(View.VISIBLE);
            serviceBtnLine.setVisibility(View.VISIBLE);
        } else {
            serviceBtn.setVisibility(View.GONE);
            serviceBtnLine.setVisibility(View.GONE);
        }
    }

    /**
     * 给控件添加点击事件
     */
    @Override
    protected void setListener() {
        //给后退添加事件监听
        backBtn.setOnClickListener(onBackClickListener);
        // These four clicks go through the onClick switch. The back button uses its own listener
        // instead, although the switch also has a back_btn case.
        cartBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
        addCartBtn.setOnClickListener(this);
        buyNowBtn.setOnClickListener(this);

        // Registers the IM and message-count listeners that drive the message badge.
        initImListener();

        // Keeps the service button in step with status changes while this page is alive;
        // onDestroy removes it.
        serviceStatusListener = new QdApplication.ServiceOnlineStatusChangeListener() {
            @Override
            public void onStatusChange(Integer status) {
                setServiceBtn();
            }
        };
        QdApplication.addServiceOnlineStatusChangeListeners(serviceStatusListener);
    }

    @Override
    protected void onDestroy() {
        // Removes the listeners that setListener and initImListener put on the global registries.
        RongCloudEvent.getInstance().unRegistTotalMessageListener(totalMessageObserver);
        QdApplication.getMsgNumChangeListeners().remove(msgNumChangeListener);
        QdApplication.getServiceOnlineStatusChangeListeners().remove(serviceStatusListener);
        // The parent's teardown runs last, after the three global listeners have been detached.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                //后退
                finish();
                break;
            case R.id.cart_btn://购物车
                PageCtrl.start2CartActivity(mContext);
                break;
            case R.id.add_cart_btn://加入购物车
                // goodsDetail is set right before updateView builds the popup, so this check also
                // means the popup views normally exist before showAddCart touches them.
                if (goodsDetail != null) {
                    // Switches the popup to show only the add-to-cart confirm button, then opens
                    // it.
                    showAddCart();
                    showGoodsDetailAction(v);
                } else {
                    Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buy_now_btn://立即购买
                if (goodsDetail != null) {
                    // Same as the add-to-cart case, but only the buy confirm button is shown.
                    showBuy();
                    showGoodsDetailAction(v);
                } else {
                    Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.service_btn://客服
                // Analytics event recorded before the customer-service page opens; the current
                // bean is handed to that page.
                UmengAnalysis.getInstance().onEvent("event_onlineServiceClick", "触发点", "乐购商品详情");
                PageCtrl.start2MeiQiaFromGoodsDetail(mContext, goodsDetail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // The "goods_id" extra carries the sku id that the request sends.
        skuId = getIntent().getStringExtra("goods_id");
        getDataFromServer(skuId);
    }

    private void getDataFromServer(String skuId) {
        // Guests send a null member id; logged-in users send theirs with the request.
        String memberId = null;
        if (UserInfoUtil.isLogin()) {
            memberId = UserInfoUtil.getMemberId();
        }
        // Flow: onStartCallBack shows the loading dialog, then exactly one of success or failure
        // dismisses it.
        shopService.getGoodsDetail(skuId, UserInfoUtil.getProjectID(), memberId, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                // Dismissed first so the dialog closes on the success, error and parse-failure
                // paths alike.
                dialog.dismiss();
                QDBaseParser<ShopGoodsDetailBean> parser = new QDBaseParser<ShopGoodsDetailBean>(ShopGoodsDetailBean.class) {
                };
                try {
                    // goodsDetail is replaced by the parse result only after success is checked,
                    // and only a successful response reaches updateView.
                    ShopGoodsDetailBean bean = parser.parseJsonEntity(result);
                    // On a server error the old goodsDetail and UI are kept and only the server's
                    // message is toasted.
                    if (parser.isSuccess()) {
                        goodsDetail = bean;
                        // The raw response is parsed a second time just to read data.cartCount. A
                        // missing data object or field yields 0, which hides the cart badge.
                        JSONObject jsonObj = new JSONObject(result);
                        JSONObject data = jsonObj.optJSONObject("data");
                        if (data == null) {
                            cartCount = 0;
                        } else {
                            cartCount = data.optInt("cartCount", 0);
                        }
                        // Runs with the new goodsDetail. On the first load it builds the page;
                        // after a spec change it refreshes it.
                        updateView();
                    } else {
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed response leaves goodsDetail and the screen unchanged.
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartCallBack() {
                // The previous dialog instance is passed in and the returned one replaces it.
                dialog = AlertUtil.showLoadingDialog(mContext, dialog);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void updateView() {
        // Responses can arrive after the activity has started finishing, so UI work is skipped
        // then.
        if (!isFinishing()) {
            // firstFragment acts as the "already built" flag. Only the first successful response
            // takes this branch; later ones, such as spec changes, take the else branch.
            if (firstFragment == null) {
                // Created only now because cartCount has just been set from the response.
                initCartBadge();
                setNoticeNum();
                // The title bar is hidden while the first page is on screen; the drag listener
                // below toggles it.
                titleLayout.setVisibility(View.GONE);
                firstFragment = new ShopGoodsDetailFirstFragment();

                Bundle bundle = new Bundle();
                // Each fragment gets its own Bundle, but both hold the same bean.
                bundle.putSerializable(GoodsDetail, goodsDetail);
                firstFragment.setArguments(bundle);

                secondFragment = new ShopGoodsDetailSecondFragment();

                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(GoodsDetail, goodsDetail);
                secondFragment.setArguments(bundle2);

                // Both fragments go into the two DragLayout containers in one transaction.
                getSupportFragmentManager().beginTransaction().add(R.id.first_content, firstFragment).add(R.id.second_content, secondFragment).commit();

                // Dragging between pages toggles the title bar and starts or stops the image
                // pager's auto-scroll on the first fragment.
                contentLayout.setPageChangeListener(new DragLayout.PageChangeListener() {
                    @Override
                    public void onDragFirst() {
                        //滑到第一个页面
                        titleLayout.setVisibility(View.GONE);
                        if (firstFragment != null) {
                            firstFragment.startGoodsImgViewPagerScroll();
                        }
                    }

                    @Override
                    public void onDragSecond() {
                        //滑到第二个页面
                        titleLayout.setVisibility(View.VISIBLE);
                        if (firstFragment != null) {
                            firstFragment.stopGoodsImgViewPagerScroll();
                        }
                    }
                });

                // The fragment's share and spec controls reuse the activity's listeners; the top
                // share button shares the same handler.
                firstFragment.setShareClickListener(onShareClickListener);
                firstFragment.setSpeClickListener(onSpeClickListener);
                shareBtn.setOnClickListener(onShareClickListener);
                messageBtn.setOnClickListener(onMessageClickListener);
                // Spec data is used only when spe, speInfo and specRel are all non-null and
                // non-empty. Otherwise goodsSpecificationList and goodsSpecificationBean stay null
                // when the popup is built.
                if (goodsDetail.getSpe() != null && goodsDetail.getSpe().length != 0
                        && goodsDetail.getSpeInfo() != null
                        && goodsDetail.getSpeInfo().length != 0
                        && goodsDetail.getSpecRel() != null && goodsDetail.getSpecRel().size() != 0) {
                    goodsSpecificationList = goodsDetail.getSpecRel();
                    if (goodsSpecificationList != null && goodsSpecificationList.size() > 0) {
                        // Picks the spec entry whose sku id matches the loaded product. If several
                        // match the last one wins; if none match the selection stays null.
                        for (ShopGoodsSpecificationBean gsb : goodsSpecificationList) {
                            if (gsb.getSkuId().equals(goodsDetail.getSkuId())) {
                                goodsSpecificationBean = gsb;
                            }
                        }
                    }
                }
                // The popup is built once, from the first response. Later responses update only
                // its stock label, in the else branch.
                if (goodsDetailAction == null) {
                    initGoodsDetailAction();
                }
                // The first-visit guide is considered only while customer service is online.
                if (QdApplication.ServiceOnlineStatus.equals(QdApplication.ServiceOnlineOpen)) {
                    //判断是否是第一次进入商品详情页
                    boolean isFirstGoodsDetail = UserSP.getBoolean("isFirstGoodsDetail_2.2.0", true);
                    if (isFirstGoodsDetail) {
                        //将isFirstGoodsDetail重置。防止下次进入还显示
                        UserSP.putBoolean("isFirstGoodsDetail_2.2.0", false);
                        PageCtrl.start2FloatingLayerActivityNoAlpha(mContext, R.drawable.alpha_product, 100);
                    }
                }
            } else {
                //二次刷新不再刷新viewpager及广告条，只刷新商品信息
                firstFragment.setGoodsDetailBean(goodsDetail);
                secondFragment.setGoodsDetailBean(goodsDetail);
                // The stock label exists only once the popup has been built. For example, a new
                // sku with count 25000 shows "库存2.5万件".
                if (speCountLimitDes != null) {
                    // A null or negative stock hides the label; -1 is the value the plus button
                    // treats as unlimited.
                    if (goodsDetail.getCount() != null && goodsDetail.getCount() >= 0) {
                        speCountLimitDes.setText("库存" + getCountStr(goodsDetail.getCount()) + "件");
                        speCountLimitDes.setVisibility(View.VISIBLE);
                    } else {
                        speCountLimitDes.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    private RelativeLayout titleLayout;//标题栏
    private TextView backBtn;//后退
    private TextView goodsTitle;//商品标题
    private TextView shareBtn;//分享
    private TextView messageBtn;//消息
    private BadgeView rightBtnBadgeView;
    private DragLayout contentLayout;
    private FrameLayout firstContent, secondContent;
    /**
     * Null until the first successful updateView, which uses them to tell a first build from a
     * refresh.
     */
    private ShopGoodsDetailFirstFragment firstFragment;
    private ShopGoodsDetailSecondFragment secondFragment;
    private LinearLayout payContainer;
    private TextView serviceBtn, cartBtn, addCartBtn, buyNowBtn;
    private View serviceBtnLine;

    /**
     * The stock label in the popup; kept as a field so refreshes can update it.
     */
    private TextView speCountLimitDes;


    /**
     * Built once by initGoodsDetailAction. It is shown by showGoodsDetailAction after one of
     * showSpe, showAddCart or showBuy picks which buttons are visible.
     */
    private PopupWindow goodsDetailAction;
    /**
     * Row holding the plain add-to-cart and buy buttons. Only showSpe makes it visible.
     */
    private LinearLayout goodsSpecifationActionLayout;
    private TextView goodsSpecifationBuyBtn;
    private TextView goodsSpecifationAddCartBtn;
    private TextView goodsSpecifationBuyConfirmBtn;
    private TextView goodsSpecifationAddCartConfirmBtn;

    private LinearLayout scrollLayout;
    private RelativeLayout messageBtnLayout;
    /**
     * Spec entries of the loaded product, or null when the product has no complete spec data.
     */
    List<ShopGoodsSpecificationBean> goodsSpecificationList;
    private ShopGoodsSpecificationBean goodsSpecificationBean;
    private BadgeView cartBtnBadge;

    /**
     * Reads goodsDetail, goodsSpecificationList and goodsSpecificationBean, so it must run after
     * updateView has set them. The null check makes repeated calls do nothing.
     */
    private void initGoodsDetailAction() {
        if (goodsDetailAction == null) {
            View view = (LayoutInflater.from(this)).inflate(R.layout.goods_detail_action, null);
            scrollLayout = (LinearLayout) view.findViewById(R.id.scroll_layout_ll);
            GoodsSpecificationView goodsSpecificationView = (GoodsSpecificationView) view.findViewById(R.id.goods_specification_container);
            // A re-fetch happens only when the picked entry has a non-empty sku id that differs
            // from the loaded one, so tapping the current spec sends no request. The response then
            // refreshes the page through updateView's else branch.
            goodsSpecificationView.setData(goodsSpecificationList, goodsSpecificationBean, new GoodsSpecificationView.SkuChangeListener() {
                @Override
                public void onSkuChange(ShopGoodsSpecificationBean gsb) {
                    if (gsb != null && !TextUtils.isEmpty(gsb.getSkuId()) && !gsb.getSkuId().equals(goodsDetail.getSkuId())) {
                        getDataFromServer(gsb.getSkuId());
                    }
                }
            });

            // Tapping the dimmed header area or the close icon dismisses the popup, and onDismiss
            // restores the window alpha.
            RelativeLayout containerBg = (RelativeLayout) view.findViewById(R.id.header_action_back);
            containerBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsDetailAction.dismiss();
                }
            });
            //弹出层上右上角的删除按钮
            ImageView dismissBtn = (ImageView) view.findViewById(R.id.goods_action_dismiss_btn);
            dismissBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    goodsDetailAction.dismiss();
                }
            });

            // The field starts at the current buyCount, which is 1 on first build.
            final EditText speCount = (EditText) view.findViewById(R.id.spe_count);
            speCount.setText(buyCount + "");
            speCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any text that parses as an int becomes buyCount as typed. Text that does not
                    // parse, such as an emptied field, is replaced by the last buyCount. That
                    // setText fires this watcher again, but the restored text parses, so the loop
                    // stops there.
                    try {
                        int count = Integer.parseInt(speCount.getText().toString());
                        buyCount = count;
                    } catch (NumberFormatException e) {
                        speCount.setText("" + String.valueOf(buyCount));
                    }
                }
            });
            Button speCountDecBtn = (Button) view.findViewById(R.id.spe_count_dec);
            speCountDecBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Keeps the count at 1 or more; at 1 the count stays 1 and the field is
                    // rewritten with it.
                    if (buyCount > 1) {
                        buyCount--;
                    }
                    speCount.setText("" + String.valueOf(buyCount));
                }
            });
            Button speCountAddBtn = (Button) view.findViewById(R.id.spe_count_add);
            speCountAddBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A stock of null or 0 blocks any increase and shows "库存不足".
                    if (goodsDetail.getCount() == null || goodsDetail.getCount() == 0) {
                        Toast.makeText(mContext, "库存不足", Toast.LENGTH_SHORT).show();
                    } else {
                        // A stock of -1 means no limit. Otherwise the count grows only while it is
                        // below the stock; for example, with stock 3 and count 3 it stays 3.
                        if (goodsDetail.getCount() == null || goodsDetail.getCount() == -1 || buyCount < goodsDetail.getCount()) {
                            buyCount++;
                        }
                        speCount.setText("" + String.valueOf(buyCount));
                    }
                }
            });
            // Shown only for a known, non-negative stock; a large stock is shortened by
            // getCountStr.
            speCountLimitDes = (TextView) view.findViewById(R.id.spe_count_limit_des);
            if (goodsDetail.getCount() != null && goodsDetail.getCount() >= 0) {
                speCountLimitDes.setText("库存" + getCountStr(goodsDetail.getCount()) + "件");
            } else {
                speCountLimitDes.setVisibility(View.GONE);
            }
            // The two confirm buttons are used when the popup is opened from the bottom bar;
            // showAddCart and showBuy reveal one of them.
            goodsSpecifationAddCartConfirmBtn = (TextView) view.findViewById(R.id.add_cart_confirm_btn);
            goodsSpecifationAddCartConfirmBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The popup closes right away; the add result arrives later as a toast.
                    addCart();
                    goodsDetailAction.dismiss();
                }
            });
            goodsSpecifationBuyConfirmBtn = (TextView) view.findViewById(R.id.buy_confirm_btn);
            goodsSpecifationBuyConfirmBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    buyNow();
                    goodsDetailAction.dismiss();
                }
            });

            // The spec-click mode shows this row, which offers both actions.
            goodsSpecifationActionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
            goodsSpecifationAddCartBtn = (TextView) view.findViewById(R.id.add_cart_btn);
            goodsSpecifationAddCartBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    addCart();
                    goodsDetailAction.dismiss();
                }
            });
            goodsSpecifationBuyBtn = (TextView) view.findViewById(R.id.buy_btn);
            goodsSpecifationBuyBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    buyNow();
                    goodsDetailAction.dismiss();
                }
            });
            // A full-screen window. The background drawable and outside touch let taps outside it
            // close it, and focusable lets the quantity EditText take keyboard input.
            goodsDetailAction = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            goodsDetailAction.setBackgroundDrawable((getResources().getDrawable(R.drawable.common_bg_popupwindos_tran)));
            goodsDetailAction.setOutsideTouchable(true);
            goodsDetailAction.setFocusable(true);
            goodsDetailAction.setAnimationStyle(R.style.popwindow_anim_style_slide);
            // Undoes the 0.7 dimming applied in showGoodsDetailAction, whichever way the popup was
            // closed.
            goodsDetailAction.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.f);
                }
            });
        }
    }


    //弹出层手动输入
    private void showSpe() {
        // Spec-click mode: both confirm buttons hidden, the two-button row shown.
        goodsSpecifationAddCartConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationBuyConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationActionLayout.setVisibility(View.VISIBLE);
    }

    //加入购物车
    private void showAddCart() {
        goodsSpecifationAddCartConfirmBtn.setVisibility(View.VISIBLE);
        goodsSpecifationBuyConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationActionLayout.setVisibility(View.GONE);
    }

    //立即购买
    private void showBuy() {
        goodsSpecifationAddCartConfirmBtn.setVisibility(View.GONE);
        goodsSpecifationBuyConfirmBtn.setVisibility(View.VISIBLE);
        goodsSpecifationActionLayout.setVisibility(View.GONE);
    }


    //加入购物车
    private void addCart() {
        if (goodsDetail != null) {
            // A supportCart value of 0 marks the product as not allowed in the cart, so no request
            // is sent.
            if (goodsDetail.getSupportCart().equals(0)) {
                Toast.makeText(mContext, "抱歉，此商品不能加入购物车！", Toast.LENGTH_SHORT).show();
            } else {
                // The cart request is made inside the ForwardCallback given to checkIsLogin, using
                // the member and project ids read at that point.
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        String memberID = UserInfoUtil.getMemberId();
                        String projectID = UserInfoUtil.getProjectID();
                        // Sends the loaded product's sku id, not the one from the intent, with the
                        // current buyCount.
                        userCartService.addUserCart(memberID, projectID, goodsDetail.getSkuId(), buyCount, new HttpRequestAbstractCallBack() {
                            @Override
                            public void onSuccessCallBack(String result) {
                                // The overridden parseJson returns data.cartCount on success and
                                // null on failure or when data is missing. Its local buyCount only
                                // holds that return value and does not touch the field.
                                QDBaseParser<Integer> baseParser = new QDBaseParser<Integer>(Integer.class) {
                                    @Override
                                    public Object parseJson(String result) throws JSONException {
                                        Integer buyCount;
                                        JSONObject jsonObj = new JSONObject(result);
                                        // parseError records the success flag and error message
                                        // that isSuccess and getErrMsg read below.
                                        parseError(jsonObj);
                                        if (isSuccess()) {//请求成功
                                            JSONObject data = jsonObj.optJSONObject("data");
                                            if (data == null) {
                                                buyCount = null;
                                            } else {
                                                // With no default given, optInt returns 0 when
                                                // cartCount is absent.
                                                int count = data.optInt("cartCount");
                                                buyCount = count;
                                            }
                                        } else {//请求失败
                                            buyCount = null;
                                        }
                                        return buyCount;
                                    }
                                };
                                try {
                                    Integer buyCount = (Integer) baseParser.parseJson(result);

                                    if (baseParser.isSuccess()) {
                                        UmengAnalysis.getInstance().onEvent("event_shopping_productDetail_addToCartClick", "商品名称", goodsDetail.getGoodsName());
                                        Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                                        // The badge is set to the server's cart total rather than
                                        // incremented locally. A null total becomes 0 and hides
                                        // the badge.
                                        addCartBadge(buyCount);
                                    } else {
                                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                                // The base failure handling still runs after the toast.
                                super.onFailureCallBack(error, msg);
                            }
                        });
                    }
                });
            }
        } else {
            Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
        }
    }

    //立即购买
    private void buyNow() {
        if (goodsDetail != null) {
            UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                @Override
                public void onForward() {
                    // Buy-now always orders the single loaded sku at the current buyCount.
                    List<ShopSkuBean> skuList = new ArrayList<ShopSkuBean>();
                    ShopSkuBean sku = new ShopSkuBean();
                    sku.setSkuId(goodsDetail.getSkuId());
                    sku.setBuyNum(buyCount);
                    skuList.add(sku);
                    UmengAnalysis.getInstance().onEvent("event_shopping_productDetail_buyClick", "商品名称", goodsDetail.getGoodsName());
                    shopService.confirmOrder(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(), skuList, null, new HttpRequestAbstractCallBack() {

                        @Override
                        public void onStartCallBack() {
                            dialog = AlertUtil.showLoadingDialog(mContext, dialog);
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            // Dismissed before parsing so the dialog closes even if the JSON is
                            // malformed.
                            dialog.dismiss();
                            QDBaseParser<ShopPreOrderBeanV23> parsers = new QDBaseParser<ShopPreOrderBeanV23>(ShopPreOrderBeanV23.class) {
                            };
                            try {
                                ShopPreOrderBeanV23 bean = parsers.parseJsonObject(result);
                                if (parsers.isSuccess()) {
                                    // The confirm page is started with PayRequestCode so its
                                    // result returns to this activity.
                                    PageCtrl.start2ConfirmOrder(mContext, bean, PayRequestCode);
                                } else {
                                    Toast.makeText(mContext, parsers.getErrMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
        }
    }


    //购物车
    private void initCartBadge() {
        // Attached to the cart button and seeded with cartCount, which the detail response set
        // just before updateView.
        cartBtnBadge = new BadgeView(mContext, cartBtn);
        cartBtnBadge.setText("" + cartCount);
        cartBtnBadge.setBadgeMargin(0, 0);
        cartBtnBadge.setPadding(7, 0, 7, 0);
        cartBtnBadge.setTextSize(7);
        setCartBadge();
    }

    private void addCartBadge(Integer buyNum) {
        // A null count from the add response is stored as 0.
        cartCount = buyNum == null ? 0 : buyNum;
        cartBtnBadge.setText("" + cartCount);
        setCartBadge();
    }

    private void setCartBadge() {
        // A zero count hides the badge; any other count shows it.
        if (cartCount == 0) {
            cartBtnBadge.hide();
        } else {
            cartBtnBadge.show();
        }
    }

    //返回库存描述
    private String getCountStr(Integer count) {
        // Stock of 10000 or more is shown in units of 万 with at most one decimal. For example,
        // 12345 / 10000 = 1.2345 gives "1.2万", 10000 gives "1万", and 9999 stays "9999".
        if (count >= 10000) {
            DecimalFormat df = new DecimalFormat("#.#");
            double s = (double) count / 10000;
            return df.format(s) + "万";
        } else {
            return count + "";
        }
    }


    /**
     * Reached from the spec control in the first fragment; opens the popup in two-button mode.
     */
    private void onSpeClick(View v) {
        if (goodsDetail != null) {
            showSpe();
            showGoodsDetailAction(v);
        } else {
            Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
        }
    }

    private void showGoodsDetailAction(View v) {
        // Dims the activity window while the popup is up and resets the scroll area's background
        // color before showing.
        setBackgroundAlpha(0.7f);
        scrollLayout.setBackgroundColor(getResources().getColor(R.color.c2));
        // The clicked view only supplies the window token; the popup is placed at the bottom of
        // that window.
        goodsDetailAction.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    //设置分享
    private void setShareContent(final ShopGoodsDetailBean goodsDetail, final View view) {
        String skuId = goodsDetail.getSkuId();

        // Each share option closes the popup first, then shares goodsDetail to its platform along
        // with the view the caller passed, the first fragment's image pager.
        sharePopup.setQQShareClk(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                umengShare.shopShare(UmengShare.QQ, view, goodsDetail);
            }
        });

        sharePopup.setQzoneClk(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                umengShare.shopShare(UmengShare.QZONE, view, goodsDetail);
            }
        });

        sharePopup.setWechatClk(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                umengShare.shopShare(UmengShare.WEIXIN, view, goodsDetail);
            }
        });

        sharePopup.setWxcircleClk(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                umengShare.shopShare(UmengShare.WEIXIN_CIRCLE, view, goodsDetail);
            }
        });

        // The group share builds the product page URL from the static base URL and the sku id,
        // then opens the group list with the name, description, first image and a JSON skip model.
        sharePopup.setSocialGroupClk(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
                String targUrl = GlobleConstant.StaticBaseURL + "/shopping/details/" + goodsDetail.getSkuId();
                String skuId = goodsDetail.getSkuId();
                String goodsName = goodsDetail.getGoodsName();
                String goodsDesc = goodsDetail.getGoodsDesc();
                // Uses the first product image, so the image list must hold at least one entry or
                // get(0) throws.
                String imgaeurl = (String) goodsDetail.getGoodsImg().get(0);

                // A fixed JSON envelope with the product URL spliced in as its url field.
                String skipModle = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\"" + targUrl + "\"}}";
                PageCtrl.start2SocialShareGroupListActivity(mContext, goodsName, goodsDesc, imgaeurl, skipModle, "image_url");
            }
        });
    }

    //后退点击
    private OnClickListener onBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //分享点击事件
    private OnClickListener onShareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guests are sent to login instead of seeing the share popup.
            if (!UserInfoUtil.isLogin()) {
                PageCtrl.start2LoginActivity(mContext, true, true);
            } else {
                if (goodsDetail != null) {
                    // The share content is rebuilt on every click, so it reflects the currently
                    // loaded sku.
                    setShareContent(goodsDetail, firstFragment.getGoodsImgViewPager());
                    sharePopup.show();
                } else {
                    Toast.makeText(mContext, "网络断开", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //消息点击
    private OnClickListener onMessageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PageCtrl.start2MessageCenter(mContext);
        }
    };

    //规格点击
    private OnClickListener onSpeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onSpeClick(v);
        }
    };

    /**
     * 初始化消息提醒控件
     */
    public void initSocialMessageBadgeView() {
        // The message badge must exist before any setNoticeNum call, since show and hide use it
        // directly.
        rightBtnBadgeView = ImageUtils.getQdBadgeView(mContext, messageBtn);
    }

    /**
     * 显示消息中心提醒
     */
    public void showMessageBadgeView(Integer num) {
        // A null count is treated as 0, which hides the badge.
        if (num == null) {
            num = 0;
        }
        if (num > 0) {
            // Positive counts are formatted by IntegerUtil.formatBadgeNum before display.
            rightBtnBadgeView.setText(IntegerUtil.formatBadgeNum(num));
            rightBtnBadgeView.show();
        } else {
            hideMessageBadeView();
        }
    }

    /**
     * The argument must be non-null because it is unboxed in the comparison. The callers here pass
     * sums of non-null parts.
     */
    public void setNoticeNum(Integer num) {
        if (num > 0) {
            showMessageBadgeView(num);
        } else {
            hideMessageBadeView();
        }
    }

    /**
     * Adds every reminder's notice count to the IM total. For example, reminders of 2 and 3 plus 4
     * IM messages give 9 on the badge.
     */
    private void setNoticeNum() {
        Integer socialindex = 0;
        if (QdApplication.messageRemindList != null) {
            for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                HomeMessageRemindBean bean = QdApplication.messageRemindList.get(i);
                socialindex = socialindex + bean.getNoticeNum();
            }
        }
        setNoticeNum((socialindex + RongCloudEvent.getInstance().getTotalMessageCount()));
    }


    /**
     * 隐藏消息中心提醒
     */
    public void hideMessageBadeView() {
        rightBtnBadgeView.hide();
    }

    private void initImListener() {
        // Ignores its num argument and recomputes the same total as setNoticeNum(): all reminder
        // notice counts plus the IM total.
        totalMessageObserver = new RongCloudEvent.TotalMessageChangeObserver() {
            @Override
            public void onMessageChanged(int num) {
                Integer num1 = 0;
                Integer num2 = 0;
                if (QdApplication.messageRemindList != null) {
                    for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                        HomeMessageRemindBean bean = QdApplication.messageRemindList.get(i);
                        if (bean.getQueryType().equals(1)) {
                            num1 = bean.getNoticeNum();
                        }
                        num2 = num2 + bean.getNoticeNum();
                    }
                }
                setNoticeNum((num2 + RongCloudEvent.getInstance().getTotalMessageCount()));
            }
        };
        // Removed again in onDestroy through the field that holds this observer.
        RongCloudEvent.getInstance().registTotalMessageListener(totalMessageObserver);
        // Only total-count changes affect the badge; system and social changes are ignored here.
        msgNumChangeListener = new QdApplication.MsgNumChangeListener() {
            @Override
            public void onSysNumChange(int num) {

            }

            @Override
            public void onSocailNumChange(int num) {
            }

            @Override
            public void onTotalNumChange(int num) {
                // The badge shows the new total from the app plus the current IM message count.
                setNoticeNum((RongCloudEvent.getInstance().getTotalMessageCount()) + num);
            }
        };
        QdApplication.addMsgNumChangeListener(msgNumChangeListener);
    }

}
