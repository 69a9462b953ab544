/*
 * Shows the RongCloud sub-conversation list inside the app's titled base activity, taking the
 * screen title from the "type" query parameter of the launching Intent's data URI.
 */
package com.taldabex.community.global.im;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;

import io.rong.imkit.fragment.SubConversationListFragment;

public class SubConversationListActivity extends TitleAbsBaseActivity {
    @Override
    protected String getTitleText() {
        Intent intent = this.getIntent();
        String title = "聊天列表";

        // getData() has to be non-null here. "group" and "private" choose their own titles, and a
        // missing or different type keeps the generic 聊天列表.
        String type = intent.getData().getQueryParameter("type");
        if(type!=null) {
            if (type.equals("group"))
                title = "群组聊天列表";
            else if (type.equals("private"))
                title = "私聊列表";
        }

        return title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        // Adds a new fragment into rong_content of the conversation layout on each onQdCreated
        // call; no existing fragment is looked up first.
        SubConversationListFragment fragment = new SubConversationListFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.rong_content, fragment);

        transaction.commit();
    }
}
