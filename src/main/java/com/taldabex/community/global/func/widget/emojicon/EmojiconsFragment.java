/*
 * Emoji panel fragment. It builds a vertical layout in which a child EmojiconGridFragment fills
 * the space above a backspace key, and it reports backspace taps to its activity when that
 * activity implements OnEmojiconBackspaceClickedListener. The host applies the taps to its edit
 * box with the static helpers: input inserts an emoji at the cursor or over the selection, and
 * backspace sends a delete key to the box. EmojiconListener lets one host take both kinds of tap.
 */
package com.taldabex.community.global.func.widget.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taldabex.community.global.func.widget.emojicon.emoji.Emojicon;

/**
 * The emoji panel: the emoji grid and a backspace key; the host activity gets the taps through
 * {@link EmojiconGridFragment.OnEmojiconClickedListener} and {@link OnEmojiconBackspaceClickedListener}.
 */
public class EmojiconsFragment extends Fragment {
    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;

    /**
     * The flag is kept in the fragment's arguments, which are restored when the fragment is
     * recreated.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            // A null box or emoji makes the call do nothing.
            return;
        }
        // Both values are -1 when the box has no cursor, and start can be after end when the
        // selection was made backwards.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // min and max put the range in order. A selection from 5 back to 2 replaces characters
            // 2 to 4 with the emoji, and a plain cursor at 3 (start equals end) inserts it at 3.
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    public static void backspace(EditText editText) {
        // A key-down of the delete key, dispatched straight to the box so that it reacts as it
        // would to a press of that key.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
            onEmojiconBackspaceClickedListener = (OnEmojiconBackspaceClickedListener) getActivity();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView backspace = new TextView(inflater.getContext());
        backspace.setText("\u232B");
        backspace.setPadding(24, 12, 24, 12);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null) {
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        FrameLayout grid = new FrameLayout(inflater.getContext());
        // A generated id is needed because the child transaction below places the grid fragment by
        // its container id.
        grid.setId(View.generateViewId());
        // A height of 0 with weight 1 makes the grid take all the height the backspace key leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added through the child fragment manager, so the grid's getParentFragment is this
        // fragment.
        getChildFragmentManager().beginTransaction().replace(grid.getId(), EmojiconGridFragment.newInstance()).commit();
        return root;
    }

    @Override
    public void onDetach() {
        onEmojiconBackspaceClickedListener = null;
        super.onDetach();
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * A host that takes both the emoji taps and the backspace key.
     */
    public interface EmojiconListener extends EmojiconGridFragment.OnEmojiconClickedListener, OnEmojiconBackspaceClickedListener {
    }
}
