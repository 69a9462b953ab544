/*
 * Abstract fragment base that builds its root view from the first source a subclass supplies, then
 * runs a fixed chain of setup hooks once that view exists. onCreateView tries a custom view
 * factory, then a layout resource id, then a prebuilt view. onViewCreated calls the subclass hooks
 * in order, so by the time they run the root view is stored and findViewById works. Permission
 * results are routed to a callback registered beforehand. Paging fields start at page 1 with 10
 * items per page, and pageTotal stays null until a subclass assigns it.
 */
package com.selvevio.sdk.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.permission.PermissionCallback;

public abstract class BaseFragment extends Fragment{
        /**
         * 当前页
         */
        protected Integer pageNo = 1;
        /**
         * 页大小
         */
        protected Integer pageSize = 10;
        /**
         * 总页数
         */
        protected Integer pageTotal;
        /**
         * Holds the host activity; it is set in onAttach and set again from getActivity() in
         * onCreateView.
         */
        protected Context mContext;
        /**
         * Root view returned from onCreateView; findViewById searches inside it, so lookups only
         * work after onCreateView has assigned it.
         */
        private View view;
        /**
         * Receives the success call when the first requested permission is granted; register it
         * with setIMaterialPermissionsResult before requesting.
         */
        private PermissionCallback iMaterialPermissionsResult;


        /**
         * findViewById
         * @param id
         */
        protected final <T extends View> T findViewById(int id){
            // Negative ids return null without searching the root view.
            if(id<0){
               return null;
            }
            return view.findViewById(id);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.mContext= activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           mContext = getActivity();

            // A non-null view from the factory hook wins; otherwise a layout id other than -1 is
            // inflated; otherwise the prebuilt view is used; if every source declines, the
            // fragment has no view.
            view = getQdCreateViewForInflat(inflater,container,savedInstanceState);
           if(view==null){
               if (getQdContentView() != -1) {
                   // Inflated with no parent, so layout params that would come from the container
                   // are not applied.
                   view = inflater.inflate(getQdContentView(), null);
               } else  if (getFlutterContentView() != null) {
                   view = getFlutterContentView();
               }
           }


           return view;
        }

        /**
         * 请求权限回调函数
         * @param requestCode
         * @param permissions
         * @param grantResults
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array returns without calling the callback or showing a toast.
            if(grantResults.length==0){
                return;
            }
            // Only the first permission's result is checked; a denial shows a toast naming that
            // permission.
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                iMaterialPermissionsResult.onPermissionResultSuccess();
            }else{
                MaterialPermissions.showPermissionDeniedToast(getContext(),permissions[0]);
            }
        }

        public void setIMaterialPermissionsResult(PermissionCallback iMaterialPermissionsResult) {
            this.iMaterialPermissionsResult = iMaterialPermissionsResult;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The hooks run in this order: onQdCreated, initView, setListener, then getData.
            onQdCreated(savedInstanceState);
            initView();
            setListener();
            getData();
        }
        /**
         * 必须实现返回这个fragment的内容区域
         */
        protected abstract int getQdContentView();

        /**
         * Returning null by default makes onCreateView fall back to getQdContentView.
         */
        protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            return null;
        };

        /**
         * 注意下拉刷新
         */
        protected void getFirstPageData() {

        }

        /**
         * 注意加载更多
         */
        protected void getMorePageData() {

        }

        protected abstract void onQdCreated(Bundle savedInstanceState);
        protected abstract void initView();
        protected abstract void setListener();
       protected abstract void getData();

        /**
         * 更新界面数据，在获取到数据后将控件进行赋值
         */
        protected void updateView() {

        }


        /**
         * @return flutter布局文件
         */
        protected View getFlutterContentView(){
            // Returning null here while getQdContentView returns -1 leaves the fragment without a
            // view.
            return null;
        }
}
