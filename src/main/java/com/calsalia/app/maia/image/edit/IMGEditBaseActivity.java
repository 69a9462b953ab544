/*
 * Builds the edit screen in a fixed order. The subclass reads its arguments in onCreate() and then
 * gives the bitmap. Next the layout is inflated and an IMGView is put at index 0 of the root, and
 * the listed buttons send their clicks to onClick, which maps each id to one abstract handler. The
 * colour group keeps mColor, which also colours new texts. setOpDisplay swaps the two button bars,
 * and updateModeUI marks the image's current mode.
 */
package com.calsalia.app.maia.image.edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calsalia.app.maia.image.R;
import com.calsalia.app.maia.image.edit.core.IMGMode;
import com.calsalia.app.maia.image.edit.core.IMGText;
import com.calsalia.app.maia.image.edit.view.IMGView;

/**
 * The image edit screen: the image at the back of mRootView and two button bars, one for the
 * modes, colours, undo, cancel and done, one for clip mode (cancel, done, reset, rotate). A
 * subclass gives the image and does the work of each button.
 */
public abstract class IMGEditBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Values for setOpDisplay. Any value other than OP_CLIP shows the normal bar.
     */
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    protected IMGView mImgView;
    protected ViewGroup mRootView;
    private View mOpNormal;
    private View mOpClip;
    /**
     * Starts as red, the same colour the group gives when neither white nor black is checked. It
     * is read whenever a text is made.
     */
    private int mColor = Color.RED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
        // The subclass may finish in onCreate(), and then nothing else is built.
        if (isFinishing()) {
            return;
        }
        Bitmap bitmap = getBitmap();
        // Without an image there is nothing to edit, so the screen closes before any view is set.
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.maia_image_edit_activity);
        mRootView = findViewById(R.id.image_root);
        mImgView = IMGView.newInstance(mRootView);
        // Index 0 puts the image behind the bars already in the layout, which draw later and so
        // appear on top.
        mRootView.addView(mImgView, 0);
        mImgView.setImageBitmap(bitmap);
        mOpNormal = findViewById(R.id.layout_op_normal);
        mOpClip = findViewById(R.id.layout_op_clip);
        for (int id : new int[]{R.id.btn_cancel, R.id.btn_done, R.id.rb_doodle, R.id.rb_mosaic, R.id.btn_clip,
                R.id.btn_text, R.id.btn_undo, R.id.ib_clip_cancel, R.id.ib_clip_done, R.id.tv_clip_reset,
                R.id.ib_clip_rotate}) {
            // Each of these ids must be in the layout, or findViewById returns null and this line
            // throws.
            findViewById(id).setOnClickListener(this);
        }
        ((RadioGroup) findViewById(R.id.cg_colors)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than white or black gives red, including -1 when the check
                // is cleared.
                mColor = checkedId == R.id.color_white ? Color.WHITE : checkedId == R.id.color_black ? Color.BLACK : Color.RED;
                onColorChanged(mColor);
            }
        });
        // Starts on the normal bar whatever the layout shows.
        setOpDisplay(OP_NORMAL);
        // Runs last, so the subclass sees mImgView, mRootView and both bars ready.
        onActivityCreated();
    }

    /** Runs before the image is read, to take the screen's arguments. */
    protected abstract void onCreate();

    /** Runs once the screen is built. */
    protected void onActivityCreated() {
    }

    public abstract Bitmap getBitmap();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            onCancelClick();
        } else if (id == R.id.btn_done) {
            onDoneClick();
        } else if (id == R.id.rb_doodle) {
            onModeClick(v, IMGMode.DOODLE);
        } else if (id == R.id.rb_mosaic) {
            onModeClick(v, IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(v, IMGMode.CLIP);
        } else if (id == R.id.btn_text) {
            onTextModeClick(v);
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    /** Shows the normal buttons (OP_NORMAL) or the clip buttons (OP_CLIP). */
    public void setOpDisplay(int op) {
        // Both views are set each time, so exactly one bar is visible.
        mOpNormal.setVisibility(op == OP_CLIP ? View.GONE : View.VISIBLE);
        mOpClip.setVisibility(op == OP_CLIP ? View.VISIBLE : View.GONE);
    }

    /** Marks the button of the image's mode. */
    public void updateModeUI() {
        IMGMode mode = mImgView.getMode();
        findViewById(R.id.rb_doodle).setSelected(mode == IMGMode.DOODLE);
        findViewById(R.id.rb_mosaic).setSelected(mode == IMGMode.MOSAIC);
        // The colour choices are shown only in doodle mode.
        findViewById(R.id.cg_colors).setVisibility(mode == IMGMode.DOODLE ? View.VISIBLE : View.GONE);
    }

    /** Asks for a text and hands it to onText. */
    public void onTextModeClick(View textView) {
        // The text takes mColor when OK is pressed, not when the dialog opens. An empty entry
        // still reaches onText as an empty IMGText.
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onText(new IMGText(input.getText().toString(), mColor)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    public abstract void onUndoClick();

    /**
     * The doodle, mosaic and clip buttons all come here with their mode. The text button goes
     * through onTextModeClick instead.
     */
    public abstract void onModeClick(View view, IMGMode mode);

    /**
     * Called with white, black or red only, after mColor has been updated.
     */
    public abstract void onColorChanged(int checkedColor);

    public abstract void onText(IMGText text);
}
