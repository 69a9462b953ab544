/*
 * Displays a rotating list of notices in a ViewFlipper under an optional property name. Each
 * notice is tagged with a type name looked up in the board's type list. bind stores the board, and
 * refreshNotices rebuilds every flipper page from scratch. When there are no notices but default
 * content exists, a single synthetic notice with type -100 is shown without a tag. When neither
 * exists, the whole item view is hidden. A separate theme flag on MainActivity switches the
 * background image and shapes. Taps on a page or on the more link open targets through the static
 * navigator on MainActivity.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldabex.community.R;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardTypeBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeItemBean;

import java.util.ArrayList;
import java.util.List;

public class HomeNewNoticesViewHolder extends HomeBaseBoardViewHolder {
    
    /**
     * Kept for inflation, animations, resources and navigator calls.
     */
    Context context;
    
    /**
     * The root view, kept so refreshNotices can hide or show the whole item.
     */
    private View itemView;
    private final TextView propertyNameView;
    private ViewFlipper noticeFlipper;
    /**
     * Set by bind. It is read by refreshNotices and by the more-link listener created there.
     */
    HomeNoticeBoardBean noticeBean;
    private LinearLayout moreLayout;

    /**
     * Cached from the board before pages are built, because addNoticeItem reads it to name each
     * page's tag.
     */
    private List<HomeNoticeBoardTypeBean> noticeTypeList;

    private final RelativeLayout containerLayout;
    private final RelativeLayout backgroundLayout;
    private final LinearLayout noticeLayout;
    private final ImageView noticeImage;

    public HomeNewNoticesViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        this.itemView=itemView;
        noticeFlipper=itemView.findViewById(R.id.home_notice_item_vf);
        propertyNameView=itemView.findViewById(R.id.tv_property_name);
        moreLayout=itemView.findViewById(R.id.home_notice_more_ly);
        backgroundLayout=itemView.findViewById(R.id.rl_notice_bg);
        containerLayout=itemView.findViewById(R.id.rl_notice_contain);
        noticeLayout=itemView.findViewById(R.id.ll_notice);
        noticeImage=itemView.findViewById(R.id.iv_notice);

    }

    @Override
    public void bind(HomeBoardBaseBean bean){
        this.noticeBean=(HomeNoticeBoardBean)bean;
        refreshNotices();
    }

    private void refreshNotices(){
        // Clears old pages first, so a rebind never appends to the previous board's notices.
        this.noticeFlipper.removeAllViews();
        List<HomeNoticeItemBean> items=null;
        
        if(this.noticeBean!=null){
            if(!TextUtils.isEmpty(noticeBean.getPropertyName())){
                propertyNameView.setVisibility(View.VISIBLE);
                propertyNameView.setText(noticeBean.getPropertyName());
            }else{
                propertyNameView.setVisibility(View.GONE);
            }
            
            // Must be assigned before the loop below, since each addNoticeItem call looks names up
            // in it.
            noticeTypeList=noticeBean.getNoticeTypeList();
            
            items=noticeBean.getList();
            if(items==null || items.size()==0){
                if(!TextUtils.isEmpty(noticeBean.getDefaultContent())){//取默认推送的内容
                    itemView.setVisibility(View.VISIBLE);
                    // The synthetic item carries only the default text. Its -100 type makes
                    // addNoticeItem hide the type tag.
                    HomeNoticeItemBean bean=new HomeNoticeItemBean();
                    bean.setName(noticeBean.getDefaultContent());
                    bean.setNoticeType(-100);
                    if(items==null){
                        items=new ArrayList<>();
                    }
                    items.add(bean);
                }else{
                    // Returning here also skips the theme block at the end of this method.
                    itemView.setVisibility(View.GONE);
                    return;
                }
            }
            
            itemView.setVisibility(View.VISIBLE);
            for(HomeNoticeItemBean item:items){
                addNoticeItem(item);
            }
            noticeFlipper.setInAnimation(context,R.anim.in_bottomtop);
            noticeFlipper.setOutAnimation(context,R.anim.out_bottomtop);
            // Flipping starts only with two or more pages, and a single page is held still. For
            // example, a lone default item gives one page and no animation.
            if(noticeFlipper.getChildCount()>1){
                noticeFlipper.startFlipping();
            }else{
                noticeFlipper.stopFlipping();
            }
            // Reattached on each refresh. It reads noticeBean when tapped, so it follows the most
            // recently bound board.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(noticeBean.getJumpModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,noticeBean.getJumpModel(),noticeBean.getSkipModel());
                        }
                    }
                }
            });
        }else{
            // A null board hides the item but still falls through to the theme setup below.
            itemView.setVisibility(View.GONE);
        }

        // Themed mode shows the decorative image and a themed shape. Plain mode hides the image
        // and background layer and resets the colours.
        if (MainActivity.isThemeEnabled) {
            noticeImage.setVisibility(View.VISIBLE);
            noticeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.load(context, R.drawable.theme_lianghui_notice_bg, noticeImage);
            noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_cf9_radius_10_doing));
        } else {
            backgroundLayout.setVisibility(View.GONE);
            noticeImage.setVisibility(View.GONE);
            backgroundLayout.setBackground(context.getResources().getDrawable(R.color.color_F1F2F6));
            containerLayout.setBackground(context.getResources().getDrawable(R.color.color_F1F2F6));
            noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_cf9_radius_10));
        }
    }
    
    /**
     * Inflates one flipper page per non-null notice. Null entries are skipped, so the page count
     * can be below the list size.
     */
    private void addNoticeItem(final HomeNoticeItemBean item){
        if(item!=null){
            // Inflated with no parent, so layout attributes on the item's root are not applied.
            final View view= LayoutInflater.from(context).inflate(R.layout.home_adapter_new_notice_list_item,null);
            
            TextView titleView=view.findViewById(R.id.item_notice_title);
            TextView noticeTitle=view.findViewById(R.id.tv_notic_tag);
            LinearLayout layout=view.findViewById(R.id.item_notice_ly);

            String titleStr=item.getName();
            titleView.setText(titleStr);
            
            // -100 is the type given to the synthetic default item in refreshNotices.
            if(item.getNoticeType()==-100){
                noticeTitle.setVisibility(View.GONE);
            }else{
                // An empty result means no type matched, and the tag is hidden.
                String name=findNoticeName(item.getNoticeType(),noticeTypeList);
                if(!TextUtils.isEmpty(name)){
                    noticeTitle.setVisibility(View.VISIBLE);
                    noticeTitle.setText(name);
                }else{
                    noticeTitle.setVisibility(View.GONE);
                }
            }
            
            // The click is on the page's inner layout. A null or empty jump model makes the tap do
            // nothing.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(item.getJumpModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,item.getJumpModel(),item.getSkipModel());
                        }
                    }
                }
            });
            
            noticeFlipper.addView(view);
        }
    }
    
    
    /**
     * Linear search for the first entry whose notice type equals the given one, with null matching
     * null. It returns an empty string when the list is null or empty, or when nothing matches.
     * For example, type 2 against entries typed 1 and 2 returns the second entry's name.
     */
    private String findNoticeName(Integer type,List<HomeNoticeBoardTypeBean> types){
        if(types!=null && types.size()>0){
            for(int i=0;i<types.size();i++){
                if(type==null ? types.get(i).getNoticeType()==null : type.equals(types.get(i).getNoticeType())){
                    return types.get(i).getNoticeName();
                }
            }
        }
        return "";
    }

}
