/*
 * Presents a bottom sheet in which the user picks an activity session and a headcount, then hands
 * the topic id, session id and count to an EnrollListener. onCreateDialog builds the window, binds
 * the views, attaches listeners and only then reads the bean, because the later steps use the
 * bound views. surplusCount, enrollCount, limitPerPerson, hasSessionLimit and sessionId are shared
 * state: session taps and the plus and minus buttons change them, and two update methods redraw
 * the controls from them. When sessions exist, surplusCount holds NO_SESSION until one is tapped,
 * which keeps confirm enabled so a tap can ask for a session.
 */
package com.taldabex.community.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.SessionTagAdapter;
import com.taldabex.community.business.community.bean.postsdetail.ActivityDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.ActivitySessionBean;
import com.taldabex.community.business.community.bean.postsdetail.PostsDetailBean;
import com.taldabex.community.business.community.bean.postsdetail.TopicCommonDetailBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.List;

public class ActivitySessionDialog extends DialogFragment {

    /**
     * Sentinel stored in surplusCount while sessions are listed but none has been chosen. The
     * confirm handler and updateConfirmButton both test for it.
     */
    private static final int NO_SESSION = -100;

    private List<ActivitySessionBean> sessions;
    private String topicId = "";
    private String sessionId = "";

    private ImageView closeButton;
    private LinearLayout stageLayout;
    private TagFlowLayout stageFlow;
    private SessionTagAdapter sessionAdapter;
    private TextView decreaseButton;
    private TextView countText;
    private TextView increaseButton;
    private TextView surplusText;
    private Button confirmButton;

    private int enrollCount = 1; // 报名人数
    private int surplusCount = 0; // 剩余人数
    private int limitPerPerson = 0; // 每人限报
    private EnrollListener enrollListener;
    private boolean hasSessionLimit = true; //是否有场次限制

    /**
     * The listener is set directly on the new dialog because it is held in a field; only the bean
     * goes into the arguments.
     */
    public static ActivitySessionDialog newInstance(PostsDetailBean postDetail, EnrollListener listener) {
        ActivitySessionDialog dialog = new ActivitySessionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postDetail", postDetail);
        dialog.setArguments(bundle);
        dialog.setEnrollListener(listener);
        return dialog;
    }

    /**
     * Handles two modes. With a session list, every session is unchecked, the picker is shown and
     * surplusCount becomes NO_SESSION until a tap. With no list, the activity-wide surplus
     * applies, the picker is hidden and the session id is emptied. In both modes the headcount is
     * then reset to 1.
     */
    private void bindSessions(ActivityDetailBean activity) {
        sessions = activity.getActivitySessionDtoList();
        limitPerPerson = activity.getLimitCountPer();
        if (sessions != null && sessions.size() > 0) {
            hasSessionLimit = true;
            for (ActivitySessionBean session : sessions) {
                session.setChecked(false);
            }
            bindSessionAdapter();
            surplusCount = NO_SESSION;
            stageLayout.setVisibility(View.VISIBLE);
        } else {
            // NOTE: no session detail
            hasSessionLimit = false;
            sessionId = "";
            surplusCount = activity.getSurplusCount();
            stageLayout.setVisibility(View.GONE);
        }

        resetEnrollCount();
    }

    private void bindSessionAdapter() {
        sessionAdapter = new SessionTagAdapter(getContext(), sessions);
        stageFlow.setAdapter(sessionAdapter);
    }

    /**
     * Every change of surplus goes through here, so the headcount restarts at 1 and both the count
     * controls and the confirm button reflect the new surplus.
     */
    private void resetEnrollCount() {
        enrollCount = 1;
        updateCountControls();
        updateConfirmButton();
    }

    /**
     * Plus stays enabled while enrollCount is below a cap. In session mode the cap is the smaller
     * of surplusCount and limitPerPerson; otherwise it is surplusCount alone. Example: a surplus
     * of 5 with a limit of 2 gives a cap of 2, so plus turns off at a count of 2. Under NO_SESSION
     * the cap is -100, so plus stays off until a session is chosen.
     */
    private void updateCountControls() {
        decreaseButton.setEnabled(enrollCount > 1);
        int number_limit = 0;
        if (hasSessionLimit) {
            number_limit = surplusCount > limitPerPerson ? limitPerPerson : surplusCount;
        } else {
            number_limit = surplusCount;
        }
        increaseButton.setEnabled(enrollCount >= number_limit ? false : true);

        // The places shown are the surplus minus the current count, clamped at 0. Under
        // NO_SESSION, -100 minus 1 shows as 0.
        int surplus = surplusCount - enrollCount;
        surplus = surplus < 0 ? 0 : surplus;
        if (hasSessionLimit) {
            surplusText.setText("仅余" + surplus + "名额，每人限报" + limitPerPerson + "名");
        } else {
            surplusText.setText("仅余" + surplus + "名额");
        }
        countText.setText(String.valueOf(enrollCount));
    }

