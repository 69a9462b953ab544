/*
 * Builds the screen for writing and submitting a community post of type normal, enrollment or
 * vote, optionally tied to a theme and a tag passed in the launching intent. getData derives a
 * PublishMode from the intent extras and asks the presenter to check the theme's rules and fetch
 * the title. The presenter then calls back through the IView methods to show reminders, enable the
 * post-type buttons and fill the tag list. The radio group swaps the form between the three post
 * types, while the image grid, vote list and deadline picker feed shared fields. On submit,
 * getPublishParams packs all these fields into one bean for the presenter, and success broadcasts
 * a refresh action and closes the screen.
 */
package com.taldabex.community.business.newsocial.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.taldabex.community.business.newsocial.publish.adapter.NewSocialImageGridViewAdapter;
import com.taldabex.community.business.newsocial.publish.adapter.NewSocialPublishThemeTagAdapter;
import com.taldabex.community.business.newsocial.publish.adapter.NewSocialVoteListViewAdapter;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefActivityBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefVoteBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialPublishParamsBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialThemeStatusParamsBean;
import com.taldabex.community.business.newsocial.publish.contract.NewSocialPublishContract;
import com.taldabex.community.business.newsocial.publish.enums.NewSocialTopicTypeEnum;
import com.taldabex.community.business.newsocial.publish.presenter.NewSocialPublishTopicPersenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.NewSocialTagNotExist;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述: 我要发布的页面
 */
