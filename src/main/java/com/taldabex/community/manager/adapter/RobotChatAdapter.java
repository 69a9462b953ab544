/*
 * Feeds a RecyclerView chat from a list of message beans, where each message's item type picks its
 * row layout. Customer messages get the right-hand text-only row, and all other types get the
 * left-hand row with a time stamp, text, link options and praise/trample buttons. New messages are
 * appended at the end and post a scroll-to-bottom event, while history is put in front. Feedback
 * results are written back into the beans by record id. Clicks on links and rating buttons are
 * forwarded to methods of the ManagerRobotActivity passed in.
 */
package com.taldabex.community.manager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.activity.ManagerRobotActivity;
import com.taldabex.community.business.manager.bean.ManagerChatLinkBean;
import com.taldabex.community.business.manager.bean.ManagerChatMsgBean;
import com.taldabex.community.business.manager.bean.ManagerRobotItemTypeEnum;
import com.taldabex.community.global.constant.eventbus.RobotScrollBottomEvent;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class RobotChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ManagerRobotActivity activity;
    /**
     * The adapter keeps the list reference it was given, so the caller's list and this one change
     * together; it may be null until the first message or history arrives.
     */
    private List<ManagerChatMsgBean> messages;
    private LayoutInflater inflater;

    public RobotChatAdapter(ManagerRobotActivity activity, List<ManagerChatMsgBean> messages) {
        this.activity = activity;
        this.messages = messages;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns the live list rather than a copy; synchronized only orders this read against the
     * other synchronized methods.
     */
    public synchronized List<ManagerChatMsgBean> getData() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum constant's ordinal serves as the view type, and onCreateViewHolder compares
        // against the same ordinals, so the two must stay in step.
        ManagerRobotItemTypeEnum itemType = messages.get(position).getItemType();
        int ordinal = itemType.ordinal();
        return ordinal;
    }

    /**
     * Appends one message, creating the list on first use, and notifies only the new last slot;
     * for example, with 4 messages the new one lands at index 4.
     */
    public synchronized void addMessage(ManagerChatMsgBean msg) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(msg);
        notifyItemInserted(messages.size() - 1);
        // Every append posts a scroll event, which is given type 2 only for robot feedback
        // messages; other messages keep the event's default type.
        RobotScrollBottomEvent msgEvent = new RobotScrollBottomEvent();
        if(msg.getItemType().equals(ManagerRobotItemTypeEnum.ITEM_TYPE_ROBOT_FEEDBACK)) {
            msgEvent.setType(2);
        }
        EventBusHelper.getInstance().post2(msgEvent);
    }

    /**
     * Older messages are inserted from index 0, which shifts every existing position by
     * list.size(), so the whole data set is refreshed. With no list yet, the given list itself is
     * adopted.
     */
    public synchronized void addHistoryMessages(List<ManagerChatMsgBean> list) {
        if (messages != null) {
            messages.addAll(0, list);
        } else {
            messages = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the result on the first message whose record id matches and refreshes just that row;
     * later duplicates are untouched and an unknown id changes nothing. recordId must be non-null
     * because equals is called on it.
     */
    public void updateFeedback(String recordId, int result) {
        if (messages != null && messages.size()>0) {
            int size = messages.size();
            for(int i=0; i<size; i++){
                ManagerChatMsgBean msgBean = messages.get(i);
                if(recordId.equals(msgBean.getRecordId())){
                    msgBean.setFeedbackResult(result);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so each branch below sets both the shown and the hidden state;
        // otherwise a row would keep parts of an older message.
        ManagerChatMsgBean msg = messages.get(position);

        if (holder instanceof PraiseViewHolder) {
            if (msg.isShowTime()) {
                ((PraiseViewHolder) holder).timeView.setVisibility(View.VISIBLE);
                ((PraiseViewHolder) holder).timeView.setText(msg.getShowTimeStr());
            } else {
                ((PraiseViewHolder) holder).timeView.setVisibility(View.GONE);
            }

            String recordContent = msg.getRecordContent();
            if (!TextUtils.isEmpty(recordContent)) {
                ((PraiseViewHolder) holder).contentView.setVisibility(View.VISIBLE);
                ((PraiseViewHolder) holder).contentView.setText(recordContent);
            } else {
                ((PraiseViewHolder) holder).contentView.setVisibility(View.GONE);
            }

            List<ManagerChatLinkBean> linkDtos = msg.getLinkDtoList();
            if (linkDtos!=null && linkDtos.size() > 0) {
                ((PraiseViewHolder) holder).choiceListView.setVisibility(View.VISIBLE);
                // A fresh link adapter is built on each bind. Link type 1 goes to onOptionURL with
                // the value, 2 to onOptionSkipModel with the value, and 3 to onOptionQuestion with
                // the title and knowledge id; other types do nothing.
                final ChatLinkAdapter linkAdapter = new ChatLinkAdapter(activity, linkDtos, new ChatLinkAdapter.ChatLinkListener() {
                    @Override
                    public void onLinkClick(ManagerChatLinkBean linkBean) {
                        int linkType = linkBean.getType();
                        switch (linkType) {
                            case 1:
                                activity.onOptionURL(linkBean.getValue());
                                break;
                            case 2:
                                activity.onOptionSkipModel(linkBean.getValue());
                                break;
                            case 3:
                                activity.onOptionQuestion(linkBean.getTitle(), linkBean.getKnowledgeId());
                                break;
                        }
                    }
                });
                ((PraiseViewHolder) holder).choiceListView.setAdapter(linkAdapter);
            } else {
                ((PraiseViewHolder) holder).choiceListView.setVisibility(View.GONE);
            }

            final String knowledgeId = msg.getKnowledgeId();
            final String recordId = msg.getRecordId();
            // Rating buttons appear only for messages that carry a knowledge id.
            if (!TextUtils.isEmpty(knowledgeId)) {
                ((PraiseViewHolder) holder).praiseLayout.setVisibility(View.VISIBLE);
                final Integer feedbackResult = msg.getFeedbackResult();
                // Result 1 highlights praise, 2 highlights trample, and 0 or null shows both
                // plain; any other value leaves the images as they were.
                if(feedbackResult!=null){
                    switch (feedbackResult){
                        case 0:
                            ((PraiseViewHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise);
                            ((PraiseViewHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample);
                            break;

                        case 1:
                            ((PraiseViewHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise_orange);
                            ((PraiseViewHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample);
                            break;

                        case 2:
                            ((PraiseViewHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise);
                            ((PraiseViewHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample_blue);
                            break;
                    }
                }else{
                    ((PraiseViewHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise);
                    ((PraiseViewHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample);
                }

                ((PraiseViewHolder) holder).praiseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // feedbackResult is captured at bind time. Once updateFeedback stores a
                        // nonzero result and the row is rebound, taps only show the "already
                        // rated" toast and no longer call the activity.
                        if(feedbackResult!=null && feedbackResult!=0) {
                            Toast.makeText(activity, "您已评价！", Toast.LENGTH_SHORT).show();
                        }else {
                            activity.onPraiseClick(knowledgeId, recordId);
                        }
                    }
                });

                ((PraiseViewHolder) holder).trampleImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(feedbackResult!=null && feedbackResult!=0) {
                            Toast.makeText(activity, "您已评价！", Toast.LENGTH_SHORT).show();
                        }else {
                            activity.onTrampleClick(knowledgeId, recordId);
                        }
                    }
                });
            } else {
                ((PraiseViewHolder) holder).praiseLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).contentView.setText(msg.getRecordContent());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The praise row is the default for every view type except the customer type, so the
        // explicit feedback branch produces the same kind of holder.
        RecyclerView.ViewHolder holder = new PraiseViewHolder(inflater.inflate(R.layout.manager_adapter_chatting_item_msg_praise_trample_left, parent, false));
        if(viewType==ManagerRobotItemTypeEnum.ITEM_TYPE_ROBOT_FEEDBACK.ordinal()){
            holder = new PraiseViewHolder(inflater.inflate(R.layout.manager_adapter_chatting_item_msg_praise_trample_left, parent, false));
        }else if(viewType==ManagerRobotItemTypeEnum.ITEM_TYPE_CUSTOMER.ordinal()){
            holder = new TextViewHolder(inflater.inflate(R.layout.manager_adapter_chatting_item_msg_text_right, parent, false));
        }
        return holder;
    }

    /**
     * Holds the views of the left-hand row: time, text, link list and the praise/trample group.
     */
    public static class PraiseViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView contentView;
        MyListView choiceListView;
        LinearLayout praiseLayout;
        ImageView praiseImg;
        ImageView trampleImg;

        PraiseViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.history_time_tv);
            contentView = (TextView) itemView.findViewById(R.id.content_text_tv);
            choiceListView = (MyListView)itemView.findViewById(R.id.choice_list_view);
            praiseLayout = (LinearLayout) itemView.findViewById(R.id.praise_trample_layput);
            praiseImg = (ImageView)itemView.findViewById(R.id.praise_img);
            trampleImg = (ImageView)itemView.findViewById(R.id.trample_img);
        }
    }

    /**
     * Holds the single text view of the right-hand customer row.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        TextViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }
    }
}
