/*
 * Presents a full-screen, dimmed popup offering three playback choices: once, always or none. The
 * popup is its own click handler for the three labels. Each click calls the matching
 * NetworkChoiceListener method, if one is set, and then dismisses the popup. The window setup
 * matches the audio list popup, including the reflective mLayoutInScreen write on API 21 and
 * later.
 */
package com.taldabex.cloud.widget.audio;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldabex.community.R;

import java.lang.reflect.Field;

public class AudioNetworkChoicePopupWindow extends PopupWindow implements View.OnClickListener{


    private View contentView;
    private Context context;
    private TextView onceButton;
    private TextView alwaysButton;
    private TextView noneButton;
    private NetworkChoiceListener listener;

    public AudioNetworkChoicePopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_audio_network_change, null);
        onceButton = (TextView) contentView.findViewById(R.id.audio_play_once);
        alwaysButton = (TextView) contentView.findViewById(R.id.audio_play_always);
        noneButton = (TextView) contentView.findViewById(R.id.audio_play_none);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black_a50));
        setOutsideTouchable(true);
        setFocusable(true);
        // Sets the hidden mLayoutInScreen flag of PopupWindow via reflection
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // A missing or inaccessible field is only reported through printStackTrace, and
                // construction continues.
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The click handlers are attached after the window is configured; the single onClick below
        // tells the three labels apart by view id.
        onceButton.setOnClickListener(this);
        alwaysButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
    }

    /**
     * Exactly one of these methods runs per click on a choice label, and it runs before the popup
     * is dismissed.
     */
    public interface NetworkChoiceListener {
        void onOncePlay();
        void onAlwaysPlay();
        void onNonePlay();
    }

    /**
     * May be null or replaced at any time; the field is read on each click, so only the listener
     * present when the click happens is notified.
     */
    public void setChoiceListener(NetworkChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The listener is called before dismiss, so its callback runs while the popup is still
            // showing; dismissal happens even when no listener is set.
            case R.id.audio_play_once :
                if (listener != null) {
                    listener.onOncePlay();
                }
                dismiss();
                break;
            case R.id.audio_play_always :
                if (listener != null) {
                    listener.onAlwaysPlay();
                }
                dismiss();
                break;
            case R.id.audio_play_none :
                if (listener != null) {
                    listener.onNonePlay();
                }
                dismiss();
                break;
            // Any other view id is ignored, and the popup stays open.
            default:
                break;
        }
    }
}
