/*
 * Drives the room picker through a chain of network requests. loadProject fetches the project; if
 * it has groups the view shows them, otherwise buildings are fetched at once with an empty group
 * code. loadRooms stores the building id that loadRoomPage and the search watcher later reuse, so
 * neither has a building to query until loadRooms has run. Each request object is created on first
 * use and then reused, with only its parameters overwritten on later calls. Results are passed
 * back to the view.
 */
package com.taldabex.community.brick.room;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.brick.request.BuildPageModel;
import com.taldabex.community.brick.request.ProjectDetailRequest;
import com.taldabex.community.brick.request.RoomListModel;
import com.taldabex.community.brick.request.RoomSearchModel;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.List;

public class BrickRoomPresenterImpl extends BasePresenter<BrickRoomContract.BrickRoomView> implements BrickRoomContract.BrickRoomPresenter {

    private Context context;
    /**
     * Fixed at construction and sent with both the project detail request and the building list
     * request.
     */
    private String projectId;
    /**
     * Request objects are created lazily and kept, so repeated calls reuse one instance per kind
     * of request.
     */
    private ProjectDetailRequest projectRequest;
    private BuildPageModel buildRequest;
    private RoomListModel roomRequest;
    private RoomSearchModel searchRequest;
    /**
     * Null until loadRooms runs; while it is null, the search watcher sends no request for
     * non-empty text.
     */
    private String buildingId;
    public BrickRoomPresenterImpl(Context context, String projectId, BrickRoomContract.BrickRoomView mIView) {
        super(mIView);
        this.context = context;
        this.projectId = projectId;
    }

    /**
     * A null project does nothing, so the view gets neither content nor an empty state. With no
     * groups, buildings are loaded straight away with an empty group code, which skips the group
     * step.
     */
    private void handleProject(BrickProjectBean brickProjectBean){
        if(brickProjectBean != null){
            if(brickProjectBean.hasGroup()){
                mIView.showGroup(brickProjectBean);
            }else{
                loadBuilds("");
            }
        }
    }

    @Override
    public void loadProject() {
        if(projectRequest == null){
            projectRequest = new ProjectDetailRequest();
        }
        projectRequest.setProjectId(projectId);
        // onBefore shows the loading indicator and onAfter hides it. A transport error and a
        // response flagged unsuccessful both end in the empty state.
        projectRequest.request(new QDHttpParserCallback<BrickProjectBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                mIView.hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                mIView.showLoading();
            }

            @Override
            public void onError(QDResponseError e, String s) {
                mIView.showEmpty();
            }

            @Override
            public void onSuccess(QDResponse<BrickProjectBean> response) {
                if(response.isSuccess()){
                    handleProject(response.getData());
                }else{
                    mIView.showEmpty();
                }
            }
        });
    }


    @Override
    public TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Created on the first edit rather than in the constructor, and reused for every
                // later keystroke.
                if(searchRequest == null){
                    searchRequest = new RoomSearchModel();
                }
                // Non-empty text starts a search limited to the remembered building. Text that has
                // been cleared hides the search results instead. Search requests never touch the
                // loading indicator.
                if(s != null && !TextUtils.isEmpty(s.toString())){
                    if(buildingId != null){
                        searchRequest.setBuildingId(buildingId);
                        searchRequest.setKeyWord(s.toString());
                        searchRequest.request(new QDHttpParserCallback<List<BrickRoomBean>>() {
                            @Override
                            public void onError(QDResponseError e, String s) {
                                mIView.showSearchEmpty();
                            }

                            @Override
                            public void onSuccess(QDResponse<List<BrickRoomBean>> response) {
                                // A successful reply with no items shows the search-empty state. A
                                // reply flagged unsuccessful leaves the view as it was.
                                if(response.isSuccess()){
                                    List<BrickRoomBean> dataList = response.getData();
                                    if(dataList != null && dataList.size() > 0){
                                        mIView.showSearch(response.getData());
                                    }else{
                                        mIView.showSearchEmpty();
                                    }
                                }
                            }
                        });
                    }
                }else if(s != null && TextUtils.isEmpty(s.toString())){
                    mIView.hideSearch();
                }
            }
        };
    }

    /**
     * Remembers buildingId so that later pages and searches target the same building. onAfter also
     * calls finishLoad, so the view's load state ends whether the request succeeded or not. Errors
     * only end loading and show no message.
     */
    @Override
    public void loadRooms(String buildingId,int pageNo, int pageSize) {
        if(roomRequest == null){
            roomRequest = new RoomListModel();
        }
        this.buildingId = buildingId;
        roomRequest.setBuildingId(buildingId);
        roomRequest.setPageNo(pageNo);
        roomRequest.setPageSize(pageSize);
        // The view gets the page together with the response's total. For example, pageNo 1 and
        // pageSize 20 for a building the response reports as having 53 rooms yields showRoom(list
        // of 20, 53).
        roomRequest.request(new QDHttpParserCallback<List<BrickRoomBean>>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                mIView.hideLoading();
                mIView.finishLoad();
            }

            @Override
            public void onBefore(BaseRequest request) {
                mIView.showLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<BrickRoomBean>> response) {
                if(response.isSuccess()){
                    mIView.showRoom(response.getData(),response.getTotal());
                }
            }

            @Override
            public void onError(QDResponseError e, String s) {
            }
        });
    }

    /**
     * Called with an empty group code from handleProject when the project has no groups. Errors
     * show a short toast through the stored context rather than an empty state.
     */
    @Override
    public void loadBuilds(String groupCode) {
        if(buildRequest == null){
            buildRequest = new BuildPageModel();
        }
        buildRequest.setProjectId(projectId);
        buildRequest.setGroupCode(groupCode);
        buildRequest.request(new QDHttpParserCallback<List<BrickBuildBean>>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                mIView.hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                mIView.showLoading();
            }

            @Override
            public void onError(QDResponseError e, String s) {
                Toast.makeText(context,"网络请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(QDResponse<List<BrickBuildBean>> response) {
                if(response.isSuccess()){
                    mIView.showBuild(response.getData());
                }
            }
        });
    }

    /**
     * Works like loadRooms but takes the stored buildingId instead of a parameter, so it suits
     * later pages of a building already chosen. If loadRooms never ran, the request is given a
     * null building id.
     */
    @Override
    public void loadRoomPage(int pageNo, int pageSize) {
        if(roomRequest == null){
            roomRequest = new RoomListModel();
        }
        roomRequest.setBuildingId(buildingId);
        roomRequest.setPageNo(pageNo);
        roomRequest.setPageSize(pageSize);
        roomRequest.request(new QDHttpParserCallback<List<BrickRoomBean>>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                mIView.hideLoading();
                mIView.finishLoad();
            }

            @Override
            public void onBefore(BaseRequest request) {
                mIView.showLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<BrickRoomBean>> response) {
                if(response.isSuccess()){
                    mIView.showRoom(response.getData(),response.getTotal());
                }
            }

            @Override
            public void onError(QDResponseError e, String s) {
            }
        });

    }

}
