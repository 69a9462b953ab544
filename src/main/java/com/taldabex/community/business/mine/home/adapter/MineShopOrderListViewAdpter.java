/*
 * Binds each shopping order in the list to a row with the merchant name, a status text (or a
 * spinner while the status name is empty), up to five goods thumbnails, a payable amount, an
 * optional action button and an optional customer-service button. getView builds the goods area
 * from the order's goods list first. When there are no goods, it falls back to the order's own
 * image list, title and description. Taps on the action button go to the BtnClickListener supplied
 * at construction, while the service button opens a chat page directly. The service button's
 * visibility follows the shared QdApplication.ServiceOnlineStatus, and the listener registered in
 * the constructor rebinds all rows when that status changes.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBean;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * List adapter over MineShopOrderListBean rows; mList, mInflater and mContext come from the
 * BaseAdapter superclass and are read on every bind.
 */
public class MineShopOrderListViewAdpter extends BaseAdapter<MineShopOrderListBean> {
    /**
     * Receives action-button taps; it is called without a null check, so it must be non-null
     * whenever any row can show an action button.
     */
    private BtnClickListener btnClickListener;

    /**
     * Callback for row buttons: item is the bound order and type identifies the button; the only
     * call in this adapter passes 0, for the first entry of the order's button list.
     */
    public interface BtnClickListener {
        void onBtnClick(MineShopOrderListBean item, int type);
    }

    public MineShopOrderListViewAdpter(Context ctx, List<MineShopOrderListBean> mList,
                                       BtnClickListener btnClickListener) {
        super(ctx, mList);
        this.btnClickListener = btnClickListener;

        // Whether the service button shows is read from QdApplication.ServiceOnlineStatus on
        // every bind, so every row is rebound when that status changes.
        QdApplication.addServiceOnlineStatusChangeListeners(
                new QdApplication.ServiceOnlineStatusChangeListener() {
                    @Override
                    public void onStatusChange(Integer status) {
                        notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Builds or recycles a row and rebinds it for the order at position; each branch sets
     * visibility explicitly on the views it uses, because a recycled row still carries the state
     * of the order it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row inflates the layout and caches its child views in a ViewHolder stored as the
        // tag; a recycled row reads the holder back, so the findViewById lookups run once per row
        // view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_shop_order_list_item, null);
            holder = new ViewHolder();

            holder.businessName = (TextView) convertView.findViewById(R.id.business_name);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
            holder.orderStatusProgress = (ProgressBar) convertView.findViewById(R.id.order_status_progress);
            holder.skuImgUrl1 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_1);
            holder.skuImgUrl2 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_2);
            holder.skuImgUrl3 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_3);
            holder.skuImgUrl4 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_4);
            holder.skuImgUrl5 = (RoundedImageView) convertView.findViewById(R.id.sku_img_url_5);
            holder.goodTab = (TextView) convertView.findViewById(R.id.goods_tab);
            holder.goodName = (TextView) convertView.findViewById(R.id.good_name);
            holder.goodDesc = (TextView) convertView.findViewById(R.id.good_desc);
            holder.costLabel = (TextView) convertView.findViewById(R.id.cost_label);
            holder.cost = (TextView) convertView.findViewById(R.id.cost);
            holder.actionBtn = (TextView) convertView.findViewById(R.id.action_btn);
            holder.serviceBtn = (TextView) convertView.findViewById(R.id.service_btn);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        final MineShopOrderListBean item = mList.get(position);

        holder.businessName.setText(item.getBusinessName());
        // A null or empty status name shows the progress bar in place of the status text; any
        // non-empty name hides the bar and shows the text.
        if (item.getOrderStatusName() == null || item.getOrderStatusName().length() == 0) {
            holder.orderStatusProgress.setVisibility(View.VISIBLE);
            holder.orderStatus.setVisibility(View.GONE);
        } else {
            holder.orderStatusProgress.setVisibility(View.GONE);
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.orderStatus.setText(item.getOrderStatusName());
        }

