/*
 * Lets the user tick up to ten rooms, grouped by project, and returns the choice to the caller.
 * onCreate builds the presenter and calls loadRooms, and onLoad flattens the projects into header
 * and room rows through buildItems and attaches RoomAdapter. Ticking a box writes isBind straight
 * into that row's RoomBindDto, and the listener enables the add button while at least one room is
 * bound. submitResult gathers the bound rooms into ProjectDto objects and returns them under
 * EXTRA_NAME_RESULT, for a caller that started this screen through start with REQUEST_CODE.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.accesscard.bean.AccessCardRooms;
import com.taldabex.community.business.mine.accesscard.bean.CardRoom;
import com.taldabex.community.business.mine.accesscard.bean.ProjectDto;
import com.taldabex.community.business.mine.accesscard.bean.RoomBindDto;
import com.taldabex.community.module.mine.accesscard.contract.RoomContract;
import com.taldabex.community.accesscard.presenter.AccessCardRoomsPresenter;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessCardRoomsActivity extends AppCompatActivity implements RoomContract.View2 {
    RoomContract.Presenter presenter;

    RoomAdapter adapter;
    TextView leftText;
    TextView titleText;
    RecyclerView roomList;
    TextView addButton;
    protected KProgressHUD progressHud;
    protected Dialog dialog;

    // groups the checked rooms by their project
    private ArrayList<ProjectDto> getSelectedProjects() {
        ArrayList<ProjectDto> list = new ArrayList<>();
        HashMap<String, ArrayList<RoomBindDto>> bindMap = new HashMap<>();
        HashMap<String, ProjectDto> projectMap = new HashMap<>();
        for (CardRoom item : this.adapter.items) {
            RoomBindDto binding = item.room;
            if (binding != null && binding.getIsBind() == 1) {
                String pid = item.project.getProjectId();
                ArrayList<RoomBindDto> b;
                if (!projectMap.containsKey(pid)) {
                    projectMap.put(pid, item.project);
                    b = new ArrayList<>();
                    bindMap.put(pid, b);
                } else {
                    b = bindMap.get(pid);
                }
                if (b != null) {
                    b.add(item.room);
                }
            }
        }
        for (String pid : projectMap.keySet()) {
            ProjectDto p = projectMap.get(pid);
            p.setRoomBindList(bindMap.get(pid));
            list.add(p);
        }
        return list;
    }

    /**
     * The null check skips rows that carry no room, so only ticked room rows count.
     */
    private int countBoundRooms() {
        int count = 0;
        for (CardRoom item : this.adapter.items) {
            RoomBindDto binding = item.room;
            if (binding != null && binding.getIsBind() == 1) {
                ++count;
            }
        }
        return count;
    }

    private void initViews() {
        leftText.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        titleText.setText(getText(R.string.access_card_rooms));
        // Recounts every row after each change rather than tracking a running total.
        adapter = new RoomAdapter(getLayoutInflater(), new OnRoomCheckedListener() {
            @Override
            public void onRoomChecked(View v, CardRoom room) {
                int bound = countBoundRooms();
                addButton.setEnabled(bound > 0);
            }
        });
        addButton.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        }));
        // Starts disabled; it is enabled only by a later tick through the listener above.
        addButton.setEnabled(false);
    }

    private void submitResult() {
        Intent intent = new Intent();
        ArrayList<ProjectDto> result = getSelectedProjects();
        // An ArrayList is Serializable, so this resolves to the Serializable overload of putExtra,
        // and each ProjectDto must be serializable for the extra to be written.
        intent.putExtra(EXTRA_NAME_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_access_card_rooms);
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.color_FFAB22));

        leftText = findViewById(R.id.left_tv);
        titleText = findViewById(R.id.title_tv);
        addButton = findViewById(R.id.bt_add_new);
        roomList = findViewById(R.id.access_card_recycler_view);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        presenter = new AccessCardRoomsPresenter(this);
        initViews();
        // Called after initViews because onLoad uses the adapter that initViews creates.
        presenter.loadRooms();
    }

    @Override
    public void showLoading() {
        if (progressHud == null) {
            progressHud = DialogUtils.showLoading(this);
        } else {
            progressHud.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showAlert(String message) {
    }

    @Override
    public void showToast(String toast) {

    }

    public static final int REQUEST_CODE = 1001;

    public static final String EXTRA_NAME_RESULT = "RESULT";

    /**
     * Opens the screen for a result; the caller matches the reply by REQUEST_CODE.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccessCardRoomsActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    // flattens the projects into a header row followed by one row per room
    private ArrayList<CardRoom> buildItems(List<ProjectDto> projects) {
        // Each project yields one header row of type 0 with the text "name(city)". Each of its
        // rooms then follows as a type 1 row carrying the RoomBindDto and its owning project.
        ArrayList<CardRoom> rooms = new ArrayList<>();
        for (ProjectDto project : projects) {
            CardRoom item = new CardRoom();
            item.type = 0;
            item.text = String.format("%s(%s)", project.getProjectName(), project.getCityName());
            rooms.add(item);

            for (RoomBindDto roomDto : project.getRoomBindList()) {
                CardRoom room = new CardRoom();
                room.type = 1;
                room.text = roomDto.getRoomName();
                room.room = roomDto;
                room.project = project;
                rooms.add(room);
            }
        }
        return rooms;
    }

    @Override
    public void onLoad(AccessCardRooms items) {
        // The adapter is attached only here, so the list stays empty until the first load.
        adapter.setItems(buildItems(items.getList()));
        roomList.setAdapter(adapter);
    }

    private class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        LayoutInflater inflater;
        ArrayList<CardRoom> items = new ArrayList<>();
        AccessCardRoomsActivity.OnRoomCheckedListener listener;

        /**
         * Row types 0 and 1 from CardRoom map to these view types in getItemViewType.
         */
        static final int TYPE_PROJECT = 2;
        static final int TYPE_ROOM = 3;

        RoomAdapter(LayoutInflater inflater, AccessCardRoomsActivity.OnRoomCheckedListener listener) {
            this.inflater = inflater;
            this.listener = listener;
        }

        /**
         * Keeps the caller's list itself rather than a copy.
         */
        void setItems(ArrayList<CardRoom> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            CardRoom item = this.items.get(position);
            return item.type == 0 ? TYPE_PROJECT : TYPE_ROOM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder base, int position) {
            if (base instanceof ProjectViewHolder) {
                CardRoom item = items.get(position);
                ProjectViewHolder holder = (ProjectViewHolder) base;
                holder.titleText.setText(item.text);
            } else if (base instanceof RoomViewHolder) {
                final CardRoom item = items.get(position);
                final RoomViewHolder holder = (RoomViewHolder) base;
                holder.roomText.setText(item.text);
                final CheckBox cb = holder.checkBox;
                // The box shows the stored isBind value, and the listener is replaced on each bind
                // so a recycled row edits its current item.
                cb.setChecked(item.room.getIsBind() == 1);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof CheckBox) {
                            boolean checked = ((CheckBox) v).isChecked();
                            // The tapped room is not yet counted because isBind is updated only in
                            // the else branch. Example: with 10 rooms already bound, ticking an
                            // 11th sees a count of 10, so the box is unticked and a dialog shown.
                            // Unticking always passes.
                            if (checked && countBoundRooms() >= 10) {
                                cb.setChecked(false);
                                DialogUtils.showMessageDialog(AccessCardRoomsActivity.this, "每张门禁卡最多可指定10套房屋");
                            } else {
                                item.room.setIsBind(checked ? 1 : 0);
                                listener.onRoomChecked(v, item);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Project rows and room rows inflate different layouts.
            return viewType == TYPE_PROJECT ?
                    new ProjectViewHolder(
                            inflater.inflate(R.layout.access_card_detail_item1, parent, false)) :
                    new RoomViewHolder(
                            inflater.inflate(R.layout.access_card_detail_item2, parent, false));
        }
    }

    private class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        ProjectViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.access_card_text);
        }
    }

    private class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView roomText;
        CheckBox checkBox;

        RoomViewHolder(View itemView) {
            super(itemView);
            roomText = itemView.findViewById(R.id.access_card_room);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }

    /**
     * Fires after a room's bound flag has been changed, so a recount sees the new state.
     */
    interface OnRoomCheckedListener {
        void onRoomChecked(View view, CardRoom room);
    }
}
