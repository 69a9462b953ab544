/*
 * Shows the enrolment or praise strip for a topic: a header line and a horizontal list of members.
 * newInstance packs the member list, topic id, counts and an EnrollOrPraise status into the
 * arguments. initView sets up the RecyclerView with a CommunityEnrollOrPraiseAdapter and a
 * CodeInputWatcher layout manager. getData writes the header for the status and, when members
 * exist, posts a SendSmsCallback carrying the list, status and id. For ENROLL the adapter also
 * receives an "enrolled/limit" source string.
 */
package com.taldabex.community.business.community.fragment.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.business.community.adapter.CommunityEnrollOrPraiseAdapter;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

public class CommunityEnrollOrPraiseFragment extends QDBaseFragment {

    /**
     * Needs initView to have run, because rootView is found there.
     */
    public void setRootVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    @Override
    protected void getData() {
        if (isAdded() && getArguments() != null) {
            // Unchecked cast back from the Serializable stored by newInstance; the result can be
            // null, and the null and size check below covers that.
            List<BriefMember> briefMemberList = (List<BriefMember>) getArguments().getSerializable("memberList");
            CommunityEnums.EnrollOrPraise status=CommunityEnums.EnrollOrPraise. valueToEnum(getArguments().getInt("type"));
            int enrollCount = getArguments().getInt("enrollCount");
            int count = getArguments().getInt("count");
            String id=getArguments().getString("topicId");
            switch (status) {
                case ENROLL: {
                    // For example, enrollCount 8 and count 20 give "已报 8 人 | 限报 20 人" here and the
                    // adapter source "8/20".
                    textView.setText("已报 "+enrollCount+" 人 | 限报 "+count+" 人");
                    Drawable drawableLeft=getResources().getDrawable(R.drawable.active_people_icon);
                    // setCompoundDrawables draws only a drawable that has bounds, so the bounds
                    // are set to its minimum size first.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    textView.setCompoundDrawables(drawableLeft,null,null,null);
                    adapter.setSource(enrollCount+"/"+count);
                    break;
                }

                case PARISE:
                    // For praise, count is the number of likes and enrollCount is not used; 5
                    // gives "5人赞过".
                    textView.setText(count+"人赞过");
                    break;
            }
            if (briefMemberList!=null&&briefMemberList.size()>0){
                setRootVisibility(View.VISIBLE);
                if (status==CommunityEnums.EnrollOrPraise.PARISE){
                    // Both statuses post the same kind of callback to a new Handler, so it runs on
                    // a later pass of that thread's message queue, after getData returns; other
                    // statuses post nothing.
                    new Handler().post(new SendSmsCallback(this,briefMemberList,status,id));
                }
                if (status==CommunityEnums.EnrollOrPraise.ENROLL){
                    new Handler().post(new SendSmsCallback(this,briefMemberList,status,id));
                }
            }
        }
    }

    TextView textView;
    private RecyclerView recyclerView;
    LinearLayout layout;
    int screenWidth;
    CommunityEnrollOrPraiseAdapter adapter;
    private View rootView;

    @Override
    protected void initView() {

        rootView = findViewById(R.id.community_common_enrollOrPraise_rootView);
        textView = (TextView) findViewById(R.id.community_common_enrollOrPraise_text);
        recyclerView = (RecyclerView) findViewById(R.id.community_common_enrollOrPraise_recycler);
        layout = (LinearLayout) findViewById(R.id.community_common_enrollOrPraise_layout);
        //固定RecyclerView尺寸
        recyclerView.setHasFixedSize(true);
        //取消默认的Fling监听
        recyclerView.setOnFlingListener(null);
        // The adapter is created here once and is kept, so getData can set its source later.
        adapter = new CommunityEnrollOrPraiseAdapter(getContext());
        recyclerView.setAdapter(adapter);


        // The layout manager is built with this fragment, the context, horizontal orientation and
        // no reversed layout.
        final LinearLayoutManager scrollSnapLayoutManager = new CodeInputWatcher(this,getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(scrollSnapLayoutManager);
        setRootVisibility(View.VISIBLE);
    }
    private final int itemSpacing = 36;
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        //计算屏幕的宽度
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Screen width minus 45dp in pixels; for example, a 1080px display at density 3 gives 1080
        // − 135 = 945.
        screenWidth = display.getWidth() - DensityUtil.dip2px(mContext, 45f);
    }

    public static CommunityEnrollOrPraiseFragment newInstance(List<BriefMember> briefMemberList, String topicId, int enrollCount, int count, CommunityEnums.EnrollOrPraise status) {
        CommunityEnrollOrPraiseFragment communityEnrollOrPraiseFragment = new CommunityEnrollOrPraiseFragment();
        Bundle args = new Bundle();
        args.putSerializable("memberList", (Serializable) briefMemberList);
        args.putString("topicId",topicId);
        args.putInt("type", status.getStatus());
        args.putInt("enrollCount", enrollCount);
        args.putInt("count", count);
        communityEnrollOrPraiseFragment.setArguments(args);
        return communityEnrollOrPraiseFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_common_enroll_praise;
    }

    @Override
    protected void setListener() {

    }
}
