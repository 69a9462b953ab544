/*
 * Adapter for the addressee list, used either as a plain management list or, when isSelectMode is
 * set, as a picker. In picker mode a project address uses the separate autologous layout with its
 * own tick image. Other addresses use the regular layout with a tick button and a tappable info
 * area, and both kinds report picks through ItemListener.onItemSelect. Every row has an edit
 * button that opens the addressee detail page for a result, and a delete button that asks for
 * confirmation before calling ItemListener.onItemDelete. select changes the ticked id and redraws,
 * and the listener decides what to do with the list.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.widget.view.DrawCenterTextView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 
 功能描述:  收货人列表页面adpter
 */
public class MineAddresseeListViewAdpter extends BaseAdapter<MineAddresseeBean> {

    /**
     * Both callbacks receive the adapter's backing list, the clicked bean and its position, so the
     * receiver can work on the list directly.
     */
    public interface ItemListener {
        public void onItemSelect(List<MineAddresseeBean> addresseeList, MineAddresseeBean item, int position);

        public void onItemDelete(List<MineAddresseeBean> addresseeList, MineAddresseeBean item, int position);
    }

    private class ViewHolder {
        // 自营地址：
        public LinearLayout layoutContainer;
        public LinearLayout layoutItemAutologousContainer;
        public TextView autoAddresstitleTv;//自营地址
        public TextView autoAddressItemTv;//自动匹配....

        // 第三方地址：
        public ImageView selectBtn;
        public DrawCenterTextView editBtn;
        public DrawCenterTextView deleteBtn;
        public TextView addresseeAddress;
        public TextView addresseeName;
        public TextView addressTitleTv;//地址
        public TextView addresseeMobile;
        public RelativeLayout addresseeInfoLayout;
        public ImageView autoAddresseeItemSelected;
    }

