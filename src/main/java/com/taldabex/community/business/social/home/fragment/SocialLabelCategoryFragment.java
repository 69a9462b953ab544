/*
 * Loads community tag categories into a pull-to-refresh grid, 20 per page, for the cached user's
 * project id. The page counter and isFirstLoading decide whether a response replaces the list and
 * rebuilds the adapter or is appended and announced with notifyDataSetChanged. Pull-down,
 * refreshData and onResume with isNeedRefresh all reset to page 1, while pull-up asks for the next
 * page. isRefresh marks loads started by a gesture, which skip the loading dialog and end the pull
 * animation when the response arrives.
 */
package com.taldabex.community.business.social.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialLabelCategoryAdapter;
import com.taldabex.community.business.social.home.bean.SocialLabelCategoryBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.Debug;
import com.selvevio.sdk.framework.fragment.BaseFragment;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;

import java.util.List;

import org.json.JSONException;

public class SocialLabelCategoryFragment extends BaseFragment {
    /**
     * Static, so any code can set it; the next onResume of any instance clears it and reloads from
     * page 1.
     */
    public static boolean isNeedRefresh = false;

    private RefreshableGridView gvLabel;
    /**
     * True while a load started by a pull gesture is in flight.
     */
    private boolean isRefresh = false;
    private Dialog progressDialog;
    private List<SocialLabelCategoryBean> beans;
    private SocialLabelCategoryAdapter adpater;
    private SocialService socialService;
    private boolean isFirstLoading = true;
    /**
     * Next page to request. It starts at 1, rises after each parsed response and goes back to 1 on
     * every reload from the start.
     */
    private int page = 1;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_social_label_category;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(getActivity());
    }

    @Override
    protected void initView() {
        gvLabel = (RefreshableGridView) findViewById(R.id.lv_label);
        // BOTH turns on pull-down and pull-up.
        gvLabel.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        gvLabel.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isRefresh = true;
                isFirstLoading = true;
                page = 1;
                loadDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Keeps page and isFirstLoading, so the response is appended unless the first load
                // came back empty.
                isRefresh = true;
                loadDatas();
            }
        });

    }

    @Override
    protected void getData() {
        loadDatas();
    }

    @Override
    protected void updateView() {
        // Builds a new adapter over the current beans list; later appends to that list show up
        // through notifyDataSetChanged.
        adpater = new SocialLabelCategoryAdapter(getActivity(), beans);
        gvLabel.setAdapter(adpater);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isNeedRefresh){
            isNeedRefresh = false;
            isFirstLoading = true;
            page = 1;
            loadDatas();
        }
    }

    public void refreshData(){
        isFirstLoading = true;
        page = 1;
        loadDatas();
    }

    private void loadDatas() {
        // Sends the project id and page number as strings, with a page size of "20".
        socialService.getCommunityTags(""+ CacheConstant.getmCacheUser().getProjectId(),
                ""+page, "20", new HttpRequestAbstractCallBack() {

                    // Each request gets its own callback object, so newBeans holds only that
                    // response's items.
                    List<SocialLabelCategoryBean> newBeans = null;

                    @Override
                    public void onStartCallBack() {
                        // Gesture loads skip the dialog because the grid shows its own pull
                        // indicator.
                        if(!isRefresh){
                            progressDialog = AlertUtil.showLoadingDialog(getActivity(),
                                    progressDialog) ;
                        }
                    }


                    @Override
                    public void onSuccessCallBack(String result) {
                        // The dialog and pull animation are stopped before parsing, so they stop
                        // even when parsing fails.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if(isRefresh){
                            isRefresh = false;
                            gvLabel.onRefreshComplete();
                        }
                        Debug.d("result:" + result);
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                QDBaseParser<SocialLabelCategoryBean> baseParser = new QDBaseParser<SocialLabelCategoryBean>(
                                        SocialLabelCategoryBean.class) {
                                };

                                try {
                                    newBeans = baseParser.parseJsonArray(result);

                                    // For example, page 1 returning 20 items replaces beans,
                                    // builds the adapter, clears isFirstLoading and moves to page
                                    // 2. A pull-up that then returns 20 more grows the list to 40,
                                    // notifies the adapter and moves to page 3.
                                    if(isFirstLoading){
                                        beans = newBeans;
                                    }else{
                                        // This branch runs only after a first load has left beans
                                        // non-empty, so beans is not null here.
                                        beans.addAll(newBeans);
                                    }


                                    // The adapter is rebuilt on every first load, an empty one too, so the grid drops the old list.
                                    // An empty first load keeps isFirstLoading true, so the next
                                    // load still replaces the list.
                                    if(isFirstLoading){
                                        if(beans != null) {
                                            updateView();
                                        }
                                        if(beans != null && beans.size() > 0) {
                                            isFirstLoading = false;
                                        }
                                    }else{
                                        if(newBeans != null && newBeans.size() > 0) {
                                            adpater.notifyDataSetChanged();
                                        }
                                    }
                                    // The page advances even when the response is empty.
                                    page++;
                                } catch (JSONException e) {
                                    // When parsing fails, page and list stay as they were, so the
                                    // next load asks for the same page.
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            Debug.d(e.toString());
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String s) {
                        // A failed request leaves page and list untouched, so the next pull-up
                        // retries the same page.
                        super.onFailureCallBack(e, s);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if(isRefresh){
                            isRefresh = false;
                            gvLabel.onRefreshComplete();
                        }
                        Debug.d("msg:" + s);
                    }

                });

    }

}
