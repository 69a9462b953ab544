/*
 * Builds each row of a list of reported matters from the ManagerAccidentBean at its position: the
 * place, the formatted creation time, an optional voice clip, the text, an image grid, and a
 * bottom bar of actions chosen by status. Taps on the voice block go back to the host through
 * ItemClickListener, and the action buttons open PageCtrl screens chosen by status. A touch
 * listener on the content text stores the raw screen point of the last press in rawx/rawy, and
 * showCopyPop reads it to place a copy bubble above the finger on long press. playVoice keeps one
 * shared MediaPlayer, and while that player exists further calls do nothing.
 */
package com.taldabex.community.business.manager.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.adapter.ManagerAccidentHistoryImgAdapter;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.manager.webrequest.ManagerAccidentService;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManagerAccidentHistoryListAdapterV24 extends QdBaseAdapter<ManagerAccidentBean> {
    private LayoutInflater mInflater;
    private ItemClickListener itemClickListener;
    /**
     * Rebuilt by initIsScoreSubmit on every notifyDataSetChanged, with one entry per item in mList
     * order.
     */
    private List<Boolean> isScoreSubmitList;
    private ManagerAccidentService matterService;

    /**
     * Written by the touch listener from getRawXY on ACTION_DOWN and read by showCopyPop. They are
     * shared by all rows, so they hold the last press anywhere in the list.
     */
    public int rawx = 0;
    public int rawy = 0;


    /**
     * Called when a row's voice block is tapped, with that row's position and holder; these match
     * the parameters of playVoice.
     */
    public interface ItemClickListener{
        void onImgClick(int position,ViewHolder holder);
    }

    public ManagerAccidentHistoryListAdapterV24(Activity ctx, ItemClickListener itemClickListener) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
        // Storing the Activity here keeps the later casts of mContext to Activity valid, as in the
        // evaluation navigation.
        this.mContext = ctx;
        this.itemClickListener = itemClickListener;
        matterService = new ManagerAccidentService(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final String accidentTime ;
        // A recycled row keeps its holder in the view tag and still shows the previous item's
        // state, so every value set below must be set again on each call.
        if (convertView == null) {
            //不存在就实例化一个View对象
            convertView = mInflater.inflate(R.layout.manager_adapter_accident_history_list_item_v24, null);
            //声明一个ViewHolder容器
            holder = new ViewHolder();
            //这里初始化所有的View，以后就不用重复 查找页面空间
            holder.accident_status_tv = (TextView) convertView.findViewById(R.id.accident_status_tv);
            holder.accident_check_status_tv = (TextView) convertView.findViewById(R.id.accident_check_status_tv);
            holder.line = convertView.findViewById(R.id.line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.bottomCenterLine = convertView.findViewById(R.id.bottom_center_line);
            holder.accidentHouse = (TextView) convertView.findViewById(R.id.accident_house);
            holder.accidentTime = (TextView) convertView.findViewById(R.id.accident_time);
            holder.layoutVoice  = (LinearLayout) convertView.findViewById(R.id.layout_sound);
            holder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_sound);
            holder.tvVoice = (TextView) convertView.findViewById(R.id.tv_record);
            holder.accidentContent = (TextView) convertView.findViewById(R.id.accident_content);
            holder.accidentPicContent = (LinearLayout) convertView.findViewById(R.id.accident_img_container);
            holder.accidentPicGridView = (MyGridView) convertView.findViewById(R.id.accident_pic_grid_view);
            holder.bottomLayoutLl = (LinearLayout) convertView.findViewById(R.id.bottom_layout_ll);
            holder.contactButlerTv = (TextView) convertView.findViewById(R.id.contact_butler_tv);


            //最后存入我们的View对象
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 报事地点
         */
        String buildingDes = mList.get(position).getBuilding();

        /**
         * 报事时间
         */
        accidentTime = DateUtils.getSimpleFormatStr(new Date(mList.get(position).getCreateTime()));



        holder.accidentHouse.setText(buildingDes);
        holder.accidentTime.setText(accidentTime);


        // Voice is shown only when the voice source is non-empty and the duration is positive; a
        // duration of 0 or null hides the block.
        if (mList.get(position).getVoice() != null && mList.get(position).getVoice().length() > 0
                && mList.get(position).getVoiceNum()!= null &&mList.get(position).getVoiceNum()>0) {     //有语音
            holder.layoutVoice.setVisibility(View.VISIBLE);
            // Width comes from getVoiceWidth: 5 seconds gives 5*15+100 = 175 pixels, and anything
            // above 20 seconds is capped at 400.
            holder.tvVoice.setWidth(getVoiceWidth(mList.get(position).getVoiceNum()));
            holder.tvVoice.setText(mList.get(position).getVoiceNum() + "\"");
        } else  {
            holder.layoutVoice.setVisibility(View.GONE);
        }

        final ViewHolder holder1 = holder;
        // The listener is attached even when the block is hidden. The final position it captures
        // makes the callback report this row and not a row reused later.
        holder.layoutVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                itemClickListener.onImgClick(position,holder1);
            }
        });

        /**
         * contentStr
         */
        String acctidentText = "";

        /**
         * 描述
         */
        if (mList.get(position).getContent() != null && mList.get(position).getContent().length() > 0) {
            holder.accidentContent.setVisibility(View.VISIBLE);
            acctidentText = mList.get(position).getContent();
            holder.accidentContent.setText(acctidentText);
        } else {
            holder.accidentContent.setVisibility(View.GONE);
        }

        /**
         * 图片
         */
        if (mList.get(position).getPics().size() == 0) {
            holder.accidentPicContent.setVisibility(View.GONE);
        } else {
            // A new image adapter is built on every bind, so the grid never keeps pictures from a
            // recycled row.
            holder.accidentPicContent.setVisibility(View.VISIBLE);
            List<String> pics = mList.get(position).getPics();
            holder.accidentPicGridView.setAdapter(new ManagerAccidentHistoryImgAdapter(mContext, pics));
        }

        /**
         * 底部View是否隐藏
         */
        final int status = mList.get(position).getStatus() == null ? -1 : mList.get(position).getStatus();
        int commentStatus = mList.get(position).getCommentStatus();
        // Every bottom-bar view is reset before the switch. Statuses outside 0–4, including -1 for
        // a null status, leave the bar hidden and the status label empty.
        holder.accident_check_status_tv.setVisibility(View.GONE);
        holder.accident_check_status_tv.setText("");
        holder.accident_status_tv.setText("");
        String statusText = "";
        holder.line.setVisibility(View.GONE);
        holder.bottomCenterLine.setVisibility(View.GONE);
        holder.bottomLayoutLl.setVisibility(View.GONE);
        holder.contactButlerTv.setVisibility(View.GONE);

        //从表中查看是否有CONTACT_HK的权限
        ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("CONTACT_HK");

        //是否是龙虎榜(1 龙虎榜）
        final int longHuStatu = mList.get(position).getIsLongHu();
        //状态的文字显示（未同步、待处理、处理中、已完成、废弃）
        switch (status) {
            // Statuses 0 and 3 show the bar, with only the contact button, when the CONTACT_HK
            // project property exists (mppsb non-null). Otherwise the bar stays hidden.
            case 0:
                statusText = "\u5f85\u5904\u7406";
                holder.accident_status_tv.setText("\u5f85\u5904\u7406");
                if (mppsb != null){
                    holder.bottomLayoutLl.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.bottomCenterLine.setVisibility(View.GONE);
                    holder.contactButlerTv.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLayoutLl.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }
                break;
            // Status 1 always shows the bar and the action text. The text depends on whether
            // isLongHu equals 1, and the contact button and center divider appear only with the
            // CONTACT_HK property.
            case 1:
                statusText = "\u5904\u7406\u4e2d";
                holder.accident_status_tv.setText("\u5904\u7406\u4e2d");
                holder.line.setVisibility(View.VISIBLE);
                holder.bottomLayoutLl.setVisibility(View.VISIBLE);
                if (mppsb != null){
                    holder.bottomCenterLine.setVisibility(View.VISIBLE);
                    holder.contactButlerTv.setVisibility(View.VISIBLE);
                }
                holder.accident_check_status_tv.setVisibility(View.VISIBLE);
                if (longHuStatu != 1){
                    holder.accident_check_status_tv.setText("\u5904\u7406\u8be6\u60c5");
                } else {
                    holder.accident_check_status_tv.setText("\u67e5\u770b\u8fdb\u5ea6");
                }
                break;
            // For status 2 the evaluation action appears only when commentStatus is not 1. For
            // example, commentStatus 0 shows it and 1 hides the whole bar.
            case 2:
                statusText = "\u5df2\u5b8c\u6210";
                holder.accident_status_tv.setText("\u5df2\u5b8c\u6210");
                if (1==commentStatus){
                    holder.bottomLayoutLl.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }else {
                    holder.bottomLayoutLl.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.accident_check_status_tv.setVisibility(View.VISIBLE);
                    holder.accident_check_status_tv.setText("\u8bc4\u4ef7\u670d\u52a1");
                }
                break;
            case 3:
                statusText = "\u5e9f\u5f03";
                holder.accident_status_tv.setText("\u5e9f\u5f03");
                if (mppsb != null){
                    holder.bottomLayoutLl.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.bottomCenterLine.setVisibility(View.GONE);
                    holder.contactButlerTv.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLayoutLl.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }
                break;
            // Status 4 never shows the bottom bar.
            case 4:
                statusText = "\u672a\u540c\u6b65";
                holder.accident_status_tv.setText("\u672a\u540c\u6b65");

                holder.bottomLayoutLl.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
        }

        // The handler reads the status captured for this row. Only statuses 1 and 2 navigate,
        // which are also the only statuses that make this button visible.
        holder.accident_check_status_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                switch (status) {
                    case 1:   //处理中
                        // In status 1, items whose isLongHu is not 1 open the task list for the
                        // item id. Items with isLongHu 1 open the detail screen with an empty
                        // extra argument.
                        if (longHuStatu != 1){//普通
                            PageCtrl.start2ManagerAccidentTaskListActivity(mContext,mList.get(position).getId());
                        } else {//龙虎榜
                            PageCtrl.start2AccidentDetail(mContext,mList.get(position).getId(),"");
                        }
                        break;
                    case 2: //已完成 评价

                        // The whole bean is passed to the evaluation screen. The cast holds
                        // because the constructor takes an Activity.
                        PageCtrl.start2ManagerAccidentEvaluateActivityV24((Activity) mContext,mList.get(position));
                        break;
                }
            }
        });

        // Opens the location screen for this item's id. The button is visible only in statuses 0,
        // 1 and 3 when the CONTACT_HK property exists.
        holder.contactButlerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageCtrl.start2ManagerContactButlerLocationActivity(mContext,mList.get(position).getId());
            }
        });


        // The bottom separator is shown only on the last row.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // Attaching the touch recorder on each bind keeps rawx/rawy current for the long press
        // below.
        getRawXY(holder.accidentContent);

        // Joins time, place, content and status label with "/" and a closing mark. Empty content
        // gives "time/place//label" plus the mark, and an unknown status leaves the label part
        // empty.
        final String copyText = accidentTime+"/"+buildingDes+"/"+acctidentText+"/"+statusText+"\u3002";
        holder.accidentContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showCopyPop(v,copyText);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the flag list from the current mList before the base class tells the list to
        // redraw.
        initIsScoreSubmit();
        super.notifyDataSetChanged();
    }

    /**
     * 初始化是否提交列表：
     * 1. 不是已完成的，是true
     * 2. 是已完成，并且分数是0的，都是false
     */
    private void initIsScoreSubmit(){
        // Status 2 with a null or 0 score gives false, and every other item gives true. For
        // example, status 2 with score 5 gives true, and status 1 with score 0 also gives true.
        isScoreSubmitList = new ArrayList<Boolean>();
        for (ManagerAccidentBean accident : mList) {
            if (accident.getStatus()!=null
                    &&accident.getStatus().intValue()==2
                    &&(accident.getScore()==null||accident.getScore()==0)){
                isScoreSubmitList.add(false);
            } else {
                isScoreSubmitList.add(true);
            }

        }
    }

    /**
     * 对应的一些控件ID
     */
    public class ViewHolder {
        public TextView accident_status_tv;
        public TextView accident_check_status_tv;
        public View line;
        public View bottomLine;
        public View bottomCenterLine;

        public TextView accidentHouse;
        public TextView accidentTime;
        public LinearLayout layoutVoice;
        public ImageView ivVoice;
        public TextView tvVoice;
        public TextView accidentContent;
        public LinearLayout accidentPicContent;
        public MyGridView accidentPicGridView;
        public LinearLayout bottomLayoutLl;

        public TextView contactButlerTv;
    }

    /**
     * Durations up to 20 seconds scale linearly from 100 pixels: 10 seconds gives 250. Longer
     * clips use a fixed 400.
     */
    private int getVoiceWidth(Integer mVoiceNum) {
        return (mVoiceNum!=null && mVoiceNum>20) ? 400 : mVoiceNum*15+100;
    }

    /**
     * A non-null value means a clip is loaded or playing, and playVoice ignores calls until
     * completion or failure sets it back to null.
     */
    private MediaPlayer mp = null;

    public void playVoice(int position, final ViewHolder holder) {
        try {
            // A second tap on any row during playback does nothing, because the player is shared
            // by the whole adapter.
            if (mp == null) {
                mp = new MediaPlayer();
                // The item's voice string is used directly as the data source.
                mp.setDataSource(mList.get(position).getVoice());
                // prepare() blocks until the source is ready. The three caught exceptions are logged
                // and release the player.
                mp.prepare();
                mp.start();

                // The icon's background is cast to AnimationDrawable and started, so it animates
                // only while the clip plays.
                final AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivVoice.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }

                // On completion the player is released and the field cleared so the next playVoice
                // can start. The icon is then rewound to frame 0.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        mp.release();
                        mp = null;
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Each failure releases the player and clears the field, so a later tap can retry
            // instead of being ignored.
            if (mp != null) { mp.release(); mp = null; }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (mp != null) { mp.release(); mp = null; }
        } catch (IOException e) {
            e.printStackTrace();
            if (mp != null) { mp.release(); mp = null; }
        }
    }

    public void showCopyPop(View v, final String copyText) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.common_copy_layout, null);
        // The popup is sized to its content, and a click anywhere on it copies the text and closes
        // it.
        final PopupWindow mPopw = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copy(copyText);
                mPopw.dismiss();
            }
        });
        //让气泡能够显示在指定位置
        Drawable copyImage = mContext.getResources().getDrawable(
                R.drawable.common_pop_black);
        // The intrinsic size of the bubble drawable, in pixels, is added to the measured popup
        // size.
        int copyImageHeight = copyImage.getIntrinsicHeight();
        int copyImageWidth = copyImage.getIntrinsicWidth();
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // offsets below need.
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int x = rawx;
        int y = rawy;
        // Example: a 100x60 measured popup with a 20x30 bubble gives width 100+20+50 = 170 and
        // height 60+30+10 = 100. It is then drawn at (rawx-85, rawy-100), centered just above the
        // press point.
        int height = popView.getMeasuredHeight() + copyImageHeight + 10;
        int width = popView.getMeasuredWidth() + copyImageWidth + 50;

        // Focus, outside touchability and a background drawable are set so that touches outside
        // the popup can close it.
        mPopw.setBackgroundDrawable(copyImage);
        //获取焦点
        mPopw.setFocusable(true);
        //可触摸
        mPopw.setOutsideTouchable(true);
        // Gravity 0 makes x and y offsets from the window's top-left, which matches the raw screen
        // coordinates in rawx/rawy.
        mPopw.showAtLocation(v, 0, x - width/2, y - height);
    }

    public void getRawXY(View view) {
        // The listener returns false, so touches still reach the view and its long-click handling
        // still fires after the point is recorded.
        view.setOnTouchListener(new View.OnTouchListener() {
            int eventaction;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                eventaction = event.getAction();

                switch (eventaction) {
                    // Only the press-down point is kept; move and up events do not change
                    // rawx/rawy.
                    case MotionEvent.ACTION_DOWN:
                        rawx = (int)event.getRawX();
                        rawy = (int)event.getRawY();
                        break;
                }
                return false;
            }
        });

    }

    @SuppressLint("NewApi")
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is trimmed before the text is placed on the clipboard.
        cmb.setText(content.trim());
    }
}
