/*
 * Fills one post row's views from a topic bean. bindData stores the context, holder and
 * from-layout flag, then hands the bean to a presenter obtained with this object as its
 * INewSocialPostsListener. The set*ViewData and setBannerData callbacks then write text, images,
 * visibility and adapters into the holder's views. Every callback reads the stored viewHolder and
 * context, so each works only after bindData has set them. Most sections hide their whole
 * container layout when their input is empty and show it otherwise.
 */
package com.taldabex.community.business.newsocial.home.adapter.topicfactory;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.community.business.newsocial.home.adapter.NewSocialPostsCommentAdapter;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialPostsImagesAdapter;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVoteInfoBean;
import com.taldabex.community.business.newsocial.home.persenter.INewSocialPostsListener;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialPostsPersenter;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

/**
 * 动态：设置头部、主体、点赞、评论、报名、投票布局视图数据
 */
public class PostsSetViewData implements INewSocialPostsListener, IPostsAttribute {
    /**
     * Used to load the avatar and banner images and to build the images adapter; bindData replaces
     * it on every call.
     */
    private Context context;
    /**
     * Read only by setFromViewData: when false, the from section stays hidden whatever text the
     * callback supplies.
     */
    private boolean isShowFromLayout;
    /**
     * Target of every callback; bindData must set it before the presenter reports any data.
     */
    private PostsFindAllViews.ViewHolder viewHolder;

    public void setContext(Context context) {
        this.context = context;
    }

    protected void bindData(Context context, PostsFindAllViews.ViewHolder viewHolder, @NonNull NewSocialTopicBean socialTopicBean, boolean showFromLayout) {
        this.context = context;
        this.viewHolder = viewHolder;
        this.isShowFromLayout = showFromLayout;
        // The fields are assigned before this call so that any callback made from OnPostsSort
        // finds them already set.
        NewSocialPostsPersenter persenter = NewSocialPostsPersenter.getInstance(this);
        persenter.OnPostsSort(socialTopicBean);
    }

    @Override
    public void setHeadViewData(String img, String name, String project, String time, String bindstatus, int statusVisible, int headGuanVisible) {
        ImageManager.displayCircleImage(context, img, viewHolder.headImageView);
        viewHolder.usernameText.setText(name);
        viewHolder.projectText.setText(project);
        viewHolder.timeText.setText(time);
        viewHolder.stateText.setText(bindstatus);
        viewHolder.stateText.setVisibility(statusVisible);
        viewHolder.taldabexIconView.setVisibility(headGuanVisible);
    }

    @Override
    public void setContentViewData(String title, int titleVisible, String tempTag, String content, NewSocialThemeTagBean themeTagBean) {
        // The tag stays empty when no theme tag bean is given, which lets the all-empty check
        // below hide the section.
        String tag = "";
        if (themeTagBean != null) {
            tag = themeTagBean.getTagName();
        }
        // The block is hidden only when the title is GONE and both content and tag are empty. For
        // example, a GONE title with empty content and no tag bean hides it, while a tag name
        // alone keeps it visible.
        if (titleVisible == View.GONE & TextUtils.isEmpty(content) & TextUtils.isEmpty(tag)) {
            viewHolder.contentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.titleText.setVisibility(titleVisible);
            viewHolder.titleText.setText(title);
            // Tag and content go to the content view together through setTopic.
            viewHolder.contentText.setTopic(tag, content);
        }

    }

