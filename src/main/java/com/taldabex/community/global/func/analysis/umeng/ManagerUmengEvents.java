package com.taldabex.community.global.func.analysis.umeng;

/**
 * 管家layout_manager
 */
public interface ManagerUmengEvents {

    // 切换社区
    String event_manager_changeProject = "event_manager_changeProject";
    // 消息中心
    String event_manager_messageCenter = "event_manager_messageCenter";
    // 搜索
    String event_manager_search = "event_manager_search";
    // 服务点击 "event_manager_serviceClick"
    String event_manager_serviceClick = "event_manager_serviceClick";
    // 1. 看账单 ->待缴费 点击"event_manager_bill_payCostClick"
    String event_manager_bill_payCostClick = "event_manager_bill_payCostClick";
    // 2. 看账单 ->查看账单点击"event_manager_bill_showDetailClick"
    String event_manager_bill_showDetailClick = "event_manager_bill_showDetailClick";
    // 3. 看账单 ->查看账单列表->马上买单点击"event_manager_bill_unpay_payCostClick"
    String event_manager_bill_unpay_payCostClick = "event_manager_bill_unpay_payCostClick";
    // 4. 看账单 ->查看账单列表 -> 绑定房屋点击"event_manager_bill_unpay_showDetailClick"
    String event_manager_bill_unpay_showDetailClick = "event_manager_bill_unpay_showDetailClick";
    // 5. 看账单 ->未缴费 -> 绑定房屋点击"event_manager_bill_changeRoomClick"
    String event_manager_bill_changeRoomClick = "event_manager_bill_changeRoomClick";
    // 6. 看账单 ->未缴费 -> 银行卡图标点击"event_manager_bill_nopayCostClick"
    String event_manager_bill_nopayCostClick = "event_manager_bill_nopayCostClick";
    // 7. 提交报事按钮点击 点击"event_manager_matter_addMatterSubmitClick"
    String event_manager_matter_addMatterSubmitClick = "event_manager_matter_addMatterSubmitClick";
    // 8. 添加报事按钮点击 "event_manager_matter_addMatterClick"
    String event_manager_matter_addMatterClick = "event_manager_matter_addMatterClick";
    // event_manager_resentUsedServiceClick 最近使用的服务点击
    String event_manager_resentUsedServiceClick = "event_manager_resentUsedServiceClick";

    // 底部tab点击"event_manager_bottomTabClick"
    String event_manager_bottomTabClick = "event_manager_bottomTabClick";
}
