/*
 * Common base for the module's screens. It locks every screen to portrait, registers the resumed
 * screen with ActivityCollector and clears it on pause, and binds the shared title and corner
 * views before calling the subclass hooks. It also gives each screen two reusable modal dialogs: a
 * message with one confirm button, and a confirm-or-cancel prompt.
 */
package com.taldabex.car.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.RequestQueue;
import com.taldabex.car.R;

public abstract class BaseActivity extends AppCompatActivity {

    public TextView mTitleTv;
    public TextView mRightCornerTv;
    public RequestQueue queue;

    private AlertDialog dialog;
    private AlertDialog sureDialog;
    public boolean isNeedShowErrorDialog = true;

    public void back(View view) {
        this.finish();
    }

    /**
     * The cast is unchecked: a wrong target type only fails with ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public void loading(View view) {
        Toast.makeText(this, R.string.car_loading, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate overloads apply portrait, so the rule holds whichever one the system
        // calls.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each screen makes its own queue in onCreate; its threads end with the screen.
        if (queue != null) {
            queue.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the addActivity call in onResume, so a paused screen is not left as the
        // current one.
        ActivityCollector.getInstance().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCollector.getInstance().addActivity(this);
        // The views are looked up again on each resume and are null when the layout lacks these
        // ids, so setTitle implementations must allow for that.
        mTitleTv = getView(R.id.tv_title);
        mRightCornerTv = getView(R.id.details);

        setTitle();

        setRightCornerText();
    }

    /**
     * Runs on every resume, after mTitleTv has been bound.
     */
    public abstract void setTitle();

    public void setRightCornerText() {

    }

    public  void showDialog(String message) {
        showDialog(message,null);
    }

    public void showDialog(String message , final Sure sure) {
        // A second call while this dialog is showing is dropped, so its message is lost rather
        // than stacked.
        if(dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater inflater = LayoutInflater.from(this);

            View view = inflater.inflate(R.layout.car_dialog_message, null);
            TextView content = (TextView) view.findViewById(R.id.alert_dialog_content);
            content.setText(message);
            View sureTv = view.findViewById(R.id.sure);
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, which at that point is the dialog this
                    // listener was built for.
                    dialog.dismiss();
                    if(sure != null)
                        sure.sure();
                }
            });
            builder.setView(view);
            dialog = builder.create();

            // Both flags are off, so back and outside taps do nothing and only the button closes
            // the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    /**
     * Uses the same layout as showDialog but shows its cancel button, and guards its own field so
     * both dialogs can be open at once.
     */
    public  void showSureDialog(String message , final Sure sure, final Cancel cancel) {
        if(sureDialog == null || !sureDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater inflater = LayoutInflater.from(this);

            View view = inflater.inflate(R.layout.car_dialog_message, null);
            view.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            TextView content = (TextView) view.findViewById(R.id.alert_dialog_content);
            content.setText(message);
            View sureTv = view.findViewById(R.id.sure);
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureDialog.dismiss();
                    if(sure != null)
                        sure.sure();
                }
            });
            View cancelTv = view.findViewById(R.id.cancel);

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureDialog.dismiss();
                    if(cancel != null)
                        cancel.cancel();
                }
            });
            builder.setView(view);
            sureDialog = builder.create();
            sureDialog.setCancelable(false);
            sureDialog.setCanceledOnTouchOutside(false);
            sureDialog.show();
        }
    }

    public void details(View view){
        
    }

    /**
     * Callbacks that run after the dialog has been dismissed.
     */
    public interface  Sure{
        void sure();
    }
    public interface  Cancel{
        void cancel();
    }
}
