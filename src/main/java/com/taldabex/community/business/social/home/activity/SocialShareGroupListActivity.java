/*
 * Lists the share-target chat groups returned by the social service as project rows, each holding
 * its own groups, and sends the content from the intent extras to the group the user picks.
 * Pull-down and pull-up both go through getDataByPage, which fills the adapter and keeps
 * tempAllDataList in the same order so a click's positions can be resolved. A click stores the
 * group's room id and name and opens a confirmation dialog that previews the content. On confirm,
 * the content is sent with the given image URL, or a base64 image is first saved to a file and
 * uploaded to get a URL. A successful send closes this page and opens the group's share-success
 * screen.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialShareGroupListAdapter;
import com.taldabex.community.business.social.home.bean.SocialGroupInfoBean;
import com.taldabex.community.business.social.home.bean.SocialShareGroupBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.task.UploadImgTask;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 发送给-邻聚群列表页面
 *
 */
public class SocialShareGroupListActivity extends TitleAbsBaseActivity {

    private Context mContext;
    private RefreshableListView groupsListView;
    private SocialShareGroupListAdapter socialShareGroupListAdapter;
    /**
     * pageNo is the next page to request. It resets to 1 on a full refresh and advances only after
     * a successful page when more data remains. totalCount is the server's total, used for that
     * check.
     */
    private Integer pageNo = 1, pageSize = 10, totalCount = 0;
    /**
     * Mirrors the adapter's parent rows in order, because item clicks are resolved by index
     * against this list rather than against the adapter.
     */
    private List<SocialShareGroupBean> tempAllDataList = new ArrayList<>();
    private Dialog dialog;
    private SocialShareGroupListAdapter.MyItemClickListener myItemClickListener;
    /**
     * roomId and groupName hold the last clicked group and are read from these fields when the
     * send or upload completes. title, content, imageUrl, skipModle and imgType come from the
     * intent extras in getData.
     */
    private String roomId, title, content, imageUrl, skipModle,groupName,imgType;
    public static final String SHARE_TITLE = "share_title"; // 分享标题
    public static final String SHARE_CONTENT = "share_content"; // 分享内容
    public static final String SHARE_IMG_URL = "share_img_url";//分享图片icon
    public static final String SHARE_SKIP_MODLE = "share_skip_modle";//分享打开跳转模块（详情页，活动页，home，）
    /**
     * This value decides both the preview image and the send path. Only "image_url" means imageUrl
     * is a link; any other value is treated as base64 data.
     */
    public static final String IMAGE_TYPE = "imgType";//贴吧分享的图片类型是图片url或者是Base64
    private SocialService socialService;
    private UmengShare umengShare;
    /**
     * Used only as a drawing surface, so that a decoded base64 bitmap can be written to a file
     * through ImageUtils.SavaViewToSD.
     */
    private ImageView invisibleImg;

    @Override
    protected String getTitleText() {
        return getString(R.string.social_share_group_list);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_share_group_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        socialService = new SocialService(mContext);
        mInflater = LayoutInflater.from(mContext);
        umengShare = new UmengShare(mContext,this);
    }

    @Override
    protected void initView() {
        groupsListView = (RefreshableListView) findViewById(R.id.groups_list_view);
        // BOTH enables the pull-down gesture (first page) and the pull-up gesture (next page).
        groupsListView.setMode(PullToRefreshBase.Mode.BOTH);
        invisibleImg = (ImageView)findViewById(R.id.invisible_img);
    }

