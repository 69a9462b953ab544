/*
 * Shows community posts of the OldGoods, Techno and Helper subtypes in a RecyclerView. Every row
 * uses the same item_publish layout, and its parts are shown or hidden per subtype.
 * onBindViewHolder picks a subtype-specific bind method, which sets the title, price, tag and
 * right-hand button, then calls bindCommon for the header, type label, content, images or video
 * and action bar. The constructor's flags (detail page, other community, topic list, mine
 * community) decide both the layout rules and which analytics events fire. markSold's request
 * callback and onTopicUpdated write changed posts back into the adapter's own topics list and
 * redraw only the affected row.
 */
package com.taldabex.community.business.community.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.biz.community.presenter.listener.TopicListListener;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityPostEnums.PariseStatus;
import com.taldabex.community.business.community.enums.PublishEnums.PublishPostEnums;
import com.taldabex.community.biz.community.request.TopicRequest;
import com.taldabex.community.biz.community.helper.TopicHelper;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.selvevio.sdk.util.DensityUtil;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.widget.dialog.LoadingDialog;
import com.taldabex.image.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishListRecycAdapter extends RecyclerView.Adapter<PublishListRecycAdapter.PublishViewHolder> implements TopicListListener {

    /**
     * Used for inflating, strings, resources and starting screens; bindVideo casts it to Activity,
     * so the video tap needs an Activity here.
     */
    Context context;

    /**
     * Owned by the adapter: setTopics and addTopics copy the caller's items into this list instead
     * of keeping the caller's list.
     */
    List<TopicCommonBean> topics;

    OnItemActionListener actionListener;
    LoadingDialog progressDialog;

    /**
     * A single request object shared by every markSold call; its topic id and update fields are
     * overwritten before each request.
     */
    private final TopicRequest topicRequest;
    private final LayoutInflater inflater;
    Dialog dialog;
    /**
     * Built with this adapter as its TopicListListener.
     */
    TopicHelper topicHelper;


    /**
     * On the detail page this hides the bottom action bar, shows the remove area to the post's
     * owner and stops taps from opening the detail again.
     */
    private boolean isDetail;
    /**
     * These three are set from topicType by the three-argument constructor, so at most one of them
     * is true.
     */
    private boolean isOtherCommunity;
    private boolean isTopicList;
    private boolean isMineCommunity;


    /**
     * This form leaves all three mode flags false, so only the detail flag shapes layout and
     * tracking.
     */
    public PublishListRecycAdapter(Context context, boolean isDetail){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        topics = new ArrayList<>();
        this.isDetail = isDetail;
        this.isOtherCommunity = false;
        topicHelper = new TopicHelper(this);
        topicRequest = new TopicRequest();
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    /**
     * Clears the list, then copies in the new items and redraws every row; the argument must be
     * non-null.
     */
    public void setTopics(List<TopicCommonBean> topics){
        this.topics.clear();
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PublishViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View publishItem = inflater.inflate(R.layout.item_publish, parent, false);
        PublishViewHolder vh = new PublishViewHolder(publishItem, isDetail);
        return vh;
    }

    /**
     * Rows whose subtype matches none of the three cases are not rebound here.
     */
    @Override
    public void onBindViewHolder(@NonNull PublishViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        switch (PublishPostEnums.instance(topics.get(position).getSubTopicType())) {
            case OldGoods:
                holder.bindOldGoods(topics.get(position), position);
                break;
            case Techno:
                holder.bindTechno(topics.get(position), position);
                break;
            case Helper:
                holder.bindHelper(topics.get(position), position);
                break;
        }
    }

    /**
     * topicType 1, 2 and 3 select other-community, topic-list and mine-community mode; any other
     * value leaves all three false.
     */
    public PublishListRecycAdapter(Context context, boolean isDetail, int topicType){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        topics = new ArrayList<>();
        this.isDetail = isDetail;
        this.isOtherCommunity = topicType == 1;
        this.isTopicList = topicType == 2;
        this.isMineCommunity = topicType == 3;
        topicHelper = new TopicHelper(this);
        topicRequest = new TopicRequest();
    }

    /**
     * Appends a further page of posts and redraws all rows.
     */
    public void addTopics(List<TopicCommonBean> topics){
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    public void clearTopics() {
        this.topics.clear();
        notifyDataSetChanged();
    }

    /**
     * position must still be a valid index in the list; only that row is redrawn.
     */
    @Override
    public void onTopicUpdated(TopicCommonBean bean, int position, String msg) {
        topics.set(position,bean);
        notifyItemChanged(position);
    }

    @Override
    public void onTopicsEmpty() {

    }

    @Override
    public void onTopicsError(String msg) {

    }

    /**
     * Removes every post with this id. The i-- after a removal keeps the index on the element that
     * shifted into slot i. Example: ids [a, a, b], removing a: at i=0 the first a goes, i drops to
     * -1 and returns to 0, and the second a is checked and removed too, leaving [b]. A null or
     * empty id does nothing.
     */
    public void removeTopic(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        for (int i = 0; i < topics.size(); i++) {
            TopicCommonBean b = topics.get(i);
            if (b.getTopicId().equals(topicId)) {
                topics.remove(b);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    // The detail page itself does not navigate to the detail again
    private void openTopicDetail(Context context, TopicCommonBean bean) {
        if (!isDetail) {
            ActivityRouter.startTopicDetail(context, bean.getTopicId());
        }
    }

    /**
     * Sends the sold flag as 1 and the publish-time update as 0. trackSell runs right after the
     * request is sent, whether or not it later succeeds.
     */
    private void markSold(TopicCommonBean bean, int position) {
        topicRequest.setTopicId(bean.getTopicId());
        topicRequest.setUpdateSecondHandSold(1);
        topicRequest.setUpdatePublishTime(0);
        // On success the local bean is marked sold and only its row, looked up again since the
        // list may have changed, is redrawn.
        topicRequest.request(new QDBaseParser<TopicCommonBean>() {
            @Override
            protected void onSucess(boolean sucessStatus, TopicCommonBean data, String sucessMsg) {
                bean.setSecondHandSold(1);
                int index = topics.indexOf(bean);
                if (index >= 0) {
                    topics.set(index, bean);
                    notifyItemChanged(index);
                }
            }
        });
        trackSell(bean);
    }

    /**
     * Each flag is checked on its own; other-community mode records no sell event.
     */
    private void trackSell(TopicCommonBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("TPID", bean.getTopicId());
        if (isDetail) {
            EventTracker.getInstance().trackEvent("event_topicDetail_sell", map);
        }
        if (isTopicList) {
            EventTracker.getInstance().trackEvent("event_topicList_sell", map);
        }
        if (isMineCommunity) {
            EventTracker.getInstance().trackEvent("event_mineCommunity_sell", map);
        }
    }

    /**
     * Holds one row's views. Rows are recycled, so each bind path sets visibility in both
     * branches; a branch that only showed a view would leave it visible for a later post that
     * should hide it.
     */
    class PublishViewHolder extends RecyclerView.ViewHolder{

        private final CircleImageView headerImg;
        private final TextView nameView;
        private final TextView addressView;
        private final TextView timeView;
        private final TextView rightButton;
        private final LinearLayout tagContainer;
        private final TextView leftType;
        private final TextView tagView;
        private final TextView priceView;
        private final TextView contentLeftType;
        private final TopicContentTextView contentView;
        private final LinearLayout imageContainer;
        private final LinearLayout shareContainer;
        private final LinearLayout msgContainer;
        private final TextView msgView;
        private final LinearLayout popContainer;
        final TextView popView;
        private final RecyclerView imageList;
        private final LinearLayout bottomBtnContainer;
        private final LinearLayout publishAllContainer;
        private final LinearLayout rightBtnContainer;
        private final TextView alreadyBuyDesc;
        private final TextView titleView;
        private final TextView belowTitleView;
        private final RelativeLayout detailContainer;
        private final TextView removeView;
        private final View bottomCenterSplit;
        private final View topSplit;
        private RelativeLayout videoContainer;
        private ImageView videoCover;
        /**
         * The holder's own copy of the detail flag, passed in at construction. The holder's
         * methods read this copy, while the other mode flags are read from the adapter.
         */
        private final boolean isDetail;


        public PublishViewHolder(View itemView, boolean isDetail) {
            super(itemView);
            this.isDetail = isDetail;
            //head
            headerImg = itemView.findViewById(R.id.header_img);
            nameView = itemView.findViewById(R.id.tv_header_name);
            addressView = itemView.findViewById(R.id.tv_address);
            timeView = itemView.findViewById(R.id.tv_time);
            rightButton = itemView.findViewById(R.id.tv_right_btn);
            //tag
            tagContainer = itemView.findViewById(R.id.ll_tag_container);
            leftType = itemView.findViewById(R.id.tv_left_type);
            tagView = itemView.findViewById(R.id.tv_tag);
            priceView = itemView.findViewById(R.id.tv_price);
            //item_content
            contentLeftType = itemView.findViewById(R.id.tv_content_left_type);
            contentView = itemView.findViewById(R.id.tv_content);
            imageContainer = itemView.findViewById(R.id.ll_img_contain);
            //all bottom
            shareContainer = itemView.findViewById(R.id.ll_share_contain);
            msgContainer = itemView.findViewById(R.id.ll_msg_contain);
            msgView = itemView.findViewById(R.id.tv_msg);
            popContainer = itemView.findViewById(R.id.ll_pop_contain);
            popView = itemView.findViewById(R.id.tv_pop);
            //list & view
            imageList = itemView.findViewById(R.id.rv_publish_img);

            //content
            bottomBtnContainer = itemView.findViewById(R.id.ll_bottom_btn_contain);
            publishAllContainer = itemView.findViewById(R.id.ll_publish_all_contain);
            rightBtnContainer = itemView.findViewById(R.id.ll_right_btn_contain);
            alreadyBuyDesc = itemView.findViewById(R.id.tv_already_buy_desc);
            titleView = itemView.findViewById(R.id.tv_publish_title);
            belowTitleView = itemView.findViewById(R.id.tv_below_title);
            detailContainer = itemView.findViewById(R.id.rl_detail_contain);
            removeView = itemView.findViewById(R.id.tv_remove_publish);
            bottomCenterSplit = itemView.findViewById(R.id.view_bottom_center_split);
            topSplit = itemView.findViewById(R.id.view_top_split);
            videoContainer = itemView.findViewById(R.id.rl_video_contain);
            videoCover = itemView.findViewById(R.id.iv_video_cover_img);
        }

        /**
         * The author of an unsold post gets a button that marks it sold. Once the post is sold,
         * that button is hidden and the sold notice shows. Other users get the chat button from
         * bindRightButton.
         */
        public void bindOldGoods(TopicCommonBean bean, int position) {

            if (bean == null)
                return;

            rightBtnContainer.setVisibility(View.VISIBLE);

            if (bean.getSecondHandSold() == 1) {
                alreadyBuyDesc.setVisibility(View.VISIBLE);
            } else {
                alreadyBuyDesc.setVisibility(View.GONE);
            }
            if (ShareHelper.isCurrentUser(bean.getMemberInfo())) {
                if (bean.getSecondHandSold() == 1) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(context.getString(R.string.publish_already_buy));
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markSold(bean, position);
                        }
                    });

                }

            } else {
                bindRightButton(bean);
            }
            if (!TextUtils.isEmpty(bean.getSecondHandPrice())) {
                priceView.setVisibility(View.VISIBLE);
                String moneyFlag = context.getString(R.string.money_flag);
                priceView.setText(moneyFlag + bean.getSecondHandPrice());
            } else {
                // With no price set, the price slot still shows, holding a fixed label instead of
                // an amount.
                priceView.setVisibility(View.VISIBLE);
                priceView.setText("免费");
            }
            if (bean.getSecondHandNew() == 0) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("#全新#");
            }
            // The title goes on the top line only when neither the tag nor the price is visible;
            // otherwise it goes on the line below them.
            if (tagView.getVisibility() !=View.VISIBLE && priceView.getVisibility() != View.VISIBLE) {
                belowTitleView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setText(bean.getTopicTitle());
            } else {
                titleView.setVisibility(View.GONE);
                belowTitleView.setVisibility(View.VISIBLE);
                belowTitleView.getPaint().setFakeBoldText(true);
                belowTitleView.setText(bean.getTopicTitle());
            }

            // Must run after the fields above, because bindContent reads the tagView visibility
            // set here.
            bindCommon(bean, position);
        }

        /**
         * Posts of this subtype never show a title or price. The tag text comes from the post's
         * TagBean; without one, tagView stays hidden, which makes bindContent show the type label
         * inline.
         */
        public void bindTechno(TopicCommonBean bean, int position) {
            if (bean == null)
                return;
            alreadyBuyDesc.setVisibility(View.GONE);
            if (ShareHelper.isCurrentUser(bean.getMemberInfo())) {
                rightBtnContainer.setVisibility(View.GONE);
            } else {
                rightBtnContainer.setVisibility(View.VISIBLE);
                bindRightButton(bean);
            }
            titleView.setVisibility(View.GONE);
            belowTitleView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            TagBean tabBean = bean.getTag();
            if(tabBean != null) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tabBean.getFormatTagName());
            } else {
                tagView.setVisibility(View.GONE);
            }
            bindCommon(bean, position);
        }


        /**
         * This subtype shows no tag. The price shows only when one is set, and the title follows
         * it: below the price when there is one, on the top line when there is not.
         */
        public void bindHelper(TopicCommonBean bean, int position) {
            if (bean == null)
                return;
            alreadyBuyDesc.setVisibility(View.GONE);
            if (ShareHelper.isCurrentUser(bean.getMemberInfo())) {
                rightBtnContainer.setVisibility(View.GONE);
            } else {
                rightBtnContainer.setVisibility(View.VISIBLE);
                bindRightButton(bean);
            }
            tagView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getSecondHandPrice())) {
                priceView.setVisibility(View.VISIBLE);
                String moneyFlag = context.getString(R.string.money_flag);
                priceView.setText(moneyFlag + bean.getSecondHandPrice());
            } else {
                priceView.setVisibility(View.GONE);
            }
            if (priceView.getVisibility() == View.VISIBLE) {
                titleView.setVisibility(View.GONE);
                belowTitleView.setVisibility(View.VISIBLE);
                belowTitleView.getPaint().setFakeBoldText(true);
                belowTitleView.setText(bean.getTopicTitle());
            } else {
                belowTitleView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setText(bean.getTopicTitle());
            }
            bindCommon(bean, position);
        }


        /**
         * In detail mode the bottom bar is hidden, and only the post's owner sees the remove area;
         * tapping remove records the event first and then hands the id to TopicHelper for a
         * confirmed removal. List mode shows the bar with a divider colour.
         */
        private void bindCommon(TopicCommonBean bean, int position) {
            bindSplit(position);
            if (isDetail) {
                bottomBtnContainer.setVisibility(View.GONE);
                bottomCenterSplit.setBackground(context.getResources().getDrawable(R.color.white));
                if (ShareHelper.isCurrentUser(bean.getMemberInfo())) {
                    detailContainer.setVisibility(View.VISIBLE);
                } else {
                    detailContainer.setVisibility(View.GONE);
                }
                removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackRemove(bean);
                        topicHelper.removeTopicWithConfirm(context, bean.getTopicId());
                    }
                });

            } else {
                bottomBtnContainer.setVisibility(View.VISIBLE);
                bottomCenterSplit.setBackground(context.getResources().getDrawable(R.color.color_divider));
            }
            if (bean != null) {

                bindHeader(bean);

                bindTag(bean);

                bindContent(bean);

                // A post with a video shows no image grid; bindVideo shows its cover instead.
                if (TextUtils.isEmpty(bean.getVideoUrl())) {
                    //image
                    bindImages(bean);
                } else {
                    imageContainer.setVisibility(View.GONE);
                }
                bindActions(bean, position);
                bindVideo(bean);
            }
        }

        private void bindVideo(TopicCommonBean bean) {
            if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                videoContainer.setVisibility(View.VISIBLE);
                String videoUrl = bean.getVideoUrl();
                if (!bean.getVideoUrl().startsWith("http")) {
                    videoUrl = "https://" + bean.getVideoUrl();
                }
                String coverImgUrl = videoUrl;
                if (bean.getTopicImage() != null && bean.getTopicImage().size() > 0) {
                    coverImgUrl = bean.getTopicImage().get(0);
                    GlideUtils.loadImage(context, bean.getTopicImage().get(0), videoCover);
                } else {
                    GlideUtils.loadImage(context, videoUrl, videoCover);
                }

                String finalCoverImgUrl = coverImgUrl;
                String finalVideoUrl = videoUrl;
                videoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topicHelper.startVideo((Activity) context, finalCoverImgUrl, finalVideoUrl);
                    }
                });
            } else {
                videoContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Other-community mode shows no button here. In all other modes, the button opens a chat
         * through TopicHelper and then records the chat event.
         */
        private void bindRightButton(TopicCommonBean bean) {
            if (isOtherCommunity) {
                //community rightButton is gone
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(context.getString(R.string.btn_chat));
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topicHelper.startChat(bean, context);
                        trackChat(bean);
                    }
                });
            }
        }

        /**
         * Keyed by the author's user id, so getMemberInfo must be non-null. Each flag is checked
         * separately; the detail flag together with a list mode would send two events.
         */
        final void trackChat(TopicCommonBean bean) {
            Map<String, String> map = new HashMap<>();
            map.put(RequestConstants.TrackConstants.EventKeys.USER_ID, bean.getMemberInfo().getUserId());
            if (isTopicList) {
                EventTracker.getInstance().trackEvent("event_topicList_chat", map);
            }
            if (isDetail) {
                EventTracker.getInstance().trackEvent("event_topicDetail_chat", map);
            }
            if (isOtherCommunity) {
                EventTracker.getInstance().trackEvent("event_otherCommunity_chat", map);
            }
            if (isMineCommunity) {
                EventTracker.getInstance().trackEvent("event_mineCommunity_chat", map);
            }
        }

        /**
         * The detail page records no share event.
         */
        final void trackShare(TopicCommonBean bean) {
            Map<String, String> map = new HashMap<>();
            map.put("TPID", bean.getTopicId());
            map.put("SURL", bean.getShareUrl());
            if (isTopicList) {
                EventTracker.getInstance().trackEvent("event_topicList_share", map);
            }
            if (isOtherCommunity) {
                EventTracker.getInstance().trackEvent("event_otherCommunity_share", map);
            }
            if (isMineCommunity) {
                EventTracker.getInstance().trackEvent("event_mineCommunity_share", map);
            }
        }

        /**
         * Only called from the detail-page remove button, so it always uses the detail event name.
         */
        final void trackRemove(TopicCommonBean bean) {
            Map<String, String> map = new HashMap<>();
            map.put("TPID", bean.getTopicId());
            EventTracker.getInstance().trackEvent("event_topicDetail_remove", map);
        }

        final void trackPraise(TopicCommonBean bean) {
            Map<String, String> map = new HashMap<>();
            map.put("TPID", bean.getTopicId());
            if (isTopicList) {
                EventTracker.getInstance().trackEvent("event_topicList_praise", map);
            }
            if (isOtherCommunity) {
                EventTracker.getInstance().trackEvent("event_otherCommunity_praise", map);
            }
            if (isMineCommunity) {
                EventTracker.getInstance().trackEvent("event_mineCommunity_praise", map);
            }
        }

        /**
         * Shared by taps on the content, the whole row and the comment count.
         */
        final void trackItemClick(TopicCommonBean bean) {
            Map<String, String> map = new HashMap<>();
            map.put("TPID", bean.getTopicId());
            if (isTopicList) {
                EventTracker.getInstance().trackEvent("event_topicList_item", map);
            }
            if (isOtherCommunity) {
                EventTracker.getInstance().trackEvent("event_otherCommunity_item", map);
            }
            if (isMineCommunity) {
                EventTracker.getInstance().trackEvent("event_mineCommunity_item", map);
            }
        }

        /**
         * Counts are formatted with FormatUtils.formatCount. The praised and unpraised states swap
         * both the icon and the text colour. The praise tap passes the adapter and row position to
         * TopicHelper, so an updated post can come back through onTopicUpdated.
         */
        private void bindActions(TopicCommonBean bean, int position) {
            msgView.setText(FormatUtils.formatCount(bean.getCommentCount()));
            popView.setText(FormatUtils.formatCount(bean.getPraiseCount()));
            switch (PariseStatus.valueToEnum(bean.getIsPraise())) {
                case PARISEED:
                    popView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.publish_like_o_list), null, null, null);
                    popView.setTextColor(ContextCompat.getColor(context, R.color.color_F28300));
                    break;
                case UNPARISE:
                    popView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.publish_like_n_list), null, null, null);
                    popView.setTextColor(ContextCompat.getColor(context, R.color.c3));
                    break;
            }
            shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicHelper.showShareDialog(context, bean);
                    trackShare(bean);
                }
            });
            msgContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path goes through TopicHelper, so the openTopicDetail check for the
                    // detail page does not apply to it.
                    topicHelper.jumpToDetail(context, bean, true);
                    trackItemClick(bean);
                }
            });
            popContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicHelper.operatePraise(PublishListRecycAdapter.this, bean, position);
                    trackPraise(bean);
                }
            });
            publishAllContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicDetail(context, bean);
                    trackItemClick(bean);
                }
            });
        }

        /**
         * Picks the grid's column count, grid width and per-image width from the number of images,
         * then builds a new grid adapter on every bind. With no images the whole image area is
         * hidden.
         */
        private void bindImages(TopicCommonBean bean) {
            List<String> images = bean.getTopicImage();
            if (images != null && images.size() > 0) {
                imageContainer.setVisibility(View.VISIBLE);
                CommunityEnums.TopicImageSize lmgSize;
                int itemWidth = DensityUtil.dp2px(context, CommunityEnums.TopicImageSize.IMAGE_SIZE_HDPI.getSize());
                int columnNum = 3;
                int containerWidth;
                // A single image sizes the grid from the HDPI size, uses one column and passes an
                // item width of 0.
                if (images.size() == 1) {
                    lmgSize = CommunityEnums.TopicImageSize.IMAGE_SIZE_HDPI;
                    containerWidth = DensityUtil.dp2px(context, lmgSize.getSize());
                    itemWidth = 0;
                    columnNum = 1;
                } else if (images.size() == 2) {
                    lmgSize = CommunityEnums.TopicImageSize.IMAGE_SIZE_MDPI;
                    // The screen width minus a 32 inset and one 8 gap, halved, then passed through
                    // px2dp. Example: on a 1080 screen where the insets convert to 96 and 24,
                    // (1080 - 96 - 24) / 2 = 480 goes to px2dp, and the grid width is 1080 minus
                    // the converted 24.
                    itemWidth = DensityUtil.px2dp(context, (com.taldabex.community.utils.DensityUtil.getScreenWidth(context) - com.taldabex.community.utils.DensityUtil.dp2px(32) - com.taldabex.community.utils.DensityUtil.dp2px(8)) / 2);
                    containerWidth = com.taldabex.community.utils.DensityUtil.getScreenWidth(context) - com.taldabex.community.utils.DensityUtil.dp2px(24);
                    columnNum = 2;
                } else {
                    lmgSize = CommunityEnums.TopicImageSize.IMAGE_SIZE_LDPI;
                    // For three or more images there are two gaps and three columns. Example: 1080
                    // with insets of 96 and 2 × 24 gives (1080 - 96 - 48) / 3 = 312 before px2dp.
                    itemWidth = DensityUtil.px2dp(context, (com.taldabex.community.utils.DensityUtil.getScreenWidth(context) - com.taldabex.community.utils.DensityUtil.dp2px(32) - com.taldabex.community.utils.DensityUtil.dp2px(8) * 2) / 3);
                    containerWidth = com.taldabex.community.utils.DensityUtil.getScreenWidth(context) - com.taldabex.community.utils.DensityUtil.dp2px(24);
                }

                imageList.setLayoutParams(new LinearLayout.LayoutParams(containerWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                imageList.setNestedScrollingEnabled(false);
                imageList.setHasFixedSize(true);
                // Passing null clears any fling listener left on a recycled list before the new
                // layout manager and adapter are set.
                LinearSnapHelper snapHelper = null;
                imageList.setOnFlingListener(snapHelper);
                imageList.setLayoutManager(new GridLayoutManager(context, columnNum));
                CommunityPostsImageAdapter postsImageAdapter = new CommunityPostsImageAdapter(
                        context, bean.getTopicImage(), lmgSize, itemWidth);
                imageList.setAdapter(postsImageAdapter);
            } else {
                imageContainer.setVisibility(View.GONE);
            }
        }

        /**
         * A single background drawable and label text are shared by the top label and the inline
         * label, so whichever one bindContent shows looks the same.
         */
        private void bindTag(TopicCommonBean bean) {
            Drawable drawable = createTagBackground(bean.getSubTopicType());
            leftType.setBackground(drawable);
            contentLeftType.setBackground(drawable);
            String tagName = getTagName(bean.getSubTopicType());
            leftType.setText(tagName);
            contentLeftType.setText(tagName);
        }


        private void bindContent(TopicCommonBean bean) {
            String topicContent = bean.getTopicContent();
            if (!TextUtils.isEmpty(topicContent)) {
                contentView.setVisibility(View.VISIBLE);
                // Only a Techno post whose tag is hidden shows its type inline. The top tag row is
                // hidden, and the content gets eight leading spaces, which it gets in no other
                // case.
                if (bean.getSubTopicType() == PublishPostEnums.Techno.getPublishType() && tagView.getVisibility() == View.GONE) {
                    leftType.setVisibility(View.GONE);
                    tagContainer.setVisibility(View.GONE);
                    contentLeftType.setVisibility(View.VISIBLE);

                    if (isDetail) {
                        contentView.setDetailContent("", "        " + topicContent);
                    } else {
                        contentView.setListContent("", "        " + topicContent);
                    }
                } else {
                    leftType.setVisibility(View.VISIBLE);
                    contentLeftType.setVisibility(View.GONE);
                    tagContainer.setVisibility(View.VISIBLE);
                    if (isDetail) {
                        contentView.setDetailContent("", topicContent);

                    } else {
                        contentView.setListContent("", topicContent);
                    }
                }
            } else {
                contentView.setVisibility(View.GONE);
            }
            // Reference-chat open and close events are recorded only on the detail page.
            contentView.setOnTopicContentListener(new TopicContentTextView.OnTopicContentListener() {
                @Override
                public void onRefChatListener(boolean isRequest) {
                    if (isDetail) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("TPID", bean.getTopicId());
                        if (isRequest) {
                            EventTracker.getInstance().trackEvent(RequestConstants.TrackConstants.EventKeys.REF_CHAT_OPEN, maps);
                        } else {
                            EventTracker.getInstance().trackEvent(RequestConstants.TrackConstants.EventKeys.REF_CHAT_CLOSE, maps);
                        }
                    }
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicDetail(context, bean);
                    trackItemClick(bean);
                }
            });
        }

        /**
         * The detail page hides the top divider. Topic-list mode then overrides the default: the
         * first row has no divider and every other row has one.
         */
        private void bindSplit(int position) {
            if (isDetail) {
                topSplit.setVisibility(View.GONE);
            } else {
                topSplit.setVisibility(View.VISIBLE);
            }
            if (isTopicList) {
                if (position == 0) {
                    topSplit.setVisibility(View.GONE);
                } else {
                    topSplit.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * member must be non-null, since its name is read at the end. Other-community mode draws
         * the avatar with bindAvatar and the value 1; every other mode uses showAvatar.
         */
        private void bindHeader(TopicCommonBean bean) {
            final BriefMember member = bean.getMemberInfo();
            addressView.setText(bean.getProjectName());
            timeView.setText(FormatUtils.formatTimeAgo(bean.getCreateTime()));
            //头像
            if (isOtherCommunity) {
                ShareHelper.bindAvatar(context, member, headerImg, 1);
            } else {
                ShareHelper.showAvatar(context, member, headerImg);
            }
            //用户名的颜色
            ShareHelper.setNameColor(member, nameView);
            String userName = member.getMemberName();
            nameView.setText(userName);
        }

        /**
         * Returns the default label for any subtype other than OldGoods and Helper, which includes
         * Techno.
         */
        private String getTagName(int subType) {
            String tagFlag = "知识";
            switch (PublishPostEnums.instance(subType)) {
                case OldGoods:
                    tagFlag = "二手";
                    break;
                case Helper:
                    tagFlag = "帮忙";
                    break;
            }
            return tagFlag;
        }
    }


    /**
     * Subtypes other than OldGoods and Helper get the default colour. GradientDrawable takes the
     * corner radius of 4 in pixels, and a new drawable is made on each call.
     */
    private Drawable createTagBackground(int type) {
        String tagColor = "#4F9EFA";
        switch (PublishPostEnums.instance(type)) {
            case OldGoods:
                tagColor = "#FFB932";
                break;
            case Helper:
                tagColor = "#E95E90";
                break;
        }
        int color = Color.parseColor(tagColor);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setColor(color);
        tagBackground.setCornerRadius(4);
        return tagBackground;
    }

    public interface OnItemActionListener {
        void onItemAction(TopicCommonBean bean);
    }

    public void setActionListener(OnItemActionListener l) {
        this.actionListener = l;
    }
}
