/*
 * Drives the robot chat screen with two kinds of row. Robot feedback rows show an optional time,
 * text, a list of links and praise/trample icons, and customer rows show plain text. View types
 * are ManagerRobotItemTypeEnum ordinals. addMsg appends one message, pauses speech playback and
 * posts a scroll-to-bottom event. prependMsgs inserts older messages at the front, and
 * updateFeedback records a rating for one record and redraws its row. The message list is the one
 * handed in by the caller, so changes made here also appear in the caller's list.
 */
package com.taldabex.community.business.manager.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.activity.ManagerRobotActivity;
import com.taldabex.community.business.manager.bean.ManagerRobotItemTypeEnum;
import com.taldabex.community.business.manager.bean.ManagerChatLinkBean;
import com.taldabex.community.business.manager.bean.ManagerChatMsgBean;
import com.selvevio.sdk.event.EventBusHelper;
import com.taldabex.community.global.constant.eventbus.RobotScrollBottomEvent;
import com.taldabex.community.global.func.xfspeech.SpeechManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ManagerChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the inflater's context and passed on to each ChatLinkListAdapter.
     */
    ManagerRobotActivity activity;
    private LayoutInflater inflater;
    private List<ManagerChatMsgBean> msgList;

    public ManagerChatMsgAdapter(ManagerRobotActivity activity, List<ManagerChatMsgBean> chatMsgs) {

        this.activity = activity;
        // Not copied, so adds and prepends below change the caller's list too.
        this.msgList = chatMsgs;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal. Reordering ManagerRobotItemTypeEnum constants changes the
        // types, and onCreateViewHolder compares against the same ordinals.
        return msgList.get(position).getItemType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final  ManagerChatMsgBean chatMsgBean = msgList.get(pos);
        if(holder instanceof RobotFeedBackHolder){
            // Every optional part is set both when present and when absent (VISIBLE or GONE). A
            // recycled row therefore never keeps the time, text or links of the message it showed
            // before.
            if(chatMsgBean.isShowTime()){
                ((RobotFeedBackHolder) holder).timeText.setVisibility(View.VISIBLE);
                ((RobotFeedBackHolder) holder).timeText.setText(chatMsgBean.getShowTimeStr());
            }else{
                ((RobotFeedBackHolder) holder).timeText.setVisibility(View.GONE);
            }

            String content = chatMsgBean.getRecordContent();
            if(!TextUtils.isEmpty(content)){
                ((RobotFeedBackHolder) holder).contentText.setVisibility(View.VISIBLE);
                ((RobotFeedBackHolder) holder).contentText.setText(content);
            }else{
                ((RobotFeedBackHolder) holder).contentText.setVisibility(View.GONE);
            }


            List<ManagerChatLinkBean> linkList = chatMsgBean.getLinkDtoList();
            if (linkList != null && linkList.size() > 0) {

                ((RobotFeedBackHolder) holder).choiceList.setVisibility(View.VISIBLE);
                // A new link adapter is built on each bind. Its callback holds this adapter, so
                // link clicks can reach the chat.
                ChatLinkListAdapter adapter = new ChatLinkListAdapter(activity,linkList,new ChatLinkClickCallback(this));
                ((RobotFeedBackHolder) holder).choiceList.setAdapter(adapter);
            } else {
                ((RobotFeedBackHolder) holder).choiceList.setVisibility(View.GONE);
            }

            final String knowId = chatMsgBean.getKnowledgeId();
            final String recordId = chatMsgBean.getRecordId();
            // The praise/trample area appears only for answers that carry a knowledge id. The
            // record id sent with a rating is the one later matched in updateFeedback.
            if(!TextUtils.isEmpty(knowId)){

                ((RobotFeedBackHolder) holder).praiseLayout.setVisibility(View.VISIBLE);

                // The rating picks the icons. 0 or null shows both plain, 1 shows praise in orange
                // and 2 shows trample in blue. Any other value leaves whatever icons the recycled
                // row had. The click listeners capture this value at bind time, so the row must be
                // rebound (as updateFeedback does) for them to see a new rating.
                final Integer feedbackResult = chatMsgBean.getFeedbackResult();
                if(feedbackResult!=null) {
                    switch (feedbackResult) {
                        case 0:
                            ((RobotFeedBackHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise);
                            ((RobotFeedBackHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample);
                            break;
                        case 1:
                            ((RobotFeedBackHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise_orange);
                            ((RobotFeedBackHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample);
                            break;
                        case 2:
                            ((RobotFeedBackHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise);
                            ((RobotFeedBackHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample_blue);
                            break;
                        default:
                            break;
                    }
                }else{
                    ((RobotFeedBackHolder) holder).praiseImg.setImageResource(R.drawable.manager_robot_item_praise);
                    ((RobotFeedBackHolder) holder).trampleImg.setImageResource(R.drawable.manager_robot_item_trample);
                }


                ((RobotFeedBackHolder) holder).praiseImg.setOnClickListener(new PraiseClickListener(this,feedbackResult,knowId,recordId));
                ((RobotFeedBackHolder) holder).trampleImg.setOnClickListener(new TrampleClickListener(this,feedbackResult,knowId,recordId));
            }else{
                ((RobotFeedBackHolder) holder).praiseLayout.setVisibility(View.GONE);
            }



        }else if(holder instanceof CustomerHolder){
            ((CustomerHolder) holder).contentText.setText(chatMsgBean.getRecordContent());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        RecyclerView.ViewHolder holder = null;

        // Any type other than the two ordinals checked below gets a robot feedback row.
        holder = new RobotFeedBackHolder(inflater.inflate(R.layout.manager_adapter_chatting_item_msg_praise_trample_left, null));
        if(type==ManagerRobotItemTypeEnum.ITEM_TYPE_ROBOT_FEEDBACK.ordinal()){
            holder = new RobotFeedBackHolder(inflater.inflate(R.layout.manager_adapter_chatting_item_msg_praise_trample_left, null));
        }else if(type==ManagerRobotItemTypeEnum.ITEM_TYPE_CUSTOMER.ordinal()){
            holder = new CustomerHolder(inflater.inflate(R.layout.manager_adapter_chatting_item_msg_text_right, null));
        }

        return holder;
    }

    /**
     * Creates the list on first use, so a null list passed to the constructor is allowed. After
     * the add, the new message sits at size-1. For example, 5 existing messages put the new one at
     * index 5, and notifyItemInserted animates only that row.
     */
    public synchronized  void addMsg(ManagerChatMsgBean msg){

        if(null==msgList){
            msgList = new ArrayList<>();
        }
        SpeechManager.getInstane().onTtsPause();
        msgList.add(msg);
        notifyItemInserted(msgList.size()-1);

        RobotScrollBottomEvent bottomEvent = new RobotScrollBottomEvent();
        // getItemType must be non-null. Robot replies mark the scroll event with type 2, and
        // customer messages post it with its default type.
        if (msg.getItemType().equals(ManagerRobotItemTypeEnum.ITEM_TYPE_ROBOT_FEEDBACK)) {
            bottomEvent.setType(2);
        }
        EventBusHelper.getInstance().post(bottomEvent);
    }

    /**
     * addAll at index 0 keeps the given order ahead of the existing messages. Every old position
     * shifts by msgs.size(), so the whole list is redrawn rather than notifying single rows. With
     * no list yet, the given list itself becomes the backing list.
     */
    public synchronized  void prependMsgs(List<ManagerChatMsgBean> msgs){
        if(this.msgList != null){
            this.msgList.addAll(0,msgs);
        }else{
            this.msgList= msgs;
        }
        notifyDataSetChanged();
    }
    /**
     * The fields are package-private so onBindViewHolder can set them directly. They are looked up
     * once per inflated row.
     */
    public static class RobotFeedBackHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView contentText;
        MyListView choiceList;
        LinearLayout praiseLayout;
        ImageView praiseImg;
        ImageView trampleImg;

        RobotFeedBackHolder(View view) {
            super(view);
            //时间显示
            timeText = (TextView) view.findViewById(R.id.history_time_tv);
            //内容区
            contentText = (TextView) view.findViewById(R.id.content_text_tv);
            //链接区
            choiceList = (MyListView) view.findViewById(R.id.choice_list_view);
            //点赞踩区
            praiseLayout = (LinearLayout) view.findViewById(R.id.praise_trample_layput);
            praiseImg = (ImageView) view.findViewById(R.id.praise_img);
            trampleImg = (ImageView) view.findViewById(R.id.trample_img);

        }
    }


    public static class CustomerHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        CustomerHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.tv_chatcontent);
        }
    }

    /**
     * Returns the live backing list, not a copy, and may return null before any message is added.
     */
    public synchronized List<ManagerChatMsgBean> getMsgList() {
        return msgList;
    }


    /**
     * recordId must be non-null, since equals is called on it. The scan stops at the first
     * matching message, so only one row changes even if a record id repeats. notifyItemChanged
     * rebinds that row, which redraws the icons and rebuilds the click listeners with the new
     * rating.
     */
    public void updateFeedback(String recordId, int feedbackResult) {
        if (msgList != null && msgList.size() > 0) {
            int len = msgList.size();
            for (int i = 0; i < len; i++) {
                ManagerChatMsgBean msgBean = msgList.get(i);
                if (recordId.equals(msgBean.getRecordId())) {
                    msgBean.setFeedbackResult(feedbackResult);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
