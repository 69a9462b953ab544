/*
 * Shows one payment option row by inflating payment_list_item into itself, keeping references to
 * its logo, title, description, value, pay-type and fee-breakdown views, and exposing setters that
 * fill them. Its own checked flag is kept apart from the inner RadioButton. setChecked, toggle and
 * performClick change the flag and notify one listener, while setButtonRadioChecked and
 * setChangeImg set the RadioButton's mark directly. Both constructors inflate before any lookup,
 * since the view fields are found among the inflated children.
 */
package com.taldabex.community.framework.widget.payradiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

public class PayRadioPurified extends RelativeLayout implements Checkable {

    /**
     * Logical checked state returned by isChecked; it is not read from payChecked and can differ
     * from the mark that RadioButton shows.
     */
    private boolean mChecked;
    /**
     * True while the listener runs, so a setChecked made from inside the callback updates the
     * state without notifying again.
     */
    private boolean mBroadcasting;

    private ImageView payLogo;
    private TextView paytypeTv;
    
    private LinearLayout paytypeLl;
    private TextView payTitle;
    private OnCheckedChangeListener mOnCheckedChangeWidgetListener;
    private TextView payDesc;
    private TextView valueTv;
    private RadioButton payChecked;

    private RelativeLayout constituteLl;//组成布局
    private TextView constituteNameTv;//每部分费用名称例如本金、滞纳金等
    private TextView constituteDescribeTv;//每部分费用描述
    private TextView constituteMoneyTv;//每个部分费用
    private CheckBox constituteCb;//勾选框
    
    private View maskView;//显示为不可用的遮罩提示

    /**
     * Receives this row and its new logical state after setChecked changes it.
     */
    public interface OnCheckedChangeListener {
        public void onCheckedChanged(PayRadioPurified payRadio, boolean isChecked);
    }
    

    public PayRadioPurified(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.payment_list_item, this);

        payLogo = (ImageView) findViewById(R.id.pay_icon);
        paytypeTv = (TextView) findViewById(R.id.paytypeTv);
        payTitle = (TextView) findViewById(R.id.pay_name);
        paytypeLl = (LinearLayout) findViewById(R.id.paytypeLl);
        payDesc = (TextView) findViewById(R.id.pay_desc);
        valueTv = (TextView) findViewById(R.id.valueTv);
        payChecked = (RadioButton) findViewById(R.id.pay_check);
        
        constituteLl = (RelativeLayout) findViewById(R.id.constituteLl);
        constituteNameTv = (TextView) findViewById(R.id.constituteNameTv);
        constituteCb = (CheckBox) findViewById(R.id.constituteCb);
        constituteMoneyTv = (TextView) findViewById(R.id.constituteMoneyTv);
        constituteDescribeTv = (TextView) findViewById(R.id.constituteDescribeTv);
        
        maskView = findViewById(R.id.maskView);

