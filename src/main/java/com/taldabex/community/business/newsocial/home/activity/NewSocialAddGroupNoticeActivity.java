/*
 * A form for posting a notice to the group room named by the "gcRoomId" extra, made of a title, a
 * content field with a remaining-character counter, and optional gallery images. submit checks the
 * fields. With images selected, it uploads them through QDUploadManager and sends the returned
 * URLs; without images, it sends directly with the empty list. sendNotice reuses the one
 * NewSocialNoticeRequest and closes the screen once the server reports success. The loading dialog
 * is shown only on the upload path, but hideLoading is called whenever any request ends.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.data.request.NewSocialNoticeRequest;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.image.loader.GalleryPicker;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSocialAddGroupNoticeActivity extends QDBaseTitleActivity implements View.OnClickListener {
    /**
     * Created once and refilled by resetNewGroupNotice before each send.
     */
    private NewSocialNoticeRequest noticeRequest;

    private String gcRoomId;

    private EditText titleEt, contentEt;
    private TextView countTv;
    private FrameLayout addPhotoLayout;
    private ImageView addImageView, delImageView;
    private Button submitBtn;

    //上传图片
    private List<String> selectedImages = new ArrayList<String>();
    private List<String> imageList = new ArrayList<String>();

    /**
     * Saved by submit so the upload callback sends the values from the moment of submitting.
     */
    private String title,content;

    /**
     * Greyed text placed before and after the remaining count.
     */
    String prefixHtml = "<font color='#999999'>剩余</font>";
    String suffixHtml = "<font color='#999999'>字</font>";



    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_add_group_notice;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        noticeRequest = new NewSocialNoticeRequest();
        // Reads the room id straight away, before any send can use it.
        getData();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_add_group_notice_title);
    }


    @Override
    protected void getData() {
        gcRoomId = getIntent().getStringExtra("gcRoomId");
    }

    @Override
    protected void initView() {
        titleEt = (EditText) findViewById(R.id.group_notice_tit_et);
        contentEt = (EditText) findViewById(R.id.group_notice_content_et);
        countTv = (TextView) findViewById(R.id.count_tv);

        addPhotoLayout = (FrameLayout) findViewById(R.id.layout_add_photo);
        addImageView = (ImageView) findViewById(R.id.iv_image_add);
        delImageView = (ImageView) findViewById(R.id.iv_del);
        submitBtn = (Button) findViewById(R.id.submit_btn);

        // Starts the counter at the full 500.
        countTv.setText(Html.fromHtml(prefixHtml+"500"+suffixHtml));
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Counts the untrimmed content length. With 12 characters typed, it shows 500 - 12
                // = 488 remaining.
                countTv.setText(Html.fromHtml(prefixHtml+(500-contentEt.getText().length())+suffixHtml));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void setListener() {
        addPhotoLayout.setOnClickListener(this);
        delImageView.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, which also guards against double submits.
        if (!AppUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.submit_btn:
                    //发布
                    submit();
                    break;
                case R.id.iv_del:
                    // Restores the add-picture placeholder and drops the selection.
                    addImageView.setImageResource(R.drawable.common_icon_addpicture);
                    selectedImages.clear();
                    delImageView.setVisibility(View.GONE);
                    break;
                case R.id.layout_add_photo:
                    //添加图片
                    KeyboardUtils.hideSoftInput(mContext, v);
                    GalleryPicker.getInstance().openGallery(this, new GalleryPicker.OnGalleryListener() {
                        @Override
                        public void onGalleryPhotos(List<String> photos, boolean isCanceled) {
                            // A cancelled or empty pick keeps the previous selection.
                            if (photos != null && photos.size() > 0) {
                                selectedImages.clear();
                                selectedImages.addAll(photos);
                            }
                            // Previews the first image and shows the delete button.
                            if (selectedImages.size() > 0) {
                                ImageLoader.displayImage(mContext, selectedImages.get(0), addImageView);
                                delImageView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onGalleryError(int errorCode, String errorMessage) {
                            Toast.makeText(NewSocialAddGroupNoticeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
    }

    private void submit() {
        //提交
        title = titleEt.getText().toString().trim();
        content = contentEt.getText().toString().trim();

        // The empty checks run before the length check, so a blank title gets the empty-title
        // message.
        if (null == title || title.length() <= 0) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null == content || content.length() <= 0) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks the trimmed title length, which must be from 5 to 20 characters. A 4-character
        // title is rejected here.
        if(title.length()<5||title.length()>20){
            Toast.makeText(this, "标题字数应在5-20个字之间!", Toast.LENGTH_SHORT).show();
            return;
        }
        // When no images are selected, the notice is sent at once with the empty list as its
        // images.
        if (null != selectedImages && selectedImages.size() > 0) {
            //先上传照片
            uploadImagesAndSubmit();
        } else {
            //直接提交
            sendNotice(gcRoomId, UserInfoUtil.getAccountID(), content, title, selectedImages);
        }
    }

    //提交图片后获取URL
    private void uploadImagesAndSubmit() {
        // Stays up until the upload or the following send reports back.
        showLoading();

        new QDBaseWebRequest();
        //上传图片
        QDUploadManager.getInstance().UploadImagesFileTask(selectedImages, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                try {
                    if (response.isSuccess()) {
                        // The URLs returned by the server replace the local paths in the request.
                        List<String> data = response.getData();
                        //发起请求
                        sendNotice(gcRoomId, UserInfoUtil.getAccountID(), content, title, data);
                    } else {
                        // Upload answered but not successful: the dialog is closed and the server
                        // message is shown.
                        hideLoading();
                        Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void onError(QDResponseError error, String strMessage) {
                // On an upload error nothing is sent, and the form stays filled so the user can
                // try again.
                hideLoading();
                Toast.makeText(NewSocialAddGroupNoticeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void sendNotice(String gcRoomId, String userId, String contentStr, String title, List<String> imgList) {
        // Overwrites the previous parameters, so a retry reuses the same request object.
        noticeRequest.resetNewGroupNotice(gcRoomId, userId, contentStr, title, imgList);
        noticeRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // Runs for any server answer, including on the direct path where no dialog was
                // shown.
                hideLoading();
                if (response.isSuccess()) {
                    Toast.makeText(NewSocialAddGroupNoticeActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    // Closes the form only after the server confirms the post.
                    finish();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(QDResponseError error, String strMessage) {
                hideLoading();
                Toast.makeText(NewSocialAddGroupNoticeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
