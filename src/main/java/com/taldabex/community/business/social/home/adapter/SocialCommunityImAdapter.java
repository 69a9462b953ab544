/*
 * Flattens a SocialIMGroupBean into one list of rows, project public groups first and then
 * interest groups, and binds every row with the same item layout. Public rows show the group head
 * image and no button. Interest rows show a join button unless the member status is "3". Tapping
 * join sends a request through SocialService. On success it calls the SocialUpdata callback passed
 * to setData, and on failure it shows the returned message as a toast.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialIMGroupBean;
import com.taldabex.community.business.social.home.bean.SocialInterestIMGroupBean;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区首页的群组列表：先是项目公共群，再是兴趣群。未加入(成员状态不是"3")的兴趣群行内可申请加群，
 * 申请成功后通过SocialUpdata让页面重新加载。
 */
public class SocialCommunityImAdapter extends BaseAdapter {

    private Context context;
    private SocialService urlService;
    /**
     * Holds two bean types in one list. getView tells them apart with instanceof, and any row that
     * is not a SocialPublicIMGroupBean is cast to SocialInterestIMGroupBean.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Replaced on every setData call. If it is null, a successful join does nothing visible.
     */
    private SocialUpdata updata;

    /**
     * 加群后刷新页面
     */
    public interface SocialUpdata {
        void refresh();
    }

    public SocialCommunityImAdapter(Context context) {
        this.context = context;
        this.urlService = new SocialService(context);
    }

    /**
     * Replaces all rows. A null groups bean or a null sub-list just contributes no rows, so the
     * list can end up empty.
     */
    public void setData(SocialIMGroupBean groups, SocialUpdata updata) {
        this.updata = updata;
        items.clear();
        if (groups != null) {
            if (groups.getPublicGroupList() != null) {
                items.addAll(groups.getPublicGroupList());
            }
            if (groups.getInterestGroupList() != null) {
                items.addAll(groups.getInterestGroupList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets the visibility of both the head and the
        // button explicitly; otherwise a reused row would keep the previous row's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.newsocial_group_list_item, parent, false);
        }
        ImageView headView = (ImageView) convertView.findViewById(R.id.newsocial_group_item_head);
        TextView nameView = (TextView) convertView.findViewById(R.id.newsocial_group_item_name);
        Button joinButton = (Button) convertView.findViewById(R.id.newsocial_group_item_join);
        Object item = items.get(position);
        if (item instanceof SocialPublicIMGroupBean) {
            SocialPublicIMGroupBean group = (SocialPublicIMGroupBean) item;
            nameView.setText(group.getName());
            headView.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(context, group.getHeadUrl(), headView, R.drawable.common_img_head_empty);
            joinButton.setVisibility(View.GONE);
        } else {
            final SocialInterestIMGroupBean group = (SocialInterestIMGroupBean) item;
            nameView.setText(group.getName());
            headView.setVisibility(View.GONE);
            // String comparison with the literal on the left, so a null status counts as not
            // joined and shows the button.
            if ("3".equals(group.getGcMemberStatus())) {
                joinButton.setVisibility(View.GONE);
            } else {
                joinButton.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, replacing the one from the row's previous
                // use, so a tap always joins the group currently shown.
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinGroup(group.getGcRoomId());
                    }
                });
            }
        }
        return convertView;
    }

    private void joinGroup(String gcRoomId) {
        urlService.JoinIMGroup(gcRoomId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The adapter does not change the row itself; the page's refresh is expected to
                // reload the data and call setData again.
                if (updata != null) {
                    updata.refresh();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
