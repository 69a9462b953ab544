/*
 * Shows a user's parking history in three swipeable tabs: in/out passes, visitor invitations and
 * lock records. Each tab is a paged ListView with pull-to-refresh, a load-more footer and an empty
 * placeholder. onCreate builds the pages and then sends one request per list. Each response either
 * appends a page (when the list is scrolled to its footer) or replaces the list (on
 * pull-to-refresh), advances that list's page counter, and keeps the footer only while the server
 * reports another page. A shared request-finished counter hides the loading overlay and stops the
 * refresh spinners. Long-pressing a row opens a slide-up delete panel, and pending invitations can
 * be cancelled through a confirm dialog.
 */
package com.taldabex.car.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.adapter.CommonAdapter;
import com.taldabex.car.common.adapter.ViewHolder;
import com.taldabex.car.common.adapter.ViewPageAdapter;
import com.taldabex.car.common.net.BaseRequest;
import com.taldabex.car.common.net.QDRes;
import com.taldabex.car.common.net.QDResListener;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.common.view.CustomViewPager;
import com.taldabex.car.net.Bean.InOutRecord;
import com.taldabex.car.net.Bean.InOutRecordList;
import com.taldabex.car.net.Bean.InviteRecord;
import com.taldabex.car.net.Bean.InviteRecordList;
import com.taldabex.car.net.Bean.LockRecord;
import com.taldabex.car.net.Bean.LockRecordList;
import com.taldabex.car.net.Request.CancelInviteReq;
import com.taldabex.car.net.Request.DeleteInviteReq;
import com.taldabex.car.net.Request.DeleteLockReq;
import com.taldabex.car.net.Request.DeletePassReq;
import com.taldabex.car.net.Request.GetInOutReq;
import com.taldabex.car.net.Request.GetInviteHistoryReq;
import com.taldabex.car.net.Request.GetLockHisReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the request queue so it can clear the shared loading UI, and to the pager so the tab
 * label colours follow swipes as well as taps.
 */