    @Override
    public void setImagesViewData(List<String> picturList) {
        // A null or empty list hides the whole images block.
        if (picturList != null && picturList.size() > 0) {
            viewHolder.imagesLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams imgLayout;
            // The column count follows the picture count. One picture gives one column 180dp wide.
            // Two or four give two columns 227dp wide, so four form a 2×2 square. Any other count
            // uses three full-width columns; for example, 5 pictures fill a row of three and a row
            // of two.
            int iconCount = 3;
            if (picturList.size() == 1) {
                iconCount = 1;
                // dip2px converts to pixels with the application context, not the stored one.
                imgLayout = new LinearLayout.LayoutParams(ScreenUtil.dip2px(QDApplicationUtil.getContext(), 180), LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolder.imagesGridView.setNumColumns(1);
            } else if (picturList.size() == 4 || picturList.size() == 2) {//九宫格图片排列特殊处理
                iconCount = 2;
                imgLayout = new LinearLayout.LayoutParams(ScreenUtil.dip2px(QDApplicationUtil.getContext(), 227), LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolder.imagesGridView.setNumColumns(2);
            } else {
                iconCount = 3;
                imgLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolder.imagesGridView.setNumColumns(3);
            }
            viewHolder.imagesGridView.setLayoutParams(imgLayout);

            //图片数据展现
            NewSocialPostsImagesAdapter imagesAdapter = new NewSocialPostsImagesAdapter(context, picturList, iconCount);
            // iconCount goes to the adapter too, so the adapter gets the same column count the
            // grid was given.
            viewHolder.imagesGridView.setAdapter(imagesAdapter);
        } else {
            viewHolder.imagesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLinkViewData(String linkTitle, int tvTitleVisible, int tvDeleteVisible) {
        // The link block is hidden only when both the title and the delete text are GONE. If
        // either is visible, the block shows and each child takes its own visibility.
        if (tvTitleVisible == View.GONE & tvDeleteVisible == View.GONE) {
            viewHolder.linkLayout.setVisibility(View.GONE);
        } else {
            viewHolder.linkLayout.setVisibility(View.VISIBLE);
            viewHolder.linkText.setText(linkTitle);
            viewHolder.linkText.setVisibility(tvTitleVisible);
            viewHolder.deleteText.setVisibility(tvDeleteVisible);
        }

    }

    @Override
    public void setFromViewData(String fromContent) {
        // Whether the block shows depends on the bindData flag, not on fromContent, so empty text
        // is still shown when the flag is true.
        if (isShowFromLayout) {
            viewHolder.fromLayout.setVisibility(View.VISIBLE);
            viewHolder.formText.setText(fromContent);
        } else {
            viewHolder.fromLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCommentViewData(List<NewSocialTopicCommentBean> commentList, int commentCount) {
        // An empty comment list hides the comment block whatever commentCount is.
        if (commentList.size() > 0) {
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
            // For example, commentCount 3 hides the label and 4 shows it; its text is set either
            // way.
            viewHolder.commentCountText.setVisibility(commentCount > 3 ? View.VISIBLE : View.GONE); //评论大于3条才显示查看全部评论
            viewHolder.commentCountText.setText("查看全部" + commentCount + "条评论>");

            // A new adapter is built on every bind and stored on the holder, replacing the one it
            // held before.
            viewHolder.commentAdapter = new NewSocialPostsCommentAdapter(commentList);
            viewHolder.commentListView.setAdapter(viewHolder.commentAdapter);
        } else {
            viewHolder.commentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setButtonsViewData(String goodCount, boolean isGood, String commentCount, int showSignUp, String signUptitle, boolean isSignUp) {
        viewHolder.goodCheckText.setChecked(isGood);
        viewHolder.goodCheckText.setText(goodCount);
        viewHolder.commentCheckText.setText(commentCount);
        viewHolder.signupCheckText.setText(Html.fromHtml(signUptitle));
        viewHolder.signupCheckText.setEnabled(isSignUp);
        viewHolder.signupLayout.setVisibility(showSignUp);
    }

    @Override
    public void setVoteViewData(NewSocialTopicBean socialTopicBean, NewSocialVoteInfoBean voteInfoBean, int isVote) {
        if (isVote == 2) {//投票结束，当前状态不可选
            viewHolder.voteLayout.setIsSelected(false);
        }
        // Only state 2 changes selectability; other values leave the vote layout's selected flag
        // as it was. The whole topic bean, not voteInfoBean, feeds the vote adapter.
        viewHolder.voteLayout.setAdapterForData(socialTopicBean);
    }

    @Override
    public void setBannerData(String url) {
        // TextUtils.isEmpty treats a null URL and an empty URL alike, and both hide the banner.
        if (!TextUtils.isEmpty(url)) {
            viewHolder.bannerLayout.setVisibility(View.VISIBLE);
            ImageManager.displayImage(context, url
                    , viewHolder.bannerImageView);
        } else {
            viewHolder.bannerLayout.setVisibility(View.GONE);
        }
    }
}