    private void updateConfirmButton() {
        // A non-positive surplus disables confirm and shows the full label. The sentinel is
        // excluded, so the button stays tappable and can prompt for a session.
        if (surplusCount <= 0 && surplusCount != NO_SESSION) {
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.community_topic_detail_enroll_full);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText(R.string.confirm);
        }
    }

    protected void bindViews(Dialog dialog) {
        closeButton = (ImageView) dialog.findViewById(R.id.community_active_dialog_close);
        stageLayout = (LinearLayout) dialog.findViewById(R.id.community_active_dialog_stageLayout);
        stageFlow = (TagFlowLayout) dialog.findViewById(R.id.community_active_dialog_stage);
        decreaseButton = (TextView) dialog.findViewById(R.id.community_active_dialog_countDel);
        countText = (TextView) dialog.findViewById(R.id.community_active_dialog_count);
        increaseButton = (TextView) dialog.findViewById(R.id.community_active_dialog_countPlus);
        surplusText = (TextView) dialog.findViewById(R.id.community_active_dialog_surplusCount);
        confirmButton = (Button) dialog.findViewById(R.id.community_active_dialog_button);
    }

    public void setEnrollListener(EnrollListener listener) {
        this.enrollListener = listener;
    }

    protected void getData() {
        if (!isAdded()) {
            return;
        }
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        PostsDetailBean postDetail = (PostsDetailBean) arguments.getSerializable("postDetail");
        if (postDetail == null) {
            return;
        }
        TopicCommonDetailBean commonInfo = postDetail.getCommonInfo();
        ActivityDetailBean activity = postDetail.getActivityInfo();
        if (commonInfo != null) {
            topicId = commonInfo.getTopicId();
        }
        if (activity != null) {
            bindSessions(activity);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog spans the full display width at a scale of 1 and sits at the bottom of the
        // screen.
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.community_fragment_activity_session_dialog);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽度
        Display display = wm.getDefaultDisplay();
        double scale = 1d;

        // 计算宽度
        int width = (int) (display.getWidth() * scale);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        params.width = width;
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // Views are bound first because setListener and getData both dereference them.
        bindViews(dialog);
        setListener();
        getData();

        return dialog;
    }

    protected void setListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        stageFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (null != sessions) {
                    ActivitySessionBean session = sessions.get(position);
                    if (session != null) {
                        // Only sessions that are not full respond to a tap; tapping a full one
                        // changes nothing. A valid tap clears every other check so that exactly
                        // one session is selected, then its id and surplus replace the current
                        // ones.
                        if (!session.isFullEnroll()) {// 未报满的场次可选
                            for (int i = 0; i < sessions.size(); i++) {
                                sessions.get(i).setChecked(false);
                            }
                            session.setChecked(true);
                            sessionId = session.getId();
                            surplusCount = session.getSurplusCount();
                            resetEnrollCount();

                            if (sessionAdapter != null) {
                                // Redraws the tags so the check marks match the updated beans.
                                sessionAdapter.notifyDataChanged();
                            }
                        }
                    }
                }
                // Returns true for every tap, including ignored ones.
                return true;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surplusCount == NO_SESSION) {
                    Toast.makeText(getContext(), "请选择场次", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (enrollListener != null) {
                        // Without sessions, sessionId is the empty string.
                        enrollListener.onEnrollConfirm(topicId, sessionId, enrollCount);
                    }
                }
                // The dialog closes on a confirm tap that reports the choice; the tap that only
                // prompts for a session keeps it open.
                dismiss();
            }
        });

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bound check here. The button is enabled only while the count is
                // above 1.
                enrollCount--;
                updateCountControls();
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's enabled state, set from the cap, stops the count from passing it.
                enrollCount++;
                updateCountControls();
            }
        });
    }

    /**
     * Receives the topic id, session id and headcount when confirm is tapped with a session
     * chosen, or when there are no sessions.
     */
    public interface EnrollListener {
        void onEnrollConfirm(String topicId, String sessionId, int enrollCount);
    }
}
