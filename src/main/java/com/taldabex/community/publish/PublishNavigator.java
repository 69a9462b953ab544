/*
 * Builds the sector menus that start publishing: one placed on a page and one shown inside a
 * bottom sheet. Both fill a list of five items in which index 0 is the toggle and indices 1 to 4
 * each open a publish page through the page navigator; each listener's switch maps a tapped index
 * to its page, so the item order and the cases must match. The in-page menu also logs analytics
 * events and changes the toggle's look on open and close, while the sheet menu expands itself
 * after showing and dismisses its sheet when closed. The two menus list the same four pages in
 * opposite order.
 */
package com.taldabex.community.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.func.widget.sectormenu.SectorMenuButton;
import com.taldabex.community.global.func.widget.sectormenu.SectorMenuItem;
import com.taldabex.community.global.func.widget.sectormenu.SectorMenuListener;
import com.taldabex.community.global.func.widget.view.ActionSheetPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishNavigator {

    /**
     * Item 0 is the toggle, labelled 发布 while closed (关闭 while open). Items 1 to 4 open publish pages. The analytics label
     * is read back from items by index, so the drawable order, the label order and the switch
     * cases must stay in step.
     */
    public static void initSectorMenu(final Context context, final SectorMenuButton button) {

        // The list is final and shared with the listener below, which reads labels and restyles
        // item 0 after the menu is built.
        final List<SectorMenuItem> items = new ArrayList<>();

        int[] drawablesResource = new int[]{R.drawable.icon_float_posting,
                R.drawable.icon_home_activity_popup,
                R.drawable.icon_home_help_popup,
                R.drawable.icon_home_knowledge_popup,
                R.drawable.icon_home_second_hand_popup};


        // Example: i = 0 builds the toggle, created selected with the value 0; i = 1 to 4 are
        // created unselected with 19, the same number onMenuOpened later passes to setIconAngle.
        for (int i = 0; i < drawablesResource.length; i++) {
            SectorMenuItem item;
            if (i == 0) {
                item = SectorMenuItem.create(context, drawablesResource[i], 0);
                item.setSelected(true);
                item.setLabel("发布");

            } else {
                item = SectorMenuItem.create(context, drawablesResource[i], 19);
                item.setSelected(false);
            }
            // Every item, the toggle included, is drawn white.
            item.setColor(context, R.color.white);

            if (i != 0) {
                if (i == 1) {
                    item.setLabel("活动");
                } else if (i == 2) {
                    item.setLabel("帮助");
                } else if (i == 3) {
                    item.setLabel("知识");
                } else if (i == 4) {
                    item.setLabel("二手");
                }
            }

            items.add(item);
        }

        // The listener reaches items by index, so the button must keep the order given here.
        button.setButtonItems(items);

        button.setButtonEventListener(new SectorMenuListener() {
            @Override
            public void onItemClick(int index) {
                // An index of 0 matches no case, so it opens nothing here.
                switch (index) {
                    case 1:
                        PageNavigator.openPublishAc(context);

                        Map<String, String> map = new HashMap<>();
                        // Each case opens its page first, then logs the same event name with the
                        // tapped item's label as the title; for example index 2 opens
                        // openPublishPosts with 10 and logs the label 帮助.
                        map.put("title", items.get(index).getLabel());
                        StatisticsManager.getInstance().logEventV32WithParams("event_topicList_publish", map);
                        break;
                    case 2:
                        PageNavigator.openPublishPosts(context, 10);

                        map = new HashMap<>();
                        map.put("title", items.get(index).getLabel());
                        StatisticsManager.getInstance().logEventV32WithParams("event_topicList_publish", map);
                        break;
                    case 3:
                        PageNavigator.openPublishPosts(context, 9);

                        map = new HashMap<>();
                        map.put("title", items.get(index).getLabel());
                        StatisticsManager.getInstance().logEventV32WithParams("event_topicList_publish", map);
                        break;
                    case 4:
                        PageNavigator.openPublishPosts(context, 8);

                        map = new HashMap<>();
                        map.put("title", items.get(index).getLabel());
                        StatisticsManager.getInstance().logEventV32WithParams("event_topicList_publish", map);
                        break;
                }
            }

            @Override
            public void onMenuClosed() {
                // Puts the toggle back the way the loop built it and removes the background set
                // while open.
                SectorMenuItem item = items.get(0);
                item.setSelected(true);
                item.setIcon(context, R.drawable.icon_float_posting);
                item.setIconAngle(0);
                item.setLabel("发布");
                item.setColor(context, R.color.white);
                button.setBackground(null);
            }

            @Override
            public void onMenuOpened() {

                // The open is logged with no parameters, under the same event name the item clicks
                // use.
                StatisticsManager.getInstance().onEventV32("event_topicList_publish");

                SectorMenuItem item = items.get(0);
                item.setSelected(false);
                item.setIcon(context, R.drawable.icon_home_close_popup);
                item.setIconAngle(19);
                item.setLabel("关闭");
                item.setColor(context, R.color.white);
                // the open menu stands on a light ground, as the home's publish sheet, so its labels read over the list
                button.setBackgroundColor(0xE6FFFFFF);
            }
        });


    }


    /**
     * The context must be an Activity, since it is cast below, and the call must run on a thread
     * with a Looper, since a Handler is created on it.
     */
    public static void showPublishPopup(final Context context) {
        // 自定义布局中的控件准备
        View view = LayoutInflater.from(context).inflate(R.layout.pop_publish_layout, null);
        final SectorMenuButton button = (SectorMenuButton) view.findViewById(R.id.smb_button);

        final List<SectorMenuItem> items = new ArrayList<>();

        // The order is the reverse of the in-page menu, and the switch below follows it: index 1
        // opens the page with 8 and index 4 the activity page.
        int[] drawablesResource = new int[]{R.drawable.icon_home_close_popup,
                R.drawable.icon_home_second_hand_popup,
                R.drawable.icon_home_knowledge_popup,
                R.drawable.icon_home_help_popup,
                R.drawable.icon_home_activity_popup};


        for (int i = 0; i < drawablesResource.length; i++) {
            // Unlike the in-page menu, every item here, the toggle too, is created with 19 and
            // none is marked selected.
            SectorMenuItem item = SectorMenuItem.create(context, drawablesResource[i], 19);
            item.setColor(context, R.color.white);

            if (i == 0) item.setLabel("关闭"); // the toggle's word, as the in-page menu's reads while open
            if (i != 0) {
                if (i == 1) {
                    item.setLabel("二手");
                } else if (i == 2) {
                    item.setLabel("知识");
                } else if (i == 3) {
                    item.setLabel("帮助");
                } else if (i == 4) {
                    item.setLabel("活动");
                }
            }

            items.add(item);
        }

        button.setButtonItems(items);


        // The sheet's own dismiss listener does nothing; the sheet is dismissed from the menu's
        // onMenuClosed.
        ActionSheetPopup actionSheet = new ActionSheetPopup.ActionSheetBuilder(context)
                .setContentView(view)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create();


        // The sheet returned here is the one that onMenuClosed dismisses. It opens over the
        // calling screen's window, so the context must be an Activity.
        final ActionSheetPopup finalActionSheet1 = actionSheet.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The expand is posted 100 ms later, so it runs only after this method has returned and
        // the sheet has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button.expand();
            }
        }, 100);


        // The listener is set before the delayed expand runs, so that expansion's callbacks reach
        // it.
        button.setButtonEventListener(new SectorMenuListener() {
            @Override
            public void onItemClick(int index) {
                switch (index) {
                    case 1:
                        PageNavigator.openPublishPosts(context, 8);
                        break;
                    case 2:
                        PageNavigator.openPublishPosts(context, 9);
                        break;
                    case 3:
                        PageNavigator.openPublishPosts(context, 10);
                        break;
                    case 4:
                        PageNavigator.openPublishAc(context);
                        break;
                }
            }

            @Override
            public void onMenuOpened() {

            }

            @Override
            public void onMenuClosed() {
                // Closing the menu dismisses the whole sheet, so the sheet stays only while the
                // menu is open.
                finalActionSheet1.dismiss();
            }
        });


    }
}
