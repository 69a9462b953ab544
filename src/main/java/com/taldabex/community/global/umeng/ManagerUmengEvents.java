/*
 * Event names for the manager screen and its bill pages, each value equal to its field name.
 * UmengAnalysis implements this interface, so these names are reachable through it alongside the
 * home, social, shopping, user, watch and app names. The bill entries split into plain and unpaid
 * variants, and the unpaid ones carry nopay or unpay in the name.
 */
package com.taldabex.community.global.umeng;

/**
 * Field names must stay unique across all the interfaces UmengAnalysis implements, since a
 * repeated name there makes unqualified references ambiguous.
 */
public interface ManagerUmengEvents {
	/**
	 * 管家-搜索按钮
	 */
	static final String event_manager_search = "event_manager_search";
	
	/**
	 * 管家-切换小区
	 */
	static final String event_manager_changeProject = "event_manager_changeProject";
	
	/**
	 * 管家-消息中心
	 */
	static final String event_manager_messageCenter = "event_manager_messageCenter";
	
	/**
	 * 管家-服务点击
	 */
	static final String event_manager_serviceClick = "event_manager_serviceClick";
	
	/**
	 * 管家-最近使用的管家服务点击
	 */
	static final String event_manager_resentUsedServiceClick = "event_manager_resentUsedServiceClick";
	
	/**
	 * 管家-报事报修的点击
	 */
	static final String event_manager_matter_addMatterClick = "event_manager_matter_addMatterClick";
	
	/**
	 * 管家-报事报修提交
	 */
	static final String event_manager_matter_addMatterSubmitClick = "event_manager_matter_addMatterSubmitClick";
	
	/**
	 * 管家-账单查询详情查询
	 */
	static final String event_manager_bill_showDetailClick = "event_manager_bill_showDetailClick";
	
	/**
	 * 账单缴费
	 */
	static final String event_manager_bill_payCostClick = "event_manager_bill_payCostClick";
	
	/**
	 * 未交费账单
	 */
	static final String event_manager_bill_nopayCostClick = "event_manager_bill_nopayCostClick";
	
	/**
	 * 未缴费账单的缴费
	 */
	static final String event_manager_bill_unpay_payCostClick = "event_manager_bill_unpay_payCostClick";
	
	/**
	 * 未缴费账单的详情查询
	 */
	static final String event_manager_bill_unpay_showDetailClick = "event_manager_bill_unpay_showDetailClick";
	
	/**
	 * 管家-换房
	 */
	static final String event_manager_bill_changeRoomClick = "event_manager_bill_changeRoomClick";
	
	/**
	 * 底导点击
	 */
	static final String event_manager_bottomTabClick = "event_manager_bottomTabClick";
}
