/*
 * Lets the user name a captured face and register it with the server, or rename a face already
 * saved. A "name" extra switches to edit mode, where the face comes from FaceNameStore's cache and
 * upLoad sends only editFace. Otherwise the "face" byte extra is uploaded with UploadManager,
 * using the key and token from the picCloudConf reply. On success, addFace registers the resulting
 * URL. Every FaceApi reply arrives in onResponse, which routes by the reply's msg field. The
 * success paths store the bitmap under the entered name in FaceNameStore and close the screen.
 */
package com.taldabex.facedoor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taldabex.facedoor.FaceDoorManager;
import com.taldabex.facedoor.FaceNameStore;
import com.taldabex.facedoor.R;
import com.taldabex.facedoor.ResponseCallback;
import com.taldabex.facedoor.model.QiniuConfig;
import com.taldabex.facedoor.net.FaceApi;
import com.taldabex.facedoor.view.ImageViewEdit;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;


import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNameActivity extends Activity implements ResponseCallback {

    private Context appContext;

    private Context toastContext;

    private Handler handler;

    private Bitmap faceBitmap;

    private String name = null;

    /**
     * Name passed in by the caller; non-null means edit mode and names the cached file to load and
     * later delete.
     */
    private String originalName = null;

    private EditText nameEditText;

    private Button reTakeButton;

    private ImageViewEdit faceImageView;

    /**
     * Null until a successful picCloudConf reply arrives; uploadFace checks for this.
     */
    private QiniuConfig qiniuConfig;

    private UploadManager uploader;

    private boolean editMode = false;

    private LinearLayout notifyLayout;

    private String httpScheme = "http://";

    private String faceId = null;

    private void fetchUploadConfig() {
        // The URL is httpScheme + domain + "/" + key. It goes to addFace with the face id from
        // FaceDoorManager, the entered name and "0".
        String serverAddress = httpScheme + qiniuConfig.getDomain() + "/" + qiniuConfig.getKey();

        FaceApi.getInstance().addFace(serverAddress, FaceDoorManager.getInstance().getFaceId(), name, "0", this);

    }

    /**
     * Trims only images more than 1.2 times taller than wide, cutting them to exactly 1.2:1 with
     * equal bands removed from top and bottom. Example: 1000x1500 gives ratio 1.5, height 1200 and
     * startY 0.3*1000/2 = 150, so rows 150 to 1349 are kept. A 1000x1100 image comes back
     * unchanged.
     */
    private Bitmap cropFace(Bitmap bitmap) {
        Bitmap result = bitmap;
        double aspectRatio = (double)bitmap.getHeight()/bitmap.getWidth();

        if (aspectRatio > 1.2) {
            int width = bitmap.getWidth();
            int height = (int)(width * 1.2);
            int startY = (int)((aspectRatio - 1.2)*width/2);
            result = Bitmap.createBitmap(bitmap,0,startY,width,height);
        }
        return result;
    }

    private void deleteLocalCache() {
        FaceNameStore.delete(originalName);
    }

    private void onAddFaceSuccess(JSONObject jsonObject) {
        finishEdit();

    }


    private void onEditFaceSuccess(JSONObject jsonObject) {
            saveAndFinish();
    }

    /**
     * Needs all six fields: ak, domain, key, sk, space and token. If any is missing, the
     * JSONException is swallowed and qiniuConfig stays as it was.
     */
    private void parseCloudConfig(JSONObject jsonObject) {
        try {
            String message = "cloudconf: " + jsonObject;
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                JSONObject data = jsonObject.getJSONObject("data");
                String ak = data.getString("ak");
                String domain = data.getString("domain");
                String key = data.getString("key");
                String sk = data.getString("sk");
                String space = data.getString("space");
                String token = data.getString("token");
                qiniuConfig = new QiniuConfig(domain, space, ak, sk, token, key);
            } else {
                Toast.makeText(this, R.string.http_exception, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {

        }
    }


    /**
     * 调用之前需要更新姓名
     */
    private void editFace() {
        FaceApi.getInstance().editFace(faceId, name, "0", this);
    }

    /**
     * Deletes the old name and file before saving, so keeping the same name still leaves a fresh
     * file; with no bitmap, only the old entry is removed.
     */
    private void saveAndFinish() {
        FaceNameStore.delete(originalName);
        if (faceBitmap != null) {
            FaceNameStore.saveBitmap(faceBitmap, name);
        }
        finish();
    }


    /**
     * 加载上传配置
     */
    private void loadUploader() {
        uploader = new UploadManager(new Configuration.Builder().build());
        // The reply comes back through onResponse, which fills qiniuConfig.
        FaceApi.getInstance().getCloudConfig(FaceDoorManager.getInstance().getFaceId(), this);
    }
    // 判断是否包含不能输入的字符
    private boolean containsSpecialChar(String text) {
        // find() is true when the text holds any one character of this class, whether ASCII or
        // full-width punctuation.
        String specialCharPattern = "[`~!@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern compile = Pattern.compile(specialCharPattern);
        Matcher matcher = compile.matcher(text);
        return matcher.find();
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void readIntentName() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        originalName = name;
        if (name != null) {
            editMode = true;
            // Setting the text fires the watcher from bindNameInput, which copies it into name, so
            // bindNameInput must run first.
            nameEditText.setText(name);
            reTakeButton.setVisibility(View.GONE);

        }
    }

    private void bindNameInput() {
        nameEditText = (EditText) findViewById(R.id.edit_text_name);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast only warns; name is still updated with the text as typed.
                if (containsSpecialChar(s.toString())) {
                    Toast.makeText(toastContext, "请不要输入特殊字符", Toast.LENGTH_LONG).show();
                }
                name = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadFaceImage() {
        Intent intent = getIntent();
        if (editMode) {
            // This is the same path FaceNameStore.getFile builds for originalName. A missing or
            // unreadable file leaves faceBitmap null and the image view empty.
            faceBitmap = BitmapFactory.decodeFile(FaceNameStore.cacheDir + originalName + ".jpg");
        } else {
            // Outside edit mode a "face" extra is required; without it, face.length throws.
            byte[] face = intent.getByteArrayExtra("face");
             faceBitmap = BitmapFactory.decodeByteArray(face,0, face.length);
        }

         if (faceBitmap != null) {
             Bitmap bitmap = cropFace(faceBitmap);

             faceImageView.setImageBitmap(bitmap);
         }
    }

    private void hideNotifyDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyLayout.setVisibility(View.GONE);
            }
        }, 1500);
    }

    private void uploadFace() {
        Intent intent = getIntent();
        byte[] face = intent.getByteArrayExtra("face");
        // Without a config the upload is abandoned and a new config is requested, so the user must
        // tap upload again.
        if (qiniuConfig == null) {
            notifyLayout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.upload_fail, Toast.LENGTH_LONG).show();
            FaceApi.getInstance().getCloudConfig(FaceDoorManager.getInstance().getFaceId(), this);
            return;
        }
        String key = qiniuConfig.getKey();
        String token = qiniuConfig.getToken();
        uploader.put(face, key, token, new UpCompletionHandler() {
            /**
             * 上传结果的回调，可能在子线程中执行
             * @param key 上传的key
             * @param info 响应包含的内容
             * @param jsonObject 响应的内容转成JSON对象
             */
            @Override
            public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                // On success the toast is posted to the main thread, and fetchUploadConfig then
                // registers the uploaded face through addFace.
                if (info.isOK()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, R.string.upload_success, Toast.LENGTH_LONG).show();
                        }
                    });
                    fetchUploadConfig();
                } else {
                    // Views may only be touched on the main thread, so off it the same work is
                    // posted with zero delay.
                    if (isMainThread()) {
                        notifyLayout.setVisibility(View.GONE);
                        Toast.makeText(appContext, R.string.upload_fail, Toast.LENGTH_LONG).show();
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyLayout.setVisibility(View.GONE);
                                Toast.makeText(appContext, R.string.upload_fail, Toast.LENGTH_LONG).show();
                            }
                        },0);
                    }
                }
            }
        },null);
    }

    /**
     * 结束本次录入人脸
     */
    private void finishEdit() {
        // Saves under the entered name. In edit mode the original name's entry and file are then
        // deleted; otherwise the TakePhotoActivity held in its static instance field is also
        // finished.
        FaceNameStore.saveBitmap(faceBitmap, name);
        if (editMode) {
            deleteLocalCache();
        } else {
            TakePhotoActivity.instance.finish();
        }
        finish();
    }

    public void backUp(View view) {
        finish();
    }

    public void clear(View view) {
        nameEditText.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        appContext = getApplicationContext();
        toastContext = this;
        // Main-looper handler used to move upload results onto the UI thread.
        handler = new Handler(getMainLooper());
        faceImageView = (ImageViewEdit) findViewById(R.id.face_edit);
        reTakeButton = (Button) findViewById(R.id.reTake);
        notifyLayout = (LinearLayout) findViewById(R.id.notify);
        // The "id" extra is the face id that editFace sends.
        faceId = getIntent().getStringExtra("id");
        // Order matters: the watcher must exist before readIntentName fills the text, and
        // readIntentName sets the editMode and originalName that loadFaceImage uses.
        bindNameInput();
        readIntentName();
        loadFaceImage();
        loadUploader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editMode = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Non-200 codes show an error toast, and a 200 reply with any other msg is ignored. The notify
     * overlay is hidden only after add or edit succeeds.
     */
    @Override
    public void onResponse(Object response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {
                String msg = jsonObject.getString("msg");
                String message = "EditNameActivity msg: " + msg;

                if ("picCloudConf".equals(msg)) {
                    parseCloudConfig(jsonObject);
                } else if ("addFace".equals(msg)) {
                    onAddFaceSuccess(jsonObject);
                    notifyLayout.setVisibility(View.GONE);
                } else if ("editFace".equals(msg)) {
                    onEditFaceSuccess(jsonObject);
                    notifyLayout.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(this, R.string.http_exception, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void reTake(View view) {
        finish();
    }

    public void upLoad(View view) {
        // Null covers a user who never typed; the empty string covers one who cleared the field.
        if (name == null || "".equals(name)) {
            Toast.makeText(this, R.string.no_name, Toast.LENGTH_LONG).show();
        } else {
            // 开始上传
            notifyLayout.setVisibility(View.VISIBLE);
            // Edit mode only renames on the server; no image is uploaded.
            if (editMode) {
                editFace();
            } else {
                uploadFace();
            }
        }
    }
}