public class NewSocialPublishActivity extends QDBaseTitleActivity implements View.OnClickListener,
        NewSocialPublishContract.IView {
    /**
     * Intent extra keys read in getData; which of them are present decides the PublishMode.
     */
    public static final String TAG_ID = "tagId";
    public static final String TAG_NAME = "tagName";
    public static final String THEME_ID = "themeId";
    /**
     * Date-only picker built in onQdCreated; setListener attaches its select callback, so the
     * picker must exist before setListener runs.
     */
    private TimePickerView pvTime;
    private RefreshableScrollView homeFragmentContainer;
    private LinearLayout topRemindLayout;
    private TextView topRemindTv;
    private QdSingleList selectTheme;
    private View selectThemeBottomLine;
    private RadioGroup themeRadioGroup;
    private RadioButton normalRadioBtn;
    private RadioButton enrollRadioBtn;
    private RadioButton voteRadioBtn;
    private EditText topicTitleEt;
    private EditText contentEt;
    private TextView countTv;
    private LinearLayout tagLayout;
    private TagFlowLayout tagContainer;
    private MyGridView imgGridView;
    private LinearLayout voteItemLl;
    private OnMeasureListView voteListView;
    private TextView addVoteTv;
    private LinearLayout timeLl;
    private TextView timeDesTv;
    private TextView timeTv;
    private LinearLayout joinNumLl;
    private EditText joinNumEt;
    private LinearLayout warmPromptTv;
    private Button submitBtn;

    private Calendar calendar;
    /**
     * Request codes matched in onActivityResult for the theme picker and the photo picker
     * respectively.
     */
    public static final int THEME_SELECT_CODE = 106;
    public final static int PHOTO_SELECT_CODE = 105;
    /**
     * Current post type, starting as Normal and changed only by the three set*UI methods; sent as
     * the topic type on submit.
     */
    private NewSocialTopicTypeEnum publishType = NewSocialTopicTypeEnum.Normal;
    private NewSocialPublishContract.IPresenter publishTopicPersenter;
    private NewSocialPublishThemeTagAdapter publishThemeTagAdapter;
    private NewSocialImageGridViewAdapter imageGridViewAdapter;
    private NewSocialVoteListViewAdapter newSocialVoteListViewAdapter;
    /**
     * Selected local image paths; the same list object is handed to the grid adapter and the photo
     * picker, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> imgsList = new ArrayList<String>();
    /**
     * Vote option texts backing the vote list adapter; setListener seeds it with two empty options
     * and addVoteToLinearLayout appends more.
     */
    private List<String> voteStrList = new ArrayList<>();
    private String themeId;
    private String tagId;
    private String tagName;
    /**
     * Deadline in epoch milliseconds shared by enrollment and vote posts; 0 means no date has been
     * picked yet.
     */
    private Long startTime = 0L;
    /**
     * Set once in getData from the intent extras; drives theme selector visibility, tag filtering
     * and how tag taps are handled.
     */
    private PublishMode mode;

    @Override
    protected String getTitleText() {
        return "我要发布";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.new_social_activity_publish;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        // The picker is created here so that setListener can register its callback on it; the
        // presenter receives this activity as its view for the callbacks below.
        initTimePicker();
        publishTopicPersenter = new NewSocialPublishTopicPersenter(mContext, this);
    }


    private void assignViews() {
        homeFragmentContainer = (RefreshableScrollView) findViewById(R.id.home_fragment_container);
        topRemindLayout = (LinearLayout) findViewById(R.id.top_remind_layout);
        topRemindTv = (TextView) findViewById(R.id.top_remind_tv);
        selectTheme = (QdSingleList) findViewById(R.id.select_theme);
        selectThemeBottomLine = findViewById(R.id.select_theme_bottom_line);
        themeRadioGroup = (RadioGroup) findViewById(R.id.theme_radio_group);
        normalRadioBtn = (RadioButton) findViewById(R.id.normal_radio_btn);
        enrollRadioBtn = (RadioButton) findViewById(R.id.enroll_radio_btn);
        voteRadioBtn = (RadioButton) findViewById(R.id.vote_radio_btn);
        topicTitleEt = (EditText) findViewById(R.id.topic_title_et);
        contentEt = (EditText) findViewById(R.id.content_et);
        countTv = (TextView) findViewById(R.id.count_tv);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        tagContainer = (TagFlowLayout) findViewById(R.id.tag_container);
        imgGridView = (MyGridView) findViewById(R.id.img_grid_view);
        voteItemLl = (LinearLayout) findViewById(R.id.vote_item_ll);
        voteListView = (OnMeasureListView) findViewById(R.id.vote_list_view);
        addVoteTv = (TextView) findViewById(R.id.add_vote_tv);
        timeLl = (LinearLayout) findViewById(R.id.time_ll);
        timeDesTv = (TextView) findViewById(R.id.time_des_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        joinNumLl = (LinearLayout) findViewById(R.id.join_num_ll);
        joinNumEt = (EditText) findViewById(R.id.join_num_et);
        warmPromptTv = (LinearLayout) findViewById(R.id.warm_prompt_tv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }


    @Override
    protected void initView() {
        // Views are looked up before the grid adapter is built, since initImageGridView attaches
        // the adapter to imgGridView.
        assignViews();
        initImageGridView();

    }

    @Override
    protected void setListener() {
        timeTv.setOnClickListener(this);
        selectTheme.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        addVoteTv.setOnClickListener(this);
        // Each checked radio button switches the form to its post type; every switch clears the
        // content text and the selected images.
        themeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.normal_radio_btn:
                        setNormalUI();
                        break;
                    case R.id.enroll_radio_btn:
                        setEnrollUI();
                        break;
                    case R.id.vote_radio_btn:
                        setVoteUI();
                        break;
                }
            }
        });

        // 时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked day is passed through DateUtil.formatAdd23h59m59sLong and stored as
                // the deadline, then shown in timeTv with seconds precision.
                long selectTime = date.getTime();
                startTime = DateUtil.formatAdd23h59m59sLong(selectTime);
                String s = DateUtil.formatDatetime(new Date(startTime),"yyyy-MM-dd HH:mm:ss");
                timeTv.setText(s);
            }
        });

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the remaining character budget as 3000 minus the current length; for
                // example, 120 typed characters show 2880.
                int length = contentEt.getText().length();
                countTv.setText((3000 - length) + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //投票初始化
        voteStrList.add("");
        // Two empty options are the starting state, and the adapter is created here, before
        // setVoteUI or getPublishParams read it.
        voteStrList.add("");
        newSocialVoteListViewAdapter = new NewSocialVoteListViewAdapter(mContext, voteStrList);
        voteListView.setAdapter(newSocialVoteListViewAdapter);

        tagContainer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // In Tag mode the single preset tag cannot be toggled; in the other modes a tap
                // toggles selection and logs an analytics event.
                if (publishThemeTagAdapter != null && mode != PublishMode.Tag) {
                    publishThemeTagAdapter.toggleSelect(position);
                    NewSocialThemeTagBean bean = publishThemeTagAdapter.getItem(position);
                    String tagInfo = bean.getTagId() + "-" + bean.getTagName();
                    if (mode == PublishMode.Normal) {
                        // After toggling, a non-null selected id means the tap selected the tag
                        // and a null one means it deselected it; the event name differs between
                        // Normal and Theme mode.
                        if (publishThemeTagAdapter.getSelectedTagId() != null) {
                            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_selectTagClick", "选中", tagInfo);
                        } else {
                            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_selectTagClick", "取消选中", tagInfo);
                        }
                    } else {
                        if (publishThemeTagAdapter.getSelectedTagId() != null) {
                            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_selectTagClick", "选中", tagInfo);
                        } else {
                            ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_selectTagClick", "取消选中", tagInfo);
                        }
                    }
                }
                // Returning false leaves the tap unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * Normal means there is no theme extra, Theme means a theme but no tag, and Tag means both a
     * theme and a tag.
     */
    private enum PublishMode {
        Normal,
        Theme,
        Tag;
    }

    @Override
    protected void getData() {
        themeId = getIntent().getStringExtra(THEME_ID);
        tagId = getIntent().getStringExtra(TAG_ID);
        tagName = getIntent().getStringExtra(TAG_NAME);
        // A tagId without a themeId still yields Normal mode, because the theme check comes first.
        if (themeId == null) {
            mode = PublishMode.Normal;
        } else {
            if (tagId == null) {
                mode = PublishMode.Theme;
            } else {
                mode = PublishMode.Tag;
            }
        }

        if (mode != PublishMode.Normal) {
            // Only theme-bound modes ask the presenter to verify the theme rules, and the results
            // come back through setRemindView, setPublishTypeBtns and setThemeTagLayout.
            publishTopicPersenter.verifyRuleForTheme(themeId);
        }
        publishTopicPersenter.getGlobalTitle();
        updateView();
    }

    @Override
    protected void updateView() {
        // Only Normal mode lets the user pick a theme; it also hides the enroll and vote buttons
        // until setPublishTypeBtns changes them.
        if (mode == PublishMode.Normal) {
            selectTheme.setVisibility(View.VISIBLE);
            selectThemeBottomLine.setVisibility(View.VISIBLE);
            setVoteAndEnrollBtn(false);
        } else {
            selectTheme.setVisibility(View.GONE);
            selectThemeBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //时间选择器的数据
        calendar = Calendar.getInstance();
        // For a current year Y, the year wheel covers Y-20 to Y+5.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR) + 5);//起始终止年
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);//点击空白处是否关闭
        pvTime.setTime(new Date());
    }

    @Override
    public void submitTopicSuccess(String msg) {
        // Broadcasts a refresh action so that listening screens can reload, then closes this
        // screen.
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        mContext.sendBroadcast(intent);
        finish();
    }

    @Override
    public void updateTitle(String title) {
        updateTitleTxt(title);
    }

    /**
     * 设置顶部提醒
     *
     * @param remindStr 提醒内容
     * @param isShow    是否显示
     */
    private void setTopRemind(boolean isShow, String remindStr) {
        if (isShow) {
            topRemindTv.setText(remindStr);
            topRemindLayout.setVisibility(View.VISIBLE);
        } else {
            topRemindLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRemindView(NewSocialThemeStatusParamsBean statusParamsBean) {
        // Forwards the presenter's remind flag and text to the top banner.
        setTopRemind(statusParamsBean.isShowTopRemind(), statusParamsBean.getRemindStr());
    }

    /**
     * 设置投票、报名按钮显示、隐藏
     *
     * @param isShow
     */
    private void setVoteAndEnrollBtn(boolean isShow) {
        // Hiding uses INVISIBLE, not GONE, so the radio group keeps its layout space.
        if (isShow) {
            enrollRadioBtn.setVisibility(View.VISIBLE);
            voteRadioBtn.setVisibility(View.VISIBLE);
        } else {
            enrollRadioBtn.setVisibility(View.INVISIBLE);
            voteRadioBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置报名按钮
     *
     * @param canUse
     */
    private void setEnrollBtn(boolean canUse) {
        enrollRadioBtn.setEnabled(canUse);
    }

    /**
     * 设置投票按钮
     *
     * @param canUse
     */
    private void setVoteBtn(boolean canUse) {
        voteRadioBtn.setEnabled(canUse);
    }


    @Override
    public void setPublishTypeBtns(NewSocialThemeStatusParamsBean statusParamsBean) {
        // Visibility comes from isInvisibleVoteAndEnroll and the enabled state from the two
        // can-use flags, so a button may be shown yet disabled.
        setVoteAndEnrollBtn(statusParamsBean.isInvisibleVoteAndEnroll());
        setEnrollBtn(statusParamsBean.isEnrollCanUse());
        setVoteBtn(statusParamsBean.isVoteCanUse());
    }

    @Override
    public void setThemeTagLayout(@NonNull List<NewSocialThemeTagBean> tagList) {
        LogUtil.e("tagList size = ", tagList != null ? String.valueOf(tagList.size()) : "0");
        // A null or empty list hides the tag row and drops the adapter, so getPublishParams then
        // sends no tag id.
        if (tagList == null || tagList.size() == 0) {
            tagLayout.setVisibility(View.GONE);
            publishThemeTagAdapter = null;
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            if (mode == PublishMode.Tag) {
                List<NewSocialThemeTagBean> list = new ArrayList<>();
                // In Tag mode only the first tag whose id matches the intent's tagId is kept;
                // tagId is non-null here because Tag mode requires it.
                for (NewSocialThemeTagBean tagBean : tagList) {
                    if (tagId.equals(tagBean.getTagId())) {
                        list.add(tagBean);
                        break;
                    }
                }
                // If the preset tag is not in the theme's list, an alert naming it is shown, and
                // confirming the alert posts NewSocialTagNotExist and closes the screen.
                if (list.size() == 1) {
                    publishThemeTagAdapter = new NewSocialPublishThemeTagAdapter(mContext, list, 0);
                    tagContainer.setAdapter(publishThemeTagAdapter);
                } else {
                    LogUtil.e("theme tag", "tag list size = " + list.size());
                    DialogUtil.showAlert(mContext, "非常抱歉，“"+tagName+"”的活动已结束。感谢您的参与，请关注邻聚其他活动。"
                            , new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    finishWithTagNotExist();
                                }
                            });
                }
            } else {
                publishThemeTagAdapter = new NewSocialPublishThemeTagAdapter(mContext, tagList);
                tagContainer.setAdapter(publishThemeTagAdapter);
            }
        }
    }

    private void finishWithTagNotExist(){
        // Posts the tag-missing event on the event bus before finishing, so subscribers learn that
        // the preset tag is gone.
        NewSocialTagNotExist bean = new NewSocialTagNotExist("发帖");
        EventBusManager.getInstance().post(bean);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn: {
                NewSocialPublishParamsBean params;
                try {
                    // getPublishParams throws NumberFormatException when the join-count text is
                    // not a valid int, such as non-numeric text or a value above
                    // Integer.MAX_VALUE; in that case the toast is shown instead of submitting.
                    params = getPublishParams();
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入有效的参与人数", Toast.LENGTH_SHORT).show();
                    break;
                }
                publishTopicPersenter.publishTopic(params);
                break;
            }
            case R.id.select_theme:
                if (mode == PublishMode.Normal) {
                    // The theme picker opens only in Normal mode and receives the current themeId;
                    // its result comes back under THEME_SELECT_CODE.
                    PageHelper.start2NewSocialThemeSelectActivityForResult(mContext, themeId, THEME_SELECT_CODE);
                }
                break;
            case R.id.add_vote_tv:
                addVoteToLinearLayout();
                break;
            case R.id.time_tv:
                // The picker is reset to the stored deadline, or to the current time if none was
                // chosen, before it is shown.
                setTime(startTime);
                pvTime.show();
                break;
        }
    }

    private void addVoteToLinearLayout() {
        // Appends an empty option and refreshes the list; once the adapter reports six or more
        // options the add link is hidden, so this path stops at six.
        voteStrList.add("");
        voteListView.notifyChange();
        if (newSocialVoteListViewAdapter != null) {
            if (newSocialVoteListViewAdapter.getCount() >= 6) {
                addVoteTv.setVisibility(View.GONE);
            } else {
                addVoteTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置默认UI
     */
    private void setNormalUI() {
        publishType = NewSocialTopicTypeEnum.Normal;
        topicTitleEt.setVisibility(View.GONE);
        voteItemLl.setVisibility(View.GONE);
        addVoteTv.setVisibility(View.GONE);
        timeLl.setVisibility(View.GONE);
        joinNumLl.setVisibility(View.GONE);
        warmPromptTv.setVisibility(View.GONE);

        // Switching type discards any typed content and chosen images.
        contentEt.setText("");
        contentEt.setHint("快来晒晒新鲜事吧(必填)");

        imgsList.clear();
        showSelectedPic();
    }

    /**
     * 设置活动报名UI
     */
    private void setEnrollUI() {
        publishType = NewSocialTopicTypeEnum.Enroll;
        topicTitleEt.setVisibility(View.VISIBLE);
        voteItemLl.setVisibility(View.GONE);
        addVoteTv.setVisibility(View.GONE);
        timeLl.setVisibility(View.VISIBLE);
        joinNumLl.setVisibility(View.VISIBLE);
        warmPromptTv.setVisibility(View.VISIBLE);

        contentEt.setText("");
        timeDesTv.setText("报名截止时间:");
        contentEt.setHint("填写报名描述、地点、规则等信息,让更多人参加报名活动哦!(必填)");
        imgsList.clear();
        showSelectedPic();
    }

    /**
     * 设置投票UI
     */
    private void setVoteUI() {
        publishType = NewSocialTopicTypeEnum.Vote;
        topicTitleEt.setVisibility(View.GONE);
        voteItemLl.setVisibility(View.VISIBLE);
        // Reapplies the six-option limit for the add link, since setNormalUI and setEnrollUI hide
        // it.
        if (newSocialVoteListViewAdapter.getCount() >= 6) {
            addVoteTv.setVisibility(View.GONE);
        } else {
            addVoteTv.setVisibility(View.VISIBLE);
        }
        timeLl.setVisibility(View.VISIBLE);
        joinNumLl.setVisibility(View.GONE);
        warmPromptTv.setVisibility(View.GONE);

        contentEt.setText("");
        timeDesTv.setText("投票截止时间:");

        contentEt.setHint("填写投票描述,让更多人参加投票哦!(必填)");
        imgsList.clear();
        showSelectedPic();
    }

    /**
     * 获取要发布的参数
     *
     * @return
     */
    private NewSocialPublishParamsBean getPublishParams() {
        NewSocialPublishParamsBean publishParamsBean = new NewSocialPublishParamsBean();

        // 主题id
        publishParamsBean.setThemeId(themeId);
        // 标签id
        if (publishThemeTagAdapter != null) {
            publishParamsBean.setTagId(publishThemeTagAdapter.getSelectedTagId());
            LogUtil.e("publish topic", "tagId = " + publishThemeTagAdapter.getSelectedTagId());
        }
        // 帖子类型
        publishParamsBean.setTopicType(publishType);
        // 帖子标题
        publishParamsBean.setTopicTitle(topicTitleEt.getText().toString());
        // 帖子内容
        publishParamsBean.setTopicContent(contentEt.getText().toString());
        // 帖子图片
        publishParamsBean.setImgFilePaths(imgsList);
        // 活动参数
        NewSocialBriefActivityBean briefActivityBean = new NewSocialBriefActivityBean();
        // The activity bean and the vote bean are always both filled with the same deadline and
        // sent together, whatever publishType is.
        briefActivityBean.setEndTime(startTime);
        String totalNum = joinNumEt.getText().toString();
        // An empty join count becomes 0; non-empty text is parsed and may throw
        // NumberFormatException, which onClick handles.
        if (!TextUtils.isEmpty(totalNum)) {
            int integer = Integer.valueOf(totalNum);
            briefActivityBean.setActivityTotalCount(integer);
        } else {
            briefActivityBean.setActivityTotalCount(0);
        }
        publishParamsBean.setActivityParamsBean(briefActivityBean);
        // 投票参数
        NewSocialBriefVoteBean newSocialBriefVoteBean = new NewSocialBriefVoteBean();
        newSocialBriefVoteBean.setEndTime(startTime);
        if (newSocialVoteListViewAdapter != null) {
            newSocialBriefVoteBean.setVoteList(newSocialVoteListViewAdapter.getVoteList());
        }
        publishParamsBean.setVoteParamsBean(newSocialBriefVoteBean);
        return publishParamsBean;
    }

    /**
     * 将截止时间设置为选择器的时间，未选择时使用当前时间
     *
     * @param time
     */
    private void setTime(Long time) {
        Date date = new Date();
        // Null or 0 means no deadline has been chosen yet, so the picker opens on the current
        // time.
        date.setTime(time == null || time == 0 ? System.currentTimeMillis() : time);
        pvTime.setTime(date);
    }

    /**
     * Pushes the shared imgsList into the grid adapter so the grid redraws with the current
     * selection.
     */
    private void showSelectedPic() {
        //更新gridview图片显示
        imageGridViewAdapter.setList(imgsList);
    }

    /**
     * 初始化imageGridView
     */
    private void initImageGridView() {
        imageGridViewAdapter = new NewSocialImageGridViewAdapter(mContext, imgsList, new NewSocialImageGridViewAdapter.ItemClickListener() {
            @Override
            public void onImgClick(int position) {
                // Position 0 is the add cell while fewer than six images are chosen; tapping it
                // opens the photo picker with the current list and a limit of six.
                if (position == 0 && imgsList.size() < 6) {
                    PageHelper.start2SelectPhoto(mContext, imgsList, 6, PHOTO_SELECT_CODE);
                } else {
                    ArrayList<String> arrayList = new ArrayList<>();
                    // Other taps preview all images as file URIs; with 3 images, tapping position
                    // 2 maps to preview index 1, while with 6 images the positions map directly.
                    if (imgsList != null && imgsList.size() > 0) {
                        int size = imgsList.size();
                        for (int i = 0; i < size; i++) {
                            String imgSt = imgsList.get(i);
                            arrayList.add("file://" + imgSt);
                        }
                        // 图片未满时第一格是添加按钮，需减去
                        int index = size >= 6 ? position : position - 1;
                        PageHelper.start2ImagePreviewActivity(mContext, arrayList, index);
                    }
                }
            }

            @Override
            public void onDeletClick(int position) {
                // Delete uses the same offset: at six images the position is the list index, below
                // six it is the position minus one, and position 0 (the add cell) removes nothing.
                if (imgsList.size() >= 6) {
                    imgsList.remove(position);
                } else {
                    if (position > 0) {
                        imgsList.remove(position - 1);
                    }
                }
                showSelectedPic();
            }
        });

        imgGridView.setAdapter(imageGridViewAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, leave the state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_SELECT_CODE:
                    List<String> selectePics = data.getStringArrayListExtra("selected_pics");
                    // A missing or empty selection keeps the previous images; otherwise the list
                    // is replaced in place so the adapter and picker keep sharing it.
                    if (selectePics != null && selectePics.size() > 0) {
                        imgsList.clear();
                        imgsList.addAll(selectePics);
                        showSelectedPic();
                    }
                    break;
                case THEME_SELECT_CODE:
                    String id = data.getStringExtra("theme_id");
                    String name = data.getStringExtra("theme_name");
                    // A new theme resets the form to a normal post, clearing content and images,
                    // and reruns the theme rule check, which refreshes the reminders, buttons and
                    // tags.
                    if (!TextUtils.isEmpty(id)) {
                        themeId = id;
                        String selectThemeStr = getResources().getString(R.string.social_select_theme) + "：" + name;
                        selectTheme.setTitleText(selectThemeStr);
                        normalRadioBtn.setChecked(true);
                        setNormalUI();
                        publishTopicPersenter.verifyRuleForTheme(themeId);
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its resources before the activity is torn down.
        publishTopicPersenter.onDestroy();
        super.onDestroy();
    }
}
