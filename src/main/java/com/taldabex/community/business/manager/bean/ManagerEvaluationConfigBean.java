/*
 * Groups evaluation settings: a list of label strings and a list of EvaluateLevelConfigBean rating
 * levels. Both lists are stored and returned as the same references, with no copying or checks.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ManagerEvaluationConfigBean extends BaseBean {

    private List<String> labelConfigList;

    private List<EvaluateLevelConfigBean> levelConfigList;

    public List<String> getLabelConfigList() {
        return labelConfigList;
    }
    public List<EvaluateLevelConfigBean> getLevelConfigList() {
        return levelConfigList;
    }
    public void setLabelConfigList(List<String> labelConfigList) {
        this.labelConfigList = labelConfigList;
    }
    public void setLevelConfigList(List<EvaluateLevelConfigBean> levelConfigList) {
        this.levelConfigList = levelConfigList;
    }


}
