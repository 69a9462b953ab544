/*
 * Shows coupons in a list for picking one, and marks the picked coupon by its code in a selection
 * list that getView and the click handler share. Each row reflects whether the coupon is enabled,
 * draws the price, title, rule text and validity range, and wires two taps. Tapping the coupon
 * toggles it as the single selection and reports its code to the listener. Tapping the reminder of
 * an unusable coupon joins its reasons into one string for the listener. getView reads the
 * selection list, so check marks change only when rows are drawn again.
 */
package com.taldabex.community.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券选择的适配器
 *
 */
public class CouponSelectAdapter extends BaseAdapter<MineQdCouponBean> {
    /**
     * Codes of the selected coupons; a coupon shows its check mark only when its code is in this
     * list. After any tap on a coupon the list holds at most one code.
     */
    private List<String> selectedCodes;
    private LayoutInflater inflater;
    /**
     * Receives selection changes and reason text; when it is null, taps on a row or its reminder
     * do nothing.
     */
    private OnCouponSelectListener listener;

    public CouponSelectAdapter(Activity context, List<MineQdCouponBean> data, List<String> selectedCodes, OnCouponSelectListener listener) {
        super(context, data);
        this.selectedCodes = selectedCodes;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    private class SelectCouponViewHolder {
        ImageView checkButton;
        RelativeLayout layout;
        RelativeLayout itemBackground;
        TextView moneyFlag;
        TextView price;
        TextView title;
        TextView date;
        TextView desc;
        TextView remind;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SelectCouponViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.mine_adapter_qd_coupon_select_list_item, null);
            holder = new SelectCouponViewHolder();
            holder.layout = view.findViewById(R.id.coupon_layout);
            holder.itemBackground = view.findViewById(R.id.coupon_item_bg);
            holder.checkButton = view.findViewById(R.id.coupon_check_btn);
            holder.moneyFlag = view.findViewById(R.id.coupon_money_flag);
            holder.price = view.findViewById(R.id.coupon_price);
            holder.title = view.findViewById(R.id.coupon_title);
            holder.date = view.findViewById(R.id.coupon_date);
            holder.desc = view.findViewById(R.id.coupon_desc);
            holder.remind = view.findViewById(R.id.coupon_remind);
            view.setTag(holder);
        } else {
            holder = (SelectCouponViewHolder) view.getTag();
        }

        final MineQdCouponBean bean = mList.get(position);
        // Enabled coupons get the check area and a clickable layout, others get the reminder. A
        // disabled layout does not deliver clicks, so unusable coupons cannot be picked. The
        // selection check further down sets the check mark's final visibility.
        holder.checkButton.setVisibility(bean.isEnable() ? View.VISIBLE : View.GONE);
        holder.remind.setVisibility(bean.isEnable() ? View.GONE : View.VISIBLE);
        holder.layout.setEnabled(bean.isEnable());


        // The background is set to one of two drawables on every bind, so a recycled row never
        // keeps the previous coupon's look.
        holder.itemBackground.setBackgroundDrawable(bean.isEnable() ? mContext.getResources().getDrawable(R.drawable.mine_img_coupon_bg_not_use) : mContext.getResources().getDrawable(R.drawable.mine_img_coupon_bg_used));
        if (selectedCodes.contains(bean.getCode())) {
            holder.checkButton.setVisibility(View.VISIBLE);
        } else {
            holder.checkButton.setVisibility(View.GONE);
        }
        holder.moneyFlag.setText("¥");
        holder.price.setText(bean.getPrice());
        holder.title.setText(bean.getTitle());
        holder.desc.setText(bean.getRuleDesc());
        // Validity is shown as start~end, with each millisecond timestamp formatted as a date.
        String date = DateFormatter.formatDate(new Date(bean.getStartTime())) + "~" + DateFormatter.formatDate(new Date(bean.getEndTime()));
        holder.date.setText(date);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    String code = "";
                    // Tapping the selected coupon clears the selection and reports an empty code,
                    // meaning none is chosen. Tapping any other coupon replaces the selection with
                    // a new list holding only its code. From then on the field points at that new
                    // list, not at the one passed to the constructor.
                    if (selectedCodes != null && selectedCodes.contains(bean.getCode())) {
                        selectedCodes.clear();
                    } else {
                        code = bean.getCode();
                        selectedCodes = new ArrayList<String>();
                        selectedCodes.add(code);
                    }


                    listener.onCouponSelected(code);
                }
            }
        });
        holder.remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    List<String> reasons = bean.getUnavailableReason();
                    // Reasons are joined with line breaks: two reasons A and B become A, a
                    // newline, then B. A null or empty list sends nothing.
                    if (reasons != null && reasons.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer(reasons.get(0));
                        for (int i = 1; i < reasons.size(); i++) {
                            stringBuffer.append("\n").append(reasons.get(i));
                        }
                        listener.onShowReason(stringBuffer.toString());
                    }
                }
            }
        });
        return view;
    }

    private void showReasonPopup(Context context, View view, List<String> reasons) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popunWindow = inflater.inflate(R.layout.mine_adapter_qd_coupon_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(popunWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        Drawable drawable = context.getResources().getDrawable(R.drawable.common_bg_popupwindos_black_mask);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        RecyclerView reasonRecycler = popunWindow.findViewById(R.id.coupon_reason_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        reasonRecycler.setLayoutManager(manager);
        reasonRecycler.setHasFixedSize(true);
        reasonRecycler.setNestedScrollingEnabled(false);
        CouponReasonAdapter adapter = new CouponReasonAdapter(reasons);
        reasonRecycler.setAdapter(adapter);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Callbacks for the host screen: onCouponSelected gets the chosen code, or an empty string
     * when the choice is cleared; onShowReason gets all unavailable reasons as one
     * newline-separated string.
     */
    public interface OnCouponSelectListener {
        /**
         * 选择优惠券
         *
         * @param code 优惠券的code
         */
        void onCouponSelected(String code);

        /**
         * 展示选择项的原因
         * @param reason 不可用原因，多条以换行分隔
         */
        void onShowReason(String reason);

    }
}
