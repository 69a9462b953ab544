/*
 * Binds a list of accident records to list rows. Each row shows the building, the creation time,
 * an optional voice clip, optional text and a photo grid, plus a status label and an action link
 * chosen by the record's status code. getView reuses rows through ViewHolder, sends taps on the
 * voice area to the caller's ItemClickListener, and sends taps on the action link to PageCtrl
 * screens. Long-pressing the text opens a copy popup placed at the point recorded by the touch
 * listener from getRawXY, so rawx and rawy are shared state written on touch-down and read by
 * showCopyPop. playVoice keeps at most one MediaPlayer at a time in mp.
 */
package com.taldabex.community.business.manager.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.taldabex.community.business.manager.adapter.ManagerAccidentHistoryImgAdapter;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.webrequest.ManagerAccidentService;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManagerAccidentHistoryListAdapter extends QdBaseAdapter<ManagerAccidentBean> {

    private LayoutInflater mInflater;
    /**
     * Rebuilt by initIsScoreSubmit on every notifyDataSetChanged, with one entry per element of
     * mList in the same order.
     */
    private List<Boolean> isScoreSubmitList; // 该次任务是否提交过评分
    private ItemClickListener itemClickListener;
    /**
     * Screen coordinates of the latest touch-down on any row's content text, written by the
     * listener set in getRawXY and read by showCopyPop to place the popup; every row shares them.
     */
    public int rawx = 0;
    public int rawy = 0;
    private ManagerAccidentService matterService; //工单相关请求

    /**
     * 重写父类构造方法
     *
     * @param ctx
     */
    public ManagerAccidentHistoryListAdapter(Activity ctx, ItemClickListener itemClickListener) {
        super(ctx);

        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        this.itemClickListener = itemClickListener;
        matterService = new ManagerAccidentService(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view and holder are created only when convertView is null, so each
        // field set below must be set again to replace the previous record's values.
        ViewHolder holder = null;
        if (convertView == null) {
            //如果缓存convertView为空，则需要创建View
            convertView = mInflater.inflate(R.layout.manager_adapter_accident_history_list_item, null);
            holder = new ViewHolder();
            holder.accident_status_tv = (TextView) convertView.findViewById(R.id.accident_status_tv);
            holder.accident_check_status_tv = (TextView) convertView.findViewById(R.id.accident_check_status_tv);
            holder.line = convertView.findViewById(R.id.line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.accidentHouse = (TextView) convertView.findViewById(R.id.accident_house);
            holder.accidentTime = (TextView) convertView.findViewById(R.id.accident_time);
            holder.layoutVoice = (LinearLayout) convertView.findViewById(R.id.layout_sound);
            holder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_sound);
            holder.tvVoice = (TextView) convertView.findViewById(R.id.tv_record);
            holder.accidentContent = (TextView) convertView.findViewById(R.id.accident_content);
            holder.accidentPicContent = (LinearLayout) convertView.findViewById(R.id.accident_img_container);
            holder.accidentPicGridView = (MyGridView) convertView.findViewById(R.id.accident_pic_grid_view);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            //否则直接从缓存中获取ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }
        final String buildingDes = mList.get(position).getBuilding();
        final int longHuStatu = mList.get(position).getIsLongHu();
        String accidentTime = DateUtils.getSimpleFormatStr(new Date(mList.get(position).getCreateTime()));
        holder.accidentHouse.setText(buildingDes);
        holder.accidentTime.setText(accidentTime);
        // The voice area shows only when there is a non-empty voice source and a positive length;
        // the length sets both the label width and its text, e.g. 8 renders as 8" at width 220.
        if (mList.get(position).getVoice() == null || mList.get(position).getVoice().length() <= 0 ||
                mList.get(position).getVoiceNum() == null || mList.get(position).getVoiceNum() <= 0) {
            holder.layoutVoice.setVisibility(View.GONE);
        } else {
            holder.layoutVoice.setVisibility(View.VISIBLE);
            holder.tvVoice.setWidth(getVoiceWidth(mList.get(position).getVoiceNum()));
            holder.tvVoice.setText(mList.get(position).getVoiceNum() + "\"");
        }
        // Final copy so the anonymous listener can capture it; the caller receives this row's
        // views, so it can animate this row's icon.
        final ViewHolder holder1 = holder;
        holder.layoutVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onImgClick(position, holder1);
            }
        });
        String acctidentText = "";
        if (mList.get(position).getContent() == null || mList.get(position).getContent().length() <= 0) {
            holder.accidentContent.setVisibility(View.GONE);
        } else {
            holder.accidentContent.setVisibility(View.VISIBLE);
            acctidentText = mList.get(position).getContent();
            holder.accidentContent.setText(acctidentText);
        }
        // A new image adapter is made on each bind; when there are no pics only the container is
        // hidden and the grid keeps its previous adapter.
        if (mList.get(position).getPics().size() == 0) {
            holder.accidentPicContent.setVisibility(View.GONE);
        } else {
            holder.accidentPicContent.setVisibility(View.VISIBLE);
            List<String> pics = mList.get(position).getPics();
            final ManagerAccidentHistoryImgAdapter imgAdapter
                    = new ManagerAccidentHistoryImgAdapter(mContext, pics);
            holder.accidentPicGridView.setAdapter(imgAdapter);
        }
        final int status = mList.get(position).getStatus() == null ? -1 : mList.get(position).getStatus();
        int commentStatus = mList.get(position).getCommentStatus();
        // The action link is hidden and both texts are cleared before the switch, so a recycled
        // row does not keep the previous record's state; a null status becomes -1 above, matches
        // no case, and leaves them cleared.
        holder.accident_check_status_tv.setVisibility(View.GONE);
        holder.accident_check_status_tv.setText("");
        holder.accident_status_tv.setText("");
        String statusText = "";
        // Codes 0 to 4 mean pending, in progress, done, discarded and unsynced; only codes 1 and 2
        // can show the action link, and the click handler below branches on the same codes.
        switch (status) {
            case 0:
                statusText = "待处理";
                holder.accident_status_tv.setText("待处理");
                holder.accident_check_status_tv.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
            case 1:
                statusText = "处理中";
                holder.accident_status_tv.setText("处理中");
                holder.accident_check_status_tv.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                // For status 1, an isLongHu value of 1 labels the link as progress view and any
                // other value as handling details; the click handler branches on the same flag.
                if (longHuStatu == 1) {
                    holder.accident_check_status_tv.setText("查看进度");
                } else {
                    holder.accident_check_status_tv.setText("处理详情");
                }
                break;
            case 2:
                statusText = "已完成";
                holder.accident_status_tv.setText("已完成");

                // A commentStatus of 1 hides the evaluate link, so a completed record can only be
                // rated while that value differs from 1.
                if (1 == commentStatus) {
                    holder.accident_check_status_tv.setVisibility(View.GONE);
                } else {
                    holder.accident_check_status_tv.setVisibility(View.VISIBLE);
                }
                holder.line.setVisibility(View.VISIBLE);
                holder.accident_check_status_tv.setText("评价服务");
                break;
            case 3:
                statusText = "废弃";
                holder.accident_status_tv.setText("废弃");
                holder.accident_check_status_tv.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
            case 4:
                statusText = "未同步";
                holder.accident_status_tv.setText("未同步");
                holder.accident_check_status_tv.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
        }

        // The listener reads mList at click time through the captured position, so it acts on the
        // list contents at that moment, not at bind time.
        holder.accident_check_status_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only codes 1 and 2 open another screen; code 2 casts mContext to Activity, which
                // holds because the constructor takes an Activity.
                switch (status) {
                    case 1:
                        if (longHuStatu == 1) {
                            PageCtrl.start2AccidentDetail(mContext, mList.get(position).getId(), "");
                        } else {
                            PageCtrl.start2ManagerAccidentTaskListActivity(mContext,
                                    mList.get(position).getId());
                        }
                        break;
                    case 2:
                        PageCtrl.start2ManagerAccidentEvaluateActivityV24((Activity) mContext,
                                mList.get(position));
                        break;
                    default:
                        break;
                }
            }
        });


        //只有最后一项显示底部分隔线
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // Touch-down always arrives before a long press, so by the time the long-click listener
        // runs, rawx and rawy hold the press point.
        getRawXY(holder.accidentContent);
        // Joins time, building, content and status with slashes and a final full stop; empty
        // content gives two adjacent slashes, and an unknown status code leaves the last part
        // empty.
        final String copyText = accidentTime + "/" + buildingDes + "/" + acctidentText + "/" + statusText + "。";
        holder.accidentContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPop(v, copyText);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding the flag list before the base notification keeps it the same length as mList
        // when rows are redrawn.
        initIsScoreSubmit();
        super.notifyDataSetChanged();
    }

    /**
     * An entry is false only for a completed record (status 2) whose score is null or 0; every
     * other record, including one with a null status, gets true.
     */
    private void initIsScoreSubmit() {
        isScoreSubmitList = new ArrayList<Boolean>();
        for (ManagerAccidentBean accident : mList) {
            if (accident.getStatus() != null && accident.getStatus() == 2
                    && (accident.getScore() == null || accident.getScore() == 0)) {
                isScoreSubmitList.add(false);
            } else {
                isScoreSubmitList.add(true);
            }
        }
    }

    public class ViewHolder {
        public TextView accident_status_tv;
        public TextView accident_check_status_tv;
        public View line;
        public View bottomLine;
        public TextView accidentHouse;
        public TextView accidentTime;
        public LinearLayout layoutVoice;
        public ImageView ivVoice;
        public TextView tvVoice;
        public TextView accidentContent;
        public LinearLayout accidentPicContent;
        public MyGridView accidentPicGridView;
    }

    /**
     * The width grows by 15 per unit from a base of 100 up to 20 units and is fixed at 400 above
     * that: 8 gives 220, 20 gives 400, and 25 gives 400.
     */
    private int getVoiceWidth(Integer voiceNum) {
        return (voiceNum != null && voiceNum > 20) ? 400 : (voiceNum * 15 + 100);
    }

    /**
     * Player shared by all rows; while it is non-null a clip is playing and playVoice does
     * nothing.
     */
    private MediaPlayer mp = null;

    /**
     * Plays the given row's voice source; the holder's ivVoice background must be an
     * AnimationDrawable, which runs during playback and returns to its first frame on completion.
     */
    public void playVoice(final int position, final ViewHolder holder) {
        try {
            if (mp == null) {
                mp = new MediaPlayer();
                mp.setDataSource(mList.get(position).getVoice());
                // prepare() blocks until the source is ready; a failure here or in setDataSource
                // is handled by the catches below.
                mp.prepare();
                mp.start();
                final AnimationDrawable animationDrawable
                        = (AnimationDrawable) holder.ivVoice.getBackground();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Releasing and clearing mp on completion is what lets the next playVoice
                        // call start a new clip.
                        mp.release();
                        mp = null;
                        if(animationDrawable.isRunning()){
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // On failure the partly set-up player is released and cleared, so a later call can try
            // again.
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
     * Tapping the popup copies copyText and then closes the popup.
     */
    public void showCopyPop(View v, final String copyText) {
        View popView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.common_copy_layout, null);
        final PopupWindow mPopw = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(copyText);
                mPopw.dismiss();
            }
        });
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_pop_black);
        int h = drawable.getIntrinsicHeight();
        int w = drawable.getIntrinsicWidth();
        // Measuring with UNSPECIFIED specs gives the popup content's natural size before it is
        // shown, because nothing has laid it out yet.
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The size adds the background drawable's intrinsic size plus 10 px of height and 50 px of
        // width; content 100x40 with a 20x10 drawable gives a width of 170 and a height of 60.
        int height = popView.getMeasuredHeight() + h + 10;
        int weight = popView.getMeasuredWidth() + w + 50;
        mPopw.setBackgroundDrawable(drawable);
        mPopw.setFocusable(true);
        mPopw.setOutsideTouchable(true);
        // Centres the popup horizontally on the touch point and places it just above that point:
        // in the example, x = rawx - 85 and y = rawy - 60.
        mPopw.showAtLocation(v, Gravity.NO_GRAVITY, rawx - weight / 2,
                rawy - height);
    }

    /**
     * Stores the raw screen coordinates of each touch-down on the view in rawx and rawy; returning
     * false lets the view go on handling the event, including the long click.
     */
    public void getRawXY(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 *   此处注意使用getAction()和getActionMasked()的区别，主要用于多点触摸
                 *   getActionMasked()用于多点触摸
                 */
                int eventaction = event.getAction();
                switch (eventaction) {
                    case MotionEvent.ACTION_DOWN: // 按下事件
                        rawx = (int) event.getRawX();
                        rawy = (int) event.getRawY();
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
        // Surrounding whitespace is trimmed before the text goes to the clipboard; content must
        // not be null.
        cmb.setText(content.trim());
    }


    /**
     * Implemented by the caller; getView calls onImgClick with that row's position and holder when
     * the row's voice area is tapped.
     */
    public interface ItemClickListener {
        void onImgClick(int position, ViewHolder holder);
    }
}
