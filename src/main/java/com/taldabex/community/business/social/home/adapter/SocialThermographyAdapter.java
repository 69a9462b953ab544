/*
 * Binds a list of social photo feeds to ListView rows. Each row shows the poster, the photo with
 * its tag labels placed on it, praise avatars and comments, plus actions for share, chat, delete
 * or report, praise and opening the detail pager. getView inflates or reuses a row through
 * ClothingItemHolder and wires every control to a listener that captures that row's bean. Network
 * actions go through SocialService, and their callbacks share one progressDialog field. On
 * success, or on a "404" error code, they change the bean or the beans list and call
 * notifyDataSetChanged so rows rebind. Tag placement reads an image size kept in static fields
 * shared by all instances, measured from a laid-out picture or else taken from defaults.
 */
package com.taldabex.community.business.social.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taldabex.community.R;
import com.taldabex.community.business.social.home.activity.SocialActivityChangePagerDetailActivity;
import com.taldabex.community.business.social.home.activity.SocialTagPhotoActivity;
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.business.social.home.fragment.SocialLabelCategoryFragment;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.framework.widget.view.QDAbstractPopupWindow;
import com.taldabex.community.framework.widget.view.QDPopupWindow;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UmengShare;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.global.webview.view.CustomPopup;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.sdk.utils.StringUtils;
import com.selvevio.uicomp.widget.imageview.CircleImageView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * The beans list is held by reference, not copied, and the network callbacks change it in place.
 * The owner of the list therefore sees removals made here, and getCount always reflects the live
 * list.
 */
public class SocialThermographyAdapter extends BaseAdapter {
    /**
     * Passed only for the main feed picture; every avatar load below passes null, so avatars never
     * fade in.
     */
    public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    
    /**
     * Row order follows this list. Callbacks remove a feed by identity when the server says it is
     * gone.
     */
    private List<SocialThreagraphyBean> beans;
    
    private LayoutInflater mInflater;
    
    private Context context;
    
    /**
     * One loading dialog shared by every request this adapter starts. Each onStartCallBack hands
     * the stored instance to AlertUtil.showLoadingDialog and stores what comes back. Each success
     * or failure callback dismisses whatever is stored at that moment.
     */
    private Dialog progressDialog;
    
    private SocialService socialService;

    /**
     * Bottom popup reused for every delete confirmation; window_delete_feed is inflated into it on
     * each tap by the owner.
     */
    private QDPopupWindow pw;	
    
    /**
     * A single share popup serves the whole list. setShareContent replaces its click handlers, so
     * it always acts on the feed whose share icon was tapped last.
     */
    private CustomPopup sharePopup;
    
    private UmengShare umengShare;
    
    /**
     * Receives the row position after a logged-in user taps share.
     */
    private ItemClickListener itemClickListener;
    
    /**
     * Fades a picture in over 1000 ms the first time its URI finishes loading, and shows it
     * without animation after that. The list of seen URIs is static and synchronized. It is
     * therefore shared by every adapter instance and survives row recycling, and only clearList
     * empties it.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap records nothing, so the same URI can still fade on a later successful
            // load.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 1000);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    
    /**
     * Casts context to Activity for QDPopupWindow and UmengShare, so the caller must pass an
     * Activity; any other Context throws ClassCastException here. SocialService, both popups and
     * the share helper are created once and reused by every row.
     */
    public SocialThermographyAdapter(Context context, List<SocialThreagraphyBean> beans, ItemClickListener itemClickListener) {
        this.context = context;
        this.beans = beans;
        this.socialService = new SocialService(context);
        this.pw = new QDPopupWindow((Activity) context);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sharePopup = new CustomPopup(context);
        this.umengShare = new UmengShare(context, (Activity) context);
        this.itemClickListener = itemClickListener;
    }
    
