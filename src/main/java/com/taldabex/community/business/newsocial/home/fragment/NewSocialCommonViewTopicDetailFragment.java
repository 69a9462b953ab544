/*
 * Base fragment that renders one post (author header, text with tag, images, theme link, praise
 * and comment counts) into a TopicDetailCommonViewHolder and handles taps on it. Subclasses
 * implement showTopic and call bindTopic, which stores the bean and holder in fields and runs the
 * bind steps. Most click listeners read the topicBean field at click time, so they follow the
 * latest bound post. Praise requests go through a presenter made in onCreate, whose callbacks
 * re-render through showTopic and ask the host activity to reload. Several paths cast
 * getActivity() to NewSocialTopicDetailActivity, so that activity must be the host.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicDetailActivity;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialPostsImagesAdapter;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.TopicContentTextView;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.fragment.utils.TopicDetailCommonViewHolder;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicOperationPresenter;
import com.taldabex.community.business.newsocial.home.widget.headlist.QDHeadHorizontaListView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.community.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示帖子的公用Fragment
 */
public abstract class NewSocialCommonViewTopicDetailFragment extends QDBaseFragment {
    /**
     * Last bean passed to bindTopic; click listeners and the failure callback read it, and the
     * success callback hands it to the activity's reload.
     */
    protected NewSocialTopicBean topicBean;
    /**
     * Holder from the last bindTopic call made while the fragment was added; setCommentButtonText
     * writes through it.
     */
    protected TopicDetailCommonViewHolder viewHolder;
    protected NewSocialTopicOperationPresenter presenter;

