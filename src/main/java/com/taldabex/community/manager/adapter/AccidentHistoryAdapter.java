/*
 * Binds a list of ManagerAccidentBean records into rows showing project and building, creation
 * time, an optional voice clip, text content, a picture grid and a status label with an action
 * link that depends on the status. getView fills a reused ViewHolder for each row and sets its
 * click handlers. A tap on the voice area goes to the OnVoiceClickListener, which can call
 * playVoice back with the same position and holder. A touch listener on the content text stores
 * where the last press landed in touchX/touchY, and a later long press reads them in showCopyPopup
 * to place a copy popup above the finger. notifyDataSetChanged rebuilds evaluableFlags from mList
 * before the list refreshes.
 */
package com.taldabex.community.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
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
import com.taldabex.community.router.PageNavigator;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.ClipboardUtil;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccidentHistoryAdapter extends BaseAdapter<ManagerAccidentBean> {
    private LayoutInflater inflater;
    /**
     * Raw screen coordinates of the most recent press on any row's content text. All rows share
     * them and showCopyPopup reads them, so the popup follows the last press rather than the view
     * it is given.
     */
    public int touchX = 0;
    public int touchY = 0;
    /**
     * Holds one entry per mList item, in list order, and is rebuilt on every notifyDataSetChanged.
     * False marks a record with status 2 and a null or zero score.
     */
    private List<Boolean> evaluableFlags;
    /**
     * One player shared by all rows. It is non-null only while a clip is set up or playing, and is
     * released and set back to null on completion or on any caught failure.
     */
    private MediaPlayer mediaPlayer = null;
    private OnVoiceClickListener voiceClickListener;

    public AccidentHistoryAdapter(Activity mContext, OnVoiceClickListener voiceClickListener) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
        // The Activity is kept as mContext, which is what makes the cast to Activity in the
        // evaluate click handler hold.
        this.mContext = mContext;
        this.voiceClickListener = voiceClickListener;
    }

    /**
     * Public because the holder is passed to OnVoiceClickListener, and a handler can hand it back
     * to playVoice to animate soundIcon.
     */
    public class ViewHolder {
        public TextView statusText;
        public TextView checkStatusText;
        public TextView houseText;
        public TextView timeText;
        public LinearLayout soundLayout;    //语音布局
        public TextView recordText;         //语音时长
        public ImageView soundIcon;     //声音的图标
        public TextView contentText;
        public LinearLayout picContainer;    //报事图片布局
        public MyGridView picGrid;
        public View line;
        public View bottomLine;
    }

    /**
     * Gets the tapped row's position and holder. A tap on the voice area does not play audio by
     * itself; playback starts only if the handler calls playVoice.
     */
    public interface OnVoiceClickListener {
        void onVoiceClick(int position, ViewHolder holder);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no view is recycled, and the holder is stored as the tag so
        // later binds skip findViewById. Any view touched below must be set on every bind, because
        // a reused row still shows the previous item's state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manager_adapter_accident_history_list_item, null);
            holder = new ViewHolder();
            holder.statusText = (TextView) convertView.findViewById(R.id.accident_status_tv);
            holder.checkStatusText = (TextView) convertView.findViewById(R.id.accident_check_status_tv);
            holder.line = convertView.findViewById(R.id.line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.houseText = (TextView) convertView.findViewById(R.id.accident_house);
            holder.timeText = (TextView) convertView.findViewById(R.id.accident_time);
            holder.soundLayout = (LinearLayout) convertView.findViewById(R.id.layout_sound);
            holder.soundIcon = (ImageView) convertView.findViewById(R.id.iv_sound);
            holder.recordText = (TextView) convertView.findViewById(R.id.tv_record);
            holder.contentText = (TextView) convertView.findViewById(R.id.accident_content);
            holder.picContainer = (LinearLayout) convertView.findViewById(R.id.accident_img_container);
            holder.picGrid = (MyGridView) convertView.findViewById(R.id.accident_pic_grid_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String houseStr = mList.get(position).getBuilding();
        final int isLongHu = mList.get(position).getIsLongHu();
        // getCreateTime is read as epoch milliseconds by the Date constructor.
        final String timeStr = DateFormatter.formatDate(new Date(mList.get(position).getCreateTime()));// 获取时间

        String projectName = "";
        // The project prefix and its dash are added only when the project name is non-empty.
        // Project "A" with building "3-101" shows "A-3-101"; an empty project shows just "3-101".
        if (!TextUtils.isEmpty(mList.get(position).getProjectName()))
            projectName = mList.get(position).getProjectName() + "-";
        holder.houseText.setText(projectName + houseStr);
        holder.timeText.setText(timeStr);

        // The voice area is shown only with a non-empty voice source and a positive duration; if
        // either is missing it is hidden. A duration of 8 is shown as 8" at the width voiceWidth
        // gives.
        if (mList.get(position).getVoice() != null && mList.get(position).getVoice().length() > 0
                && mList.get(position).getVoiceNum() != null && mList.get(position).getVoiceNum() > 0) {
            holder.soundLayout.setVisibility(View.VISIBLE);
            holder.recordText.setWidth(voiceWidth(mList.get(position).getVoiceNum()));
            holder.recordText.setText(mList.get(position).getVoiceNum() + "\"");
        } else {
            holder.soundLayout.setVisibility(View.GONE);
        }

        //对语音布局添加点击监听
        holder.soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceClickListener.onVoiceClick(position, holder);
            }
        });

        //判断报事内容是否为空
        String content = "";
        // content stays an empty string when there is no text, and that empty string still goes
        // into the copy text below.
        if (mList.get(position).getContent() != null && mList.get(position).getContent().length() > 0) {
            holder.contentText.setVisibility(View.VISIBLE);
            content = mList.get(position).getContent();
            holder.contentText.setText(content);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // A new ImageListAdapter is built each time a row with pictures is bound. Rows without
        // pictures only hide the container.
        if (mList.get(position).getPics().size() == 0) {
            holder.picContainer.setVisibility(View.GONE);
        } else {
            holder.picContainer.setVisibility(View.VISIBLE);
            List<String> urls = mList.get(position).getPics();
            ImageListAdapter imageListAdapter = new ImageListAdapter(mContext, urls);
            holder.picGrid.setAdapter(imageListAdapter);
        }
        // A null status becomes -1, which falls to the default branch and leaves the status text,
        // the link text and status_str empty.
        final int status = mList.get(position).getStatus() == null ? -1 : mList.get(position).getStatus();
        final int commentStatus = mList.get(position).getCommentStatus();
        // The link and the texts are reset before the switch so a reused row never shows the
        // previous item's status.
        holder.checkStatusText.setVisibility(View.GONE);
        holder.checkStatusText.setText("");
        holder.statusText.setText("");
        String status_str = "未同步";
        switch (status) {
            case 0:
                status_str = "待处理";
                holder.statusText.setText(status_str);
                holder.checkStatusText.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
            case 1:
                status_str = "处理中";
                holder.statusText.setText(status_str);
                holder.checkStatusText.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                // isLongHu equal to 1 gives the progress wording; any other value gives the detail
                // wording. The click handler below uses the same test to choose which page to
                // open.
                if (isLongHu != 1) {
                    holder.checkStatusText.setText("处理详情");
                } else {
                    holder.checkStatusText.setText("查看进度");
                }
                break;
            case 2:
                status_str = "已完成";
                holder.statusText.setText(status_str);
                // For a completed record the evaluate link is hidden only when commentStatus is 1.
                if (1 == commentStatus) {
                    holder.checkStatusText.setVisibility(View.GONE);
                } else {
                    holder.checkStatusText.setVisibility(View.VISIBLE);
                }
                holder.line.setVisibility(View.VISIBLE);
                holder.checkStatusText.setText("评价服务");
                break;
            case 3:
                status_str = "废弃";
                holder.statusText.setText(status_str);
                holder.checkStatusText.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
            case 4:
                status_str = "未同步";
                holder.statusText.setText(status_str);
                holder.checkStatusText.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                break;
            default:
                status_str = "";
                break;
        }

        // The handler captures this bind's status and isLongHu. Only statuses 1 and 2 navigate;
        // every other status does nothing.
        holder.checkStatusText.setOnClickListener(new View.OnClickListener() {//检查详情点击事件
            @Override
            public void onClick(final View v) {
                switch (status) {
                    case 0://待处理
                        break;
                    case 1://处理中
                        if (isLongHu != 1) {
                            PageNavigator.openPropertyReportedDetail(mContext, mList.get(position).getId());
                        } else {
                            PageNavigator.openAccidentDetail(mContext, mList.get(position).getId(), "");
                        }
                        break;
                    case 2: //已完成
                        ManagerAccidentBean accidentBean = mList.get(position);
                        PageNavigator.openAccidentEvaluate((Activity) mContext, accidentBean);
                        break;
                    case 3://废弃
                        break;
                    case 4://未同步
                        break;
                    default:
                        break;
                }
            }
        });

        // The bottom divider is shown only on the last row.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        recordTouchPosition(holder.contentText);
        // The copy text uses the building without the project prefix. Time T, building "3-101", no
        // content and status "待处理" give "T/3-101//待处理。".
        final String copyText = timeStr + "/" + houseStr + "/" + content + "/" + status_str+"。";//固定复制格式

        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyPopup(view,copyText);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        return convertView;
    }

    public void recordTouchPosition(View mTouchView) {

        mTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press-down position is recorded. Returning false leaves the touch to
                // the view's normal handling, which includes the long press that opens the popup.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {//记录按下时的屏幕坐标
                    touchX = (int) motionEvent.getRawX();
                    touchY = (int) motionEvent.getRawY();
                }
                return false;
            }
        });

    }

    @Override
    public void notifyDataSetChanged() {
        updateEvaluableFlags();
        super.notifyDataSetChanged();
    }

    /**
     * 根据列表数据更新标记:
     * 状态为2且评价分数为0或空时记为false，其余记为true
     */
    private void updateEvaluableFlags() {
        // A fresh list on each rebuild keeps its size equal to mList.
        evaluableFlags = new ArrayList<>();
        for (ManagerAccidentBean bean : mList) {
            if (bean.getStatus() != null && bean.getStatus().intValue() == 2 && (bean.getScore() == null || bean.getScore().intValue() == 0)) {
                evaluableFlags.add(false);
            } else {
                evaluableFlags.add(true);
            }
        }
    }

    /**
     * The width in pixels is capped at 400 for clips over 20 seconds. For example, 8 s gives 100 +
     * 15*8 = 220, 20 s gives 400 and 30 s gives 400.
     */
    private int voiceWidth(Integer second) {
        int width = 400;
        if (second != null && second > 20) {
            width = 400;
        } else {
            width = 100 + 15 * second; // 最小宽度是100像素，每增加一秒，长度增加15像素
        }
        return width;
    }

    //点击语音播放
    public void playVoice(final int position, final ViewHolder holder) {
        try {
            // The method does nothing while a player exists, so a tap on any row is ignored until
            // the current clip finishes. prepare() is the blocking call and returns only once the
            // source is ready.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();

                mediaPlayer.setDataSource(mList.get(position).getVoice());
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The cast expects soundIcon's background to be an AnimationDrawable.
                final AnimationDrawable animation = (AnimationDrawable) holder.soundIcon.getBackground();
                if (!animation.isRunning()) {
                    animation.start();//播放动画
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // Releasing the player and setting it to null lets the next playVoice call
                        // start a new clip. Selecting frame 0 after stopping leaves the icon on
                        // its first frame.
                        AccidentHistoryAdapter.this.mediaPlayer.release();
                        AccidentHistoryAdapter.this.mediaPlayer = null;
                        if (animation.isRunning()) {
                            animation.stop();
                            animation.selectDrawable(0);

                        }
                    }
                });

            }
        } catch (IllegalArgumentException e1) {
            // Each failure path releases the player it had set up and sets it to null, so a later
            // tap can try again.
            e1.printStackTrace();
            if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        }
    }

    /**
     * 长按内容时显示复制弹窗
     */
    public void showCopyPopup(View v, final String copyText) {
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Tapping anywhere on the inflated popup view copies the text and closes the popup.
        View view = inflater.inflate(R.layout.common_copy_layout, null);
        final PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制到剪贴板
                ClipboardUtil.copyText(mContext, copyText);
                pop.dismiss();
            }
        });

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_pop_black);
        // The drawable's intrinsic size, in pixels, is added to the measured popup size. Then 10 px
        // are added to the height and 50 px to the width for the arrow gap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = drawable.getIntrinsicHeight() + view.getMeasuredHeight() + 10;// 设置箭头的间隔
        int popupWidth = drawable.getIntrinsicWidth() + view.getMeasuredWidth() + 50;// 设置箭头的间隔
        pop.setBackgroundDrawable(drawable);
        // Focusable and outside-touchable, with a background drawable set, let a touch outside the
        // popup dismiss it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Gravity 0 makes x and y offsets from the window origin. The popup is centred on touchX
        // and sits popupHeight above touchY: touchX 500 and popupWidth 200 give x = 400.
        pop.showAtLocation(v, 0, touchX - popupWidth / 2, touchY - popupHeight);
    }
}
