/*
 * Backs a list of blocked users. Each row shows an avatar and a name, plus a button that asks for
 * confirmation and then calls IMService to unblock that user id. When the server answers with code
 * "200", the adapter drops that row. The rows live in mList; setData replaces it and setDataAll
 * adds to it, and getCount, getItem and getView all read from it, so each change is followed by
 * notifyDataSetChanged. A loading dialog is opened in onStartCallBack and kept in progressDialog
 * so that the success or failure callback can dismiss it.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialBlackBean;
import com.taldabex.community.global.business.im.httpservice.IMService;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.uicomp.widget.imageview.CircleImageView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSocialBlackListAdapter extends BaseAdapter {
    /**
     * Row data. The two-argument constructor and setData store the caller's list reference itself,
     * so later changes made through that reference show up here after the next
     * notifyDataSetChanged.
     */
    private List<NewSocialBlackBean> mList;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Set when an unblock request starts and dismissed when it succeeds or fails. It is null until
     * the first request starts, which is why both callbacks check it first.
     */
    private KProgressHUD progressDialog;

    /**
     * Holds a row's child views in the view tag, so recycled rows skip findViewById.
     */
    public static class ItemHolder {
        TextView userNameTv;
        Button removeBt;
        CircleImageView avatorIv;
    }

    public NewSocialBlackListAdapter(Context ctx) {
        // Starts empty, so getCount is 0 until setData or setDataAll supplies rows.
        mList = new ArrayList<NewSocialBlackBean>();
        context = ctx;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public NewSocialBlackListAdapter(Context ctx, List<NewSocialBlackBean> list) {
        // list must not be null, because getCount calls size on it with no check.
        mList = list;
        context = ctx;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ItemHolder holder;
        // Only a new row is inflated and searched for its children; a recycled view already
        // carries its ItemHolder as the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.black_list_item, null);
            holder = new ItemHolder();
            holder.avatorIv = (CircleImageView) view.findViewById(R.id.avatorIv);
            holder.userNameTv = (TextView) view.findViewById(R.id.userNameTv);
            holder.removeBt = (Button) view.findViewById(R.id.removeBt);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        final NewSocialBlackBean bean = (NewSocialBlackBean) getItem(position);
        // A null entry is returned as is, so the row keeps whatever avatar and name it last
        // showed.
        if (bean != null) {
            try {
                ImageManager.displayImage(context, bean
                        .getUserHeadImageUrl(), holder.avatorIv,
                        R.drawable.common_img_head_empty_gray);
                holder.userNameTv.setText(bean.getUserName());
                // A new listener is set on every bind, so a recycled row's button acts on the bean
                // and position of the row it now shows.
                holder.removeBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showConfirm(context, "您是否删取消黑名单", "确定", new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog colorDialog) {
                                // The request is sent only from the positive button. The user id
                                // goes in a one-element array. The negative button has a null
                                // listener and so only closes the dialog.
                                IMService service = new IMService(context);
                                service.unBlack(new String[]{bean.getUserId()},
                                        new BaseHttpRequestCallBack() {

                                            @Override
                                            public void onSuccessCallBack(String result) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                try {
                                                    JSONObject obj = new JSONObject(result);
                                                    // Only code "200" counts as success: {"code":"200"}
                                                    // shows a toast and removes the row, while any other
                                                    // code or a missing code leaves the list as it was,
                                                    // with no message.
                                                    if (obj.optString("code").equals("200")) {
                                                        Toast.makeText(context, "从黑名单中解除", Toast.LENGTH_SHORT).show();
                                                        // Uses the position captured when this row was
                                                        // bound.
                                                        removeItemData(position);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onStartCallBack() {
                                                progressDialog = DialogUtil.showLoading(context);
                                            }

                                            @Override
                                            public void onFailureCallBack(HttpException error, String msg) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                        }
                                );
                            }
                        }, "取消", null);
                    }
                });
            } catch (Exception e) {
                // An exception while binding is printed, and the row is still returned with
                // whatever was set before it.
                e.printStackTrace();
            }
        }
        return view;
    }

    public void setDataAll(final List<NewSocialBlackBean> list) {
        // Appends to the list currently held. After setData, that is the caller's list object.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(final List<NewSocialBlackBean> list) {
        // Replaces the list reference. A null list makes the next getCount throw.
        mList = list;
        notifyDataSetChanged();
    }

    public void removeItemData(int position) {
        // position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }
}
