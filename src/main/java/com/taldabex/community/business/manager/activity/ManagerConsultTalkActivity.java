/*
 * Lets the user file a help request by choosing a room, typing up to 100 characters and attaching
 * up to three images, then hands it to AccidentReportPresenter. getData reads permission codes and
 * the action name from the launching intent, picks a default room and fills the title, counter and
 * room label through updateView. Room changes come back through onActivityResult. Picks from
 * PhotoManager replace selectedImagePaths and rebuild the thumbnail row. Submit turns roomBean,
 * the text and selectedImagePaths into a ManagerAccidentParamsBean. The presenter's callbacks show
 * toasts, and on success open the history page and close this screen.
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
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.presenter.AccidentReportPresenter;
import com.taldabex.community.manager.presenter.AccidentReportView;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;
import com.selvevio.sdk.util.KeyboardUtil;
import com.taldabex.qddialog.actionsheet.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public class ManagerConsultTalkActivity extends QDBaseTitleActivity implements View.OnClickListener, AccidentReportView {
    private TextView roomTextView;
    private EditText contentEditText;
    private TextView counterTextView;
    private LinearLayout imageLayout;
    private FrameLayout addPhotoLayout;
    private ImageView addImageView;
    private ImageView deleteImageView;
    private Button submitButton;
    private ActionSheet actionSheet;
    private Dialog dialog;
    private ArrayList<Integer> permissionCodes;
    /**
     * The HTML fragments wrap the counter number, so the grey label text surrounds the count.
     */
    private String remainLabelHtml = "<font color='#999999'>剩余</font>";
    private String charLabelHtml = "<font color='#999999'>字</font>";
    private List<String> selectedImagePaths = new ArrayList<>();
    private BrickBindingRoomBean roomBean;
    private AccidentReportPresenter presenter;
    private String actionName;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_consult_talk;
    }

    @Override
    protected void getData() {
        // The extra key is spelled "permissons" and must match what the caller puts in the intent;
        // these codes also decide which rooms count as default or selectable.
        permissionCodes = getIntent().getIntegerArrayListExtra("permissons");
        // May yield null, in which case the label shows only the prompt and submit is refused
        // until a room is picked.
        roomBean = RoomBindingManager.getInstance().getDefaultRoom(permissionCodes);
        actionName = getIntent().getStringExtra("actionName");
        // updateView writes to views found in initView, so it relies on initView having run before
        // getData.
        updateView();
    }

    @Override
    protected void initView() {
        roomTextView = (TextView) findViewById(R.id.tv_selection_room);
        contentEditText = (EditText) findViewById(R.id.et_supplement);
        counterTextView = (TextView) findViewById(R.id.tv_text_counter);
        imageLayout = (LinearLayout) findViewById(R.id.layout_image);
        addPhotoLayout = (FrameLayout) findViewById(R.id.layout_add_photo);
        addImageView = (ImageView) findViewById(R.id.iv_image_add);
        deleteImageView = (ImageView) findViewById(R.id.iv_del);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying RESULT_SELECTED is taken as a room choice whatever the request code,
        // and the room is read from the "selectedRoom" extra.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            roomBean = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            updateRoom(roomBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selection_room:
                PageNavigator.selectHouse(this, permissionCodes, roomBean);
                break;
            case R.id.iv_image_add:
                pickImages(v);
                break;
            case R.id.btn_submit:
                // buildAccidentParams dereferences roomBean, so a room must be chosen before the
                // presenter is called.
                if (roomBean != null) {
                    presenter.validateAndSubmit(buildAccidentParams());
                } else {
                    Toast.makeText(mContext, "请选择房屋", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter receives this activity as its view, so submit clicks and the result
        // callbacks below depend on this having run first.
        presenter = new AccidentReportPresenter(this, this);
    }

    @Override
    protected void setListener() {
        roomTextView.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openAccidentHistoryDefault(mContext, permissionCodes);
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the full text on every change: with 37 characters typed the
                // counter reads 剩余63字.
                counterTextView.setText(Html.fromHtml(remainLabelHtml +
                        (100 - contentEditText.getText().length()) + charLabelHtml));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 选择图片
     * @param view 触发选择的视图
     */
    private void pickImages(View view) {
        KeyboardUtil.hideKeyboard(mContext, view);
        //已经有三张图片了，就不让再选择添加了
        if(selectedImagePaths != null && selectedImagePaths.size() >= 3) {
            Toast.makeText(this, "最多只能上传三张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit of 3 and the current paths go to the picker so it can show what is already
        // selected.
        PhotoManager.getInstance().openDialogWithSelection(ManagerConsultTalkActivity.this, 3, selectedImagePaths, new PhotoManager.SelectCallback() {
            @Override
            public void onGalleryError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGalleryPhotos(List<String> list,boolean isCamera) {
                // The returned list replaces the old selection instead of being appended to it.
                selectedImagePaths.clear();
                selectedImagePaths.addAll(list);
                if(selectedImagePaths.size() > 3) {
                    Toast.makeText(ManagerConsultTalkActivity.this, "最多上传三张", Toast.LENGTH_SHORT).show();
                    // Keeps only the first three: five returned paths leave paths 0 to 2. subList
                    // gives a view backed by the old list, so later removals act through it.
                    selectedImagePaths = selectedImagePaths.subList(0, 3);
                }
                refreshImages();
            }
        });
    }

    @Override
    protected void updateView() {
        // The title comes from the action name passed in the intent, the same name used in the
        // submitted content.
        updateTitleTxt(PageNavigator.getRepairTypeName(actionName));
        setRightBtnTxt("历史记录");
        getRightBtn().setVisibility(View.VISIBLE);
        // Starts the counter at the full 100 before any text is typed.
        counterTextView.setText(Html.fromHtml(remainLabelHtml + "100" + charLabelHtml));
        updateRoom(roomBean);
    }
    /**
     * 更新选择的房屋
     * @param bean 选中的房屋
     */
    private void updateRoom(BrickBindingRoomBean bean) {
        if(bean != null) {
            // Builds "Group - Building - Desc", dropping the group part when its name is empty:
            // group A, building 3, desc 101 gives "A - 3 - 101".
            String roomText = (TextUtils.isEmpty(bean.getRoom().getGroupName()) ? "" : (bean.getRoom().getGroupName() + " - ")) + bean.getRoom().getBuildingName() + " - " + bean.getRoom().getDesc();
            roomTextView.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>" + roomText));
        } else {
            roomTextView.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>"));
        }
    }
    private ManagerAccidentParamsBean buildAccidentParams() {
        ManagerAccidentParamsBean bean = new ManagerAccidentParamsBean();
        bean.setAccountId(UserCache.getAccountId2());
        // Without a room object, the project id falls back to the cached one and no room id is
        // set.
        if (roomBean.getRoom() != null) {
            bean.setProjectId(roomBean.getRoom().getProjectId());
            bean.setRoomId(roomBean.getRoom().getId());
        } else {
            bean.setProjectId(UserCache.getProjectId2());
        }
        // Name and phone are filled only when a cached member exists; otherwise they stay unset.
        if (UserCache.getMember2() != null) {
            bean.setName(UserCache.getMember2().getMemberName());
            bean.setPhone(UserCache.getMember2().getMemberMobile());
        }
        String content = contentEditText.getText().toString();
        // The text is prefixed with a fixed request sentence naming the repair type, so an empty
        // input still sends that sentence.
        bean.setContent("我要"+PageNavigator.getRepairTypeName(actionName)+"，请提供帮助。"+ content);
        // Voice fields are cleared and speak mode set false, marking this as a text-and-image
        // request.
        bean.setVoiceFilePaths(null);
        bean.setVoiceNum(0);
        bean.setImgFilePaths(selectedImagePaths);
        bean.setSpeakMode(false);
        return bean;
    }

    /**
     * 更新选择的图片
     */
    private void refreshImages() {
        if(selectedImagePaths != null) {
            // Each refresh clears the row and rebuilds it, putting the add button at index 0 so
            // thumbnails follow it in selection order.
            imageLayout.removeAllViews();
            if(imageLayout.findViewById(R.id.layout_add_photo) == null) {
                imageLayout.addView(addPhotoLayout, 0);
            }
            for(final String path : selectedImagePaths) {
                final String picPath = "file://" + path;
                // Each row is inflated from its own layout, and the preview click below finds the
                // row through the image's parent.
                final View itemView = View.inflate(this, R.layout.list_item_accident_add_phot, null);
                final ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (String url : selectedImagePaths) {
                            urls.add("file://" + url);
                        }
                        // 第一个子视图是添加图片的按钮，所以下标减一
                        int index = 0;
                        int count = imageLayout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            // The clicked image's parent is its row; matching it against the
                            // children locates the row. Child 2 gives preview index 1, because
                            // child 0 is the add button.
                            if (imageLayout.getChildAt(i) == v.getParent()) {
                                index = i - 1;
                                break;
                            }
                        }
                        // The preview gets every selected path as a file URL, so it can swipe
                        // through all images from the tapped one.
                        PageNavigator.previewImagesWithSave(ManagerConsultTalkActivity.this, urls, index, -1);
                    }
                });
                ImageLoader.loadDefaultImage(mContext, picPath, imageView);
                ImageView deleteImage = (ImageView) itemView.findViewById(R.id.iv_del);
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row and then the path by value; if a path appears twice,
                        // only its first occurrence leaves the list.
                        imageLayout.removeView(itemView);
                        selectedImagePaths.remove(path);
                        // After a deletion drops the count below three, the add button is put back
                        // at the front if it is not already there.
                        if(selectedImagePaths.size() < 3 && imageLayout.findViewById(R.id.layout_add_photo) == null) {
                            imageLayout.addView(addPhotoLayout, 0);
                        }
                    }
                });
                imageLayout.addView(itemView);
            }
        }
    }

    @Override
    public void showTost(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitAccidentFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitAccidentSuccess(String msg) {
        // Sends a broadcast with the action "evaluateSucess" so other components listening for it
        // learn of the submission, before opening the history page and finishing.
        Intent intent = new Intent("evaluateSucess");
        mContext.sendBroadcast(intent);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        PageNavigator.openAccidentHistoryDefault(mContext, permissionCodes);
        finish();
    }
}
