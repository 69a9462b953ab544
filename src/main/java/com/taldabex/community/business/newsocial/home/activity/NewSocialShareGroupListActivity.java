/*
 * Lets the user pick one of their groups and share content into it as a rich chat message. getData
 * builds the share from Intent extras, then updateView installs the adapter and the first page of
 * groups loads; each item is a project holding a list of groups. Tapping a group stores its name
 * and room id and opens a confirmation dialog. On confirm, shareWithImage makes sure the share has
 * an image URL, if needed by uploading a local image or a snapshot of the logo view, and then
 * sendRichMessage sends it to the group through RongIMClient. The static shareCallbacks list is
 * shared by every instance and reports the outcome to whoever started the share; a successful send
 * clears it, finishes this screen and opens the share-success page.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.newsocial.home.adapter.GroupShareAdapter;
import com.taldabex.community.business.newsocial.home.data.request.ShareGroupRequest;
import com.taldabex.community.business.newsocial.home.bean.NewSocialShareGroupBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialShareGroupItemBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.util.ImageFileUtils;
import com.taldabex.qddialog.dialog.DialogContent;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.util.PageUtils;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewSocialShareGroupListActivity extends QDBaseTitleActivity{
    private Context context;
    private RefreshableListView groupListView;
    private ShareGroupRequest shareRequest;
    /**
     * pageIndex is the next page to request, and totalCount is the server's total from the latest
     * successful page, used to decide whether more pages exist.
     */
    private Integer pageIndex = 1, pageSize = 10, totalCount = 0;
    /**
     * Holds every loaded project item in adapter order, so the group and child indexes from a
     * click resolve against it. It is cleared when the first page is reloaded.
     */
    private List<NewSocialShareGroupItemBean> groupItems = new ArrayList<>();
    private GroupShareAdapter groupAdapter;
    private GroupShareAdapter.GroupShareListener groupAdapterListener;
    private QDAppShareBean shareBean;
    /**
     * Set by a group click and read later by the dialog's confirm action and by the send-success
     * handler, which passes it to the success page.
     */
    private String selectedGroupName;
    private String selectedGcRoomId;
    private ImageView logoIv;
    public static final String EMPTY_TEXT = "";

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
        context = this;
        // Fills the inherited inflater that buildShareDialogView uses.
        mInflater = LayoutInflater.from(context);
        shareRequest = new ShareGroupRequest();

    }

    // 外部调用分享的时候设置进来
    public static List<ShareCallback> shareCallbacks = new ArrayList<ShareCallback>();
    /**
     * A null callback is ignored. The same callback added twice is notified twice.
     */
    public static void addShareCallback(ShareCallback shareCallback){
        if(shareCallback != null) shareCallbacks.add(shareCallback);
    }
    public interface ShareCallback{
        void onSuccess2();
        void onFailure();
    }
    /**
     * Every registered callback gets onSuccess2, and then the list is emptied, so a callback hears
     * about at most one success.
     */
    private static void notifyShareSuccess(){
        for(ShareCallback shareCallback:shareCallbacks){
            shareCallback.onSuccess2();
        }
        shareCallbacks.clear();
    }
    /**
     * Every registered callback gets onFailure; this method does not empty the list.
     */
    private static void notifyShareError(){
        for(ShareCallback shareCallback:shareCallbacks){
            shareCallback.onFailure();
        }
    }

    @Override
    protected void initView() {
        groupListView = (RefreshableListView) findViewById(R.id.groups_list_view);
        groupListView.setMode(PullToRefreshBase.Mode.BOTH);
        logoIv = (ImageView) findViewById(R.id.logo_image);
    }

    @Override
    protected void setListener() {
        groupListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });

        // Only created here; updateView passes it into the adapter, so setListener has to run
        // before getData calls updateView.
        groupAdapterListener = new GroupShareAdapter.GroupShareListener() {
            @Override
            public void onGroupClick(int groupIndex, int childIndex) {
                // groupIndex picks the project item in groupItems and childIndex picks the group
                // inside it. For project "A" and group "B" the dialog title becomes "A  B", with
                // two spaces between.
                NewSocialShareGroupItemBean item = groupItems.get(groupIndex);
                NewSocialShareGroupBean groupBean = item.getGroupList().get(childIndex);
                selectedGroupName = groupBean.getName();
                selectedGcRoomId = groupBean.getGcRoomId();
                String projectName = item.getProjectName();
                String title = projectName+"  "+selectedGroupName;
                showShareConfirmDialog(title);
            }
        };
    }

    @Override
    protected void getData() {
        // A complete QDAppShareBean passed as the "shareBean" Parcelable takes priority over the
        // separate extras.
        shareBean = getIntent().getParcelableExtra("shareBean");
        if (shareBean == null) {
            // PageHelper.start2SocialShareGroupListActivity hands the share over as separate extras.
            shareBean = new QDAppShareBean();
            shareBean.setTitle(getIntent().getStringExtra("share_title"));
            shareBean.setText(getIntent().getStringExtra("share_content"));
            // The image URL is copied only when imgType is exactly "image_url". Any other type
            // leaves it unset, and shareWithImage may then upload the logo snapshot instead.
            if ("image_url".equals(getIntent().getStringExtra("imgType"))) {
                shareBean.setImageUrl(getIntent().getStringExtra("share_img_url"));
            }
            shareBean.setSkipModel(getIntent().getStringExtra("share_skip_modle"));
        }
        // The adapter must exist before the first page arrives, because onSuccess calls
        // groupAdapter directly.
        updateView();
        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        pageIndex = 1;
        // Clearing here keeps groupItems in step with the adapter, whose list setList replaces
        // when page 1 comes back.
        groupItems.clear();
        loadGroupList();
    }

    @Override
    protected void getMorePageData() {
        loadGroupList();
    }

    private void loadGroupList(){
        // The shared request is reconfigured with the current page on every call, so a pull-up
        // asks for whatever pageIndex the last success left.
        shareRequest.resetShareHotcycleHomePage(pageIndex, pageSize);
        shareRequest.request(new QDHttpParserCallback<List<NewSocialShareGroupItemBean>>() {
            @Override
            public void onBefore(BaseRequest baseRequest) {
                super.onBefore(baseRequest);
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<NewSocialShareGroupItemBean>> response) {
                if(response.isSuccess()){
                    List<NewSocialShareGroupItemBean> itemData = response.getData();
                    totalCount = response.getTotal();
                    groupListView.onRefreshComplete();
                    // Page 1 replaces the adapter's data; later pages are appended.
                    if(pageIndex.intValue() == 1)
                        groupAdapter.setList(itemData);
                    else
                        groupAdapter.addMoreData(itemData);
                    if(itemData!=null)
                        groupItems.addAll(itemData);
                    // When another page remains, pageIndex moves forward, so after page 1 the next
                    // pull-up asks for page 2. Otherwise the list is marked as having no more.
                    if(PageUtils.hasMorePage(pageIndex,pageSize,totalCount)){
                        pageIndex++;
                    }else {
                        groupListView.setNoMore();
                    }
                }else{
                    // On a failed response pageIndex is left as it is, so the next pull asks for
                    // the same page again.
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Ends the pull indicator and the loading view after the request, whatever the
                // response contained.
                groupListView.onRefreshComplete();
                hideLoading();
            }
        });
    }

    @Override
    protected void updateView() {

        // Builds a new adapter with the click listener and gives the list an empty view for users
        // with no groups.
        groupAdapter = new GroupShareAdapter(this, groupAdapterListener);
        groupListView.setAdapter(groupAdapter);
        groupListView.setEmptyView(EmptyViewHelper.createEmptyView(context,"还没有加入过邻聚群组哦"));

    }

    private void showShareConfirmDialog(String title){
        // The dialog body shows a preview of the share built from the current shareBean. Confirm
        // sends to the group stored by the last click, and cancel does nothing.
        DialogUtils.showCustomDialog(context, buildShareDialogView(shareBean), EMPTY_TEXT, EMPTY_TEXT+title, EMPTY_TEXT,
                new DialogContent.DialogClickListener() {
                    @Override
                    public void onClick(DialogContent content) {
                        shareWithImage(selectedGcRoomId, shareBean);
                    }
                },
                EMPTY_TEXT,
                new DialogContent.CancelClickListener() {
                    @Override
                    public void onClick(DialogContent content) {

                    }
                });
    }

    private void shareWithImage(final String gcRoomId, final QDAppShareBean bean){
        // Three cases. With no URL but a local image path, that image is uploaded. With no URL and
        // no local image, a logo snapshot is uploaded if one can be saved. Otherwise the share is
        // sent as it is, with whatever URL it has.
        if(TextUtils.isEmpty(bean.getImageUrl()) && !TextUtils.isEmpty(bean.getImage())){
            uploadImage(bean.getImage(), new ImageUploadCallback() {
                @Override
                public void onUploadSuccess(String imageUrl) {
                    bean.setImageUrl(imageUrl);
                    sendRichMessage(gcRoomId, bean);
                }

                @Override
                public void onUploadFailed() {
                    // A failed upload only shows a toast; no message is sent and no share callback
                    // is told.
                    Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else if(TextUtils.isEmpty(bean.getImageUrl()) && !TextUtils.isEmpty(getLogoImagePath())){
            uploadImage(getLogoImagePath(), new ImageUploadCallback() {
                @Override
                public void onUploadSuccess(String imageUrl) {
                    bean.setImageUrl(imageUrl);
                    sendRichMessage(gcRoomId, bean);
                }

                @Override
                public void onUploadFailed() {
                    Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            sendRichMessage(gcRoomId, bean);
        }
    }

    private void sendRichMessage(final String gcRoomId, QDAppShareBean bean){
        // The message carries the share's title, text and image URL. The sender's id, name and
        // avatar come from the cached login.
        RichContentMessage richMessage = RichContentMessage.obtain(bean.getTitle(), bean.getText(), bean.getImageUrl());
        LoginBean loginInfo = UserInfoUtil.getmCacheUser().getLoginInfo();
        richMessage.setUserInfo(new UserInfo(UserInfoUtil.getMemberId(), loginInfo.getMember().getMemberName().toString(), Uri.parse(loginInfo.getMember().getMemberAvatar())));
        // The extra field carries the share's skip model string along with the message.
        richMessage.setExtra(bean.getSkipModel());
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, gcRoomId, richMessage, "您收到一个分享消息", "您收到一个分享消息", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // Order on success: notify and clear the callbacks, close this screen, then open
                // the success page for the chosen group, marked as coming from a share.
                notifyShareSuccess();
                finish();
                PageHelper.start2ShareSucIMGroupActivity(NewSocialShareGroupListActivity.this, selectedGroupName, gcRoomId, "", ConversationGroupActivity.COME_FRME_SHARE);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                // On a send error the callbacks are told of the failure and this screen stays
                // open, so the user can pick again.
                notifyShareError();
            }
        });
    }

    private View buildShareDialogView(QDAppShareBean bean){
        // Preview image priority is the URL (with a placeholder), then a non-zero resource id,
        // then the bean's bitmap.
        View dialogView = mInflater.inflate(R.layout.social_share_group_dialog_view,null);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.title_tv);
        ImageView imageIv = (ImageView) dialogView.findViewById(R.id.image_iv);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.content_tv);

        titleTv.setText(bean.getTitle());
        if(!TextUtils.isEmpty(bean.getImageUrl())){
            ImageLoader.loadWithPlaceholder(context,bean.getImageUrl(),imageIv, R.drawable.common_img_head_empty);
        }else if(bean.getImageRes()!=0){
            imageIv.setImageResource(bean.getImageRes());
        }else{
            imageIv.setImageBitmap(bean.getImageBitmap());
        }
        contentTv.setText(bean.getText());
        return dialogView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private interface ImageUploadCallback{
        void onUploadSuccess(String imageUrl);
        void onUploadFailed();
    }

    /**
     * Uploads one file. On success it takes the first returned URL, deletes the local file if it
     * still exists, and then calls onUploadSuccess. A failed response shows its message and calls
     * onUploadFailed.
     */
    private void uploadImage(final String path, final ImageUploadCallback callback){
        showLoading();
        final File file = new File(path);
        File[] files = {file};
        QDUploadManager.getInstance().UploadImagesFileTask(files, new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                hideLoading();
                try {
                    if(response.isSuccess()){
                        // If the success response holds no URL, get(0) throws, the catch below
                        // handles it, and the caller receives onUploadFailed.
                        String imageUrl = response.getData().get(0);
                        if(file.exists()){
                            file.delete();
                        }
                        if(callback!=null)
                            callback.onUploadSuccess(imageUrl);
                    }else{
                        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        if(callback!=null)
                            callback.onUploadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback!=null)
                        callback.onUploadFailed();
                }
            }

            @Override
            public void onError(QDResponseError error, String jsonString) {
                // A transport error reports failure and closes the loading view that the upload
                // opened.
                if(callback!=null)
                    callback.onUploadFailed();
                hideLoading();
            }
        });
    }

    /**
     * Saves the current content of the logo view to a file and returns its path. On any exception
     * it returns the initial empty path, which shareWithImage's isEmpty check reads as having no
     * logo.
     */
    private String getLogoImagePath(){
        String path = "";
        try {
            path = ImageFileUtils.saveViewImage(context, logoIv);
        }catch (Exception e){

        }
        return path;
    }
}
