/*
 * Fragment that shows the emojis of Symbols.DATA in seven columns and passes each tapped Emojicon
 * to the hosting activity. The listener is found in onAttach and forgotten in onDetach. If that
 * activity does not implement OnEmojiconClickedListener, taps are ignored.
 */
package com.taldabex.community.global.func.widget.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taldabex.community.global.func.widget.emojicon.emoji.Emojicon;
import com.taldabex.community.global.func.widget.emojicon.emoji.Symbols;

/**
 * A grid of emojis; a tap hands the emoji to the host's {@link OnEmojiconClickedListener}.
 */
public class EmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    private OnEmojiconClickedListener onEmojiconClickedListener;

    public static EmojiconGridFragment newInstance() {
        return new EmojiconGridFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When the fragment is nested inside another fragment, such as EmojiconsFragment, the
        // listener is looked up on the parent's activity; otherwise it is looked up on this
        // fragment's own activity.
        Object host = getParentFragment() != null ? getParentFragment().getActivity() : getActivity();
        if (host instanceof OnEmojiconClickedListener) {
            onEmojiconClickedListener = (OnEmojiconClickedListener) host;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(inflater.getContext());
        gridView.setNumColumns(7);
        // The root of simple_list_item_1 is a TextView, which the cast in getView relies on; the
        // adapter's default text is replaced by the emoji's own text and centred.
        gridView.setAdapter(new ArrayAdapter<Emojicon>(inflater.getContext(), android.R.layout.simple_list_item_1, Symbols.DATA) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setText(getItem(position).getEmoji());
                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        });
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onEmojiconClickedListener != null) {
            // The item comes from the adapter at the tapped position, so it is the same Emojicon
            // shown in that cell.
            onEmojiconClickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that a tap arriving after detach cannot call into an activity this fragment
        // no longer belongs to.
        onEmojiconClickedListener = null;
        super.onDetach();
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
