/*
 * Shows a full-screen, dimmed popup holding a vertical RecyclerView of audio items, with the rows
 * built by AudioListAdapter. The constructor inflates the layout, wires up the adapter, and sizes
 * the window to match its parent. Any tap on the root view or on the close label dismisses the
 * popup. Callers supply data with setAudioList, register a row listener with setItemClickListener,
 * and call refresh after the data changes so every row is rebound.
 */
package com.taldabex.cloud.widget.audio;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

import app.board.adapter.AudioListAdapter;

import java.lang.reflect.Field;
import java.util.List;

public class AudioListPopupWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private TextView closeView;
    private View contentView;
    private AudioListAdapter adapter;
    private Context context;

    public AudioListPopupWindow(final Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popup_audio_list, null);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.audio_list_view);
        closeView = (TextView) contentView.findViewById(R.id.audio_list_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AudioListAdapter(this.context);
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The half-transparent color resource is the dim backdrop; together with outside-touchable
        // and focusable, it lets touches outside the content and the back key close the popup.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black_a50));
        setOutsideTouchable(true);
        setFocusable(true);
        // Taps on the root view that no child view consumes dismiss the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sets the hidden mLayoutInScreen flag of PopupWindow via reflection
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // The field is looked up by name on PopupWindow; if it is absent or cannot be
                // written, the exception is only printed and the popup keeps its default layout
                // behaviour.
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the adapter rebind all rows, for example after the list handed to setAudioList has
     * changed.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAudioList(List<HomeFamilyFMItemBean> audioList) {
        adapter.setList(audioList);
    }

    public void setItemClickListener(AudioListAdapter.OnAudioClickListener listener) {
        adapter.setClickListener(listener);
    }
}
