/*
 * Builds placeholder views for empty, failed or no-result screens by inflating fixed layouts.
 * creatorView picks a layout by one of the int constants below. Every createSingleEmptyView
 * overload funnels into the five-argument LayoutInflater version, which fills in the default blank
 * drawable and a null button label or listener where the caller gives none. The Activity overloads
 * take the inflater from the activity.
 */
package com.taldabex.community.global.func.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;

/**
 * desc: 统一view配置
 */
public class CommonViewUtils {

    public static final int COMMONVIEW_EMPTPY = 1; //通用 无数据 View

    public static final int COMMONVIEW_ERRORNET = 2; //通用 网络错误 视图

    public static final int COMMONVIEW_FAILNET = 3; //通用 请求失败 视图

    public static final int COMMONVIEW_SEARCH_EMPTY = 4; //搜索取空

    public static final int SOCIAL_PERSON_EMPTY = 5; //个人动态空视图

    public static final int MANAGER_HOME_EMPTY = 6; //当前物业服务视图

    /**
     * Drawable used by the overloads that take no drawableId.
     */
    private static final int defaultEmptyDrawable = R.drawable.blank_default;

    /**
     * Each view is inflated with a null parent, so the layout root's layout_* attributes are not
     * applied. A value outside 1 to 6 matches no case and returns null.
     */
    public static View creatorView(LayoutInflater mLayoutInflater, int swtich) {
        View mView = null;
        switch (swtich) {
            case COMMONVIEW_EMPTPY:
                mView = mLayoutInflater.inflate(R.layout.layout_common_view, null);
                View mEmptyForward = mView.findViewById(R.id.forward_btn);
                // The forward button is hidden, so the view shows only its image and text.
                mEmptyForward.setVisibility(View.GONE);
                break;

            // ERRORNET and FAILNET inflate the same layout and leave the forward button as the
            // layout defines it.
            case COMMONVIEW_ERRORNET:
                mView = mLayoutInflater.inflate(R.layout.layout_common_view, null);
                break;

            case COMMONVIEW_FAILNET:
                mView = mLayoutInflater.inflate(R.layout.layout_common_view, null);
                break;

            case COMMONVIEW_SEARCH_EMPTY:
                mView = mLayoutInflater.inflate(R.layout.layout_search_empty, null);
                break;

            case SOCIAL_PERSON_EMPTY:
                mView = mLayoutInflater.inflate(R.layout.layout_social_person_view, null);

                break;
            case MANAGER_HOME_EMPTY:
                mView = mLayoutInflater.inflate(R.layout.layout_manager_empty_view, null);
                View mManagerEmptyForward = mView.findViewById(R.id.forward_btn);
                mManagerEmptyForward.setVisibility(View.GONE);
                break;

        }
        return mView;
    }

    public static View createSingleEmptyView(LayoutInflater mLayoutInflater, String noticeStr) {
        return createSingleEmptyView(mLayoutInflater, defaultEmptyDrawable, noticeStr, null, null);
    }

    /**
     * The parameter is an Activity despite its name; the call goes through the five-argument
     * Activity overload and then to that activity's inflater.
     */
    public static View createSingleEmptyView(Activity mLayoutInflater, String noticeStr) {
        return createSingleEmptyView(mLayoutInflater,
                defaultEmptyDrawable, noticeStr, null, null);
    }

    public static View createSingleEmptyView(LayoutInflater mLayoutInflater, int drawableId, String noticeStr) {
        return createSingleEmptyView(mLayoutInflater, drawableId, noticeStr, null, null);
    }

    public static View createSingleEmptyView(Activity mLayoutInflater, int drawableId, String noticeStr) {
        return createSingleEmptyView(mLayoutInflater, drawableId, noticeStr, null, null);
    }

    public static View createSingleEmptyView(Activity mLayoutInflater, int drawableId, String noticeStr, String btnName, View.OnClickListener forwardClick) {
        return createSingleEmptyView(mLayoutInflater.getLayoutInflater(), drawableId, noticeStr, btnName, forwardClick);
    }

    public static View createSingleEmptyView(Activity mLayoutInflater, String noticeStr, String btnName, View.OnClickListener forwardClick) {
        return createSingleEmptyView(mLayoutInflater.getLayoutInflater(), defaultEmptyDrawable, noticeStr, btnName, forwardClick);
    }

    /**
     * Every other overload ends here, and the returned view is not attached to any parent.
     */
    public static View createSingleEmptyView(LayoutInflater mLayoutInflater, int drawableId, String noticeStr,String btnName, View.OnClickListener forwardClick) {
        View mEmpty = mLayoutInflater.inflate(R.layout.layout_common_view, null);
        ImageView mImageView = (ImageView) mEmpty.findViewById(R.id.icon_iv);
        TextView mTitleView = (TextView) mEmpty.findViewById(R.id.notice_tv);
        Button mForwardButton = (Button) mEmpty.findViewById(R.id.forward_btn);
        mImageView.setImageResource(drawableId);
        mTitleView.setText(noticeStr);
        // A null or empty button name hides the button and ignores forwardClick; otherwise the
        // button is shown, labelled and wired to forwardClick.
        if (btnName == null || btnName.isEmpty()) {
            mForwardButton.setVisibility(View.GONE);
        } else {
            mForwardButton.setVisibility(View.VISIBLE);
            mForwardButton.setText(btnName);
            mForwardButton.setOnClickListener(forwardClick);
        }
        return mEmpty;
    }

}
