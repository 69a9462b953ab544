/*
 * A developer test screen that shows the current server base URL and the Bluetooth door module's
 * build code and environment, then lets the tester switch the server environment, the request
 * encryption flag and several cache groups through radio groups. initView binds the views and
 * shows the cached user as pretty-printed JSON, getData fills the header and pre-checks the radios
 * from stored preferences and the global DEBUG flag, and setListener attaches the handlers.
 * getData reads views that initView binds, so it must run after initView. Leaving through the back
 * key or the title's left button logs the user out, persists that state and ends the whole
 * process.
 */
package com.taldabex.community.business.mine.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.klinker.android.link_builder.Link;
import com.taldabex.community.R;
import com.taldabex.community.business.community.widget.JustifyTextView;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.cache.AppCacheManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.LinkUtils;
import com.taldabex.community.utils.ServerEnvironment;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.constant.eventbus.LoginActionEvent;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.selvevio.sdk.event.EventBusHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class MineTestPageActivity extends QDBaseTitleActivity implements
		OnClickListener {

	/**
	 * Takes a View, so it can act as a layout click handler; it opens the push skip-model test
	 * page through PageNavigator.
	 */
	public void PushSkipModel(View view) {
		PageNavigator.openSkipModelTest(mContext);
	}

	private JustifyTextView envInfoText;
	private TextView userInfoText;
	private RadioGroup envGroup; // api qa dev
	private RadioButton apiRadio, qaRadio, devRadio;
	private RadioGroup encryptionGroup;
	private RadioButton encryptionRadio, notEncryptionRadio;
	private Button webHandlerButton;
	private Button hotfixButton;
	private Button carButton;
	private RadioGroup clearDataGroup;
	private RadioButton clearAllRadio, clearShareRadio, clearImageHttpRadio;

	private TextView dy01Text;
	private TextView dy02Text;

	private TextView dy03Text;
	private TextView dy04Text;
	private TextView dy05Text;
	private TextView dy06Text;
	private TextView dy07Text;

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_test_page;
	}

	@Override
	protected void getData() {
		// Builds the header from AppConfig.baseUrl and the door module's values. The Chinese text
		// reads "current environment is", "please choose the environment to switch to", "Bluetooth
		// version" and "environment".
		envInfoText.setText("现在环境是：\n" + AppConfig.baseUrl + "\n请选择要切换的环境！" +"\n蓝牙版本："+OpenDoorBlueToothManager.getInstance().getBuildCode()+"  buildCode: "+OpenDoorBlueToothManager.getInstance().getBuildCode()+"  环境: "+OpenDoorBlueToothManager.getInstance().getBlueEnv());
		
		// Rebuilds the header as spannable text so each of its first five characters gets its own
		// colour. Each span covers one character: index 0 red, 1 white, 2 blue, 3 green and 4
		// yellow. The fixed prefix is six characters long, so the end offset 5 always falls inside
		// the text.
		SpannableStringBuilder string = new SpannableStringBuilder(envInfoText.getText().toString());
		ForegroundColorSpan RED = new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan YELLOW = new ForegroundColorSpan(Color.WHITE);
		ForegroundColorSpan BLUE  = new ForegroundColorSpan(Color.BLUE);
		ForegroundColorSpan GRENN  = new ForegroundColorSpan(Color.GREEN);
		ForegroundColorSpan BLACK  = new ForegroundColorSpan(Color.YELLOW);

		string.setSpan(RED, 0, 1, Spannable. SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(YELLOW, 1, 2, Spannable. SPAN_INCLUSIVE_EXCLUSIVE);
		string.setSpan(BLUE, 2, 3, Spannable. SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(GRENN, 3, 4, Spannable. SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(BLACK, 4, 5, Spannable. SPAN_EXCLUSIVE_EXCLUSIVE);
		envInfoText.setText(string);
		
		// Styles the word 环境 ("environment") as a link in the original-price colour, and tapping
		// it shows the tapped text in a long toast.
		LinkUtils.applyLinkStyle(envInfoText, "环境", R.color.original_price_txt_color, new Link.OnClickListener(){
			  @Override
			  public void onClick(String text) {
				  Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
			  }
		});
		// Checks the radio for the stored environment, and any value other than "api" or "qa"
		// falls through to dev. If the environment group's listener is already attached, this
		// check also fires it, which reconfigures ServerEnvironment and posts a login event.
		if (AppPreferences.getInstance().getEnv().equals("api")) {
			apiRadio.setChecked(true);
		} else if (AppPreferences.getInstance().getEnv().equals("qa")) {
			qaRadio.setChecked(true);
		} else {
			devRadio.setChecked(true);
		}

		// The encryption radios mirror the global DEBUG flag, where debug means requests are not
		// encrypted.
		if (QDApplicationUtil.DEBUG) {
			notEncryptionRadio.setChecked(true);
		} else {
			encryptionRadio.setChecked(true);

		}
	}

	@Override
	protected void initView() {
		envInfoText = (JustifyTextView) findViewById(R.id.titleTv);
		userInfoText = (TextView) findViewById(R.id.userJsonInfo);
		envGroup = (RadioGroup) findViewById(R.id.envRG);
		apiRadio = (RadioButton) findViewById(R.id.apiRb);
		qaRadio = (RadioButton) findViewById(R.id.qaRb);
		devRadio = (RadioButton) findViewById(R.id.devRb);
		encryptionGroup = (RadioGroup) findViewById(R.id.encryptionRG);
		encryptionRadio = (RadioButton) findViewById(R.id.encryptionRb);
		notEncryptionRadio = (RadioButton) findViewById(R.id.notEncryptionRb);
		webHandlerButton = (Button) findViewById(R.id.webHandlerBt);
		carButton = (Button) findViewById(R.id.carBt);
		hotfixButton = (Button) findViewById(R.id.hotfixBt);
		clearDataGroup = (RadioGroup) findViewById(R.id.clearDataGP);
		clearAllRadio = (RadioButton) findViewById(R.id.clearAllRb);
		clearShareRadio = (RadioButton) findViewById(R.id.clearShareRb);
		clearImageHttpRadio = (RadioButton) findViewById(R.id.clearImageHttpRb);

		// The car, hotfix and web buttons and the seven dy texts all route to this activity's
		// onClick, which tells them apart by view id.
		carButton.setOnClickListener(this);
		// The second argument asks fastjson for indented output, so the cached user shows as
		// multi-line JSON.
		userInfoText.setText(JSON.toJSONString(UserCache.getInstance(), true));

		dy01Text = (TextView) findViewById(R.id.dy01);
		dy02Text = (TextView) findViewById(R.id.dy02);
		dy03Text = (TextView) findViewById(R.id.dy03);
		dy04Text = (TextView) findViewById(R.id.dy04);
		dy05Text = (TextView) findViewById(R.id.dy05);
		dy06Text = (TextView) findViewById(R.id.dy06);
		dy07Text = (TextView) findViewById(R.id.dy07);
		dy01Text.setOnClickListener(this);
		dy02Text.setOnClickListener(this);
		dy03Text.setOnClickListener(this);
		dy04Text.setOnClickListener(this);
		dy05Text.setOnClickListener(this);
		dy06Text.setOnClickListener(this);
		dy07Text.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so the activity never finishes normally; the logged-out state is
		// persisted first because the process is killed right after.
		UserCache.logout();
		UserCache.persistUser(mContext);
		killMyself();
	}

	@Override
	protected void setListener() {

		// The title bar's left button ends the session exactly like the back key.
		setLeftBtnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UserCache.logout();
				UserCache.persistUser(mContext);
				killMyself();
			}
		});

		hotfixButton.setOnClickListener(this);
		envGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each environment choice reconfigures ServerEnvironment and posts a
				// LoginActionEvent of type 2. It also checks an encryption radio: encrypted for
				// production, not encrypted for qa and dev. Checking that radio fires the
				// encryption listener below, so switching the environment also switches the debug
				// mode.
				switch (checkedId) {
				case R.id.apiRb:
					LoginActionEvent lAction = new LoginActionEvent();
					lAction.setType(2);
					ServerEnvironment.configureProduction();
					encryptionRadio.setChecked(true);
					EventBusHelper.getInstance().post2(lAction);
					break;
				case R.id.qaRb:
					ServerEnvironment.configureQa();
					notEncryptionRadio.setChecked(true);
					LoginActionEvent lAction2 = new LoginActionEvent();
					lAction2.setType(2);
					EventBusHelper.getInstance().post2(lAction2);
					break;
				case R.id.devRb:
					ServerEnvironment.configureDev();
					notEncryptionRadio.setChecked(true);

					LoginActionEvent lAction3 = new LoginActionEvent();
					lAction3.setType(2);
					EventBusHelper.getInstance().post2(lAction3);
					break;
				default:
					break;
				}
			}
		});
		encryptionGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Writes both ServerEnvironment's debug mode and the static
						// QDApplicationUtil.DEBUG, which getData reads to pre-check these radios.
						switch (arg1) {
						case R.id.encryptionRb:
							ServerEnvironment.setDebugMode(false);
							QDApplicationUtil.DEBUG = false;
							break;
						case R.id.notEncryptionRb:
							ServerEnvironment.setDebugMode(true);
							QDApplicationUtil.DEBUG = true;
							break;
						default:
							break;
						}
					}
				});

		clearDataGroup
				.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Clear-all runs every call of the other two options plus
						// resetAccountCache. The listener fires only when the checked radio
						// changes, so tapping the option that is already checked does not clear
						// again.
						switch (arg1) {
						case R.id.clearAllRb:
							AppCacheManager.getInstance().resetAccountCache();
							AppCacheManager.getInstance().releaseCache();
							AppCacheManager.getInstance().clearHttpCache();
							AppCacheManager.getInstance().clearCommunityCache();
							AppCacheManager.getInstance().clearUserCache();
							AppCacheManager.getInstance().clearGestureCache();
							AppCacheManager.getInstance().clearSessionCache();
							break;
						case R.id.clearShareRb:
							AppCacheManager.getInstance().clearCommunityCache();
							AppCacheManager.getInstance().clearUserCache();
							AppCacheManager.getInstance().clearGestureCache();
							AppCacheManager.getInstance().clearSessionCache();
							break;
						case R.id.clearImageHttpRb:
							AppCacheManager.getInstance().releaseCache();
							AppCacheManager.getInstance().clearHttpCache();
							break;
						default:
							break;
						}
					}
				});

		webHandlerButton.setOnClickListener(this);
	}

	/**
	 * Kills this app's own process by pid, with System.exit(0) as a second exit path.
	 */
	private void killMyself() {
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

	@Override
	protected String getTitleText() {
		return "切换环境";
	}

	public static final String APATCH_PATH = "/out.apatch";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webHandlerBt:
			// Opens a bundled asset page in the in-app web view.
			PageNavigator.openWeb(mContext,"file:///android_asset/javabridge.html");
			break;
		case R.id.hotfixBt:
			// Passes Tinker the path <external storage root>/patch_signed_7zip.apk to install as
			// an upgrade patch.
			String tempPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(),
					tempPath + "/patch_signed_7zip.apk");
			break;
		case R.id.carBt:
			// checkLoginThen calls onForward once the login check passes, and the parking page is
			// opened with MainActivity's context rather than this activity's.
			UserCache.checkLoginThen(mContext, new UserCache.ForwardCallback() {

				@Override
				public void onForward() {
					PageNavigator
							.openParking(MainActivity.getActivityConText());
				}
			});
			break;
		}
	}
}
