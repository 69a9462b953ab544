/*
 * Routes each action that a page in the BridgeWebView sends to a module class looked up by name at
 * run time. doAction builds the class name from a fixed package, QDWeb, the action and Module, and
 * creates the module with its no-argument constructor. It runs the module only when the module's
 * own getAction matches the requested action, passing the activity and WebActionListener given to
 * the constructor along with the raw parameter string and the bridge callback.
 */
package com.taldabex.community.global.business.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.global.business.webview.module.h5toapp.base.QDWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BaseBridgeManager;
import com.selvevio.uicomp.widget.jsbridge.BridgeCallback;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;

import java.util.List;

/**
 * 注册qdBridge的方法
 */
public class QDBridgeManager extends BaseBridgeManager {
    private WebActionListener webActionListener;
    private Activity mContext;

    public QDBridgeManager(BridgeWebView webView, Activity activity, WebActionListener webActionListener) {
        super(webView);
        this.webActionListener = webActionListener;
        this.mContext = activity;
    }

    @Override
    public void doAction(String action, String p, BridgeCallback callback) {
        // A null or empty action is ignored silently.
        if (!TextUtils.isEmpty(action)) {
            try {
                // For an action Foo this loads QDWebFooModule in the h5toapp package, so a
                // module's class name must follow that pattern exactly, case included.
                QDWebQDBridgeFuncModule qdWebActionModule = (QDWebQDBridgeFuncModule) Class.forName("com.taldabex.community.global.business.webview.module.h5toapp.QDWeb" + action + "Module").newInstance();
                if (action.equals(qdWebActionModule.getAction())) {
                    qdWebActionModule.doAction(mContext, webActionListener, p, callback);
                } else {
                    // A class found under that name but reporting a different action only shows
                    // this toast and does not run.
                    Toast.makeText(mContext, action + " 存在问题，请查看", Toast.LENGTH_SHORT).show();
                }
            } catch (InstantiationException e) {
                // A missing or uninstantiable module is only logged and the callback is not
                // invoked, so the page gets no reply.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回调事件
     */
    public interface WebActionListener {
        //修改导航栏颜色
        void onChangeNavigationbarColor(String color);

        //跳转
        void onSkipModel(String path);

        //传递图片
        void onSnapshot(String code);

        //隐藏导航栏
        void onHideNavigationbar(Integer code);

        //获取定位位置
        void onGetLocatioin();

        //关闭H5界面
        void onClose();

        //获取当前APP信息
        void onGetAppInfo();

        //是否安装了APP
        void onIsInstallApp(Integer isOpen);

        //分享结果
        void onShareResult(String platform, String text);

        //显示菜单
        void onShowMenu(List<WebMenuBean> title);

        //选择相册图片
        void onSelectAlum(Integer isSuccess,String imgBase64);
    }
}
