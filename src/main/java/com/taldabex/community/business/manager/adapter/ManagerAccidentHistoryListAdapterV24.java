/*
 * Binds each accident report to a timeline row showing building, formatted creation time, an
 * optional voice clip, text, a picture grid and a footer whose actions depend on status. getView
 * resets every status-dependent view, then a switch on the status code picks the label and which
 * footer parts show. The click listener captures the same status and getIsLongHu() value to choose
 * which page PageHelper opens. Voice taps are handed to the ItemClickListener, which may call
 * playVoice; the single mp field means only one clip plays at a time. A touch listener stores the
 * last press position in rawx/rawy, and a long press on the content uses it to place a copy popup.
 */
package com.taldabex.community.business.manager.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.manager.webrequest.ManagerService;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.StringUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManagerAccidentHistoryListAdapterV24 extends BaseAdapter<ManagerAccidentBean> {

    /**
     * Raw screen coordinates of the latest ACTION_DOWN on any row's content text. getRawXY's
     * listener writes them and showCopyPop reads them, and all rows share them, so the popup
     * anchors wherever the last press landed.
     */
    public int rawx = 0;
    public int rawy = 0;

    /**
     * One player is shared by all rows. It is non-null only while a clip is prepared or playing,
     * which is the condition playVoice checks before starting a new clip.
     */
    private MediaPlayer mp = null;//语音播放媒体
    private LayoutInflater mInflater;
    private ItemClickListener itemClickListener;
    /**
     * Holds one entry per item in mList order and is rebuilt by initIsScoreSubmit on every
     * notifyDataSetChanged.
     */
    private List<Boolean> isScoreSubmitList;
    private ManagerService matterService;

    /**
     * The context is typed as Activity because the evaluate click later casts mContext to
     * Activity.
     */
    public ManagerAccidentHistoryListAdapterV24(Activity ctx, ItemClickListener itemClickListener) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        this.itemClickListener = itemClickListener;
        matterService = new ManagerService(mContext);
    }

    /**
     * Rows are recycled through the ViewHolder stored as the view tag, so every visibility and
     * text set below must be assigned on each bind, or values from a previous item would leak into
     * this row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_accident_history_list_item_v24,null);
            holder = new ViewHolder();
            holder.accident_status_tv = (TextView) convertView.findViewById(R.id.accident_status_tv);
            holder.accident_check_status_tv = (TextView) convertView.findViewById(R.id.accident_check_status_tv);
            holder.line = convertView.findViewById(R.id.line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.bottomCenterLine = convertView.findViewById(R.id.bottom_center_line);
            holder.accidentHouse = (TextView) convertView.findViewById(R.id.accident_house);
            holder.accidentTime = (TextView) convertView.findViewById(R.id.accident_time);

            holder.layoutVoice = (LinearLayout) convertView.findViewById(R.id.layout_sound);
            holder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_sound);
            holder.tvVoice = (TextView) convertView.findViewById(R.id.tv_record);
            holder.accidentContent = (TextView) convertView.findViewById(R.id.accident_content);
            holder.accidentPicContent = (LinearLayout) convertView.findViewById(R.id.accident_img_container);

            holder.accidentPicGridView = (MyGridView) convertView.findViewById(R.id.accident_pic_grid_view);
            holder.bottomLayoutLl = (LinearLayout) convertView.findViewById(R.id.bottom_layout_ll);
            holder.contactButlerTv = (TextView) convertView.findViewById(R.id.contact_butler_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        final String buildingDes = mList.get(position).getBuilding();
        final String accidentTime = DateUtil.getSimpleFormatStr(new Date(mList.get(position).getCreateTime()));
        holder.accidentHouse.setText(buildingDes);
        holder.accidentTime.setText(accidentTime);
        // The voice row shows only when the clip URL is non-empty and the duration is positive.
        // For example, voiceNum 8 gives a label width of 8*15+100 = 220 and the text 8".
        if(null != mList.get(position).getVoice() && mList.get(position).getVoice().length() > 0 && null != mList.get(position).getVoiceNum() && mList.get(position).getVoiceNum() > 0) {
            holder.layoutVoice.setVisibility(View.VISIBLE);
            holder.tvVoice.setWidth(getVoiceWidth(mList.get(position).getVoiceNum()));
            holder.tvVoice.setText(mList.get(position).getVoiceNum() + "\"");
        }else {
            holder.layoutVoice.setVisibility(View.GONE);
        }
        // A final alias is needed for the anonymous listener, which passes this row's holder so
        // playVoice can animate the right icon.
        final ViewHolder voiceHolder = holder;
        holder.layoutVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onImgClick(position,voiceHolder);
            }
        });

        String acctidentText = "";
        if (null != mList.get(position).getContent() && mList.get(position).getContent().length() > 0) {
            holder.accidentContent.setVisibility(View.VISIBLE);
            acctidentText = mList.get(position).getContent();
            holder.accidentContent.setText(acctidentText);
        } else {
            holder.accidentContent.setVisibility(View.GONE);
        }
        // An empty picture list hides the container; otherwise each bind builds a fresh image
        // adapter over this item's list.
        if(mList.get(position).getPics().size() == 0) {
            holder.accidentPicContent.setVisibility(View.GONE);
        }else {
            holder.accidentPicContent.setVisibility(View.VISIBLE);
            List<String> pics = mList.get(position).getPics();
            holder.accidentPicGridView.setAdapter(new ManagerAccidentHistoryImgAdapter(mContext, pics));
        }

        //处理状态(时间线上)
        final int status = mList.get(position).getStatus() == null ? -1 : mList.get(position).getStatus();
        final int commentStatus = mList.get(position).getCommentStatus();
        // These resets run before the switch so that each case only turns on what it needs on a
        // possibly recycled row.
        holder.accident_check_status_tv.setVisibility(View.GONE);
        holder.accident_check_status_tv.setText("");
        holder.accident_status_tv.setText("");
        String statusText = "";
        holder.line.setVisibility(View.GONE);
        holder.bottomCenterLine.setVisibility(View.GONE);
        holder.bottomLayoutLl.setVisibility(View.GONE);
        holder.contactButlerTv.setVisibility(View.GONE);
        // When this project property is present, statuses 0, 1 and 3 show the contact button; when
        // it is absent, the button stays hidden.
        ManagerProjectPropertyServiceBean mppsb = UserInfoUtil.getProjectProperty("CONTACT_HK");
        final int longHuStatu = mList.get(position).getIsLongHu();

        // For status 2 the footer depends on commentStatus. When it is 1 the footer stays hidden;
        // any other value shows the footer with the evaluate label. Status 4 always hides the
        // footer.
        switch (status) {
//            0-未分配 ，1-已分配 2-已完成 3作废  4未同步(未绑定项目)
            case 1:
                // statusText is also used in the copy text built below, so it must match the
                // visible label.
                statusText = "处理中";
                holder.accident_status_tv.setText("处理中");
                holder.line.setVisibility(View.VISIBLE);
                holder.bottomLayoutLl.setVisibility(View.VISIBLE);

                if (mppsb != null) {
                    holder.bottomCenterLine.setVisibility(View.VISIBLE);
                    holder.contactButlerTv.setVisibility(View.VISIBLE);
                }
                holder.accident_check_status_tv.setVisibility(View.VISIBLE);
                if(longHuStatu != 1){//不是龙湖
                    holder.accident_check_status_tv.setText("处理详情");
                }else{
                    holder.accident_check_status_tv.setText("查看进度");
                }

                break;
            case 0:
                statusText = "待处理";
                holder.accident_status_tv.setText("待处理");
                if(mppsb != null){
                    holder.bottomLayoutLl.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.bottomCenterLine.setVisibility(View.GONE);
                    holder.contactButlerTv.setVisibility(View.VISIBLE);
                }else{
                    holder.bottomLayoutLl.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }
                break;
            case 2:
                statusText = "已完成";
                holder.accident_status_tv.setText("已完成");

                if(1 == commentStatus){//已评价
                    holder.bottomLayoutLl.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }else {
                    holder.bottomLayoutLl.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.accident_check_status_tv.setVisibility(View.VISIBLE);
                    holder.accident_check_status_tv.setText("评价服务");
                }
                break;
            case 3:
                statusText = "废弃";
                holder.accident_status_tv.setText("废弃");
                if(mppsb != null){
                    holder.bottomLayoutLl.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.bottomCenterLine.setVisibility(View.GONE);
                    holder.contactButlerTv.setVisibility(View.VISIBLE);
                }else{
                    holder.bottomLayoutLl.setVisibility(View.GONE);
                    holder.line.setVisibility(View.GONE);
                }
                break;
            case 4:
                statusText = "未同步";
                holder.accident_status_tv.setText("未同步");
                holder.bottomLayoutLl.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
        }
        // Only statuses 1 and 2 react to a tap. Status 1 opens the task list or the detail page
        // depending on getIsLongHu(), and status 2 opens the evaluation page with the whole bean.
        holder.accident_check_status_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 1:
                        if(longHuStatu != 1){//跳转到任务列表
                            PageHelper.start2ManagerAccidentTaskListActivity(mContext,mList.get(position).getId());
                        }else {
                            PageHelper.start2AccidentDetail(mContext,mList.get(position).getId(),"");
                        }
                        break;
                    case 2:
                        PageHelper.start2ManagerAccidentEvaluateActivityV24((Activity) mContext,mList.get(position));
                        break;
                }
            }
        });
        holder.contactButlerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.start2ManagerContactButlerLocationActivity(mContext, mList.get(position).getId());
            }
        });
        // Only the last row shows the bottom line, which closes the timeline.
        if(position == getCount() - 1){
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.bottomLine.setVisibility(View.GONE);
        }
        // This replaces the touch listener on each bind, so a recycled view never keeps more than
        // one.
        getRawXY(holder.accidentContent);

        // The copy text joins fields with slashes. For example, time T, building B, empty content
        // and status 2 give "T/B//已完成。".
        final String copyText = accidentTime + "/" + buildingDes + "/" + acctidentText + "/" + statusText + "。";
        holder.accidentContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showCopyPop(v,copyText);
                return false;
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The flags are rebuilt before the base refresh so that any rebind triggered by it sees a
        // list matching the current mList.
        initIsScoreSubmit();
        super.notifyDataSetChanged();
    }
    /**
     * 初始化评分list
     */
    private void initIsScoreSubmit() {
        // Only a completed item (status 2) whose score is null or 0 gets false; every other item
        // gets true. For example, statuses [2 with score 0, 2 with score 4, 1] give [false, true,
        // true].
        isScoreSubmitList = new ArrayList<Boolean>();
        for (ManagerAccidentBean accident : mList) {
            if(accident.getStatus() != null && accident.getStatus() == 2) {
                if (accident.getScore() == null || accident.getScore() == 0) {
                    isScoreSubmitList.add(false);
                    continue;
                }
            }
            isScoreSubmitList.add(true);
        }
    }


    private int getVoiceWidth(Integer second) {
        // Widths grow by 15 per second from a base of 100 and are capped at 400 above 20 seconds.
        // At 20 seconds the formula already gives 400, so the cap joins the formula without a
        // jump.
        return ((null != second && second > 20) ? 400 : second * 15 + 100 );
    }

    /**
     * Plays the item's clip and animates the row's icon. The call is ignored while a clip is
     * playing. prepare() is synchronous and blocks the calling thread until the source is ready.
     * Listed exceptions are logged and release the player, so a later tap can play again.
     */
    public void playVoice(final int position, final ViewHolder holder) {
        try {
            if (mp == null) {
                mp = new MediaPlayer();
                mp.setDataSource(mList.get(position).getVoice());
                mp.prepare();
                mp.start();
                // The cast requires iv_sound's background to be an AnimationDrawable.
                final AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivVoice.getBackground();
                if (!animationDrawable.isRunning())
                    animationDrawable.start();
                // The completion listener releases the shared player and clears the field, which
                // lets the next tap start playback. It also resets the animation to frame 0 so the
                // icon returns to its idle look.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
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
            if (mp != null) { mp.release(); mp = null; }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (mp != null) { mp.release(); mp = null; }
        } catch (IOException e) {
            e.printStackTrace();
            if (mp != null) { mp.release(); mp = null; }
        }
    }

    /**
     * Called with the row position and holder when a row's voice area is tapped; the implementer
     * decides whether to call playVoice.
     */
    public interface ItemClickListener {
        void onImgClick(int postion, ViewHolder view);
    }

    /**
     * This class is public because ItemClickListener implementations receive it and use fields
     * such as ivVoice.
     */
    public class ViewHolder {
        public TextView accident_status_tv, accident_check_status_tv;
        public View line, bottomLine, bottomCenterLine;
        public TextView accidentHouse, accidentTime, accidentContent;
        public MyGridView accidentPicGridView;
        public LinearLayout accidentPicContent, layoutVoice, bottomLayoutLl;
        public ImageView ivVoice;
        public TextView tvVoice, contactButlerTv;
    }

    //复制pop
    public void showCopyPop(View v,final String copyText) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.common_copy_layout, null);
        final PopupWindow mPopw = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the popup copies the prepared text and closes the popup.
                StringUtil.copy2Clipboard(mContext, copyText);
                mPopw.dismiss();

            }
        });

        Drawable copyImage = mContext.getResources().getDrawable(R.drawable.common_pop_black);
        //复制图片的宽高
        int copyImageHeight = copyImage.getIntrinsicHeight();
        int copyImageWidth = copyImage.getIntrinsicWidth();
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = popView.getMeasuredHeight() + copyImageHeight + 10;
        int width = popView.getMeasuredWidth() + copyImageWidth + 50;

        mPopw.setBackgroundDrawable(copyImage);
        // With a background drawable set, being focusable and outside-touchable lets a touch
        // elsewhere dismiss the popup.
        mPopw.setFocusable(true);
        mPopw.setOutsideTouchable(true);
        mPopw.showAtLocation(v, Gravity.NO_GRAVITY, rawx-width/2, rawy-height);
    }

    /**
     *  获取坐标
     * @param view
     */
    public void getRawXY(final View view) {
        // Only ACTION_DOWN is recorded. Returning false leaves the event unconsumed, so the view's
        // long-click handling still runs and can use the coordinates just stored.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventaction = event.getAction();
                switch (eventaction) {
                    case MotionEvent.ACTION_DOWN:
                        rawx = (int) event.getRawX();
                        rawy = (int) event.getRawY();
                        break;
                }
                return false;
            }
        });
    }

}
