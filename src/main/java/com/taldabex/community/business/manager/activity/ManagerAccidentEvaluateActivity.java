/*
 * Lets the user rate a handled property event and write a comment on it. getData reads the event
 * from the launching intent, and updateView fills in its picture, building and content. The radio
 * group keeps the chosen rating in level, and the text watcher refreshes a remaining-characters
 * counter. On submit, the event id, level and text go to ManagerAccidentService; a successful
 * server reply returns RESULT_OK and closes the screen, and the loading dialog is dismissed on
 * every reply path.
 */
package com.taldabex.community.business.manager.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentReplyBean;
import com.taldabex.community.business.manager.webrequest.ManagerAccidentService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * 物业事件评分界面
 * 
 * 
 */
public class ManagerAccidentEvaluateActivity extends
		TitleAbsBaseActivity implements View.OnClickListener {
	
	/**
	 * Intent extra key under which the caller puts a serializable ManagerAccidentBean; getData
	 * reads it back with this key.
	 */
	public static final String ACCIDENT_BEAN = "accidentBean";
	private ImageView accidentImg;
	private TextView accidentHomeTv;
	private TextView accidentDescriptionTv; 
	private RadioGroup evaluateGb;
	private RadioButton evaluateGeneralRb;
	private RadioButton evaluateGoodRb;
	private RadioButton evaluateBadRb;
	private EditText evaluateEt;
	private TextView countTv;
	private Button submitBtn;

	private Context mContext;

	private List<ManagerAccidentReplyBean> replyList;

	private Dialog dialog;
	
	/**
	 * Rating sent with the submission: 0 general, 1 good, 2 bad. It stays 0 if the user never
	 * touches the radio group.
	 */
	private Integer level = 0;
	
	private ManagerAccidentService matterService;

	private ManagerAccidentBean accidentBean;

	
	@Override
	protected String getTitleText() {
		return "服务评价";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.manager_activity_accident_evaluate;
	}
	
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mContext = this;
		matterService = new ManagerAccidentService(mContext);
	}

	@Override
	protected void initView() {
		accidentImg = (ImageView) findViewById(R.id.accident_img);
		accidentHomeTv = (TextView) findViewById(R.id.accident_home_tv);
		accidentDescriptionTv = (TextView) findViewById(R.id.accident_description_tv);
		evaluateGb = (RadioGroup) findViewById(R.id.evaluate_gb);
		evaluateGeneralRb = (RadioButton) findViewById(R.id.evaluate_general_rb);
		evaluateGoodRb = (RadioButton) findViewById(R.id.evaluate_good_rb);
		evaluateBadRb = (RadioButton) findViewById(R.id.evaluate_bad_rb);
		evaluateEt = (EditText) findViewById(R.id.evaluate_et);
		countTv = (TextView) findViewById(R.id.countTv);
		submitBtn = (Button) findViewById(R.id.submit_btn);

	}
	
	@Override
	protected void setListener() {
		evaluateGb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				// Maps the checked radio id to its rating code; any other id leaves level
				// unchanged.
				switch (checkedId) {
				case R.id.evaluate_general_rb:
					level = 0;
					break;
				case R.id.evaluate_good_rb:
					level = 1;
					break;
				case R.id.evaluate_bad_rb:
					level = 2;
					break;
				}

			}
		});
		evaluateEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows 100 minus the current text length between the grey prefix and suffix, so
				// 30 typed characters show 70. It reads the whole EditText rather than the count
				// argument.
				countTv.setText(Html
						.fromHtml(countPrefix
								+ (100 - evaluateEt.getText().length())
								+ countSuffix));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		submitBtn.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		// If the extra is missing the bean is null, and updateView then only resets the counter.
		accidentBean = (ManagerAccidentBean) getIntent().getSerializableExtra(ACCIDENT_BEAN);
		updateView();
	}

	@Override
	protected void updateView() {
		// Starts the counter at the full 100 before anything is typed.
		countTv.setText(Html.fromHtml(countPrefix + "100" + countSuffix));
		if (accidentBean != null) {
			List<String> pics = accidentBean.getPics();
			// Only the first picture is shown; with no pictures the image view keeps whatever the
			// layout gives it.
			if(pics != null && pics.size() > 0){
				ImageLoaderUtils.displayImage(accidentBean.getPics().get(0), accidentImg,
						ImageLoaderUtils.getDefaultImageOptions(), null);
			}
			accidentHomeTv.setText(accidentBean.getBuilding());
			accidentDescriptionTv.setText(accidentBean.getContent());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			onSubmitBtnClick();
			break;
		}
	}

	/**
	 * 点击了提交的方法
	 */
	private void onSubmitBtnClick() {
		// Returns early when AppUtil.isFastClick reports a repeat tap, so a double tap sends no
		// second request.
		if (AppUtil.isFastClick()) {
			return;
		}
		String content = evaluateEt.getText().toString();
		// Only the comment text is checked here, because level always holds a value.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(mContext, "请填写评价内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Keeps the dialog returned by the helper so both callbacks can dismiss it.
		this.dialog = AlertUtil.showLoadingDialog(mContext, dialog);
		matterService.socreMatter(accidentBean.getId(), level, content, new HttpRequestAbstractCallBack() {
			@Override
			public void onSuccessCallBack(String response) {
				// Anonymous subclass used only to read the reply's success flag and error message.
				QDBaseParser baseParser = new QDBaseParser() {};
				try {
					baseParser.parseJson(response);
					if (baseParser.isSuccess()) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Signals success to the activity that started this one for a result, then
						// closes this screen.
						setResult(RESULT_OK);
						finish();
					} else {
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Parse errors and any other exception give the same toast, and the screen
					// stays open for another try.
					e.printStackTrace();
					Toast.makeText(mContext, "评价结果解析失败", Toast.LENGTH_SHORT).show();
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "评价结果解析失败", Toast.LENGTH_SHORT).show();
				}
				// Dismisses the dialog that is still showing after the rejected and exception
				// branches.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// A network failure only closes the dialog; no message is shown and the screen
				// stays open.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	
	/**
	 * Grey HTML fragments around the counter number; as instance fields they are set before
	 * updateView uses them.
	 */
	String countPrefix = "<font color='#999999'>剩余</font>";
	String countSuffix = "<font color='#999999'>字</font>";

}
