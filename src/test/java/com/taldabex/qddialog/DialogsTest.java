/*
 * Runs the dialog helpers on a plain Activity built fresh for each test, clicking views by id or
 * by their visible text. Each listener appends a string to events, so one toString check proves
 * which callbacks ran and in what order. Some listeners also record isShowing, which shows whether
 * the dialog closed before the callback ran. Idling the main looper lets posted dismiss work
 * finish. A finishing activity makes the helpers return null instead of showing anything.
 */
package com.taldabex.qddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.dialog.ActionDialog;
import com.taldabex.qddialog.factory.ProgressHudFactory;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.prompt.PromptDialog;
import com.taldabex.qddialog.prompt.QDDialog;
import com.taldabex.qddialog.util.DialogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The dialogs as the app calls them through DialogUtils and DialogUtil. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Searching the window's decor view by text covers every view in the dialog, including rows
     * added in code.
     */
    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void confirmDialogShowsTextsAndCallsConfirmAfterClosing() {
        // The confirm listener records isShowing when it runs, so "confirm:false" means the dialog
        // closed before the callback.
        QDDialog dialog = DialogUtils.showConfirmDialog(activity, "删除这条地址？", d -> events.add("confirm:" + d.isShowing()),
                d -> events.add("cancel"));
        assertTrue(dialog.isShowing());
        assertEquals("删除这条地址？", ((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString());
        // empty button texts fall back to the defaults
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.dialog_positive)).getText().toString());
        // The confirm dialog shows its negative button, unlike the message dialog below.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_negative).getVisibility());

        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals("[confirm:false]", events.toString());
    }

    @Test
    public void messageDialogHasOneButtonThatCanBeDisabled() {
        QDDialog dialog = DialogUtils.showMessageDialog(activity, "已提交", d -> events.add("ok"));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative).getVisibility());
        // The button is enabled again before the click, since a disabled button would not fire the
        // listener.
        dialog.setConfirmEnabled(false);
        assertFalse(dialog.findViewById(R.id.dialog_positive).isEnabled());
        dialog.setConfirmEnabled(true);
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals("[ok]", events.toString());
    }

    @Test
    public void promptPassesTheTypedTextToTheListener() {
        DialogUtil.showPrompt(activity, (dialog, text) -> events.add(text));
        // The prompt's dialog is taken as the latest dialog shown and cast to ColorDialog.
        ColorDialog dialog = (ColorDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.prompt_content)).setText("3号楼");
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals("[3号楼]", events.toString());
    }

    @Test
    public void actionSheetReportsTheClickedIndexAndTheDismiss() {
        // Arguments: the row texts, false, the row listener, the cancel text, cancel and dismiss
        // listeners, and true.
        ActionSheet sheet = DialogUtil.showActionSheet(activity, new String[]{"拍照", "相册"}, false,
                (s, index) -> events.add("item" + index), "取消", s -> events.add("cancel"),
                s -> events.add("dismiss"), true);
        assertTrue(sheet.isShown());
        AppRig.withText(root(sheet.getDialog()), "相册").performClick();
        // Idling runs the posted dismissal, which fires the dismiss listener after the row
        // listener and never the cancel one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShown());
        assertEquals("[item1, dismiss]", events.toString());
    }

    @Test
    public void actionSheetBuilderCancelButtonCallsItsListener() {
        // A title, one row, a cancel text with its listener, and a null dismiss listener.
        ActionSheet sheet = DialogUtils.showActionSheet(activity, "请确认收到所有商品后再签收", new String[]{"签收"},
                (s, i) -> events.add("sign"), "取消", s -> events.add("cancel"), null, true);
        assertTrue(AppRig.withText(root(sheet.getDialog()), "请确认收到所有商品后再签收") != null);
        // Tapping the cancel text runs only the cancel listener; the row listener stays silent and
        // the sheet closes.
        AppRig.withText(root(sheet.getDialog()), "取消").performClick();
        assertEquals("[cancel]", events.toString());
        assertFalse(sheet.isShown());
    }

    @Test
    public void loadingHudShowsLabelAndShortNamesDismissIt() {
        // The label must appear inside the HUD's own dialog window.
        KProgressHUD hud = DialogUtils.showLoading(activity, "加载中");
        assertTrue(hud.isShowing());
        assertTrue(AppRig.withText(root(hud.getDialog()), "加载中") != null);
        hud.dismiss();
        assertFalse(hud.isShowing());
    }

    @Test
    public void progressHudClosesItselfAtTheMaximum() {
        // With a maximum of 10, progress 9 leaves the HUD showing and 10 closes it.
        KProgressHUD hud = DialogUtil.showProgress(activity, 10);
        hud.setProgress(9);
        assertTrue(hud.isShowing());
        hud.setProgress(10);
        assertFalse(hud.isShowing());
    }

    @Test
    public void nothingIsShownForAFinishingActivity() {
        activity.finish();
        // After finish(), all three helpers return null.
        assertNull(DialogUtils.showConfirmDialog(activity, "x", null));
        assertNull(DialogUtil.showLoading(activity));
        assertNull(DialogUtil.showActionSheet(activity, new String[]{"a"}, null));
    }

    @Test
    public void otherVersionsListenersGetTheClickedDialogAndSheetRows() {
        // The casts choose which listener overloads the factories receive. "no:false" shows the
        // cancel listener ran after the dialog closed.
        ActionDialog confirm = ProgressHudFactory.showConfirm(activity, "是否设为默认地址？", "设为默认",
                (ActionDialog.ConfirmListener) d -> events.add("default"), "不了",
                (ActionDialog.CancelListener) d -> events.add("no:" + d.isShowing()));
        confirm.findViewById(R.id.dialog_negative).performClick();
        QDDialog delete = com.taldabex.qddialog.util.DialogUtils.showConfirmDialog(activity, "删除帖子后不可恢复",
                (com.taldabex.qddialog.base.DialogContent.DialogClickListener) d -> events.add("delete:" + d.isShowing()));
        delete.findViewById(R.id.dialog_positive).performClick();

        ActionSheet sheet = com.taldabex.qddialog.util.DialogUtils.showActionSheet(activity, new String[]{"高德地图", "百度地图"},
                (ActionSheet.OnItemSelectedListener) (s, index) -> events.add("map" + index), "取消", null);
        AppRig.withText(root(sheet.getDialog()), "百度地图").performClick();
        ActionSheet complain = com.taldabex.qddialog.util.DialogUtils.showSelectSheet(activity, new String[]{"广告"}, false,
                (ActionSheet.OnSheetItemClickListener) (s, index) -> events.add("reason" + index), "取消",
                (ActionSheet.OnSheetCancelListener) s -> events.add("cancel"), null, true);
        AppRig.withText(root(complain.getDialog()), "取消").performClick();
        // Four entries in this order: the cancel, the delete confirm, row index 1 of the map
        // sheet, and the select sheet's cancel.
        assertEquals("[no:false, delete:false, map1, cancel]", events.toString());
    }

    @Test
    public void promptDialogOfASuccessTypeShowsTheSuccessColor() {
        PromptDialog dialog = new PromptDialog(activity, PromptDialog.TYPE_SUCCESS);
        dialog.show();
        // A dialog of TYPE_SUCCESS must color its positive button text with color_type_success.
        assertEquals(activity.getResources().getColor(R.color.color_type_success),
                ((TextView) dialog.findViewById(R.id.btnPositive)).getCurrentTextColor());
    }
}
