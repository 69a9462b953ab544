/*
 * Fixed-height title bar shown while a mini-app page loads. Each constructor inflates its layout
 * into this view and binds the back icon, back text, right-hand button container, more icon and
 * close icon. The back icon, back text, more icon and close icon send clicks to this view's
 * onClick, which passes them to the nested OnClickListener as back, more or close.
 * hideBack/showBack toggle the back icon and text together, and hideRightButton/showRightButton
 * toggle the whole button container.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.common.BridgeManager;

/**
 * 作用：标题栏（独立于JsBridgeFragment之外），由外部容器UI自定义
 */

public class MiniAppLoadingPageActionBar extends ConstraintLayout implements View.OnClickListener {

    /**
     * Kept for inflation and for reading the height dimension in onMeasure.
     */
    private Context mContext;

    private ImageView mIvBack; // 图标：返回
    private TextView mTvBack; //文本：返回
    private LinearLayout mBtnContainer; //按钮组layout
    private ImageView mIvMiniMore; // 图标：更多 ...
    private ImageView mIvMiniClose; // 图标：关闭

    /**
     * The nested listener type, not View.OnClickListener; it stays null until
     * setOnClickListener(OnClickListener) is called.
     */
    private OnClickListener mOnClickListener;

    public MiniAppLoadingPageActionBar(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public MiniAppLoadingPageActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public MiniAppLoadingPageActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.maia_webkit_mini_app_loading_actionbar, this);
        mIvBack = findViewById(R.id.maia_webkit_mini_app_actionbar_back);
        mTvBack = findViewById(R.id.maia_webkit_mini_app_actionbar_back_name);
        mBtnContainer = findViewById(R.id.actionbar_btn_container);
        mIvMiniMore = findViewById(R.id.actionbar_iv_mini_more);
        mIvMiniClose = findViewById(R.id.actionbar_iv_mini_close);
        mIvBack.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mIvMiniMore.setOnClickListener(this);
        mIvMiniClose.setOnClickListener(this);
        // The back text reads "返回" only when the webkit config flag is set; otherwise it is empty,
        // leaving just the icon.
        if (BridgeManager.getInstance().getWebKitConfig().isShowBackTextForTitleBar) {
            mTvBack.setText("返回");
        } else {
            mTvBack.setText("");
        }
    }

    public void hideBack(){
        mIvBack.setVisibility(GONE);
        mTvBack.setVisibility(GONE);
    }

    public void hideRightButton(){
        mBtnContainer.setVisibility(GONE);
    }

    public void showBack(){
        mIvBack.setVisibility(VISIBLE);
        mTvBack.setVisibility(VISIBLE);
    }

    public void showRightButton(){
        mBtnContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that arrive before a listener is set are dropped.
        if (mOnClickListener == null) {
            return;
        }
        // The back icon and back text both map to onClickBack.
        if (id == R.id.maia_webkit_mini_app_actionbar_back
                || id == R.id.maia_webkit_mini_app_actionbar_back_name){

            mOnClickListener.onClickBack();

        }else if (id == R.id.actionbar_iv_mini_more){

            mOnClickListener.onClickMore();

        } else if (id == R.id.actionbar_iv_mini_close){

            mOnClickListener.onClickClose();

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed through unchanged, but the height is forced EXACTLY to the
        // dimension resource, whatever the parent or layout params ask.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mContext.getResources()
                .getDimensionPixelSize(R.dimen.maia_webkit_loading_actionbar_height), MeasureSpec.EXACTLY));
    }

    /**
     * Inside this class the plain name OnClickListener means this nested interface, which is why
     * the class header names View.OnClickListener in full.
     */
    public interface OnClickListener{

        void onClickBack();

        void onClickMore();

        void onClickClose();

    }

    /**
     * An overload taking the nested interface, separate from View's setOnClickListener; it sets
     * only the back, more and close callbacks.
     */
    public void setOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }
}
