/*
 * Base fragment that keeps its host as a BaseActivity. On create, it resolves a RelativeLayout in
 * that activity from the "container" id, which is passed in a serializable HashMap under the
 * "Args" argument key.
 */
package com.welvetec.xqx.sdk.common;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    public RelativeLayout container;

    @Override
    public void onAttach(Activity arg0) {
        super.onAttach(arg0);
        // The cast requires every host activity to extend BaseActivity.
        activity = (BaseActivity) arg0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, Integer> args = (HashMap<String, Integer>) getArguments().getSerializable("Args");
        container = (RelativeLayout) activity.findViewById(args.get("container"));
    }

    public abstract void initView();

    public void showLoadingToast() {
        Toast.makeText(activity, "加载中，请稍后", Toast.LENGTH_SHORT).show();
    }

    public abstract void initData();
}
