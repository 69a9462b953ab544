/*
 * A bottom bar made of a real-pay label, an order-amount label and an order button, inflated from
 * view_bottom_price into this LinearLayout. Every constructor inflates the layout and binds the
 * three child views. The setters can therefore be called right after construction. They only
 * forward a click listener, visibility and text to those children.
 */
package com.taldabex.community.business.shop.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taldabex.community.R;

public class BottomPriceLayout extends LinearLayout{
    private TextView realPayTv;
    private TextView orderMoneyTv;
    private Button orderBtn;

    public BottomPriceLayout(Context context) {
        super(context);
        initView();
    }

    public BottomPriceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomPriceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BottomPriceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void bindViews(View view){
        realPayTv=view.findViewById(R.id.realpayTv);
        orderMoneyTv=view.findViewById(R.id.orderMoneyTv);
        orderBtn=view.findViewById(R.id.orderBtn);
    }


    private void initView() {
        LayoutInflater inflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views here and returns this layout. bindViews
        // therefore searches the bar's own children.
        View view=inflater.inflate(R.layout.view_bottom_price,this);
        bindViews(view);
    }

    public void setOrderButtonClick(OnClickListener listener){
        orderBtn.setOnClickListener(listener);
    }
    public void setOrderButtonVisable(boolean isVisable){
        if(isVisable){
            orderBtn.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the button gives up its space in the bar.
            orderBtn.setVisibility(View.GONE);
        }
    }
    public void setOrderButtonText(String text){
        // Null or empty text is ignored and the button keeps its previous label. The two text
        // setters below follow the same rule.
        if(!TextUtils.isEmpty(text)){
            orderBtn.setText(text);
        }
    }

    public void setRealPayText(String text){
        if(!TextUtils.isEmpty(text)){
            realPayTv.setText(text);
        }
    }
    public void setOrderMoneyText(String text){
        if(!TextUtils.isEmpty(text)){
            orderMoneyTv.setText(text);
        }
    }
}
