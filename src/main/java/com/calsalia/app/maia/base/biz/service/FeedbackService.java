/*
 * ARouter provider contract for page feedback, opened either from one JSON string or from separate
 * business and jump values.
 */
package com.calsalia.app.maia.base.biz.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FeedbackService extends IProvider {
    /**
     * 页面反馈
     *
     * @param json 参数
     */
    void showPage(String json);
    void showPage(String bizValue,String jumpValue);
    void showGuide(String guideValue);
}
