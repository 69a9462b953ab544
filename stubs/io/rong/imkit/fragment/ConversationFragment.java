// Stand-in for the RongCloud IM kit's conversation screen (io.rong.imkit.fragment; served by no
// registry; the chat UI is the service's own and not rebuilt): for the conversation its URI names
// (rong://<package>/conversation/<type>?targetId=...&title=...), a plain list of the messages the
// RongIMClient stand-in keeps, oldest first, each "sender: text" with the sender named by the user
// info the app provides (RongContext), and an input whose button sends the text typed through
// RongIMClient.sendMessage. The shown lists are drawn again after a send, when a message arrives
// and when the app refreshes user or group info (RongIM hands these on).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConversationFragment extends Fragment {
    private static final Set<ConversationFragment> shown = new CopyOnWriteArraySet<>();
    private Uri uri;
    private ArrayAdapter<String> rows;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** Draws the shown conversations again, on the main thread. */
    public static void refreshShown() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConversationFragment fragment : shown) {
                fragment.draw();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        rows = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(rows);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(inflater.getContext());
        EditText text = new EditText(inflater.getContext());
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String typed = text.getText().toString().trim();
            if (!typed.isEmpty()) {
                RongIMClient.getInstance().sendMessage(type(), uri.getQueryParameter("targetId"),
                        TextMessage.obtain(typed), null, null, (RongIMClient.SendMessageCallback) null, null);
                text.setText("");
                draw();
            }
        });
        input.addView(send);
        root.addView(input);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        shown.add(this);
        draw();
    }

    @Override
    public void onPause() {
        shown.remove(this);
        super.onPause();
    }

    private Conversation.ConversationType type() {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(uri.getLastPathSegment())) {
                return type;
            }
        }
        return Conversation.ConversationType.PRIVATE;
    }

    private void draw() {
        RongIMClient.getInstance().getLatestMessages(type(), uri.getQueryParameter("targetId"), 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> latest) {
                        rows.clear();
                        for (int i = latest.size() - 1; i >= 0; i--) {
                            Message message = latest.get(i);
                            UserInfo sender = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
                            rows.add((sender == null ? message.getSenderUserId() : sender.getName()) + ": "
                                    + (message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                                    : message.getContent() instanceof RichContentMessage
                                    ? ((RichContentMessage) message.getContent()).getContent() : ""));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
