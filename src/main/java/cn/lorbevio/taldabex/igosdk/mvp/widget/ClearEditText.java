/*
 * Builds a text input row from an inflated layout: an EditText, a clear button, a
 * password-visibility toggle and a divider line, all set up once from XML attributes in
 * initAttributes. Text changes and focus changes both decide whether the clear button shows,
 * through setClearVisible. Tapping the clear button empties the text, and the text watcher then
 * hides the button again. The password toggle swaps the EditText's transformation method and keeps
 * the caret where it was. A focus listener supplied by the caller is run after the internal focus
 * handling, because the EditText's own listener slot is used here.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import cn.lorbevio.taldabex.igosdk.R;

import com.blankj.utilcode.util.KeyboardUtils;

public class ClearEditText extends LinearLayout {

    /**
     * Only one outside listener is kept, and it is called from the EditText's internal focus
     * listener with the EditText as the view argument.
     */
    private View.OnFocusChangeListener mOnEditFocusChangeListener;

    private ViewGroup mExtendLayout;
    private EditText mEtInput;
    private ImageView mIvClear;
    private ImageView mIvPasswordStatus;
    private View mViewLine;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, inflate returns the root it was given, so mExtendLayout
        // is this view and holds the inflated children.
        mExtendLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.clear_edit_text, this, true);
        // initAttributes must run after inflation, since its findViewById lookups need the
        // children to exist.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);

        mEtInput = mExtendLayout.findViewById(R.id.et_input);
        mIvClear = mExtendLayout.findViewById(R.id.iv_clear);
        mIvPasswordStatus = mExtendLayout.findViewById(R.id.iv_password_status);
        mViewLine = mExtendLayout.findViewById(R.id.divider_line);

        // This input type is applied only when password mode is off, and it defaults to plain
        // text.
        int inputType = typedArray.getInt(R.styleable.ClearEditText_android_inputType, EditorInfo.TYPE_CLASS_TEXT);
        String hint = typedArray.getString(R.styleable.ClearEditText_item_edit_hint);
        // The maximum length defaults to 20 characters. setFilters replaces any filters the layout
        // set on the EditText.
        int length = typedArray.getInt(R.styleable.ClearEditText_item_edit_length, 20);
        mEtInput.setHint(hint);
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // The layout's colors stay when either attribute is missing.
        int text_color = typedArray.getColor(R.styleable.ClearEditText_item_edit_text_color, -1);
        int hint_color = typedArray.getColor(R.styleable.ClearEditText_item_edit_hint_color, -1);
        if (typedArray.hasValue(R.styleable.ClearEditText_item_edit_text_color)) {
            mEtInput.setTextColor(text_color);
        }
        if (typedArray.hasValue(R.styleable.ClearEditText_item_edit_hint_color)) {
            mEtInput.setHintTextColor(hint_color);
        }
        // Password mode ignores android:inputType completely and shows the toggle icon. Otherwise
        // the toggle is GONE.
        boolean isPassword = typedArray.getBoolean(R.styleable.ClearEditText_item_show_password_status, false);
        if (isPassword){
            mEtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvPasswordStatus.setVisibility(VISIBLE);
        }
        else {
            mEtInput.setInputType(inputType);
            mIvPasswordStatus.setVisibility(GONE);
        }

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs for typed edits and for programmatic setText, so the clear button can
                // appear even while the field has no focus.
                setClearVisible(!TextUtils.isEmpty(s));
            }
        });

        mIvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtInput.setText("");
            }
        });

        mIvPasswordStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read back from the icon itself. Its ConstantState is
                // compared by reference with that of a newly loaded password_visible_status
                // drawable, so the icon the layout starts with decides the first branch taken.
                Drawable.ConstantState constantState = mIvPasswordStatus.getDrawable().getConstantState();
                if (constantState == getResources().getDrawable(R.drawable.password_visible_status).getConstantState()){
                    mIvPasswordStatus.setImageResource(R.drawable.password_invisible_status);
                    // The caret end is saved and restored because changing the transformation
                    // method re-sets the displayed text, which would move the caret.
                    int selectionEnd = mEtInput.getSelectionEnd();
                    mEtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtInput.setSelection(selectionEnd);
                }
                else {
                    mIvPasswordStatus.setImageResource(R.drawable.password_visible_status);
                    int selectionEnd = mEtInput.getSelectionEnd();
                    mEtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtInput.setSelection(selectionEnd);
                }
            }
        });

        mEtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus arrives, the clear button shows only if there is text, and the soft
                // keyboard is requested. When focus leaves, the button is hidden whatever the
                // text.
                if (hasFocus) {
                    setClearVisible(!TextUtils.isEmpty(mEtInput.getText().toString()));
                    KeyboardUtils.showSoftInput(mEtInput);
                } else {
                    setClearVisible(false);
                }
                if (mOnEditFocusChangeListener != null) {
                    mOnEditFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        // The divider shows by default. A false value makes it INVISIBLE, so it still takes up its
        // space.
        boolean isShow = typedArray.getBoolean(R.styleable.ClearEditText_item_show_divider_line, true);
        mViewLine.setVisibility(isShow ? VISIBLE : INVISIBLE);

        typedArray.recycle();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the input width does not jump as
     * text comes and goes.
     */
    public void setClearVisible(boolean visible) {
        mIvClear.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public EditText getEtInput() {
        return mEtInput;
    }

    public View.OnFocusChangeListener getEtInputOnFocusChangeListener() {
        return mOnEditFocusChangeListener;
    }

    public ImageView getIvClear() {
        return mIvClear;
    }

    public ImageView getIvPasswordStatus() {
        return mIvPasswordStatus;
    }

    public Editable getText() {
        return mEtInput.getText();
    }

    /**
     * This replaces any earlier listener and is used from the next focus change on.
     */
    public void setEtInputOnFocusChangeListener(OnFocusChangeListener mOnEditFocusChangeListener) {
        this.mOnEditFocusChangeListener = mOnEditFocusChangeListener;
    }

    /**
     * A resource id of 0 is ignored and leaves the hint as it was.
     */
    public void setHint(int resid) {
        if (resid == 0) {
            return;
        }
        mEtInput.setHint(resid);
    }

    public void setHint(String hint) {
        if (hint == null) {
            return;
        }
        mEtInput.setHint(hint);
    }

    public void setSelection(int index) {
        mEtInput.setSelection(index);
    }

    public void setText(@StringRes int resid) {
        mEtInput.setText(resid);
    }

    /**
     * Null is ignored. An empty string clears the field, and the watcher then hides the clear
     * button.
     */
    public void setText(CharSequence text) {
        if (text == null) {
            return;
        }
        mEtInput.setText(text);
    }

    /**
     * The argument is a color resource id, resolved to a color here, and not a color value.
     */
    public void setTextColor(int resid) {
        mEtInput.setTextColor(getResources().getColor(resid));
    }

    public void setTextColor(ColorStateList resid) {
        mEtInput.setTextColor(resid);
    }

}
