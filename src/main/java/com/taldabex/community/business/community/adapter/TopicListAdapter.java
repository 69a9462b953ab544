/*
 * Binds a feed of topic posts. Each row shows the author header, expandable text with an optional
 * tag, an image grid, a referenced item, up to three comments, and praise and comment buttons.
 * onBindViewHolder runs the bind steps in a fixed order. Each click opens a page through
 * PageNavigator or SkipDispatcher and reports a statistics event whose page code depends on the
 * flow type set through setFlowTypes. Praise goes through a TopicOperatePresenter that calls back
 * operationSuccess with the updated topic. setTopics, appendTopics, removeTopic and addComment
 * change the shared topic list and then refresh rows.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.bean.postsdetail.ReferenceTopicBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicFlowType;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicHoverFlowType;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicImageSize;
import com.taldabex.community.business.community.enums.CommunityPostEnums.PariseStatus;
import com.taldabex.community.business.community.enums.CommunityPostEnums.PostReference;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.contract.TopicOperationContract;
import com.taldabex.community.publish.presenter.TopicOperatePresenter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicViewHolder> implements TopicOperationContract.TopicOperationView{
    /**
     * Rows in display order; every mutator changes this one list and then notifies.
     */
    private List<TopicCommonBean> topics = new ArrayList<>();
    /**
     * Package-private so MemberClickListener can reach it through its adapter reference.
     */
    Context context;
    /**
     * Created with this adapter as its view, so operation results come back to operationSuccess.
     */
    private TopicOperatePresenter presenter;
    private TopicFlowType flowType;
    private TopicHoverFlowType hoverFlowType;
    /**
     * Decides two things: whether the tag name prefixes the content, and whether a tag click
     * dispatches the tag's skip model or opens the detail page.
     */
    private boolean tagEnabled = true;
    public TopicListAdapter(Context context){
        this.context = context;
        presenter = new TopicOperatePresenter(this);
    }
    /**
     * flowType must be set before any forward click is tracked, because trackForwardClick switches
     * on it and a switch on a null enum throws NullPointerException. The other tracking methods
     * just report nothing when it is neither SOCIAL nor FLOW.
     */
    public void setFlowTypes(TopicFlowType flowType,TopicHoverFlowType hoverFlowType){
        this.flowType = flowType;
        this.hoverFlowType = hoverFlowType;
    }
    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the row's layout parameters come from
        // the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_adapter_posts_items,viewGroup,false);
        TopicViewHolder holder = new TopicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder viewHolder, int i) {
        TopicCommonBean bean = topics.get(i);

        // Null entries are skipped; the header is bound first and the footer last.
        if(bean != null){
            bindHeader(viewHolder,bean,i);
            bindContent(viewHolder,bean);
            bindImages(viewHolder,bean);
            bindReference(viewHolder,bean,i);
            bindComments(viewHolder,bean,i);
            bindFooter(viewHolder,bean,i);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Replaces all rows with the given elements and redraws the whole list.
     */
    public void setTopics(List<TopicCommonBean> list){
        topics.clear();
        topics.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end; notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void appendTopics(List<TopicCommonBean> list){
        topics.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Removes every row whose topic id matches, so duplicates all go. An empty or null id returns
     * before any notify.
     */
    public void removeTopic(String topicId){
        if(TextUtils.isEmpty(topicId)){
           return;
        }
        // Walks from the end so that removing index i does not shift the rows still to be checked.
        for(int i=topics.size()-1; i>=0; i--){
            TopicCommonBean bean = topics.get(i);
            if(bean != null && topicId.equals(bean.getTopicId())){
                topics.remove(i);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Sizes the grid by image count. One image gets HDPI size, one column and the width of one
     * image. Two or four images get MDPI, two columns, and two image widths plus 10 dp. Three, or
     * five and more, get LDPI, three columns, and three image widths plus 20 dp. For example, 4
     * images give a 2 by 2 grid.
     */
    private void bindImages(TopicViewHolder viewHolder, final TopicCommonBean bean) {
        List<String> images = bean.getTopicImage();
        // No images hides the whole block and skips the grid setup.
        if(images == null || images.size() <= 0){
            viewHolder.imagesLayout.setVisibility(View.GONE);
            return;
        }
        viewHolder.imagesLayout.setVisibility(View.VISIBLE);
        // These starting values are overwritten by every branch below.
        TopicImageSize imageSize = TopicImageSize.IMAGE_SIZE_HDPI;
        int imageWidth = DensityUtil.dpToPx(context,imageSize.getSize());
        int spanCount = 2;
        if(images.size() == 1){
            imageSize = TopicImageSize.IMAGE_SIZE_HDPI;
            imageWidth = DensityUtil.dpToPx(context,imageSize.getSize());
            spanCount = 1;
        }else if(images.size() == 2 || images.size() == 4){
            imageSize = TopicImageSize.IMAGE_SIZE_MDPI;
            imageWidth = DensityUtil.dpToPx(context,imageSize.getSize()*2+10);
            spanCount = 2;
        }else{
            imageSize = TopicImageSize.IMAGE_SIZE_LDPI;
            imageWidth = DensityUtil.dpToPx(context,imageSize.getSize()*3+20);
            spanCount = 3;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.imagesView.setLayoutParams(params);
        // The grid does not nested-scroll with the outer list, and the fixed-size flag tells it
        // that adapter changes do not alter its own size.
        viewHolder.imagesView.setNestedScrollingEnabled(false);
        viewHolder.imagesView.setHasFixedSize(true);
        viewHolder.imagesView.setOnFlingListener(null);
        GridLayoutManager layoutManager = new GridLayoutManager(context,spanCount);
        viewHolder.imagesView.setLayoutManager(layoutManager);
        // A new image adapter is made on every bind and is given the image size and both flow
        // types.
        SocialImagesAdapter adapter = new SocialImagesAdapter(context, bean.getTopicImage(), imageSize, flowType, hoverFlowType);
        viewHolder.imagesView.setAdapter(adapter);
    }

    /**
     * Shows the referenced item with its image and a title in the form 【type】title. The layout and
     * its button both dispatch the reference's skip model and report the same click event.
     */
    private void bindReference(TopicViewHolder viewHolder, final TopicCommonBean bean, final int position) {
        final ReferenceTopicBean reference = bean.getReference();
        if(reference == null){
            viewHolder.linkLayout.setVisibility(View.GONE);
            return;
        }
        viewHolder.linkLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadDefaultImage(context,reference.getTopicImage(),viewHolder.linkImage);
        // The topic type is mapped through PostReference to the label put in the brackets.
        String referenceType = PostReference.valueToEnum(reference.getTopicType()).getType();
        viewHolder.linkTitle.setText("【"+referenceType+"】"+reference.getTopicTitle());
        viewHolder.linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context,reference.getSkipModel());
                trackReferenceClick(bean.getTopicId(),position,reference.getSkipModel());
            }
        });
        viewHolder.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context,reference.getSkipModel());
                trackReferenceClick(bean.getTopicId(),position,reference.getSkipModel());
            }
        });
    }
    /**
     * Reports a 1-based position: position + 1 is added as an int before the string join, so index
     * 0 is sent as "1". The skip model is passed in the event-id argument.
     */
    private void trackReferenceClick(String topicId, int position, String model){
        HashMap<String,String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.POST_ID,topicId);
        map.put(StatisticsConstants.ParamKeys.POSITION,position+1+"");
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_02_05, model, map);
    }

    /**
     * Sets the content with the tag name as prefix when tags are enabled and the topic has a tag,
     * else with an empty prefix. Empty content hides the text view, but the listeners are set
     * either way.
     */
    private void bindContent(TopicViewHolder viewHolder, final TopicCommonBean bean){
        String content = bean.getTopicContent();
        if(!TextUtils.isEmpty(content)){
            viewHolder.contentText.setVisibility(View.VISIBLE);
            String tag = "";
            TagBean tagBean = bean.getTag();
            if(tagEnabled && tagBean != null){
                tag = tagBean.getTagName();
            }
            viewHolder.contentText.setExpandableContent(tag,content);
        }else {
            viewHolder.contentText.setVisibility(View.GONE);
        }
        viewHolder.contentText.setOnTopicContentListener(new TopicContentTextView.TopicContentListener() {
            @Override
            public void onExpandClick() {
                // Expanding opens the detail page without reporting an event.
                openTopicDetail(bean.getTopicId());
            }

            @Override
            public void onTopicClick() {
                // With tags enabled, the tag's skip model is dispatched and a page-view event
                // chosen by flowType is reported; bean.getTag() is dereferenced here, so this path
                // expects a tag. With tags disabled, the click opens the detail page like a
                // content click.
                if(tagEnabled){
                    SkipDispatcher.getInstance().handleQrCode(context,bean.getTag().getSkipModel());
                    HashMap<String,String> map = StatisticsReporter.getInstance().getExtraParams();
                    map.put(StatisticsConstants.ParamKeys.TOPIC_ID, bean.getTopicId());
                    if(flowType == TopicFlowType.SOCIAL){
                        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_02_01,StatisticsConstants.EventIds.EVENT_POSTLIST_PAGEVIEW, map);
                    }else if(flowType == TopicFlowType.FLOW){
                        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_026_02_01,StatisticsConstants.EventIds.EVENT_TOPICDETAIL_PAGEVIEW, map);
                    }
                }else{
                    openTopicDetail(bean.getTopicId());
                }
            }
        });
        // A click on the text, or anywhere else on the row, opens the detail page and reports the
        // same topic click.
        viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail(bean.getTopicId());
                trackTopicClick(bean);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail(bean.getTopicId());
                trackTopicClick(bean);
            }
        });
    }
    private void openTopicDetail(String topicId) {
        PageNavigator.openPostsDetail(context,topicId);
    }

    /**
     * Both flow types send the post-detail page-view event, each under its own page code; any
     * other flow type sends nothing.
     */
    private void trackTopicClick(TopicCommonBean bean){
        HashMap<String,String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.POST_ID,bean.getTopicId());
        if(flowType == TopicFlowType.SOCIAL){
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_02_02,StatisticsConstants.EventIds.EVENT_POSTDETAIL_PAGEVIEW, map);
        }else if(flowType == TopicFlowType.FLOW){
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_026_02_02,StatisticsConstants.EventIds.EVENT_POSTDETAIL_PAGEVIEW, map);
        }
    }


    /**
     * Package-private and final because MemberForwardListener calls it through its adapter
     * reference after the login check passes. Only SOCIAL reports an event.
     */
    final void trackForwardClick(String userId,String topicId,int position){
        HashMap<String,String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.USER_ID,userId);
        map.put(StatisticsConstants.ParamKeys.POST_ID,topicId);
        map.put(StatisticsConstants.ParamKeys.POSITION,(position+1)+"");
        switch (flowType){
            case SOCIAL:
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_02_04,StatisticsConstants.EventIds.EVENT_PERSONALHOME_PAGEVIEW, map);
                break;
            case FLOW:
                // no event is reported for the flow list; the hover type is only read
                hoverFlowType.ordinal();
                break;
            default:
                break;
        }
    }
    /**
     * Reported when the comment button opens the publish page; position is sent 1-based.
     */
    private void trackCommentClick(String topicId,int position){
        HashMap<String,String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.POST_ID,topicId);
        map.put(StatisticsConstants.ParamKeys.POSITION,(position+1)+"");
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_02_08,StatisticsConstants.EventIds.EVENT_POSTCOMMENT_CLICK, map);
    }

    /**
     * Reported when the view-all-comments link opens the detail page; position is sent 1-based.
     */
    private void trackCommentsMore(String topicId,int position){
        HashMap<String,String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.POST_ID,topicId);
        map.put(StatisticsConstants.ParamKeys.POSITION,(position+1)+"");
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_02_06,StatisticsConstants.EventIds.EVENT_POSTDETAIL_PAGEVIEW, map);
    }

    /**
     * Reported on each praise click from bindFooter; position is sent 1-based.
     */
    private void trackPraiseClick(String topicId,int position){
        HashMap<String,String> map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.POST_ID,topicId);
        map.put(StatisticsConstants.ParamKeys.POSITION,(position+1)+"");
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_02_07,StatisticsConstants.EventIds.EVENT_POSTLIKE_CLICK, map);
    }

    /**
     * Fills avatar, name, label line and relative time from the member info. It also makes the
     * avatar open the member's page after a login check.
     */
    private void bindHeader(TopicViewHolder viewHolder, final TopicCommonBean bean, final int position) {
        final BriefMember member = bean.getMemberInfo();
        // Without member info, the header shows the default avatar and empty texts, and the avatar
        // has no click listener.
        if(member == null){
            viewHolder.avatar.setImageResource(R.drawable.community_icon_header_male_default);
            viewHolder.nameText.setText("");
            viewHolder.projectText.setText("");
            viewHolder.timeText.setText("");
            viewHolder.avatar.setOnClickListener(null);
            return;
        }
        if(TextUtils.isEmpty(member.getMemberAvatar())){
            viewHolder.avatar.setImageResource(R.drawable.community_icon_header_male_default);
        }else{
            ImageLoader.loadDefault(context,member.getMemberAvatar(),viewHolder.avatar);
        }
        viewHolder.nameText.setText(member.getMemberName());
        // getMemberType() is the receiver of equals, so it must be non-null. Type "1" gets a fixed
        // label; type "2" and every other type get "city - project".
        if(member.getMemberType().equals("1")){
            viewHolder.projectText.setText("示例官方小助手");
        }else if(member.getMemberType().equals("2")){
            viewHolder.projectText.setText(bean.getCityName()+" - "+bean.getProjectName());
        }else{
            viewHolder.projectText.setText(bean.getCityName()+" - "+bean.getProjectName());
        }
        // Creation time is shown relative to now through FormatUtils.
        viewHolder.timeText.setText(FormatUtils.formatTimeAgo(bean.getCreateTime()));
        // The listener keeps the bind-time position for the forward event.
        viewHolder.avatar.setOnClickListener(new MemberClickListener(this,member,bean,position));
    }
    /**
     * Counts above zero are shown as numbers, and zero or less as the word labels; for example, 12
     * praises show "12" while 0 shows the praise label.
     */
    private void bindFooter(TopicViewHolder viewHolder, final TopicCommonBean bean, final int position) {
        final int praiseCount = bean.getPraiseCount();
        viewHolder.praiseButton.setText(praiseCount>0?praiseCount+"":"赞");
        // The raw praise flag is mapped to PariseStatus to set the button's checked state.
        PariseStatus status = PariseStatus.valueToEnum(bean.getIsPraise());
        switch (status){
            case PARISEED:
                viewHolder.praiseButton.setChecked(true);
                break;
            case UNPARISE:
                viewHolder.praiseButton.setChecked(false);
                break;
        }
        int commentCount = bean.getCommentCount();
        viewHolder.commentButton.setText(commentCount>0?commentCount+"":"评论");
        viewHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter performs the praise operation and reports back through
                // operationSuccess, which swaps in the updated topic.
                presenter.operateTopic(bean,position);
                trackPraiseClick(bean.getTopicId(),position);
            }
        });
        viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button opens the publish page for this topic, not the detail page.
                PageNavigator.openPublishComment(context,bean.getTopicId());
                trackCommentClick(bean.getTopicId(),position);
            }
        });
    }
    /**
     * Shows the comments through a fresh CommentListAdapter2, which caps them at three rows. The
     * view-all link appears only when the list holds more than three. For example, a list of 5
     * shows 3 rows plus the link, while a list of 3 hides the link. No comments hides the whole
     * block.
     */
    private void bindComments(TopicViewHolder viewHolder, final TopicCommonBean bean, final int position){
        List<TopicComment> comments = bean.getTopicCommentList();
        if(comments != null && comments.size() > 0){
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
            RecyclerView commentsView = viewHolder.commentsView;
            commentsView.setLayoutManager(new LinearLayoutManager(context));
            commentsView.setNestedScrollingEnabled(false);
            commentsView.setHasFixedSize(true);
            commentsView.setOnFlingListener(null);
            CommentListAdapter2 commentAdapter = new CommentListAdapter2(context);
            // setComments fills the adapter before it is attached, so no notify is needed.
            commentAdapter.setComments(comments,bean.getTopicId(),position);
            commentsView.setAdapter(commentAdapter);
            // The link shows the topic's total comment count, not the size of the list held here.
            viewHolder.commentCountText.setText("查看全部"+bean.getCommentCount()+"条评论>");
            if(bean.getTopicCommentList().size() > 3){
                viewHolder.commentCountText.setVisibility(View.VISIBLE);
            }else{
                viewHolder.commentCountText.setVisibility(View.GONE);
            }

            viewHolder.commentCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openPostsDetail(context,bean.getTopicId());
                    trackCommentsMore(bean.getTopicId(),position);
                }
            });
        }else{
            viewHolder.commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the comment to the head of every topic with a matching id, so it lands among the first
     * three rows, and raises the count by one. comment.getTopicId() must be non-null.
     */
    public void addComment(TopicComment comment){
        for(int i=0; i<topics.size(); i++){
            TopicCommonBean bean = topics.get(i);
            if(comment.getTopicId().equals(bean.getTopicId())){
                List<TopicComment> comments = bean.getTopicCommentList();
                if(comments == null){
                    comments = new ArrayList<>();
                    bean.setTopicCommentList(comments);
                }
                // contains uses equals, so adding the same comment twice neither duplicates it nor
                // counts it twice; the row is still rebound.
                if(!comments.contains(comment)){
                    comments.add(0,comment);
                    bean.setCommentCount(bean.getCommentCount()+1);
                }
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        
    }

    @Override
    public void enrollNoPermission() {
        
    }

    @Override
    public void operationSuccess(TopicCommonBean bean, int position, String flag) {
        // Replaces the topic at its current index, since the list may have changed after
        // operateTopic, and rebinds all rows.
        int index = topics.indexOf(bean);
        // If the topic is no longer in the list, nothing is replaced, but the rows are still
        // rebound.
        if(index >= 0){
            topics.set(index,bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView nameText;
        ImageView taldabexIcon;
        TextView timeText;
        LinearLayout contentLayout;
        TopicContentTextView contentText;
        LinearLayout imagesLayout;
        RecyclerView imagesView;
        LinearLayout commentLayout;
        RecyclerView commentsView;
        TextView commentCountText;
        TextView projectText;
        CheckedTextView praiseButton;
        CheckedTextView commentButton;

        RelativeLayout linkLayout;
        ImageView linkImage;
        TextView linkTitle;
        Button linkButton;
        public TopicViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.community_social_userinfo_list_headImage);
            nameText = itemView.findViewById(R.id.community_social_userinfo_list_name);
            taldabexIcon = itemView.findViewById(R.id.community_social_taldabex_list_icon);
            timeText = itemView.findViewById(R.id.community_social_userinfo_list_time);
            contentLayout = itemView.findViewById(R.id.community_social_content_layout);
            contentText = itemView.findViewById(R.id.community_social_content_text);
            imagesLayout = itemView.findViewById(R.id.community_social_images_layout);
            imagesView = itemView.findViewById(R.id.community_social_images_recyclerView);
            commentLayout = itemView.findViewById(R.id.community_social_comment_layout);
            commentsView = itemView.findViewById(R.id.community_social_comment_recyclerView);
            commentCountText = itemView.findViewById(R.id.community_social_comment_count);
            projectText = itemView.findViewById(R.id.community_social_userinfo_project);
            praiseButton = itemView.findViewById(R.id.community_social_buttons_good);
            commentButton = itemView.findViewById(R.id.community_social_buttons_comment);
            linkLayout = itemView.findViewById(R.id.community_social_link_layout);
            linkImage = itemView.findViewById(R.id.community_social_link_image);
            linkTitle = itemView.findViewById(R.id.community_social_link_title);
            linkButton = itemView.findViewById(R.id.community_social_link_button);
        }
    }
    /**
     * An inner class that also keeps an explicit adapter reference, which the nested login
     * callback uses.
     */
    class MemberClickListener implements View.OnClickListener {
        final int position;
        final TopicCommonBean bean;
        final BriefMember member;
        final TopicListAdapter adapter;
        MemberClickListener(TopicListAdapter adapter,BriefMember member, TopicCommonBean bean,final int position) {
            this.adapter = adapter;
            this.member = member;
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The forward runs only through UserCache.checkLoginThen, which receives a callback
            // wrapping this listener.
            UserCache.checkLoginThen(adapter.context,new MemberForwardListener(MemberClickListener.this));
        }
        /**
         * Reads member, topic and position back from the wrapped listener, reports the forward
         * event, then opens the member's personal page.
         */
        class MemberForwardListener implements UserCache.ForwardCallback{
            final MemberClickListener listener;
            MemberForwardListener(final MemberClickListener listener){
                this.listener = listener;
            }
            @Override
            public void onForward() {
                listener.adapter.trackForwardClick(listener.member.getUserId(),listener.bean.getTopicId(),listener.position);
                PageNavigator.openPersonCenter(listener.adapter.context,listener.member.getUserId());
            }
        }
    }

    /**
     * Does not notify; only rows bound after the change use the new value.
     */
    public void setTagEnabled(boolean enabled){
        this.tagEnabled = enabled;
    }
}
