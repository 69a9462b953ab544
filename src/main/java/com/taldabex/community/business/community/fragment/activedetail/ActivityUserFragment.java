/*
 * Shows the post author's avatar, name and a flag icon, and attaches a chat click handler for that
 * author. getData reads the PostsDetailBean from the arguments, keeps its common info in a field
 * and binds from the member info inside it. The views written here come from initView, which must
 * run first.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

/**
 * @描述 用户信息头像和聊天按钮
 */

public class ActivityUserFragment extends QDBaseFragment {
    /**
     * Signature value that makes the icon visible; any other non-empty signature hides it.
     */
    private static final String SIGNATURE_FLAG_ONE = "1";
    private static final String SIGNATURE_FLAG_TWO = "2";
    /** 用户的头像 */
    private CircleImageView avatarView;
    private ImageView taldabexIcon;
    /** 用户的昵称 */
    private TextView nameText;
    private TextView chatText;
    /**
     * Common info from the last getData; null before then or when the post has none.
     */
    TopicCommonBean commonInfo;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_activity_detail_user;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        avatarView = findViewById(R.id.community_activity_detail_userImage);
        taldabexIcon = findViewById(R.id.community_activity_detail_taldabexIcon);
        nameText = findViewById(R.id.community_activity_detail_name);
        chatText = findViewById(R.id.community_activity_detail_chat);
    }

    @Override
    protected void setListener() {

    }


    public static ActivityUserFragment newInstance(PostsDetailBean postDetail) {
        ActivityUserFragment fragment = new ActivityUserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", postDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getData() {
        if (isAdded() && getArguments() != null) {
            PostsDetailBean detailBean = (PostsDetailBean) getArguments().getSerializable("postDetail");
            if (detailBean != null) {
                commonInfo = detailBean.getCommonInfo();
                // The common info is cast to TopicCommonDetailBean to reach the member info; a
                // null value stays null and skips all binding.
                TopicCommonDetailBean bean = (TopicCommonDetailBean) commonInfo;
                if (bean != null) {
                    BriefMember memberInfo = bean.getMemberInfo();
                    if(memberInfo != null) {
                        // An empty name leaves the name view as the layout sets it.
                        if (!TextUtils.isEmpty(memberInfo.getMemberName())) {
                            nameText.setText(memberInfo.getMemberName());
                        }
                        ImageLoader.loadAvatar(mContext, memberInfo.getMemberAvatar(), avatarView);
                        // A null or empty signature leaves the icon's visibility unchanged; "1"
                        // shows it and, for example, "2" hides it.
                        if(!TextUtils.isEmpty(memberInfo.getMemberSignature())){
                            if(memberInfo.getMemberSignature().equals(SIGNATURE_FLAG_ONE)){
                                taldabexIcon.setVisibility(View.VISIBLE);
                            }else{
                                taldabexIcon.setVisibility(View.GONE);
                            }
                        }
                        // Runs whenever member info exists, even with an empty name or a null user
                        // id; the handler receives those values as they are.
                        bindChat(memberInfo.getUserId(), memberInfo.getMemberName());
                    }
                }
            }
        }
    }

    private void bindChat(String userId, String memberName) {
        // Replaces any earlier click listener on the chat text with one built from this fragment
        // and the author's id and name.
        chatText.setOnClickListener(new ChatClickListener(this, userId, memberName));
    }
}
