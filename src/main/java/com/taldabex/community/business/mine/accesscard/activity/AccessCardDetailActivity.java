/*
 * Screen that shows one access card with its projects and rooms as a checklist, from which the
 * card can be opened, changed, activated, renewed or cancelled. onCreate builds the views and a
 * presenter, then asks the presenter for the card named by the CARD_ID and IS_NEW extras. The
 * presenter answers through showDetail, which sets the buttons, builds the adapter and records
 * initialRoomKey. The inner adapter and RoomCallback share canEdit, initialRoomKey and the rows'
 * isBind flags with the activity to decide when confirm is enabled. A project list returned in a
 * result Intent replaces the rows in onActivityResult.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.AccessCardDetail;
import com.taldabex.community.business.mine.accesscard.bean.CardRoom;
import com.taldabex.community.business.mine.accesscard.bean.ProjectDto;
import com.taldabex.community.business.mine.accesscard.bean.RoomBindDto;
import com.taldabex.community.business.mine.accesscard.bean.RoomDto;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.module.mine.accesscard.contract.AccessCardContract;
import com.taldabex.community.accesscard.presenter.AccessCardPresenter;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccessCardDetailActivity extends AppCompatActivity implements AccessCardContract.View2 {

    TextView leftText;
    TextView rightText;
    TextView titleText;
    TextView confirmButton;
    View expireTip;
    DetailAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Created in onCreate; the click listeners and dialog actions reach it through this
     * package-visible field.
     */
    AccessCardContract.Presenter presenter;
    /**
     * Set by the footer checkbox through RoomCallback.onEditableChanged; while it is false the
     * confirm button stays disabled however the rooms change.
     */
    boolean canEdit = true;

    /**
     * Sorted key of the bound rooms, taken right after showDetail builds the adapter. For an
     * existing card, confirm is enabled only when the current key differs from this one.
     */
    private String initialRoomKey = "";
    /**
     * Built in initDetailPage only when the launch Intent is present, then handed to the adapter
     * and its footer holder.
     */
    RoomCallback roomCallback;

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showAlert(String msg) {

    }

    /**
     * Created lazily on the first showLoading and reused after that.
     */
    protected KProgressHUD progressHud;

    @Override
    public void showLoading(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_card_detail);
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.color_FFAB22));
        leftText = (TextView) findViewById(R.id.left_tv);
        rightText = (TextView) findViewById(R.id.right_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        confirmButton = (TextView) findViewById(R.id.bt_confirm);
        expireTip = findViewById(R.id.tv_expire_tip);
        recyclerView = (RecyclerView) findViewById(R.id.access_card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before initDetailPage, which calls updateCardState on it straight away.
        presenter = new AccessCardPresenter(this);
        initDetailPage();
    }

    /**
     * Reads the launch extras, builds the room callback that drives the confirm button, then asks
     * the presenter for the card; the list stays invisible until showDetail shows it.
     */
    private void initDetailPage() {
        titleText.setText(getText(R.string.access_card_setting));
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false, so a launch without the extra is handled as an existing card.
            final boolean isNew = intent.getBooleanExtra("IS_NEW", false);
            String id = intent.getStringExtra("CARD_ID");
            roomCallback = new RoomCallback() {

                @Override
                public void onRoomChecked(View view, CardRoom room) {
                    // Confirm needs editing allowed and at least one bound room. For a new card
                    // that is enough, while an existing card also needs its bound set to differ
                    // from initialRoomKey. Example: initial key "12,7,", unchecking room 7 gives
                    // "12," and enables confirm; checking 7 again restores "12,7," and disables
                    // it.
                    if (canEdit && countBoundRooms() > 0) {
                        if (isNew) {
                            confirmButton.setEnabled(true);
                        } else {
                            confirmButton.setEnabled(!initialRoomKey.equals(roomIdsKey(adapter.rooms)));
                        }
                    } else {
                        confirmButton.setEnabled(false);
                    }
                }

                @Override
                public void onEditableChanged(boolean editable) {
                    // This check does not compare with initialRoomKey, so for an existing card
                    // re-ticking the footer enables confirm whenever any room is bound.
                    canEdit = editable;
                    confirmButton.setEnabled(canEdit && countBoundRooms() > 0);
                }
            };
            presenter.updateCardState(id, isNew);
            // Kept hidden until showDetail attaches the adapter and makes it visible.
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Launch helper; the two extra keys must match the ones read in initDetailPage.
     */
    public static void start(Context context, String cardID, boolean isNew) {
        Intent intent = new Intent(context, AccessCardDetailActivity.class);
        intent.putExtra("CARD_ID", cardID);
        intent.putExtra("IS_NEW", isNew);
        context.startActivity(intent);
    }

    /**
     * Replaces the rows with the returned projects, all marked bound because buildRoomItems gets
     * checked true, then re-evaluates confirm. Results other than RESULT_OK and extras that are
     * not a list are ignored. Any exception inside, such as a null data Intent or an adapter not
     * built yet, is printed and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<ProjectDto> array;
            try {
                Object obj = data.getSerializableExtra("RESULT");
                if (obj instanceof ArrayList) {
                    // The element type is not checked here, so a list of another type fails later
                    // inside buildRoomItems and ends in the catch.
                    array = (ArrayList<ProjectDto>) obj;
                    adapter.setRooms(buildRoomItems(array, true));
                    if (array.size() > 0) {
                        String key = roomIdsKey(adapter.rooms);
                        // adapter.showFooter holds the isNew flag, so a new card enables confirm
                        // on any non-empty result, while an existing card needs the bound set to
                        // differ from initialRoomKey. Example: initial key "3," and returned rooms
                        // 3 and 5 give "3,5,", so confirm is enabled when canEdit is true.
                        confirmButton.setEnabled(canEdit && (adapter.showFooter || !initialRoomKey.equals(key)));
                    } else {
                        confirmButton.setEnabled(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Presenter callback with the loaded card; detail.card must be non-null because its status is
     * read. Order matters: the buttons are set first, initialRoomKey is taken only once the
     * adapter's rows exist, and the listeners are bound last with the same card.
     */
    @Override
    public void showDetail(AccessCardDetail detail, boolean isNew) {
        updateButtons(isNew, detail.card);
        // With isNew false, rows keep the isBind values that came with the detail; with isNew true
        // every room starts bound. isNew also becomes the adapter's showFooter flag.
        adapter = new DetailAdapter(detail, isNew, buildRoomItems(detail.projectList, isNew), getLayoutInflater(), roomCallback);
        recyclerView.setVisibility(View.VISIBLE);
        // Status 4 disables the room checkboxes and hides the header's select view.
        adapter.setEditable(detail.card.status != 4);
        recyclerView.setAdapter(adapter);
        initialRoomKey = roomIdsKey(adapter.rooms);
        bindClickListeners(isNew, detail.card);
    }

    /**
     * Each click listener is passed through ClickThrottleHandler.wrapClickListener before it is
     * set. The confirm, renew and cancel listeners capture this card and isNew, and each
     * showDetail call binds them again with the new card.
     */
    private void bindClickListeners(boolean isNew, final AccessCard card) {
        leftText.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        confirmButton.setOnClickListener(ClickThrottleHandler.wrapClickListener(
                new AccessCardDetailActivity$ConfirmClickListener(this, isNew, card)));
        expireTip.setOnClickListener(ClickThrottleHandler.wrapClickListener(
                new AccessCardDetailActivity$RenewClickListener(this, card)));
        rightText.setOnClickListener(ClickThrottleHandler.wrapClickListener(
                new AccessCardDetailActivity$CancelClickListener(this, card)));
    }

    /**
     * Sets the confirm label and starting enabled state, the expiry tip and the right text from
     * isNew and the card. Example: an existing card with status 4 gets the renewal label, enabled,
     * and no tip even when isSoonExpire is 1; status 2 with isSoonExpire 1 gets the update label,
     * disabled, with the tip shown.
     */
    private void updateButtons(boolean isNew, AccessCard card) {
        if (isNew) {
            confirmButton.setEnabled(true);
            confirmButton.setText(R.string.access_card_commit);
        } else {
            // A null card gets the same label and disabled state as an existing card whose status
            // is not 4.
            if (card == null) {
                confirmButton.setEnabled(false);
                confirmButton.setText(R.string.access_card_update);
            } else {
                if (card.status == 4) {
                    confirmButton.setEnabled(true);
                    confirmButton.setText(R.string.access_card_renewal);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setText(R.string.access_card_update);
                }
            }
        }
        expireTip.setVisibility(card != null && card.isSoonExpire == 1 && card.status != 4 ? View.VISIBLE : View.GONE);
        rightText.setText(R.string.access_card_cancel);
        // Hidden for a new card, so cancel is only offered for an existing one.
        rightText.setVisibility(isNew ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one request object for each row whose room is bound, copying city and project from
     * the row's project and id and name from its room. Group rows have a null room and are
     * skipped. The dialog actions call it when the user confirms, so it reflects the checkboxes at
     * that moment.
     */
    final ArrayList<RoomDto> getSelectedRooms() {
        ArrayList<RoomDto> rooms = new ArrayList<>();
        for (CardRoom r : adapter.rooms) {
            if (r.room != null && r.room.getIsBind() == 1) {
                RoomDto room = new RoomDto();
                room.cityId = r.project.getCityId();
                room.cityName = r.project.getCityName();
                room.projectId = r.project.getProjectId();
                room.projectName = r.project.getProjectName();
                room.roomId = r.room.getRoomId();
                room.roomName = r.room.getRoomName();
                rooms.add(room);
            }
        }
        return rooms;
    }

    /**
     * Counts bound room rows in the adapter; it is called only from the room callback, which the
     * adapter's rows create after showDetail has set the adapter.
     */
    private int countBoundRooms() {
        int cnt = 0;
        for(CardRoom r:adapter.rooms)if(r.room!=null&&r.room.getIsBind()==1)cnt++;
        return cnt;
    }

    /**
     * Sorting makes the key independent of row order. Ids sort as strings, so the bound ids "7"
     * and "12" give "12,7,".
     */
    private String roomIdsKey(List<CardRoom> rooms) {
        ArrayList<String> keys = new ArrayList<>();
        for (CardRoom r : rooms) {
            // Only room rows (type 1) count. The comma after each id keeps sets apart: "1" and
            // "23" give "1,23," while "12" and "3" give "12,3,".
            if (r.type == 1 && r.room != null && r.room.getIsBind() == 1) {
                keys.add(r.room.getRoomId());
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(k).append(',');
        return sb.toString();
    }

    /**
     * Flattens projects into a group row (type 0, text "project(city)") followed by one room row
     * (type 1) per entry. Room rows keep the original RoomBindDto, so checkbox changes write
     * straight back into it. With checked true, every room's isBind is set to 1 on that DTO.
     * Example: one project with rooms A and B yields three rows: group, A, B.
     */
    private ArrayList<CardRoom> buildRoomItems(ArrayList<ProjectDto> projects, boolean checked) {
        ArrayList<CardRoom> rooms = new ArrayList<>();
        for (ProjectDto p : projects) {
            CardRoom cr = new CardRoom();
            cr.type = 0;
            cr.text = String.format("%s(%s)", p.getProjectName(), p.getCityName());
            rooms.add(cr);
            for (RoomBindDto r : p.getRoomBindList()) {
                CardRoom cr2 = new CardRoom();
                cr2.type = 1;
                cr2.text = r.getRoomName();
                cr2.room = r;
                cr2.project = p;
                if (checked) {
                    r.setIsBind(1);
                }
                rooms.add(cr2);
            }
        }
        return rooms;
    }

    /**
     * Maps a status to its label; any value other than 1 to 4 gets the status 0 label.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 0:
            default:
                return getString(R.string.access_card_status_0);
            case 1:
                return getString(R.string.access_card_status_1);
            case 2:
                return getString(R.string.access_card_status_2);
            case 3:
                return getString(R.string.access_card_status_3);
            case 4:
                return getString(R.string.access_card_status_4);
        }
    }

    /**
     * Keeps one HUD: the first call stores the one returned by DialogUtils.showLoading, and later
     * calls show that one again.
     */
    @Override
    public void showLoading() {
        if (progressHud == null) {
            progressHud = DialogUtils.showLoading(AccessCardDetailActivity.this);
        } else {
            progressHud.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does not dismiss while the activity is finishing, when no HUD was created, or when it is
        // already hidden.
        if (!this.isFinishing() && progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    /**
     * Adapter-to-activity channel: onRoomChecked fires after a room checkbox has stored its new
     * isBind value, and onEditableChanged fires when the footer checkbox toggles.
     */
    interface RoomCallback {
        void onRoomChecked(View v, CardRoom d);

        void onEditableChanged(boolean editable);
    }

    /**
     * Lays out position 0 as the header, then one row per CardRoom at its index plus one, and a
     * footer at the last position when showFooter is true. Example: three rows with a footer give
     * five items: header 0, rows 1 to 3, footer 4.
     */
    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types returned by getItemViewType and matched in onCreateViewHolder.
         */
        final int TYPE_HEADER = 0;
        final int TYPE_FOOTER = 1;
        final int TYPE_GROUP = 2;
        final int TYPE_ROOM = 3;
        ArrayList<CardRoom> rooms = new ArrayList<>();
        RoomCallback callback;
        AccessCardDetail detail;
        /**
         * Set from showDetail (false for status 4); controls whether room checkboxes are enabled
         * and whether the header's select view can appear.
         */
        boolean editable = true;
        /**
         * Receives the isNew flag; onActivityResult and the header's status line also read it.
         */
        boolean showFooter = true;
        String roomKey = "";
        LayoutInflater inflater;

        void setEditable(boolean editable) {
            this.editable = editable;
        }

        DetailAdapter(AccessCardDetail detail, boolean showFooter, ArrayList<CardRoom> rooms, LayoutInflater inflater, RoomCallback callback) {
            this.detail = detail;
            this.showFooter = showFooter;
            this.rooms = rooms;
            this.inflater = inflater;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return rooms.size() + (showFooter ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else {
                // The footer test comes before indexing rooms, so the last position never reads
                // past the list.
                if (showFooter && position == getItemCount() - 1) {
                    return TYPE_FOOTER;
                } else {
                    // Offset by one for the header; CardRoom type 0 is a group row, and any other
                    // type is a room row.
                    CardRoom r = rooms.get(position - 1);
                    if (r.type == 0) {
                        return TYPE_GROUP;
                    } else {
                        return TYPE_ROOM;
                    }
                }
            }
        }

        /**
         * Swaps in a new list and redraws every row. The activity's initialRoomKey is not changed,
         * so comparisons still use the key taken in showDetail.
         */
        void setRooms(ArrayList<CardRoom> rooms) {
            this.rooms = rooms;
            this.roomKey = roomIdsKey(rooms);
            notifyDataSetChanged();
        }

        /**
         * Footer holders get no binding here; their listeners are set once in the FooterViewHolder
         * constructor.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                final CardRoom d = rooms.get(position - 1);
                ((ItemViewHolder) viewHolder).itemText.setText(d.text);
            } else if (viewHolder instanceof RoomViewHolder) {
                final CardRoom d = rooms.get(position - 1);
                RoomViewHolder vh = ((RoomViewHolder) viewHolder);
                vh.roomText.setText(d.text);
                final CheckBox checkBox = vh.checkBox;
                checkBox.setEnabled(editable);
                // Reset from the room's isBind on every bind, so a recycled holder shows the row
                // it now holds and not its previous one.
                checkBox.setChecked(d.room.getIsBind() == 1);
                // Replaced on every bind so the listener writes into the current row. It reads the
                // checkbox after the click has toggled it and stores 1 or 0 before calling back,
                // so the callback sees the new state.
                checkBox.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.room.setIsBind(checkBox.isChecked() ? 1 : 0);
                        callback.onRoomChecked(v, d);
                    }
                }));
            } else if (viewHolder instanceof HeaderViewHolder) {
                HeaderViewHolder vh = ((HeaderViewHolder) viewHolder);
                if (detail != null) {
                    // Shown only while editable and the member room count is above 10; for
                    // example, 11 rooms show it and 10 do not.
                    vh.selectView.setVisibility(editable && detail.getMemberRoomNum() > 10 ? View.VISIBLE : View.GONE);
                    vh.cardIdText.setText(String.format("卡号：%s", detail.card.cardNo));
                    vh.expireText.setText(String.format("有效期：%s 至 %s", detail.card.effectiveBegin, detail.card.effectiveEnd));
                    // Status text appears only for an existing card (no footer) with status 0 or
                    // 4. Every other case clears it, so a recycled header never keeps an old
                    // label.
                    if (!showFooter) {
                        int status = detail.card.status;
                        if (status == 0 || status == 4) {
                            vh.statusText.setText(getStatusText(status));
                        } else {
                            vh.statusText.setText("");
                        }
                    } else {
                        vh.statusText.setText("");
                    }
                    // The icon asks the presenter for details and the select view asks it to load
                    // cards, both with the activity as context.
                    vh.cardIcon.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.queryDetail(AccessCardDetailActivity.this);
                        }
                    }));
                    vh.selectView.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.loadCards(AccessCardDetailActivity.this);
                        }
                    }));
                }
            }
        }

        /**
         * Inflates the layout for the view type from getItemViewType; any type other than header,
         * footer or group gets the room layout. The footer holder receives the callback so its
         * checkbox can report edit changes.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder vh;
            if (i == TYPE_HEADER) {
                View v = inflater.inflate(R.layout.access_card_detail_header, viewGroup, false);
                vh = new HeaderViewHolder(v);
                return vh;
            } else if (i == TYPE_FOOTER) {
                View v = inflater.inflate(R.layout.access_card_detail_footer, viewGroup, false);
                vh = new FooterViewHolder(v, callback);
            } else if (i == TYPE_GROUP) {
                View v = inflater.inflate(R.layout.access_card_detail_item1, viewGroup, false);
                vh = new ItemViewHolder(v);
            } else {
                View v = inflater.inflate(R.layout.access_card_detail_item2, viewGroup, false);
                vh = new RoomViewHolder(v);
                return vh;
            }
            return vh;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView cardIdText;
        TextView expireText;
        View cardIcon;
        View selectView;
        TextView statusText;

        /**
         * Looks up the header's views once per holder; onBindViewHolder fills them on each bind.
         */
        HeaderViewHolder(View v) {
            super(v);
            cardIdText = ((TextView) v.findViewById(R.id.access_card_id));
            expireText = ((TextView) v.findViewById(R.id.access_card_expire));
            cardIcon = v.findViewById(R.id.imageView2);
            selectView = v.findViewById(R.id.access_card_select);
            statusText = (TextView) v.findViewById(R.id.tv_status);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * The confirm checkbox is checked before its listener is attached, so that first
         * setChecked does not call onEditableChanged and the box matches canEdit's starting true.
         * Later toggles pass the new state on. The footer's select view asks the presenter to
         * refresh cards.
         */
        FooterViewHolder(View v, final RoomCallback cb) {
            super(v);
            CheckBox cbConfirm = (CheckBox) v.findViewById(R.id.access_card_confirm);
            cbConfirm.setChecked(true);
            cbConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    cb.onEditableChanged(b);
                }
            });
            v.findViewById(R.id.access_card_select).setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.refreshCards(AccessCardDetailActivity.this);
                }
            }));
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemText;

        ItemViewHolder(View v) {
            super(v);
            itemText = (TextView) v.findViewById(R.id.access_card_text);
        }
    }

    private class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView roomText;
        CheckBox checkBox;

        RoomViewHolder(View v) {
            super(v);
            roomText = (TextView) v.findViewById(R.id.access_card_room);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        }
    }
}
