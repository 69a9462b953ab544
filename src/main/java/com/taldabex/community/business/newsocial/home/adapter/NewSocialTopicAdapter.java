/*
 * Adapts a list of topic beans into a list view and turns every tap on a row into an analytics
 * event plus a page jump or a presenter call. getView asks TopicAdatperItemFactory for a view that
 * matches each topic's type and binds it. The factory then wires this adapter as the click
 * listener for each part of the row. Whether the adapter was built with an Activity or a Fragment
 * decides the host for every navigation, and isShowFromLayout picks between the "theme" and
 * "feeds" event names. Praise, vote and signup go to the operation presenter. Deletion is
 * confirmed in a dialog and sent to a delete presenter, whose result comes back through the
 * contract's view callbacks at the bottom of the file.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IAdapterViewClickListener;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.PostsFindAllViews;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.TopicAdatperItemFactory;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialDeleteTopicContract;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialSignupDialogFragment;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialDeleteTopicPresenter;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicOperationPresenter;
import com.taldabex.community.business.newsocial.home.widget.vote.QdVoteLayout;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表适配器
 */
public class NewSocialTopicAdapter extends BaseAdapter implements IPostsAttribute,
        IAdapterViewClickListener, NewSocialSignupDialogFragment.OnSignupListener,
        NewSocialDeleteTopicContract.View {
    /**
     * The adapter reads this list in place, so callers that change it must call
     * notifyDataSetChanged themselves.
     */
    private List<NewSocialTopicBean> newSocialTopicList;
    /**
     * Set only by the Activity constructor and left null by the Fragment one; every handler tests
     * it for null to choose between the activity and fragment.getActivity().
     */
    private Activity activity;
    /**
     * The context used for toasts, the delete dialog, the tag page and broadcasts; it comes from
     * the activity or from fragment.getContext().
     */
    private Context mContext;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    //话题操作接口
    private NewSocialTopicOperationPresenter operationPersenter;

    /**
     * Builds the row views and holders per topic type, binds data to them and attaches this
     * adapter as the click listener.
     */
    private TopicAdatperItemFactory factory;
    //是否在帖子列表显示来源布局 true显示，false不显示
    private boolean isShowFromLayout;

    /**
     * Created with this adapter as its view, so its results arrive in showDeleteMessage and
     * sendDeleteTopicBroadCast.
     */
    private NewSocialDeleteTopicPresenter deleteTopicPresenter;
    /**
     * When true, onTagClick does nothing; setIsTagTopic is the only way to change it.
     */
    private boolean isTagTopic = false;
    /**
     * Always equal to isShowFromLayout; true makes every handler log the "theme" event names
     * instead of the "feeds" ones.
     */
    private boolean isThemeList;

    /**
     * Activity-hosted variant: both activity and mContext point at the same Activity, and fragment
     * stays null.
     */
    public NewSocialTopicAdapter(Activity activity, FragmentManager fragmentManager,
                                 List<NewSocialTopicBean> topicBeanList,
                                 NewSocialTopicOperationPresenter operationPersenter,
                                 boolean isShowFromLayout) {
        this.newSocialTopicList = topicBeanList;
        this.activity = activity;
        this.mContext = activity;
        this.fragmentManager = fragmentManager;
        this.operationPersenter = operationPersenter;
        this.isShowFromLayout = isShowFromLayout;

        this.deleteTopicPresenter = new NewSocialDeleteTopicPresenter(this);
        this.isThemeList = isShowFromLayout;
        factory = new TopicAdatperItemFactory();
    }

    /**
     * Fragment-hosted variant: activity stays null, so later handlers resolve the host through
     * fragment.getActivity(), which must be attached by then.
     */
    public NewSocialTopicAdapter(Fragment fragment, FragmentManager fragmentManager,
                                 List<NewSocialTopicBean> topicBeanList,
                                 NewSocialTopicOperationPresenter operationPersenter,
                                 boolean isShowFromLayout) {
        this.newSocialTopicList = topicBeanList;
        this.fragment = fragment;
        this.mContext = fragment.getContext();
        this.fragmentManager = fragmentManager;
        this.operationPersenter = operationPersenter;
        this.isShowFromLayout = isShowFromLayout;

        this.deleteTopicPresenter = new NewSocialDeleteTopicPresenter(this);
        this.isThemeList = isShowFromLayout;
        factory = new TopicAdatperItemFactory();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return newSocialTopicList == null ? 0 : newSocialTopicList.size();
    }

    @Override
    public Object getItem(int position) {
        return newSocialTopicList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position is used as the id, so ids follow the row's place in the list, not the
        // topic.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are keyed by topic type: a recycled view is kept only when its holder's topicType
        // equals this bean's type.
        NewSocialTopicBean newSocialTopicBean = newSocialTopicList.get(position);
        PostsFindAllViews.ViewHolder viewHolder;
        if (null == convertView) {
            if (activity == null) {
                // The holder is taken from the factory straight after getViewItem and tagged on
                // the view, so later recycling can read the type back.
                convertView = factory.getViewItem(fragment.getActivity(), newSocialTopicBean);
            } else convertView = factory.getViewItem(activity, newSocialTopicBean);
            viewHolder = factory.getViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostsFindAllViews.ViewHolder) convertView.getTag();
            // For example, a recycled view built for type 1 that now gets a type 3 bean is dropped
            // and a fresh view is built.
            if (newSocialTopicBean.getTopicType() != viewHolder.topicType) {
                if (activity == null) {
                    convertView = factory.getViewItem(fragment.getActivity(), newSocialTopicBean);
                } else convertView = factory.getViewItem(activity, newSocialTopicBean);
                viewHolder = factory.getViewHolder();
                convertView.setTag(viewHolder);
            }
        }
        // 判断是否显示split line
        factory.setSplitLineVisible(viewHolder, position);
        if (activity == null) {
            // The last argument is the inverse of isShowFromLayout.
            factory.setViewHolderData(fragment.getActivity(), newSocialTopicBean, viewHolder, isShowFromLayout ? false : true);
        } else {
            factory.setViewHolderData(activity, newSocialTopicBean, viewHolder, isShowFromLayout ? false : true);
        }
        // Listeners are re-attached on every bind with the current position, so a recycled row
        // never fires for its old position.
        factory.setListener(this, viewHolder, position);
        // A tap anywhere on the row goes through onItemClick, which logs the event and opens the
        // detail page.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Lets the host mark this list as a tag page, which turns off tag taps.
     */
    public void setIsTagTopic(boolean isTag) {
        isTagTopic = isTag;
    }

    @Override
    public void onSignUpClick(int postion) {
        // The dialog gets the row position and reports back through onSignup on this adapter,
        // which does the actual signup call.
        NewSocialSignupDialogFragment signupDialogFragment = NewSocialSignupDialogFragment.newInstance(postion);
        signupDialogFragment.setOnSignupListener(NewSocialTopicAdapter.this);
        signupDialogFragment.show(fragmentManager, "signupDialog");
    }

    @Override
    public void onPraiseClick(int postion) {
        if (isThemeList) {
            UmentEvents(postion, "event_neighbor_theme_thumbClick");
        } else {
            UmentEvents(postion, "event_neighbor_feeds_thumbClick");

        }
        // The row's bean and position go to the presenter, which performs the praise; the adapter
        // only logs the event.
        operationPersenter.doPraise(newSocialTopicList.get(postion), postion, false);
    }

    @Override
    public void onCommentClick(int postion) {
        if (isThemeList) {
            UmentEvents(postion, "event_neighbor_theme_commentClick");
        } else {
            UmentEvents(postion, "event_neighbor_feeds_commentClick");
        }
        // A plain comment has an empty reply target and a null reply name, unlike the reply path
        // in onReplyCommentClick.
        NewSocialCommentBean newSocialCommentBean = new NewSocialCommentBean(newSocialTopicList.get(postion), "", postion, null);
        if (activity == null) {
            PageHelper.start2NewSocialCommentActivity(fragment, newSocialCommentBean, 10);
        } else {
            PageHelper.start2NewSocialCommentActivity(activity, newSocialCommentBean, 10);
        }
    }

    @Override
    public void onLinkSkipModelClick(int position, boolean isBanner) {
        // Analytics are wrapped so that a topic without theme info skips the event and still
        // reaches the page jump below.
        try{
            String themeName = newSocialTopicList.get(position).getThemeInfo().getThemeName();
            String topicId = newSocialTopicList.get(position).getTopicId();
            if (isBanner) {
                if (isThemeList) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_bannerClick", "帖子id",
                            ThirdAnalysisManager.getInstance().getCityAndProjectName(themeName+"-"+topicId));
                } else {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_bannerClick", "帖子id",
                            ThirdAnalysisManager.getInstance().getCityAndProjectName(themeName+"-"+topicId));
                }
            } else {
                if (isThemeList) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_hyperlinkClick", "帖子id",
                            ThirdAnalysisManager.getInstance().getCityAndProjectName(themeName+"-"+topicId));
                } else {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_hyperlinkClick", "帖子id",
                            ThirdAnalysisManager.getInstance().getCityAndProjectName(themeName+"-"+topicId));
                }
            }
        }catch (Exception ignored){
        }
        // The skip target is a JSON string from the topic's button skip model, handed to
        // SkipModelManager with the current host.
        String skipJson = newSocialTopicList.get(position).getBtnSkip().getSkipModel();
        SkipModelManager.getInstance().toSkipPage(activity == null ? fragment.getActivity() : activity, skipJson, "3", "0");
    }

    @Override
    public void onUserInfoClick(int position) {
        if (isThemeList) {
            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_ownerHomepageClick");
        } else {
            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_ownerHomepageClick");
        }
        String userId = newSocialTopicList.get(position).getMemberInfo().getUserId();
        if (activity == null) {
            PageHelper.start2NewSocialUserHomeActivity(fragment.getActivity(), userId);
        } else {
            PageHelper.start2NewSocialUserHomeActivity(activity, userId);
        }
    }

    @Override
    public void onThemeClick(int position) {
        // Unlike the other handlers, this one always logs the feeds event name, whatever
        // isThemeList says.
        UmentEvents(position, "event_neighbor_feeds_postThemeClick");
        NewSocialThemeInfoBean themeInfoBean = newSocialTopicList.get(position).getThemeInfo();
        // Topics without theme info log the event but open no page.
        if (themeInfoBean != null) {
            if (activity == null) {
                PageHelper.start2NewsSocialTopicForThemeActivity(fragment.getActivity(), themeInfoBean.getThemeId(), themeInfoBean.getThemeName(), true);
            } else {
                PageHelper.start2NewsSocialTopicForThemeActivity(activity, themeInfoBean.getThemeId(), themeInfoBean.getThemeName(), true);
            }
        }
    }

    @Override
    public void onVoteClick(int position, int voteItemIndex, QdVoteLayout view) {
        if (isThemeList) {
            UmentEvents(position, "event_neighbor_theme_voteClick");
        } else {
            UmentEvents(position, "event_neighbor_feeds_voteClick");
        }
        operationPersenter.doVote(newSocialTopicList.get(position), position, voteItemIndex);
    }

    @Override
    public void onReplyCommentClick(int position, int commentItemIndex) {
        if (isThemeList) {
            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_commentAreaClick");
        } else {
            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_commentAreaClick");
        }
        NewSocialTopicBean topicBean = newSocialTopicList.get(position);
        // commentItemIndex picks the comment from the topic's inline comment list, which the row
        // shows.
        NewSocialTopicCommentBean socialTopicCommentBean = topicBean.getTopicCommentList().get(commentItemIndex);
        String replyName = socialTopicCommentBean.getSendMember().getMemberName();
        String memberId = socialTopicCommentBean.getSendMember().getMemberId();
        // Tapping your own comment opens nothing; for anyone else the comment page opens with that
        // comment's id and the sender's name as the reply target.
        if (!memberId.equals(UserInfoUtil.getMemberId())) { //不是自己
            NewSocialCommentBean newSocialCommentBean = new NewSocialCommentBean(newSocialTopicList.get(position),
                    socialTopicCommentBean.getId(), position, replyName);
            if (activity == null) {
                PageHelper.start2NewSocialCommentActivity(fragment, newSocialCommentBean, 10);
            } else {
                PageHelper.start2NewSocialCommentActivity(activity, newSocialCommentBean, 10);
            }
        }
    }

    @Override
    public void onCommentUserInfoClick(String userId, int position) {
        if (isThemeList) {
            UmentEvents(position, "event_neighbor_theme_ownerHomepageClick");
        } else {
            UmentEvents(position, "event_neighbor_feeds_ownerHomepageClick");
        }
        if (activity == null) {
            PageHelper.start2NewSocialUserHomeActivity(fragment.getActivity(), userId);
        } else {
            PageHelper.start2NewSocialUserHomeActivity(activity, userId);
        }
    }

    @Override
    public void onTagClick(int position) {
        // Both the tag and the theme info are needed to open the tag page, but the event is logged
        // as soon as the tag exists.
        if (!isTagTopic) {//不是tag详情页面
            NewSocialTopicBean bean = newSocialTopicList.get(position);
            if (bean != null && bean.getTag() != null) {
                ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_tagClick", "Banner信息",
                        bean.getTag().getTagId() + "-" + bean.getTag().getTagName());
                if (bean.getThemeInfo() != null) {
                    PageHelper.start2TagTopicActivity(mContext, bean.getThemeInfo().getThemeId(), bean.getTag().getTagId(), bean.getTag().getTagName());
                }
            }
        }
    }


    @Override
    public void onImagesItemClick(final int position, int imagesIndex) {
        if (isThemeList) {
            UmentEvents(position, "event_neighbor_theme_pictureClick");
        } else {
            UmentEvents(position, "event_neighbor_feeds_pictureClick");
        }
        // The cast needs getTopicImage to return an ArrayList, because the preview page takes that
        // type.
        ArrayList<String> images = (ArrayList<String>) newSocialTopicList.get(position).getTopicImage();
        if (activity == null) {
            PageHelper.start2ImagePreviewActivity(fragment.getActivity(), images, imagesIndex);
        } else {
            PageHelper.start2ImagePreviewActivity(activity, images, imagesIndex);
        }
    }

    @Override
    public void onItemClick(final int position) {
        if (isThemeList) {
            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_captionClick");
        } else {
            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_captionClick");
        }
        // Topics of type 4 log the event but never open the detail page.
        if (newSocialTopicList.get(position).getTopicType() != 4) {
            if (activity == null) {
                PageHelper.start2NewSocialTopicDetail(fragment.getActivity(), newSocialTopicList.get(position));
            } else {
                PageHelper.start2NewSocialTopicDetail(activity, newSocialTopicList.get(position));
            }
        }
    }

    @Override
    public void onSignup(int position) {
        if (isThemeList) {
            UmentEvents(position, "event_neighbor_theme_enrollClick");
        } else {
            UmentEvents(position, "event_neighbor_feeds_enrollClick");
        }
        // Called by the signup dialog once the user confirms; the presenter does the signup for
        // that row.
        operationPersenter.doSignUp(newSocialTopicList.get(position), position, false);
    }

    /**
     * Shared by most handlers: it adds the row's theme name, passed through getCityAndProjectName,
     * as an event attribute and swallows any failure, so a topic without theme info never breaks a
     * click.
     */
    private void UmentEvents(int position, String eventKey) {
        try{
            //友盟统计主题站名称
            String themeName = newSocialTopicList.get(position).getThemeInfo().getThemeName();
            ThirdAnalysisManager.getInstance().onEvent(eventKey, "主题站名", ThirdAnalysisManager.getInstance().getCityAndProjectName(themeName));
        }catch (Exception ingored){
        }
    }


    @Override
    public void onDeleteClick(int position) {
        // The id and position are captured before the dialog, so the delete runs on the topic that
        // was tapped even if the user waits before confirming.
        final String topicId = newSocialTopicList.get(position).getTopicId();
        final int index = position;
        DialogUtil.showConfirm(mContext, "删除帖子后不可恢复", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                deleteTopicPresenter.deleteTopic(topicId, index);
            }
        });

    }

    @Override
    public void showDeleteMessage(String message) {
        // Shows whatever message the delete presenter sends back.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendDeleteTopicBroadCast(int index) {
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        intent.putExtra("newsocial_refresh_key", 4);
        // The topic is read at index when the broadcast is sent, so the list must still hold that
        // topic at that position; receivers get refresh key 4 and the bean.
        intent.putExtra("newsocial_handle_key", newSocialTopicList.get(index));
        mContext.sendBroadcast(intent);
    }

}
