/*
 * Shows either a praise-count line or an enrolled-versus-limit line next to a horizontal strip of
 * member avatars. The arguments carry the members, topic id, counts and type. getData writes the
 * text, then a posted main-thread task decides how many avatars fit and how the row is aligned
 * before handing the members to EnrollPraiseAdapter. screenWidth, computed in onQdCreated, is the
 * width shared by the text and the avatars.
 */
package com.taldabex.community.topic.comment.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.EnrollPraiseAdapter;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.sdk.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

/**
 * desc   :用于将“xx人报名”“xx人点赞”放于一个布局中
 */
public class EnrollPraiseFragment extends QDBaseFragment {
    private View rootView;
    private TextView textView;
    private RecyclerView recyclerView;
    private LinearLayout layoutView;
    private  final int itemWidthDp = 36;
    private  int screenWidth;
    private EnrollPraiseAdapter adapter;


    /**
     * Public no-argument constructor so the system can recreate the fragment; all state comes from
     * the arguments.
     */
    public EnrollPraiseFragment() {
    }

    public static EnrollPraiseFragment newInstance(List<BriefMember> memberList, String topicId, int enrollCount, int count, CommunityEnums.EnrollOrPraise type) {
        EnrollPraiseFragment fgt = new EnrollPraiseFragment();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so callers must pass a list type that is serializable
        // or this cast throws.
        args.putSerializable("memberList", (Serializable) memberList);
        args.putString("topicId", topicId);
        args.putInt("type", type.getStatus());
        args.putInt("enrollCount", enrollCount);
        args.putInt("count", count);

        fgt.setArguments(args);
        return fgt;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Display width less 45dp of fixed space. On a 3x screen 1080px wide this gives 1080 - 135
        // = 945px.
        screenWidth = wm.getDefaultDisplay().getWidth() - DensityUtil.dpToPx(mContext, 45);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_common_enroll_praise;
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.community_common_enrollOrPraise_rootView);
        textView = (TextView) findViewById(R.id.community_common_enrollOrPraise_text);
        recyclerView = (RecyclerView) findViewById(R.id.community_common_enrollOrPraise_recycler);
        layoutView = (LinearLayout) findViewById(R.id.community_common_enrollOrPraise_layout);
        recyclerView.setHasFixedSize(true);
        // Clearing the fling listener, and blocking horizontal scrolling below, keeps the strip
        // still, so only the avatars handed to the adapter are seen.
        recyclerView.setOnFlingListener(null);

        adapter = new EnrollPraiseAdapter(getContext());
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);

        setRootVisibility(View.VISIBLE);
    }


    public void setRootVisibility(int recyclerViewVisibility) {
        rootView.setVisibility(recyclerViewVisibility);
    }

    @Override
    protected void getData() {
        if(!isAdded() || getArguments() == null){
            return;
        }
        final List<BriefMember> memberList = (List<BriefMember>) getArguments().getSerializable("memberList");
        final CommunityEnums.EnrollOrPraise type = CommunityEnums.EnrollOrPraise.valueToEnum(getArguments().getInt("type"));
        final int enrollCount = getArguments().getInt("enrollCount");
        final int count = getArguments().getInt("count");
        final String topicId = getArguments().getString("topicId");
        switch (type) {
            case PARISE:
                textView.setText(count + "人赞过");
                break;
            case ENROLL:
                textView.setText("已报 " + enrollCount + " 人 | 限报 " + count + " 人");
                Drawable img = this.getResources().getDrawable(R.drawable.active_people_icon);
                // setCompoundDrawables uses the drawable's own bounds, so they must be set or the
                // icon has no size.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawables(img, null, null, null);
                // Passes the counts as enrolled/limit, so 12 and 50 give "12/50".
                adapter.setSourceId(enrollCount + "/" + count);
                break;
        }

        // With a null or empty list nothing more happens, and the root stays visible as initView
        // left it.
        if (memberList != null && memberList.size() > 0) {
            setRootVisibility(View.VISIBLE);

            if (type == CommunityEnums.EnrollOrPraise.PARISE) {
                // Posting defers the width read to a later main-thread message, after the new text
                // has had a chance to be measured.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        int textWidth = textView.getMeasuredWidth();
                        // This count shadows the outer count argument and is the number of 36dp
                        // avatars that fit beside the text. With 945px available, a 225px text and
                        // 108px per avatar: (945 - 225) / 108 = 6.
                        int count = (screenWidth - textWidth) / DensityUtil.dpToPx(mContext, 36);
                        // When the list fills or overflows the available slots, the row is
                        // right-aligned.
                        if (memberList.size() >= count) {
                            layoutView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        }
                        adapter.setData(memberList, count, type, topicId);

                    }

                });
            }

            if (type == CommunityEnums.EnrollOrPraise.ENROLL) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        layoutView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        // The enroll case does no width check: it right-aligns the row and passes
                        // a fixed limit of three.
                        adapter.setData(memberList, 3, type, topicId);
                    }
                });
            }
        }
    }

}