        // Goods list present: thumbnails and texts come from the OrderGoods entries; the outer
        // else branch falls back to the order's own images.
        if (item.getOrderGoods() != null && item.getOrderGoods().size() > 0) {
            // Slot 1 always gets an image here: the first SKU image URL of the first good, or the
            // blank placeholder drawable when that good's URL list is null or empty.
            if (item.getOrderGoods().get(0).getSkuImgUrl() != null && item.getOrderGoods().get(0).getSkuImgUrl
                    ().size() > 0) {
                ImageManager.displayImage(mContext, item.getOrderGoods().get(0).getSkuImgUrl().get(0),
                        holder.skuImgUrl1);
            } else {
                holder.skuImgUrl1.setImageResource(R.drawable.mine_order_list_blank);
            }

            // With two or more goods the row becomes a strip of thumbnails: tab, name and
            // description are hidden, and slots 2 to 5 are reset to GONE before the switch turns
            // the needed ones back on.
            if (item.getOrderGoods().size() > 1) {
                holder.goodTab.setVisibility(View.GONE);
                holder.goodName.setVisibility(View.GONE);
                holder.goodDesc.setVisibility(View.GONE);
                holder.skuImgUrl2.setVisibility(View.GONE);
                holder.skuImgUrl3.setVisibility(View.GONE);
                holder.skuImgUrl4.setVisibility(View.GONE);
                holder.skuImgUrl5.setVisibility(View.GONE);

                // Cases have no break and fall through downward, so a size of n shows slots n down
                // to 2. Example: 3 goods enter case 3, show slot 3 with goods[2], fall into case 2
                // and show slot 2 with goods[1]; slots 4 and 5 stay GONE. A size above 5 enters
                // default, which falls into case 5, so only the first five goods get a slot.
                switch (item.getOrderGoods().size()) {
                    default:
                    case 5:
                        holder.skuImgUrl5.setVisibility(View.VISIBLE);
                        // Each slot uses only the first SKU image URL of its good, and only when
                        // that good's list is non-null and non-empty.
                        if (item.getOrderGoods().get(4).getSkuImgUrl() != null && item.getOrderGoods().get(4)
                                .getSkuImgUrl()
                                .size() > 0) {
                            ImageManager.displayImage(mContext, item.getOrderGoods().get(4).getSkuImgUrl().get(0),
                                    holder.skuImgUrl5);
                        }
                    case 4:
                        holder.skuImgUrl4.setVisibility(View.VISIBLE);
                        if (item.getOrderGoods().get(3).getSkuImgUrl() != null && item.getOrderGoods().get(3)
                                .getSkuImgUrl()
                                .size() > 0) {
                            ImageManager.displayImage(mContext, item.getOrderGoods().get(3).getSkuImgUrl().get(0),
                                    holder.skuImgUrl4);
                        }
                    case 3:
                        holder.skuImgUrl3.setVisibility(View.VISIBLE);
                        if (item.getOrderGoods().get(2).getSkuImgUrl() != null && item.getOrderGoods().get(2)
                                .getSkuImgUrl()
                                .size() > 0) {
                            ImageManager.displayImage(mContext, item.getOrderGoods().get(2).getSkuImgUrl().get(0),
                                    holder.skuImgUrl3);
                        }
                    case 2:
                        holder.skuImgUrl2.setVisibility(View.VISIBLE);
                        if (item.getOrderGoods().get(1).getSkuImgUrl() != null && item.getOrderGoods().get(1)
                                .getSkuImgUrl()
                                .size() > 0) {
                            ImageManager.displayImage(mContext, item.getOrderGoods().get(1).getSkuImgUrl().get(0),
                                    holder.skuImgUrl2);
                        }
                }
            } else {
                // Exactly one good: only slot 1 stays visible, and the row shows that good's name
                // and description beside it.
                holder.skuImgUrl2.setVisibility(View.GONE);
                holder.skuImgUrl3.setVisibility(View.GONE);
                holder.skuImgUrl4.setVisibility(View.GONE);
                holder.skuImgUrl5.setVisibility(View.GONE);
                holder.goodName.setVisibility(View.VISIBLE);
                holder.goodDesc.setVisibility(View.VISIBLE);

                String markingName = item.getOrderGoods().get(0).getMarkingName();
                // A null or empty marking name hides the tab; any other value is shown as the tab
                // text.
                if (markingName == null || markingName.equals("")) {
                    holder.goodTab.setVisibility(View.GONE);
                } else {
                    holder.goodTab.setText(markingName);
                    holder.goodTab.setVisibility(View.VISIBLE);
                }

                holder.goodName.setText(item.getOrderGoods().get(0).getGoodsName());
                holder.goodDesc.setText(item.getOrderGoods().get(0).getGoodsDesc());
            }
        } else {
            // No goods: the order's own image list drives the same layout, with the title and
            // description taken from the order itself.
            if (item.getImgs() != null && item.getImgs().size() > 0) {
                ImageManager.displayImage(mContext, item.getImgs().get(0), holder.skuImgUrl1);

                if (item.getImgs().size() > 1) {
                    holder.goodTab.setVisibility(View.GONE);
                    holder.goodName.setVisibility(View.GONE);
                    holder.goodDesc.setVisibility(View.GONE);
                    holder.skuImgUrl2.setVisibility(View.GONE);
                    holder.skuImgUrl3.setVisibility(View.GONE);
                    holder.skuImgUrl4.setVisibility(View.GONE);
                    holder.skuImgUrl5.setVisibility(View.GONE);

                    // This switch falls through the same way as the goods switch: 4 images show
                    // slots 4, 3 and 2 with images[3], [2] and [1], and more than 5 images show
                    // only the first five. Each slot takes its URL straight from the list, with no
                    // per-entry check.
                    switch (item.getImgs().size()) {
                        default:
                        case 5:
                            holder.skuImgUrl5.setVisibility(View.VISIBLE);
                            ImageManager.displayImage(mContext, item.getImgs().get(4),
                                    holder.skuImgUrl5);
                        case 4:
                            holder.skuImgUrl4.setVisibility(View.VISIBLE);
                            ImageManager.displayImage(mContext, item.getImgs().get(3),
                                    holder.skuImgUrl4);
                        case 3:
                            holder.skuImgUrl3.setVisibility(View.VISIBLE);
                            ImageManager.displayImage(mContext, item.getImgs().get(2),
                                    holder.skuImgUrl3);
                        case 2:
                            holder.skuImgUrl2.setVisibility(View.VISIBLE);
                            ImageManager.displayImage(mContext, item.getImgs().get(1),
                                    holder.skuImgUrl2);
                    }
                } else {
                    // A single image shows the order's title and description; the tab is always
                    // hidden in this path, since only the goods branch sets its text.
                    holder.skuImgUrl2.setVisibility(View.GONE);
                    holder.skuImgUrl3.setVisibility(View.GONE);
                    holder.skuImgUrl4.setVisibility(View.GONE);
                    holder.skuImgUrl5.setVisibility(View.GONE);
                    holder.goodName.setVisibility(View.VISIBLE);
                    holder.goodDesc.setVisibility(View.VISIBLE);
                    holder.goodTab.setVisibility(View.GONE);

                    holder.goodName.setText(item.getTitle());
                    holder.goodDesc.setText(item.getDesc());
                }
            } else {
                // Neither goods nor images: slot 1 shows the blank placeholder and every other
                // goods view is hidden.
                holder.skuImgUrl1.setImageResource(R.drawable.mine_order_list_blank);
                holder.skuImgUrl2.setVisibility(View.GONE);
                holder.skuImgUrl3.setVisibility(View.GONE);
                holder.skuImgUrl4.setVisibility(View.GONE);
                holder.skuImgUrl5.setVisibility(View.GONE);
                holder.goodName.setVisibility(View.GONE);
                holder.goodDesc.setVisibility(View.GONE);
                holder.goodTab.setVisibility(View.GONE);
            }
        }

