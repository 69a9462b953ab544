/*
 * Base dialog fragment that inflates a subclass-supplied layout into its dialog and returns it as
 * the content view. Before inflating, it gives the window a plain ColorDrawable background and
 * makes the dialog non-cancelable. It then calls initView, setListener and getData in that order,
 * so each can rely on the steps before it.
 */
package com.taldabex.community.framework.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class QDBaseDialogFragment extends DialogFragment {

	protected View view ;
	
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
		
        setCancelable(false);
		view = inflater.inflate(getContentViewRes(), container);
		
		initView();
		setListener();
		getData();
        
        return view;
	}

	/**
	 * Only usable after onCreateView has assigned view; before that, view is still null.
	 */
	protected View findViewById(int id){
		return view.findViewById(id);
	}
	
	protected  abstract int getContentViewRes();
	
	protected abstract void initView();
	
	protected abstract void setListener();
	
	protected abstract void getData();
}
