/*
 * Drives a sectioned list of manager services in which each section has a title header and exactly
 * one child row. The child row shows either a grid of the section's services or, when the group's
 * show type is 1, a repair-report card with a step view and a status-dependent action button.
 * sections supplies the header count and titles, while serviceGroups, indexed by the same section
 * number, supplies the child content, so the two lists must line up section for section. A tap on
 * a service notifies the listener for logged-in users, dispatches the service's skip and logs
 * analytics events.
 */
package com.taldabex.community.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.stepview.HorizontalStepView;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerHomeServiceBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.manager.widget.AccidentHelper;
import com.taldabex.community.business.manager.widget.SectionedListAdapter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.utils.PhoneUtil;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerHomeExpandableAdapter extends SectionedListAdapter {

	/**
	 * Also cast to Activity for the evaluation page and the call prompts, so it must be an
	 * Activity whenever repair cards use those actions.
	 */
	private Context context;
	private List<ManagerHomeServiceBean> serviceGroups;
	private List<ManagerHomeServiceBean> sections;

	private ServiceClickListener listener;

	public ManagerHomeExpandableAdapter(Context context, List<ManagerHomeServiceBean> sections, List<ManagerHomeServiceBean> serviceGroups, ServiceClickListener listener) {
		this.context = context;
		this.sections = sections;
		this.serviceGroups = serviceGroups;
		this.listener = listener;
	}

	@Override
	public int computeSectionCount() {
		// The count comes from sections alone; serviceGroups needs at least as many entries, or
		// the child lookups index past its end.
		return sections.size();
	}

	@Override
	public int computeSectionSize(int section) {
		// One child row per section hosts the whole grid or repair card for that section.
		return 1;
	}

	@Override
	public View getHeaderView(int section, View convertView, ViewGroup parent) {

		LinearLayout itemView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = (LinearLayout) inflater.inflate(R.layout.manager_adapter_index_right_section_item, null);
		} else {
			itemView = (LinearLayout) convertView;
		}
		String str = sections.get(section).getTitle();
		TextView textView = itemView.findViewById(R.id.service_title_name);
		textView.setText(str);
		return itemView;
	}

	@Override
	public Object getChildItem(int section, int itemPosition) {
		// Returns the section's entire services list whatever itemPosition is, because the single
		// child row stands for all of them.
		return serviceGroups.get(section).getServices();
	}

	@Override
	public long getChildId(int section, int itemPosition) {
		return itemPosition;
	}

	@Override
	public View getChildView(final int section, int itemPosition, View convertView, ViewGroup parent) {

		LinearLayout itemView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = (LinearLayout) inflater.inflate(R.layout.manager_adapter_home_service_list_item, null);
		} else {
			itemView = (LinearLayout) convertView;
		}
		MyGridView gridView = itemView.findViewById(R.id.service_content_grid_view);
		LinearLayout connectLayout = itemView.findViewById(R.id.bsbx_ll);
		ManagerHomeServiceBean homeBean = serviceGroups.get(section);
		final List<ManagerServiceBean> services = serviceGroups.get(section).getServices();
		// Show type 1 swaps the grid for the repair card; the grid adapter below is still set in
		// both cases, so the hidden grid is bound too.
		if (homeBean.getShowType() == 1) {
			gridView.setVisibility(View.GONE);
			connectLayout.setVisibility(View.VISIBLE);
			final ManagerAccidentBean accidentBean = homeBean.getAccidentBean();
			bindAccidentView(connectLayout, accidentBean);
		} else {
			gridView.setVisibility(View.VISIBLE);
			connectLayout.setVisibility(View.GONE);
		}
		// A new grid adapter and click listener are made on every bind, so a recycled row always
		// points at the current section's services.
		ServiceListAdapter serviceAdapter = new ServiceListAdapter(this.context, services);
		gridView.setAdapter(serviceAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final ManagerServiceBean item = services.get(position);
				// Only logged-in users reach the listener, but the skip dispatch and the analytics
				// below run for every tap.
				if (UserCache.isLoggedIn()) {
					listener.onServiceClick(item);
				}
				SkipDispatcher.getInstance().handleRoomSkip(context, item.getSkipModel(), "2", "0");
				// A tap in section 0 whose group title is the recent-use title logs its own event;
				// any other tap logs the generic service event.
				if (section == 0 && "最近使用".equals(serviceGroups.get(section).getTitle())) {
					UmengEventTracker.getInstance().onEvent("event_manager_resentUsedServiceClick",
							"服务名称",
							item.getServiceId() + "-" + item.getName());
				} else {
					UmengEventTracker.getInstance().onEvent("event_service_itemsClick",
							"服务名称",
							item.getServiceId() + "-" + item.getName());
				}
				StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_005_03, item.getSkipModel());
				// The skip flag and the service name travel as extra values with the detailed
				// event, whose short name is the event name with its prefix stripped.
				Map<String, String> extendValues = new HashMap<>(1);
				extendValues.put(ParamKeys.skipFlag, item.getSkipModel());
				extendValues.put("SEN", item.getName());
				StatisticsManager.getInstance().logEventDetailed("event_serviceList_service",
						StatisticsManager.getInstance().stripPrefix("event_serviceList_service"),
						null, extendValues);
			}
		});
		return itemView;
	}

	/**
	 * Fills the repair card from the accident bean: address, date, trimmed content, the step
	 * status and an action button whose icon, text and visibility follow the status. Status 0
	 * hides the button, 1 offers details or progress depending on isLongHu, 2 offers evaluation
	 * unless commentStatus is 1, 3 hides the button, and 4 shows the failure text with a
	 * contact-property button.
	 */
	private void bindAccidentView(LinearLayout layout, final ManagerAccidentBean bean) {
		//报事报修
		HorizontalStepView stepView = layout.findViewById(R.id.item_reported_step);
		TextView itemDate = layout.findViewById(R.id.item_reported_date);
		TextView itemFailed = layout.findViewById(R.id.item_reported_failed);

		TextView itemContent = layout.findViewById(R.id.item_reported_content);
		TextView itemAddress = layout.findViewById(R.id.item_reported_address);

		View buttonLine = layout.findViewById(R.id.item_reported_line);
		TextView itemBtn = layout.findViewById(R.id.item_reported_btn_tv);
		LinearLayout itemBtnLy = layout.findViewById(R.id.item_reported_btn_ly);

		AccidentHelper.styleStepView(context, stepView);

		String buildingName = bean.getBuilding();
		// The bean's createTime is passed to Date as epoch milliseconds.
		String dateStr = DateFormatter.formatDateTime(new Date(bean.getCreateTime()));
		// Example: project "A" and building "B" give "A-B"; an empty project name gives just "B".
		itemAddress.setText((TextUtils.isEmpty(bean.getProjectName()) ? "" : (bean.getProjectName() + "-")) + buildingName);
		itemDate.setText(dateStr);
		// Content is trimmed before the check, so whitespace-only content hides the line.
		if (!TextUtils.isEmpty(bean.getContent().trim())) {
			itemContent.setVisibility(View.VISIBLE);
			itemContent.setText(bean.getContent().trim());
		} else {
			itemContent.setVisibility(View.GONE);
		}

		final int status = bean.getStatus();
		final int commentStatus = bean.getCommentStatus();
		final int isLongHu = bean.getIsLongHu();
		stepView.setStepStatus(status);
		// Status values outside 0 to 4 change no views here, so those views keep whatever state
		// the last bind left them in.
		switch (status) {
			case 0:
				itemFailed.setVisibility(View.GONE);
				itemBtn.setVisibility(View.GONE);
				buttonLine.setVisibility(View.GONE);
				break;
			case 1:
				itemBtn.setVisibility(View.VISIBLE);
				buttonLine.setVisibility(View.VISIBLE);
				itemFailed.setVisibility(View.GONE);
				if (isLongHu != 1) {
					itemBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_details), null, null, null);
					itemBtn.setText(R.string.report_deal_detail);
				} else {
					itemBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_progress), null, null, null);
					itemBtn.setText(R.string.check_progress);
				}
				break;
			case 2:
				if (1 == commentStatus) {//已评价
					itemBtn.setVisibility(View.GONE);
					buttonLine.setVisibility(View.GONE);
				} else {
					itemBtn.setVisibility(View.VISIBLE);
					buttonLine.setVisibility(View.VISIBLE);
					itemBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_evaluate), null, null, null);
					itemBtn.setText(R.string.report_evaluation);
				}
				itemFailed.setVisibility(View.GONE);
				break;
			case 3:
				itemBtn.setVisibility(View.GONE);
				buttonLine.setVisibility(View.GONE);
				itemFailed.setVisibility(View.GONE);
				break;
			case 4:
				itemBtn.setText(R.string.report_contact_property);
				itemBtn.setVisibility(View.VISIBLE);
				buttonLine.setVisibility(View.VISIBLE);
				itemFailed.setVisibility(View.VISIBLE);
				itemBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.property_icon_phone), null, null, null);
				break;
		}
		// The handlers capture this bind's status, bean and isLongHu and are replaced on each
		// bind, so a recycled card acts on its current bean.
		itemBtnLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAccidentClick(status, bean, isLongHu);
			}
		});
		// A tap elsewhere on the card opens the report detail whatever the status.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageNavigator.openPropertyReportedDetail(context, bean.getId());
			}
		});
	}

	/**
	 * Maps a button tap to a page by status, matching the labels set in bindAccidentView. Status 0
	 * opens the accident detail; 1 opens the report detail, or the accident detail when isLongHu
	 * is 1; 2 opens evaluation; 3 does nothing; 4 prompts a call to the property phone, or a
	 * default prompt when none is set.
	 */
	private void handleAccidentClick(int status, ManagerAccidentBean bean, int isLongHu) {
		switch (status) {
			case 0:
				PageNavigator.openAccidentDetail(context, bean.getId(), "");
				break;
			case 1:
				if (isLongHu != 1) {
					PageNavigator.openPropertyReportedDetail(context, bean.getId());
				} else {
					PageNavigator.openAccidentDetail(context, bean.getId(), "");
				}
				break;
			case 2:
				//评价
				PageNavigator.openAccidentEvaluate((Activity) context, bean);
				break;
			case 3:
				break;
			case 4:
				if (!TextUtils.isEmpty(bean.getPropertyPhone())) {
					PhoneUtil.showCallPrompt((Activity) context, bean.getPropertyPhone());
				} else {
					PhoneUtil.showDefaultCallPrompt((Activity) context);
				}
				break;
		}
	}

	/**
	 * Implemented by the host to react to a service tap; it is called only for logged-in users.
	 */
	public interface ServiceClickListener {
		void onServiceClick(ManagerServiceBean serviceBean);
	}

}
