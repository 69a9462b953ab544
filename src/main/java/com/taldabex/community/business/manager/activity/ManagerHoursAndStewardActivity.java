/*
 * Lets a resident file a help request (consultation, or other repair when actionName is
 * "HOUSE_REPAIR") against a chosen room, with a supplementary text of up to 100 characters and up
 * to three photos. getData resolves the default room from the intent's permission list and paints
 * the screen; room changes come back through onActivityResult, and photos are gathered by
 * pickImages into imagePaths, which refreshImages mirrors as thumbnails. On submit, createParams
 * merges the room, cached user details, text and imagePaths into one parameter bean for
 * AccidentReportPresenter, whose AccidentReportView callbacks report the outcome. updateView
 * touches views bound in initView, so getData relies on initView having run first.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.manager.presenter.AccidentReportPresenter;
import com.taldabex.community.manager.presenter.AccidentReportView;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.selvevio.sdk.util.KeyboardUtil;
import com.taldabex.qddialog.actionsheet.ActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:咨询沟通活动
 */
public class ManagerHoursAndStewardActivity extends QDBaseTitleActivity implements View.OnClickListener, AccidentReportView {

    private TextView roomSelectView;

    private EditText supplementEdit;

    private TextView counterView;

    private LinearLayout imageLayout;

    private FrameLayout addPhotoLayout;

    private ImageView addImageView;

    private ImageView deleteView;

    private Button submitButton;

    /**
     * Room the request is filed against; starts as the default room for the permissions and is
     * replaced by the room-picker result.
     */
    private BrickBindingRoomBean room;

    /**
     * Local paths of the chosen photos, capped at three; the picker, thumbnail preview, per-image
     * delete and createParams all share this one list.
     */
    private List<String> imagePaths = new ArrayList<String>();

    private AccidentReportPresenter presenter;

    /**
     * Permission list from the launching intent; it selects the default room and is forwarded to
     * the room picker and the history pages.
     */
    private ArrayList<Integer> permissions;

    private ActionSheet actionSheet;

    private Dialog dialog;

    /**
     * Gray HTML fragments placed around the remaining-character count, e.g. "剩余" + 70 + "字".
     */
    private String remainLabel = "<font color='#999999'>" + "剩余" + "</font>";

    private String wordLabel = "<font color='#999999'>" + "字" + "</font>";

    private String actionName;

    @Override
    protected void getData() {

        // The extra is read under the key "permissons" exactly as spelled, so the sender must use
        // the same key.
        permissions = getIntent().getIntegerArrayListExtra("permissons");


        room = RoomBindingManager.getInstance().getDefaultRoom(permissions);

        actionName = getIntent().getStringExtra("actionName");

        updateView();
    }

    @Override
    protected String getTitleText() {
        return "";
    }



    @Override
    protected void initView() {

        roomSelectView = (TextView) findViewById(R.id.tv_selection_room);
        supplementEdit = (EditText) findViewById(R.id.et_supplement);
        counterView = (TextView) findViewById(R.id.tv_text_counter);
        imageLayout = (LinearLayout) findViewById(R.id.layout_image);
        addPhotoLayout = (FrameLayout) findViewById(R.id.layout_add_photo);
        addImageView = (ImageView) findViewById(R.id.iv_image_add);
        deleteView = (ImageView) findViewById(R.id.iv_del);
        submitButton = (Button) findViewById(R.id.btn_submit);

    }


    /**
     * Builds the submit payload; the room supplies project and room ids, and without a room entity
     * only the cached project id is set and the room id is left unset.
     */
    private ManagerAccidentParamsBean createParams() {

        ManagerAccidentParamsBean param = new ManagerAccidentParamsBean();
        param.setAccountId(UserCache.getAccountId2());

        if (room.getRoom() != null) {
            param.setProjectId(room.getRoom().getProjectId());
            param.setRoomId(room.getRoom().getId());
        } else {
            param.setProjectId(UserCache.getProjectId2());
        }

        // Name and phone are filled only when a member is cached; otherwise the bean keeps
        // whatever defaults it has.
        if (UserCache.getMember2() != null) {
            param.setName(UserCache.getMember2().getMemberName());
            param.setPhone(UserCache.getMember2().getMemberMobile());
        }
        String supplement = supplementEdit.getText().toString();

        // The content always starts with a fixed sentence; e.g. a non-repair action with
        // supplement "漏水" gives "我要咨询沟通，请提供帮助。漏水".
        String actionLabel = "HOUSE_REPAIR".equals(actionName) ? "其它工程维修" : "咨询沟通";
        String content = "我要" + actionLabel + "，请提供帮助。" + supplement;
        param.setContent(content);
        // Only text and images are sent: voice paths are cleared, voice count is zero and speak
        // mode is off.
        param.setVoiceFilePaths(null);
        param.setVoiceNum(0);
        param.setImgFilePaths(imagePaths);
        param.setSpeakMode(false);

        return param;
    }


