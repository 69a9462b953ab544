/*
 * Shows a list of activity entries as selectable tabs and highlights every row whose activity URL
 * equals the adapter's selectedUrl. That field is the only state the rows share. Each ViewHolder
 * reads it during bind to pick text colors and the selection flag. Its click handler writes it,
 * notifies the listener, then calls notifyDataSetChanged so every visible row rebinds: the old
 * highlight clears and the new one appears. Selection is matched by URL string, so rows with equal
 * URLs highlight together.
 */
package com.taldabex.community.global.business.webview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.global.business.webview.bean.WebActivityListBean;

import java.util.List;


public class WebActivityTitleAdapter extends QDBaseRecyclerViewAdapter<WebActivityTitleAdapter.ViewHolder, WebActivityListBean> {

    /**
     * Null means no row is highlighted; it starts as the constructor's defaultUrl and changes only
     * in the click handler.
     */
    private String selectedUrl;
    private WebActivityTabChangeListener tabChangeListener;
    /**
     * Called only for a click on a row whose URL differs from the current selection, and before
     * selectedUrl is updated, so the listener still sees the old selection.
     */
    public interface WebActivityTabChangeListener{

        public void onTabChange(WebActivityListBean selectedModel);
    }

    public WebActivityTitleAdapter(Context context, List<WebActivityListBean> dataList,String defaultUrl, WebActivityTabChangeListener listener) {
        super(context, dataList);
        selectedUrl = defaultUrl;
        tabChangeListener = listener;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Data is bound before the click listener, and both read the same list element for this
        // position.
        holder.bindData(mContext,mList.get(position));
        holder.bindListener(mContext,mList.get(position));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the item's root are not resolved
        // against the RecyclerView.
        View contentView = mInflater.inflate(getItemLayoutID(), null);
        ViewHolder holder = new ViewHolder(contentView);
        return holder;
    }


    @Override
    protected int getItemLayoutID() {
        return R.layout.activity_title_list_item;
    }


    public class ViewHolder extends QDBaseRecyclerViewHolder {

        private RelativeLayout activityContainer;
        private TextView activityTitleTv;
        private TextView activityTimeTv;
        private View activitySelectFlag;

        public ViewHolder(View itemView) {
            super(itemView);

            assignViews();
        }
        

        private void assignViews(){

            activityContainer=(RelativeLayout) findViewById(R.id.activity_container);
            activityTitleTv=(TextView) findViewById(R.id.activity_title_tv);
            activityTimeTv=(TextView) findViewById(R.id.activity_time_tv);
            activitySelectFlag=findViewById(R.id.activity_select_flag);
            
        }

        public void bindData(Context context,WebActivityListBean listBean){

            activityTitleTv.setText(listBean.getActivityTitle());
            activityTimeTv.setText(listBean.getActivityTime());

            // The null check runs first, so a null selectedUrl never calls equals. Example:
            // selectedUrl "u1" and item URL "u1" give c1 colors and a visible flag; any other URL
            // gives c5 and c3 colors and an invisible flag that still keeps its space. Both
            // branches set all three properties because holders are recycled, and a reused row
            // would otherwise keep a stale highlight.
            if(selectedUrl!=null&&selectedUrl.equals(listBean.getActivityUrl())){

                activityTitleTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                activityTimeTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                activitySelectFlag.setVisibility(View.VISIBLE);
            }else{

                activityTitleTv.setTextColor(mContext.getResources().getColor(R.color.c5));
                activityTimeTv.setTextColor(mContext.getResources().getColor(R.color.c3));
                activitySelectFlag.setVisibility(View.INVISIBLE);
            }

        }

        public void bindListener(Context context,final WebActivityListBean item){
            
            // Each bind replaces the container's previous click listener, so a recycled holder
            // always acts on the item it now shows.
            activityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // only react when a different tab is chosen
                    if(selectedUrl==null||!selectedUrl.equals(item.getActivityUrl())){

                        // The listener is optional, but the selection still moves when it is null.
                        if(tabChangeListener!=null){

                            tabChangeListener.onTabChange(item);
                        }

                        // The whole list is refreshed because the previously highlighted row's
                        // position is not tracked.
                        selectedUrl = item.getActivityUrl();
                        notifyDataSetChanged();
                    }
                  
                }
            });
        }
    }

}
