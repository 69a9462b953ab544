/*
 * Wraps each subclass layout inside a shared base layout and hands the inner view to onInflated
 * once the host activity exists. onAttach keeps the host activity, onCreateView builds the nested
 * views, and onActivityCreated calls onInflated and then sets mIsInflated. replaceFragment commits
 * child-fragment transactions into a container id the subclass supplies.
 */
package com.calsalia.app.maia.webkit.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calsalia.app.maia.webkit.R;

/**
 * Base fragment.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    /**
     * Set only after onInflated returns, so it is still false while onInflated runs.
     */
    protected boolean mIsInflated;
    protected View mContainer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mContainer != null) {
            onInflated(mContainer, savedInstanceState);
            mIsInflated = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.maia_webkit_layout_base_fragment, container, false);
        int resId = getLayoutResId();
        // root is passed as the parent only for layout params. The view is attached by the
        // explicit addView below.
        mContainer = inflater.inflate(resId, root, false);
        root.addView(mContainer);

        return root;
    }

    protected abstract int getLayoutResId();

    protected abstract void onInflated(View view, Bundle savedInstanceState);

    protected void replaceFragment(Fragment fragment, @IdRes int containerViewId) {
        replaceFragment(fragment, containerViewId, null, false);
    }

    protected void replaceFragment(Fragment fragment, @IdRes int containerViewId, Bundle args, boolean addToBackStack) {
        // A fragment that is not added has no usable child manager, so the call does nothing.
        if (!isAdded()) {
            return;
        }

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (args != null) {
            fragment.setArguments(args);
        }

        transaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        // Checked after the transaction is built: a detached fragment skips commit, and the built
        // transaction is dropped.
        if (isDetached()) {
            return;
        }

        transaction.commit();
    }
}
