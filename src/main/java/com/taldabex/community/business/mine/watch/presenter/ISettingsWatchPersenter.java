/*
 * Declares the presenter calls for a watch settings screen: loading a watch's information by
 * account id, and updating a watch's family-member entries, tagged by a string type for which
 * TYPE_1 and TYPE_2 are declared.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;

import java.util.ArrayList;

public interface ISettingsWatchPersenter extends IWatchBasePersenter {

    String TYPE_1 = "1";
    String TYPE_2 = "2";

    @interface Type {
    }

    /**
     * @方法描述：加载手表信息
     * @返回 void
     */
    void loadWatchInfo(String watchAccountId);
    
    /**
     * @方法描述：更新手表亲属信息
     * @返回 void
     */
    void updateWatchFamilyInfo(String watchAccountId, String familyWatchAccountId,
                ArrayList<WatchFamilyInfoBean> infoBeans, @Type String type);
}
