/*
 * Hosts a parking web page in a WebView and bridges it to native screens. When the page navigates
 * to a URL starting with the qdzqparkingaction scheme, the WebViewClient intercepts it and checks
 * that the current page shares the entry URL's host. doAction then takes the URL authority as the
 * action name and the query as a QDHashMap, and dispatches to the ActionCall that registerHandlers
 * put into handlerMap during onCreate. Native results go back through callHandler, which runs page
 * functions by evaluateJavascript. Success screens started with request code 1 cause a reload and
 * a history wipe when they return, and request code 0 results reach the page as payResultCode.
 */
package com.taldabex.car.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.taldabex.car.R;
import com.taldabex.car.User;
import com.taldabex.car.common.BaseActivity;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.net.QDHashMap;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.common.view.LicenseKeyboardUtil;
import com.taldabex.car.common.view.Loading;
import com.taldabex.car.net.Bean.ReserveItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Set;

public class CarParkingLoadActivity extends BaseActivity {

    /**
     * Any navigation whose URL starts with these characters is treated as a native action request
     * and is never loaded as a page.
     */
    private static final String QD_SCHEMA = "qdzqparkingaction";

    private WebView mWebView;
    private Loading mLoading;
    /**
     * Entry page URL, built once in onCreate. It is the reference host for isLoadPageHost and is
     * reloaded when a success screen returns RESULT_OK.
     */
    private String url;
    private Activity mContext;

    /**
     * Created on the first car-number input request and reused for later ones.
     */
    private LicenseKeyboardUtil keyboard;

    /**
     * Keyed by action name, which is the URL authority. A repeated key replaces the earlier
     * handler, and clearing the map in onDestroy stops any further dispatch.
     */
    private HashMap<String,ActionCall> handlerMap = new HashMap<>();

    /**
     * Set when a request-code-1 screen returns, whatever its result. The next history update then
     * clears the WebView back stack, so Back cannot return to pages from before the return.
     */
    public boolean needClearHistory = false;

    @Override
    public void setTitle() {

    }

    /**
     * Receives the raw string value that evaluateJavascript reports for the call.
     */
    interface JSCallBack{
        void onCallBack(String result);
    }

    /**
     * Names of page-side JavaScript functions that callHandler invokes.
     */
    interface JSFuncion{
        String CAR_INPUT = "inputStr";
        String PAY_RESULT = "payResultCode";
    }

    interface QDAction{
        String BACK = "backAction";
        String CAR_INPUT = "carNumInputAction";
        String HIDE_KEYBOARD = "hideKeybroadAction";
        String HISTORY = "recordAction";
        String INVITE_SUCCESS = "inviteSuccessAction";
        String MONTH_PAY_SUCCESS = "monthPaySuccessAction";
        String MY_CAR = "myCarAction";
        String PAY = "parkingPayAction";
        String PAY_FOR_SUCCESS = "otherPaySuccessAction";
        String RESERVE_SUCCESS = "reserveSuccessAction";
    }

    interface ActionCall{
       void onCall(QDHashMap param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by the month-pay, pay-for and reserve success screens.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                mWebView.loadUrl(url);
            }
            needClearHistory = true;
        }else if (requestCode == 0){
            // Sends "0" to the page for RESULT_OK and "1" for any other code, including cancel.
            callHandler(JSFuncion.PAY_RESULT ,resultCode == Activity.RESULT_OK ? "0" : "1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_parking_load);
        mContext = this;
        // queue and isNeedShowErrorDialog are not declared here, so they are fields inherited from
        // BaseActivity.
        queue = Volley.newRequestQueue(this);
        isNeedShowErrorDialog = false;
        // Copies the project id and bound project ids from the launching intent onto the object
        // User.getUser() returns, before the page loads.
        User.getUser().setProjectId(getIntent().getStringExtra("currentProjectId"));
        User.getUser().setProjectIds(getIntent().getStringArrayListExtra("bingRoomProjectIds"));
        // Joined with "&", which only forms a query parameter if the base URL already has a query
        // part.
        url = QDParking.getWebLoadUrl() + "&parkingCode=14";
        AppUtils.logE(url);
        // Handlers are registered before initViews starts the first load, so the map is filled
        // before the page can send any action.
        registerHandlers();
        initViews();
    }

    private void registerHandlers() {
        registerHandler(QDAction.BACK, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                mContext.finish();
            }
        });

