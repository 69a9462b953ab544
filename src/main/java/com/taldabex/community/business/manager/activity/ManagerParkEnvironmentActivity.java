/*
 * Builds and submits a request form for park greening or park cleaning: a room, a type chosen from
 * a two-item grid, optional text with a remaining-character counter, and up to three images.
 * getData reads the permission list and action name from the intent and picks a default room
 * before updateView fills the form, and room picking returns through onActivityResult. On submit,
 * buildParams joins the selected type's preset sentence with the user's text and hands the bean to
 * AccidentReportPresenter, which reports back through showTost, submitAccidentFail or
 * submitAccidentSuccess. The type listener is created in setListener but given to the grid adapter
 * in updateView, so it must exist by then.
 */
package com.taldabex.community.business.manager.activity;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentParamsBean;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.manager.adapter.DayCountAdapter;
import com.taldabex.community.manager.adapter.FunctionGridAdapter;
import com.taldabex.community.manager.presenter.AccidentReportPresenter;
import com.taldabex.community.manager.presenter.AccidentReportView;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.util.KeyboardUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区维护
 */

public class ManagerParkEnvironmentActivity extends QDBaseTitleActivity implements View.OnClickListener, AccidentReportView {
    
    private ScrollView scrollView;
    private TextView roomText;
    private EditText contentEdit;
    private TextView counterText;
    private LinearLayout imageContainer;
    private FrameLayout addPhotoLayout;
    private ImageView addImageView;
    private ImageView delImageView;
    private Button submitButton;
    
    /**
     * Gray HTML fragments placed around the remaining-character number in the counter text.
     */
    private String remainingHtml = "<font color='#999999'>剩余</font>";
    private String charHtml = "<font color='#999999'>字</font>";
    
    /**
     * Null when no default room is available; submit refuses to proceed while it is null.
     */
    private BrickBindingRoomBean selectedRoom;
    /**
     * Local file paths of the chosen images, kept at three or fewer; the image item views built
     * from it must stay in step with it.
     */
    private List<String> imagePaths = new ArrayList<>();
    
    private MyGridView typeGrid;
    private DayCountAdapter typeAdapter;
    private FunctionGridAdapter.OnItemSelectListener typeListener;
    
    /**
     * Starts as greening, so the form has a description before any type is tapped.
     */
    private int parkType = 1;
    
    public static final int PARK_TYPE_GREENING = 1; // 园区绿化
    public static final int PARK_TYPE_CLEAR = 2; // 园区保洁
    
    private ArrayList<Integer> permissions;
    
    private String description = "";
    private String actionName;
    
    /**
     * Order matters: grid position 0 maps to greening and 1 to cleaning in typeListener.
     */
    private String[] typeNames = {
            "园区绿化",
            "园区保洁"};
    
    /**
     * Sets the preset sentence that buildParams puts in front of the user's text; any unknown type
     * falls back to the greening sentence.
     */
    private void updateDescription(int type) {
        
        switch (type) {
            case PARK_TYPE_GREENING:
                description = "我要园区绿化，请提供帮助。";
                break;
            case PARK_TYPE_CLEAR:
                description = "我要园区保洁，请提供帮助。";
                break;
            default:
                description = "我要园区绿化，请提供帮助。";
                break;
        }
        
    }
    
