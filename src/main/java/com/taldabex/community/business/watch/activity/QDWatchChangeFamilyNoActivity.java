/*
 * Edits up to three family contacts, each a name and a phone, passed in as a list and returned to
 * the caller as a result. getData copies the incoming beans into the six fields. A shared text
 * watcher shows each field's clear icon and enables the save button once row 1 has both a name and
 * a phone. On save, the same list is cleared and refilled: row 1 always, and rows 2 and 3 only
 * when both of their fields are filled. The list is then returned under the same extra key with
 * RESULT_OK.
 */
package com.taldabex.community.business.watch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;

import java.util.ArrayList;

/**
 * 功能描述：修改家庭号码
 */
public class QDWatchChangeFamilyNoActivity extends TitleAbsBaseActivity implements View.OnClickListener{

    /**
     * Three name/phone rows; row 1 is required, rows 2 and 3 are optional.
     */
    private EditText familyName1, familyName2, familyName3, familyPhone1, familyPhone2, familyPhone3;
    private ImageView clearFamilyName1, clearFamilyName2, clearFamilyName3, clearFamilyPhone1, clearFamilyPhone2, clearFamilyPhone3;
    private Button button;
    /**
     * Row 1's bean is created up front so the save step has an object to fill even when the
     * incoming list is empty. Rows 2 and 3 stay null until they are loaded or first saved.
     */
    private WatchFamilyInfoBean watchFamilyInfo1 = new WatchFamilyInfoBean(), watchFamilyInfo2, watchFamilyInfo3;
    private ArrayList<WatchFamilyInfoBean> watchFamilyInfoList;
    /**
     * Flags for row 1 only, updated by the text watchers; the button is enabled only when both are
     * true.
     */
    private boolean isInputName = false, isInputPhone = false;

    @Override
    protected String getTitleText(){
        return getString(R.string.watch_title_change_familyNo);
    }

    @Override
    protected int getQdContentView(){
        return R.layout.watch_activity_change_familyno;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState){

    }

    @Override
    protected void initView(){
        familyName1 = (EditText)findViewById(R.id.watch_change_family_name1);
        familyName2 = (EditText)findViewById(R.id.watch_change_family_name2);
        familyName3 = (EditText)findViewById(R.id.watch_change_family_name3);
        familyPhone1 = (EditText)findViewById(R.id.watch_change_family_phone1);
        familyPhone2 = (EditText)findViewById(R.id.watch_change_family_phone2);
        familyPhone3 = (EditText)findViewById(R.id.watch_change_family_phone3);
        clearFamilyName1 = (ImageView)findViewById(R.id.watch_change_family_clearName1);
        clearFamilyName2 = (ImageView)findViewById(R.id.watch_change_family_clearName2);
        clearFamilyName3 = (ImageView)findViewById(R.id.watch_change_family_clearName3);
        clearFamilyPhone1 = (ImageView)findViewById(R.id.watch_change_family_clearPhone1);
        clearFamilyPhone2 = (ImageView)findViewById(R.id.watch_change_family_clearPhone2);
        clearFamilyPhone3 = (ImageView)findViewById(R.id.watch_change_family_clearPhone3);
        button = (Button)findViewById(R.id.watch_change_family_button);
    }

    @Override
    protected void setListener(){
        clearFamilyName1.setOnClickListener(this);
        clearFamilyName2.setOnClickListener(this);
        clearFamilyName3.setOnClickListener(this);
        clearFamilyPhone1.setOnClickListener(this);
        clearFamilyPhone2.setOnClickListener(this);
        clearFamilyPhone3.setOnClickListener(this);
        button.setOnClickListener(this);

        // Each watcher gets its field's id, so it knows which flag to update, and the clear icon
        // it toggles.
        familyName1.addTextChangedListener(new onTextWatcherListener(R.id.watch_change_family_name1, clearFamilyName1));
        familyName2.addTextChangedListener(new onTextWatcherListener(R.id.watch_change_family_name2, clearFamilyName2));
        familyName3.addTextChangedListener(new onTextWatcherListener(R.id.watch_change_family_name3, clearFamilyName3));
        familyPhone1.addTextChangedListener(new onTextWatcherListener(R.id.watch_change_family_phone1, clearFamilyPhone1));
        familyPhone2.addTextChangedListener(new onTextWatcherListener(R.id.watch_change_family_phone2, clearFamilyPhone2));
        familyPhone3.addTextChangedListener(new onTextWatcherListener(R.id.watch_change_family_phone3, clearFamilyPhone3));
    }

