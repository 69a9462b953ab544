/*
 * Splits a flat theme list into ViewPager pages of columnCount themes each, and each page is a
 * grid built from its slice of the list. getCount rounds up, so a partial last page still appears.
 * instantiateItem builds the grid for one page, and a grid tap is mapped back to its index in the
 * full list before it reaches the listener. Every page is rebuilt on notifyDataSetChanged, because
 * getItemPosition reports POSITION_NONE.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.List;

/**
 * 封装群内主题viewpage adapter
 */
public class NewSocialGroupThemePageAdapter extends PagerAdapter {

    private Context context;

    private List<NewSocialThemeInfoBean> themes;

    /**
     * Number of themes per page. It must be positive, since getCount divides by it when the list
     * is non-empty, and zero throws ArithmeticException.
     */
    private int columnCount;//数量

    private OnThemeClickListener itemClickListener;

    /**
     * 主题点击事件
     */
    public interface OnThemeClickListener {
        void onItemClick2(int position, NewSocialThemeInfoBean theme);
    }


    public NewSocialGroupThemePageAdapter(Context context, List<NewSocialThemeInfoBean> themes, int colums, OnThemeClickListener listener) {
        this.context = context;
        this.themes = themes;
        columnCount = colums;
        itemClickListener = listener;
    }


    @Override
    public int getCount() {
        if (themes == null || themes.size() <= 0)
            return 0;
        // Ceiling division: 7 themes with columnCount 3 give 7/3 + 1 = 3 pages, while 6 themes
        // give exactly 2.
        if (themes.size() % columnCount == 0)
            return themes.size() / columnCount;
        else
            return themes.size() / columnCount + 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        MyGridView layout = (MyGridView) LayoutInflater.from(context).inflate(R.layout.newsocial_fragment_group_theme_grid, null);

        // For the last page of the 7-theme example (position 2), start is 6 and end is min(9, 7) =
        // 7, so that page holds one theme.
        int start = columnCount * position;
        int end = (columnCount * position + columnCount) > themes.size() ? themes
                .size() : (columnCount * position + columnCount);

        // subList returns a view backed by themes, not a separate list.
        final List<NewSocialThemeInfoBean> subDatas = themes.subList(start, end);
        NewSocialGroupThemeGridAdapter gridAdapter = new NewSocialGroupThemeGridAdapter(context);
        gridAdapter.setList(subDatas);
        layout.setAdapter(gridAdapter);
        layout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The grid position is relative to its page: page 1, cell 2 with columnCount 3
                // maps to 1*3 + 2 = 5. The listener is called without a null check, so it has to
                // be supplied.
                int realPostion = position * columnCount + pos;
                NewSocialThemeInfoBean theme = themes.get(realPostion);
                itemClickListener.onItemClick2(realPostion, theme);
            }
        });

        container.addView(layout);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object fragMent) {
        return POSITION_NONE;
    }
}
