/*
 * Builds and shows four kinds of dialog: plain Dialogs around a caller's view, ColorDialog alerts
 * and confirms, KProgressHUD loading and progress huds, and ActionSheets. Nearly every overload
 * fills its missing arguments from the static default fields and hands off to one full-argument
 * method per kind. That method first asks canShow and returns null when the context is null or a
 * finishing Activity. It then configures the widget through chained setters and calls show before
 * returning it, so callers receive a visible dialog they can later dismiss or update. The two
 * showDialogWithView methods skip both the check and the show call. showPrompt wraps an EditText
 * layout in a confirm dialog.
 */
package com.taldabex.qddialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

public class DialogUtil {
    // style
    private static String defaultColor = "#ffffff";// 弹框背景色
    private static String defaultTitle = "温馨提示";// 标题
    private static String defaultConfirmStr = "确定";// 确定按钮
    private static String defaultCancelStr = "取消";// 取消按钮
    /**
     * Holds a color resource id, not an ARGB value. The nine-argument showConfirm turns it into a
     * color through getResources().getColor.
     */
    private static int defaultConfirmColor = R.color.c_fe5f36;// 确定按钮的颜色
    //进度框
    private static KProgressHUD.Style defaultStyle = KProgressHUD.Style.SPIN_INDETERMINATE;//默认菊花样式
    /**
     * The style used by the showProgress overloads that take no style argument.
     */
    private static KProgressHUD.Style defaultProgressStyle = KProgressHUD.Style.ANNULAR_DETERMINATE;//默认进度样式
    /**
     * Boxed Float because the full showLoading and showProgress methods take a Float dimAmount,
     * which is passed straight to setDimAmount.
     */
    private static Float defaultDimAmount = 0.3f;//默认的背景灰色
    /**
     * The upper bound passed to setMaxProgress by the showProgress overloads that take no
     * maxProgress argument.
     */
    private static int defaultMaxProgress = 100;//默认的最大进度
    //ActionSheet
    private static int defaultActionSheetStyle = R.style.ActionSheetStyleIOS7;

    /**
     * 显示自定义弹框
     * @param view
     * @return
     */
    public static Dialog showDialogWithView(Context mContext,View view){
        // Uses the color_dialog theme so this plain Dialog shares its window styling with the rest
        // of this class's dialogs.
        final Dialog dialog = new Dialog(mContext, R.style.color_dialog);
        dialog.setContentView(view);
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Uses 80% of the display width, truncated by the int cast. For example, a 1080 px wide
        // display gives 864.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        // Changes the window's existing layout attributes object in place after setContentView,
        // rather than building a new one.
        dialog.getWindow().getAttributes().width = width;
        //设置是否允许点击外部区域关闭Dialog；默认允许
        dialog.setCanceledOnTouchOutside(false);
        //设置是否允许点击返回键关闭，默认允许
        dialog.setCancelable(false);
        // The dialog is returned unshown and without a canShow check. The caller must call show()
        // and must make sure the context can still host a window.
        return dialog;
    }

