/*
 * Shows group chats as a horizontal, start-snapping strip in the social home header. bindBoard
 * shows or hides the section depending on whether the board has chats, and appends one blank
 * GroupChatBean to the list before handing it to the adapter. It also sets the title and shows the
 * "more" link only when a skip model exists. A ChangeListener registered with ListenerHub in
 * setListener redraws the whole adapter on any group change and is removed again in onDestroy.
 * Joining a chat from the strip goes through GroupChatJoiner, which shows a loading state and, on
 * success, posts a CommunityHomeRefreshEvent.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityGroupChatAdapter;
import com.taldabex.community.business.community.bean.GroupChatBean;
import com.taldabex.community.business.community.bean.board.GroupChatBoard;
import com.taldabex.community.business.community.widget.GravitySnapHelper;
import com.taldabex.community.business.manager.callback.DataCallback;
import com.taldabex.community.business.newsocial.home.data.groupchat.GroupChatJoiner;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.listener.ChangeListener;
import com.taldabex.community.global.business.listener.ListenerHub;
import com.taldabex.community.global.constant.eventbus.CommunityHomeRefreshEvent;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.selvevio.sdk.eventbus.EventBusHelper;

import java.util.List;

public class CommunityChatFragment extends QDBaseFragment {

    private View rootLayout;
    private RecyclerView chatList;
    private CommunityGroupChatAdapter adapter;
    private TextView titleView;
    private TextView moreView;
    /**
     * Kept in a field so the same instance can be removed from ListenerHub in onDestroy.
     */
    private ChangeListener changeListener;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_chat;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.community_home_head_chat_rootLayout);
        chatList = (RecyclerView) findViewById(R.id.community_home_head_chat_recycler);
        chatList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        chatList.setHasFixedSize(true);
        // Clears any fling listener first, because attaching a SnapHelper throws
        // IllegalStateException if the RecyclerView already has one.
        chatList.setOnFlingListener(null);
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(chatList);
        titleView = (TextView) findViewById(R.id.community_home_common_titleLayout_title);
        // Default title, replaced by the board title in bindBoard.
        titleView.setText(R.string.community_title_chat_list);
        moreView = (TextView) findViewById(R.id.community_home_common_titleLayout_more);
        setRootVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        changeListener = new ChangeListener() {
            @Override
            public void onChanged(int groupId) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        ListenerHub.getInstance().addListener(changeListener);
    }

    @Override
    protected void getData() {

    }

    /**
     * Example: a board with 3 chats shows the section and gives the adapter 4 items, the last
     * being the blank one. A null or empty list hides the section and clears the adapter. Title
     * and link are updated in both cases.
     */
    public void bindBoard(GroupChatBoard board) {
        List<GroupChatBean> groupChats = board.getList();
        boolean hasItems = hasItems(groupChats);
        setRootVisibility(hasItems ? View.VISIBLE : View.GONE);
        if (hasItems) {
            showList(appendPlaceholder(groupChats));
        } else {
            showEmpty();
        }
        titleView.setText(board.getTitle());
        // TextUtils.isEmpty is true for null as well as for zero length, so either one hides the
        // link.
        moreView.setVisibility(TextUtils.isEmpty(board.getSkipModel()) ? View.GONE : View.VISIBLE);
        moreView.setOnClickListener(new SkipClickListener(board.getSkipModel()));
    }

    private void showList(List<GroupChatBean> groupChats) {
        if (adapter == null) {
            adapter = new CommunityGroupChatAdapter(getActivity(), new GroupChatItemListener());
            chatList.setAdapter(adapter);
        }
        adapter.setItems(groupChats);
    }

    private void showEmpty() {
        // Builds the adapter if needed so the clear has a target even when no chats were ever
        // shown.
        if (adapter == null) {
            adapter = new CommunityGroupChatAdapter(getActivity(), new GroupChatItemListener());
            chatList.setAdapter(adapter);
        }
        adapter.clearItems();
    }

    private void setRootVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    private boolean hasItems(List<GroupChatBean> groupChats) {
        return groupChats != null && groupChats.size() > 0;
    }

    /**
     * Adds to the passed list itself rather than a copy, so the board's own list grows by one on
     * each call.
     */
    private List<GroupChatBean> appendPlaceholder(List<GroupChatBean> groupChats) {
        groupChats.add(new GroupChatBean());
        return groupChats;
    }

    /**
     * 更多按钮点击监听
     */
    private class SkipClickListener implements View.OnClickListener {

        private String skipModel;

        public SkipClickListener(String skipModel) {
            this.skipModel = skipModel;
        }

        @Override
        public void onClick(View v) {
            SkipModelManager.getInstance().skip(mContext, skipModel);
        }
    }

    /**
     * 群聊点击监听
     */
    private class GroupChatItemListener implements CommunityGroupChatAdapter.GroupChatJoinListener {

        @Override
        public void onApply(int position, String groupID) {
            // A new joiner is made per tap; position is not used, only the group ID.
            new GroupChatJoiner(mContext).joinGroup(groupID, new DataCallback<String>() {
                @Override
                public void onStart() {
                    // Each callback checks isAdded because the request may finish after the
                    // fragment has been detached; loading changes and toasts are skipped then.
                    if (isAdded()) {
                        showLoading();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (isAdded()) {
                        hideLoading();
                        // Posts a CommunityHomeRefreshEvent on the bus so subscribers can reload
                        // the home data after the join.
                        CommunityHomeRefreshEvent event = new CommunityHomeRefreshEvent();
                        EventBusHelper.getInstance().post(event);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (isAdded()) {
                        hideLoading();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        ListenerHub.getInstance().removeListener(changeListener);
        super.onDestroy();
    }
}