    @Override
    public int getCount() {
        // Follows the live beans list, so a removal made by a callback shows up after
        // notifyDataSetChanged.
        return beans.size();
    }
    
    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when a feed above is removed.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ClothingItemHolder holder;
        // Views are looked up only when the row is new; a recycled row takes its holder from the
        // tag. For that reason every visibility and listener below is set on each bind, to
        // overwrite the previous feed's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_social_thermography, null);
            holder = new ClothingItemHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item);
            holder.ivAvator = (CircleImageView) convertView.findViewById(R.id.iv_avator);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.layoutLabelContainer = (FrameLayout) convertView.findViewById(R.id.layout_label_container);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ivLike = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.ivComment = (ImageView) convertView.findViewById(R.id.iv_comment);
            holder.layoutLikePerson = (LinearLayout) convertView.findViewById(R.id.layout_like_person);
            holder.btnLikeList = (Button) convertView.findViewById(R.id.btn_like_list);
            holder.lvComment = (MyListView) convertView.findViewById(R.id.lv_comment);
            holder.tvAll = (TextView) convertView.findViewById(R.id.tv_all);
            holder.upTv=(TextView) convertView.findViewById(R.id.up_tv);
            holder.iv_share=(ImageView) convertView.findViewById(R.id.iv_share);
            holder.iv_chat=(TextView) convertView.findViewById(R.id.iv_chat);
            holder.shareImgView = (FrameLayout) convertView.findViewById(R.id.shareImgView);
            convertView.setTag(holder);
        } else {
            holder = (ClothingItemHolder) convertView.getTag();
        }
        final SocialThreagraphyBean bean = (SocialThreagraphyBean) getItem(position);
        
        final int i = position + 1;
        
        // The share icon is shown if either app reported by isInstallWX or isInstallQQ is present,
        // and hidden when neither is.
        if (umengShare.isInstallWX() || umengShare.isInstallQQ()) {
            holder.iv_share.setVisibility(View.VISIBLE);
        }else{
            holder.iv_share.setVisibility(View.GONE);
        }

        // 推荐标志
        if (bean.isUp()) {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout is the same
            // with or without it.
            holder.upTv.setVisibility(View.VISIBLE);
        } else {
            holder.upTv.setVisibility(View.INVISIBLE);
        }
        //分享
        holder.iv_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UmengAnalysis.getInstance().onEvent("event_social_square_shareClick");
                // Logged-out users go to login instead. Logged-in users get the shared popup
                // rebound to this feed, and the host is then told the position through onImgClick.
                if (!UserInfoUtil.isLogin()) {
                    PageCtrl.start2LoginActivity(context, true, true);
                } else {
                	setShareContent(bean, holder.ivAvator,holder.shareImgView);
                    itemClickListener.onImgClick(position);
                }

            }
        });
        //聊天
        if(UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())){
            // Chat is hidden on the user's own feeds and shown on others. Both branches are set on
            // every bind because rows are recycled.
            holder.iv_chat.setVisibility(View.GONE);
        }else{
            holder.iv_chat.setVisibility(View.VISIBLE);
        }
        holder.iv_chat.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Login is checked at tap time, not when the icon is made visible.
                if (!UserInfoUtil.isLogin()) {
                    PageCtrl.start2LoginActivity(context, true, true);
                } else {
                    UmengAnalysis.getInstance().onEvent("event_social_square_chatClick");
                    PageCtrl.start2ChatPage(context, bean.getFeedUser().getUserId(), bean.getFeedUser().getUserName());
                }
            }
        });
        // All binding below sits in one try. An exception prints its trace and the row is returned
        // with only the steps before it applied.
        if (bean != null) {
            try {
                ImageLoaderUtils.displayImage(bean.getFeedUser().getUserHeadImageUrl(), holder.ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
                holder.ivAvator.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Opens the poster's home using bean.getUserId(), while the name and
                        // avatar come from getFeedUser().
                        PageCtrl.start2SocialUserHomeActivity(context, bean.getUserId());
                    }
                });
                holder.tvUsername.setText(bean.getFeedUser().getUserName());
                holder.tvProject.setText(bean.getCommunityName());
                // getPublishTime is taken as milliseconds since the epoch for Date and formatted
                // by DateUtils.getCreateAt.
                Date createTime = new Date(bean.getPublishTime());
                holder.tvTime.setText(DateUtils.getCreateAt(createTime));
                if (UserInfoUtil.isLogin()) {
                    // The same icon leads to delete for the user's own feeds and to report for
                    // anyone else's; the choice is made on tap.
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    if (UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())) {
                        // 删除
                    } else {
                        // 举报
                    }
                }
                holder.ivDelete.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	if (!UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())) {  //自己 照片时，不统计
                    		UmengAnalysis.getInstance().onEvent("event_social_square_reportClick");
                    	} 
                        // The delete-or-report choice runs inside the ForwardCallback given to
                        // UserInfoUtil.checkIsLogin. It compares the account id with the poster id
                        // again at that point.
                        UserInfoUtil.checkIsLogin(context, new UserInfoUtil.ForwardCallback() {
                            
                            @Override
                            public void onForward() {
                                // Own feed: a bottom popup with cancel and delete. Its buttons are
                                // looked up on pw.view inside the callback passed to
                                // inflaterLayoutBottom.
                                if (UserInfoUtil.getAccountID().equals(bean.getFeedUser().getUserId())) {
                                    pw.inflaterLayoutBottom(R.layout.window_delete_feed, R.id.layout_root,
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new QDPopupWindow.CallbackListener() {
                                                
                                                @Override
                                                public void callback() {
                                                    TextView tvCancel = (TextView) pw.view.findViewById(R.id.tv_cancel);
                                                    tvCancel.setOnClickListener(new OnClickListener() {
                                                        
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (pw != null) {
                                                                pw.dismiss();
                                                            }
                                                        }
                                                    });
                                                    TextView tvDelete = (TextView) pw.view.findViewById(R.id.tv_delete);
                                                    tvDelete.setOnClickListener(new OnClickListener() {
                                                        
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The popup is closed first; the request then brings
                                                            // up the shared loading dialog.
                                                            if (pw != null) {
                                                                pw.dismiss();
                                                            }
                                                            // The delete request carries the current account id
                                                            // and this feed's id.
                                                            socialService.deleteFeed(UserInfoUtil.getAccountID(), bean.getFeedId(),
                                                                    new HttpRequestAbstractCallBack() {
                                                                        
                                                                        @Override
                                                                        public void onStartCallBack() {
                                                                            progressDialog = AlertUtil.showLoadingDialog(context,
                                                                                    progressDialog);
                                                                        }
                                                                        
                                                                        @Override
                                                                        public void onSuccessCallBack(String result) {
                                                                            if (progressDialog != null) {
                                                                                progressDialog.dismiss();
                                                                            }
                                                                            Debug.d("result:" + result);
                                                                            try {
                                                                                // An empty reply does nothing beyond the dialog
                                                                                // dismissal above.
                                                                                if (!TextUtils.isEmpty(result)) {
                                                                                    // 定义一个解析器
                                                                                    QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(
                                                                                            BaseBean.class) {
                                                                                    };
                                                                                    try {
                                                                                        baseParser.parseJsonObject(result);
                                                                                        
                                                                                        if (baseParser.isSuccess()) {
                                                                                            AppUtil.showToastMsg(context, "删除照片成功");
                                                                                            // On a tag photo page, the label category fragment
                                                                                            // is flagged through its static isNeedRefresh so it
                                                                                            // reloads.
                                                                                            if (context instanceof SocialTagPhotoActivity) {
                                                                                                SocialLabelCategoryFragment.isNeedRefresh = true;
                                                                                            }
                                                                                            // The feed bound to this row is removed by identity.
                                                                                            // The removal and the refresh run on the
                                                                                            // callback after the request finishes.
                                                                                            beans.remove(bean);
                                                                                            notifyDataSetChanged();
                                                                                        } else {
                                                                                            AppUtil.showToastMsg(context,
                                                                                                    baseParser.getErrMsg());
                                                                                            // Any other error only shows its message. A "404"
                                                                                            // code also drops the row, so a feed already gone on
                                                                                            // the server leaves the list as well.
                                                                                            if (baseParser.getErrCode().equals("404")) {
                                                                                                beans.remove(bean);
                                                                                                notifyDataSetChanged();
                                                                                            }
                                                                                        }
                                                                                    } catch (JSONException e) {
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                }
                                                                            } catch (Exception e) {
                                                                                Debug.d(e.toString());
                                                                            }
                                                                        }
                                                                        
                                                                        @Override
                                                                        public void onFailureCallBack(HttpException error, String msg) {
                                                                            super.onFailureCallBack(error, msg);
                                                                            if (progressDialog != null) {
                                                                                progressDialog.dismiss();
                                                                            }
                                                                            Debug.d("msg:" + msg);
                                                                        }
                                                                    });
                                                            
                                                        }
                                                    });
                                                }
                                            }, new QDAbstractPopupWindow.DismissCallbackListener() {
                                                
                                                @Override
                                                public void dismissCallback() {
                                                    
                                                }
                                            });
                                } else {
                                    // Someone else's feed: a report dialog offering cancel and
                                    // four report reasons.
                                    final Dialog dialog = AlertUtil.createCustomDialog(context, R.layout.window_report_feed);
                                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                                        
                                        @Override
                                        public void onClick(View v) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    // One listener serves all four reasons. The tapped view's tag
                                    // is read as the report type string and passed to reportFeed
                                    // after the dialog closes.
                                    OnClickListener reportListener = new OnClickListener() {
                                        
                                        @Override
                                         public void onClick(View arg0) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                            String type = (String) arg0.getTag();
                                            reportFeed(bean, type);
                                        }
                                    };
                                    dialog.findViewById(R.id.tv_report_cheat).setOnClickListener(reportListener);
                                    dialog.findViewById(R.id.tv_report_sexy).setOnClickListener(reportListener);
                                    dialog.findViewById(R.id.tv_report_attack).setOnClickListener(reportListener);
                                    dialog.findViewById(R.id.tv_report_other).setOnClickListener(reportListener);
                                    dialog.show();
                                }
                            }
                        });
                    }
                });
                
                // The feed picture uses its own placeholder, empty and failure drawables plus the
                // fade listener; avatars use the elephant options instead.
                String imageUrl = bean.getFeedImage().getImageUrl();
                ImageLoaderUtils.displayImage(imageUrl, holder.ivPicture, ImageLoaderUtils.getDefinedImageOptions(
                        R.drawable.tab_top_normal, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default),
                        animateFirstListener);
                // 响应各个区域的点击
                holder.itemLayout.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // A tap on the row body first fetches the feed with the fixed arguments
                        // "0" and "8". The detail pager opens only on a successful reply, starting
                        // at the bean's current page with a page size of 10.
                        socialService.getFeed(bean.getFeedId(), "0", "8", new HttpRequestAbstractCallBack() {
                            
                            @Override
                            public void onStartCallBack() {
                                progressDialog = AlertUtil.showLoadingDialog(context, progressDialog);
                            }
                            
                            @Override
                            public void onSuccessCallBack(String result) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Debug.d("result:" + result);
                                try {
                                    if (!TextUtils.isEmpty(result)) {
                                        // 定义一个解析器
                                        QDBaseParser<SocialThreagraphyBean> baseParser = new QDBaseParser<SocialThreagraphyBean>(
                                                SocialThreagraphyBean.class) {
                                        };
                                        
                                        try {
                                            baseParser.parseJsonEntity(result);
                                            if (baseParser.isSuccess()) {
                                                PageCtrl.start2SocialChangePagerDetailActivity(context, Integer.valueOf(bean.getCurrentPage()),
                                                        Integer.valueOf(10), bean.getFeedId(), CacheConstant.getmCacheUser().getProjectId(), SocialActivityChangePagerDetailActivity.TYPE_SQUARE, false, null, true);
                                            } else {
                                                AppUtil.showToastMsg(context, baseParser.getErrMsg());
                                                // As with delete, a 404 removes the row of the bound
                                                // feed.
                                                if (baseParser.getErrCode().equals("404")) {
                                                    beans.remove(bean);
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    Debug.d(e.toString());
                                }
                            }
                            
                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                super.onFailureCallBack(error, msg);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Debug.d("msg:" + msg);
                            }
                        });
                    }
                });
                List<TagInfo> tags = bean.getFeedTags();
                // Labels from the feed previously bound to this recycled row are removed before
                // the new ones are added.
                holder.layoutLabelContainer.removeAllViews();
                if (tags != null) {
                    for (final TagInfo tag : tags) {
                        // 根据标签在图片中的位置，动态加载View

                        double tagTop = 0.5;
                        double tagLeft = 0.5;

                        // tagTop and tagLeft are fractions of the picture size, and an empty value
                        // keeps the 0.5 default. A non-numeric string makes parseDouble throw,
                        // which ends this row's binding in the outer catch.
                        if (!TextUtils.isEmpty(tag.getTagTop())) {
                            tagTop = Double.parseDouble(tag.getTagTop());
                        }

                        if (!TextUtils.isEmpty(tag.getTagLeft())) {
                            tagLeft = Double.parseDouble(tag.getTagLeft());
                        }

                        // A value of 1 or more falls back to 0.5; negative values are left
                        // unchanged.
                        if (tagTop >= 1) {
                            tagTop = 0.5;
                        }

                        if (tagLeft >= 1) {
                            tagLeft = 0.5;
                        }

                        // 1:右侧显示 2:左侧显示 3:顶部显示
                        int showIndex = 2;
                        View view;
                        // The checks run in order and the first match wins. Top 0.9 with left 0.1
                        // gives the left layout. Top 0.9 with left 0.9, or top 0.5 with left 0.9,
                        // gives the right layout. Top 0.1 with left 0.5 gives the left layout, and
                        // top 0.5 with left 0.5 gives the top layout (showIndex 3). Only showIndex
                        // 1 and 3 are shifted left further down.
                        if ((tagTop > 0.85) && (tagLeft < 0.15)) {
                            showIndex = 2;
                            view = View.inflate(context, R.layout.list_item_tag_left, null);
                        } else if ((tagTop > 0.85) && (tagLeft > 0.85)) {
                            showIndex = 1;
                            view = View.inflate(context, R.layout.list_item_tag_right, null);
                        } else if ((tagTop > 0.85) || (tagLeft > 0.85)) {
                            showIndex = 1;
                            view = View.inflate(context, R.layout.list_item_tag_right, null);
                        } else if ((tagTop < 0.15) || tagLeft < 0.15) {
                            showIndex = 2;
                            view = View.inflate(context, R.layout.list_item_tag_left, null);
                        } else {
                            showIndex = 3;
                            view = View.inflate(context, R.layout.list_item_tag_top, null);
                        }

                        TextView tvName = (TextView) view.findViewById(R.id.tv_tag_name);
                        tvName.setText(tag.getTagName());

                        ImageView tagIv = (ImageView) view.findViewById(R.id.tagIv);
                        // A tag linked to an activity gets the activity icon, and a tap on it
                        // opens the activity instead of the tag's photo page.
                        if (tag.getActivityPropertyBean() != null) {
                            tagIv.setImageResource(R.drawable.social_icon_active);
                        } else {
                            tagIv.setImageResource(R.drawable.social_icon_tag);
                        }

                        tvName.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // On a tag photo page, tapping the tag that page already shows
                                // does nothing.
                                if (context instanceof SocialTagPhotoActivity) {
                                    String tagId = ((SocialTagPhotoActivity) context).tagId;
                                    if (tagId.equals(tag.getTagId())) {
                                        return;
                                    }
                                }

                                if (tag.getActivityPropertyBean() == null) {
                                    PageCtrl.start2SocialTagPhotoActivity(context, tag.getTagId(), tag.getTagName());
                                } else {
                                    PageCtrl.start2SocialActivityDetailActivity(context, tag.getActivityPropertyBean().getActivityId());
                                }
                            }
                        });

                        // 如果有活动就显示 活动的标题

                        final TextView tvActivityName = (TextView) view.findViewById(R.id.tv_tag_activity_name);

                        // The extra activity line appears only when the linked activity has a
                        // non-empty relevancy name. It is cut with StringUtils.cutStr using the
                        // tag name's length and "...", and a tap passes getRelevancyProperty to
                        // startSocialActivityAction.
                        if (tag.getActivityPropertyBean() != null //
                                && tag.getActivityPropertyBean().getRelevancyName() != null //
                                && tag.getActivityPropertyBean().getRelevancyName().length() > 0) {
                            tvActivityName.setVisibility(View.VISIBLE);

                            tvActivityName.setText(StringUtils.cutStr(tag.getActivityPropertyBean().getRelevancyName(), tag
                                    .getTagName().length(), "..."));

                            tvActivityName.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    PageCtrl.startSocialActivityAction(context, tag.getActivityPropertyBean().getRelevancyProperty());
                                }
                            });

                        } else {
                            tvActivityName.setVisibility(View.GONE);
                        }

                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);

                        //得到图片实际的宽度和高度或者默认高度和宽度
                        if (!hasViewHeight()) {
                            // While the static width is unknown, each tag adds a global layout
                            // listener to the picture. On the first layout with a positive width,
                            // a listener stores the width and the height minus 20 * scale in the
                            // shared statics, then removes itself. Labels placed in this pass
                            // still use the defaults; the measured size applies to rows bound
                            // afterwards.
                            holder.ivPicture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    IMAGEDISPLAYWIDTH = holder.ivPicture.getWidth();
                                    // Subtracting 20 * scale matches the default height below,
                                    // which is 320 * scale minus 20 * scale.
                                    IMAGEDISPLAYHEIGHT = (int) (holder.ivPicture.getHeight() - 20 * GlobleConstant.scale);
                                    if (IMAGEDISPLAYWIDTH > 0) {
                                        holder.ivPicture.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }

                                }
                            });
                        }

                        int topP = 0;
                        int leftP = 0;

                        // Each pixel offset is the fraction times the size. With
                        // GlobleConstant.scale 2 and nothing measured, the defaults are 640 wide
                        // and 600 high, so top 0.5 with left 0.25 gives topP 300 and leftP 160.
                        if (!hasViewHeight()) {
                            topP = (int) (DEFAULTIMAGEDISPLAYHEIGHT * tagTop);
                            leftP = (int) (DEFAULTIMAGEDISPLAYWIDTH * tagLeft);
                        } else {
                            topP = (int) (IMAGEDISPLAYHEIGHT * tagTop);
                            leftP = (int) (IMAGEDISPLAYWIDTH * tagLeft);
                        }

                        // The right and top layouts are moved left by the tag name's width at text
                        // size 14 * scale, then back right by 18 * scale. Example with scale 2,
                        // width 640, left 0.5 and a 100-pixel name: 320 − 100 + 36 = 256.
                        switch (showIndex) {
                            case 1:
                            case 3:
                                if (!hasViewHeight()) {
                                    leftP = (int) (DEFAULTIMAGEDISPLAYWIDTH * tagLeft
                                            - AppUtil.GetTextWidth(tag.getTagName(), 14 * GlobleConstant.scale) + 18 * GlobleConstant.scale);
                                } else {
                                    leftP = (int) (IMAGEDISPLAYWIDTH * tagLeft - AppUtil.GetTextWidth(tag.getTagName(), 14
                                            * GlobleConstant.scale) + 18 * GlobleConstant.scale);
                                }

                                break;

                            default:
                                break;
                        }

                        // The margins set the label's top-left corner inside layoutLabelContainer;
                        // right and bottom stay 0.
                        layoutParams.setMargins(leftP, topP, 0, 0);

                        // Padding of 10 dp sideways and 5 dp top and bottom is applied after the
                        // offsets were computed from the bare text width.
                        tvName.setPadding(AppUtil.dip2px(context, 10), AppUtil.dip2px(context, 5), AppUtil.dip2px(context, 10),
                                AppUtil.dip2px(context, 5));

                        view.setLayoutParams(layoutParams);

                        holder.layoutLabelContainer.addView(view);
                    }
                }
                if (!TextUtils.isEmpty(bean.getFeedContent())) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(bean.getFeedContent());
                } else {
                    holder.tvTitle.setVisibility(View.GONE);
                }
 
                holder.ivComment.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	   UmengAnalysis.getInstance().onEvent("event_social_square_commentClick");
                        // Opens the same detail pager as the row tap, at the bean's current page
                        // with page size 10. It passes true where the other two callers pass
                        // false, and it skips the fetch-first step.
                        PageCtrl.start2SocialChangePagerDetailActivity(context, Integer.valueOf(bean.getCurrentPage()),
                                Integer.valueOf(10), bean.getFeedId(), CacheConstant.getmCacheUser().getProjectId(), SocialActivityChangePagerDetailActivity.TYPE_SQUARE,
                                true, null, true);
                    }
                });
                Debug.d("praised:" + bean.isPraised());
                // The like icon follows the bean's isPraised flag, which the praise callback
                // updates locally.
                if (bean.isPraised()) {
                    holder.ivLike.setImageResource(R.drawable.social_icon_btn_liked);
                } else {
                    holder.ivLike.setImageResource(R.drawable.social_icon_btn_like);
                }

                holder.layoutLikePerson.removeAllViews();
                List<SocialFeedPraisesBean> praisePersons = bean.getFeedPraises();
                if (praisePersons != null && praisePersons.size() > 0) {
                    int praisePersonsLength = 0;
                    
                    // At most 7 avatars are shown, and the count button appears only from 7
                    // praises up. For example, 10 praises gives 7 avatars and a button reading
                    // getPraiseCount, while 3 praises gives 3 avatars and no button.
                    if (praisePersons.size() >= 7) {
                        holder.btnLikeList.setVisibility(View.VISIBLE);
                        holder.btnLikeList.setText("" + bean.getPraiseCount());
                        praisePersonsLength = 7;
                    } else {
                        holder.btnLikeList.setVisibility(View.GONE);
                        praisePersonsLength = praisePersons.size();
                    }
                    holder.layoutLikePerson.setVisibility(View.VISIBLE);
                    // One 32×32 dp LayoutParams with a 5 dp left margin is shared by every avatar
                    // added to this row.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(context, 32), AppUtil.dip2px(
                            context, 32));
                    layoutParams.setMargins(AppUtil.dip2px(context, 5), 0, 0, 0);
                    
                    for (int i1 = 0; i1 < praisePersonsLength; i1++) {
                        final SocialFeedPraisesBean praisesBean = praisePersons.get(i1);
                        
                        CircleImageView ivAvator = new CircleImageView(context);
                        ivAvator.setLayoutParams(layoutParams);
                        // Each avatar opens the home page of the user who gave that praise.
                        ivAvator.setOnClickListener(new OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                PageCtrl.start2SocialUserHomeActivity(context, praisesBean.getPraiseUser().getUserId());
                            }
                        });
                        Debug.d("image:" + praisesBean.getPraiseUser().getUserHeadImageUrl());
                        ImageLoaderUtils.displayImage(praisesBean.getPraiseUser().getUserHeadImageUrl(), ivAvator, ImageLoaderUtils
                                .getElephantImageOptions(), null);
                        holder.layoutLikePerson.addView(ivAvator);
                    }
                } else {
                    holder.btnLikeList.setVisibility(View.GONE);
                    holder.layoutLikePerson.setVisibility(View.GONE);
                }
                
                holder.ivLike.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	   UmengAnalysis.getInstance().onEvent("event_social_square_likeClick");
                        if (!UserInfoUtil.isLogin()) {
                            PageCtrl.start2LoginActivity(context, true, true);
                        } else {
                            // The same request serves both praise and withdrawal. On success,
                            // which one happened is inferred from the local praise list.
                            socialService.praiseFeed(UserInfoUtil.getAccountID(), bean.getFeedId(), new HttpRequestAbstractCallBack() {
                                
                                @Override
                                public void onStartCallBack() {
                                    progressDialog = AlertUtil.showLoadingDialog(context, progressDialog);
                                }
                                
                                @Override
                                public void onSuccessCallBack(String result) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Debug.d("result:" + result);
                                    try {
                                        if (!TextUtils.isEmpty(result)) {
                                            // 定义一个解析器
                                            QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                                            };
                                            
                                            try {
                                                baseParser.parseJsonObject(result);
                                                if (baseParser.isSuccess()) {
                                                    
                                                    boolean isOperPraised = false;
                                                    
                                                    SocialFeedPraisesBean selectSocialFeedPraisesBean = null;

                                                    // The direction is decided by whether the current
                                                    // account id appears among the praise users, not by
                                                    // isPraised.
                                                    for (SocialFeedPraisesBean praiseBean : bean.getFeedPraises()) {
                                                        Debug.d("praiseId:" + praiseBean.getPraiseUser().getUserId());
                                                        Debug.d("userId:" + UserInfoUtil.getAccountID());
                                                        if (praiseBean.getPraiseUser().getUserId().equals(UserInfoUtil.getAccountID())) {
                                                            isOperPraised = true;
                                                            selectSocialFeedPraisesBean = praiseBean;
                                                            break;
                                                        }
                                                    }

                                                    Debug.d("isOperPraised:" + isOperPraised);
                                                    
                                                    // Not found: a new praise for the current member is
                                                    // inserted at index 0, so it becomes the first
                                                    // avatar after the rebind.
                                                    if (!isOperPraised) {
                                                        AppUtil.showToastMsg(context, "点赞成功");
                                                        bean.setPraised(true);

                                                        SocialFeedPraisesBean praiseBean = new SocialFeedPraisesBean();
                                                        praiseBean.setFeedId(bean.getFeedId());
                                                        praiseBean.setPraiseTime(new Date().getTime());

                                                        SocialUserBean socialUserBean = new SocialUserBean();
                                                        socialUserBean.setUserId(UserInfoUtil.getAccountID());
                                                        Debug.d("headimage:" + UserInfoUtil.getMemberInfo().getMemberAvatar());

                                                        socialUserBean.setUserHeadImageUrl(UserInfoUtil.getMemberInfo().getMemberAvatar());
                                                        socialUserBean.setUserName(UserInfoUtil.getMemberInfo().getMemberName());
                                                        socialUserBean.setUserSign(UserInfoUtil.getMemberInfo().getMemberSignature());
                                                        // getMemberGender is parsed to an int for the user's
                                                        // sex. A non-numeric value throws
                                                        // NumberFormatException, which the outer catch logs.
                                                        socialUserBean.setUserSex(Integer.parseInt(UserInfoUtil.getMemberInfo()
                                                                .getMemberGender()));
                                                        praiseBean.setPraiseUser(socialUserBean);
                                                        bean.getFeedPraises().add(0, praiseBean);
                                                        // The count is reset to the list size; inserting
                                                        // into a list of 3 gives 4.
                                                        bean.setPraiseCount(bean.getFeedPraises().size());
                                                        notifyDataSetChanged();
                                                    } else {
                                                        // Found: that entry is removed, the flag cleared and
                                                        // the count set to the new list size.
                                                        AppUtil.showToastMsg(context, "取消点赞成功");
                                                        bean.setPraised(false);

                                                        bean.getFeedPraises().remove(selectSocialFeedPraisesBean);
                                                        bean.setPraiseCount(bean.getFeedPraises().size());
                                                        notifyDataSetChanged();
                                                    }

                                                } else {
                                                    AppUtil.showToastMsg(context, baseParser.getErrMsg());
                                                    // As with delete, a "404" code removes the bound
                                                    // feed's row.
                                                    if (baseParser.getErrCode().equals("404")) {
                                                        beans.remove(bean);
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        Debug.d(e.toString());
                                    }
                                }
                                
                                @Override
                                public void onFailureCallBack(HttpException error, String msg) {
                                    super.onFailureCallBack(error, msg);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Debug.d("msg:" + msg);
                                }
                            });
                        }
                    }
                });
                // Opens the full praise list for this feed; the button is visible only when 7 or
                // more praises exist.
                holder.btnLikeList.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        PageCtrl.start2SocialPraiseActivity(context, bean.getFeedId());
                    }
                });
                // A fresh SocialFeedCommentAdapter is set on every bind. The "all" link appears
                // from 3 comments up: 2 comments hide it, 3 show it.
                if (bean.getFeedComments() != null && bean.getFeedComments().size() > 0) {
                    holder.lvComment.setVisibility(View.VISIBLE);
                    holder.tvAll.setVisibility(View.VISIBLE);
                    holder.lvComment.setAdapter(new SocialFeedCommentAdapter(context, bean.getFeedComments(), bean.getCurrentPage()));
                    if (bean.getFeedComments().size() < 3) {
                        holder.tvAll.setVisibility(View.GONE);
                    } else {
                        holder.tvAll.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lvComment.setVisibility(View.GONE);
                    holder.tvAll.setVisibility(View.GONE);
                }
                
                holder.tvAll.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        PageCtrl.start2SocialChangePagerDetailActivity(context, Integer.valueOf(bean.getCurrentPage()),
                                Integer.valueOf(10), bean.getFeedId(), CacheConstant.getmCacheUser().getProjectId(), SocialActivityChangePagerDetailActivity.TYPE_SQUARE, false, null, true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
    
    /**
     * View references for one row, filled once when the row layout is inflated and stored as the
     * view's tag. getView reads the fields directly.
     */
    static class ClothingItemHolder {
        
        /** 点击区域 */
        LinearLayout itemLayout;
        
        /** 用户信息 */
        CircleImageView ivAvator;
        
        TextView tvUsername;
        
        TextView tvProject;
        
        TextView tvTime;
        
        ImageView ivDelete;
        
        /** 图片信息 */
        ImageView ivPicture;
        
        FrameLayout layoutLabelContainer;
        
        TextView tvTitle;
        
        /** 点赞评论 */
        ImageView ivLike;
        
        ImageView ivComment;
        
        LinearLayout layoutLikePerson;
        
        Button btnLikeList;
        
        MyListView lvComment;
        
        TextView tvAll;
        TextView upTv;
        ImageView iv_share;
        TextView iv_chat;
        FrameLayout shareImgView;
    }
    
    /**
     * Copies the poster name, feed text, id, share image URL and image URL into finals, then
     * replaces all five click handlers of the shared popup. Each handler dismisses the popup
     * before sharing. This method does not show the popup; showSharePop does.
     */
    protected void setShareContent(SocialThreagraphyBean bean,final View ivAvator,final View shareImgView) {
    	final String userName = bean.getFeedUser().getUserName();
    	final String feedContent = bean.getFeedContent();
    	final String feedId = bean.getFeedId();
    	final String shareImgUrl = bean.getShareImgUrl();
    	final String imageUrl=bean.getFeedImage().getImageUrl(); 
    	
    	sharePopup.setWechatClk(new OnClickListener() {

    	    @Override
    	    public void onClick(View arg0) {
    	        sharePopup.dismiss();
    	        umengShare.socialShareToWX(feedId,userName,feedContent,shareImgView,shareImgUrl);
    	    }
    	});
    	
    	sharePopup.setWxcircleClk(new OnClickListener() {

    	    @Override
    	    public void onClick(View arg0) {
    	        sharePopup.dismiss();
    	        // The circle share receives the avatar view and no feed text, unlike the other
    	        // targets.
    	        umengShare.socialShareToWXCircle(ivAvator,shareImgView,feedId,userName,shareImgUrl);
    	        
    	    }
    	});
    	
    	sharePopup.setQQShareClk(new OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			sharePopup.dismiss();
    			umengShare.socialShareToQQ(feedId,userName,feedContent,shareImgView,shareImgUrl);
    			
    		}
    	});
    	
    	sharePopup.setQzoneClk(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			sharePopup.dismiss();
    			umengShare.socialShareToQzone(feedId,userName,feedContent,shareImgView,shareImgUrl);
    			
    		}
    	});
    	sharePopup.setSocialGroupClk(new OnClickListener() {

    		@Override
    		public void onClick(View arg0) {
    			sharePopup.dismiss();
    			// In-app group share: a share page URL is built from GlobleConstant.StaticBaseURL
    			// and the feed id, embedded in a JSON payload string and passed with the feed
    			// image URL to the group list page.
    			String shareContent="我分享"+userName+"拍的邻聚照片给大家,快来围观吧!";
    			
    			String shareUrl = GlobleConstant.StaticBaseURL + "/mobile/share/" + feedId;
    			String msgPlaylod = "{\"entity\":{\"pushid\":\"1452585723\",\"pcode\":1,\"source\":\"push\",\"skno\":7000,\"url\":\""+shareUrl+"\"}}";
    			PageCtrl.start2SocialShareGroupListActivity(context, "邻聚美图", shareContent, imageUrl, msgPlaylod, "image_url");
    			
    		}
    	});

    	
    }
    
    public interface ItemClickListener{
        void onImgClick(int position);
    }

    
    /**
     * Measured picture size, static and shared by all instances; 0 means not yet measured. Only
     * the layout listener in getView writes it.
     */
    private static int IMAGEDISPLAYWIDTH = 0;
    private static int IMAGEDISPLAYHEIGHT = 0;
    
    /**
     * Fallback size computed from GlobleConstant.scale once, at class initialisation, with 20 *
     * scale taken off the height. With scale 2 this gives 640 by 600.
     */
    private static int DEFAULTIMAGEDISPLAYWIDTH = (int) (320 * GlobleConstant.scale);
    private static int DEFAULTIMAGEDISPLAYHEIGHT = (int) (320 * GlobleConstant.scale - 20 * GlobleConstant.scale);
    
    /**
     * Sends the feed id, the reporter's account id, the poster's id and the reason type.
     */
    private void reportFeed(SocialThreagraphyBean bean, String type) {
    	socialService.reportFeed(bean.getFeedId(), UserInfoUtil.getAccountID(), bean.getUserId(), type,
    	        new HttpRequestAbstractCallBack() { 
    	    
    	    @Override
    	    public void onStartCallBack() {
    	        progressDialog = AlertUtil.showLoadingDialog(context, progressDialog);
    	    }
    	    
    	    @Override
    	    public void onSuccessCallBack(String result) {
    	        if (progressDialog != null) {
    	            progressDialog.dismiss();
    	        }
    	        Debug.d("result:" + result);
    	        try {
    	            if (!TextUtils.isEmpty(result)) {
    	                // 定义一个解析器
    	                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
    	                };
    	                try {
    	                    baseParser.parseJsonObject(result);
    	                    if (baseParser.isSuccess()) {
    	                        AppUtil.showToastMsg(context, "举报成功");
                                // Unlike delete and praise, a report never removes the row;
                                // success and a "404" code only rebind.
                                notifyDataSetChanged();
                            } else {
                                AppUtil.showToastMsg(context, baseParser.getErrMsg());
                                if (baseParser.getErrCode().equals("404")) {
                                    notifyDataSetChanged();
    	                        }
    	                    }
    	                } catch (JSONException e) {
    	                    e.printStackTrace();
    	                }
    	            }
    	        } catch (Exception e) {
    	            Debug.d(e.toString());
    	        }
    	    }
    	    
    	    @Override
    	    public void onFailureCallBack(HttpException error, String msg) {
    	        super.onFailureCallBack(error, msg);
    	        if (progressDialog != null) {
    	            progressDialog.dismiss();
    	        }
    	        Debug.d("msg:" + msg);
    	    }
    	});
    }

	/**
	 * Only forgets which image URIs have faded, so each picture fades again on its next load;
	 * beans is untouched. Because the list is static, this affects every instance.
	 */
	public void clearList(){
	    AnimateFirstDisplayListener.displayedImages.clear();
	}

	
	
	/**
     * 
     * @Description:(判断当前视图是否已经获取到高度)
     * @return boolean
     */
    public boolean hasViewHeight(){
        // Only the static width is tested, with 0 or -1 meaning unknown. The listener writes the
        // height in the same step as the width, so a known width means the height was stored too.
        if (IMAGEDISPLAYWIDTH == 0 || IMAGEDISPLAYWIDTH == -1) {
            return false;
        }else {
            return true;
        }
    }
    
    public void showSharePop()
    {
    	// Shows the popup with the handlers that the last setShareContent call installed.
    	sharePopup.show();
    }
}
