/*
 * A home-screen popup menu: on start it rotates the more button 135 degrees and slides the action
 * list in, and tapping the more button or the back area plays the reverse rotation and closes the
 * screen once it ends. The scan, camera and repair entries route to other pages, with login and
 * project-feature checks for the latter two. Most exits go through finishActivityMethod, which
 * pairs finish with an exit transition. The repair entry starts the add page with request code
 * TAG_ACCIDENT, and onActivityResult handles that same code.
 */
package com.taldabex.community.business.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;

import java.util.List;

/**
 * 首页更多弹出信息页
 */
public class HomeMoreActivity extends QDBaseActivity implements View.OnClickListener {
	private TextView headerActionBack;
	private LinearLayout actionContent;
	private ImageView tabMore;
	/**
	 * Request code passed to start2AccidentAdd and matched in onActivityResult; both places must
	 * use this same value.
	 */
	private static final int TAG_ACCIDENT= 2;
	private TextView scan;
	private TextView camera;
	private TextView matter;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.home_activity_more);
	}

	@Override
	protected void getData() {
		setContent();
	}

	@Override
	protected void initView() {
		headerActionBack = (TextView) findViewById(R.id.header_action_back);
		actionContent = (LinearLayout) findViewById(R.id.action_content);
		scan = (TextView) findViewById(R.id.scan);
		camera = (TextView) findViewById(R.id.camera);
		matter = (TextView) findViewById(R.id.matter);
		tabMore = (ImageView) findViewById(R.id.tab_more);
	}

	@Override
	protected void setListener() {
		headerActionBack.setOnClickListener(this);
		scan.setOnClickListener(this);
		camera.setOnClickListener(this);
		matter.setOnClickListener(this);
		tabMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tab_more:
				onTabMoreClick();
				break;
			case R.id.header_action_back:
				onBackBgClick();
				break;
			case R.id.scan:  //扫描缴费
				finishActivityMethod();
				PageCtrl.start2ScanActivity(this);
				break;
			case R.id.camera: //社区拍客
				onCameraClick();
				break;
			case R.id.matter://事件报修
				onMatterClick();
				break;
		}
	}

	private void setContent() {
		//更多按钮旋转动画
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_135);
		// Keeps the button at its rotated end state instead of snapping back, so the later reverse
		// rotation starts from where this one stopped.
		animation.setFillAfter(true);
		tabMore.startAnimation(animation);
		//列表显示动画
		Animation translateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_download_side);
		actionContent.startAnimation(translateAnimation);
	}

	/**
	 * The screen is closed only in onAnimationEnd, so it stays open until the button has turned
	 * back; onTabMoreClick does exactly the same.
	 */
	public void onBackBgClick() {
		//更多按钮反向旋转动画
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_reverse_135);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				HomeMoreActivity.this.finishActivityMethod();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		tabMore.startAnimation(animation);
	}

	public void onCameraClick() {
		// Closes before any check, so the login page, the social photo page or the toast all
		// appear with this menu already gone.
		finishActivityMethod();
		if (UserInfoUtil.isLogin()) {
			// The photo page opens only when the project has a non-null PROJECT_LJ property;
			// otherwise the social_not_open message is shown.
			if (UserInfoUtil.getProjectProperty("PROJECT_LJ") != null) {
				PageCtrl.start2SocailPhoto(mContext);
			} else {
				Toast.makeText(mContext, R.string.social_not_open, Toast.LENGTH_SHORT).show();
			}
		} else {
			PageCtrl.start2LoginActivity(mContext,true,true);
		}
	}

	public void onMatterClick() {
		// When logged in this screen is not closed here, so it is still open when the TAG_ACCIDENT
		// result arrives in onActivityResult.
		if(UserInfoUtil.isLogin()){
			List<Integer> permisstionList = PageCtrl.getMatterApplyPermissions();
			UserInfoUtil.checkBulterPermisstioin(mContext, permisstionList, new UserInfoUtil.ForwardCallback() {
				@Override
				public void onForward() {
					// Runs inside the callback handed to checkBulterPermisstioin along with the
					// list from getMatterApplyPermissions; the page opens only if the project has
					// a non-null PROJECT_BSBX property.
					if (UserInfoUtil.getProjectProperty("PROJECT_BSBX") != null) {
						//预约报修
						PageCtrl.start2AccidentAdd(mContext, TAG_ACCIDENT);
					}else{
						Toast.makeText(mContext, "该社区暂未开通报事报修服务", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else{
			PageCtrl.start2LoginActivity(mContext, true, true);
			finishActivityMethod();
		}
	}


	public void onTabMoreClick() {
		//更多按钮反向旋转动画
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_reverse_135);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				HomeMoreActivity.this.finishActivityMethod();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		tabMore.startAnimation(animation);
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

		super.onActivityResult( requestCode, resultCode, data );
		// RESULT_OK from the repair page opens the history list with "action_type_default" and
		// then closes; any other result only closes; other request codes leave the screen open.
		switch ( requestCode ) {
			case TAG_ACCIDENT:
				if ( resultCode == RESULT_OK ) {
					PageCtrl.start2AccidentHistoryActivity( mContext, "action_type_default" );
					finish();
				} else {
					finish();
				}
				break;
		}
	}

	/**
	 * Pairs finish with the fade_in and translate_download_side_out transition; onActivityResult
	 * calls finish directly and gets no such transition.
	 */
	private void finishActivityMethod(){
		finish();
		overridePendingTransition(R.anim.fade_in,R.anim.translate_download_side_out);
	}
}
