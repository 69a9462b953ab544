/*
 * Renders each addressee as a list row whose layout depends on `showProjectAddress` and the bean's
 * own flags. When that mode is off, every row shows the ordinary container with name, mobile,
 * formatted address and an edit button. When it is on, project addresses switch to a separate
 * checkbox layout, while other rows mark the entry matching `selectedId` with a location icon and
 * divider lines. Taps on the selection targets go to the `OnAddresseeSelectListener` with the live
 * list and position. `setSelectedId` swaps the marked id and redraws every row.
 */
package com.taldabex.community.mine.address.select;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class AddresseeAdapter extends BaseAdapter<MineAddresseeBean> {
    
    private LayoutInflater inflater;
    private Activity activity;
    private boolean showProjectAddress;//是否显示项目地址
    /**
     * Id matched against each row's `getId()` to decide which row is drawn as selected; it may be
     * null, which simply matches no row.
     */
    private String selectedId;
    /**
     * Called with no null check from the select click handlers, so it must be non-null whenever
     * `showProjectAddress` is true.
     */
    private OnAddresseeSelectListener listener;
    /**
     * Only forwarded to the edit page navigation; it does not change how rows are drawn here.
     */
    private boolean editable;



    /**
     * Receives the adapter's whole list, the tapped bean and its position, so the receiver can
     * work with neighbouring entries as well as the tapped one.
     */
    public interface OnAddresseeSelectListener {
        void onAddresseeSelected(List<MineAddresseeBean> list, MineAddresseeBean addressee, int position);
    }

    public AddresseeAdapter(Activity activity, boolean supportMultipleAddressee, List<MineAddresseeBean> list, boolean showProjectAddress, String selectedId, boolean editable, OnAddresseeSelectListener listener) {
        super(activity, list);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.showProjectAddress = showProjectAddress;
        this.selectedId = selectedId;
        this.listener = listener;
        this.editable = editable;
    }
    
    /**
     * 获取显示在ListView中的View内容(核心方法)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddresseeViewHolder holder;
        // Rows are recycled: only a fresh view is inflated and has its child views looked up once;
        // a reused view gets its cached holder back from the tag.
        if (convertView == null) {
            // 1.把布局转换成View对象
            convertView = inflater.inflate(R.layout.mine_adapter_addressee_list_item, null);
            holder = new AddresseeViewHolder();
            // 2.为各个控件设置初始值
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.layout_container);
            holder.autologousLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_autologous);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.addressee_info_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.addressee_name);
            holder.autoAddressTitleView = (TextView) convertView.findViewById(R.id.auto_address_title_tv);
            holder.addressTitleView = (TextView) convertView.findViewById(R.id.address_title_tv);
            holder.autoAddressItemView = (TextView) convertView.findViewById(R.id.auto_address_item_tv);

            holder.mobileView = (TextView) convertView.findViewById(R.id.addressee_mobile);
            holder.addressView = (TextView) convertView.findViewById(R.id.addressee_address);
            holder.editButton = (ImageView) convertView.findViewById(R.id.edit_img_btn);
            holder.selectLocationImage = (ImageView) convertView.findViewById(R.id.select_location_img);
            holder.topLineLayout = (LinearLayout) convertView.findViewById(R.id.select_address_top_line_ll);
            holder.bottomLine = convertView.findViewById(R.id.select_address_bottom_line);

            holder.autoSelectedImage = (ImageView) convertView.findViewById(R.id.auto_addressee_item_selected);
            
            // 3.将Holder存储到convertView中
            convertView.setTag(holder);
        } else {
            holder = (AddresseeViewHolder) convertView.getTag();
        }

        final MineAddresseeBean address = mList.get(position);

        // Default state for every row, reset on each bind because a recycled view may still carry
        // the project-address layout from a different position.
        holder.containerLayout.setVisibility(View.VISIBLE);
        holder.autologousLayout.setVisibility(View.GONE);
        holder.addressTitleView.setVisibility(View.GONE);
        holder.autoAddressItemView.setVisibility(View.GONE);

        // When project addresses are not shown, neither select listener is attached here and the
        // row falls through to the common fields below.
        if(showProjectAddress){
            // Project addresses use the separate layout with its own checkbox and hide the
            // ordinary container entirely.
            if(address.isProjectAddress()){
                holder.autologousLayout.setVisibility(View.VISIBLE);
                holder.autoAddressTitleView.setVisibility(View.VISIBLE);
                holder.addressTitleView.setVisibility(View.VISIBLE);
                holder.autoAddressItemView.setVisibility(View.VISIBLE);
                holder.containerLayout.setVisibility(View.GONE);
                // `getId()` must be non-null here, because `equals` is called on it.
                if(address.getId().equals(selectedId)) {
                    holder.autoSelectedImage.setImageResource(R.drawable.shop_checkbox_cart_selected);
                }else{
                    holder.autoSelectedImage.setImageResource(R.drawable.shop_checkbox_cart_unselected);

                }
                holder.autoSelectedImage.setVisibility(View.VISIBLE);

                // The handler reads `mList` at click time using the captured position, so it
                // reports whatever bean sits at that index when tapped.
                holder.autoSelectedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineAddresseeBean mineAddresseeBean = mList.get(position);
                        listener.onAddresseeSelected(mList, mineAddresseeBean, position);
                    }
                });
            }else {
                // Non-project rows show selection through the location icon plus the top and
                // bottom lines; all three are set together so a recycled row never keeps a stale
                // mark.
                if(address.getId().equals(selectedId)) {
                    holder.selectLocationImage.setVisibility(View.VISIBLE);
                    holder.topLineLayout.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }else{
                    holder.selectLocationImage.setVisibility(View.GONE);
                    holder.topLineLayout.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.GONE);
                }


                holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MineAddresseeBean mineAddresseeBean = mList.get(position);
                        listener.onAddresseeSelected(mList, mineAddresseeBean, position);
                    }
                });
            }


            // A bean flagged out of range shows the title text above its row; otherwise the title
            // stays hidden.
            if(address.mrxInvalidRange){
                holder.addressTitleView.setVisibility(View.VISIBLE);
                holder.addressTitleView.setText("以下地址不在配送范围内");
            }else {
                holder.addressTitleView.setVisibility(View.GONE);
            }
        }

        // The edit button is wired in every mode and opens the edit page with the bean, the
        // current row count and the editable flag.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineAddresseeBean address = mList.get(position);
                PageNavigator.openAddressEditWithDefault(activity, address, getCount(), editable);
            }
        });


        
        holder.nameView.setText(mList.get(position).getName());
        
        holder.mobileView.setText(mList.get(position).getMobile());

        // Any default flag other than null or "0" counts as default; for example "1" gets the tag,
        // while "0" or null shows the plain address.
        if(mList.get(position).getDefaultFlag() != null && !mList.get(position).getDefaultFlag().equals("0")){
            // The span range 0–4 covers the leading space, the two-character tag and one following
            // space. That is the highlighted badge; the two remaining spaces separate it from the
            // address text.
            SpannableString spannableString = new SpannableString(" 默认   " + UserCache.formatAddress(address));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA413")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#FFF2DC")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.addressView.setText(spannableString);
        }else {
            holder.addressView.setText(UserCache.formatAddress(address));
        }
        
        return convertView;
    }



    /**
     * Replacing the id and notifying rebinds all visible rows, so the old mark clears and the new
     * one appears in one pass.
     */
    public void setSelectedId(String selectedId){
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

    private class AddresseeViewHolder {
        public LinearLayout containerLayout;
        public LinearLayout autologousLayout;
        public RelativeLayout infoLayout;
        public TextView nameView;
        public TextView autoAddressTitleView;
        public TextView addressTitleView;
        public TextView mobileView;
        public TextView addressView;
        public TextView autoAddressItemView;
        public ImageView editButton;
        public ImageView selectLocationImage;
        public ImageView autoSelectedImage;
        public LinearLayout topLineLayout;
        public View bottomLine;
    }
    
}