    private AccidentReportPresenter presenter;
    
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new AccidentReportPresenter(this, this);
    }
    
    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_park_environment;
    }
    
    @Override
    protected String getTitleText() {
        return "园区环境";
    }
    
    @Override
    protected void getData() {
        // The extra key is read exactly as spelled; the list is passed on to room selection, the
        // default-room lookup and the history page.
        permissions = getIntent().getIntegerArrayListExtra("permissons");
        selectedRoom = RoomBindingManager.getInstance().getDefaultRoom(permissions);
        actionName = getIntent().getStringExtra("actionName");
        
        updateView();
    }
    
    @Override
    protected void initView() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        roomText = (TextView) findViewById(R.id.tv_selection_room);
        contentEdit = (EditText) findViewById(R.id.et_supplement);
        counterText = (TextView) findViewById(R.id.tv_text_counter);
        imageContainer = (LinearLayout) findViewById(R.id.layout_image);
        addPhotoLayout = (FrameLayout) findViewById(R.id.layout_add_photo);
        addImageView = (ImageView) findViewById(R.id.iv_image_add);
        delImageView = (ImageView) findViewById(R.id.iv_del);
        submitButton = (Button) findViewById(R.id.btn_submit);
        typeGrid = (MyGridView) findViewById(R.id.gv_manager_type);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the chosen room comes from the "selectedRoom" extra and
        // replaces the current one.
        if (resultCode == MineHouseSelectedActivity.RESULT_SELECTED) {
            selectedRoom = (BrickBindingRoomBean) data.getSerializableExtra("selectedRoom");
            showRoom(selectedRoom);
        }
    }
    
    @Override
    protected void setListener() {
        roomText.setOnClickListener(this);
        imageContainer.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        delImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history button opens the report history with the same permissions.
                PageNavigator.openAccidentHistoryDefault(mContext, permissions);
                
            }
        });
        
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole text each change: 30 characters typed shows 70
                // remaining.
                counterText.setText(Html.fromHtml(remainingHtml + (100 - contentEdit.getText().length()) + charHtml));
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        
        typeListener = new FunctionGridAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                
                // Positions follow typeNames; anything other than 0 or 1 falls back to greening.
                switch (position) {
                    case 0:
                        parkType = PARK_TYPE_GREENING;
                        break;
                    case 1:
                        parkType = PARK_TYPE_CLEAR;
                        break;
                    default:
                        parkType = PARK_TYPE_GREENING;
                        break;
                }
                typeAdapter.setSelectedIndex(position);
                // The preset description follows the selection immediately, so what is submitted
                // always matches the highlighted type.
                updateDescription(parkType);
            }
            
            
        };
        
    }
    
    @Override
    protected void updateView() {
        
        setRightBtnTxt("历史记录");
        getRightBtn().setVisibility(View.VISIBLE);
        
        // Starts at 100, the same limit the text watcher subtracts from.
        counterText.setText(Html.fromHtml(remainingHtml + "100" + charHtml));
        showRoom(selectedRoom);
        
        // A new adapter is made on every updateView call, so the selection highlight starts over
        // each time.
        typeAdapter = new DayCountAdapter(mContext, typeNames, typeListener);
        typeGrid.setAdapter(typeAdapter);
        
        updateDescription(parkType);
    }
    
    @Override
    public void onClick(View v) {
        // Only room selection, image adding and submit are handled here; other registered views
        // fall through.
        switch (v.getId()) {
            case R.id.tv_selection_room:
                PageNavigator.selectHouse(this, permissions, selectedRoom);
                break;
            case R.id.iv_image_add:
                pickImages(v);
                break;
            case R.id.btn_submit:
                if (selectedRoom == null) {
                    Toast.makeText(mContext, "请选择房间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The presenter validates and submits; the outcome arrives through the view
                // callbacks below.
                presenter.validateAndSubmit(buildParams());
                break;
        }
    }
    
    private ManagerAccidentParamsBean buildParams() {
        ManagerAccidentParamsBean params = new ManagerAccidentParamsBean();
        
        params.setAccountId(UserCache.getAccountId2());
        // With a room, both project and room ids come from it; otherwise only the cached project
        // id is sent and the room id is left unset.
        if (selectedRoom.getRoom() != null) {
            params.setProjectId(selectedRoom.getRoom().getProjectId());
            params.setRoomId(selectedRoom.getRoom().getId());
        } else {
            params.setProjectId(UserCache.getProjectId2());
        }
        if (UserCache.getMember2() != null) {
            params.setName(UserCache.getMember2().getMemberName());
            params.setPhone(UserCache.getMember2().getMemberMobile());
        }
        
        // No separator is added: the preset sentence is followed directly by whatever was typed.
        params.setContent(description + contentEdit.getText().toString());
        params.setVoiceFilePaths(null);
        params.setVoiceNum(0);
        params.setImgFilePaths(imagePaths);
        params.setSpeakMode(false);
        
        return params;
    }
    
    private void pickImages(View v) {
        KeyboardUtil.hideSoftInput(mContext, v); // 关闭键盘
        // The dialog opens only while fewer than three images are held.
        if (imagePaths != null && imagePaths.size() >= 3) {
            Toast.makeText(this, "最多只能上传三张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        
        PhotoManager.getInstance().openDialogWithSelection(this, 3, imagePaths, new PhotoManager.SelectCallback() {
            @Override
            public void onGalleryPhotos(List<String> filePaths, boolean isOriginalPic) {
                // The callback's list replaces the held paths rather than adding to them.
                imagePaths.clear();
                imagePaths.addAll(filePaths);
                if (imagePaths.size() > 3) {
                    Toast.makeText(ManagerParkEnvironmentActivity.this, "最多上传三张", Toast.LENGTH_SHORT).show();
                    // subList keeps the first three and becomes the held list.
                    imagePaths = imagePaths.subList(0, 3);
                }
                refreshImages();
            }
            
            @Override
            public void onGalleryError(int code, String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    private void showRoom(BrickBindingRoomBean room) {
        if (room == null || room.getRoom() == null) {
            roomText.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>"));
        } else {
            // Gives "group - building - desc", or just "building - desc" when the group name is
            // empty.
            String desc = (TextUtils.isEmpty(room.getRoom().getGroupName()) ? "" : room.getRoom().getGroupName() + " - ") + room.getRoom().getBuildingName() + " - "
                    + room.getRoom().getDesc();
            roomText.setText(Html.fromHtml("<font color='#666666'>请选择房间: </font>" + desc));
        }
        
    }
    
    private void refreshImages() {
        if (imagePaths == null) {
            return;
        }
        
        imageContainer.removeAllViews();
        // removeAllViews also dropped the add tile, so it is put back at index 0; image items
        // therefore start at child 1.
        if (imageContainer.findViewById(R.id.layout_add_photo) == null) {
            imageContainer.addView(addPhotoLayout, 0);
        }
        
        for (String path : imagePaths) {
            // The loader is given file-URI strings built from the local paths.
            final String imgPath = "file://" + path;
            final View itemView = View.inflate(this, R.layout.list_item_accident_add_phot, null);
            
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    // Built at tap time, so images deleted since the item was created are not
                    // previewed.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (String path : imagePaths) {
                        imageUrls.add("file://" + path);
                    }
                    final int count = imageContainer.getChildCount();
                    int imageIndex = 0;
                    for (int i = 0; i < count; i++) {
                        if (imageContainer.getChildAt(i) == v.getParent()) {
                            // The add tile at index 0 shifts children by one: the second image is
                            // child 2, so preview index 1.
                            imageIndex = i - 1;
                            break;
                        }
                    }
                    PageNavigator.previewImagesWithSave(ManagerParkEnvironmentActivity.this, imageUrls, imageIndex, -1);
                    
                }
            });
            
            ImageLoader.loadDefaultImage(mContext, imgPath, imageView);
            
            ((ImageView) itemView.findViewById(R.id.iv_del)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageContainer.removeView(itemView);
                    // Removes the path this item was built from, keeping the list in step with the
                    // views; the add tile is restored if it is missing while fewer than three
                    // remain.
                    imagePaths.remove(path);
                    if (imagePaths.size() < 3 && imageContainer.findViewById(R.id.layout_add_photo) == null) {
                        imageContainer.addView(addPhotoLayout, 0);
                    }
                }
            });
            imageContainer.addView(itemView);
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
        // On success an "evaluateSucess" broadcast goes out, the history page opens with the same
        // permissions, and this screen closes.
        Intent lIntent = new Intent("evaluateSucess");
        mContext.sendBroadcast(lIntent);
        PageNavigator.openAccidentHistoryDefault(mContext, permissions);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}