    @Override
    protected void getData(){
        // Expects the caller to pass a list under familyNoBean; this same list object is later
        // cleared, refilled and returned.
        watchFamilyInfoList = (ArrayList<WatchFamilyInfoBean>)getIntent().getSerializableExtra("familyNoBean");
        // Each row is filled only when the list reaches that index and the entry is non-null. For
        // example, a list of two fills rows 1 and 2 and leaves row 3 blank. setText fires the
        // watchers, so a fully loaded row 1 enables the button.
        if(watchFamilyInfoList.size() >= 1 && watchFamilyInfoList.get(0) != null){
            watchFamilyInfo1 = watchFamilyInfoList.get(0);
            familyName1.setText(watchFamilyInfo1.getName());
            familyPhone1.setText(watchFamilyInfo1.getPhone());
        }
        if(watchFamilyInfoList.size() >= 2 && watchFamilyInfoList.get(1) != null){
            watchFamilyInfo2 = watchFamilyInfoList.get(1);
            familyName2.setText(watchFamilyInfo2.getName());
            familyPhone2.setText(watchFamilyInfo2.getPhone());
        }
        if(watchFamilyInfoList.size() >= 3 && watchFamilyInfoList.get(2) != null){
            watchFamilyInfo3 = watchFamilyInfoList.get(2);
            familyName3.setText(watchFamilyInfo3.getName());
            familyPhone3.setText(watchFamilyInfo3.getPhone());
        }

    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.watch_change_family_clearName1:
                familyName1.getText().clear();
                break;
            case R.id.watch_change_family_clearPhone1:
                familyPhone1.getText().clear();
                break;
            case R.id.watch_change_family_clearName2:
                familyName2.getText().clear();
                break;
            case R.id.watch_change_family_clearPhone2:
                familyPhone2.getText().clear();
                break;
            case R.id.watch_change_family_clearName3:
                familyName3.getText().clear();
                break;
            case R.id.watch_change_family_clearPhone3:
                familyPhone3.getText().clear();
                break;
            case R.id.watch_change_family_button:
                // Rebuilds the list from the fields, reusing the loaded beans so whatever else
                // those objects hold is kept.
                watchFamilyInfoList.clear();
                watchFamilyInfo1.setName(familyName1.getText().toString());
                watchFamilyInfo1.setPhone(familyPhone1.getText().toString());
                // Row 1 is added unconditionally; the watchers enable the button only once its
                // name and phone are non-empty.
                watchFamilyInfoList.add(watchFamilyInfo1);

                // matches("") is true only for an empty string, so a row is saved only when both
                // its name and phone are non-empty. A row with just one field filled is dropped.
                if(!familyName2.getText().toString().matches("") && !familyPhone2.getText().toString().matches("")){
                    // A row that was typed into but not loaded gets a new bean here.
                    if(watchFamilyInfo2 == null){
                        watchFamilyInfo2 = new WatchFamilyInfoBean();
                    }
                    watchFamilyInfo2.setName(familyName2.getText().toString());
                    watchFamilyInfo2.setPhone(familyPhone2.getText().toString());
                    watchFamilyInfoList.add(watchFamilyInfo2);
                }

                if(!familyName3.getText().toString().matches("") && !familyPhone3.getText().toString().matches("")){
                    if(watchFamilyInfo3 == null){
                        watchFamilyInfo3 = new WatchFamilyInfoBean();
                    }
                    watchFamilyInfo3.setName(familyName3.getText().toString());
                    watchFamilyInfo3.setPhone(familyPhone3.getText().toString());
                    watchFamilyInfoList.add(watchFamilyInfo3);
                }

                Intent intent = new Intent();
                // The caller receives the rebuilt list under the same familyNoBean key it sent.
                intent.putExtra("familyNoBean", watchFamilyInfoList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 监听输入框信息输入
     */
    private class onTextWatcherListener implements TextWatcher{
        private int id;
        private View clearView;

        public onTextWatcherListener(int id, View clearView){
            this.id = id;
            this.clearView = clearView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){

        }

        @Override
        public void afterTextChanged(Editable s){
            // The clear icon is visible only while its field has text.
            if(s.length() > 0){
                clearView.setVisibility(View.VISIBLE);
            }else{
                clearView.setVisibility(View.GONE);
            }
            // Only row 1 fields affect the button; rows 2 and 3 just toggle their clear icons.
            // Example: name1 "A" with phone1 empty leaves the button disabled until phone1 gets a
            // character.
            switch(id){
                case R.id.watch_change_family_name1:
                    isInputName = s.length() > 0;
                    button.setEnabled(isInputName && isInputPhone);
                    break;
                case R.id.watch_change_family_phone1:
                    isInputPhone = s.length() > 0;
                    button.setEnabled(isInputName && isInputPhone);
                    break;
            }
        }
    }
}
