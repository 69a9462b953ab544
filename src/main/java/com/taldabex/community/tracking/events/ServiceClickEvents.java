/*
 * Declares click-event names for the service tab and property-manager screens, shaped
 * event_manager_ or event_service_ plus the xiaoding pair, together with plain label values for
 * the service toolbar and category tab. Some of the label text repeats values from HomeClickEvents
 * and ContentLabels as separate literals.
 */
package com.taldabex.community.tracking.events;

/**
 * 服务维度
 */
public interface ServiceClickEvents {

    /**   服务模块 START   */
    /**
     * 服务模块
     */
    String managerServiceClick = "event_manager_serviceClick";



    /*我要报事*/
    String managerAddMatterClick = "event_manager_matter_addMatterClick";

    /**
     * Submit step of adding a matter, a separate event from managerAddMatterClick.
     */
    String managerAddMatterSubmitClick = "event_manager_matter_addMatterSubmitClick";


    /*缴费*/

    /*切换房号*/
    String managerBillChangeRoomClick = "event_manager_bill_changeRoomClick";

    /*未缴费*/
    String managerBillNoPayCostClick = "event_manager_bill_nopayCostClick";

    /*查看详情*/
    String managerBillShowDetailClick = "event_manager_bill_showDetailClick";

    /*去缴费*/
    String managerBillPayCostClick = "event_manager_bill_payCostClick";


    /*unpay 查看详情*/
    String managerBillUnpayShowDetailClick = "event_manager_bill_unpay_showDetailClick";

    /*unpay 去缴费*/
    String managerBillUnpayPayCostClick = "event_manager_bill_unpay_payCostClick";


    /*服务页面导航栏*/
    String serviceTopbarClick = "event_service_topbarClick";
    String topToolbar = "顶部工具";
    /**
     * Same text as HomeClickEvents switchCommunity, search and scanCode, but declared again, so
     * editing one file leaves the other unchanged.
     */
    String switchCommunityService = "切换社区";
    String searchService = "搜索";
    String scanCodeService = "扫码";


    /*服务tab*/
    String serviceNavigatorClick = "event_service_navigatorClick";
    String categoryNameService = "分类名称";
    String serviceItemsClick = "event_service_itemsClick";
    String serviceNameService = "服务名称";

    String managerResentUsedServiceClick = "event_manager_resentUsedServiceClick";

    /*
     *小丁语音按钮
     */
    String xiaodingVoiceClick = "event_xiaoding_voiceClick";
    /*
     *小丁人工服务按钮
     */
    String xiaodingArtificialClick = "event_xiaoding_artificialClick";

}
