/*
 * Base fragment whose onCreateView runs beforeCreateView, gets the root from inflateView, binds it
 * into the fragment through a new BaseHelper, then calls afterCreateView and returns the root.
 * onDestroyView releases the helper, so dialogs, disposables and bindings last only as long as the
 * view.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.lorbevio.taldabex.igosdk.interfaces.RequestView;

public abstract class BaseFragment2 extends Fragment implements RequestView {
    protected String className;

    private BaseHelper helper;

    protected View rootView;

    public abstract View inflateView(LayoutInflater inflater);

    public void beforeCreateView() {

    }

    public void afterCreateView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        className = this.getClass().getSimpleName();
        beforeCreateView();
        rootView = inflateView(inflater);
        // Bound fields exist from afterCreateView onward, not in beforeCreateView.
        helper = new BaseHelper(this, rootView);
        afterCreateView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        helper.release();
    }
}
