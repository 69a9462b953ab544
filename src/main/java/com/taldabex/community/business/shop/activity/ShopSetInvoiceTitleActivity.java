/*
 * Edits the invoice title for an order, switching between a personal form and a company form, and
 * returns the filled-in ShopInvoiceBean to the caller. getData takes the current invoice and the
 * list of all saved invoices from the intent. It keeps the saved personal (objType 1) and company
 * (objType 2) entries that share the current invoice type, binds the current invoice into the
 * visible form, and pre-fills the other form from the matching saved entry. Text watchers keep the
 * clear icons and confirm buttons in step with the fields. A confirm button validates, builds a
 * fresh bean from its form and finishes with RESULT_OK. The current invoice's electronic flag
 * decides whether an email is shown and required.
 */
package com.taldabex.community.business.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;

import java.util.List;

public class ShopSetInvoiceTitleActivity extends QDBaseTitleActivity implements View.OnClickListener{
    
    /**
     * Extra key used both for the invoice passed in and for the edited invoice returned.
     */
    public static final String INVOICE = "invoice";
    /**
     * Extra key for a serializable list of saved invoices, used to pre-fill the form that is not
     * being edited.
     */
    public static final String ALL_INVOICE = "allInvoice";
    private List<ShopInvoiceBean> invoiceList;
    
    /**
     * The invoice passed in. Validation and the button state read its electronic flag, and its
     * type is copied into the returned bean.
     */
    private ShopInvoiceBean invoice;
    /**
     * Saved entry of the same invoice type with objType 1; null if there is none.
     */
    private ShopInvoiceBean personalInvoice;
    /**
     * Saved entry of the same invoice type with objType 2; null if there is none.
     */
    private ShopInvoiceBean companyInvoice;
    
    private TextView invoiceTypeTv;
    private RadioGroup objTypeRg;
    private RadioButton personalRb;
    private RadioButton companyRb;
    
    private LinearLayout personalLayout;
    private EditText personalNameEt;
    private ImageView personalNameClearIv;
    private LinearLayout personalEmailLayout;
    private EditText personalEmailEt;
    private ImageView personalEmailClearIv;
    private TextView personalContentTv;
    private TextView personalConfirmBtn;
    
    private LinearLayout companyLayout;
    private EditText companyNameEt;
    private ImageView companyNameClearIv;
    private EditText taxIdEt;
    private ImageView taxIdInfoIv;
    private LinearLayout companyEmailLayout;
    private EditText companyEmailEt;
    private ImageView companyEmailClearIv;
    private TextView companyContentTv;
    private TextView companyConfirmBtn;
    private EditText companyAddressEt;
    private EditText companyPhoneEt;
    private EditText companyBankEt;
    private EditText companyBankcardEt;
    
    
    /**
     * Clicking the company radio wipes the personal fields, so switching sides discards what was
     * typed there.
     */
    private void onCompanyRadioClick(View view) {
       clearPersonalFields();
    }