        registerHandler(QDAction.MY_CAR, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                startActivity(new Intent(mContext, MyCarActivity.class));
            }
        });


        registerHandler(QDAction.PAY, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                // If parkFee is missing or not numeric, fee stays 0 and the failure toast is
                // shown. For example, "500" gives fee 500 and calls AppUtils.pay with
                // AppUtils.getFee2(500), while "abc" gives 0 and shows the toast.
                long fee = 0;
                try {
                    fee = Integer.parseInt(param.get("parkFee"));
                } catch (Exception e) {

                }
                if(fee > 0){
                    AppUtils.pay(mContext,param.get("orderId"),AppUtils.getFee2(fee));
                }else{
                    Toast.makeText(mContext,"支付失败，请重试",Toast.LENGTH_LONG).show();
                }
            }
        });


        registerHandler(QDAction.MONTH_PAY_SUCCESS, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                // Request code 1 makes onActivityResult reload the entry page on RESULT_OK.
                startActivityForResult(new Intent(mContext,
                                PaySuccessActivity.class).putExtra("type", 1),
                        1);
            }
        });

        registerHandler(QDAction.PAY_FOR_SUCCESS, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                startActivityForResult(new Intent(mContext,PaySuccessActivity.class).putExtra("type", 2),1);
            }
        });

        registerHandler(QDAction.RESERVE_SUCCESS, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                // The four page parameters are packed into a ReserveItem by reserveSuccess.
                reserveSuccess(param.get("parkName"),param.get("carNum"),param.getLong("reserveInTime"),param.getLong("deposit"));
            }
        });

        registerHandler(QDAction.INVITE_SUCCESS, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                inviteSuccess(param.get("visitAddr"),param.get("visitCarNum"),param.get("visitPurpose"),param.getInt("visitDate"));
            }
        });

        registerHandler(QDAction.HISTORY, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                startActivity(new Intent(mContext, HistoryActivity.class).putExtra("parkID",param.get("parkId")));
            }
        });

        registerHandler(QDAction.CAR_INPUT, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                showKeyBoard(param.get("currentStr"));
            }
        });

        registerHandler(QDAction.HIDE_KEYBOARD, new ActionCall() {
            @Override
            public void onCall(QDHashMap param) {
                hideKeyBoard();
            }
        });
    }

    private void inviteSuccess(String address,String carNum,String reason,int date){
        Intent intent = new Intent(mContext, InviteSuccessActivity.class);
        intent.putExtra("address",address);
        intent.putExtra("car_num",carNum);
        intent.putExtra("reason",reason);
        // visitDate 1 shows "今天" (today); any other value shows "明天" (tomorrow).
        intent.putExtra("date",date == 1 ? "今天" : "明天");
        long now = System.currentTimeMillis();
        // Adds one day of milliseconds for each step past 1. visitDate 1 gives now, and visitDate
        // 2 gives now + 86,400,000.
        long validTime = now + 24 * 60 * 60 * 1000 *(date - 1);
        intent.putExtra("valid_time",validTime);
        startActivity(intent);
    }

    private void reserveSuccess(String name,String carNum,long reserveTime,long deposit){
        ReserveItem item = new ReserveItem();
        item.setParkName(name);
        item.setCarNum(carNum);
        item.setReserveTime(reserveTime);
        item.setDeposit(deposit);
        // Uses the same request code 1 as the payment success screens, so its return also reloads
        // the page on RESULT_OK.
        startActivityForResult(new Intent(mContext, ReserveSuccessActivity.class).putExtra("reserve_item", item),1);
    }



    private void registerHandler(String funKey, ActionCall action){
        handlerMap.put(funKey,action);
    }

    private void initViews() {
        // The loading overlay stays visible until onProgressChanged reports 100.
        mLoading = (Loading) getView(R.id.loading_page);
        mWebView = (WebView) getView(R.id.web_view);
        initWebView();
        mLoading.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content settings exist only from API 21, so older devices keep the default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Runs once per return from a success screen. It empties the back stack at the
                // first history update after the flag is set, typically the reload.
                if(needClearHistory){
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates on its own.
                // Non-action URLs are loaded explicitly into the same view, and action URLs from a
                // page on another host are dropped silently.
                if(url.startsWith(QD_SCHEMA)){
                    if(isLoadPageHost(view.getUrl())){
                        doAction(url);
                    }
                }else{
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new MyWebViewClient());
    }

    private boolean isLoadPageHost(String pageUrl){
        // Returns false for a null page URL or a null entry URL. It also returns false for a page
        // URL without a host, or an entry URL without one, because equalsIgnoreCase(null) is
        // false. Host comparison ignores case.
        if(pageUrl == null || url == null){
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String loadHost = Uri.parse(url).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(loadHost);
    }

    private void doAction(String url){
        // The decoded form is only logged. Parsing uses the raw URL, because Uri.getQueryParameter
        // decodes values itself.
        String decodedUrl = url;
        try {
            decodedUrl = URLDecoder.decode(url,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AppUtils.logE("QDURL: " + decodedUrl);
        Uri uri = Uri.parse(url);
        String action = uri.getAuthority();
        QDHashMap params = new QDHashMap();
        Set<String> keys = uri.getQueryParameterNames();
        if(keys != null && keys.size() > 0){
            for (String key : keys){
                // When a key repeats, getQueryParameter keeps only its first value.
                params.put(key,uri.getQueryParameter(key));
            }
        }
        ActionCall call = handlerMap.get(action);
        // An unregistered action name is ignored.
        if(call != null){
            call.onCall(params);
        }
    }

    /**
     * evaluateJavascript requires API 19, hence the KitKat target.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void callHandler(String funName, JSCallBack callBack,String... args){
        String params = "";
        // Each argument is wrapped in single quotes followed by a comma, and the substring drops
        // the last comma. For example, ("payResultCode", "0") becomes payResultCode('0').
        for (String param : args){
            params += "'" + param + "',";
        }
        params = params.substring(0,params.length() - 1);
        AppUtils.logE(String.format("%s(%s)", funName,params));
        mWebView.evaluateJavascript(String.format("%s(%s)", funName,params), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The null check covers the overload below, which passes no callback.
                if(callBack != null){
                    callBack.onCallBack(value);
                }
            }
        });
    }

    /**
     * Fire-and-forget form: the script's return value is discarded.
     */
    private void callHandler(String funName,String... args){
        callHandler(funName,null,args);
    }

    /**
     * Despite its name, this is a WebChromeClient that replaces the page's JavaScript dialogs with
     * the activity's own dialogs.
     */
    private class MyWebViewClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            AppUtils.logE("onJsAlert");
            AppUtils.logE(Thread.currentThread().toString());
            // Returning true tells the WebView the alert is handled. The page's script stays
            // blocked until result.confirm runs from the dialog button.
            showDialog(message, new Sure() {
                @Override
                public void sure() {
                    result.confirm();
                }
            });
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
            AppUtils.logE("onJsConfirm");
            // The user's choice maps to confirm or cancel, which decides what the page's confirm()
            // returns.
            showSureDialog(message, new Sure() {
                @Override
                public void sure() {
                    result.confirm();
                }
            },new Cancel() {
                @Override
                public void cancel() {
                    result.cancel();
                }
            });
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            AppUtils.logE("onJsPrompt");
            // Prompts are logged and then get the default WebChromeClient handling.
            return super.onJsPrompt(view,url,message,defaultValue,result);
        }



        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The overlay is only made visible in initViews, so later page loads never show it
            // again.
            if (progress == 100) {
                mLoading.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, progress);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and hides the plate keyboard. The default
        // handling, which can close the activity, runs only when there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            hideKeyBoard();
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 车牌键盘展示
     * @param s
     */
    private void showKeyBoard(String s){
        if(keyboard != null){
            keyboard.showKeyboard(s);
        }else{
            // Every change typed on the plate keyboard is pushed to the page as
            // inputStr('<input>').
            keyboard = new LicenseKeyboardUtil(mContext,s, new LicenseKeyboardUtil.InputChanged() {
                @Override
                public void onInputChange(String input) {
                    callHandler(JSFuncion.CAR_INPUT,input);
                }
            });
        }
    }

    private void hideKeyBoard(){
        if(keyboard != null){
            keyboard.hideKeyboard();
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the handlers first stops any late action URL from reaching a native screen
        // during teardown.
        handlerMap.clear();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.clearHistory();
        // Removes the views under the layout's content container, which detaches the WebView
        // before destroy() releases it.
        ViewGroup parentView = (ViewGroup)findViewById(R.id.content);
        parentView.removeAllViews();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