    /**
     * Refuses to open the picker once three photos are held; otherwise passes the current
     * selection so the dialog can show and replace it.
     */
    private void pickImages(final View v) {
        KeyboardUtil.hideKeyboard(mContext, v);

        if (imagePaths != null && imagePaths.size() >= 3) {
            Toast.makeText(ManagerHoursAndStewardActivity.this, "最多只能上传三张图片", Toast.LENGTH_SHORT).show();
        } else {

            PhotoManager.getInstance().openDialogWithSelection(this, 3, imagePaths, new PhotoManager.SelectCallback() {
                @Override
                public void onGalleryPhotos(List<String> result, boolean isFull) {
                    // The picker's result replaces the whole selection rather than appending to
                    // it.
                    imagePaths.clear();
                    imagePaths.addAll(result);

                    // Keeps only the first three if the picker returned more, e.g. five results
                    // leave items 0 to 2.
                    if (imagePaths.size() > 3) {
                        Toast.makeText(ManagerHoursAndStewardActivity.this, "最多上传三张", Toast.LENGTH_SHORT).show();
                        imagePaths = imagePaths.subList(0, 3);
                    }

                    refreshImages();
                }

                @Override
                public void onGalleryError(int code, String body) {

                    Toast.makeText(ManagerHoursAndStewardActivity.this.mContext, body, Toast.LENGTH_SHORT).show();

                }
            });


        }
    }

    @Override
    protected void setListener() {

        roomSelectView.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openAccidentHistory(mContext, permissions, actionName);
            }
        });

        supplementEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the remaining count from the full field text on every change, e.g. 30
                // characters shows 70.
                counterView.setText(Html.fromHtml(remainLabel + (100 - supplementEdit.getText().length()) + wordLabel));
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }



    /**
     * Description:初始化数据显示
     */
    @Override
    protected void updateView() {

        // Title text is derived from actionName, so one screen serves several request types.
        updateTitleTxt(PageNavigator.getRepairTypeName(actionName));

        setRightBtnTxt(getString(R.string.manager_hours_right_text));
        getRightBtn().setVisibility(View.VISIBLE);
        // Resets the counter to the full 100, matching an empty supplement field.
        counterView.setText(Html.fromHtml(remainLabel + "100" + wordLabel));

        showRoom(room);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the room picker's RESULT_SELECTED code is handled; the new room arrives as the
        // serializable extra "selectedRoom".
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {

            room = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");

            showRoom(room);

        }
    }

    private void showRoom(BrickBindingRoomBean room) {

        if (room != null) {
            // Builds "group - building - desc", dropping the group segment when it is empty.
            String roomStr = (TextUtils.isEmpty(room.getRoom().getGroupName()) ? "" : room.getRoom().getGroupName() + " - ")
                    + room.getRoom().getBuildingName() + " - " + room.getRoom().getDesc();
            roomSelectView.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>" + roomStr));
        } else {
            roomSelectView.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>"));
        }

    }

    /**
     * Rebuilds the thumbnail row from imagePaths: clearing all children also removes the add-photo
     * tile, so it is reinserted at index 0 before the images are appended.
     */
    private void refreshImages() {

        if (imagePaths == null) {
            return;
        }

        imageLayout.removeAllViews();

        if (imageLayout.findViewById(R.id.layout_add_photo) == null) {
            imageLayout.addView(addPhotoLayout, 0);
        }

        for (final String path : imagePaths) {

            final String imagePath = "file://" + path;

            final View itemView = View.inflate(ManagerHoursAndStewardActivity.this, R.layout.list_item_accident_add_phot, null);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<String> tmp = new ArrayList<String>();

                    for (String tmpImage : imagePaths) {
                        tmp.add("file://" + tmpImage);
                    }
                    // the add-photo layout sits at position 0, so image positions are shifted by one
                    int index = 0;
                    int count = imageLayout.getChildCount();
                    for (int i = 0; i < count; i++) {

                        if (imageLayout.getChildAt(i) == v.getParent()) {
                            // E.g. the third thumbnail sits at child 3 behind the add-photo tile,
                            // giving preview index 2.
                            index = i - 1;
                            break;
                        }
                    }

                    PageNavigator.previewImagesWithSave(ManagerHoursAndStewardActivity.this, (ArrayList<String>) tmp, index,-1);

                }
            });
            ImageLoader.loadDefaultImage(mContext, imagePath, imageView);


            ImageView deleteImageView = (ImageView) itemView.findViewById(R.id.iv_del);

            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion updates the row and the list in place without rebuilding; the
                    // add-photo tile comes back when fewer than three photos remain.
                    imageLayout.removeView(itemView);
                    imagePaths.remove(path);

                    if (imagePaths.size() < 3 && imageLayout.findViewById(R.id.layout_add_photo) == null) {
                        imageLayout.addView(addPhotoLayout, 0);
                    }
                }
            });

            imageLayout.addView(itemView);

        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_consult_talk;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selection_room:
                PageNavigator.selectHouse(this, permissions, room);
                break;
            case R.id.iv_image_add:
                pickImages(v);
                break;
            case R.id.btn_submit:


                // A room is mandatory; other checks are left to the presenter's validateAndSubmit.
                if (room == null) {
                    Toast.makeText(mContext, "请选择房屋", Toast.LENGTH_SHORT).show();
                    return;
                }

                presenter.validateAndSubmit(createParams());


                break;
            default:
                break;
        }
    }

    @Override
    public void showTost(String text) {

        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitAccidentFail(String text) {

        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitAccidentSuccess(String text) {
        // Broadcasts the "evaluateSucess" action so listeners can refresh, then opens the request
        // history and closes this screen.
        Intent intent = new Intent("evaluateSucess");
        mContext.sendBroadcast(intent);
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        PageNavigator.openAccidentHistoryDefault(mContext, permissions);
        finish();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter is created here and used only on submit, with this activity acting both as
        // context and as the result view.
        presenter = new AccidentReportPresenter(this, this);
    }

}