    /**
     * Copies one invoice into the form for its side. With isSelect it also checks that side's
     * radio and shows only its layout; without it, it fills the form without changing which one is
     * visible. The email rows and content labels of both forms follow this bean's electronic flag,
     * so the last call decides them.
     */
    private void bindInvoice(ShopInvoiceBean invoiceBean, boolean isSelect) {
        invoiceTypeTv.setText(invoiceBean.getInoviceTypeDesc());
        
        if(invoiceBean.isPersonal()){
            if(isSelect){
                personalRb.setChecked(true);
                personalLayout.setVisibility(View.VISIBLE);
                companyLayout.setVisibility(View.GONE);
            }
            
            personalNameEt.setText(invoiceBean.getInvoiceTitle());
            // The email is copied only for electronic invoices, which are also the only ones whose
            // email row is shown below.
            if(invoiceBean.isElectronic()){
                personalEmailEt.setText(invoiceBean.getInvoiceReceiverEmail());
            }
            // Re-evaluates the button from the filled fields; that method reads the current
            // invoice's electronic flag, not this bean's.
            setPersonalConfirmBtn();
        }else{
            if(isSelect){
                companyRb.setChecked(true);
                companyLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
            }
            
            companyNameEt.setText(invoiceBean.getInvoiceTitle());
            taxIdEt.setText(invoiceBean.getInvoiceTaxId());
            if(invoiceBean.isElectronic()){
                companyEmailEt.setText(invoiceBean.getInvoiceReceiverEmail());
            }
            
            // Optional company fields are set only when non-empty, so an empty value leaves the
            // text already in the field.
            if(!TextUtils.isEmpty(invoiceBean.getInvoiceCompanyAddr())){
                companyAddressEt.setText(invoiceBean.getInvoiceCompanyAddr());
            }
            if(!TextUtils.isEmpty(invoiceBean.getInvoicePhone())){
                companyPhoneEt.setText(invoiceBean.getInvoicePhone());
            }
            if(!TextUtils.isEmpty(invoiceBean.getInvoiceBankName())){
                companyBankEt.setText(invoiceBean.getInvoiceBankName());
            }
            if(!TextUtils.isEmpty(invoiceBean.getInvoiceBankAccount())){
                companyBankcardEt.setText(invoiceBean.getInvoiceBankAccount());
            }
            setCompanyConfirmBtn();
        }
        
        if(invoiceBean.isElectronic()){
            personalEmailLayout.setVisibility(View.VISIBLE);
            companyEmailLayout.setVisibility(View.VISIBLE);
        }else{
            personalEmailLayout.setVisibility(View.GONE);
            companyEmailLayout.setVisibility(View.GONE);
        }
        
        // One fixed content text for electronic invoices and another otherwise; the confirm step
        // copies this label's text into the returned bean.
        if(invoiceBean.isElectronic()){
            personalContentTv.setText("以订单实际内容为准");
            companyContentTv.setText("以订单实际内容为准");
        }else{
            personalContentTv.setText("商品明细");
            companyContentTv.setText("商品明细");
        }
    }

    /**
     * Example: a current invoice with objType 1 and a saved objType-2 entry of the same type shows
     * the personal form and also fills the hidden company form.
     */
    @Override
    protected void getData() {
        invoice = (ShopInvoiceBean) getIntent().getSerializableExtra(
                INVOICE);
        
        invoiceList = (List<ShopInvoiceBean>)getIntent().getSerializableExtra(ALL_INVOICE);
        if(invoiceList!=null){
            for(ShopInvoiceBean tempInvoice:invoiceList){
                // Saved entries of another invoice type are skipped; only the same type may
                // pre-fill.
                if(!tempInvoice.getInvoiceType().equals(invoice.getInvoiceType())){
                    continue;
                }
                // If several entries share a side, the last one in the list wins.
                if(tempInvoice.getObjType() == 1){
                    personalInvoice = tempInvoice;
                }else if(tempInvoice.getObjType() == 2){
                    companyInvoice = tempInvoice;
                }
            }
        }
        
        bindInvoice(invoice, true);
        
        if(invoice != null){
            Integer objType = invoice.getObjType();
            // A null objType returns early, which skips both the opposite-side fill and the button
            // setup below.
            if(objType==null){
                return;
            }
            if(objType == 2 && personalInvoice != null){
                bindInvoice(personalInvoice, false);
            }else if(objType == 1 && companyInvoice != null){
                bindInvoice(companyInvoice, false);
            }
        }

        // initView starts with the personal button shown, so when the company form is visible the
        // buttons are swapped and the company button is re-evaluated for the bound fields.
        if(companyLayout.getVisibility() == View.VISIBLE){
            setCompanyConfirmBtn();
            companyConfirmBtn.setVisibility(View.VISIBLE);
            personalConfirmBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.invoice_title);
    }
    
