/*
 * Binds member avatars and names in community rows, opens chat, and shares activities and topics
 * through the share manager. Each share method builds a text-and-image share bean from its source
 * object, records a view of that activity or topic on the server and then opens the share panel.
 * Success toasts and points awards happen in the share callback. The three share methods all use
 * the same view-recording helper, and every method is static.
 */
package com.taldabex.community.activity.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.bean.brief.ActivityPiazzaDTO;
import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.model.TopicReadRequest;
import com.taldabex.community.business.home.bean.board.HomePActItemBoardBean;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.im.UserInfoCache;
import com.taldabex.community.global.func.share.ShareManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {

    /**
     * Binds the avatar with the default type 0, so tapping another member's avatar opens their
     * personal page.
     */
    public static void showAvatar(final Context context, final BriefMember member, ImageView avatar) {
        bindAvatar(context, member, avatar, 0);
    }

    /**
     * A null member leaves the image view and its click listener untouched. An empty avatar URL
     * falls back to the default header drawable; otherwise the image is loaded from the URL.
     */
    public static void bindAvatar(final Context context, final BriefMember member, ImageView avatar, final int type) {
        //头像
        if (member != null) {
            if (TextUtils.isEmpty(member.getMemberAvatar())) {
                avatar.setImageResource(R.drawable.community_icon_header_male_default);
            } else {
                ImageLoader.loadDefault(context, member.getMemberAvatar(), avatar);
            }

            // Tapping your own avatar opens project interaction, and tapping another member's
            // opens their personal page unless type is 1. Either way a click event tagged with the
            // member's user id is logged, even when type 1 suppresses navigation.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到个人资料或者项目互动
                    if (isCurrentUser(member)) {
                        PageNavigator.openProjectInteractive(context, 0);
                    } else {
                        // type 为 1 时不进入个人详情页
                        if (type != 1) {
                            PageNavigator.openPersonHome(context, 0, member.getUserId());
                        }
                    }
                    //埋点参数
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(ParamKeys.uiFlag, member.getUserId());
                    //统计点击用户头像事件
                    StatisticsManager.getInstance().logEventV32WithParams("event_topicList_headImg", params);
                }
            });
        }
    }

    /**
     * The name of the official assistant (member type "1") shows in the theme colour, every other
     * name in the regular one; both are set, since list rows are reused.
     */
    public static void setNameColor(BriefMember member, TextView nameView) {
        if (member != null && "1".equals(member.getMemberType())) {
            nameView.setTextColor(nameView.getResources().getColor(R.color.c1));
        } else {
            nameView.setTextColor(nameView.getResources().getColor(R.color.c9));
        }
    }

    /**
     * A null member or a null name leaves the view's previous text in place.
     */
    public static void bindMemberName(BriefMember member, TextView name) {
        //名字
        if (null != member) {
            if (null != member.getMemberName()) {
                name.setText(member.getMemberName());
            }
        }
    }

    public static void startChat(Context context, BriefMember member) {
        // 进入聊天界面
        if (member != null) {
            // The chat id is the member's user id with the IM cache prefix in front; a null member
            // opens nothing.
            PageHelper.start2ChatPage(context, UserInfoCache.PREFIX + member.getUserId(), member.getMemberName());
        }
    }

    public static boolean isCurrentUser(BriefMember member) {
        // Compares against the cached account id, so a null member is never the current user.
        return member != null && UserCache.getAccountId2().equals(member.getUserId());
    }

    /**
     * Sends a read record for the given activity or topic id, and an empty or null id sends
     * nothing. The response is not used, so sharing goes ahead whatever the request's result.
     */
    private static void recordTopicView(String id) {
        // 记录活动或话题的浏览
        if (!TextUtils.isEmpty(id)) {
            TopicReadRequest readRequest = new TopicReadRequest();
            readRequest.setTopicId(id);
            readRequest.request(new QDHttpParserCallback<BaseBean>() {
                @Override
                public void onSuccess(QDResponse<BaseBean> response) {

                }
            });
        }
    }

    /**
     * An empty name or description becomes a single space, and an empty top image falls back to
     * the app logo; the share URL is set as given. With a null DTO the panel still opens with only
     * the share type set, and no view is recorded.
     */
    public static void shareActivity(final Context context, ActivityPiazzaDTO activityPiazzaDTO) {
        QDShareBean shareBean = new QDShareBean();
        shareBean.setType(QDShareBean.ShareType.TextAndImage);
        if (activityPiazzaDTO != null) {
            if (!TextUtils.isEmpty(activityPiazzaDTO.getActivityName())) {
                shareBean.setTitle(activityPiazzaDTO.getActivityName());
            } else {
                shareBean.setTitle(" ");
            }

            if (!TextUtils.isEmpty(activityPiazzaDTO.getGetActivityDesc())) {
                shareBean.setText(activityPiazzaDTO.getGetActivityDesc());
            } else {
                shareBean.setText(" ");
            }
            if (!TextUtils.isEmpty(activityPiazzaDTO.getTopImg())) {
                shareBean.setImageUrl(activityPiazzaDTO.getTopImg());
            } else {
                shareBean.setImageRes(R.drawable.logo);
            }
            shareBean.setUrl(activityPiazzaDTO.getShareUrl());
            // 记录活动或话题的浏览
            recordTopicView(activityPiazzaDTO.getId());
        }
        // On failure, toasts the message passed as the third callback argument. On success, toasts
        // "分享成功" and awards the share-activity points.
        ShareManager.getInstance().shareAllWithCallback(context, shareBean, new ShareCallback() {
            @Override
            public void onFail(String s, int i, String s1) {
                ToastUtils2.showToast(context, s1);
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils2.showToast(context, "分享成功");
                // 分享活动加积分
                PointsHelper.addIntegralPoints(context, IntegralPointsEnum.U_SHARE_ACTIVITY);
            }
        });
    }

    /**
     * Unlike shareActivity, title and description are passed through without a blank fallback, and
     * the first topic image is used only when the list is non-empty.
     */
    public static void shareTopic(final Context context, TopicCommonBean dto, final int type) {
        QDShareBean shareBean = new QDShareBean();
        shareBean.setType(QDShareBean.ShareType.TextAndImage);

        if (dto != null) {
            if (dto.getTopicImage() != null && dto.getTopicImage().size() > 0) {
                shareBean.setImageUrl(dto.getTopicImage().get(0));
            } else {
                shareBean.setImageRes(R.drawable.logo);
            }
            shareBean.setTitle(dto.getTopicTitle());
            shareBean.setText(dto.getTopicDesc());
            shareBean.setUrl(dto.getShareUrl());
            // 记录活动或话题的浏览
            recordTopicView(dto.getTopicId());
        }
        // No toast on success here. Points depend on type: 1 awards share-activity points, 0
        // awards share-feed points, and any other value awards none.
        ShareManager.getInstance().shareAllWithCallback(context, shareBean, new ShareCallback() {
            @Override
            public void onSuccess(String pltName) {
                //分享activity添加积分
                if (type == 1) {
                    PointsHelper.addIntegralPoints(context, IntegralPointsEnum.U_SHARE_ACTIVITY);
                } else if (type == 0){
                    //分享主题添加积分
                    PointsHelper.addIntegralPoints(context, IntegralPointsEnum.U_SHARE_FEED);
                }
            }

            @Override
            public void onFail(String s, int errorCode, String errorMessage) {
                ToastUtils2.showToast(context, errorMessage);
            }
        });
    }

    /**
     * Same steps as shareActivity, reading title, description, image and id from a home board item
     * instead.
     */
    public static void shareHomeActivity(final Context context, HomePActItemBoardBean bean) {
        QDShareBean shareBean = new QDShareBean();
        shareBean.setType(QDShareBean.ShareType.TextAndImage);

        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getActivityTitle())) {
                shareBean.setTitle(bean.getActivityTitle());
            } else {
                shareBean.setTitle(" ");
            }

            if (!TextUtils.isEmpty(bean.getActivityDesc())) {
                shareBean.setText(bean.getActivityDesc());
            } else {
                shareBean.setText(" ");
            }
            if (!TextUtils.isEmpty(bean.getImageUrl())) {
                shareBean.setImageUrl(bean.getImageUrl());
            } else {
                shareBean.setImageRes(R.drawable.logo);
            }
            shareBean.setUrl(bean.getShareUrl());
            // 记录活动或话题的浏览
            recordTopicView(bean.getActivityId());
        }
        ShareManager.getInstance().shareAllWithCallback(context, shareBean, new ShareCallback() {
            @Override
            public void onFail(String s, int i, String s1) {
                ToastUtils2.showToast(context, s1);
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils2.showToast(context, "分享成功");
                // 分享活动加积分
                PointsHelper.addIntegralPoints(context, IntegralPointsEnum.U_SHARE_ACTIVITY);
            }
        });
    }
}
