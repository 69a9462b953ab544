/*
 * Renders a feed of topic posts. onBindViewHolder hands each TopicCommonBean to bindTo, which
 * fills the row's author header, text, image grid, reference link, comment preview and praise and
 * comment buttons in turn. Per-row click listeners receive this adapter, the topic and its
 * position. The adapter also serves as the TopicListListener of the TopicHelper it creates, so a
 * changed topic reported back replaces the bean at its position. setListType supplies the list
 * type and hover type used by the image grids and by the analytics helpers, and trackTopicView
 * needs it before it runs.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.ReferenceTopicBean;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.global.func.analytics.AnalyticsRouter;
import com.taldabex.community.global.func.analytics.RequestConstants.ApiConstants.ApiCodes;
import com.taldabex.community.global.func.analytics.RequestConstants.ApiConstants.ApiMethods;
import com.taldabex.community.global.func.analytics.RequestConstants.ApiConstants.ParamKeys;
import com.taldabex.community.global.func.router.ActivityRouter;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicFlowType;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicHoverFlowType;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicImageSize;
import com.taldabex.community.business.community.enums.CommunityPostEnums.PariseStatus;
import com.taldabex.community.business.community.enums.CommunityPostEnums.PostReference;
import com.taldabex.community.modules.community.contract.listener.TopicListListener;
import com.taldabex.community.modules.community.presenter.TopicHelper;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityPostsAdapter extends RecyclerView.Adapter<CommunityPostsAdapter.ViewHolder> implements TopicListListener {

    Context context;
    /**
     * Created in the constructor with this adapter as its listener, so its callbacks arrive in the
     * methods below.
     */
    TopicHelper presenter;

    /**
     * Set only through setListType and passed to each image grid; the tracking helpers branch on
     * it.
     */
    CommunityEnums.TopicFlowType listType;
    private TopicHoverFlowType listener;
    private List<TopicCommonBean> topics;
    /**
     * Defaults to true; read at bind time, so a change shows only after rows are rebound.
     */
    boolean showTags;

    public CommunityPostsAdapter(Context context) {
        topics = new ArrayList();
        showTags = true;
        this.context = context;
        presenter = new TopicHelper(this);
    }


    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Replaces the bean at position, so position must lie within the current list, and then
     * redraws every row; type is not used.
     */
    @Override
    public void onTopicChanged(TopicCommonBean bean, int position, String type) {
        topics.set(position, bean);
        notifyDataSetChanged();
    }


    /**
     * Holds the post row's views, looked up once when the row layout is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView taldabexIcon;
        ImageView avatarImage;
        TextView nameText;
        TextView projectText;
        TextView timeText;

        LinearLayout contentLayout;
        TopicContentTextView contentText;

        LinearLayout imagesLayout;
        RecyclerView imagesList;

        LinearLayout commentLayout;
        RecyclerView commentList;
        TextView commentCountText;

        CheckedTextView praiseButton;
        CheckedTextView commentButton;

        RelativeLayout linkLayout;
        ImageView linkImage;
        TextView linkTitle;
        Button linkButton;

        public ViewHolder(View view) {
            super(view);

            avatarImage = (ImageView) view.findViewById(R.id.community_social_userinfo_list_headImage);
            nameText = (TextView) view.findViewById(R.id.community_social_userinfo_list_name);
            taldabexIcon = (ImageView) view.findViewById(R.id.community_social_taldabex_list_icon);
            timeText = (TextView) view.findViewById(R.id.community_social_userinfo_list_time);

            contentLayout = (LinearLayout) view.findViewById(R.id.community_social_content_layout);
            contentText = (TopicContentTextView) view.findViewById(R.id.community_social_content_text);

            imagesLayout = (LinearLayout) view.findViewById(R.id.community_social_images_layout);
            imagesList = (RecyclerView) view.findViewById(R.id.community_social_images_recyclerView);

            commentLayout = (LinearLayout) view.findViewById(R.id.community_social_comment_layout);
            commentList = (RecyclerView) view.findViewById(R.id.community_social_comment_recyclerView);
            commentCountText = (TextView) view.findViewById(R.id.community_social_comment_count);

            projectText = (TextView) view.findViewById(R.id.community_social_userinfo_project);
            praiseButton = (CheckedTextView) view.findViewById(R.id.community_social_buttons_good);
            commentButton = (CheckedTextView) view.findViewById(R.id.community_social_buttons_comment);

            linkLayout = (RelativeLayout) view.findViewById(R.id.community_social_link_layout);
            linkImage = (ImageView) view.findViewById(R.id.community_social_link_image);
            linkTitle = (TextView) view.findViewById(R.id.community_social_link_title);
            linkButton = (Button) view.findViewById(R.id.community_social_link_button);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }


    /**
     * Copies the given topics into the adapter's own list, so later adds or removes on the
     * caller's list are not seen, and then redraws all rows.
     */
    public void setTopics(List<TopicCommonBean> topics) {
        this.topics.clear();
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * Appends, and then redraws every row rather than just the appended range.
     */
    public void addTopics(List<TopicCommonBean> topics) {
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * Call before binding and tracking: images receive both values, and trackTopicView switches on
     * listType, which throws if it is null.
     */
    public void setListType(TopicFlowType listType, TopicHoverFlowType listener) {
        this.listType = listType;
        this.listener = listener;
    }

    /**
     * Every topic whose id matches gets the comment. A topic with no list gets a new one first.
     * The comment goes at index 0 only if an equal comment is not already present, and only then
     * does the count rise, e.g. from 4 to 5. The row is redrawn even for a duplicate.
     */
    public void addComment(TopicComment comment) {
        for (int i = 0; i < this.topics.size(); i++) {
            TopicCommonBean bean = this.topics.get(i);
            if (comment.getTopicId().equals(bean.getTopicId())) {
                List<TopicComment> comments = bean.getTopicCommentList();
                if (comments == null) {
                    comments = new ArrayList();
                    bean.setTopicCommentList(comments);
                }
                if (!comments.contains(comment)) {
                    comments.add(0, comment);
                    bean.setCommentCount(bean.getCommentCount() + 1);
                }
                notifyItemChanged(i);
            }
        }
    }

    public void removeTopic(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // Iterates from the end so removals do not shift positions still to be visited; every
        // topic with the id is removed. A null or empty id returns early without a redraw.
        for (int i = this.topics.size() - 1; i >= 0; i--) {
            TopicCommonBean bean = this.topics.get(i);
            if (bean.getTopicId().equals(topicId)) {
                topics.remove(bean);
            }
        }
        notifyDataSetChanged();
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    /**
     * A null member returns at once and leaves the header as the recycled row last had it. An
     * empty avatar URL gets the default male avatar.
     */
    private void bindMember(ViewHolder holder, final TopicCommonBean topic, final int position) {
        BriefMember member = topic.getMemberInfo();
        if (member == null) {
            return;
        }
        if (TextUtils.isEmpty(member.getMemberAvatar())) {
            holder.avatarImage.setImageResource(R.drawable.community_icon_header_male_default);
        } else {
            ImageLoader.loadAvatar(context, member.getMemberAvatar(), holder.avatarImage);
        }


        holder.nameText.setText(member.getMemberName());
        // Member type "1" gets a fixed assistant label. Every other type shows the city and
        // project joined by " - ", for example "X - Y".
        if (member.getMemberType().equals("1")) {
            holder.projectText.setText("云邻官方小助手");
        } else if (member.getMemberType().equals("2")) {
            holder.projectText.setText(topic.getCityName() + " - " + topic.getProjectName());
        } else {
            holder.projectText.setText(topic.getCityName() + " - " + topic.getProjectName());
        }
        holder.timeText.setText(FormatUtils.formatTimeAgo(topic.getCreateTime()));
        holder.avatarImage.setOnClickListener(new PostsAvatarClickListener(this, member, topic, position));
    }

    /**
     * The tag name is passed only when showTags is on and the topic has a tag; otherwise an empty
     * name goes with the content. Listeners are attached even when the text is hidden.
     */
    private void bindContent(ViewHolder holder, final TopicCommonBean topic) {
        String content = topic.getTopicContent();
        if (!TextUtils.isEmpty(content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            String tagName = "";
            TagBean tag = topic.getTag();
            if (showTags && tag != null) {
                tagName = tag.getTagName();
            }

            holder.contentText.setExpandableContent(tagName, content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        holder.contentText.setOnTopicContentListener(new PostsTopicContentListener(this, topic));
        holder.contentText.setOnClickListener(new PostsContentClickListener(this, topic));
        holder.itemView.setOnClickListener(new PostsItemClickListener(this, topic));
    }

    /**
     * The grid width and span come from the image count. One image uses the HDPI width and one
     * column. Two or four images use MDPI tiles, a width of 10 plus twice the tile size in dp, and
     * two columns, so four images form a 2×2 grid. Any other count uses LDPI tiles, a width of 20
     * plus three tiles, and three columns. The dp width is converted to pixels.
     */
    private void bindImages(ViewHolder holder, final TopicCommonBean topic) {
        List<String> images = topic.getTopicImage();
        if (images != null && images.size() > 0) {
            holder.imagesLayout.setVisibility(View.VISIBLE);
            int screenWidth = DensityUtil.dip2px(context, TopicImageSize.IMAGE_SIZE_HDPI.getSize());
            int span = 3;
            TopicImageSize size = TopicImageSize.IMAGE_SIZE_HDPI;
            if (images.size() == 1) {
                screenWidth = DensityUtil.dip2px(context, TopicImageSize.IMAGE_SIZE_HDPI.getSize());
                span = 1;
            } else if ((images.size() == 4) || (images.size() == 2)) {
                size = TopicImageSize.IMAGE_SIZE_MDPI;
                screenWidth = DensityUtil.dip2px(context, 10 + 2 * size.getSize());
                span = 2;
            } else {
                size = TopicImageSize.IMAGE_SIZE_LDPI;
                screenWidth = DensityUtil.dip2px(context, 20 + 3 * size.getSize());
                span = 3;
            }
            RecyclerView list = holder.imagesList;
            // Each bind sets a new width, layout manager and image adapter, so a recycled row
            // never keeps the previous post's grid.
            list.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Disabling nested scrolling keeps the inner grid from scrolling apart from the outer
            // feed; clearing the fling listener drops any left on the recycled list.
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(true);
            list.setOnFlingListener(null);
            list.setLayoutManager(new GridLayoutManager(context, span));
            CommunityPostsImageAdapter adapter = new CommunityPostsImageAdapter(context, topic.getTopicImage(), size, listType, listener);
            list.setAdapter(adapter);
        } else {
            holder.imagesLayout.setVisibility(View.GONE);
        }
    }

    private void bindReference(ViewHolder holder, final TopicCommonBean topic, final int position) {
        final ReferenceTopicBean reference = topic.getReference();
        if (reference != null) {
            holder.linkLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, reference.getTopicImage(), holder.linkImage);
            // The reference type is mapped to a PostReference, whose type text is wrapped in 【】
            // before the referenced title.
            PostReference topicType = PostReference.valueToEnum(reference.getTopicType());
            holder.linkTitle.setText("【" + topicType.getType() + "】" + reference.getTopicTitle());
            // The card and its button get separate listeners, each carrying the reference, the
            // topic and the row position.
            holder.linkLayout.setOnClickListener(new PostsReferenceClickListener(this, reference, topic, position));
            holder.linkButton.setOnClickListener(new PostsReferenceButtonClickListener(this, reference, topic, position));
        } else {
            holder.linkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The comment block appears only when the topic has at least one comment. A fresh comment
     * adapter receives the list with the topic id and position.
     */
    private void bindComments(ViewHolder holder, final TopicCommonBean topic, final int position) {
        final List<TopicComment> comments = topic.getTopicCommentList();
        if (comments != null && comments.size() > 0) {
            holder.commentLayout.setVisibility(View.VISIBLE);

            RecyclerView list = holder.commentList;
            LinearLayoutManager layoutManger = new LinearLayoutManager(context);
            list.setLayoutManager(layoutManger);
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(true);
            list.setOnFlingListener(null);

            CommunityPostsCommentAdapter adapter = new CommunityPostsCommentAdapter(context);
            adapter.setComments(topic.getTopicCommentList(), topic.getTopicId(), position);
            list.setAdapter(adapter);

            // The link shows the topic's total comment count rather than the list size. It is
            // visible only when more than three comments are held; for example, with 5 held and a
            // total of 12 it reads 12.
            holder.commentCountText.setText("查看全部" + topic.getCommentCount() + "条评论>");
            if (topic.getTopicCommentList().size() > 3) {
                holder.commentCountText.setVisibility(View.VISIBLE);
            } else {
                holder.commentCountText.setVisibility(View.GONE);
            }
            holder.commentCountText.setOnClickListener(new PostsCommentCountClickListener(this, topic, position));
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count shows as a number, and zero shows the fixed praise or comment label.
     */
    private void bindActions(ViewHolder holder, final TopicCommonBean topic, final int position) {
        int praiseCount = topic.getPraiseCount();
        holder.praiseButton.setText(praiseCount > 0 ? praiseCount + "" : "赞");
        PariseStatus praiseState = PariseStatus.valueToEnum(topic.getIsPraise());
        // Only the two listed statuses set the checked state; any other status leaves it as the
        // recycled button had it.
        switch (praiseState) {
            case PARISEED:
                holder.praiseButton.setChecked(true);
                break;
            case UNPARISE:
                holder.praiseButton.setChecked(false);
                break;
        }

        int commentCount = topic.getCommentCount();
        holder.commentButton.setText(commentCount > 0 ? commentCount + "" : "评论");
        holder.praiseButton.setOnClickListener(new PostsPraiseClickListener(this, topic, position));
        holder.commentButton.setOnClickListener(new PostsCommentClickListener(this, topic, position));
    }

    /**
     * The binders run in a fixed order; a null topic skips all of them and leaves the recycled row
     * unchanged.
     */
    private void bindTo(ViewHolder holder, final TopicCommonBean topic, int position) {
        if (topic == null)
            return;
        bindMember(holder, topic, position);
        bindContent(holder, topic);
        bindImages(holder, topic);
        bindReference(holder, topic, position);
        bindComments(holder, topic, position);
        bindActions(holder, topic, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while binding uses the context passed to the
        // constructor.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_adapter_posts_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopicCommonBean topic = topics.get(position);
        bindTo(holder, topic, position);
    }


    private void openTopic(String topicId) {
        ActivityRouter.openTopicDetail(context, topicId);
    }

    /**
     * Sends the open event under the SOCIAL or FLOW code; any other list type sends nothing.
     */
    private void trackTopicOpen(final TopicCommonBean topic) {
        HashMap<String, String> params = AnalyticsRouter.getInstance().newParams();
        params.put(ParamKeys.TOPIC_ID, topic.getTopicId());
        if (listType == TopicFlowType.SOCIAL) {
            AnalyticsRouter.getInstance().track(ApiCodes.SOCIAL_TOPIC_OPEN, ApiMethods.TOPIC_OPEN, params);
        } else if (listType == TopicFlowType.FLOW) {
            AnalyticsRouter.getInstance().track(ApiCodes.FLOW_TOPIC_OPEN, ApiMethods.TOPIC_OPEN, params);
        }
    }

    private void trackTopicView(String topicType, String topicId, int position) {
        HashMap<String, String> params = AnalyticsRouter.getInstance().newParams();
        params.put(ParamKeys.TOPIC_TYPE, topicType);
        params.put(ParamKeys.TOPIC_ID, topicId);
        // POSITION is one-based, so row 0 is reported as "1"; the other tracking helpers do the
        // same.
        params.put(ParamKeys.POSITION, position + 1 + "");
        switch (listType) {
            case SOCIAL:
                AnalyticsRouter.getInstance().track(ApiCodes.TOPIC_VIEW, ApiMethods.TOPIC_VIEW, params);
                break;
            case FLOW:
                // the flow list sends no event here
                listener.ordinal();
                break;
        }
    }

    private void trackTopicComment(String topicId, int position) {
        HashMap<String, String> params = AnalyticsRouter.getInstance().newParams();
        params.put(ParamKeys.TOPIC_ID, topicId);
        params.put(ParamKeys.POSITION, position + 1 + "");
        AnalyticsRouter.getInstance().track(ApiCodes.TOPIC_COMMENT, ApiMethods.TOPIC_COMMENT, params);
    }

    final void trackTopicClick(String topicId, int position) {
        HashMap<String, String> params = AnalyticsRouter.getInstance().newParams();
        params.put(ParamKeys.TOPIC_ID, topicId);
        params.put(ParamKeys.POSITION, position + 1 + "");
        AnalyticsRouter.getInstance().track(ApiCodes.TOPIC_CLICK, ApiMethods.TOPIC_CLICK, params);
    }

    /**
     * Uses the SHARE code with a method name the caller chooses.
     */
    private void trackShare(String topicId, int position, String eventMethod) {
        HashMap<String, String> params = AnalyticsRouter.getInstance().newParams();
        params.put(ParamKeys.TOPIC_ID, topicId);
        params.put(ParamKeys.POSITION, position + 1 + "");
        AnalyticsRouter.getInstance().track(ApiCodes.SHARE, eventMethod, params);
    }

    /**
     * Pairs the comment-list click code with the topic-open method name.
     */
    private void trackCommentClick(String topicId, int position) {
        HashMap<String, String> params = AnalyticsRouter.getInstance().newParams();
        params.put(ParamKeys.TOPIC_ID, topicId);
        params.put(ParamKeys.POSITION, position + 1 + "");
        AnalyticsRouter.getInstance().track(ApiCodes.COMMENT_LIST_CLICK, ApiMethods.TOPIC_OPEN, params);
    }

}