    @Override
    protected void setListener() {
        groupsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });

        myItemClickListener = new SocialShareGroupListAdapter.MyItemClickListener() {
            @Override
            public void ItemClick(int parentPosition, int childPosition) {
                // parentPosition indexes a project row and childPosition a group inside it. Both
                // depend on tempAllDataList matching what the adapter shows.
                SocialShareGroupBean socialShareGroupBean = tempAllDataList.get(parentPosition);
                SocialGroupInfoBean socialGroupInfoBean = socialShareGroupBean.getGroupList().get(childPosition);
                groupName = socialGroupInfoBean.getName();
                roomId = socialGroupInfoBean.getGcRoomId();
                // Example: project "A" and group "B" give "A  B", which the dialog title shows
                // after "发送到  ".
                String dialogTopText = socialShareGroupBean.getProjectName() + "  " + groupName;
                sendSocialGroup(dialogTopText);
            }

        };
    }

    @Override
    protected void getData() {
        title = getIntent().getStringExtra(SHARE_TITLE);
        content = getIntent().getStringExtra(SHARE_CONTENT);
        imageUrl = getIntent().getStringExtra(SHARE_IMG_URL);
        skipModle = getIntent().getStringExtra(SHARE_SKIP_MODLE);
        imgType = getIntent().getStringExtra(IMAGE_TYPE);
        // The adapter is built before the first request so that the success callback can call
        // setList on it. It captures myItemClickListener as it is at this moment.
        updateView();
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        // Both the page counter and the click-lookup list are reset, so the reply to page 1
        // replaces rows instead of appending them.
        pageNo = 1;
        tempAllDataList.clear();
        getDataByPage();
    }

    @Override
    protected void getMorePageData() {
        // Requests pageNo as the last successful page left it. After a failure, or once the last
        // page is reached, pageNo is unchanged, so the same page is asked for again.
        getDataByPage();
    }

    private void getDataByPage() {
        // A loading dialog is shown when the request starts, and the callbacks below dismiss it
        // once a reply or a failure arrives.
        socialService.getShareGrouplist(pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                //开始请求
                dialog = AlertUtil.showLoadingDialog(mContext, dialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<SocialShareGroupBean> baseParser = new QDBaseParser<SocialShareGroupBean>(SocialShareGroupBean.class) {
                };
                try {
                    List<SocialShareGroupBean> accList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        totalCount = baseParser.getTotal();
                        groupsListView.onRefreshComplete();
                        // Page 1 replaces the adapter contents and later pages append to them.
                        // accList goes to the adapter even when null, while the copy into
                        // tempAllDataList skips null.
                        if (pageNo == 1) {
                            socialShareGroupListAdapter.setList(accList);
                        } else {
                            socialShareGroupListAdapter.addMoreData(accList);
                        }
                        if(accList != null ){
                            tempAllDataList.addAll(accList);
                        }
                        // If IntegerUtil.hasMoreData reports more rows, pageNo moves on for the
                        // next pull-up. Otherwise the list is marked as having no more data and
                        // pageNo stays.
                        if (IntegerUtil.hasMoreData(pageNo, pageSize, totalCount)) {
                            pageNo++;
                        } else {
                            groupsListView.setNoMore();
                        }

                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            groupsListView.onRefreshComplete();
                        }
                    }

                } catch (JSONException e) {
                    // Parse errors and any other exception end the same way: the indicator stops,
                    // the dialog closes and a load-failure toast is shown.
                    groupsListView.onRefreshComplete();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    groupsListView.onRefreshComplete();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // No toast is shown here. Only the indicator and the dialog are cleared, and
                // pageNo is unchanged, so a retry asks for the same page.
                super.onFailureCallBack(error, msg);
                groupsListView.onRefreshComplete();
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            }
        });
    }

    @Override
    protected void updateView() {
        // Creating a new adapter drops any rows already shown. getData calls this before the first
        // page loads.
        socialShareGroupListAdapter = new SocialShareGroupListAdapter(this, myItemClickListener);
        groupsListView.setAdapter(socialShareGroupListAdapter);
        // The list shows this view while the adapter has no rows.
        groupsListView.setEmptyView(CommonViewUtils.createSingleEmptyView(mInflater, "还没有加入过邻聚群组哦"));
    }

    /**
     * 确定发送邻聚群组
     */
    private void sendSocialGroup(String dialogTopText) {
        // The dialog body is a preview of the shared title, image and content, built by
        // ceratShareView.
        DialogUtil.showConfirmWithView(mContext, ceratShareView(),"#FFFFFF","发送到  " + dialogTopText, "发送", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // A URL image is sent as it is. Otherwise imageUrl holds base64 data that must be
                // uploaded first to obtain a URL.
                if(imgType.equals("image_url")){
                    shareContentToSocialGroup(roomId,title,content,imageUrl,skipModle);
                }else {
                    upLoadBase64(imageUrl);
                }
            }
        }, "取消", new ColorDialog.OnNegativeListener() {
            // Cancelling sends nothing.
            @Override
            public void onClick(ColorDialog dialog) {

            }
        });
    }

    private void upLoadBase64(String bsae64) {
        // The string is decoded, placed into the hidden ImageView and saved from that view to a
        // file. The file's path is then passed to the upload.
        Bitmap bitmap = ImageUtils.base64ToBitmap(mContext, bsae64);

        invisibleImg.setImageBitmap(bitmap);
        String imagePath = ImageUtils.SavaViewToSD(mContext,invisibleImg);
        upLoadImage(imagePath);
    }

    private void shareContentToSocialGroup(final String roomId, String title,String content,String imageUrl ,String skipModle) {
        // The parameters shadow the fields of the same names, so the caller decides which image
        // URL is sent.
        umengShare.sendShareToSocialGroup(roomId, title, content, imageUrl, skipModle, new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                // On error the page stays open, so another group can be tried.
                Toast.makeText(mContext,"分享失败!",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Integer integer) {
                // On success this page is finished and the share-success conversation opens for
                // the chosen group. "0" and COME_FRME_SHARE are passed through unchanged.
                SocialShareGroupListActivity.this.finish();
                PageCtrl.start2ShareSucIMGroupActivity(SocialShareGroupListActivity.this,
                        groupName, roomId, "0",ConversationGroupActivity.COME_FRME_SHARE);
            }
        });
    }

    /**
     * Builds the preview for the confirmation dialog. It decodes the base64 image separately from
     * the copy that is later uploaded.
     */
    private View ceratShareView() {
        View shareView = mInflater.inflate(R.layout.social_share_group_dialog_view,null);
        TextView titleTv = (TextView)shareView.findViewById(R.id.title_tv);
        ImageView imageIv = (ImageView)shareView.findViewById(R.id.image_iv);
        TextView contentTv = (TextView)shareView.findViewById(R.id.content_tv);
        titleTv.setText(title);
        if(imgType.equals("image_url")){
            ImageLoaderUtils.displayImage(imageUrl,imageIv,ImageLoaderUtils.getElephantImageOptions());
        }else{
            imageIv.setImageBitmap(ImageUtils.base64ToBitmap(mContext,imageUrl));
        }
        contentTv.setText(content);
        return shareView;
    }

    @Override
    public void onResume() {
        // onResume and onPause only delegate to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }




    /**
     * Uploads one saved image file and, if the upload succeeds, sends the share with the first URL
     * in the server's reply.
     */
    private void upLoadImage(final String path) {
            //上传分享图片
            dialog = AlertUtil.showLoadingDialog(mContext, dialog);
            // The file is wrapped in a one-element list because UploadImgTask takes a list of
            // files.
            final File file = new File(path);
            List<File> files = new ArrayList<File>();
            files.add(file);
            UploadImgTask uploadPicTask = new UploadImgTask(files, new HttpRequestAbstractCallBack() {
                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
                    };

                    try {
                        List<String> serverUrls = baseParser.parseJsonArray(result);
                        if (baseParser.isSuccess()) {
                            // Only the first returned URL is used, matching the single file that
                            // was uploaded.
                            String string = serverUrls.get(0);
                            // The local copy is deleted once the upload succeeds. On the error
                            // branches it is left in place.
                            if (file.exists()) {
                                file.delete();
                            }

                            // roomId and the content fields are read at this point, so they
                            // reflect the most recently selected group.
                            shareContentToSocialGroup(roomId,title,content,string,skipModle);
                        } else {
                            Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error shows a share-failure toast, while a rejected upload shows
                        // the server's error message instead.
                        e.printStackTrace();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(mContext,"分享失败!",Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    // A network failure only closes the dialog. No message is shown here and
                    // nothing is sent.
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
            // Starts the upload. The share itself is sent from the success callback above.
            uploadPicTask.execute();
    }
}