        // The payable amount is shown as the string getShouldPay returns, with no formatting here.
        holder.cost.setText(item.getShouldPay());

        // Only the first entry of the button list is used. The button is hidden when the list is
        // null or empty, or when that entry has btnType 0 and an empty skipModel. For example,
        // btnType 0 with a non-empty skipModel, or any other btnType, shows the button with
        // btnName as its text.
        if (item.getBtnSkipList() == null || item.getBtnSkipList().size() == 0 ||
                (item.getBtnSkipList().get(0).getBtnType().equals(0) && TextUtils.isEmpty(item.getBtnSkipList().get
                        (0).getSkipModel()))) {
            holder.actionBtn.setVisibility(View.GONE);
        } else {
            holder.actionBtn.setVisibility(View.VISIBLE);
            holder.actionBtn.setText(item.getBtnSkipList().get(0).getBtnName());
            // The listener is replaced on every bind, so a recycled row reports the order it shows
            // now rather than the one it was first built for.
            holder.actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnClickListener.onBtnClick(item, 0);
                }
            });
        }

        // Read from shared application state on each bind; the row shows the button only while the
        // status equals ServiceOnlineOpen.
        if (QdApplication.ServiceOnlineStatus.equals(QdApplication.ServiceOnlineOpen)) {
            holder.serviceBtn.setVisibility(View.VISIBLE);
            holder.serviceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a click event with fixed string parameters before opening the chat
                    // page.
                    ThirdAnalysisManager.getInstance().onEvent("event_onlineServiceClick", "触发点", "我的订单");
                    // The adapter's context is cast to Activity here, so the adapter must be built
                    // with an Activity whenever the service button can show.
                    PageHelper.start2MeiQiaFromOrderList((Activity) mContext, item);
                }
            });
        } else {
            holder.serviceBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views; it is filled once when the row is inflated and kept in the
     * row's tag.
     */
    private class ViewHolder {
        public TextView businessName;
        public TextView orderStatus;
        public ProgressBar orderStatusProgress;
        public RoundedImageView skuImgUrl1;
        public RoundedImageView skuImgUrl2;
        public RoundedImageView skuImgUrl3;
        public RoundedImageView skuImgUrl4;
        public RoundedImageView skuImgUrl5;
        public TextView goodTab;
        public TextView goodName;
        public TextView goodDesc;
        public TextView costLabel;
        public TextView cost;
        public TextView actionBtn;
        public TextView serviceBtn;
    }
}
