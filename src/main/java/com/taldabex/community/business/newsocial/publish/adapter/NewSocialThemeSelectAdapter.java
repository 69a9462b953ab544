/*
 * Binds each theme row of the theme picker with its icon, name and description, reusing row views
 * through a tag-held ViewHolder. The divider under a row is hidden only for the last row, so the
 * list does not end with a line.
 */
package com.taldabex.community.business.newsocial.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 *
 * 描述: 主题选择列表的adapter
 */
public class NewSocialThemeSelectAdapter extends BaseAdapter<NewSocialThemeInfoBean> {


    public NewSocialThemeSelectAdapter(Context context, List<NewSocialThemeInfoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A convertView that is passed in already carries its holder as a tag, so the child
        // lookups run only when a row is first inflated.
        ViewHolder viewHolder=null;

        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.new_social_adapter_theme_select_item, null);
            viewHolder.themeIconIv=(ImageView) convertView.findViewById(R.id.theme_icon_iv);
            viewHolder.themeNameTv=(TextView) convertView.findViewById(R.id.theme_name_tv);
            viewHolder.themeDescTv=(TextView) convertView.findViewById(R.id.theme_desc_tv);
            viewHolder.bottomLine=convertView.findViewById(R.id.bottom_line);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        final NewSocialThemeInfoBean bean=getItem(position);
        // The icon is loaded from the bean's image value on every bind, so a recycled row gets the
        // current theme's icon.
        ImageManager.displayImage(mContext,bean.getThemeImage(),viewHolder.themeIconIv);
        viewHolder.themeNameTv.setText(bean.getThemeName());
        viewHolder.themeDescTv.setText(bean.getThemeDesc());


        // Visibility is set in both branches because a recycled row may have come from the last
        // position, where the line was hidden. For example, with 5 themes only position 4 hides
        // it.
        if(position+1==this.getCount()){
            viewHolder.bottomLine.setVisibility(View.GONE);
        }else{
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    class ViewHolder{
        public ImageView themeIconIv;
        public TextView themeNameTv;
        public TextView themeDescTv;
        public View bottomLine;
    }
}