    private LayoutInflater mInflater;
    private String selectedAddresseeId;
    private Activity mContext;
    private ItemListener itemListener;
    /**
     * Passed unchanged to the detail page when an addressee is edited.
     */
    private boolean isHasDefalutAddress;
    /**
     * Fixed at construction; when false, no row shows the tick button and no pick callback is
     * attached.
     */
    private boolean isSelectMode;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.mine_adapter_addressee_list_item, null);
            holder = new ViewHolder();
            holder.layoutContainer = (LinearLayout) convertView.findViewById(R.id.layout_container);
            holder.layoutItemAutologousContainer = (LinearLayout) convertView.findViewById(R.id.layout_item_autologous);
            holder.addresseeInfoLayout = (RelativeLayout) convertView.findViewById(R.id.addressee_info_layout);
            holder.addresseeName = (TextView) convertView.findViewById(R.id.addressee_name);
            holder.autoAddresstitleTv = (TextView) convertView.findViewById(R.id.auto_address_title_tv);
            holder.addressTitleTv = (TextView) convertView.findViewById(R.id.address_title_tv);
            holder.autoAddressItemTv = (TextView) convertView.findViewById(R.id.auto_address_item_tv);
            holder.addresseeMobile = (TextView) convertView.findViewById(R.id.addressee_mobile);
            holder.addresseeAddress = (TextView) convertView.findViewById(R.id.addressee_address);
            holder.editBtn = (DrawCenterTextView) convertView.findViewById(R.id.edit_btn);
            holder.deleteBtn = (DrawCenterTextView) convertView.findViewById(R.id.delete_btn);
            holder.selectBtn = (ImageView) convertView.findViewById(R.id.addressee_selected);
            holder.autoAddresseeItemSelected= (ImageView) convertView.findViewById(R.id.auto_addressee_item_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineAddresseeBean mineContactBean = mList.get(position);
        // Each row is first reset to the regular layout because rows are recycled; otherwise a
        // view last used for a project address would keep the autologous layout and its titles
        // visible.
        holder.layoutContainer.setVisibility(View.VISIBLE);
        holder.layoutItemAutologousContainer.setVisibility(View.GONE);
        holder.addressTitleTv.setVisibility(View.GONE);
        holder.autoAddressItemTv.setVisibility(View.GONE);
        if (isSelectMode) {
            if (mineContactBean.isProjectAddress()) {
                //自营地址
                holder.layoutItemAutologousContainer.setVisibility(View.VISIBLE);
                holder.layoutContainer.setVisibility(View.GONE);
                holder.autoAddresstitleTv.setVisibility(View.VISIBLE);
                holder.addressTitleTv.setVisibility(View.VISIBLE);
                holder.autoAddressItemTv.setVisibility(View.VISIBLE);
                // Compares the row id with selectedAddresseeId; a null selected id ticks nothing.
                if (mineContactBean.getId().equals(selectedAddresseeId)) {
                    holder.autoAddresseeItemSelected.setImageResource(R.drawable.shop_checkbox_cart_selected);
                } else {
                    holder.autoAddresseeItemSelected.setImageResource(R.drawable.shop_checkbox_cart_unselected);
                }
                holder.autoAddresseeItemSelected.setVisibility(View.VISIBLE);
                // The click reads mList at the captured position when it happens, so it reports
                // whichever bean sits there at that moment.
                holder.autoAddresseeItemSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineAddresseeBean bean = mList.get(position);
                        itemListener.onItemSelect(mList, bean, position);
                    }
                });
            } else {
                //第三方的地址
                holder.selectBtn.setVisibility(View.VISIBLE);
                // The ticked third-party address hides its delete button, so the current pick
                // cannot be deleted from its row while it stays selected.
                if (mineContactBean.getId().equals(selectedAddresseeId)) {
                    holder.selectBtn.setImageResource(R.drawable.shop_checkbox_cart_selected);
                    holder.deleteBtn.setVisibility(View.GONE);
                } else {
                    holder.selectBtn.setImageResource(R.drawable.shop_checkbox_cart_unselected);
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                }
                holder.selectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineAddresseeBean bean = mList.get(position);
                        itemListener.onItemSelect(mList, bean, position);
                    }
                });
                // Tapping anywhere on the info area picks the address the same way the tick button
                // does.
                holder.addresseeInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineAddresseeBean bean = mList.get(position);
                        itemListener.onItemSelect(mList, bean, position);
                    }
                });
            }
        } else {
            // Outside picker mode only the tick button is hidden, and no pick listener is set.
            holder.selectBtn.setVisibility(View.GONE);
        }
        // Edit and delete are attached to every row in both modes.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑地址
                PageHelper.start2AddresseeDetailActivityForResult(mContext, mList.get(position), getCount(), isHasDefalutAddress);
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemDelete runs only after the dialog's positive button is pressed, and
                // itemListener must be non-null by then.
                DialogUtil.showConfirm(mContext, "确认删除这个收货人信息吗？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        MineAddresseeBean bean = mList.get(position);
                        itemListener.onItemDelete(mList, bean, position);
                    }
                });
            }
        });

        holder.addresseeName.setText("收货人：" + mList.get(position).getName());
        holder.addresseeMobile.setText(mList.get(position).getMobile());

        // A null or "0" default flag shows the plain address; any other value, such as "1", puts a
        // coloured (默认) tag in front, built with Html.fromHtml.
        if (mList.get(position).getDefaultFlag() == null || mList.get(position).getDefaultFlag().equals("0")
)
 {
            holder.addresseeAddress.setText(UserInfoUtil.getUserShoppingAddress(mineContactBean));
        } else {
            holder.addresseeAddress
                    .setText(Html
                            .fromHtml("<font color=#ff5a32>(默认)</font>" + "<font color=#666666>" + UserInfoUtil.getUserShoppingAddress(mineContactBean) + "</font>"));
        }

        return convertView;
    }

    public void select(String AddresseeId) {
        selectedAddresseeId = AddresseeId;
        notifyDataSetChanged();
    }

    public MineAddresseeListViewAdpter(Activity ctx, List<MineAddresseeBean> addresseeList, boolean isSelectMode, String selectedAddresseeId, boolean isHasDefalutAddress, ItemListener itemListener) {
        super(ctx, addresseeList);
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        this.isSelectMode = isSelectMode;
        this.selectedAddresseeId = selectedAddresseeId;
        this.itemListener = itemListener;
        this.isHasDefalutAddress = isHasDefalutAddress;
    }

}