public class MoreHistoryActivity extends BaseActivity implements RequestQueue.RequestFinishedListener<Object>, ViewPager.OnPageChangeListener {


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page indexes follow the order of pagerViews: 0 is in/out, 1 is invite and 2 is lock. Any
     * other index leaves the label colours as they are.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0)
            toInOutHistory();
        else if (position == 1)
            toInviteHistory();
        else if (position == 2)
            toLockHistory();

    }

    /**
     * Invitation status codes. Their order matches the status label array, which the invite rows
     * index with getStatus(), so a status must stay within 0–3.
     */
    public interface INVITE_STATUS {
        int NOT_VISIT = 0;//未访问
        int VISITED = 1;//已访问
        int CANCEL_VISITED = 2;//已取消访问
        int EXPIRED_VISITED = 3;//已过期
    }

    /**
     * Page size sent with every history request. The page counters below count pages of this many
     * records.
     */
    private static final int pageLength = 30;

    private View mLoadingPage;

    private CustomViewPager viewPager;
    private List<View> pagerViews = new ArrayList<>();
    /**
     * The adapter is built over the same list object that initViews fills later, so it only needs
     * a notify once the three pages are added.
     */
    private ViewPageAdapter viewPageAdapter = new ViewPageAdapter(pagerViews);

    private ListView inviteListView;
    private ListView inOutListView;
    private ListView lockListView;

    private CommonAdapter<InviteRecord> inviteRecordCommonAdapter;
    private CommonAdapter<InOutRecord> inOutRecordCommonAdapter;
    private CommonAdapter<LockRecord> lockRecordCommonAdapter;

    private TextView toInviteTv;
    private TextView toInOutTv;
    private TextView toLockTv;

    private List<InviteRecord> inviteRecords = new ArrayList<>();
    private List<InOutRecord> inOutRecords = new ArrayList<>();
    private List<LockRecord> lockRecords = new ArrayList<>();

    private View noInOut;
    private View noInvite;
    private View noLock;

    private View mLoadingFooterView;
    private View mInOutFooterView;
    private View mLockFooterView;

    /**
     * One in-flight flag per list. The scroll listeners check it so that a second idle event at
     * the bottom doesn't request the same page while one is still pending.
     */
    private boolean isLoadingInvite = false;
    private boolean isLoadingInOut = false;
    private boolean isLoadingLock = false;

    private SwipeRefreshLayout inviteSwipeRefresh;
    private SwipeRefreshLayout inOutSwipeRefresh;
    private SwipeRefreshLayout lockSwipeRefresh;

    private String parkId;

    /**
     * Set by any pull-to-refresh. While it is true, history requests don't show the full-screen
     * overlay because the swipe spinner is already visible. Only onRequestFinished clears it.
     */
    private boolean isRefreshing = false;

    /**
     * Next 1-based page to request for each list. It is advanced only on a successful response and
     * reset to 1 by pull-to-refresh.
     */
    private int currentInvitePage = 1;
    private int currentInOutPage = 1;
    private int currentLockPage = 1;

    /**
     * Derived from each response's isNext flag. The scroll listeners don't read these flags.
     * Loading stops instead because the footer they watch is removed.
     */
    private boolean isLastInvitePage = false;
    private boolean isLastInOutPage = false;
    private boolean isLastLockPage = false;

    /**
     * Adds the same record object several times to each list, so every sample row shows, and would
     * change with, one shared instance. The lock list is not filled.
     */
    public void initTestData() {
        InviteRecord inviteRecord = new InviteRecord();
        inviteRecord.setCarNum("121212");
        inviteRecord.setParkName("ALSJDAJ");
        inviteRecord.setVisitAddress("A;LSDKJF;ALSDJF;");
        inviteRecords.add(inviteRecord);
        inviteRecords.add(inviteRecord);
        inviteRecords.add(inviteRecord);
        inviteRecords.add(inviteRecord);


        InOutRecord inOutRecord = new InOutRecord();
        inOutRecord.setCarNum("ALSDJFADS");
        inOutRecord.setParkName("asldkjfdj");
        inOutRecord.setOutcheckTime(122343423L);
        inOutRecords.add(inOutRecord);
        inOutRecords.add(inOutRecord);
        inOutRecords.add(inOutRecord);
        inOutRecords.add(inOutRecord);
        inOutRecords.add(inOutRecord);

    }

    /**
     * Builds the three pages from the same list layout, each with its own list, placeholder,
     * refresh layout, footer and adapter. It must run before any history request, because the
     * callbacks use these adapters, footers and placeholders.
     */
    public void initViews() {

        mLoadingPage = getView(R.id.loading_page);

        viewPager = (CustomViewPager) getView(R.id.viewpager);

        viewPager.setAdapter(viewPageAdapter);


        toInOutTv = (TextView) getView(R.id.fragment1);

        toInviteTv = (TextView) getView(R.id.fragment2);

        toLockTv = (TextView) getView(R.id.fragment3);

        // Despite its name, this page holds the invite list and ends up as page 1.
        View fragmentInOut = LayoutInflater.from(this).inflate(R.layout.car_fragment_list, null);

        inviteListView = (ListView) fragmentInOut.findViewById(R.id.list);

        this.noInvite = fragmentInOut.findViewById(R.id.no_record);

        inviteSwipeRefresh = (SwipeRefreshLayout) fragmentInOut.findViewById(R.id.refresh);
        inviteSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and fetches with false, so the response replaces
                // the list instead of being appended to it.
                isRefreshing = true;
                currentInvitePage = 1;
                isLastInvitePage = false;
                getInviteHistory(false);
            }
        });

        // Each list has its own footer view and adds it before its adapter is set, which older
        // ListView versions require.
        mLoadingFooterView = View.inflate(this, R.layout.car_load, null);

        // The footer is added as not selectable, so long presses only reach record rows.
        inviteListView.addFooterView(mLoadingFooterView, null, false);

        inviteListView.setAdapter(inviteRecordCommonAdapter = new CommonAdapter<InviteRecord>(this, inviteRecords, R.layout.car_item_invite_record) {
            @Override
            public void convert(ViewHolder holder, final InviteRecord inviteRecord) {
                holder.setText(R.id.invite_address, inviteRecord.getParkName());
                holder.setText(R.id.invite_car, inviteRecord.getCarNum());
                // getVisitPurpose() indexes the six-entry reasons array, so valid purposes are
                // 0–5.
                holder.setText(R.id.invite_reason, reasons[inviteRecord.getVisitPurpose()]);
                // Record times are in seconds. Multiplying by 1000L gives milliseconds, and the
                // long literal keeps the product from overflowing int.
                holder.setText(R.id.invite_time, AppUtils.getDate(inviteRecord.getVisitTime() * 1000L));
                holder.setText(R.id.create_time, AppUtils.getTimeSecond(inviteRecord.getCreateDate() * 1000L));
                holder.setOnClickListener(R.id.cancel_invite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only status 0 (not yet visited) opens the cancel dialog. For any other
                        // status the button shows its label and does nothing when tapped. The
                        // record is kept in a field because the dialog's confirm button reads it
                        // later.
                        if (inviteRecord.getStatus() == 0) {
                            inviteRecordToBeCanceled = inviteRecord;
                            makeSure();
                        }
                    }
                });
                // The cancel button doubles as the status label, taken from the status array by
                // code.
                holder.setText(R.id.cancel_invite, status[inviteRecord.getStatus()]);
            }
        });


        inviteListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // lastItem is the index of the last visible row, counting the footer. With 30
                // records the footer sits at index 30. If rows 22 to 30 are visible, lastItem is
                // 22 + 9 - 1 = 30, which equals size(), so the next page loads.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only matches while the footer is on screen. After the last page the footer is
                // removed, lastItem tops out at size() - 1, and no further loads start.
                if (lastItem == inviteRecords.size() && scrollState == SCROLL_STATE_IDLE && !isLoadingInvite) {
                    getInviteHistory(true);
                }
            }
        });

        inviteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header view, the long-pressed position is the index into inviteRecords.
                // deleteType 1 tells delete() to use the invite list and the invite delete
                // request.
                positionToBeDeleted = position;
                deleteType = 1;
                showDeleteDialog();
                return true;
            }
        });


        // Despite its name, this page holds the in/out list and ends up as page 0.
        View fragmentInviteNum = LayoutInflater.from(this).inflate(R.layout.car_fragment_list, null);

        inOutListView = (ListView) fragmentInviteNum.findViewById(R.id.list);

        this.noInOut = fragmentInviteNum.findViewById(R.id.no_record);

        inOutSwipeRefresh = (SwipeRefreshLayout) fragmentInviteNum.findViewById(R.id.refresh);
        inOutSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                currentInOutPage = 1;
                isLastInOutPage = false;
                // Same refresh reset as the invite list, but using the in/out page counter and
                // flag.
                getInOutHistory(false);
            }
        });

        mInOutFooterView = View.inflate(this, R.layout.car_load, null);

        inOutListView.addFooterView(mInOutFooterView, null, false);

        inOutListView.setAdapter(inOutRecordCommonAdapter = new CommonAdapter<InOutRecord>(this, inOutRecords, R.layout.car_item_in_out) {
            @Override
            public void convert(ViewHolder holder, final InOutRecord inOutRecord) {
                holder.setText(R.id.park_name, inOutRecord.getParkName());
                holder.setText(R.id.car_num, inOutRecord.getCarNum());
                holder.setText(R.id.in_time, AppUtils.getTimeSecond(inOutRecord.getIncheckTime() * 1000L));
                holder.setText(R.id.out_time, AppUtils.getTimeSecond(inOutRecord.getOutcheckTime() * 1000L));
                // The stay length is in seconds. For example, in 1000 and out 1045 gives 45, shown
                // as "45秒". Out 1150 gives 150, and 150 / 60 = 2 minutes go to getDuringTime, with
                // the 30 leftover seconds dropped by integer division.
                long during = (inOutRecord.getOutcheckTime() - inOutRecord.getIncheckTime());
                if (during < 60) {
                    holder.setText(R.id.during_time, ((inOutRecord.getOutcheckTime() - inOutRecord.getIncheckTime())) + "秒");
                } else {
                    holder.setText(R.id.during_time, AppUtils.getDuringTime(during / 60));
                }
            }
        });

        inOutListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same footer-visibility test as the invite list, here against inOutRecords.
                if (lastItem == inOutRecords.size() && scrollState == SCROLL_STATE_IDLE && !isLoadingInOut) {
                    getInOutHistory(true);
                }
            }
        });

        inOutListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                positionToBeDeleted = position;
                // deleteType 0 selects the in/out list and the pass delete request.
                deleteType = 0;
                showDeleteDialog();
                return true;
            }
        });


        View fragmentLock = LayoutInflater.from(this).inflate(R.layout.car_fragment_list, null);

        lockListView = (ListView) fragmentLock.findViewById(R.id.list);

        this.noLock = fragmentLock.findViewById(R.id.no_record);

        lockSwipeRefresh = (SwipeRefreshLayout) fragmentLock.findViewById(R.id.refresh);
        lockSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                currentLockPage = 1;
                isLastLockPage = false;
                // Same refresh reset, using the lock page counter and flag.
                getLockHistory(false);
            }
        });

        mLockFooterView = View.inflate(this, R.layout.car_load, null);

        lockListView.addFooterView(mLockFooterView, null, false);

        lockListView.setAdapter(lockRecordCommonAdapter = new CommonAdapter<LockRecord>(this, lockRecords, R.layout.car_item_lock_record) {
            @Override
            public void convert(ViewHolder holder, LockRecord lockRecord) {
                // Lock record times are also in seconds and are converted to milliseconds for
                // display.
                holder.setText(R.id.tv_create_time, AppUtils.getTimeSecond(lockRecord.getCreateDate()*1000L));
                holder.setText(R.id.tv_locked_car, lockRecord.getCarNum() + " " + lockRecord.getParkName());
                holder.setText(R.id.tv_start_time, AppUtils.getTimeSecond(lockRecord.getStartTime()*1000L));
                holder.setText(R.id.tv_end_time, AppUtils.getTimeSecond(lockRecord.getEndTime()*1000L));
                // Status 0 shows the manual-unlock label, and any other value shows the automatic
                // one.
                holder.setText(R.id.tv_unlock_type, lockRecord.getStatus() == 0 ? "手动解锁" : "自动解锁");
                holder.setText(R.id.tv_unlock_time, AppUtils.getTimeSecond(lockRecord.getUnlockDate()*1000L));
            }
        });

        lockListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same footer-visibility test, here against lockRecords.
                if (lastItem == lockRecords.size() && scrollState == SCROLL_STATE_IDLE && !isLoadingLock) {
                    getLockHistory(true);
                }
            }
        });

        lockListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                positionToBeDeleted = position;
                // deleteType 2 selects the lock list. delete() treats every type other than 0 and
                // 1 as lock.
                deleteType = 2;
                showDeleteDialog();
                return true;
            }
        });

        // This order fixes the page indexes (in/out 0, invite 1, lock 2) that onPageSelected, the
        // toFragment methods and the labels set in setTitle all rely on.
        pagerViews.add(fragmentInviteNum);
        pagerViews.add(fragmentInOut);
        pagerViews.add(fragmentLock);

        viewPageAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(this);

    }


    /**
     * Created on the first makeSure call and kept for later calls.
     */
    private Dialog dialog;

    /**
     * The message text, which carries the car number of the record pending at that moment, is
     * filled in only when the dialog is first built. Later calls show the same dialog again.
     * Confirming dismisses it and cancels whatever inviteRecordToBeCanceled holds at that time.
     */
    public void makeSure() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.car_dialog_make_sure, null);
            TextView tv = (TextView) dialogView.findViewById(R.id.alert_dialog_content);
            tv.setText(getString(R.string.car_cancel_invite, inviteRecordToBeCanceled.getCarNum()));
            View cancel = dialogView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            View sure = dialogView.findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cancelInvite();
                }
            });
            builder.setView(dialogView);
            dialog = builder.create();
        }
        dialog.show();
    }

    /**
     * Invite status labels indexed by status code, in the same order as INVITE_STATUS.
     */
    public static int[] status = {R.string.car_invite_status_not_visit,
            R.string.car_invite_status_visited,
            R.string.car_invite_status_canceled,
            R.string.car_invite_status_expired,
    };

    /**
     * Set by a row's cancel button just before makeSure. The dialog text and cancelInvite both
     * read it.
     */
    private InviteRecord inviteRecordToBeCanceled;

    public void cancelInvite() {

        mLoadingPage.setVisibility(View.VISIBLE);

        mLoadingPage.setVisibility(View.VISIBLE);

        // Cancels by order id. On success the record is marked 2 (cancelled) in place, and the
        // notify redraws its row with the cancelled label, which no longer opens the dialog. Each
        // callback hides the overlay.
        new CancelInviteReq(inviteRecordToBeCanceled.getOrderId()).exec(queue, new QDResListener() {
            @Override
            public void OnSuccess(String data) {

                mLoadingPage.setVisibility(View.GONE);

                showDialog(getString(R.string.car_cancel_success));

                inviteRecordToBeCanceled.setStatus(2);

                inviteRecordCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(int code, String msg) {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnError() {
                mLoadingPage.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Set by a long press before the delete panel shows. delete() reads both when it builds the
     * request and again in its success callback.
     */
    private int positionToBeDeleted;
    private int deleteType;

    private View deleteBg;
    private View deleteView;

    /**
     * The panel is inflated and added to content_group only once, and later calls show the same
     * view again. The background fades in while the panel slides up from the bottom.
     */
    private void showDeleteDialog() {

        if (deleteBg == null) {
            deleteBg = LayoutInflater.from(this).inflate(R.layout.car_dialog_delete, null);
            deleteView = deleteBg.findViewById(R.id.delete_view);
            ViewGroup group = (ViewGroup) findViewById(R.id.content_group);
            group.addView(deleteBg);
        }

        deleteBg.setVisibility(View.VISIBLE);

        View bg = deleteBg.findViewById(R.id.delete_bg);
        bg.setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_up));
        deleteView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_from_bottom_to_top));

    }

    /**
     * Has the View-parameter form used by layout onClick handlers. It closes the panel, shows the
     * overlay, and chooses the request by deleteType: in/out records are deleted by record id,
     * invites and locks by order id.
     */
    public void delete(View view) {

        dismissDialog();

        mLoadingPage.setVisibility(View.VISIBLE);

        BaseRequest req;

        if (deleteType == 0) {
            InOutRecord record = inOutRecords.get(positionToBeDeleted);
            req = new DeletePassReq(record.getRecordId());
        } else if (deleteType == 1) {
            InviteRecord record = inviteRecords.get(positionToBeDeleted);
            req = new DeleteInviteReq(record.getOrderId());
        } else {
            LockRecord record = lockRecords.get(positionToBeDeleted);
            req = new DeleteLockReq(record.getOrderId());

        }

        // The row is removed locally only after the server accepts, so a failed or errored delete
        // leaves the list unchanged.
        req.exec(queue, new QDResListener() {
            @Override
            public void OnSuccess(String data) {

                mLoadingPage.setVisibility(View.GONE);

                if (deleteType == 0) {
                    inOutRecords.remove(positionToBeDeleted);
                    inOutRecordCommonAdapter.notifyDataSetChanged();
                } else if (deleteType == 1) {
                    inviteRecords.remove(positionToBeDeleted);
                    inviteRecordCommonAdapter.notifyDataSetChanged();
                } else {
                    lockRecords.remove(positionToBeDeleted);
                    lockRecordCommonAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void OnFailure(int code, String msg) {
                mLoadingPage.setVisibility(View.GONE);
            }

            @Override
            public void OnError() {
                mLoadingPage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * View-argument form of dismissDialog, for use as a click handler.
     */
    public void dismissDialog(View view) {
        dismissDialog();
    }

    /**
     * Requires showDeleteDialog to have run, since it uses deleteBg and deleteView. The overlay is
     * hidden only when the slide-down ends, so the panel stays visible while it animates out.
     */
    public void dismissDialog() {
        View bg = deleteBg.findViewById(R.id.delete_bg);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.car_from_top_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                deleteBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bg.setAnimation(AnimationUtils.loadAnimation(this, R.anim.car_alpha_down));
        deleteView.startAnimation(animation);
    }

    /**
     * @param isGettingOldData - 表示是否是分页获取数据，true为分页获取，false为下拉刷新
     */
    public void getInviteHistory(final boolean isGettingOldData) {

        // true fetches the next page and appends it, false replaces the list (pull-to-refresh).
        // The overlay is shown unless a refresh is in progress. Hiding it and stopping the spinner
        // are left to onRequestFinished.
        if (!isRefreshing) {
            mLoadingPage.setVisibility(View.VISIBLE);
        }

        isLoadingInvite = true;

        new GetInviteHistoryReq(User.getUser().getUserId(), currentInvitePage, pageLength, parkId).exec(queue, new QDResListener() {
            @Override
            public void OnSuccess(String data) {

                isLoadingInvite = false;

                // Parses the response body with InviteRecordList as the data type. The casts below
                // depend on this.
                QDRes res = QDRes.fromJson(data, InviteRecordList.class);

                // Clearing and then inserting at 0 on refresh gives the same result as a plain
                // addAll into the emptied list.
                if (isGettingOldData) {
                    inviteRecords.addAll(((InviteRecordList) res.getData()).getList());
                } else {
                    inviteRecords.clear();
                    inviteRecords.addAll(0, ((InviteRecordList) res.getData()).getList());
                }

                // Advanced after every success. After a refresh (page 1), the next scroll loads
                // page 2.
                currentInvitePage++;

                inviteRecordCommonAdapter.notifyDataSetChanged();

                // Removing before the conditional re-add keeps at most one footer on the list.
                // Without a footer, the scroll test can no longer match.
                inviteListView.removeFooterView(mLoadingFooterView);

                isLastInvitePage = !((InviteRecordList) res.getData()).isNext();

                if (!isLastInvitePage) {
                    inviteListView.addFooterView(mLoadingFooterView, null, false);
                }

                // The placeholder follows the list size after the merge, so a refresh that returns
                // nothing shows it.
                if (inviteRecords.size() > 0) {
                    noInvite.setVisibility(View.GONE);
                } else {
                    noInvite.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void OnFailure(int code, String msg) {
                // On failure or error only the flag is reset. The page counter is unchanged, so
                // the next scroll to the footer asks for the same page again.
                isLoadingInvite = false;
            }

            @Override
            public void OnError() {
                isLoadingInvite = false;
            }
        });
    }

    /**
     * @param isGettingOldData - 表示是否是分页获取数据，true为分页获取，false为下拉刷新
     */
    public void getInOutHistory(final boolean isGettingOldData) {

        // Same flow as getInviteHistory, but for the in/out list with its own flag, page counter,
        // footer and placeholder.
        if (!isRefreshing) {
            mLoadingPage.setVisibility(View.VISIBLE);
        }

        isLoadingInOut = true;

        new GetInOutReq(User.getUser().getUserId(), currentInOutPage, pageLength, parkId).exec(queue, new QDResListener() {
            @Override
            public void OnSuccess(String data) {

                isLoadingInOut = false;

                QDRes res = QDRes.fromJson(data, InOutRecordList.class);

                if (isGettingOldData) {
                    inOutRecords.addAll(((InOutRecordList) res.getData()).getList());
                } else {
                    inOutRecords.clear();
                    inOutRecords.addAll(0, ((InOutRecordList) res.getData()).getList());
                }

                // Advanced only on success, as in the invite flow.
                currentInOutPage++;

                inOutRecordCommonAdapter.notifyDataSetChanged();

                inOutListView.removeFooterView(mInOutFooterView);

                // The footer is re-added only while the server reports another in/out page.
                isLastInOutPage = !((InOutRecordList) res.getData()).isNext();

                if (!isLastInOutPage) {
                    inOutListView.addFooterView(mInOutFooterView, null, false);
                }

                if (inOutRecords.size() > 0) {
                    noInOut.setVisibility(View.GONE);
                } else {
                    noInOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnFailure(int code, String msg) {
                // Keeps the page counter so the same in/out page is retried.
                isLoadingInOut = false;
            }

            @Override
            public void OnError() {
                isLoadingInOut = false;
            }
        });
    }

    /**
     * @param isGettingOldData - 表示是否是分页获取数据，true为分页获取，false为下拉刷新
     */
    public void getLockHistory(final boolean isGettingOldData) {

        // Same flow as getInviteHistory, but for the lock list with its own flag, page counter,
        // footer and placeholder.
        if (!isRefreshing) {
            mLoadingPage.setVisibility(View.VISIBLE);
        }


        isLoadingLock = true;

        new GetLockHisReq(User.getUser().getUserId(), currentLockPage, pageLength, parkId).exec(queue, new QDResListener() {
            @Override
            public void OnSuccess(String data) {

                isLoadingLock = false;

                QDRes res = QDRes.fromJson(data, LockRecordList.class);

                if (isGettingOldData) {
                    lockRecords.addAll(((LockRecordList) res.getData()).getList());
                } else {
                    lockRecords.clear();
                    lockRecords.addAll(0, ((LockRecordList) res.getData()).getList());
                }

                // Advanced only on success, as in the other two flows.
                currentLockPage++;

                lockRecordCommonAdapter.notifyDataSetChanged();

                lockListView.removeFooterView(mLockFooterView);

                // The footer is re-added only while the server reports another lock page.
                isLastLockPage = !((LockRecordList) res.getData()).isNext();

                if (!isLastLockPage) {
                    lockListView.addFooterView(mLockFooterView, null, false);
                }

                if (lockRecords.size() > 0) {
                    noLock.setVisibility(View.GONE);
                } else {
                    noLock.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void OnFailure(int code, String msg) {
                // Keeps the page counter so the same lock page is retried.
                isLoadingLock = false;
            }

            @Override
            public void OnError() {
                isLoadingLock = false;
            }
        });
    }

    /**
     * Number of request completions to wait for before clearing the loading UI. It starts at 3 for
     * the three requests sent from onCreate and is reset to 1 afterwards, so each later request
     * clears the UI when it finishes.
     */
    private Integer count = 3;

    /**
     * Volley calls this for every finished request on this queue, whether it succeeded or failed,
     * and that includes cancel and delete requests.
     */
    @Override
    public void onRequestFinished(Request<Object> request) {

        synchronized (count) {
            // For example, the three initial loads finish and count goes 3, 2, 1, 0, which clears
            // the UI and resets count to 1. A later refresh then goes 1 to 0 and clears it again.
            count--;
            if (count == 0) {
                mLoadingPage.setVisibility(View.GONE);

                // All three spinners are stopped, whichever list was refreshed.
                inOutSwipeRefresh.setRefreshing(false);
                inviteSwipeRefresh.setRefreshing(false);
                lockSwipeRefresh.setRefreshing(false);

                isRefreshing = false;

                count = 1;
            }
        }
    }

    /**
     * The queue and its finished listener are set up before any request, so the counter sees the
     * initial three. initViews runs before the type check because toFragmentTwo uses the pager and
     * the tab labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        This is needed to set the content view to the more history activity
         */
        setContentView(R.layout.car_activity_more_history);

        queue = Volley.newRequestQueue(this);

        queue.addRequestFinishedListener(this);


        // parkId is read before any request, and every history request sends it.
        parkId = getIntent().getStringExtra("parkId");


        initViews();

        // type 1 opens the invite tab. Any other value, or no extra at all, stays on page 0.
        int type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            toFragmentTwo(null);
        }

        /*
        Here we will call the three different API's to get the History.
         */
        getInviteHistory(true);
        // The initial loads pass true. The lists are empty and the counters are at page 1, so
        // appending gives the same result as replacing.
        getInOutHistory(true);
        getLockHistory(true);
    }


    /**
     * Tab click handler: switches to page 0 and highlights its label.
     */
    public void toFragmentOne(View view) {
        viewPager.setCurrentItem(0);
        toInOutHistory();
    }

    /**
     * The three to*History methods differ only in which label turns orange. The other two are set
     * back to the primary colour.
     */
    public void toInOutHistory() {
        toInviteTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
        toInOutTv.setTextColor(getResources().getColor(R.color.car_textOrange));
        toLockTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
    }

    /**
     * Tab click handler for page 1, also called from onCreate when type is 1.
     */
    public void toFragmentTwo(View view) {
        viewPager.setCurrentItem(1);
        toInviteHistory();
    }

    public void toInviteHistory() {
        toInviteTv.setTextColor(getResources().getColor(R.color.car_textOrange));
        toInOutTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
        toLockTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
    }

    /**
     * Tab click handler for page 2.
     */
    public void toFragmentThree(View view) {
        viewPager.setCurrentItem(2);
        toLockHistory();
    }

    public void toLockHistory() {
        toInviteTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
        toInOutTv.setTextColor(getResources().getColor(R.color.car_textPrimary));
        toLockTv.setTextColor(getResources().getColor(R.color.car_textOrange));
    }

    /**
     * Shows the tab bar and labels fragment1 to fragment3 as in/out, invite and lock, matching the
     * page order set in initViews.
     */
    @Override
    public void setTitle() {

        getView(R.id.fragment_change).setVisibility(View.VISIBLE);

        ((TextView) getView(R.id.fragment1)).setText(R.string.car_in_out_history);
        ((TextView) getView(R.id.fragment2)).setText(R.string.car_invite_history);
        ((TextView) getView(R.id.fragment3)).setText(R.string.car_lock_history);
    }

    /**
     * Visit purpose labels indexed by getVisitPurpose(). The six entries cover codes 0–5.
     */
    public int[] reasons = {R.string.car_reason_friend, R.string.car_reason_house_service, R.string.car_reason_decorate,
            R.string.car_reason_deliver, R.string.car_reason_house_moving, R.string.car_reason_intermediary,};


}
