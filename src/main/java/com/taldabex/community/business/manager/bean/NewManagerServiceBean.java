/*
 * Describes one section of the manager service page: a title, a description, a list of
 * ManagerServiceBean entries, and a showType for how the section's background is grouped. A
 * locally set itemType is read by the multi-type adapter through MultiItemEntity. accidentBean is
 * an extra slot for a ManagerAccidentBean attached to the section. All members are plain
 * accessors, and none derives or checks values.
 */
package com.taldabex.community.business.manager.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * @描述 管家服务主页面服务Bean
 **/
public class NewManagerServiceBean extends BaseBean implements MultiItemEntity {


    /**
     * 内容显示类型
     */
    private int showType = 0;//0 默认、 1 要聚合为上面为无填充 下面为浅灰色的填充； 2 要聚合为上下为浅灰色底色的聚合； 3 要聚合为上面为浅灰色聚合，

    /**
     * title : 报事保修
     * desc : 设施故障，一键搞定
     * services : [{"serviceName":"快速报事","serviceIcon":"managerNewWhole_s_sv_quick_report.png","serviceType":"QUICKREPORT","badgeType":2,"badgeTypeNum":"12"},{"serviceName":"物业巡检","serviceIcon":"managerNewWhole_s_sv_property_patrol.png","serviceType":"PROPERTYPATROL"},{"serviceName":"紧急呼叫","serviceIcon":"managerNewWhole_s_sv_emergency_call.png","serviceType":"EMERGENCYCALL"},{"serviceName":"NFC设备","serviceIcon":"managerNewWhole_s_sv_nfc.png","serviceType":"NFC"},{"serviceName":"找回密码","serviceIcon":"ic_service_find_back_psd.png","serviceType":"FindBackPassword"},{"serviceName":"投诉举报","serviceIcon":"ic_invitation_report.png","serviceType":"reportComplaint"},{"serviceName":"修改地址","serviceIcon":"ic_change_address.png","serviceType":"ChangeAddress"},{"serviceName":"单元锁","serviceIcon":"ic_item_unit_lock.png","serviceType":"UnitLock"}]
     */
    private String desc;
    /**
     * title and desc are read and set separately; nothing requires either to be present.
     */
    private String title;
    /**
     * serviceName : 快速报事
     * serviceIcon : managerNewWhole_s_sv_quick_report.png
     * serviceType : QUICKREPORT
     * badgeType : 2
     * badgeTypeNum : 12
     */

    private List<ManagerServiceBean> services;

    //补充实体
    private int itemType;//布局类型
    /**
     * Kept apart from the services list; getAccidentBean returns null unless setAccidentBean has
     * run.
     */
    private ManagerAccidentBean accidentBean;

    public ManagerAccidentBean getAccidentBean() {
        return accidentBean;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * itemType defaults to 0 and is only what setItemType stored; nothing in this class ties it to
     * showType.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public List<ManagerServiceBean> getServices() {
        return services;
    }

    /**
     * showType starts at 0, the default layout; the other codes are only named in the field note,
     * and the setter does not range-check them.
     */
    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public void setAccidentBean(ManagerAccidentBean accidentBean) {
        this.accidentBean = accidentBean;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setServices(List<ManagerServiceBean> services) {
        this.services = services;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
