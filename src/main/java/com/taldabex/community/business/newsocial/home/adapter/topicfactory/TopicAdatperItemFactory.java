/*
 * Builds and fills post list rows in steps. getViewItem inflates a layout chosen by the bean's
 * topic type and passes it to the inherited findViewById. setViewHolderData fills a holder through
 * a fresh PostsSetViewData, setListener wires clicks through a fresh PostsBindListener, and
 * setSplitLineVisible toggles the divider by position. The holder used in the later steps comes
 * from the caller, and this class declares no fields.
 */
package com.taldabex.community.business.newsocial.home.adapter.topicfactory;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;

/**
 * 动态：listview item数据工厂
 */
public class TopicAdatperItemFactory extends PostsFindAllViews {

    public View getViewItem(Context context, @NonNull NewSocialTopicBean socialTopicBean) {
        //获取viewtype，进行不同类型动态的ViewItem初始化
        int viewType = socialTopicBean.getTopicType();
        int itemLayout;
        // Any type outside 1–5, for example 7, inflates the ordinary layout, but the raw value 7
        // is still what reaches findViewById below.
        switch (viewType) {
            case 1://普通动态
                itemLayout = R.layout.newsocial_ordinary_posts_adapter;
                break;
            case 2://投票动态
                itemLayout = R.layout.newsocial_vote_posts_adapter;
                break;
            case 3://报名动态
                itemLayout = R.layout.newsocial_signup_posts_adapter;
                break;
            case 4://运营动态(图片)
                itemLayout = R.layout.newsocial_operations_posts_image_adapter;
                break;
            case 5://运营动态(URL)
                itemLayout = R.layout.newsocial_operations_posts_url_adapter;
                break;
            default:
                itemLayout = R.layout.newsocial_ordinary_posts_adapter;//默认为普通动态
                break;
        }
        // The layout is inflated with a null parent, so the root's layout_ attributes from the XML
        // are not turned into layout params here.
        View convertView = LayoutInflater.from(context).inflate(itemLayout, null);
        // The base class receives the raw topic type, not the chosen layout id.
        super.findViewById(convertView, viewType);
        return convertView;
    }

    /**
     * 显示、隐藏分割线
     *
     * @param position 当前position
     */
    public void setSplitLineVisible(ViewHolder viewHolder, int position) {
        // Position 0 gets no split line; every later position shows one.
        viewHolder.splitLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 填充界面数据
     *
     * @param context           上下文
     * @param statusCardBean    数据bean
     * @param viewHolder        ViewHolder
     * @param isShowFromLayout  是否显示来自layout
     */
    public void setViewHolderData(Context context, @NonNull NewSocialTopicBean statusCardBean, ViewHolder viewHolder,boolean isShowFromLayout) {
        // A new PostsSetViewData for each call keeps the context, holder and from flag separate
        // for every row that is bound.
        PostsSetViewData setViewData = new PostsSetViewData();
        setViewData.bindData(context, viewHolder, statusCardBean,isShowFromLayout);
    }

    /**
     * 设置监听器
     *
     * @param iListener
     * @param viewHolder
     */
    public void setListener(IAdapterViewClickListener iListener, ViewHolder viewHolder, int position) {
        // A new PostsBindListener for each call wraps the caller's listener and binds it to this
        // holder and position.
        PostsBindListener bindListener = new PostsBindListener(iListener);
        bindListener.bindListener(viewHolder, position);
    }
}