    /**
     * Returns the given bean under INVOICE with RESULT_OK and closes.
     */
    private void returnInvoice(ShopInvoiceBean invoice){
        Intent intent = new Intent();
        intent.putExtra(INVOICE, invoice);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Shows one side's layout, content label and confirm button and hides the other side's. It
     * colours the active radio with color_F45A00 and the inactive one with color333333.
     */
    private void switchInvoiceType(boolean isPersonal){
        companyLayout.setVisibility(isPersonal?View.GONE:View.VISIBLE);
        personalLayout.setVisibility(isPersonal?View.VISIBLE:View.GONE);
        
        personalRb.setTextColor(isPersonal?ContextCompat.getColor(mContext, R.color.color_F45A00):ContextCompat.getColor(mContext, R.color.color333333));
        companyRb.setTextColor(isPersonal?ContextCompat.getColor(mContext, R.color.color333333):ContextCompat.getColor(mContext, R.color.color_F45A00));
        
        companyContentTv.setVisibility(isPersonal?View.GONE:View.VISIBLE);
        personalContentTv.setVisibility(isPersonal?View.VISIBLE:View.GONE);
        
        companyConfirmBtn.setVisibility(isPersonal?View.GONE:View.VISIBLE);
        personalConfirmBtn.setVisibility(isPersonal?View.VISIBLE:View.GONE);
    }

    /**
     * State before any data arrives: the personal button is visible and enabled, and the company
     * button is hidden and disabled. getData adjusts this.
     */
    @Override
    protected void initView() {
        assignViews(); 
        personalConfirmBtn.setEnabled(true);
        companyConfirmBtn.setEnabled(false);
        companyConfirmBtn.setVisibility(View.GONE);
        personalConfirmBtn.setVisibility(View.VISIBLE);
    }
    
    private void assignViews() {
        invoiceTypeTv = (TextView)findViewById(R.id.invoice_type_tv);
        objTypeRg = (RadioGroup)findViewById(R.id.invoice_obj_type_rg);
        personalRb = (RadioButton)findViewById(R.id.invoice_type_personal);
        companyRb = (RadioButton)findViewById(R.id.invoice_type_company);
        
        personalLayout = (LinearLayout)findViewById(R.id.invoice_personal_layout);
        personalNameEt = (EditText)findViewById(R.id.invoice_personal_name_et);
        personalNameClearIv = (ImageView)findViewById(R.id.invoice_personal_name_clear_iv);
        personalEmailLayout = (LinearLayout)findViewById(R.id.invoice_personal_email_layout);
        personalEmailEt = (EditText)findViewById(R.id.invoice_personal_email_et);
        personalEmailClearIv = (ImageView)findViewById(R.id.invoice_personal_email_clear_iv);
        personalContentTv = (TextView)findViewById(R.id.invoice_personal_content_tv);
        personalConfirmBtn = (TextView)findViewById(R.id.confirm_personal_btn);
        
        companyLayout = (LinearLayout)findViewById(R.id.invoice_company_layout);
        companyNameEt = (EditText)findViewById(R.id.invoice_company_name_et);
        companyNameClearIv = (ImageView)findViewById(R.id.invoice_company_name_clear_iv);
        taxIdEt = (EditText)findViewById(R.id.invoice_taxid_et);
        taxIdInfoIv = (ImageView)findViewById(R.id.invoice_taxid_info_iv);
        companyEmailLayout = (LinearLayout)findViewById(R.id.invoice_company_email_layout);
        companyEmailEt = (EditText)findViewById(R.id.invoice_company_email_et);
        companyEmailClearIv = (ImageView)findViewById(R.id.invoice_company_email_clear_iv);
        companyContentTv = (TextView)findViewById(R.id.invoice_company_content_tv);
        companyConfirmBtn = (TextView)findViewById(R.id.confirm_company_btn);
        companyAddressEt = (EditText)findViewById(R.id.invoice_company_address_et);
        companyPhoneEt = (EditText)findViewById(R.id.invoice_company_phone_et);
        companyBankEt = (EditText)findViewById(R.id.invoice_company_bank_et);
        companyBankcardEt = (EditText)findViewById(R.id.invoice_company_bankcard_et);
    }
    
    /**
     * Each setText fires the field's text watcher, so clearing also hides the clear icons and
     * disables the company button.
     */
    private void clearCompanyFields(){
        companyNameEt.setText("");
        taxIdEt.setText("");
        companyEmailEt.setText("");
        companyAddressEt.setText("");
        companyPhoneEt.setText("");
        companyBankEt.setText("");
        companyBankcardEt.setText("");
    }
    
    /**
     * Through their watchers this hides the clear icons and, for an electronic invoice, disables
     * the personal button.
     */
    private void clearPersonalFields(){
        personalNameEt.setText("");
        personalEmailEt.setText("");
    }

    private void onPersonalRadioClick(View view) {
        clearCompanyFields();
    }
    
    /**
     * Returns the first missing-field prompt, checking the company name, then the tax id, then the
     * email for electronic invoices, or null when the form may be submitted. Values are trimmed,
     * so a whitespace-only entry counts as empty.
     */
    public String checkCompanyConfirm(){
        if(companyNameEt.getText().toString().trim().length() == 0){
            return "请填写公司名称";
        }
        
        if(taxIdEt.getText().toString().trim().length() == 0){
            return "请填写纳税人识别号";
        }
        
        if (invoice.isElectronic()) {
            if (companyEmailEt.getText().toString().trim().length() == 0) {
                return "请填写电子邮件";
            }
        }
        
        return null;
    }
    
    /**
     * The personal title is optional, so only the email can fail here.
     */
    public String checkPersonalConfirm(){
        if (invoice.isElectronic()) {// 电子则需要填写Email
            if (personalEmailEt.getText().toString().trim().length() == 0) {
                return "请填写电子邮件";
            }
        }
        return null;
    }
    
    /**
     * Builds a new bean rather than editing the one passed in: the type comes from the current
     * invoice, objType is 2, and all texts are trimmed.
     */
    public ShopInvoiceBean getCompanyInvoiceBean(){
        ShopInvoiceBean invoice = new ShopInvoiceBean();
        
        invoice.setInvoiceType(this.invoice.getInvoiceType());
        invoice.setObjType(2);
        invoice.setInvoiceTitle(companyNameEt.getText().toString().trim());
        invoice.setInvoiceTaxId(taxIdEt.getText().toString().trim());
        if(invoice.isElectronic()){
            invoice.setInvoiceReceiverEmail(companyEmailEt.getText().toString().trim());
        }
        // The content is the label text chosen in bindInvoice by the electronic flag.
        invoice.setInvoiceContent(companyContentTv.getText().toString());
        // Optional company fields are copied even when blank, as empty strings.
        invoice.setInvoiceCompanyAddr(companyAddressEt.getText().toString().trim());
        invoice.setInvoicePhone(companyPhoneEt.getText().toString().trim());
        invoice.setInvoiceBankName(companyBankEt.getText().toString().trim());
        invoice.setInvoiceBankAccount(companyBankcardEt.getText().toString().trim());
        
        return invoice;
    }
    
    /**
     * Builds a new personal bean with objType 1 and the current invoice's type.
     */
    public ShopInvoiceBean getPersonalInvoiceBean(){
        ShopInvoiceBean invoice = new ShopInvoiceBean();
        
        invoice.setInvoiceType(this.invoice.getInvoiceType());
        invoice.setObjType(1);
        String invoiceTitle = personalNameEt.getText().toString().trim();
        // An empty or whitespace-only name falls back to a fixed default title, so the personal
        // bean always carries a non-empty title.
        if(TextUtils.isEmpty(invoiceTitle)){
            invoice.setInvoiceTitle("个人");
        }else{
            invoice.setInvoiceTitle(invoiceTitle);
        }
        if(invoice.isElectronic()){
            invoice.setInvoiceReceiverEmail(personalEmailEt.getText().toString().trim());
        }
        invoice.setInvoiceContent(personalContentTv.getText().toString());
        
        return invoice;
    }

    @Override
    protected void setListener() {
        // A radio click clears the other side's fields, while the checked-change listener below
        // switches which layout is visible.
        personalRb.setOnClickListener((view)->onPersonalRadioClick(view));
        companyRb.setOnClickListener((view)->onCompanyRadioClick(view));
        // The back button hides the keyboard and closes without setting a result.
        getLeftBtn().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(ShopSetInvoiceTitleActivity.this);
                finish(); 
            }
        });
        
        objTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
				case R.id.invoice_type_company:
					switchInvoiceType(false);
					break;
				case R.id.invoice_type_personal:
					switchInvoiceType(true);
					break;
				default:
					break;
                }
            }
        });
        
        // The personal name only toggles its clear icon; it does not touch the button because the
        // personal title is optional.
        personalNameEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(personalNameEt.getText().toString().trim().length() > 0){
                    personalNameClearIv.setVisibility(View.VISIBLE);
                }else{
                    personalNameClearIv.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        personalNameClearIv.setOnClickListener(this);
        
        personalEmailEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(personalEmailEt.getText().toString().trim().length() > 0){
                    personalEmailClearIv.setVisibility(View.VISIBLE);
                }else{
                    personalEmailClearIv.setVisibility(View.GONE);
                }
                // An email is required for electronic personal invoices, so every edit
                // re-evaluates the personal button.
                setPersonalConfirmBtn();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        personalEmailClearIv.setOnClickListener(this);
        personalConfirmBtn.setOnClickListener(this);
        
        companyNameEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(companyNameEt.getText().toString().trim().length() > 0){
                    companyNameClearIv.setVisibility(View.VISIBLE);
                }else{
                    companyNameClearIv.setVisibility(View.GONE);
                }
                setCompanyConfirmBtn();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        companyNameClearIv.setOnClickListener(this);
        
        taxIdEt.addTextChangedListener(new TextWatcher() {
            
            // The tax id has no clear icon; its watcher only re-evaluates the company button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCompanyConfirmBtn();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        taxIdInfoIv.setOnClickListener(this);
        
        companyEmailEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(companyEmailEt.getText().toString().trim().length() > 0){
                    companyEmailClearIv.setVisibility(View.VISIBLE);
                }else{
                    companyEmailClearIv.setVisibility(View.GONE);
                }
                setCompanyConfirmBtn();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        companyEmailClearIv.setOnClickListener(this);
        companyConfirmBtn.setOnClickListener(this);
        
    }
    
    /**
     * Enabled unless the invoice is electronic and the trimmed personal email is empty.
     */
    public void setPersonalConfirmBtn(){
        if(invoice.isElectronic()){
            if(personalEmailEt.getText().toString().trim().length() == 0){
                personalConfirmBtn.setEnabled(false);
            }else{
                personalConfirmBtn.setEnabled(true);
            }
        }else{
            personalConfirmBtn.setEnabled(true);
        }
    }
    
    /**
     * Disabled while the name or tax id is blank. Otherwise the email decides only for an
     * electronic invoice, and a null invoice leaves the button enabled. Example: name "A" with tax
     * id " " trims the tax id to empty, so the button is disabled.
     */
    public void setCompanyConfirmBtn(){
        if(companyNameEt.getText().toString().trim().length() == 0){
            companyConfirmBtn.setEnabled(false);
        }else if(taxIdEt.getText().toString().trim().length() == 0){
            companyConfirmBtn.setEnabled(false);
        }else if( invoice != null ){
            if( invoice.isElectronic() ){
                if(companyEmailEt.getText().toString().trim().length() == 0){
                    companyConfirmBtn.setEnabled(false);
                }else{
                    companyConfirmBtn.setEnabled(true);
                }
            }else{
                companyConfirmBtn.setEnabled(true);
            }
        }else {
            companyConfirmBtn.setEnabled(true);
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.invoice_title;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        
    }

    /**
     * One handler for the clear icons, the tax-id info icon and both confirm buttons, dispatched
     * by view id.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.invoice_personal_name_clear_iv:
            personalNameEt.setText("");
            break;
        case R.id.invoice_personal_email_clear_iv:
            personalEmailEt.setText("");
            break;
        case R.id.invoice_company_name_clear_iv:
            companyNameEt.setText("");
            break;
        case R.id.invoice_taxid_info_iv:
            // Opens the page at ApiUrls.ProtocolUrls.invoiceIntroduce to explain the tax id.
            PageNavigator.openWeb(mContext, ApiUrls.ProtocolUrls.invoiceIntroduce);
            break;
        case R.id.invoice_company_email_clear_iv:
            companyEmailEt.setText("");
            break;
        case R.id.confirm_personal_btn:
            // Confirm validates again even though the button was enabled. A failure shows the
            // prompt as a toast and the screen stays open, and the keyboard is hidden in either
            // case.
            String message1 = checkPersonalConfirm();
            if(message1 == null){
                returnInvoice(getPersonalInvoiceBean());
            }else{
                ToastUtils2.showToast(mContext, message1);
            }
            UiUtils.hideKeyboard(this);
            break;
        case R.id.confirm_company_btn:
            String message2 = checkCompanyConfirm();
            if(message2 == null){
                returnInvoice(getCompanyInvoiceBean());
            }else{
                ToastUtils2.showToast(mContext, message2);
            }
            UiUtils.hideKeyboard(this);
            break;
            }
            
    }

}