    /**
     * Operation codes. The praise click sends PRAISE_TYPE to the presenter, and operationSuccess
     * compares the returned type with it to decide whether to prepend the current user to the
     * praise list.
     */
    protected final int COMMENT_TYPE = 12;
    protected final int PRAISE_TYPE = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports back through this anonymous view; building it in onCreate means it
        // exists before any praise click can reach presenter.doPraise.
        presenter = new NewSocialTopicOperationPresenter(new NewSocialTopicOperationContacts.View() {

            @Override
            public void showLoading() {
                try {
                    // The isAdded check keeps getActivity() from being used after detach; the
                    // try/catch also absorbs a ClassCastException if the host is a different
                    // activity.
                    if (isAdded()) {
                        ((NewSocialTopicDetailActivity) getActivity()).showDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hideLoading() {
                try {
                    if (isAdded()) {
                        ((NewSocialTopicDetailActivity) getActivity()).closeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void operationSuccess(NewSocialTopicBean topicDetailBean, int opreateType) {

                // On a praise result, a member bean is built from the logged-in user's info before
                // the post is re-rendered.
                if (isAdded()) {
                    if (PRAISE_TYPE == opreateType) {
                        // Skipped when getMemberInfo returns null; the post is then rendered with
                        // the returned list unchanged.
                        if (UserInfoUtil.getMemberInfo() != null) {
                            NewSocialMemberInfoBean praiseBean = new NewSocialMemberInfoBean();
                            praiseBean.setMemberAvatar(UserInfoUtil.getMemberInfo().getMemberAvatar());
                            praiseBean.setMemberId(UserInfoUtil.getMemberId());
                            praiseBean.setMemberSignature(UserInfoUtil.getMemberInfo().getMemberSignature());
                            praiseBean.setMemberName(UserInfoUtil.getMemberInfo().getMemberName());
                            praiseBean.setUserId(UserInfoUtil.getAccountID());
                            // Index 0 puts the current user at the front of the avatar row shown
                            // by bindPraise.
                            topicDetailBean.getTopicPraiseList().add(0, praiseBean);
                        }
                        showTopic(topicDetailBean);

                    } else {

                        // Every successful result is re-rendered; the reload call that follows
                        // passes the topicBean field (the last bean given to bindTopic), not
                        // topicDetailBean.
                        showTopic(topicDetailBean);
                    }

                    ((NewSocialTopicDetailActivity) getActivity()).loadTopicDetail(topicBean);
                }
            }

            @Override
            public void operationFail(String errorMsg) {
                // On failure the message is toasted and the last bound bean is passed to showTopic
                // again.
                if (isAdded()) {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    showTopic(topicBean);
                }
            }

            @Override
            public void turnToSignUpChat(String target, String content, String imageUrl) {
                // Opens the group chat with the given target, content and image URL.
                PageHelper.start2IMGroupActivity(getActivity(), target, content, imageUrl);
                // Then broadcasts this action with the value 2 under "newsocial_refresh_key".
                Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
                intent.putExtra("newsocial_refresh_key", 2);
                mContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * Subclasses render a bean here; both operationSuccess and operationFail call it.
     */
    abstract public void showTopic(NewSocialTopicBean topicDetailBean);

    /**
     * 提供显示帖子信息，用于给Fragment调用来绑定数据的方法，包括头部、内容、评论点赞信息等
     */
    protected void bindTopic(final TopicDetailCommonViewHolder holder, final NewSocialTopicBean topicBean) {
        // Stored before the isAdded check, so even a detached fragment keeps the latest bean for
        // later callbacks.
        this.topicBean = topicBean;

        if (isAdded()) {
            this.viewHolder = holder;

            // Binds run in this order: header, content, images, theme, praise. The listeners below
            // are attached after all of them.
            bindHeader(holder, topicBean);
            bindContent(holder, topicBean);
            bindImages(holder, topicBean);
            bindTheme(holder, topicBean);
            bindPraise(holder, topicBean);

            // These listeners read NewSocialCommonViewTopicDetailFragment.this.topicBean instead
            // of the parameter, so a later bindTopic with another bean changes what a reused
            // holder acts on.
            holder.getHeadImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdded() && NewSocialCommonViewTopicDetailFragment.this.topicBean != null) {
                        ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_ownerHomepageClick");
                        PageHelper.start2NewSocialUserHomeActivity(getActivity(), NewSocialCommonViewTopicDetailFragment.this.topicBean.getMemberInfo().getUserId());
                    }
                }
            });
            holder.getFormText().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isAdded() && NewSocialCommonViewTopicDetailFragment.this.topicBean != null) {
                        ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_themeClick", "主题站名", NewSocialCommonViewTopicDetailFragment.this.topicBean.getThemeInfo().getThemeName());
                        PageHelper.start2NewsSocialTopicForThemeActivity(getActivity(), NewSocialCommonViewTopicDetailFragment.this.topicBean.getThemeInfo().getThemeId(), NewSocialCommonViewTopicDetailFragment.this.topicBean.getThemeInfo().getThemeName(), true);
                    }
                }
            });

            holder.getLinkText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the theme name and topic id joined by "-"; e.g. theme "A" and id 12
                    // give "A-12".
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_hyperlinkClick", "帖子id", NewSocialCommonViewTopicDetailFragment.this.topicBean.getThemeInfo().getThemeName() + "-" + NewSocialCommonViewTopicDetailFragment.this.topicBean.getTopicId());
                    // The skip model comes from the topicBean parameter captured at bind time. It
                    // is handed to SkipModelManager with the fixed arguments "3" and "0".
                    String skipModel = topicBean.getBtnSkip().getSkipModel();
                    SkipModelManager.getInstance().toSkipPage(mContext, skipModel, "3", "0");
                }
            });
            holder.getGoodCheckText().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NewSocialCommonViewTopicDetailFragment.this.topicBean != null) {
                        // Only isPraise 0 sends a request; any other value shows the "already
                        // praised" toast ("您已经赞过了！"). bindPraise treats exactly 1 as checked.
                        if (NewSocialCommonViewTopicDetailFragment.this.topicBean.getIsPraise() == 0) {
                            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_thumbClick", "主题站名", NewSocialCommonViewTopicDetailFragment.this.topicBean.getThemeInfo().getThemeName());
                            // Passes the stored bean and PRAISE_TYPE; the result arrives in
                            // operationSuccess or operationFail above.
                            presenter.doPraise(NewSocialCommonViewTopicDetailFragment.this.topicBean, PRAISE_TYPE, true);
                        } else {
                            Toast.makeText(getActivity(), "您已经赞过了！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            holder.getCommentCheckText().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isAdded()) {
                        // After logging, asks the host activity to prepare a reply with two empty
                        // strings.
                        ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_commentButtonClick", "主题站名", NewSocialCommonViewTopicDetailFragment.this.topicBean.getThemeInfo().getThemeName());

                        ((NewSocialTopicDetailActivity) getActivity()).prepareReply("", "");
                    }
                }
            });
            holder.getImagesGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (isAdded() && NewSocialCommonViewTopicDetailFragment.this.topicBean != null) {
                        ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_pictureClick", "主题站名", NewSocialCommonViewTopicDetailFragment.this.topicBean.getThemeInfo().getThemeName());
                        // The tapped grid position indexes getTopicImage directly, matching the
                        // list the adapter was built from in bindImages. The cast requires that
                        // list to be an ArrayList at runtime.
                        PageHelper.start2ImagePreviewActivity(getActivity(), (ArrayList) NewSocialCommonViewTopicDetailFragment.this.topicBean.getTopicImage(), position);
                    }
                }
            });
        }
    }

    private void bindPraise(TopicDetailCommonViewHolder holder, final NewSocialTopicBean bean) {
        // A zero count shows a word instead of a number: praiseCount 0 shows "赞", 7 shows "7".
        // Comments follow the same rule with "评论".
        String numPraise = bean.getPraiseCount() == 0 ? "赞" : bean
                .getPraiseCount() + "";
        boolean isPraised = bean.getIsPraise() == 1;
        String numComment = bean.getCommentCount() == 0 ? "评论" : bean
                .getCommentCount() + "";
        holder.getGoodCheckText().setChecked(isPraised);
        holder.getGoodCheckText().setText(numPraise);
        holder.getCommentCheckText().setText(numComment);
        // The sign-up layout is hidden in this view.
        holder.getSignupLayout().setVisibility(View.GONE);

        // A null or empty praise list hides the avatar row, the count text and the divider.
        // Otherwise showHeadList receives the list and 5, and the count reads e.g. "7个人点赞".
        if (null == bean.getTopicPraiseList() || bean.getTopicPraiseList().size() <= 0) {
            holder.getGoodHeaderLv().setVisibility(View.GONE);
            holder.getGoodCountTv().setVisibility(View.GONE);
            holder.getCommonHeadDivisionLine().setVisibility(View.GONE);
        } else {
            holder.getGoodHeaderLv().setVisibility(View.VISIBLE);
            holder.getCommonHeadDivisionLine().setVisibility(View.VISIBLE);
            holder.getGoodHeaderLv().showHeadList(bean.getTopicPraiseList(), 5);
            holder.getGoodCountTv().setVisibility(View.VISIBLE);
            holder.getGoodCountTv().setText(bean.getPraiseCount() + "个人点赞");
        }

        // The head listener is replaced on every bind and captures this bean. An avatar tap opens
        // that member's home page. "All" opens the praise list for the bean's topic id, titled
        // "点赞人", with type 3.
        holder.getGoodHeaderLv().setOnHeadListener(new QDHeadHorizontaListView.HeadListener() {
            @Override
            public void onItemClick3(int position, NewSocialMemberInfoBean member) {
                if (isAdded()) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_thumbPersonClick", "主题站名", bean.getThemeInfo().getThemeName());
                    PageHelper.start2NewSocialUserHomeActivity(getActivity(), member.getUserId());
                }
            }

            @Override
            public void onAllClick() {
                if (isAdded()) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_allThumbPersonClick", "主题站名", bean.getThemeInfo().getThemeName());
                    PageHelper.start2NewSocialHeadListActivity(getActivity(), bean.getTopicId(), "点赞人", 3);
                }
            }
        });

    }

    public void bindTheme(final TopicDetailCommonViewHolder holder, NewSocialTopicBean bean) {
        String fromWhere = bean.getThemeInfo().getThemeName();
        // Both link views start as GONE. They are shown, with the button name from getBtnSkip,
        // only when the holder is a MarkingTopticViewHolder.
        int visibility = View.GONE;

        if (holder instanceof MarkingTopticViewHolder) {
            visibility = View.VISIBLE;
            holder.getLinkText().setText(bean.getBtnSkip().getBtnName());
        }

        holder.getLinkText().setVisibility(visibility);
        holder.getLinkLayout().setVisibility(visibility);

        // A null or empty theme name sets "" so a reused holder does not keep the previous post's
        // theme text.
        if (!TextUtils.isEmpty(fromWhere)) {
            holder.getFormText().setText(fromWhere);
        } else {
            holder.getFormText().setText("");
        }
    }

    public void bindImages(final TopicDetailCommonViewHolder holder, NewSocialTopicBean bean) {
        List<String> topicImage = bean.getTopicImage();
        // Columns follow the image count. One image gives one column 180dp wide. Two or four give
        // two columns 227dp wide, so four form a 2×2 grid. Any other count, e.g. 3 or 5, gives
        // three columns at full width. The same column count is passed to the adapter.
        if (topicImage.size() != 0) {
            LinearLayout.LayoutParams params = null;
            int numColumns = 1;
            if (topicImage.size() == 1) {
                params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(mContext, 180F), LinearLayout.LayoutParams.WRAP_CONTENT);
                numColumns = 1;
                holder.getImagesGridView().setNumColumns(numColumns);
            } else if (topicImage.size() == 4 || topicImage.size() == 2) {
                params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(mContext, 227F),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                numColumns = 2;
                holder.getImagesGridView().setNumColumns(numColumns);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                numColumns = 3;
                holder.getImagesGridView().setNumColumns(numColumns);
            }

            holder.getImagesGridView().setLayoutParams(params);
            NewSocialPostsImagesAdapter adapter = new NewSocialPostsImagesAdapter(mContext,
                    topicImage, numColumns);
            holder.getImagesGridView().setAdapter(adapter);
        } else {
            // With no images, both the grid and its wrapper are hidden.
            holder.getImagesGridViewLl().setVisibility(View.GONE);
            holder.getImagesGridView().setVisibility(View.GONE);
        }
    }

    private void bindContent(final TopicDetailCommonViewHolder holder, final NewSocialTopicBean bean) {
        //设置标题
        String topicTitle = bean.getTopicTitle();
        if (!TextUtils.isEmpty(topicTitle)) {
            holder.getContentTitleText().setVisibility(View.VISIBLE);
            holder.getContentTitleText().setText(topicTitle);
        } else {
            holder.getContentTitleText().setVisibility(View.GONE);
        }

        //主题id
        final String themeId = bean.getThemeInfo()
                .getThemeId();

        //设置帖子内容包括话题
        final NewSocialThemeTagBean tag = bean.getTag();
        // A missing tag or empty tag name yields "", and empty content yields "", so setTopic
        // receives two non-null strings.
        String tagName = tag != null && !TextUtils.isEmpty(tag.getTagName()) ? tag.getTagName() : "";
        String content = "";
        if (!TextUtils.isEmpty(bean.getTopicContent())) {
            content = content + bean.getTopicContent();
        }
        holder.getContentText().setTopic(tagName, content);

        // 监听话题点击
        holder.getContentText().setOnTopicContentListener(
                new TopicContentTextView.OnTopicContentListener() {

                    @Override
                    public void onTopicClick() {
                        // themeId and tag are captured from this bind, so the tag page opens for
                        // the post bound here.
                        PageHelper.start2TagTopicActivity(getActivity(), themeId, tag.getTagId(), tag.getTagName());
                    }

                    @Override
                    public void onExpandClick() {
                    }
                });

    }

    private void bindHeader(final TopicDetailCommonViewHolder holder, final NewSocialTopicBean bean) {
        // The chat entry is hidden when the author's user id equals the logged-in account id;
        // equals is called on the author's id.
        if (bean.getMemberInfo().getUserId().equals(UserInfoUtil.getAccountID())) {
            holder.getTalkingText().setVisibility(View.GONE);
        } else {
            holder.getTalkingText().setVisibility(View.VISIBLE);
        }
        holder.getTalkingText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_chatClick", "主题站名", bean.getThemeInfo().getThemeName());
                    // Chat opens only when the activity's caller type is 0. Otherwise a toast says
                    // the account is frozen and cannot chat privately.
                    if (NewSocialTopicDetailActivity.getCallerType() == 0) {
                        PageHelper.start2ChatPage(mContext, bean.getMemberInfo().getUserId(), bean.getMemberInfo().getMemberName());
                    } else {
                        Toast.makeText(getContext(), "您的账户已经冻结不能私聊！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.getUsernameText().setText(bean.getMemberInfo().getMemberName());

        ImageLoader.loadImage(mContext, bean.getMemberInfo().getMemberAvatar(),
                holder.getHeadImageView(),
                R.drawable.common_img_head_empty);

        // When memberType is "1", the badge is shown with the project name alone. Any other
        // non-empty type hides the badge and shows "city-project" only when both parts are
        // non-empty; e.g. city "A" and project "B" give "A-B". An empty type leaves "" with the
        // badge hidden.
        String location = "";
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(bean.getMemberInfo().getMemberType())) {
            // Integer.valueOf parses memberType, so a non-empty type must be numeric text.
            if (Integer.valueOf(bean.getMemberInfo().getMemberType()) == 1) {
                visibility = View.VISIBLE;
                location = !TextUtils.isEmpty(bean.getProjectName()) ? bean.getProjectName() : "";
            } else {
                if (!TextUtils.isEmpty(bean.getCityName()) && !TextUtils.isEmpty(bean.getProjectName())) {
                    visibility = View.GONE;
                    location = bean.getCityName() + "-" + bean.getProjectName();
                } else {
                    visibility = View.GONE;
                }
            }
        }
        holder.getTaldabexIconView().setVisibility(visibility);
        holder.getProjectText().setText(location);
        holder.getTimeText().setText(bean.getShowTime());
    }

    /**
     * 供外部调用设置评论按钮内容
     */
    public void setCommentButtonText(String content) {
        // Does nothing until a bindTopic call has stored a holder while the fragment was added.
        if (isAdded() && viewHolder != null && viewHolder.getCommentCheckText() != null) {
            viewHolder.getCommentCheckText().setText(content);
        }
    }


}
