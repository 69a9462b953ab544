/*
 * MVP contract for the publish screen. The presenter checks posting rights for a theme, submits a
 * post and fetches the global title. The view reacts by updating the type buttons, the top
 * reminder, the tag layout and the title, and it is told the topic type once a submission
 * succeeds.
 */
package com.taldabex.community.business.newsocial.publish.contract;

import androidx.annotation.NonNull;

import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeTagBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialPublishParamsBean;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialThemeStatusParamsBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface NewSocialPublishContract {

    interface IView extends IBaseView{

        //设置发帖类型按钮状态
        void setPublishTypeBtns(NewSocialThemeStatusParamsBean newSocialThemeStatusParamsBean);

        //更新标题
        void updateTitle(String title);

        //提交信息后的回调
        void submitTopicSuccess(String topicType);

        //设置顶部状态信息的显示状态，文字内容等
        void setRemindView(NewSocialThemeStatusParamsBean newSocialThemeStatusParamsBean);

        //设置标签布局的显示
        void setThemeTagLayout(@NonNull List<NewSocialThemeTagBean> list);
    }

    /**
     * getGlobalTitle returns void, so a fetched title can reach the view only through updateTitle.
     */
    interface IPresenter extends IBasePresenter{

        //验证发帖权限
        void verifyRuleForTheme(String themeId);

        //发布消息
        void publishTopic(NewSocialPublishParamsBean newSocialPublishParamsBean);

        //获取全局标题
        void getGlobalTitle();
    }

}
