/*
 * Turns one topic bean into view data and pushes it, section by section, into a listener that
 * renders a post card. OnPostsSort reads the topic type and calls a fixed sequence of private
 * builders for head, content, images, vote, link, source, comments, buttons or banner. Each
 * builder derives labels and visibility flags from the bean and hands them to one listener method.
 * getInstance hands out a lazily created shared instance and rebinds it to the given listener on
 * every later call, so its output goes to whichever listener was bound last.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.business.newsocial.home.bean.NewSocialActivityBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBtnSkipBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialVoteInfoBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.List;

public class NewSocialPostsPersenter implements IPostsAttribute {

    private final String TAG="NewSocialPostsPersenter";

    /**
     * Target of every set...ViewData call; OnPostsSort returns early when it is null, so the
     * private builders can call it without checks.
     */
    private INewSocialPostsListener iNewSocialPostsListener;
    /**
     * Shared instance built lazily by getInstance under a class lock; the double null check means
     * only the first caller's listener reaches the constructor.
     */
    private static  NewSocialPostsPersenter instance;


    public NewSocialPostsPersenter(INewSocialPostsListener iNewSocialPostsListener) {
        this.iNewSocialPostsListener=iNewSocialPostsListener;
    }


    private void setiNewSocialPostsListener(INewSocialPostsListener iNewSocialPostsListener){
        this.iNewSocialPostsListener=iNewSocialPostsListener;
    }

    /**
     * The first call builds the instance with the given listener; each later call swaps the
     * listener on the existing instance instead, so a caller must call getInstance again before
     * OnPostsSort if another caller may have rebound it.
     */
    public static NewSocialPostsPersenter getInstance(INewSocialPostsListener iNewSocialPostsListener) {
        if (instance == null) {
            synchronized (NewSocialPostsPersenter.class) {
                if (instance == null) {
                    instance = new NewSocialPostsPersenter(iNewSocialPostsListener);
                }
            }
        }else{
            instance.setiNewSocialPostsListener(iNewSocialPostsListener);
        }
        return instance;
    }

    /**
     * Returns the bean's topic type, or -1 when the bean is null, which matches no case in
     * OnPostsSort.
     */
    public int getTopicType(@NonNull NewSocialTopicBean newSocialGroupBean) {
        int topicType=-1;
        if (newSocialGroupBean == null) {
            Log.e(TAG,"newSocialGroupBean is NUll Exception");
        } else {
            topicType=newSocialGroupBean.getTopicType();
        }
        return topicType;
    }

    /**
     * Each case calls the builders in a fixed order. Types 1, 2, 3 and 5 share one core sequence
     * and differ in the visibility flags passed, with type 2 adding the vote section after the
     * images; type 4 fills only the head and the banner. For example type 3 passes VISIBLE to
     * head, content title and buttons, while type 5 passes VISIBLE only to the link.
     */
    public void OnPostsSort(@NonNull NewSocialTopicBean newSocialGroupBean) {
        if (iNewSocialPostsListener == null) {
            Log.e(TAG,"INewSocialPostsListener is NUll Exception");
            return;
        }
        if (newSocialGroupBean == null) {
            Log.e(TAG,"newSocialGroupBean is NUll Exception");
            return;
        }
        int topicType = newSocialGroupBean.getTopicType();
        switch (topicType) {
            case 1:
                onPostsHeadViewData(newSocialGroupBean, View.GONE);
                onPostsContentViewData(newSocialGroupBean, View.GONE);
                onPostsImagesViewData(newSocialGroupBean);
                onPostsLinkViewData(newSocialGroupBean,View.GONE);
                onPostsFromViewData(newSocialGroupBean);
                onPostsCommentViewData(newSocialGroupBean);
                onPostButtonsViewData(newSocialGroupBean,View.GONE);
                break;
            case 2:
                onPostsHeadViewData(newSocialGroupBean, View.GONE);
                onPostsContentViewData(newSocialGroupBean,View.GONE);
                onPostsImagesViewData(newSocialGroupBean);
                onPostsVoteViewData(newSocialGroupBean);
                onPostsLinkViewData(newSocialGroupBean,View.GONE);
                onPostsFromViewData(newSocialGroupBean);
                onPostsCommentViewData(newSocialGroupBean);
                onPostButtonsViewData(newSocialGroupBean,View.GONE);
                break;
            case 4:
                onPostsHeadViewData(newSocialGroupBean, View.GONE);
                onPostsBannerViewData(newSocialGroupBean);
                break;
            case 3:
                onPostsHeadViewData(newSocialGroupBean,View.VISIBLE);
                onPostsContentViewData(newSocialGroupBean, View.VISIBLE);
                onPostsImagesViewData(newSocialGroupBean);
                onPostsLinkViewData(newSocialGroupBean,View.GONE);
                onPostsFromViewData(newSocialGroupBean);
                onPostsCommentViewData(newSocialGroupBean);
                onPostButtonsViewData(newSocialGroupBean,View.VISIBLE);
                break;
            case 5:
                onPostsHeadViewData(newSocialGroupBean, View.GONE);
                onPostsContentViewData(newSocialGroupBean, View.GONE);
                onPostsImagesViewData(newSocialGroupBean);
                onPostsLinkViewData(newSocialGroupBean,View.VISIBLE);
                onPostsFromViewData(newSocialGroupBean);
                onPostsCommentViewData(newSocialGroupBean);
                onPostButtonsViewData(newSocialGroupBean,View.GONE);
                break;
            // Any other type, including the -1 from getTopicType, sends nothing to the listener.
            default:
                break;
        }
    }

    /**
     * signupVisible is only the caller's default: the activity and vote blocks below may override
     * it, and a missing member info skips the header call entirely.
     */
    private void onPostsHeadViewData(NewSocialTopicBean newSocialGroupBean, int signupVisible) {
        NewSocialMemberInfoBean newSocialMemberInfoBean=newSocialGroupBean.getMemberInfo();
        if (newSocialMemberInfoBean == null) {
            Log.e(TAG,"MemberInfo is NUll Exception");
            return;
        }
        NewSocialActivityBean activityBean=newSocialGroupBean.getActivityInfo();
        String signupString="";
        if(activityBean!=null){
            int signupState=activityBean.getEnrollStatus();
            // Enroll status 2 gives the quota-full label, 0 the closed label and 1 hides the
            // badge; any other value keeps an empty label with the caller's visibility. E.g.
            // status 2 on a type 3 post shows the quota-full label as VISIBLE, while on a type 1
            // post the label is set but stays GONE.
            switch(signupState){
                case 2:
                    signupString="名额满";
                    break;
                case 0:
                    signupString="已截止";
                    break;
                case 1:
                    signupVisible=View.GONE;
                    break;
            }
        }
        // Runs after the activity block, so a vote result overrides it: vote status 0 forces the
        // closed label to show, and any other status hides the badge whatever the activity said.
        NewSocialVoteInfoBean newSocialVoteInfoBean=newSocialGroupBean.getVoteInfo();
        if(newSocialVoteInfoBean!=null){
            int voteStatus=newSocialVoteInfoBean.getVoteStatus();
            if(voteStatus==0){
                signupString="已截止";
                signupVisible=View.VISIBLE;
            }else{
                signupVisible=View.GONE;
            }
        }
        int memberType=-1;
        // A non-empty member type must be a numeric string, or Integer.valueOf throws
        // NumberFormatException; an empty or null value leaves -1.
        String member=newSocialGroupBean.getMemberInfo().getMemberType();
        if(!TextUtils.isEmpty(member)){
            memberType=Integer.valueOf(member);
        }
        String CityOrProjectName="";
        int cityIconVisible=View.GONE;
        // Member type 1 shows the project name alone with the city icon; every other type, -1
        // included, joins city and project with a hyphen, e.g. city A and project B give A-B, with
        // the icon hidden.
        if(memberType==1){
            CityOrProjectName=newSocialGroupBean.getProjectName();
            cityIconVisible=View.VISIBLE;
        }else{
            CityOrProjectName=newSocialGroupBean.getCityName()+"-"+newSocialGroupBean.getProjectName();
            cityIconVisible=View.GONE;
        }
        iNewSocialPostsListener.setHeadViewData(newSocialMemberInfoBean.getMemberAvatar(),
                newSocialMemberInfoBean.getMemberName(),CityOrProjectName,
                newSocialGroupBean.getShowTime(),signupString,signupVisible,cityIconVisible);
    }

    /**
     * Title, description, content and tag are forwarded unchanged; titleVisible governs only the
     * title.
     */
    private void onPostsContentViewData(NewSocialTopicBean newSocialGroupBean,int titleVisible) {
        iNewSocialPostsListener.setContentViewData(newSocialGroupBean.getTopicTitle(),titleVisible,newSocialGroupBean.getTopicDesc(),newSocialGroupBean.getTopicContent(),newSocialGroupBean.getTag());
    }

    private void onPostsImagesViewData(NewSocialTopicBean newSocialGroupBean) {
        iNewSocialPostsListener.setImagesViewData(newSocialGroupBean.getTopicImage());
    }

    /**
     * The button label falls back to the default tap-to-go text when there is no skip bean or its
     * name is empty.
     */
    private void onPostsLinkViewData(NewSocialTopicBean newSocialGroupBean,int linkVisible) {
        String btnName="点击前往";
        NewSocialBtnSkipBean newSocialBtnSkipBean=newSocialGroupBean.getBtnSkip();
        if(newSocialBtnSkipBean!=null){
            if(!TextUtils.isEmpty(newSocialBtnSkipBean.getBtnName())){
                btnName=newSocialBtnSkipBean.getBtnName();
            }
        }
        int deleteVisible=View.GONE;
        NewSocialMemberInfoBean memberInfo=newSocialGroupBean.getMemberInfo();
        // The delete control shows only when the post's member ID is non-null and equals the
        // current user's ID from UserInfoUtil; missing member info keeps it hidden.
        if(memberInfo!=null&&memberInfo.getMemberId()!=null&&memberInfo.getMemberId().equals(UserInfoUtil.getMemberId())){
            deleteVisible=View.VISIBLE;
        }
        iNewSocialPostsListener.setLinkViewData(btnName,linkVisible,deleteVisible);
    }

    private void onPostsFromViewData(NewSocialTopicBean newSocialGroupBean) {
        // A missing theme still produces a call, with an empty string, so the listener can clear
        // the source line.
        NewSocialThemeInfoBean newSocialThemeInfoBean=newSocialGroupBean.getThemeInfo();
        if(newSocialThemeInfoBean==null){
            iNewSocialPostsListener.setFromViewData("");
        }else{
            iNewSocialPostsListener.setFromViewData(newSocialThemeInfoBean.getThemeName());
        }

    }

    private void onPostsCommentViewData(NewSocialTopicBean newSocialGroupBean) {
        iNewSocialPostsListener.setCommentViewData(newSocialGroupBean.getTopicCommentList(),newSocialGroupBean.getCommentCount());
    }

    /**
     * signupVisible passes through unchanged; the praise, comment and signup labels and the
     * clickable flag are all derived from the bean.
     */
    private void onPostButtonsViewData(NewSocialTopicBean newSocialGroupBean,int signupVisible) {
        String praise="";
        // A zero count shows the word label instead of the number, e.g. 0 shows the like text and
        // 12 shows 12; the comment count below follows the same rule.
        if(newSocialGroupBean.getPraiseCount()==0){
            praise="赞";
        }else{
            praise=""+newSocialGroupBean.getPraiseCount();
        }
        boolean isGoodCheck=false;
        // Only an isPraise value of exactly 1 marks the praise button checked.
        if(newSocialGroupBean.getIsPraise()==1){
            isGoodCheck=true;
        }else{
            isGoodCheck=false;
        }

        String commentNumber="";
        if(newSocialGroupBean.getCommentCount()==0){
            commentNumber="评论";
        }else{
            commentNumber=""+newSocialGroupBean.getCommentCount();
        }


        String signupString="";
        // Starts clickable so that a post without activity info keeps the button clickable with an
        // empty label.
        boolean isClick=true;
        NewSocialActivityBean activityBean=newSocialGroupBean.getActivityInfo();
        if(activityBean!=null){
            // Clickable only while enrolment is open (status 1) and the user has not joined; a
            // closed or full activity, or one already joined, is not clickable.
            if(activityBean.getEnrollStatus()==1){//正常进行中
                if(activityBean.getJoinStatus()==1){//已报名
                    isClick=false;
                }else{
                    isClick=true;
                }
            }else{
                isClick=false;
            }
            // The label is an HTML font string. A joined user sees the grey joined text; otherwise
            // it shows enrolled over total, e.g. 5 of 20 gives the signup(5/20) text, with the
            // count highlighted when clickable and all grey when not.
            if(activityBean.getJoinStatus()==1){//已报名
                signupString="<font color='#999999'>已报名</font>";
            }else{
                if (isClick){
                    signupString="<font color='#666666'>报名(</font>"+"<font color='#ff5a32'>"+activityBean.getEnrollCount()+"</font><font color='#666666'>/"+activityBean.getActivityTotalCount()+")</font>";
                }else{
                    signupString="<font color='#999999'>报名("+activityBean.getEnrollCount()+"/"+activityBean.getActivityTotalCount()+")</font>";
                }
            }
        }
        iNewSocialPostsListener.setButtonsViewData(praise,isGoodCheck,commentNumber,signupVisible,signupString,isClick);

    }

    /**
     * Only the first image is used. A null or empty list sends null, but a list whose first entry
     * is null makes no call at all.
     */
    private void onPostsBannerViewData(NewSocialTopicBean newSocialGroupBean) {
        List<String>imageList= newSocialGroupBean.getTopicImage();
        if(imageList!=null&&imageList.size()>0){
            String image=imageList.get(0);
            if(image!=null){
                iNewSocialPostsListener.setBannerData(image);
            }
        }else{
            iNewSocialPostsListener.setBannerData(null);
        }

    }

    /**
     * Makes no listener call when the topic has no vote info; otherwise passes the whole topic
     * along with its vote info and status.
     */
    private void onPostsVoteViewData(NewSocialTopicBean newSocialGroupBean) {
        NewSocialVoteInfoBean newSocialVoteInfoBean=newSocialGroupBean.getVoteInfo();
        if(newSocialVoteInfoBean!=null){
            iNewSocialPostsListener.setVoteViewData(newSocialGroupBean,newSocialVoteInfoBean,newSocialGroupBean.getStatus());
        }
    }


}
