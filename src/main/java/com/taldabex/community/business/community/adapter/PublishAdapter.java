/*
 * Renders community posts in a RecyclerView, using one of three layouts picked from each post's
 * sub-topic type: a help post, a knowledge post and a second-hand post. Each type-specific bind
 * method sets the header button, price, tag and title. It then calls bindCommon, which fills the
 * shared parts: dividers, detail-page controls, member header, type badge, content, images or
 * video, and the action bar. The adapter is also the view for TopicOperatePresenter: a like click
 * shows publishDialog and calls operateTopic, and the presenter's callbacks dismiss that dialog
 * and rebind the row. Marking an item sold goes through a confirm dialog and a TopicUpdateModel
 * request. Flags fixed at construction choose visibility rules and which analytics events are
 * logged.
 */
package com.taldabex.community.business.community.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.enums.CommunityPostEnums;
import com.taldabex.community.business.community.enums.PublishEnums;
import com.taldabex.community.business.community.model.TopicUpdateModel;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.contract.TopicOperationContract;
import com.taldabex.community.publish.presenter.TopicOperatePresenter;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.activity.util.ShareHelper;
import com.taldabex.community.global.func.widget.dialog.LoadingDialog;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 话题列表适配器
 */
public class PublishAdapter extends RecyclerView.Adapter<PublishAdapter.PublishViewHolder>
        implements TopicOperationContract.TopicOperationView{
    /**
     * Used for inflating, string lookups, toasts, navigation and image loading; the holders read
     * it through the outer instance.
     */
    Context context;
    private final LayoutInflater inflater;
    /**
     * Backing list for every row; it is changed only by refreshData, appendData, clearData and
     * removeTopic, and updated in place after a sold or like response.
     */
    private List<TopicCommonBean> topics;
    /**
     * Fixed at construction and also copied into each holder. When true, the bottom action bar is
     * hidden, the owner's remove area is shown, and openTopicDetail does nothing.
     */
    private boolean isDetail;// 是否是详情页
    /**
     * These three entry flags are set only by the three-argument constructor, and at most one of
     * them is true. Most analytics methods below log one event per true flag.
     */
    private boolean isOtherCommunity;// 是否是其它社区
    private boolean isTopicList;// 是否是在话题列表
    private boolean isMineCommunity;// 是否是我的小区
    /**
     * 点赞
     */
    private TopicOperatePresenter praisePresenter;
    /**
     * Only the detail-mode remove button calls it; while it is null, a tap on remove does nothing
     * and logs no event.
     */
    private DeletePublishListener deleteListener;
    /**
     * One request model is reused by every markAsSold call; each call overwrites its topic id and
     * update fields before sending.
     */
    private final TopicUpdateModel updateRequest;
    /**
     * Holds the dialog returned by the sold-out confirm prompt, so the markAsSold callbacks can
     * dismiss it once the request ends.
     */
    Dialog loadingDialog;
    /**
     * Created lazily on the first like click and shared by all rows; any of the three presenter
     * callbacks dismisses it.
     */
    private LoadingDialog publishDialog;

    /**
     * Needed before the remove button in detail mode does anything; it can be replaced at any
     * time, and the latest listener is used on the next click.
     */
    public void setDeleteListener(DeletePublishListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Without an entry type, only isDetail can be true, so the list-specific events and the
     * first-row divider rule never apply.
     */
    public PublishAdapter(Context context, boolean isDetail) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.topics = new ArrayList<>();
        this.isDetail = isDetail;// 是详情页

        this.isOtherCommunity = false;// 不是其它社区
        this.praisePresenter = new TopicOperatePresenter(this);

        updateRequest = new TopicUpdateModel();
    }

    /**
     * The type maps to the entry flags: 1 other community, 2 topic list, 3 my community. Any other
     * value leaves all three false. For example, type 2 sets isTopicList, which hides the top
     * divider on row 0 and logs topicList events.
     */
    public PublishAdapter(Context context, boolean isDetail, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.topics = new ArrayList<>();
        this.isDetail = isDetail;// 是详情页, 否则为社区页面

        // 入口类型：1 其它社区，2 话题列表，3 我的小区
        this.isOtherCommunity = type == 1;
        this.isTopicList = type == 2;
        this.isMineCommunity = type == 3;
        this.praisePresenter = new TopicOperatePresenter(this);

        updateRequest = new TopicUpdateModel();
    }

    @NonNull
    @Override
    public PublishViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.item_publish, parent, false);
        // Each holder gets its own copy of isDetail at creation; the other flags are read from the
        // adapter when a row is bound.
        return new PublishViewHolder(view, isDetail);
    }

    /**
     * 标记为已卖
     */
    final void markAsSold(TopicCommonBean topic, int position) {
        // Fills the shared request model for this topic: sold flag 1 and publish time 0. The sell
        // event is logged right after the request is sent, whether or not the request later
        // succeeds.
        updateRequest.setTopicId(topic.getTopicId());
        updateRequest.setUpdateSecondHandSold(1);// 已卖
        updateRequest.setUpdatePublishTime(0);
        updateRequest.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onError(QDResponseError error, String msg) {
                        // On a transport error the confirm dialog is dismissed and the error
                        // message is shown as a toast; the topic is not changed.
                        super.onError(error, msg);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils2.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Only a successful response marks the bean sold. notifyItemChanged then
                        // rebinds the row through bindSecondHandItem, which shows the sold note
                        // and hides the owner's sold button.
                        if (response.isSuccess()) {
                            // 修改成功
                            topic.setSecondHandSold(1);
                            // The topic's current index is looked up, since the list may have
                            // changed after the row was bound.
                            int index = topics.indexOf(topic);
                            // A topic removed from the list in the meantime gives -1; it is
                            // skipped so no stale row is notified.
                            if (index >= 0) {
                                topics.set(index, topic);

                                notifyItemChanged(index);
                            }
                        } else {
                            // Code and message are joined with no separator, e.g. code 500 and
                            // message "x" show as "500x".
                            ToastUtils2.showToast(context, response.getCode() + response.getMsg());
                        }
                    }
                }
        );
        // 记录事件, 页面不同，事件不同
        reportSellEvent(topic);
    }

    /**
     * The checks are independent, so a detail adapter built with type 2 logs both the detail and
     * the topic-list sell events. An other-community adapter logs none.
     */
    private void reportSellEvent(TopicCommonBean topic) {
        Map<String, String> map = new HashMap<>();
        map.put("TPID", topic.getTopicId());
        if (isDetail) {
            StatisticsManager.getInstance().logEventV32WithParams("event_topicDetail_sell", map);
        }
        if (isTopicList) {
            StatisticsManager.getInstance().logEventV32WithParams("event_topicList_sell", map);
        }
        if (isMineCommunity) {
            StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_sell", map);
        }
    }

    /**
     * 创建类型背景
     */
    private Drawable createTypeBackground(int type) {
        // The blue starting value is also what the default branch keeps, so unknown types get the
        // same colour as knowledge posts.
        String color = "#4F9EFA";
        switch (PublishEnums.PublishPostEnums.instance(type)) {
            case Techno:
                color = "#4F9EFA";
                break;
            case Helper:
                color = "#E95E90";
                break;
            case OldGoods:
                color = "#FFB932";
                break;
            default:

                break;
        }
        // A new drawable is built on each call. The corner radius of 4 is in pixels, because
        // GradientDrawable takes pixels.
        int intColor = Color.parseColor(color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(intColor);
        drawable.setCornerRadius(4);
        return drawable;
    }

    @Override
    public void onBindViewHolder(@NonNull PublishViewHolder holder, int position) {
        // Rows are bound by sub-topic type; a type that matches none of the three cases leaves the
        // recycled holder's views exactly as the last bind left them.
        if (holder != null) {
            switch (PublishEnums.PublishPostEnums.instance(topics.get(position).getSubTopicType())) {
                case Helper:
                    holder.bindHelperItem(topics.get(position), position);
                    break;
                case Techno:
                    holder.bindTechnoItem(topics.get(position), position);
                    break;
                case OldGoods:
                    holder.bindSecondHandItem(topics.get(position), position);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts the backing list, which starts empty in both constructors, so an adapter with no
        // data shows zero rows.
        return topics == null ? 0 : topics.size();
    }

    /**
     * 打开详情
     */
    private void openTopicDetail(Context context, TopicCommonBean topic) {
        // Does nothing on the detail page, so taps there do not open the same post again.
        if (!isDetail) {
            PageNavigator.openPublishDetail(context, topic.getTopicId());
        }
    }

    /**
     * Called by the presenter after a like succeeds. It dismisses the loading dialog and rebinds
     * the row holding that bean, found by its current index rather than the bound position.
     * bindActions then redraws the count and icon from the bean's fields.
     */
    @Override
    public void operationSuccess(TopicCommonBean topic, int position, String operation) {
        if (publishDialog != null) {
            publishDialog.dismiss();
        }
        // The topic's current index is looked up, since the list may have changed after the row
        // was bound.
        int index = topics.indexOf(topic);
        if (index >= 0) {
            topics.set(index, topic);

            notifyItemChanged(index);
        }
    }

    /**
     * Only dismisses the like dialog. The liked icon applied at click time stays until the row is
     * bound again.
     */
    @Override
    public void enrollNoPermission() {
        if (publishDialog != null) {
            publishDialog.dismiss();
        }
    }

    /**
     * Only dismisses the like dialog; the message text is not shown here.
     */
    @Override
    public void showMessage(String message) {
        if (publishDialog != null) {
            publishDialog.dismiss();
        }
    }

    /**
     * Looks up every child view once per inflated item. The bind methods set the visibility of
     * each view they toggle on every bind, since the same holder is reused for rows of other
     * types.
     */
    class PublishViewHolder extends RecyclerView.ViewHolder {
        /**
         * This copy, not the adapter's field, drives the detail checks in bindCommon and the
         * divider rule; the other entry flags come from the adapter.
         */
        private final boolean isDetail;// 是否是详情页
        /**
         * 头部
         */
        private final CircleImageView imgHeadImg;
        private final TextView tvHeaderName;

        private final TextView tvAddress;
        private final TextView tvTime;
        /**
         * Shared by the chat button and the owner's sold button; its text and click listener are
         * replaced on each bind.
         */
        private final TextView tvRightBtn;

        private final LinearLayout llTagContainer;

        private final TextView tvLeftType;
        private final TextView tvTag;
        private final TextView tvPrice;

        /**
         * 内容
         */
        private final TextView tvContentLeftType;
        private final TopicContentTextView tvContent;

        /**
         * 图片区域
         */
        private final LinearLayout llImgContain;
        /**
         * 分享、留言和点赞
         */
        private final LinearLayout llShareContain;
        private final LinearLayout llMsgContain;
        private final TextView tvMsg;
        private final LinearLayout llPopContain;
        private final TextView tvPop;
        private final RecyclerView rvPublishImg;
        private final LinearLayout llBottomBtnContain;
        private final LinearLayout llPublishAllContain;
        private final LinearLayout llRightBtnContain;
        private final TextView tvAlreadyBuyDesc;
        private final TextView tvPublishTitle;
        private final TextView tvBelowTitle;
        private final RelativeLayout rl_detail_contain;
        private final TextView tv_remove_publish;
        private final View view_bottom_center_split;
        private final View topSpit;
        private RelativeLayout rl_video_contain;
        private ImageView iv_video_cover_img;

        /**
         * All views are looked up from the item_publish layout inflated in onCreateViewHolder.
         */
        public PublishViewHolder(View itemView, boolean isDetail) {
            super(itemView);
            this.isDetail = isDetail;
            this.imgHeadImg = itemView.findViewById(R.id.header_img);
            this.tvHeaderName = itemView.findViewById(R.id.tv_header_name);
            this.tvAddress = itemView.findViewById(R.id.tv_address);
            this.tvTime = itemView.findViewById(R.id.tv_time);
            this.tvRightBtn = itemView.findViewById(R.id.tv_right_btn);
            this.llTagContainer = itemView.findViewById(R.id.ll_tag_container);
            this.tvLeftType = itemView.findViewById(R.id.tv_left_type);
            this.tvTag = itemView.findViewById(R.id.tv_tag);
            this.tvPrice = itemView.findViewById(R.id.tv_price);
            this.tvContentLeftType = itemView.findViewById(R.id.tv_content_left_type);
            this.tvContent = itemView.findViewById(R.id.tv_content);
            this.llImgContain = itemView.findViewById(R.id.ll_img_contain);
            this.llShareContain = itemView.findViewById(R.id.ll_share_contain);
            this.llMsgContain = itemView.findViewById(R.id.ll_msg_contain);
            this.tvMsg = itemView.findViewById(R.id.tv_msg);
            this.llPopContain = itemView.findViewById(R.id.ll_pop_contain);
            this.tvPop = itemView.findViewById(R.id.tv_pop);
            this.rvPublishImg = itemView.findViewById(R.id.rv_publish_img);
            this.llBottomBtnContain = itemView.findViewById(R.id.ll_bottom_btn_contain);
            this.llPublishAllContain = itemView.findViewById(R.id.ll_publish_all_contain);
            this.llRightBtnContain = itemView.findViewById(R.id.ll_right_btn_contain);
            this.tvAlreadyBuyDesc = itemView.findViewById(R.id.tv_already_buy_desc);
            this.tvPublishTitle = itemView.findViewById(R.id.tv_publish_title);
            this.tvBelowTitle = itemView.findViewById(R.id.tv_below_title);
            this.rl_detail_contain = itemView.findViewById(R.id.rl_detail_contain);
            this.tv_remove_publish = itemView.findViewById(R.id.tv_remove_publish);
            this.view_bottom_center_split = itemView.findViewById(R.id.view_bottom_center_split);
            this.topSpit = itemView.findViewById(R.id.view_top_split);
            this.rl_video_contain = itemView.findViewById(R.id.rl_video_contain);
            this.iv_video_cover_img = itemView.findViewById(R.id.iv_video_cover_img);
        }

        /**
         * 小类型
         */
        private String formatSubType(int subType) {
            // Unknown types fall back to the same label as knowledge posts, matching the blue
            // background chosen in createTypeBackground.
            String type = "知识";
            switch (PublishEnums.PublishPostEnums.instance(subType)) {
                case Techno:
                    type = "知识";
                    break;
                case Helper:
                    type = "帮忙";
                    break;
                case OldGoods:
                    type = "二手";
                    break;
                default:

                    break;
            }
            return type;
        }

        /**
         * 绑定帮忙
         */
        public void bindHelperItem(final TopicCommonBean topic, int position) {
            // The author's own help post hides the whole right-button container; for other posts
            // the container is shown and bindChatButton decides whether the chat button appears.
            // When a price is present, e.g. "20", tvPrice shows the money prefix plus "20", and
            // the title moves to tvBelowTitle.
            if (topic != null) {
                // 共有的
                // 非本人才能私信
                tvAlreadyBuyDesc.setVisibility(View.GONE);
                if (ShareHelper.isCurrentUser(topic.getMemberInfo())) {
                    llRightBtnContain.setVisibility(View.GONE);
                } else {
                    llRightBtnContain.setVisibility(View.VISIBLE);
                    bindChatButton(topic);
                }

                tvTag.setVisibility(View.GONE);
                // 价格有的就显示，没有的话就不显示
                if (!TextUtils.isEmpty(topic.getSecondHandPrice())) {
                    tvPrice.setVisibility(View.VISIBLE);

                    // The currency prefix comes from a string resource and is put directly in
                    // front of the raw price text.
                    String money = context.getString(R.string.money_flag);
                    tvPrice.setText(money + topic.getSecondHandPrice());
                } else {
                    tvPrice.setVisibility(View.GONE);
                }

                // Reads the visibility set just above, so the title goes to exactly one of the two
                // title views.
                if (tvPrice.getVisibility() == View.VISIBLE) {
                    tvPublishTitle.setVisibility(View.GONE);
                    tvBelowTitle.setVisibility(View.VISIBLE);
                    tvBelowTitle.getPaint().setFakeBoldText(true);
                    tvBelowTitle.setText(topic.getTopicTitle());
                } else {
                    tvBelowTitle.setVisibility(View.GONE);

                    tvPublishTitle.setVisibility(View.VISIBLE);
                    tvPublishTitle.getPaint().setFakeBoldText(true);
                    tvPublishTitle.setText(topic.getTopicTitle());
                }
                // Called last because bindContent, reached through it, reads tvTag's visibility
                // set above.
                bindCommon(topic, position);
            }
        }

        /**
         * 绑定二手
         */
        public void bindSecondHandItem(final TopicCommonBean topic, final int position) {
            // Unlike the other types, the right-button container stays visible here. The owner
            // sees a sold button until the post is sold, and then no button; other users get the
            // chat button. A missing price shows the free text instead of hiding the price.
            if (topic != null) {
                llRightBtnContain.setVisibility(View.VISIBLE);
                // 共有的
                // 已卖出时显示已售说明
                if (topic.getSecondHandSold() == 1) {
                    tvAlreadyBuyDesc.setVisibility(View.VISIBLE);
                } else {
                    tvAlreadyBuyDesc.setVisibility(View.GONE);
                }
                if (ShareHelper.isCurrentUser(topic.getMemberInfo())) {
                    if (topic.getSecondHandSold() == 1) {
                        tvRightBtn.setVisibility(View.GONE);
                    } else {
                        tvRightBtn.setVisibility(View.VISIBLE);
                        tvRightBtn.setText(context.getString(R.string.publish_already_buy));// 已售
                        // The listener captures this bind's topic and position, so a confirm later
                        // in the dialog marks that same bean.
                        tvRightBtn.setOnClickListener(new SoldOutClickListener(this, topic, position));
                    }
                } else {
                    // 非本人才能私信
                    bindChatButton(topic);
                }

                // 价格有的就显示，没有的话就显示免费
                if (!TextUtils.isEmpty(topic.getSecondHandPrice())) {
                    tvPrice.setVisibility(View.VISIBLE);

                    String money = context.getString(R.string.money_flag);
                    tvPrice.setText(money + topic.getSecondHandPrice());
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("免费");
                }
                // 是否全新
                if (topic.getSecondHandNew() == 0) {// 非全新的就隐藏起来
                    tvTag.setVisibility(View.GONE);
                } else {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("#全新#");
                }

                // tvPrice is made visible on both branches above, so in this method the title is
                // placed in tvBelowTitle.
                if (tvTag.getVisibility() == View.VISIBLE || tvPrice.getVisibility() == View.VISIBLE) {
                    tvPublishTitle.setVisibility(View.GONE);
                    tvBelowTitle.setVisibility(View.VISIBLE);
                    tvBelowTitle.getPaint().setFakeBoldText(true);
                    tvBelowTitle.setText(topic.getTopicTitle());
                } else {
                    tvBelowTitle.setVisibility(View.GONE);

                    tvPublishTitle.setVisibility(View.VISIBLE);
                    tvPublishTitle.getPaint().setFakeBoldText(true);
                    tvPublishTitle.setText(topic.getTopicTitle());
                }
                bindCommon(topic, position);
            }
        }

        /**
         * Carries the topic and position from bind time to the confirm step, since the click may
         * come long after the row was bound.
         */
        class SoldOutClickListener implements View.OnClickListener {
            final PublishViewHolder holder;
            final TopicCommonBean topic;
            final int position;

            public SoldOutClickListener(PublishViewHolder holder, TopicCommonBean topic, int position) {
                this.holder = holder;
                this.topic = topic;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The returned dialog is kept in the adapter's loadingDialog so the sold request's
                // callbacks can dismiss it.
                loadingDialog = DialogUtils.showConfirmDialog(context, "请确定物品已卖出？", new SoldOutConfirmListener(this));
            }

            /**
             * Runs markAsSold only when the user confirms in the prompt.
             */
            class SoldOutConfirmListener implements QDDialog.DialogClickListener {
                final SoldOutClickListener listener;

                public SoldOutConfirmListener(SoldOutClickListener listener) {
                    this.listener = listener;
                }

                @Override
                public void onClick(QDDialog dialog) {
                    // Passes the bind-time bean; markAsSold finds its current index again before
                    // notifying the row.
                    markAsSold(listener.topic, listener.position);
                }
            }
        }

        /**
         * 绑定技术贴
         */
        public void bindTechnoItem(TopicCommonBean topic, int position) {
            // Knowledge posts show no title and no price. The tag comes from the bean's TagBean,
            // and its visibility decides how bindContent lays out the type badge.
            if (topic != null) {
                // 共有的
                // 非本人才能私信
                tvAlreadyBuyDesc.setVisibility(View.GONE);
                if (ShareHelper.isCurrentUser(topic.getMemberInfo())) {
                    llRightBtnContain.setVisibility(View.GONE);
                } else {
                    llRightBtnContain.setVisibility(View.VISIBLE);
                    bindChatButton(topic);
                }

                // 技术贴没有标题
                tvPublishTitle.setVisibility(View.GONE);
                tvBelowTitle.setVisibility(View.GONE);

                // 没有价格
                tvPrice.setVisibility(View.GONE);
                // 词条标签
                TagBean tag = topic.getTag();
                // With no tag, tvTag is GONE, which makes bindContent move the type badge into the
                // content area.
                if (tag != null) {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(tag.getFormatTagName());
                } else {
                    tvTag.setVisibility(View.GONE);
                }

                bindCommon(topic, position);
            }
        }


        /**
         * 右下角提供聊天入口
         */
        private void bindChatButton(TopicCommonBean topic) {
            // Changes only the button itself, not its container. In another community the button
            // is hidden, so a helper post from another user there shows an empty container.
            if (isOtherCommunity) {
                // 其它社区，私信功能不可点击
                tvRightBtn.setVisibility(View.GONE);
            } else {
                // 非本人才能私信
                tvRightBtn.setVisibility(View.VISIBLE);
                tvRightBtn.setText(context.getString(R.string.btn_chat));
                tvRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a chat with the poster taken from the bean captured at bind time,
                        // then logs a chat event under each true entry flag.
                        ShareHelper.startChat(context, topic.getMemberInfo());
                        // 记录私信事件
                        reportChatEvent(topic);
                    }
                });
            }
        }

        /**
         * 公共部分
         */
        private void bindCommon(final TopicCommonBean topic, int position) {
            // Runs the shared steps in a fixed order. Dividers and detail controls come first;
            // then, for a non-null topic, header, type badge, content, images, actions and video
            // follow.
            updateDividers(position);

            // Uses the holder's copy of isDetail. In detail mode the bottom action bar is hidden,
            // and the owner's remove area is shown only on their own post.
            if (isDetail) {
                llBottomBtnContain.setVisibility(View.GONE);
                // Loading a colour resource as a drawable gives a plain colour drawable for the
                // divider background.
                view_bottom_center_split.setBackground(context.getResources().getDrawable(R.color.white));
                if (ShareHelper.isCurrentUser(topic.getMemberInfo())) {
                    rl_detail_contain.setVisibility(View.VISIBLE);
                } else {
                    rl_detail_contain.setVisibility(View.GONE);
                }
                // 点击移除事件，记录移除事件
                tv_remove_publish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            deleteListener.clickDeletePublish(topic);
                            reportRemoveEvent(topic);
                        }
                    }
                });
            } else {
                llBottomBtnContain.setVisibility(View.VISIBLE);
                view_bottom_center_split.setBackground(context.getResources().getDrawable(R.color.color_divider));
            }
            // Steps inside this block depend on order. bindContent reads tvTag, which the type
            // bind method already set. Images are bound only when the video URL is empty, and
            // bindVideo shows or hides the video panel on its own.
            if (topic != null) {

                // 头部信息
                bindMember(topic);
                // 标记类型
                bindTypeStyle(topic);

                // 展示内容, tvContent, tvContentLeftType 是互斥的
                // 当价格，词条均不存在时，展示
                bindContent(topic);

                // 如果有视频，则不显示图片

                if (TextUtils.isEmpty(topic.getVideoUrl())) {
                    // 显示图片
                    bindImages(topic);
                } else {
                    // 隐藏图片
                    llImgContain.setVisibility(View.GONE);
                }
                // 操作区域
                bindActions(topic, position);
                // 视频扩大面板
                bindVideo(topic);
            }
        }

        private void bindVideo(final TopicCommonBean topic) {
            if (!TextUtils.isEmpty(topic.getVideoUrl())) { // 视频url
                //显示视频封面
                rl_video_contain.setVisibility(View.VISIBLE);
                //封面
                String videoUrl = topic.getVideoUrl();
                if (!topic.getVideoUrl().startsWith("http")) {
                    videoUrl = "https://" + topic.getVideoUrl();
                }

                String coverKey = "";
                // The first post image, when there is one, is used as both the cover shown here
                // and the cover key passed to the player. Otherwise the video URL itself is given
                // to Glide and used as the key.
                if (topic.getTopicImage().size() > 0) {
                    coverKey = topic.getTopicImage().get(0);
                    //第一帖也作封面
                    GlideUtils.loadDefault(context, topic.getTopicImage().get(0), iv_video_cover_img);
                } else {
                    GlideUtils.loadDefault(context, videoUrl, iv_video_cover_img);
                    coverKey = videoUrl;
                }
                // Copied into effectively final locals so the click listener can capture them.
                final String finalUrl = videoUrl;
                final String finalCoverKey = coverKey;
                rl_video_contain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageNavigator.openVideoPlayer(context, finalUrl, finalCoverKey, "");
                    }
                });

            } else { // 隐藏视频
                rl_video_contain.setVisibility(View.GONE);
            }
        }

        /**
         * Detail pages hide the top split line and lists show it. On the topic list, the position
         * rule below overrides that. For example, a detail adapter with type 2 shows the line on
         * row 3 and hides it on row 0.
         */
        private void updateDividers(int position) {
            if (isDetail) {
                topSpit.setVisibility(View.GONE);
            } else {
                topSpit.setVisibility(View.VISIBLE);
            }
            if (isTopicList) {
                if (position == 0) {
                    topSpit.setVisibility(View.GONE);
                } else {
                    topSpit.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 记录移除事件
         */
        private void reportRemoveEvent(TopicCommonBean topic) {
            // Logged only from the detail-mode remove button, and only when a delete listener is
            // set.
            Map<String, String> map = new HashMap<>();
            map.put("TPID", topic.getTopicId());
            StatisticsManager.getInstance().logEventV32WithParams("event_topicDetail_remove", map);
        }

        /**
         * 记录私信事件
         */
        private void reportChatEvent(TopicCommonBean topic) {
            // The key is the poster's user id, not the topic id. Each true flag adds its own
            // event, so a detail adapter with type 3 logs two chat events for one tap.
            Map<String, String> map = new HashMap<>();
            map.put(TrackingConstants.ParamKeys.uiFlag, topic.getMemberInfo().getUserId());// 发布人的用户 ID
            if (isTopicList) {
                StatisticsManager.getInstance().logEventV32WithParams("event_topicList_chat", map);
            }
            if (isDetail) {
                StatisticsManager.getInstance().logEventV32WithParams("event_topicDetail_chat", map);
            }
            if (isOtherCommunity) {
                StatisticsManager.getInstance().logEventV32WithParams("event_otherCommunity_chat", map);
            }
            if (isMineCommunity) {
                StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_chat", map);
            }
        }

        /**
         * 记录话题点赞
         */
        private void reportPraiseEvent(TopicCommonBean topic) {
            // There is no detail-page praise event, so a like in a detail adapter built with the
            // two-argument constructor logs nothing.
            Map<String, String> map = new HashMap<>();
            map.put("TPID", topic.getTopicId());
            if (isTopicList) {
                // 话题列表页点赞
                StatisticsManager.getInstance().logEventV32WithParams("event_topicList_praise", map);
            }
            if (isOtherCommunity) {
                // 其他社区列表的点赞
                StatisticsManager.getInstance().logEventV32WithParams("event_otherCommunity_praise", map);
            }
            if (isMineCommunity) {
                // 我的社区列表的点赞
                StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_praise", map);
            }
        }

        /**
         * 记录话题点击
         */
        private void reportItemEvent(TopicCommonBean topic) {
            // Logged even in detail mode, where openTopicDetail does nothing. For example, a
            // detail adapter with type 3 logs the my-community item event with no navigation.
            Map<String, String> map = new HashMap<>();
            map.put("TPID", topic.getTopicId());
            if (isTopicList) {
                // 话题列表页点击
                StatisticsManager.getInstance().logEventV32WithParams("event_topicList_item", map);
            }
            if (isOtherCommunity) {
                // 其他社区列表的点击
                StatisticsManager.getInstance().logEventV32WithParams("event_otherCommunity_item", map);
            }
            if (isMineCommunity) {
                // 我的社区列表的点击
                StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_item", map);
            }
        }

        /**
         * 记录话题分享
         */
        private void reportShareEvent(TopicCommonBean topic) {
            // Sends the topic id together with its share URL.
            Map<String, String> map = new HashMap<>();
            map.put("TPID", topic.getTopicId());
            map.put("SURL", topic.getShareUrl());

            if (isTopicList) {
                // 话题列表页分享
                StatisticsManager.getInstance().logEventV32WithParams("event_topicList_share", map);
            }
            if (isOtherCommunity) {
                // 其他社区列表的分享
                StatisticsManager.getInstance().logEventV32WithParams("event_otherCommunity_share", map);
            }
            if (isMineCommunity) {
                // 我的社区列表的分享
                StatisticsManager.getInstance().logEventV32WithParams("event_mineCommunity_share", map);
            }
        }


        /**
         * 操作区域 事件，点击分享、点击留言、点击点赞
         */
        private void bindActions(final TopicCommonBean topic, final int position) {
            // Counts are formatted by FormatUtils before display.
            tvMsg.setText(FormatUtils.formatCount(topic.getCommentCount()));
            tvPop.setText(FormatUtils.formatCount(topic.getPraiseCount()));

            // Only the two known like states change the icon; any other value keeps the drawable
            // and colour from the holder's previous bind.
            switch (CommunityPostEnums.PariseStatus.valueToEnum(topic.getIsPraise())) {
                case PARISEED:
                    tvPop.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.publish_like_o_list), null, null, null);
                    tvPop.setTextColor(ContextCompat.getColor(context, R.color.color_F28300));
                    break;
                case UNPARISE:
                    tvPop.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.publish_like_n_list), null, null, null);
                    tvPop.setTextColor(ContextCompat.getColor(context, R.color.c3));
                    break;
                default:
                    break;
            }

            // Starts the share flow with the bound topic, then logs the share event.
            llShareContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareTopic(context, topic, 0);
                    reportShareEvent(topic);
                }
            });

            // Opens the detail page directly, without the isDetail check that openTopicDetail
            // applies.
            llMsgContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openPublishDetail(context, topic.getTopicId());
                }
            });

            llPopContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is created with the first clicked row's context and reused for
                    // every later like in this adapter.
                    if (publishDialog == null) {
                        publishDialog = new LoadingDialog(context);
                    }

                    // The liked icon and colour are applied before any response arrives.
                    tvPop.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.publish_like_o_list), null, null, null);
                    // The liked icon and colour are applied on every tap. The count changes only
                    // when the presenter's success rebinds the row.
                    tvPop.setTextColor(ContextCompat.getColor(context, R.color.color_F28300));

                    //如果已经赞过，就不做操作
                    if (topic.getIsPraise() != 1) {
                        publishDialog.show();
                        praisePresenter.operateTopic(topic, position);
                        reportPraiseEvent(topic);
                    }
                }
            });

            // A tap anywhere on the item opens the detail page, except in detail mode. The item
            // event is logged either way.
            llPublishAllContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicDetail(context, topic);
                    // 点击事件
                    reportItemEvent(topic);
                }
            });
        }


        /**
         * 共有样式， 内容样式
         */
        private void bindContent(TopicCommonBean topic) {
            // 内容
            String content = topic.getTopicContent();
            // Empty content hides tvContent. A knowledge post with no tag hides the outer badge
            // and tag row and shows tvContentLeftType; only in that case is the text prefixed with
            // eight spaces. All other cases use the outer badge and the plain text.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.VISIBLE);
                if (topic.getSubTopicType() == PublishEnums.PublishPostEnums.Techno.getPublishType() && tvTag.getVisibility() == View.GONE) {
                    // 当价格，词条均不存在时，展示
                    tvLeftType.setVisibility(View.GONE);
                    llTagContainer.setVisibility(View.GONE);
                    tvContentLeftType.setVisibility(View.VISIBLE);
                    // Detail pages show the full text. Lists use the expandable form, whose expand
                    // tap reaches openTopicDetail through the listener set below.
                    if (isDetail) {
                        tvContent.setPlainContent("", "        " + content);
                    } else {
                        tvContent.setExpandableContent("", "        " + content);
                    }
                } else {
                    tvLeftType.setVisibility(View.VISIBLE);
                    tvContentLeftType.setVisibility(View.GONE);
                    llTagContainer.setVisibility(View.VISIBLE);
                    if (isDetail) {
                        tvContent.setPlainContent("", content);
                    } else {
                        tvContent.setExpandableContent("", content);
                    }
                }
            } else {
                // 内容是否为空
                tvContent.setVisibility(View.GONE);
            }
            // Both listeners are attached even when tvContent is hidden, so the same bean is
            // opened when the view is next made visible.
            tvContent.setOnTopicContentListener(new TopicContentTextView.TopicContentListener() {
                @Override
                public void onExpandClick() {
                    openTopicDetail(context, topic);
                }

                @Override
                public void onTopicClick() {
                }
            });

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicDetail(context, topic);
                }
            });
        }

        /**
         * 公共样式， 标签样式
         */
        private void bindTypeStyle(TopicCommonBean topic) {
            //  tag
            Drawable bg = createTypeBackground(topic.getSubTopicType());
            // One drawable is set on both badge views, and both get the same label from
            // formatSubType.
            tvLeftType.setBackground(bg);
            tvContentLeftType.setBackground(bg);
            String typeText = formatSubType(topic.getSubTopicType());
            tvLeftType.setText(typeText);
            tvContentLeftType.setText(typeText);
        }

        /**
         * 图片部分
         */
        private void bindImages(TopicCommonBean topic) {
            // 图片
            List<String> images = topic.getTopicImage();
            // The grid layout depends on the image count: one image uses a fixed size from the
            // size enum, two use two columns and three or more use three. For example, on a 1080
            // px screen where dp2px(8) is 24 px, two images give (1080-96-24)/2 = 480 px each, and
            // the grid width is 1080-72 = 1008 px.
            if (images != null && images.size() > 0) {
                llImgContain.setVisibility(View.VISIBLE);

                int width;
                int spanCount;
                int currentSize = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(32);
                int imgWidth;
                int imageSize;
                CommunityEnums.TopicImageSize size = CommunityEnums.TopicImageSize.IMAGE_SIZE_HDPI;
                com.selvevio.sdk.util.DensityUtil.dip2px(context, size.getSize());
                // A single image gets imageSize 0, and its grid width comes from IMAGE_SIZE_HDPI
                // converted to pixels.
                if (images.size() == 1) {
                    spanCount = 1;
                    width = com.selvevio.sdk.util.DensityUtil.dip2px(context, size.getSize());
                    imgWidth = 0;
                    imageSize = 0;

                } else if (images.size() == 2) {
                    spanCount = 2;
                    size = CommunityEnums.TopicImageSize.IMAGE_SIZE_MDPI;
                    width = currentSize - DensityUtil.dp2px(8);
                    imgWidth = width / 2;
                    width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(24);
                    imageSize = com.selvevio.sdk.util.DensityUtil.px2dip(context, imgWidth);
                } else {
                    // Three or more images share one three-column grid. With the same 1080 px
                    // example, (1080-96-48)/3 = 312 px each.
                    spanCount = 3;
                    size = CommunityEnums.TopicImageSize.IMAGE_SIZE_LDPI;
                    width = currentSize - DensityUtil.dp2px(8) * 2;
                    imgWidth = width / spanCount;
                    width = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(24);
                    imageSize = com.selvevio.sdk.util.DensityUtil.px2dip(context, imgWidth);
                }

                // The width computed above replaces the grid's layout params, so the grid is
                // resized on every bind.
                rvPublishImg.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Nested scrolling is turned off so the inner grid does not take scroll gestures
                // from the outer list, and any fling listener left from an earlier setup is
                // cleared.
                rvPublishImg.setNestedScrollingEnabled(false);
                rvPublishImg.setHasFixedSize(true);
                rvPublishImg.setOnFlingListener(null);
                // A new layout manager and image adapter are made on each bind, so a recycled
                // holder never keeps the previous post's grid.
                rvPublishImg.setLayoutManager(new GridLayoutManager(context, spanCount));
                // Receives the size enum and the per-image size in dp, which is 0 for a single
                // image.
                SocialImagesAdapter adapter = new SocialImagesAdapter(context, topic.getTopicImage(), size, imageSize);

                rvPublishImg.setAdapter(adapter);
            } else {
                llImgContain.setVisibility(View.GONE);
            }
        }

        /**
         * 头部部分
         */
        private void bindMember(TopicCommonBean topic) {
            // 头部
            BriefMember member = topic.getMemberInfo();
            // The header shows the project name and a relative creation time. Other-community rows
            // load the avatar through bindAvatar with mode 1; all other rows use showAvatar.
            tvAddress.setText(topic.getProjectName());
            tvTime.setText(FormatUtils.formatTimeAgo(topic.getCreateTime()));
            // 头像
            if (isOtherCommunity) {
                ShareHelper.bindAvatar(context, member, imgHeadImg, 1);
            } else {
                ShareHelper.showAvatar(context, member, imgHeadImg);
            }
            // 显示用户的称呼
            ShareHelper.bindMemberName(member, tvHeaderName);
            // Runs after bindMemberName, so this raw member name is the text left in tvHeaderName.
            tvHeaderName.setText(member.getMemberName());
        }
    }

    /**
     * Replaces the whole list with the new items and redraws every row. The elements are copied
     * into this adapter's own list, so later changes to the caller's list do not show here.
     */
    public void refreshData(List<TopicCommonBean> topicList) {
        topics.clear();
        topics.addAll(topicList);
        notifyDataSetChanged();
    }

    /**
     * Adds the items after the current ones, but still redraws every row instead of only the new
     * range.
     */
    public void appendData(List<TopicCommonBean> topicList) {
        topics.addAll(topicList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, so getItemCount returns 0.
     */
    public void clearData() {
        topics.clear();
        notifyDataSetChanged();
    }

    /**
     * An empty id changes nothing and triggers no redraw. Every row with a matching id is removed.
     * Stepping i back after a removal makes the loop check the element that moved into slot i. For
     * example, with ids a, b, b, c and id b, both b rows go and a, c remain.
     */
    public void removeTopic(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        for (int i = 0; i < topics.size(); i++) {
            TopicCommonBean topic = topics.get(i);
            if (topic.getTopicId().equals(topicId)) {
                topics.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Called with the bound topic when the owner taps remove on the detail page. The adapter does
     * not remove the row itself; removeTopic does that when called.
     */
    public interface DeletePublishListener {
        void clickDeletePublish(TopicCommonBean topic);
    }
}
