/*
 * Lets the user edit up to three family contacts of a watch, each a name and phone pair, and hands
 * the edited list back to the calling screen as the activity result. The list arrives in the
 * intent extra "familyNoBean" and fills the three rows in getData. When submit is pressed, the
 * list is rebuilt from the inputs. A shared TextWatcher class shows each field's clear icon while
 * that field has text. It also keeps submit enabled only while both fields of the first contact
 * are filled, using the hasName1 and hasPhone1 flags.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;

import java.util.ArrayList;

/**
 * 功能描述：手表修改亲情号码界面
 */
public class WatchChangeFamilyNoActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private Button submitButton;
    private EditText nameInput1;
    private EditText phoneInput1;
    private EditText nameInput2;
    private EditText phoneInput2;
    private EditText nameInput3;
    private EditText phoneInput3;
    private ImageView clearNameView1;
    private ImageView clearPhoneView1;
    private ImageView clearNameView2;
    private ImageView clearPhoneView2;
    private ImageView clearNameView3;
    private ImageView clearPhoneView3;
    /**
     * 原有亲情号码信息
     */
    private ArrayList<WatchFamilyInfoBean> familyBeans;
    /**
     * Starts as a fresh bean so submit always has an object for the first contact, even when the
     * incoming list is empty; if the list has a first entry, getData replaces it with that entry.
     */
    private WatchFamilyInfoBean familyBean1 = new WatchFamilyInfoBean();
    /**
     * These stay null until getData finds a second or third entry, or until submit needs them for
     * a filled row; updating the incoming objects in place keeps any of their fields this screen
     * does not edit.
     */
    private WatchFamilyInfoBean familyBean2;
    private WatchFamilyInfoBean familyBean3;

    /**
     * 第一个亲情号码的姓名和号码是否已填写
     */
    private boolean hasName1 = false;
    private boolean hasPhone1 = false;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_change_familyNo);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_change_familyno;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // setListener and getData both dereference these view fields, so this lookup must have run
        // before either of them.
        nameInput1 = (EditText) findViewById(R.id.watch_change_family_name1);
        nameInput2 = (EditText) findViewById(R.id.watch_change_family_name2);
        nameInput3 = (EditText) findViewById(R.id.watch_change_family_name3);

        phoneInput1 = (EditText) findViewById(R.id.watch_change_family_phone1);
        phoneInput2 = (EditText) findViewById(R.id.watch_change_family_phone2);
        phoneInput3 = (EditText) findViewById(R.id.watch_change_family_phone3);

        clearNameView1 = (ImageView) findViewById(R.id.watch_change_family_clearName1);
        clearNameView2 = (ImageView) findViewById(R.id.watch_change_family_clearName2);
        clearNameView3 = (ImageView) findViewById(R.id.watch_change_family_clearName3);

        clearPhoneView1 = (ImageView) findViewById(R.id.watch_change_family_clearPhone1);
        clearPhoneView2 = (ImageView) findViewById(R.id.watch_change_family_clearPhone2);
        clearPhoneView3 = (ImageView) findViewById(R.id.watch_change_family_clearPhone3);

        submitButton = (Button) findViewById(R.id.watch_change_family_button);
    }

    @Override
    protected void setListener() {
        clearNameView1.setOnClickListener(this);
        clearNameView2.setOnClickListener(this);
        clearNameView3.setOnClickListener(this);

        clearPhoneView1.setOnClickListener(this);
        clearPhoneView2.setOnClickListener(this);
        clearPhoneView3.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        //根据输入内容显示或隐藏清除按钮
        nameInput1.addTextChangedListener(new FamilyFieldWatcher(R.id.watch_change_family_name1, clearNameView1));
        // Each watcher gets its field's id so afterTextChanged can tell which input changed; only
        // the first name and phone ids affect the submit button.
        nameInput2.addTextChangedListener(new FamilyFieldWatcher(R.id.watch_change_family_name2, clearNameView2));
        nameInput3.addTextChangedListener(new FamilyFieldWatcher(R.id.watch_change_family_name3, clearNameView3));

        phoneInput1.addTextChangedListener(new FamilyFieldWatcher(R.id.watch_change_family_phone1, clearPhoneView1));
        phoneInput2.addTextChangedListener(new FamilyFieldWatcher(R.id.watch_change_family_phone2, clearPhoneView2));
        phoneInput3.addTextChangedListener(new FamilyFieldWatcher(R.id.watch_change_family_phone3, clearPhoneView3));

    }

    @Override
    protected void getData() {
        // The same list object received here is later cleared, refilled on submit and returned in
        // the result.
        familyBeans = (ArrayList<WatchFamilyInfoBean>) getIntent()
                .getSerializableExtra("familyNoBean");

        // A row is filled only when the list is long enough and the entry is non-null; for
        // example, a list of two entries fills rows 1 and 2 and leaves row 3 empty with
        // familyBean3 still null.
        if (familyBeans.size() >= 1 && familyBeans.get(0) != null) {
            familyBean1 = familyBeans.get(0);
            // setText fires any attached TextWatcher, so if the watchers are already registered,
            // prefilled text also shows the clear icons and can enable submit.
            nameInput1.setText(familyBean1.getName());
            phoneInput1.setText(familyBean1.getPhone());
        }

        if (familyBeans.size() >= 2 && familyBeans.get(1) != null) {
            familyBean2 = familyBeans.get(1);
            nameInput2.setText(familyBean2.getName());
            phoneInput2.setText(familyBean2.getPhone());
        }


        if (familyBeans.size() >= 3 && familyBeans.get(2) != null) {
            familyBean3 = familyBeans.get(2);
            nameInput3.setText(familyBean3.getName());
            phoneInput3.setText(familyBean3.getPhone());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_change_family_clearName1:
                // Clearing the Editable triggers the field's FamilyFieldWatcher, which hides this
                // clear icon and, for row 1, disables submit.
                nameInput1.getText().clear();
                break;
            case R.id.watch_change_family_clearPhone1:
                phoneInput1.getText().clear();
                break;
            case R.id.watch_change_family_clearName2:
                nameInput2.getText().clear();
                break;
            case R.id.watch_change_family_clearPhone2:
                phoneInput2.getText().clear();
                break;
            case R.id.watch_change_family_clearName3:
                nameInput3.getText().clear();
                break;
            case R.id.watch_change_family_clearPhone3:
                phoneInput3.getText().clear();
                break;
            case R.id.watch_change_family_button:
                // The incoming list is emptied and rebuilt, so blank rows drop out and the
                // remaining entries close up; for example, with row 2 empty and row 3 filled, the
                // result holds two beans and the third contact sits at index 1.
                familyBeans.clear();

                // 亲情号码1
                familyBean1.setName(nameInput1.getText().toString());
                familyBean1.setPhone(phoneInput1.getText().toString());
                familyBeans.add(familyBean1);

                // 亲情号码2
                if (!nameInput2.getText().toString().matches("") &&
                        !phoneInput2.getText().toString().matches("")) {
                    // matches with an empty pattern is true only for an empty string, so a row is
                    // kept only when both its name and phone are non-empty, and a half-filled row
                    // is dropped. A missing bean is created here; otherwise the one from the
                    // intent is updated in place.
                    if (familyBean2 == null) {
                        familyBean2 = new WatchFamilyInfoBean();
                    }
                    familyBean2.setName(nameInput2.getText().toString());
                    familyBean2.setPhone(phoneInput2.getText().toString());
                    familyBeans.add(familyBean2);
                }


                // 亲情号码3
                if (!nameInput3.getText().toString().matches("") &&
                        !phoneInput3.getText().toString().matches("")) {
                    // Same rule as row 2: both fields must be non-empty for the third contact to
                    // be kept.
                    if (familyBean3 == null) {
                        familyBean3 = new WatchFamilyInfoBean();
                    }
                    familyBean3.setName(nameInput3.getText().toString());
                    familyBean3.setPhone(phoneInput3.getText().toString());
                    familyBeans.add(familyBean3);
                }

                Intent intent = new Intent();
                // The result goes back under the same "familyNoBean" key that was used for input,
                // together with RESULT_OK.
                intent.putExtra("familyNoBean", familyBeans);
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;

        }
    }


    // 输入框监听：控制清除按钮显示及提交按钮是否可用
    private class FamilyFieldWatcher implements TextWatcher {
        /**
         * Resource id of the watched input, used to pick the first-row case in afterTextChanged.
         */
        private int fieldId;
        private View clearView;

        public FamilyFieldWatcher(int id, View clearView) {
            super();
            this.fieldId = id;
            this.clearView = clearView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            // GONE rather than INVISIBLE also frees the icon's space in the layout when the field
            // is empty.
            if (edit.length() > 0) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }

            // Inputs of rows 2 and 3 match no case, so they never change the submit button.
            switch (fieldId) {
                case R.id.watch_change_family_name1:
                    hasName1 = edit.length() > 0;
                    // Both flags are checked so that filling one field cannot enable submit while
                    // the other first-row field is still empty; each flag starts false.
                    submitButton.setEnabled(hasName1 && hasPhone1 ? true : false);
                    break;
                case R.id.watch_change_family_phone1:
                    hasPhone1 = edit.length() > 0;
                    submitButton.setEnabled(hasName1 && hasPhone1 ? true : false);
                    break;
            }
        }
    }


}
