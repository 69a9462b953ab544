/*
 * Renders each chat link bean as one tappable text option in a list, reusing row views through a
 * holder kept in the view tag. getView reads the item from the base adapter's list, shows its
 * title, and hands a tap on that text to the listener given at construction, passing that row's
 * bean.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerChatLinkBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ChatLinkAdapter extends BaseAdapter<ManagerChatLinkBean> {
    
    private LayoutInflater inflater;
    private ChatLinkListener listener;
    
    public ChatLinkAdapter(Context context, List<ManagerChatLinkBean> list, ChatLinkListener listener) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChatLinkViewHolder chatLinkViewHolder;
        // Only a new row is inflated and looked up; a recycled row brings its holder back from the
        // tag, so every row must first pass through this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manager_adapter_chatting_item_singlr_option_left, null);
            chatLinkViewHolder = new ChatLinkViewHolder();
            chatLinkViewHolder.optionText = (TextView) convertView.findViewById(R.id.single_option_tv);
            convertView.setTag(chatLinkViewHolder);
        } else {
            chatLinkViewHolder = (ChatLinkViewHolder) convertView.getTag();
        }

        final ManagerChatLinkBean link = mList.get(i);
        // A null or empty title falls back to the fixed placeholder text, so a row never shows
        // blank.
        String showText = TextUtils.isEmpty(link.getTitle())?"点击查看":link.getTitle();
        chatLinkViewHolder.optionText.setText(showText);
        // A new click listener is set on each bind, so a recycled row reports the bean of its
        // current position and not the one it first showed.
        chatLinkViewHolder.optionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a tap is ignored.
                if (ChatLinkAdapter.this.listener != null) {
                    ChatLinkAdapter.this.listener.onLinkClick(link);
                }
            }
        });

        return convertView;
    }
    
    public interface ChatLinkListener {
        void onLinkClick(ManagerChatLinkBean linkBean);
    }
    
    private class ChatLinkViewHolder {
        public TextView optionText;
    }
}
