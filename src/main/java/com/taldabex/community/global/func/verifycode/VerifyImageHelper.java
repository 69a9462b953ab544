/*
 * Shows a dialog with an image code. A VerifyKeyRequest fetches a key, the key is packed into a
 * query URL for the image, and the image is drawn into the dialog's view. The singleton keeps the
 * latest key, URL and target view, shared by every dialog it shows, so a reload from the image or
 * the refresh icon replaces the key that confirm will report. On confirm, a non-blank entry is
 * passed with the current key to the caller's callback.
 */
package com.taldabex.community.global.func.verifycode;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.login.request.VerifyKeyRequest;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证图片helper
 */

public class VerifyImageHelper {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VerifyImageHelper instance;
    private String verifyImageUrl;
    /**
     * Set only by a successful load; confirm reports whatever value it holds at that moment, which
     * may come from an earlier load or be null if no load has succeeded.
     */
    private String verifyKey;
    /**
     * Holds the image view of the most recently shown dialog while it is attached to a window.
     * Later loads draw into this view.
     */
    private ImageView verifyImageView;

    private VerifyImageHelper() {

    }

    private String appendQueryParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Builds url?k1=v1&k2=v2 with values appended as given, for example "u" with {body=x}
        // becomes "u?body=x&" and then "u?body=x"; with a null or empty map, the final delete
        // removes the '?', returning the bare url.
        builder.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(params.get(key));
                builder.append("&");
            }
        }
        // 将最后一个&去掉
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private void loadVerifyImage(final Context context) {
        new VerifyKeyRequest().request(new QDHttpParserCallback<VerifyKeyBean>() {

            @Override
            public void onSuccess(QDResponse<VerifyKeyBean> responseObj) {
                // Only a successful response updates the key; otherwise the old key and image
                // stay.
                if (responseObj.isSuccess()) {
                    VerifyKeyBean bean = responseObj.getData();
                    verifyKey = bean.getVerifyKey();
                    verifyImageUrl = buildVerifyImageUrl(verifyKey);
                    // The view is null if the dialog's image was detached before the reply
                    // arrived; then only the key and URL are stored.
                    if (verifyImageView != null) {
                        ImageLoader.loadDefaultImage(context, verifyImageUrl, verifyImageView);
                    }
                }
            }
        });
    }

    public static VerifyImageHelper getInstance() {
        if (instance == null) {
            synchronized (VerifyImageHelper.class) {
                if (instance == null) {
                    instance = new VerifyImageHelper();
                }
            }
        }
        return instance;
    }

    private String buildVerifyImageUrl(String verifyKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("verifyKey", verifyKey);
        Map<String, String> map = new HashMap<>();
        // The key is wrapped by QDBaseWebRequest.assemblyBodyParam and sent as the single body
        // query parameter.
        map.put("body", QDBaseWebRequest.assemblyBodyParam(params));
        return appendQueryParams(ApiUrls.UserApi.BrickApi.imgVerifyCode, map);
    }

    /**
     * 展示图形验证码校验对话框
     */
    public void showVerifyDialog(final Context context, final VerifyResultCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_settings_password_dialog_v201, null);
        final EditText codeEdit = view.findViewById(R.id.login_settings_verifycode);
        final ImageView imageView = view.findViewById(R.id.login_settings_verifyImage);
        // Assigned before loadVerifyImage so that the reply can find this view even before it is
        // attached.
        verifyImageView = imageView;
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                verifyImageView = imageView;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the field only if no later dialog has taken it over, so closing an old
                // dialog does not blank a newer one.
                if (verifyImageView == imageView) {
                    verifyImageView = null;
                }
            }
        });
        ImageView refreshView = view.findViewById(R.id.login_settings_refresh);

        loadVerifyImage(context);

        verifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVerifyImage(context);
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVerifyImage(context);
            }
        });

        DialogUtils.showDialogView(context, view, new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog qdDialog) {
                // 校验图形验证码不能为空
                if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG).show();
                    return;
                }
                if (callback != null) {
                    // Passes the untrimmed text, although the blank check used the trimmed text.
                    callback.onSuccess(verifyKey, codeEdit.getText().toString());
                }
            }
        });
    }

    public interface VerifyResultCallback {

        void onSuccess(String verifyKey, String verifyCode);
    }
}
