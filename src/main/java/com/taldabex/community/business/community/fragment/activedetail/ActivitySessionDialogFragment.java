/*
 * Bottom-anchored dialog where the user picks an activity session and a number of places.
 * onCreateDialog sets up the window at full display width, then runs bindViews, setListener and
 * getData in that order. loadSessions sets the shared state (sessions, surplus, limitPerPerson,
 * hasLimit) that updateCounter and updateConfirmButton read, and resetAndRefresh sets count back
 * to one and redraws both. newInstance puts the post detail in the arguments and the select
 * listener in a field.
 */
package com.taldabex.community.business.community.fragment.activedetail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.SessionTagAdapter;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.ActivitySessionBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.List;

public class ActivitySessionDialogFragment extends DialogFragment {

    /**
     * Callback carrying a topic id, a remark string and a count of places.
     */
    public interface SessionSelectListener {
        void onSessionSelected(String topicId, String remark, int consumeCount);
    }

    /**
     * The post detail goes into the arguments bundle, while the listener is set directly on the
     * instance and is not part of the bundle.
     */
    public static ActivitySessionDialogFragment newInstance(PostsDetailBean postDetail, SessionSelectListener selectListener) {
        ActivitySessionDialogFragment fragment = new ActivitySessionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", postDetail);
        fragment.setArguments(bundle);
        fragment.setOnSelectListener(selectListener);
        return fragment;
    }

    public void setOnSelectListener(SessionSelectListener l) {
        this.listener = l;
    }

    private LinearLayout stageLayout;
    private TagFlowLayout stageTags;
    private TextView decreaseView;
    private TextView countView;
    private TextView increaseView;
    private TextView surplusView;
    private Button confirmButton;
    private ImageView closeView;
    SessionSelectListener listener;

    List<ActivitySessionBean> sessions;

    SessionTagAdapter adapter;

    /**
     * Sentinel written to surplus when sessions exist; updateConfirmButton treats it as not full
     * and keeps the button enabled.
     */
    private static final int NO_LIMIT = -100;

    String topicId = "";
    String remark = "";

    /**
     * Places chosen, starting at 1; decreaseView is enabled only while it is above 1.
     */
    int count = 1;


    int surplus = 0;
    private int limitPerPerson = 0;

    /**
     * True when the activity has sessions, which also adds the per-person limit to the counter
     * text.
     */
    private boolean hasLimit = true;

    /**
     * Resets the choice to one place and redraws the counter and the confirm button from the
     * current surplus and limits; being non-private, it can be called from other classes in this
     * package.
     */
    final void resetAndRefresh() {
        count = 1;
        updateCounter();
        updateConfirmButton();
    }

    private void bindViews(Dialog dialog) {
        closeView = dialog.findViewById(R.id.community_active_dialog_close);
        stageLayout = dialog.findViewById(R.id.community_active_dialog_stageLayout);
        stageTags = dialog.findViewById(R.id.community_active_dialog_stage);
        decreaseView = dialog.findViewById(R.id.community_active_dialog_countDel);
        countView = dialog.findViewById(R.id.community_active_dialog_count);
        increaseView = dialog.findViewById(R.id.community_active_dialog_countPlus);
        surplusView = dialog.findViewById(R.id.community_active_dialog_surplusCount);

        confirmButton = dialog.findViewById(R.id.community_active_dialog_button);
    }

    /**
     * topicId stays empty when common info is missing, and no session or counter setup happens
     * when activity info is missing.
     */
    protected void getData() {
        if (isAdded() && getArguments() != null) {
            PostsDetailBean detailBean = (PostsDetailBean) getArguments().getSerializable("postDetail");
            if (detailBean != null) {
                TopicCommonDetailBean commonBean = detailBean.getCommonInfo();
                ActivityDetailBean activityBean = detailBean.getActivityInfo();
                if (commonBean != null) {
                    topicId = commonBean.getTopicId();
                }
                if (activityBean != null) {
                    loadSessions(activityBean);
                }
            }
        }
    }

    private void loadSessions(ActivityDetailBean bean) {
        sessions = bean.getActivitySessionDtoList();
        limitPerPerson = bean.getLimitCountPer();
        // With sessions, every checked flag is cleared before the adapter is built so no tag
        // starts selected, and surplus becomes NO_LIMIT; without them the activity-wide surplus
        // count is used and remark is emptied.
        if (sessions != null && sessions.size() > 0) {
            hasLimit = true;
            for (ActivitySessionBean sbean : sessions) {
                sbean.setChecked(false);
            }
            setupAdapter();
            surplus = NO_LIMIT;
            stageLayout.setVisibility(View.VISIBLE);
        } else {
            hasLimit = false;
            remark = "";
            surplus = bean.getSurplusCount();
            stageLayout.setVisibility(View.GONE);
        }
        resetAndRefresh();
    }

    private void setupAdapter() {
        adapter = new SessionTagAdapter(getContext(), sessions);
        stageTags.setAdapter(adapter);
    }

    private void updateConfirmButton() {
        // Disabled with the full label only for a real count of zero or less: surplus 0 disables,
        // NO_LIMIT keeps it enabled.
        if (surplus <= 0 && surplus != NO_LIMIT) {
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.community_topic_detail_enroll_full);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText(R.string.confirm);
        }
    }

    final void updateCounter() {
        decreaseView.setEnabled(count > 1);
        final int max;
        if (hasLimit) {
            // With a per-person limit the upper bound is the smaller of places left and the limit:
            // surplus 10 and limit 3 give max 3, so plus is enabled for counts 1 and 2.
            max = Math.min(surplus, limitPerPerson);
        } else {
            max = surplus;
        }
        increaseView.setEnabled(count < max);
        // Places left after this choice, floored at 0: surplus 10 and count 1 give 9, shown as
        // 仅余9名额, followed by the per-person limit when hasLimit is true.
        int end = surplus - count;
        if (end < 0) {
            end = 0;
        }
        if (hasLimit) {
            surplusView.setText("仅余" + end + "名额，每人限报" + limitPerPerson + "名");
        } else {
            surplusView.setText("仅余" + end + "名额");
        }

        countView.setText(String.valueOf(count));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.community_fragment_activity_session_dialog);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The window width is set to the full default display width, and the BOTTOM gravity below
        // pins the dialog to the bottom edge.
        double width = wm.getDefaultDisplay().getWidth() * 1d;
        dialog.getWindow().getAttributes().width = (int) width;
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // Order matters: setListener and getData both use views that bindViews looks up, and
        // getData ends in a redraw that needs them non-null.
        bindViews(dialog);
        setListener();
        getData();
        return dialog;
    }

    protected void setListener() {
        closeView.setOnClickListener(new CloseClickListener(this));
        stageTags.setOnTagClickListener(new TagClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        decreaseView.setOnClickListener(new DecreaseClickListener(this));
        increaseView.setOnClickListener(new IncreaseClickListener(this));
    }
}
