/*
 * Lists notice items, each labelled with a type name found by matching its notice type against a
 * separate list of type definitions. Both lists come in through the constructor or setData and are
 * read on every getView call, so neither may be null. A tap on a row logs an analytics event with
 * the notice's skip model and billboard id and then passes the skip model to SkipDispatcher, whose
 * instance is fetched once and kept.
 */
package com.taldabex.community.home.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardTypeBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeItemBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeAdapter extends BaseAdapter {
    private List<HomeNoticeItemBean> noticeList;
    private List<HomeNoticeBoardTypeBean> typeList;
    private Context context;
    private LayoutInflater inflater;
    private SkipDispatcher navigator;

    public NoticeAdapter(Context context, List<HomeNoticeItemBean> noticeList, List<HomeNoticeBoardTypeBean> typeList) {
        this.noticeList = noticeList;
        this.typeList = typeList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.navigator = SkipDispatcher.getInstance();
    }

    /**
     * Returns a two-element array of label and colour, beginning with a default label and the
     * colour #16b3ff; the first type whose notice type equals the given one overwrites both and
     * ends the search. The comparison is null-aware, so a null noticeType only matches a type
     * entry whose own notice type is null.
     */
    private String[] findNoticeType(Integer noticeType, List<HomeNoticeBoardTypeBean> typeList) {
        String[] result = {"公告", "#16b3ff"};
        for (HomeNoticeBoardTypeBean item : typeList) {
            if (noticeType == null ? item.getNoticeType() == null : noticeType.equals(item.getNoticeType())) {
                result[0] = item.getNoticeName();
                String color = item.getNoticeColor();
                // Normalises the colour to start with "#": for example "0xFF8800" becomes "FF8800"
                // and then "#FF8800", while "#FF8800" is left as it is.
                if(color.startsWith("0x")){
                    color = color.substring(2,color.length());
                }
                if(!color.contains("#")){
                    color = "#" + color;
                }
                result[1] = color;
                break;
            }
        }
        return result;
    }

    private void trackNoticeClick(String billboardId) {
        Map<String,String> params = new HashMap<>();
        params.put(TrackingConstants.ParamKeys.skipFlag,billboardId);
        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.homeNoticeClick,TrackingConstants.PageIds.homePage0401,params);
    }

    /**
     * Swaps both lists at once and redraws, so labels are always looked up against the type list
     * that belongs to the current notices.
     */
    public void setData(List<HomeNoticeItemBean> noticeList, List<HomeNoticeBoardTypeBean> typeList) {
        this.noticeList = noticeList;
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NoticeHolder mHolder;
        if (convertView == null) {
            // The holder is created and stored in the tag only for a newly inflated row; reused
            // rows take it back from the tag.
            convertView = inflater.inflate(R.layout.home_adapter_notice_list_item_v3, null);
            mHolder = new NoticeHolder();
            mHolder.container = (RelativeLayout) convertView.findViewById(R.id.container_rl);
            mHolder.typeView = (TextView) convertView.findViewById(R.id.notice_type_tv);
            mHolder.titleView = (TextView) convertView.findViewById(R.id.notice_title_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (NoticeHolder) convertView.getTag();
        }

        final HomeNoticeItemBean noticeItemBean = noticeList.get(position);

        // Only the label in the first slot is shown here, followed by a full-width colon.
        String[] noticeType = findNoticeType(noticeItemBean.getNoticeType(), typeList);
        mHolder.typeView.setText(noticeType[0] + "：");

        mHolder.titleView.setText(noticeItemBean.getName());

        // The listener is replaced on every getView call so that a reused row acts on the notice
        // it now shows, captured through the final noticeItemBean.
        mHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 公告点击
                String skipModel = noticeItemBean.getSkipModel();
                // The event carries the skip model and the billboard id under the key "NID", and
                // is logged before navigation starts.
                Map<String,String> map = new HashMap<>(2);
                map.put(TrackingConstants.ParamKeys.skipModel,skipModel);
                map.put("NID",noticeItemBean.getBillboardId());
                StatisticsManager.getInstance().logEventDetailed("event_homePage_bulletin_bulletinDetails", StatisticsManager.getInstance().stripPrefix("event_homePage_bulletin_bulletinDetails"),null,map);
                navigator.handleQrCode(context, skipModel);
            }
        });
        return convertView;
    }

    private class NoticeHolder {
        public RelativeLayout container;
        public TextView typeView;
        public TextView titleView;
    }
}