    /**
     * 显示自定义弹框
     * @param layoutId
     * @return
     */
    public static Dialog showDialogWithView(Context mContext,int layoutId){
        // Same as the View overload, except the dialog inflates the layout resource itself through
        // setContentView(int).
        final Dialog dialog = new Dialog(mContext, R.style.color_dialog);
        dialog.setContentView(layoutId);
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        dialog.getWindow().getAttributes().width = width;
        //设置是否允许点击外部区域关闭Dialog；默认允许
        dialog.setCanceledOnTouchOutside(false);
        //设置是否允许点击返回键关闭，默认允许
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 弹框是否可用
     * @param mContext
     * @return
     */
    private static boolean canShow(Context mContext){
        // A null context fails. An Activity fails once it is finishing, because a dialog window
        // can no longer be attached to it. Any other context that is not an Activity passes
        // without further checks.
        if(mContext == null ||((mContext instanceof  Activity) && ((Activity) mContext).isFinishing())){
            return false;
        }
        return true;
    }

    /**
     * 显示警报框 content   提示内容
     * @return
     */
    public static Dialog showAlert(Context mContext,String content){
        // Uses the default background, title and confirm text, with no listener, so the confirm
        // button only does whatever ColorDialog does on a click with a null listener.
        return showAlert(mContext,defaultColor,defaultTitle,content,defaultConfirmStr,null);
    }

    /**
     * 显示警报框 content   提示内容
     * @return
     */
    public static Dialog showAlert(Context mContext,String content,String confrimStr){
        // With two String arguments, the second one is the confirm button text. In the overload
        // that takes two Strings and a listener, the first String is the title instead, so
        // argument order decides the meaning.
        return showAlert(mContext,defaultColor,defaultTitle,content,confrimStr,null);
    }

    /**
     * 显示警报框 content   提示内容 confirm 确定按钮
     * @return
     */
    public static Dialog showAlert(Context mContext,String content,ColorDialog.OnPositiveListener confirmListener){
        return showAlert(mContext,defaultColor,defaultTitle,content,defaultConfirmStr,confirmListener);
    }

    /**
     * 显示警报框 content   提示内容 confirm 确定按钮
     * @return
     */
    public static Dialog showAlert(Context mContext,String content,ColorDialog.OnPositiveListener confirmListener, String confirmStr){
        // Same as the content-plus-listener overload, but with custom button text placed after the
        // listener.
        return showAlert(mContext,defaultColor,defaultTitle,content,confirmStr,confirmListener);
    }

    /**
     * 显示警报框 content   提示内容 confirm 确定按钮
     * @return
     */
    public static Dialog showAlert(Context mContext,String title,String content,ColorDialog.OnPositiveListener confirmListener){
        // With two Strings before the listener, the first is the title and the second is the
        // content.
        return showAlert(mContext,defaultColor,title,content,defaultConfirmStr,confirmListener);
    }

    /**
     * 显示警报框
     * @param color 背景色
     * @param title 标题
     * @param content  提示内容
     * @param confirmStr confirm 确定按钮
     * @return
     */
    public static Dialog showAlert(Context mContext,String color,String title,String content,String confirmStr, ColorDialog.OnPositiveListener confirmListener){
        // Every full-argument builder returns null here instead of throwing, so callers that keep
        // the result must null-check it.
        if(!canShow( mContext)){
            return null;
        }
        ColorDialog colorDialog = new ColorDialog(mContext);
        colorDialog.setColor(color);
        // Title and content text colors are fixed resource colors and cannot be set through any
        // showAlert overload.
        colorDialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        colorDialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        //点击出现动画
        colorDialog.setAnimationEnable(true);
        colorDialog.setTitle(title);
        colorDialog.setContentText(content);
        //点击返回键关闭，默认允许
        colorDialog.setCancelable(false);
        //Positive点击事件监听
        colorDialog.setPositiveListener(confirmStr,confirmListener).show();
        // The same ColorDialog is returned after show(), typed as Dialog, so the caller can
        // dismiss it from outside.
        return colorDialog;

    }

    /**
     * 显示自定义的警报框 content,confirm
     * @param view
     */
    public static  Dialog showAlertWithView(Context mContext,View view){
        // Custom-view alert with default background, title and button text, and no listener.
        return showAlertWithView(mContext,view,defaultColor,defaultTitle,defaultConfirmStr,null);
    }

    /**
     * 显示自定义的警报框 content,confirm
     * @param view
     */
    public static  Dialog showAlertWithView(Context mContext,View view,ColorDialog.OnPositiveListener confirmListener){
        return showAlertWithView(mContext,view,defaultColor,defaultTitle,defaultConfirmStr,confirmListener);
    }

    /**
     * 显示自定义的警报框 content,confirm
     * @param view
     */
    public static Dialog showAlertWithView(Context mContext,View view,String color,String title,String confirmStr, ColorDialog.OnPositiveListener confirmListener){
        // Mirrors the text alert, except that setContentV places the caller's view where the
        // content text would go.
        if(!canShow(mContext)){
            return null;
        }
        ColorDialog colorDialog = new ColorDialog(mContext);
        colorDialog.setColor(color);
        colorDialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        colorDialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        //动画
        colorDialog.setAnimationEnable(true);
        colorDialog.setTitle(title);
        colorDialog.setContentV(view);
        //点击返回键关闭，默认允许
        colorDialog.setCancelable(false);
        //Positive点击事件监听

        colorDialog.setPositiveListener(confirmStr,confirmListener).show();
        // Like showAlert, this is returned already shown and with back-key cancel turned off.
        return colorDialog;
    }
    
    /** 
     * 显示确认框 confirm 确定按钮 
     * @return  
     */  
      public static Dialog showConfirm(Context mContext,String content, ColorDialog.OnPositiveListener confirmListener){
            // Only the confirm listener is given, so the cancel button gets the default text and a
            // null listener.
            return showConfirm(mContext,defaultColor,defaultTitle,content,defaultConfirmStr,confirmListener,defaultCancelStr,null);  
        }  
      
    /** 
     *  显示确认框 +  title + content + confirm确定按钮
     * @param content   提示内容 
     * @return  
     */  
      public static Dialog showConfirm(Context mContext,String title,String content, ColorDialog.OnPositiveListener confirmListener){ 
            // As in showAlert, adding a String in front of content turns the first String into the
            // title.
            return showConfirm(mContext,defaultColor,title,content,defaultConfirmStr,confirmListener,defaultCancelStr,null);  
        }  
      
    /** 
     * 显示确认框 +  confirm 确定按钮
     * @return  
     */  
      public static Dialog showConfirm(Context mContext,String content, ColorDialog.OnPositiveListener confirmListener, ColorDialog.OnNegativeListener cancelListener){ 
          // Both listeners are given, while the title and button texts keep their defaults.
          return showConfirm(mContext,defaultColor,defaultTitle,content,defaultConfirmStr,confirmListener,defaultCancelStr,cancelListener);
        }  
      
      
    /** 
     * 显示确认框 + confirmStr + confrim confirmStr 确定按钮
     * @param confirmStr   确定按钮的文字 
     * @return  
     */  
      public static Dialog showConfirm(Context mContext,String content, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener){ 
          // Like the overload above, but both button texts are supplied.
          return showConfirm(mContext,defaultColor,defaultTitle,content,confirmStr,confirmListener,cancelStr,cancelListener);
        }

    /**
     * 显示确认框 + confirmStr + confrim confirmStr 确定按钮
     * @param confirmStr   确定按钮的文字
     * @param confirmColor 确定按钮的颜色
     * @return
     */
    public static Dialog showConfirm(Context mContext,String content, String confirmStr,int confirmColor, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener){
        // This is the only short overload that takes a confirm color. It goes straight to the
        // nine-argument method and skips the eight-argument one.
        return showConfirm(mContext,defaultColor,defaultTitle,content,confirmStr,confirmColor,confirmListener,cancelStr,cancelListener);
    }

    /**
     * 显示确认框 （ title + confirm确定按钮） + confirmStr + confrim confirmStr 确定按钮
     * @param confirmStr   确定按钮的文字
     * @return
     */
    public static Dialog showConfirm(Context mContext,String title,String content, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener){
        // The caller's title is passed on with the default background color.
        return showConfirm(mContext,defaultColor,title,content,confirmStr,confirmListener,cancelStr,cancelListener);
    }

    /**
     * 显示确认框 +  confirmStr + confrim confirmStr 确定按钮
     * @param confirmStr   确定按钮的文字
     * @return
     */
    public static Dialog showConfirm(Context mContext,String color,String title,String content, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener){
        // Inserts defaultConfirmColor, so every showConfirm path without a color ends in the
        // nine-argument method with the same button color.
        return showConfirm(mContext,color,title,content,confirmStr,defaultConfirmColor,confirmListener,cancelStr,cancelListener);
    }

    /**
     * 显示确认框 +  confirmStr + confrim confirmStr 确定按钮
     * @param confirmStr   确定按钮的文字
     * @param confirmColor 确定按钮的颜色
     * @return
     */
    public static Dialog showConfirm(Context mContext,String color,String title,String content, String confirmStr, int confirmColor, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener){
        // Unlike showAlert, this never calls setCancelable, so back-key behavior is whatever
        // ColorDialog does by default.
        if(!canShow( mContext)){
            return null;
        }
        ColorDialog colorDialog = new ColorDialog(mContext);
        colorDialog.setColor(color);
        colorDialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        colorDialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        //设置确定按钮的颜色
        colorDialog.setPositiveTextColor(mContext.getResources().getColor(confirmColor));
        colorDialog.setAnimationEnable(true);
        colorDialog.setTitle(title);
        colorDialog.setContentText(content);
        //Positive点击事件监听
        colorDialog.setPositiveListener(confirmStr,confirmListener);
        colorDialog.setNegativeListener(cancelStr,cancelListener).show();
        return colorDialog;
    }

    /**
     * 显示带View的警报框
     * @param mContext
     * @param view
     * @param confirmListener
     * @return
     */
    public static Dialog showConfirmWithView(Context mContext, View view, ColorDialog.OnPositiveListener confirmListener){
        // Custom-view confirm using the default title and button texts, with no cancel listener.
        return showConfirmWithView(mContext,view,defaultColor,defaultTitle,defaultConfirmStr,confirmListener,defaultCancelStr,null);
    }

    /**
     * 显示带View的警报框
     * @param mContext
     * @param view
     * @param confirmStr
     * @param confirmListener
     * @param cancelStr
     * @return
     */
    public static Dialog showConfirmWithView(Context mContext, View view,String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr){
        // Takes both button texts but still passes a null cancel listener.
        return showConfirmWithView(mContext,view,defaultColor,defaultTitle,confirmStr,confirmListener,cancelStr,null);
    }

    /**
     * 显示带View的警报框
     * @param mContext
     * @param view
     * @param confirmStr
     * @param confirmListener
     * @param cancelStr
     * @param cancelListener
     * @return
     */
    public static Dialog showConfirmWithView(Context mContext, View view,String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener){
        // Passes both listeners and both texts through, keeping the default background and title.
        return showConfirmWithView(mContext,view,defaultColor,defaultTitle,confirmStr,confirmListener,cancelStr,cancelListener);
    }

    /**
     * 显示带View的警报框
     * @param view
     * @return
     */
    public static Dialog showConfirmWithView(Context mContext, View view, String color, String title, String confirmStr, ColorDialog.OnPositiveListener confirmListener, String cancelStr, ColorDialog.OnNegativeListener cancelListener){
        // The same flow as the nine-argument showConfirm, but with content from setContentV and no
        // confirm-color parameter.
        if(!canShow(mContext)){
            return null;
        }
        ColorDialog colorDialog = new ColorDialog(mContext);
        colorDialog.setColor(color);
        colorDialog.setTitleTextColor(mContext.getResources().getColor(R.color.c_333333));
        colorDialog.setContentTextColor(mContext.getResources().getColor(R.color.c_666666));
        //设置确定按钮的颜色
        colorDialog.setPositiveTextColor(mContext.getResources().getColor(R.color.c_fe5f36));
        //动画
        colorDialog.setAnimationEnable(true);
        colorDialog.setTitle(title);
        colorDialog.setContentV(view);
        //Positive点击事件监听
        colorDialog.setPositiveListener(confirmStr,confirmListener);
        colorDialog.setNegativeListener(cancelStr,cancelListener).show();
        return colorDialog;
    }


    /**
     *  显示加载框
     */
    public static KProgressHUD showLoading(Context mContext){
        // Label and detail label are null, so only the spinner shows. The hud uses the default dim
        // amount.
        return showLoading(mContext,null,null,defaultDimAmount);
    }


    /**
     *  显示加载框
     * @param label 显示在中间的label提示内容
     */
    public static KProgressHUD showLoading(Context mContext,String label){
        // Shows the spinner with a single label line and no detail label.
        return showLoading(mContext,label,null,defaultDimAmount);
    }

    /**
     * 显示加载框
     * @param label  显示在中间的label提示内容
     * @param detailLabel 详细提示内容
     */
    public static KProgressHUD showLoading(Context mContext,String label,String detailLabel){
        // Shows the spinner with both a label and a detail line.
        return showLoading(mContext,label,detailLabel,defaultDimAmount);
    }

    /**
     * 显示加载框
     * @param label  显示在中间的label提示内容
     * @param detailLabel 详细提示内容
     */
    public static KProgressHUD showLoading(Context mContext,String label,String detailLabel,Float dimAmount){
        // All showLoading overloads pass through this check and return null when it fails.
        if(!canShow(mContext)){
            return null;
        }
        // The loading hud always uses defaultStyle and cannot be cancelled, unlike the
        // showProgress huds, which default to cancellable.
        KProgressHUD loadingHud = KProgressHUD.create(mContext)
                .setStyle(defaultStyle)
                .setLabel(label)
                .setDetailsLabel(detailLabel)
                .setDimAmount(dimAmount)
                .setCancellable(false);
        // Returns the hud after show(). The caller keeps it to dismiss the hud later, since it
        // cannot be cancelled by the user.
        return loadingHud.show();
    }

    /**
     * 显示进度条
     * @param mContext
     * @return
     */
    public static KProgressHUD showProgress(Context mContext){
        // Default progress hud: annular style, maximum 100, default dim, no labels, cancellable.
        return showProgress(mContext,defaultProgressStyle, null, null,defaultDimAmount, defaultMaxProgress,true);
    }

    /**
     * 显示进度条
     * @param mContext
     * @param style 进度条类型
     * @return
     */
    public static KProgressHUD showProgress(Context mContext,KProgressHUD.Style style){
        // Only the style changes; the maximum stays at defaultMaxProgress and the hud remains
        // cancellable.
        return showProgress(mContext,style,null, null,defaultDimAmount, defaultMaxProgress,true);
    }

    /**
     * 显示进度条
     * @param mContext
     * @param style 进度条类型
     * @param cancelAble 是否可以取消
     * @return
     */
    public static KProgressHUD showProgress(Context mContext,KProgressHUD.Style style,boolean cancelAble){
        // Lets the caller turn cancelling off while keeping the default maximum.
        return showProgress(mContext,style,null, null,defaultDimAmount, defaultMaxProgress,cancelAble);
    }

    /**
     * 显示进度条
     * @param mContext
     * @return
     */
    public static KProgressHUD showProgress(Context mContext, int maxProgress){
       // This int overload sets only the maximum; Java tells it apart from the String label
       // overload by argument type.
       return showProgress(mContext,defaultProgressStyle, null, null,defaultDimAmount, maxProgress, true);

    }

    /**
     * 显示进度条
     * @param mContext
     * @param label  标题
     * @return
     */
    public static KProgressHUD showProgress(Context mContext, String label){
        // Adds a title label above the progress indicator; everything else keeps its default.
        return showProgress(mContext,defaultProgressStyle, label, null,defaultDimAmount, defaultMaxProgress, true);
    }

    /**
     * 显示进度条
     * @param mContext
     * @return
     */
    public static KProgressHUD showProgress(Context mContext, int maxProgress, boolean cancelAble){
        // Custom maximum with cancellability chosen by the caller.
        return showProgress(mContext,defaultProgressStyle, null, null,defaultDimAmount, maxProgress,cancelAble);
    }

    /**
     * 显示进度条
     * @param mContext
     * @return
     */
    public static KProgressHUD showProgress(Context mContext,KProgressHUD.Style style, int maxProgress){
        // Custom style and maximum; the hud stays cancellable.
        return showProgress(mContext,style, null, null,defaultDimAmount, maxProgress, true);
    }

    /**
     * 显示进度条
     * @param mContext
     * @return
     */
    public static KProgressHUD showProgress(Context mContext, KProgressHUD.Style style, int maxProgress, boolean cancelAble){
        // Every showProgress overload except the full one passes null for both labels.
        return showProgress(mContext,style, null, null,defaultDimAmount, maxProgress, cancelAble);
    }




    /**
     * ctype    进度的类型
     * maxProgress  最大的进度
     * label  标题
     * detailLabel  下标题
     * @return
     */
    public static KProgressHUD showProgress(Context mContext,KProgressHUD.Style ctype,String label, String detailLabel,Float dimAmount,int maxProgress,boolean cancelAble){
        // The full progress builder; every other showProgress overload ends here after filling its
        // defaults.
        if(!canShow(mContext)){
            return null;
        }
        KProgressHUD loadingHud = KProgressHUD.create(mContext)
                .setStyle(ctype)
                .setLabel(label)
                .setDetailsLabel(detailLabel)
                .setDimAmount(dimAmount)
                .setMaxProgress(maxProgress)
                .setCancellable(cancelAble)
                .setAutoDismiss(true);
        return loadingHud.show();
    }

    /**
     * 显示ActionSheet
     * @param mContext
     * @param items 样式为String数组
     * @param itemClikListener 点击事件
     */
    public static ActionSheet showActionSheet(Context mContext, String[] items, ActionSheet.ItemClikListener itemClikListener){
        // Delegates to the title-taking variant with a null title and null cancel text. That
        // variant never sets touch-outside behavior, so the ActionSheet's own default applies.
        return showActionSheet(mContext,null,items,itemClikListener,null,null,null,true);
    }

    /**
     * 显示ActionSheet
     * @param mContext
     * @param items 样式为String数组
     * @param itemClikListener 点击事件
     * @param cancelStr 取消按钮文字
     * @param cancelClickListener 取消click事件
     */
    public static ActionSheet showActionSheet(Context mContext, String[] items, ActionSheet.ItemClikListener itemClikListener, String cancelStr, ActionSheet.CancelClickListener cancelClickListener){
        // Same as above, but with cancel text and a cancel listener supplied.
        return showActionSheet(mContext,null,items,itemClikListener,cancelStr,cancelClickListener,null,true);
    }

    /**
     * 显示ActionSheet
     * @param mContext
     * @param items 样式为String数组
     * @param itemClikListener 点击事件
     * @param cancelStr 取消按钮文字
     * @param cancelClickListener 取消click事件
     */
    public static ActionSheet showActionSheet(Context mContext,String items[] ,boolean touchOutside,ActionSheet.ItemClikListener itemClikListener,String cancelStr, ActionSheet.CancelClickListener cancelClickListener){
        // This is the only route into the variant that controls closing when the user touches
        // outside the sheet. It passes a null dismiss listener and keeps auto-dismiss on item
        // clicks.
        return showActionSheet(mContext,items,touchOutside,itemClikListener,cancelStr,cancelClickListener,null,true);
    }

    /**
     * 显示ActionSheet
     * @param mContext
     * @param items 样式为String数组
     * @param itemClikListener 点击事件
     * @param cancelStr 取消按钮文字
     * @param cancelClickListener 取消click事件
     */
    public static ActionSheet showActionSheet(Context mContext,String items[],boolean touchOutside,ActionSheet.ItemClikListener itemClikListener,String cancelStr, ActionSheet.CancelClickListener cancelClickListener, ActionSheet.DismissListener dismissListener,boolean isItemClickAutoDismiss){
        // Returns null before building anything when the context cannot host a window.
        if(!canShow( mContext)){
            return null;
        }
        // The title is forced to null. The isItemClickAutoDismiss flag decides whether choosing an
        // item closes the sheet by itself.
        ActionSheet actionSheet = ActionSheet.init(mContext)
                .setTitle(null)
                .setTheme(defaultActionSheetStyle)
                .setItemTexts(items)
                .setCancelableOnTouchOutside(touchOutside)
                .setItemClickListener(itemClikListener)   //添加item的点击事件
                .setCancelText(cancelStr, cancelClickListener)
                .setDismissListener(dismissListener)
                .setItemClickAutoDismiss(isItemClickAutoDismiss);   // --点击后是否自动关闭
        return  actionSheet.show();
    }


    /**
     * 显示ActionSheet
     * @param mContext
     * @param items 样式为String数组
     * @param itemClikListener 点击事件
     * @param cancelStr 取消按钮文字
     * @param cancelClickListener 取消click事件
     */
    public static ActionSheet showActionSheet(Context mContext,String title,String[] items,ActionSheet.ItemClikListener itemClikListener,   String cancelStr, ActionSheet.CancelClickListener cancelClickListener,ActionSheet.DismissListener dismissListener,boolean isItemClickAutoDismiss){
        // Differs from the touchOutside variant in two ways: it accepts a title and never calls
        // setCancelableOnTouchOutside.
        if(!canShow( mContext)){
            return null;
        }
        ActionSheet actionSheet = ActionSheet.init(mContext)
                .setTitle(title)
                .setTheme(defaultActionSheetStyle)
                .setItemTexts(items)
                .setItemClickListener(itemClikListener)   //添加item的点击事件
                .setCancelText(cancelStr, cancelClickListener)
                .setDismissListener(dismissListener)
                .setItemClickAutoDismiss(isItemClickAutoDismiss);   // --点击后是否自动关闭
        return  actionSheet.show();
    }



    /**
     * //添加自定义View的ActionSheet
     * @param mContext
     * @return
     */
    public static ActionSheet showActionSheetWithView(Context mContext,View contentView ){
        // Custom-view sheet with no title, no cancel text and no cancel listener.
        return showActionSheetWithView(mContext,null,contentView,null,null);
    }


    /**
     * //添加自定义View的ActionSheet
     * @param mContext
     * @return
     */

    public static ActionSheet showActionSheetWithView(Context mContext,View contentView ,String cancelStr, ActionSheet.CancelClickListener cancelClickListener){
        // Adds cancel text and a listener, with no title.
        return showActionSheetWithView(mContext,null,contentView,cancelStr,cancelClickListener);
    }


    /**
     * //添加自定义View的ActionSheet
     * @param mContext
     * @return
     */
    public static ActionSheet showActionSheetWithView(Context mContext,String title,View contentView,String cancelStr, ActionSheet.CancelClickListener cancelClickListener){
        // Builds the sheet around the caller's view instead of item texts, so no item click,
        // dismiss or auto-dismiss settings are applied.
        if(!canShow( mContext)){
            return null;
        }
        ActionSheet actionSheet = ActionSheet.init(mContext)
                .setTitle(title)
                .setTheme(defaultActionSheetStyle)
                .setContentView(contentView)
                .setCancelText(cancelStr, cancelClickListener);

        return actionSheet.show();
    }

    /**
     * 显示输入框
     * title 标题
     * @return
     */
    public static Dialog showPrompt(Context mContext,OnPromptPositiveListener positiveListener){
        // Uses the default title and button texts, with no cancel listener.
        return showPrompt(mContext,defaultTitle,defaultConfirmStr,positiveListener,defaultCancelStr,null);
    }

    /**
     * 显示输入框
     * title 标题
     * @return
     */
    public static Dialog showPrompt(Context mContext,String title,String confirmStr, OnPromptPositiveListener positiveListener, String cancelStr, ColorDialog.OnNegativeListener negativeListener){
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Inflating with a null parent means any layout parameters on the layout's root element
        // are ignored. The view is then sized by the confirm dialog's content area.
        View v = inflater.inflate(R.layout.prompt_dialog_edit,null);

        // The EditText is captured by the listener below, so its text is read when confirm is
        // clicked, not when the dialog is built.
        final EditText et = (EditText) v.findViewById(R.id.prompt_content);

        // Reuses the custom-view confirm, which performs the canShow check and the show call. Null
        // is returned when that check fails.
        return showConfirmWithView(mContext,v,defaultColor,title,confirmStr,new ColorDialog.OnPositiveListener(){
            @Override
            public void onClick(ColorDialog dialog) {
                // A null positiveListener still leaves a working confirm button; the entered text
                // is simply not delivered.
                if(positiveListener != null){
                    positiveListener.onClick(dialog,et.getText().toString());
                }
            };
        },cancelStr,negativeListener);


    }

    /**
     * Gets both the ColorDialog and the entered text, so an implementation can check the input and
     * dismiss the dialog itself.
     */
    public interface OnPromptPositiveListener {
        void onClick(ColorDialog dialog, String text);
    }






}
