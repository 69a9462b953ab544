/*
 * Renders the goods rows of one shop order in the shared mine_adapter_order_list_item layout,
 * using the list and inflater inherited from QdBaseAdapter. Each row shows the first SKU image,
 * the goods name, the delivery type, the price and the quantity. Tapping a row opens the order
 * detail page for that row's order code. When the adapter's type is 4, each row also shows a
 * confirm-receipt button. That button sends confirmReceive through the single UserOrderService
 * created in the constructor and parses the reply as a BaseBean. On success it notifies the
 * UserConfirmReceive callback; otherwise it shows a toast.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderSubBean;
import com.taldabex.community.business.mine.home.webrequest.UserOrderService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * @Description:周边商铺，在线订单，订单下的商品列表的Adapter
 */
public class MineShopSubOrderListViewAdapter extends QdBaseAdapter<MineShopOrderSubBean> {

    /**
     * Only the value 4 is checked. Because it is compared with ==, it is unboxed, so it must not
     * be null when getView runs.
     */
    private Integer type;
    /**
     * May be null; the success path checks it before calling.
     */
    private UserConfirmReceive userConfirmReceive;
    /**
     * Created once per adapter, and shared by every row's confirm button.
     */
    private UserOrderService userOrderService;

    public MineShopSubOrderListViewAdapter(Context c, List<MineShopOrderSubBean> products, Integer type, UserConfirmReceive userConfirmReceive) {
        super(c, products);
        this.type = type;
        this.userConfirmReceive = userConfirmReceive;
        userOrderService = new UserOrderService(c);
    }

    /**
     * Called only after the server reply parses and reports success. Parse errors and HTTP
     * failures produce a toast instead.
     */
    public interface UserConfirmReceive {
        public void onUserConfirmReceveSuccess();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_order_list_item, null);
            holder = new ProductHolder();
            holder.itemSpace = convertView.findViewById(R.id.item_space);
            holder.layoutParent = (LinearLayout) convertView.findViewById(R.id.layout_parent);
            holder.ivProductPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.tvProductNum = (TextView) convertView.findViewById(R.id.tv_product_num);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tvDeliveryType = (TextView) convertView.findViewById(R.id.tv_delivery_type);
            holder.confirmLayout = (RelativeLayout) convertView.findViewById(R.id.confirm_layout);
            holder.confirmBtn = (Button) convertView.findViewById(R.id.confirm_receive_btn);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        // The spacer is hidden on the first row only, so it appears between rows and not above the
        // list.
        if (position == 0) {
            holder.itemSpace.setVisibility(View.GONE);
        } else {
            holder.itemSpace.setVisibility(View.VISIBLE);
        }

        // Declared final because the click listeners below capture it and read its order codes
        // when tapped.
        final MineShopOrderSubBean product = mList.get(position);
        if (null != product) {
            // getSkuImgUrl() must return a non-null list, since size() is called on it without a
            // check.
            if (product.getSkuImgUrl().size() > 0) {
                ImageLoaderUtils.displayImage(product.getSkuImgUrl().get(0), holder.ivProductPic,
                        ImageLoaderUtils.getDefaultImageOptions(), null);
            } else {
                holder.ivProductPic.setImageDrawable(null);
            }
            holder.tvProductName.setText(product.getGoodsName());
            // Delivery type 2 shows "物业自提". Every other value, for example 1, shows "快递配送".
            if (product.getDeliveryType() == 2) {
                holder.tvDeliveryType.setText("物业自提");
            } else {
                holder.tvDeliveryType.setText("快递配送");
            }
            // A price of 9.9 is shown as "价格：¥9.9".
            holder.tvPrice.setText("价格：" + "¥" + product.getPrice());
            holder.tvProductNum.setText("数量：" + product.getBuyNum());

            // The listener is replaced on every bind, so a recycled row opens the order of the
            // product it now shows, not the one it showed before.
            holder.layoutParent.setOnClickListener(new View.OnClickListener() {/** 跳转到订单详情 */
                @Override
                public void onClick(View v) {
                    PageCtrl.start2MyShopOrderDetailActivity(mContext, product.getOrderCode());
                }
            });
        }

        if (type == 4) {
            holder.confirmLayout.setVisibility(View.VISIBLE);
            holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request names both the current member id and this row's sub-order code,
                    // so only that sub-order is confirmed.
                    userOrderService.confirmReceive(UserInfoUtil.getMemberId(), product.getSubOrderCode(), new BaseHttpRequestCallBack() {
                        @Override
                        public void onStartCallBack() {
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                            };
                            // parseJson can throw JSONException on a malformed body. That case
                            // gets the same generic toast as an HTTP failure.
                            try {
                                baseParser.parseJson(result);
                                if (baseParser.isSuccess()) {
                                    if (userConfirmReceive != null) {
                                        userConfirmReceive.onUserConfirmReceveSuccess();
                                    }
                                } else {
                                    // Shows the error message from the server's reply when the
                                    // parse works but the reply reports failure.
                                    Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(mContext, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException e, String resultString) {
                            Toast.makeText(mContext, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
        return convertView;
    }

    /**
     * Filled once when a row is inflated, then stored as that row's tag for reuse.
     */
    private class ProductHolder {
        ImageView ivProductPic;
        TextView tvProductName;
        TextView tvDeliveryType;
        TextView tvPrice;
        TextView tvProductNum;
        Button confirmBtn;
        LinearLayout layoutParent;
        View itemSpace;
        RelativeLayout confirmLayout;
    }
}
