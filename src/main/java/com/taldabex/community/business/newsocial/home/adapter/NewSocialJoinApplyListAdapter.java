/*
 * Turns grouped join applications into one row per applicant and lets the viewer accept or ignore
 * each one. The constructor builds mCacheItem once from the beans list, so the rows show the
 * groups as they were at construction. Each row carries its group's room id, head URL and remark.
 * Only a group's first row keeps the group name; later rows hold "-1", which getView uses to show
 * a title on first rows only and groupCount uses to count a group's rows. Accept and ignore post
 * to SocialService, parse the reply, show a toast, and on success hand control to the ListUpdata
 * callback through refresh.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialJoinGroupApplyAllListBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialJoinGroupApplyCacheItemBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialJoinGroupApplyListBean;
import com.taldabex.community.business.newsocial.home.webrequest.SocialService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewSocialJoinApplyListAdapter extends BaseAdapter {
    private SocialService urlService;
    private Context context;
    private List<NewSocialJoinGroupApplyAllListBean> beans;
    private ListUpdata listUpdata;
    /**
     * One entry per applicant across all groups, kept in group order with each group's rows next
     * to each other; getCount and getItem read only this list, never beans.
     */
    private List<NewSocialJoinGroupApplyCacheItemBean> mCacheItem = new ArrayList<NewSocialJoinGroupApplyCacheItemBean>();

	private LayoutInflater mInflater;

    /**
     * Example: group A with two applicants and group B with one produce rows [A, "-1", B]. A group
     * with an empty user list adds no row, so its title never appears. Each group's getUserList()
     * is iterated, so it must not be null.
     */
    public NewSocialJoinApplyListAdapter(Context context,List<NewSocialJoinGroupApplyAllListBean> beans,ListUpdata listUpdata){
        this.context=context;
        urlService = new SocialService(context);
        this.beans=beans;
        this.listUpdata = listUpdata;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(NewSocialJoinGroupApplyAllListBean b : beans){
            // True only until this group's first applicant has been added, so only that row gets
            // the group name.
            boolean isStart = true;
            for(NewSocialJoinGroupApplyListBean item : b.getUserList()){
                NewSocialJoinGroupApplyCacheItemBean ci = new NewSocialJoinGroupApplyCacheItemBean();
                ci.setGcRoomId(b.getGcRoomId());
                ci.setHeadUrl(b.getHeadUrl());
                if(isStart){
                    ci.setName(b.getName());
                    isStart = false;
                }else{
                    // "-1" marks a continuation row of the same group: getView hides the title for
                    // it and groupCount counts it.
                    ci.setName("-1");
                }

                ci.setRemark(b.getRemark());
                ci.setItem(item);

                mCacheItem.add(ci);
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refresh(){
        // The adapter does not reload anything itself; the owner does that through ListUpdata, and
        // with a null listener this call does nothing.
        if(listUpdata!=null){
            listUpdata.refresh();
        }
    }

    /**
     * Implemented by the owner to reload the application list after an accept or ignore succeeds.
     */
    public interface ListUpdata{
        void refresh();
    }

    @Override
    public int getCount() {
        return mCacheItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mCacheItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is stored in the view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_social_group_control, null);
            holder = new ViewHolder();
            holder.ivAvator = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.ignore_tv= (TextView) convertView.findViewById(R.id.ignore_tv);
            holder.pass_tv = (TextView) convertView.findViewById(R.id.pass_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.applyInforl = (RelativeLayout)convertView.findViewById(R.id.applyInforl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewSocialJoinGroupApplyCacheItemBean item = (NewSocialJoinGroupApplyCacheItemBean)getItem(position);

        ImageManager.displayImage(context, item.getItem().getUserHeadImageUrl(), holder.ivAvator, R.drawable.common_img_head_empty_gray);

        holder.name_tv.setText(item.getItem().getUserName());

        // The title must be set to GONE on continuation rows; otherwise a recycled view from a
        // group's first row would keep showing the old title.
        if(!item.getName().equals("-1")){
            holder.titleTv.setVisibility(View.VISIBLE);
            // The number is this group's own row count. Example: groups of 2 and 1 applicants
            // show (加群申请2) and (加群申请1).
            holder.titleTv.setText(item.getName() + ":(加群申请"+ groupCount(position) +")");
        }else{
            holder.titleTv.setVisibility(View.GONE);
        }
        // Both buttons are made visible again on every bind, so no earlier visibility state
        // carries over on a recycled view.
        holder.ignore_tv.setVisibility(View.VISIBLE);
        holder.pass_tv.setVisibility(View.VISIBLE);

        // Tapping the applicant's info area opens that applicant's home page.
        holder.applyInforl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.start2NewSocialUserHomeActivity(context, item.getItem().getUserId());
            }
        });

        holder.pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意
                urlService.passGroupApply(item.getGcRoomId(), item.getItem().getUserId(), item.getItem().getUserName(), new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(BaseBean.class) {
                        };
                        try {
                            parser.parseJson(result);
                            // Only a parsed success shows the joined toast and triggers refresh; a
                            // server-side failure shows the server's message, and a JSONException
                            // is only printed, with no toast.
                            if (parser.isSuccess()) {
                                Toast.makeText(context, "已成功加入群组  ", Toast.LENGTH_SHORT).show();
                                refresh();
                            }else {
                                Toast.makeText(context,parser.getErrMsg(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        // A network failure shows a generic retry toast and does not refresh, so
                        // the row stays in place.
                        Toast.makeText(context, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        holder.ignore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忽略
                urlService.rejectGroupApple(item.getGcRoomId(), item.getItem().getUserId(), item.getItem().getUserName(), new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(BaseBean.class) {
                        };
                        try {
                            parser.parseJson(result);
                            if (parser.isSuccess()) {
                                Toast.makeText(context,"忽略成功",Toast.LENGTH_SHORT).show();
                                refresh();
                            }else {
                                Toast.makeText(context,parser.getErrMsg(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        Toast.makeText(context, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Rows of one group are contiguous: the first row and the "-1" rows that follow it.
     */
    private int groupCount(int position){
        // Example: rows [A, "-1", "-1", B] with position 0 check rows 1 and 2, stop at B, and
        // return 3. It is called only for first rows, so it counts that row plus the continuation
        // rows after it.
        int count = 1;
        for(int i = position + 1; i < mCacheItem.size() && "-1".equals(mCacheItem.get(i).getName()); i++){
            count++;
        }
        return count;
    }

    private class ViewHolder {
        RelativeLayout applyInforl;
        ImageView ivAvator;
        TextView name_tv;
        TextView ignore_tv;
        TextView pass_tv;
        TextView titleTv;

    }


}
