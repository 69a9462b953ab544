/*
 * Lists the doors of the user's current project and opens the one that is tapped. getData reads
 * the saved list of frequently used doors, with their click counts, as JSON from OpenDoorCache. It
 * then asks OpenDoorBlueToothManager for the openable doors, wraps each one as a DoorDetailBean
 * that keeps any saved count matched by name, sorts them by count and fills the full list. A tap
 * opens the door through PageNavigator, raises its count in the saved list (adding the door if it
 * is missing), sorts again, writes the list back to the cache and closes the screen. The adapters
 * and comparator used by setListener and getData are created in initView.
 */
package com.taldabex.community.global.opendoor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldabex.cloud.utils.barlibrary.ImmersionBar;
import com.taldabex.cloud.widget.blur.BlurLayout;
import com.taldabex.community.R;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.widget.MaxHeightRecyclerView;
import com.taldabex.community.global.opendoor.adapter.DoorListAdapter;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.taldabex.community.global.opendoor.view.SpaceItemDecoration;
import com.welvetec.opendoor.bean.QDoor;
import com.welvetec.opendoor.callback.IGetOpenableDoorsCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoorListActivity extends QDBaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private BlurLayout blContainer;
    private LinearLayout llNormalContainer;
    private RecyclerView rlvDoorNormal;
    private LinearLayout llAllDoorContainer;
    private MaxHeightRecyclerView rlvDoorAll;
    private DoorListAdapter normalListAdapter;
    private DoorListAdapter allListAdapter;
    /**
     * Doors from the manager, rebuilt in the callback; a click position indexes into this list.
     */
    private List<DoorDetailBean> allDoorListBeans = new ArrayList<>();
    /**
     * Gson returns null for the JSON literal null, so this list can become null; later code checks
     * for that.
     */
    private List<DoorDetailBean> normalDoorListBeans = new ArrayList<>();
    private ImmersionBar immersionBar;
    private LinearLayout llTitleContainer;
    private DoorComparator doorComparator;

    private void findId() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_door_title);
        blContainer = findViewById(R.id.bl_container);
        llNormalContainer = findViewById(R.id.ll_normal_container);
        rlvDoorNormal = findViewById(R.id.rlv_door_normal);
        llAllDoorContainer = findViewById(R.id.ll_all_door_container);
        rlvDoorAll = findViewById(R.id.rlv_door_all);
        llTitleContainer = findViewById(R.id.ll_title_contain);
    }

    private void goFinish() {
        finish();
    }

    private void setAdapter() {
        normalListAdapter = new DoorListAdapter(this);
        // Four columns for the saved list; the full list is a single vertical column.
        rlvDoorNormal.setLayoutManager(new GridLayoutManager(this, 4));
        rlvDoorNormal.setAdapter(normalListAdapter);

        allListAdapter = new DoorListAdapter(this);
        rlvDoorAll.setLayoutManager(new LinearLayoutManager(this));
        rlvDoorAll.setAdapter(allListAdapter);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dd_dimen_16px);
        rlvDoorNormal.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        rlvDoorAll.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    @Override
    protected void getData() {
        tvTitle.setText(UserCache.getProjectName2());

        String str = OpenDoorCache.getInstance().getNormalDoorList();
        // An empty or missing cache leaves the list as it is, which is empty on first use.
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            normalDoorListBeans = gson.fromJson(str, new TypeToken<List<DoorDetailBean>>() {
            }.getType());
        }

        // The saved list is used here only for its click counts; its own section stays hidden.
        llNormalContainer.setVisibility(View.GONE);

        OpenDoorBlueToothManager.getInstance().getDoorList(UserCache.getProjectId2(), new IGetOpenableDoorsCallback() {
            @Override
            public void onGetOpenableDoors(List<QDoor> list) {
                // A null or empty result leaves the previous full list and the adapter unchanged.
                if (list != null && list.size() > 0) {
                    allDoorListBeans.clear();
                    for (int i = 0; i < list.size(); i++) {
                        DoorDetailBean detailBean = new DoorDetailBean();
                        // The door's position text becomes its name, which is the key used to
                        // match doors between the two lists.
                        detailBean.setName(list.get(i).position);
                        detailBean.setqDoor(list.get(i));
                        detailBean.setClickCount(0);

                        // carry over the saved click count of the same door
                        if (normalDoorListBeans != null && normalDoorListBeans.size() > 0) {
                            // There is no break, so if the saved list holds the same name twice,
                            // the later entry's count wins. A door missing from the list keeps 0.
                            for (int j = 0; j < normalDoorListBeans.size(); j++) {
                                if (normalDoorListBeans.get(j).getName().equals(detailBean.getName())) {
                                    detailBean.setClickCount(normalDoorListBeans.get(j).getClickCount());
                                }
                            }
                        }
                        allDoorListBeans.add(detailBean);
                    }

                    if (allDoorListBeans.size() > 0) {
                        // Most-clicked doors come first; doors with equal counts keep the order
                        // the manager returned.
                        Collections.sort(allDoorListBeans, doorComparator);
                    }

                    allListAdapter.setDoorListData(allDoorListBeans);
                }
            }
        });
    }

    @Override
    protected void initView() {
        findId();
        setAdapter();
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(llTitleContainer);
        immersionBar.init();
        // The comparator used by getData's sort and by both click handlers.
        doorComparator = new DoorComparator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Blur runs only while the activity is visible; onStop stops it.
        blContainer.startBlur();
    }

    @Override
    protected void onStop() {
        super.onStop();
        blContainer.stopBlur();
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFinish();
            }
        });

        normalListAdapter.setOnItemClickListener(new DoorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (normalDoorListBeans.get(position) != null) {
                    PageNavigator.openDoorByProject(mContext, normalDoorListBeans.get(position));

                    // The tapped door's count goes up and the list is sorted again. For example,
                    // counts 5,2,2 with the third tapped become 5,3,2.
                    int count = normalDoorListBeans.get(position).getClickCount();
                    count += 1;
                    normalDoorListBeans.get(position).setClickCount(count);
                    Collections.sort(normalDoorListBeans, doorComparator);
                    Gson gson = new Gson();
                    String json = gson.toJson(normalDoorListBeans, new TypeToken<List<DoorDetailBean>>() {
                    }.getType());
                    OpenDoorCache.getInstance().setNormalDoorList(json);

                    // The screen closes only after the updated list has been written to the cache.
                    goFinish();
                }
            }
        });

        allListAdapter.setOnItemClickListener(new DoorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (allDoorListBeans.get(position) != null) {
                    PageNavigator.openDoorByProject(mContext, allDoorListBeans.get(position));

                    int count = allDoorListBeans.get(position).getClickCount();
                    count += 1;
                    // Only this in-memory bean is raised here; the cache stores the matching entry
                    // of the saved list.
                    allDoorListBeans.get(position).setClickCount(count);

                    if (normalDoorListBeans != null) {
                        for (int i = 0; i < normalDoorListBeans.size(); i++) {
                            // When a saved entry has the same name, that entry's count is raised
                            // and persisted, and the return skips adding a duplicate below.
                            if (normalDoorListBeans.get(i).getName().equals(allDoorListBeans.get(position).getName())) {
                                int count1 = normalDoorListBeans.get(i).getClickCount();
                                count1 += 1;
                                normalDoorListBeans.get(i).setClickCount(count1);

                                Collections.sort(normalDoorListBeans, doorComparator);
                                Gson gson = new Gson();
                                String json = gson.toJson(normalDoorListBeans, new TypeToken<List<DoorDetailBean>>() {
                                }.getType());
                                OpenDoorCache.getInstance().setNormalDoorList(json);

                                goFinish();

                                return;
                            }
                        }

                        // The all-list bean itself is stored, with its count already raised (0
                        // becomes 1). Inserting it at the front means the stable sort places it
                        // before saved doors with the same count: 3,1,1 becomes 3,new,1,1.
                        normalDoorListBeans.add(0, allDoorListBeans.get(position));
                        Collections.sort(normalDoorListBeans, doorComparator);
                    } else {
                        normalDoorListBeans = new ArrayList<>();
                        normalDoorListBeans.add(allDoorListBeans.get(position));
                    }

                    // This path writes with fastjson while getData reads with Gson, so
                    // DoorDetailBean must serialize to the same field names under both libraries.
                    String json = JSON.toJSONString(normalDoorListBeans);
                    OpenDoorCache.getInstance().setNormalDoorList(json);

                    goFinish();
                }
            }
        });
    }

}