        // Attributes are read by position within PayRidioButton: 4 button drawable, 0 title, 2
        // description, 1 logo, 3 initial checked; an absent drawable or string leaves the layout's
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayRidioButton);
        Drawable buttonDrawable = a.getDrawable(4);
        if (buttonDrawable != null) {
            payChecked.setButtonDrawable(buttonDrawable);
        }

        String title = a.getString(0);
        if (title != null) {
            setTextTitle(title);
        }

        String desc = a.getString(2);
        if (desc != null) {
            setTextDesc(desc);
        }

        Drawable logo = a.getDrawable(1);
        if (logo != null) {
            setDrawableLogo(logo);
        }

        // The initial checked attribute reaches only the inner RadioButton; mChecked stays false,
        // so isChecked returns false even when the attribute is true.
        boolean checked = a.getBoolean(3, false);
        payChecked.setChecked(checked);

        a.recycle();
        setClickable(true);
    }

    /**
     * Same inflation and lookups as the attribute constructor, but no attributes are applied, so
     * title, description, logo and mark keep the layout's defaults.
     */
    public PayRadioPurified(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.payment_list_item, this);

        payLogo = (ImageView) findViewById(R.id.pay_icon);
        paytypeTv = (TextView) findViewById(R.id.paytypeTv);
        
        payTitle = (TextView) findViewById(R.id.pay_name);
        paytypeLl = (LinearLayout) findViewById(R.id.paytypeLl);
        payDesc = (TextView) findViewById(R.id.pay_desc);
        valueTv = (TextView) findViewById(R.id.valueTv);
        payChecked = (RadioButton) findViewById(R.id.pay_check);
        
        constituteLl = (RelativeLayout) findViewById(R.id.constituteLl);
        constituteNameTv = (TextView) findViewById(R.id.constituteNameTv);
        constituteDescribeTv = (TextView) findViewById(R.id.constituteDescribeTv);
        constituteMoneyTv = (TextView) findViewById(R.id.constituteMoneyTv);
        constituteCb = (CheckBox) findViewById(R.id.constituteCb);
        
        maskView = findViewById(R.id.maskView);

        setClickable(true);

    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Nothing happens when the state is unchanged, so repeated calls with the same value never
        // fire the listener.
        if (mChecked != checked) {
            mChecked = checked;

            // Asks the inner RadioButton to redraw its drawable state; its own checked value is
            // not changed here.
            payChecked.refreshDrawableState();
            if (!mBroadcasting) {
                mBroadcasting = true;
                if (mOnCheckedChangeWidgetListener != null) {
                    mOnCheckedChangeWidgetListener.onCheckedChanged(this, mChecked);
                }

                mBroadcasting = false;
            }
        }
    }

    /**
     * Only ever turns the row on: an unchecked row becomes checked and a checked one stays
     * checked, so unchecking needs setChecked(false).
     */
    @Override
    public void toggle() {
        if (!isChecked()) {
            setChecked(!mChecked);
        }
    }

    /**
     * Selects the row before the normal click handling, so an OnClickListener already sees
     * isChecked true.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    /**
     * Package-private, so only classes in this package can register it; a new listener replaces
     * the previous one.
     */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeWidgetListener = listener;
    }

    public void setTextDesc(String text) {
        if (text != null) {
            payDesc.setText(text);
        }
    }

    public void setTextDescVisible(int visibility) {
        payDesc.setVisibility(visibility);
    }

    public void setValueTitle(String title) {
        if (title != null) {
            valueTv.setText(title);
        }
    }

    public void setTextTitle(String title) {
        if (title != null) {
            payTitle.setText(title);
        }
    }

    /**
     * Makes both the text and its container visible.
     */
    public void setPayTypeTitle(String title) {
        paytypeTv.setText(title);
        paytypeTv.setVisibility(View.VISIBLE);
        paytypeLl.setVisibility(View.VISIBLE);
    }

    public String getTextTitle() {
        String payTitleStr = payTitle.getText().toString();
        payTitleStr = payTitleStr == null ? "" : payTitleStr;

        return payTitleStr;
    }

    public String getTextDesc() {
        String payDescStr = payDesc.getText().toString();
        payDescStr = payDescStr == null ? "" : payDescStr;

        return payDescStr;
    }

    public void setDrawableLogo(Drawable drawableLogo) {
        if (drawableLogo != null) {
            payLogo.setImageDrawable(drawableLogo);
        }
    }

    /**
     * Loads the image at url into the logo through the shared ImageLoader, with default options
     * built around the payment_default drawable.
     */
    public void setLogoFormUrl(String url) {
        ImageLoader.getInstance().displayImage(url, payLogo,
                ImageLoaderUtils.getDefaultImageOptions(R.drawable.payment_default));
    }
    
    public void setFamilyLogoForUrl(String url) {
    	ImageLoader.getInstance().displayImage(url, payLogo,
        		ImageLoaderUtils.getDefaultImageOptions(R.drawable.payment_default));
	}

    public void setButtonRadio(Drawable drawableRadio) {
        if (drawableRadio != null) {
            payChecked.setButtonDrawable(drawableRadio);
        }
    }

    /**
     * Sets the logical state and the RadioButton's mark together without calling the listener,
     * unlike setChecked; when mChecked already equals checked, the RadioButton is left as it is
     * even if its mark differs.
     */
    public void setButtonRadioChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;

            payChecked.refreshDrawableState();
            payChecked.setChecked(checked);
        }
    }

    /**
     * Marks the inner RadioButton only when checkId equals this view's id, e.g. with id 7, checkId
     * 7 checks it and checkId 8 clears it; mChecked is not touched.
     */
    public void setChangeImg(int checkId) {
        if (checkId == getId()) {
            payChecked.setChecked(true);
        } else {
            payChecked.setChecked(false);
        }

    }

    /**
     * Showing a fee name also reveals the whole breakdown row.
     */
    public void setConstituteNameTitle(String constituteName) {
        constituteLl.setVisibility(View.VISIBLE);
        constituteNameTv.setText(constituteName);

    }

    /**
     * Goes through the getter so a view given to setConstituteMoneyTv receives the amount.
     */
    public void setConstituteTotalMoney(String constituteMoney) {
        getConstituteMoneyTv().setText(constituteMoney);

    }

	public View getMaskView() {
		return maskView;
	}

	/**
	 * This and the setters below only replace the stored reference; the view hierarchy is not
	 * changed, and later calls use the new view.
	 */
	public void setMaskView(View maskView) {
		this.maskView = maskView;
	}

	public TextView getConstituteDescribeTv() {
		return constituteDescribeTv;
	}

	public void setConstituteDescribeTv(TextView constituteDescribeTv) {
		this.constituteDescribeTv = constituteDescribeTv;
	}

	public TextView getConstituteMoneyTv() {
		return constituteMoneyTv;
	}

	public void setConstituteMoneyTv(TextView constituteMoneyTv) {
		this.constituteMoneyTv = constituteMoneyTv;
	}

	public CheckBox getConstituteCb() {
		return constituteCb;
	}

	public void setConstituteCb(CheckBox constituteCb) {
		this.constituteCb = constituteCb;
	}

	public RadioButton getPayChecked() {
		return payChecked;
	}

	public void setPayChecked(RadioButton payChecked) {
		this.payChecked = payChecked;
	}
	
    public LinearLayout getPaytypeLl() {
        return paytypeLl;
    }

    public void setPaytypeLl(LinearLayout paytypeLl) {
        this.paytypeLl = paytypeLl;
    }
}
