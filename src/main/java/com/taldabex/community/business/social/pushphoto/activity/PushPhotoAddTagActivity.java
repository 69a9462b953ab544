/*
 * Lets the user place up to five text tags on a square photo before moving on to the publishing
 * screen. The photo URI comes from the launching intent. Tapping the image records the tap point
 * and opens a tag editor for a result. The returned TagInfo gets a side (left or right of the
 * point), a position stored as a fraction of the screen width, and pixel margins. It is then shown
 * as a draggable TagView laid over the image. tagInfoList and tagViews grow and shrink together,
 * so the same index names the same tag in both. Leaving with back or the left button deletes the
 * image file and clears the global current-tag fields, while "next" passes tagInfoList onward.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialActivityPropertyBean;
import com.taldabex.community.business.social.home.fragment.SocialLabelCategoryFragment;
import com.taldabex.community.business.social.home.fragment.SocialThermographyFragment;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.business.social.home.view.tag.TagView;
import com.taldabex.community.business.social.home.view.tag.TagViewLeft;
import com.taldabex.community.business.social.home.view.tag.TagViewRight;
import com.taldabex.community.business.social.pushphoto.utils.PushImageActivityCloseUtils;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.framework.widget.view.InputMethodRelativeLayout;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.uicomp.widget.noscrollview.MyScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Registers itself as the TagView click listener and as the size-change listener of the root
 * layout, which is how it learns whether the soft keyboard is shown.
 */
@SuppressLint("ClickableViewAccessibility")
public class PushPhotoAddTagActivity extends TitleAbsBaseActivity implements TagView.TagViewListener, InputMethodRelativeLayout.OnSizeChangedListenner{
	private static final int TEXTSIZE = 12;
	/**
	 * Cached in a static, so one lookup serves every instance; 0 means "not looked up yet or
	 * lookup failed".
	 */
	private static int statusBarHeight;// 状态栏高度
	private Context mContext;
	private RelativeLayout atLayout;
	private TextView mTagNormal;
	private RelativeLayout mImageRootLayout;
	private ImageView mImageView;
	private LinearLayout mTagLinearLayout;
	/**
	 * Toggled only by showTagLinearLayout; true while the animated hint overlay is up and the tag
	 * views are disabled.
	 */
	private Boolean isTagLayShow = false;

	/**
	 * Last tap point in image-view pixels; editTagInfo and getDirection read it, so it must be set
	 * before either runs.
	 */
	private float mPointX = 0, mPointY = 0;
	private List<TagView> tagViews = new ArrayList<TagView>();

	private float xInView; // 手触摸到View时左上角X坐标
	private float yInView; // 手触摸到View时左上角Y坐标
	/**
	 * Overwritten on every move event, so each move applies only the delta since the previous
	 * event, not since the press.
	 */
	private float xDownInScreen; // 手指按下时在屏幕中的X坐标
	private float yDownInScreen; // 手指按下时在屏幕中的Y坐标
	private float xInScreen; // 手指移动时在屏幕中的X坐标
	private float yInScreen; // 手指移动时在屏幕中的Y坐标

	/**
	 * Unlike xDownInScreen, these keep the press point for the whole gesture and are used on
	 * release to tell a tap from a drag.
	 */
	private float x1;// 手指按下时在屏幕中的X坐标
	private float y1;// 手指按下时在屏幕中的Y坐标

	/**
	 * Kept index-aligned with tagViews; removeTagActivityInfo relies on the same index naming the
	 * same tag in both lists.
	 */
	private List<TagInfo> tagInfoList = new ArrayList<TagInfo>();
	private LinearLayout Llayout;
	private InputMethodRelativeLayout inputRl;
	private String mImagePath;

	private MyScrollView layouScroll;
	private InputMethodManager imm;
	/**
	 * Set from onSizeChange; while true, a tap on the image only hides the keyboard instead of
	 * starting a new tag.
	 */
	private boolean inputMethodShow = false;
	private Uri mImageUri;
	
	
	@Override
	protected int getQdContentView() {
		return R.layout.activity_add_tag;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.at_tag_info);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mContext = this;
	}

	@Override
	protected void getData() {
		Intent intent = this.getIntent();
		mImageUri = intent.getData();
		// mImagePath must be resolved before showTagLinearLayout, because addPoint decodes the
		// image from this path.
		mImagePath = AppUtil.getRealFilePath(this, mImageUri);
		// With isTagLayShow still false, this draws the point marker at (0,0), shows the animated
		// hint overlay and disables the tag views.
		showTagLinearLayout(mPointX, mPointY);
		showChannelTag();
	}

	@Override
	protected void initView() {
		inputRl= (InputMethodRelativeLayout) findViewById(R.id.inputRl);
		layouScroll = (MyScrollView) findViewById(R.id.layouScroll);
		Llayout = (LinearLayout) findViewById(R.id.Llayout);
		atLayout = (RelativeLayout) findViewById(R.id.at_layout);
		mImageRootLayout = (RelativeLayout) findViewById(R.id.at_image_layout);
		mImageView = (ImageView) findViewById(R.id.at_image);
		mTagLinearLayout = (LinearLayout) findViewById(R.id.at_tag_layout);
		mTagNormal = (TextView) findViewById(R.id.at_tag_image1);
		setRightBtnTxt(getString(R.string.add_tag_next));
		//屏幕的宽，高一样,即为正方形
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(GlobleConstant.displayWidth, GlobleConstant.displayWidth);
		mImageView.setLayoutParams(para);
		
		if (mImageUri != null) {
			mImageView.setImageURI(mImageUri);
		}
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(GlobleConstant.displayWidth, GlobleConstant.displayWidth);
		mTagLinearLayout.setLayoutParams(layoutParams);
	}

	@Override
	protected void setListener() {
		setLeftBtnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Treats the URI path as a local file path; the media scan afterwards makes the
				// gallery drop the deleted file.
				File file = new File(mImageUri.getPath());
				if (file.exists()) {
					file.delete();
					MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
				}
				SocialThermographyFragment.isNeedRefresh = true;
				SocialLabelCategoryFragment.isNeedRefresh = true;
				GlobleConstant.mCurrentTagName = null;
				GlobleConstant.mCurrentTagId = null;
				GlobleConstant.mCurrentTagActivityId = null;
				finish();
			}
		});
		setRightBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tagInfoList.size() == 0) {
					Toast.makeText(mContext, "请点击图片添加标签", Toast.LENGTH_LONG).show();
				} else if (mImageUri != null) {
					PageCtrl.start2PushPhotoActivity(mContext, mImageUri, tagInfoList, atLayout);
					PushImageActivityCloseUtils.addAct((Activity) mContext);
				}
			}
		});
		mImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP: {
					if (inputMethodShow) {
						//隐藏输入法
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						return true;
					}else {
						mPointX = event.getX();
						mPointY = event.getY();
						mTagLinearLayout.setVisibility(View.GONE);
						// 添加数量控制
						if (tagInfoList.size() >= 5) {
							Toast.makeText(mContext, "不能添加了，5个标签够多了", Toast.LENGTH_LONG).show();
						} else {
							// The result is matched in onActivityResult by resultCode 10003, not
							// by this request code.
							PageCtrl.start2EditTagActivity(PushPhotoAddTagActivity.this, 10002);
						}
					}
					
					break;
				}
				default:
					break;
				}
				// Returning true for every action, ACTION_DOWN included, is what makes the view
				// receive the later ACTION_UP.
				return true;
			}
		});
		inputRl.setOnSizeChangedListenner(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//关闭软键盘
		if (imm.isActive()) {
			// Hides any keyboard left open when returning from the tag editor.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	
	public Bitmap getLayoutBitmap(View layout) {
		layout.invalidate();
		layout.setDrawingCacheEnabled(true);
		// Measures with UNSPECIFIED so the view takes its natural size; the layout call then
		// places it at that size before the cache is built. The returned bitmap is the view's own
		// drawing cache.
		layout.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), 
				android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
		// 这里很重要，实现了重新布局效果
		layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
		layout.buildDrawingCache();
		Bitmap bitmapLayout = layout.getDrawingCache();
		return bitmapLayout;
	}

	private void addPoint(float x, float y) {
		// A null src (undecodable path) makes createBitmap return null, so the image view is
		// cleared rather than an exception being thrown.
		Bitmap src = BitmapFactory.decodeFile(mImagePath);
		Bitmap bm2 = BitmapFactory.decodeResource(getResources(), R.drawable.social_img_tag_white_point);
		Bitmap updatedBitmap =  createBitmap(src, bm2, x, y);
		mImageView.setImageBitmap(updatedBitmap);
		if (src != null) {
			src.recycle();
		}
		bm2.recycle();
	}
	
	/**
	 * Copies src into a new ARGB_8888 bitmap and draws the marker centred on the point, with
	 * pointX and pointY taken directly as bitmap pixels. Example: a 30x30 marker at (100,200) is
	 * drawn from (85,185). The marker bitmap is recycled here.
	 */
	private Bitmap createBitmap(Bitmap src, Bitmap watermark, float pointX, float pointY) {    
        if( src == null ) {    
            return null;    
        }    
            
        int w = src.getWidth();    
        int h = src.getHeight();    
        int ww = watermark.getWidth();    
        int wh = watermark.getHeight();    
            
        Bitmap newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
        Canvas cv = new Canvas( newb );    
        cv.drawBitmap( src, 0, 0, null );
        cv.drawBitmap(watermark, pointX - ww/2, pointY - wh/2 ,null);
        cv.save( Canvas.ALL_SAVE_FLAG );
        cv.restore();
        watermark.recycle();
        return newb;    
    }

	/**
	 * 编辑标签信息时回调
	 */
	private void editTagInfo(String tagName, String tagId, String activityId) {
		TagInfo tagInfo = new TagInfo();
		tagInfo.setTagId(tagId);
		//标签关系的绑定信息为：2说明标签关系绑定在图片上
		tagInfo.bid = 2;
		// 标签名
		tagInfo.setTagName(tagName);
		// 添加活动标签
		if (activityId != null) {
			tagInfo.setActivityPropertyBean(new SocialActivityPropertyBean());
			tagInfo.getActivityPropertyBean().setActivityId(activityId);
			tagInfo.type = TagInfo.Type.ActivityPoint;
		} else {
			tagInfo.type = TagInfo.Type.CustomPoint;
		}
		//标签所属方向
		tagInfo.direct = getDirection(tagInfo.getTagName());
		
		//记录该标签在图片上的位置
		tagInfo.setTagLeft(String.valueOf((double) (mPointX / GlobleConstant.displayWidth)));
		tagInfo.setTagTop(String.valueOf((double) (mPointY / GlobleConstant.displayWidth)));
		switch (tagInfo.direct) {
			case Left:
				// The view's top-left sits 15dp above and left of the tap point. Example: scale 3
				// and point (540,300) give leftMargin 495 and topMargin 255. The release handler
				// reverses this by adding 15dp back.
				tagInfo.leftMargin = (int) (mPointX - 15 * GlobleConstant.scale);
				tagInfo.topMargin = (int) (mPointY - 15 * GlobleConstant.scale);
				tagInfo.rightMargin = 0;
				tagInfo.bottomMargin = 0;
				break;
			case Right:
				tagInfo.leftMargin = 0;
				tagInfo.topMargin = (int) (mPointY - 15 * GlobleConstant.scale);
				// Mirrors the Left case from the right edge. Example: width 1080, scale 3 and x
				// 540 give rightMargin 1080-540-45 = 495.
				tagInfo.rightMargin = GlobleConstant.displayWidth - (int)mPointX - (int)(15 * GlobleConstant.scale);
				tagInfo.bottomMargin = 0;
				break;
			default:
				break;
		}
		addTagInfo(tagInfo);
	}

	/**
	 * Same placement rules as the other overload, but keeps the id, name and activity bean that
	 * the editor already filled in. The type is chosen only by whether that bean is present.
	 */
	private void editTagInfo(TagInfo tagInfo) {
		//标签关系的绑定信息为：2说明标签关系绑定在图片上
		tagInfo.bid = 2;
		//标签所属方向
		tagInfo.direct = getDirection(tagInfo.getTagName());
		//记录该标签在图片上的位置
		tagInfo.setTagLeft(String.valueOf((double) (mPointX / GlobleConstant.displayWidth)));
		tagInfo.setTagTop(String.valueOf((double) (mPointY / GlobleConstant.displayWidth)));
		
		if (tagInfo.getActivityPropertyBean() != null) {
			tagInfo.type = TagInfo.Type.ActivityPoint;
		} else {
			tagInfo.type = TagInfo.Type.CustomPoint;
		}
		switch (tagInfo.direct) {
			case Left:
				tagInfo.leftMargin = (int) (mPointX - 15 * GlobleConstant.scale);
				tagInfo.topMargin = (int) (mPointY - 15 * GlobleConstant.scale);
				tagInfo.rightMargin = 0;
				tagInfo.bottomMargin = 0;
				break;
			case Right:
				tagInfo.leftMargin = 0;
				tagInfo.topMargin = (int) (mPointY - 15 * GlobleConstant.scale);
				tagInfo.rightMargin = GlobleConstant.displayWidth - (int)mPointX - (int)(15 * GlobleConstant.scale);
				tagInfo.bottomMargin = 0;
				break;
			default:
				break;
		}
		
		addTagInfo(tagInfo);
	}
	
	/**
	 * Removes only the first entry that has an activity bean, from the layout and from both lists
	 * at the same index. It runs before a new activity tag is appended, which keeps at most one
	 * such tag on the image.
	 */
	private void removeTagActivityInfo() {
		for (int i = 0; i < tagInfoList.size(); i++) {
			if (tagInfoList.get(i).getActivityPropertyBean() != null ) {
				tagInfoList.remove(i);
				mImageRootLayout.removeView(tagViews.get(i));
				tagViews.remove(i);
				break;
			} 
		}
	}
	
	private void addTagInfo(TagInfo tagInfo) {
		//添加标签view
        TagView tv = null;
        // Right falls through to default, which only breaks, so it still yields a TagViewRight.
        switch (tagInfo.direct) {
			case Left:
				tv = new TagViewLeft(this, null);
				break;
			case Right:
				tv = new TagViewRight(this, null);
			default:
				break;
		}
        tv.setData(tagInfo);
        tv.setTagViewListener(this);
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lps.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
		 
		mImageRootLayout.addView(tv, lps);

		tv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action) {
					case MotionEvent.ACTION_DOWN:
						xInView = event.getX();
						yInView = event.getY();
						xDownInScreen = event.getRawX();
						// Raw Y values are reduced by the status bar height so they share an
						// origin with the square image area, whose bottom the clamp takes as
						// displayWidth.
						yDownInScreen = event.getRawY() - getStatusBarHeight();
						xInScreen = event.getRawX();
						yInScreen = event.getRawY() - getStatusBarHeight();
						x1 = event.getRawX();
						y1 = event.getRawY() - getStatusBarHeight();

						break;
					case MotionEvent.ACTION_MOVE:
						xInScreen = event.getRawX();
						yInScreen = event.getRawY() - getStatusBarHeight();
						// 检测 Y是否向上或向下越界
						if ((yInScreen - yInView) < 0) {
							yInScreen = yInView;
						} else if ((yInScreen + v.getHeight() - yInView) > GlobleConstant.displayWidth) {
							yInScreen = GlobleConstant.displayWidth - v.getHeight() + yInView;
						}
						updateTagViewPosition(v, tagInfo);
						// Makes the next move event measure its delta from here, so movement is
						// applied step by step.
						xDownInScreen = xInScreen;
						yDownInScreen = yInScreen;
						break;
					case MotionEvent.ACTION_UP:
						switch (tagInfo.direct) {
							case Left:
								// Converts the final view edges back to the tap-point fraction,
								// undoing the 15dp offset used in editTagInfo; only the stored
								// fraction changes.
								tagInfo.setTagLeft(String.valueOf((double) ((v.getLeft() + 15 * GlobleConstant.scale) / GlobleConstant.displayWidth)));
								tagInfo.setTagTop(String.valueOf((double) ((v.getTop() + 15 * GlobleConstant.scale) / GlobleConstant.displayWidth)));
								break;
							case Right:
								tagInfo.setTagLeft(String.valueOf((double) ((v.getRight() - 15 * GlobleConstant.scale) / GlobleConstant.displayWidth)));
								tagInfo.setTagTop(String.valueOf((double) ((v.getTop() + 15 * GlobleConstant.scale) / GlobleConstant.displayWidth)));
							default:
								break;
						}
						// Movement under 5px on both axes counts as a tap: returning false hands
						// the event to the view's own touch handling, such as its click. A real
						// drag is consumed.
						return !(Math.abs(x1 - xInScreen) < 5 && Math.abs(y1 - yInScreen) < 5);
					default:
						break;
				}
				return false;
			}
		});
		//只能添加一个活动标签
        if (tagInfo.getActivityPropertyBean()!= null) {
        	removeTagActivityInfo();
		}
		// Appended only after removeTagActivityInfo, so that removal scans only earlier tags and
		// cannot remove this one.
		tagInfoList.add(tagInfo);
		tagViews.add(tv);
	}

	private void updateTagViewPosition(View view, TagInfo tagInfo) {
		float xMove = (xInScreen - xDownInScreen);
		float yMove = (yInScreen - yDownInScreen);
		// Width is estimated from text width plus 46dp, not measured from the view.
		int viewWidth = (int) (getTagViewWidth(tagInfo.getTagName()));
		//修改标签的绝对位置
		switch (tagInfo.direct) {
			case Left:
				tagInfo.leftMargin = (int) (tagInfo.leftMargin + xMove);
				tagInfo.topMargin = (int) (tagInfo.topMargin + yMove);
				//检查是否越出左边界
				if (tagInfo.leftMargin < 0) {
					tagInfo.leftMargin = 0;
				} else {
					//检查是否越出右边界
					if ((tagInfo.leftMargin + viewWidth) > GlobleConstant.displayWidth)
						tagInfo.leftMargin = GlobleConstant.displayWidth - viewWidth;
				}
				break;
			case Right:
				tagInfo.topMargin = (int) (tagInfo.topMargin + yMove);
				// A Right tag is anchored by its right margin, so moving the finger right by 20px
				// shrinks rightMargin by 20.
				tagInfo.rightMargin = (int) (tagInfo.rightMargin - xMove);
				if (tagInfo.rightMargin < 0) {
					tagInfo.rightMargin = 0;
				} else {
					//检查是否越出右边界
					if ((tagInfo.rightMargin + viewWidth) > GlobleConstant.displayWidth)
						tagInfo.rightMargin = GlobleConstant.displayWidth - viewWidth;
				}
				break;
			default:
				break;
		}
		
		// 检查是否越出上边界
		if (tagInfo.topMargin < 0) {
			tagInfo.topMargin = 0;
		} else {
			//检查是否越出下边界
			if ((tagInfo.topMargin + view.getHeight()) > GlobleConstant.displayWidth)
				tagInfo.topMargin = GlobleConstant.displayWidth - view.getHeight();
		}
        
        //刷新View
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lps.setMargins(tagInfo.leftMargin, tagInfo.topMargin, tagInfo.rightMargin, tagInfo.bottomMargin);
        view.setLayoutParams(lps);
	}

	/**
	 * 设置标签点击事件回调
	 */
	@Override
	public void onTagViewClicked(final View view, final TagInfo info) {
		new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.at_want_delete))
				.setPositiveButton(getResources().getString(R.string.at_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Removes by object from the layout and from both lists, which keeps the
						// lists aligned without needing an index.
						mImageRootLayout.removeView(view);
						tagViews.remove(view);
						tagInfoList.remove(info);
					}
				}).setNegativeButton(getResources().getString(R.string.at_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
		
	}

	private float getTagViewWidth(String content) {
		float width = AppUtil.GetTextWidth(content, TEXTSIZE * GlobleConstant.scale) + 46 * GlobleConstant.scale;
		return width;

	}
	
	private TagInfo.Direction getDirection(String content) {
		// Uses text width plus 32dp; if the tag would pass the right edge it flips to Right.
		// Example: width 1080, scale 3, text 150px gives 246; at x=900, 1146 > 1080 gives Right.
		float turePointViewWidth = AppUtil.GetTextWidth(content, TEXTSIZE * GlobleConstant.scale) + 32 * GlobleConstant.scale;
		if (mPointX + turePointViewWidth > GlobleConstant.displayWidth) {
			return TagInfo.Direction.Right;
		} else {
			return TagInfo.Direction.Left;
		}
	}

	/**
	 * 显示/隐藏tag指示线型布局
	 */
	private void showTagLinearLayout(final float pointX, final float pointY) {
		// The second call restores the original image URI, which removes the drawn marker, hides
		// the overlay and re-enables the tags.
		if (isTagLayShow) {
			mImageView.setImageURI(mImageUri);
			mTagLinearLayout.setVisibility(View.GONE);
			isTagLayShow = false;
			setTagViewEnable(true);
		} else {
			addPoint(pointX, pointY);
			mTagLinearLayout.setVisibility(View.VISIBLE);

			// The hint text drops in from half a screen width above and bounces into place over
			// one second.
			TranslateAnimation anim2 = new TranslateAnimation(0, 0, -(GlobleConstant.displayWidth / 2), 0);
			anim2.setInterpolator(new BounceInterpolator());
			anim2.setDuration(1000);
			mTagNormal.setAnimation(anim2);
			anim2.startNow();

			isTagLayShow = true;
			setTagViewEnable(false);
		}
	}

	private void setTagViewEnable(Boolean isEnable) {
		for (TagView tagView : tagViews) {
			tagView.setEnabled(isEnable);
		}
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */
	private int getStatusBarHeight() {
		// Reads the internal dimen id by reflection. If it fails, the value stays 0 and the lookup
		// is retried on the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// 添加标签回调
		if (10003 == resultCode) {
			TagInfo tagInfo = (TagInfo) intent.getExtras().getSerializable("tag");
			editTagInfo(tagInfo);
		}
	}

	@SuppressLint("DefaultLocale")
	private String getUpYunFileName() {
		// Random uppercase UUID with a .jpg suffix, so names do not collide.
		return UUID.randomUUID().toString().toUpperCase() + ".jpg";
	}

	private void saveDrawableToCache(Bitmap drawable, String path) {
		try {
			File tempFile = new File(path);
			tempFile.createNewFile();
			OutputStream outputFile = new FileOutputStream(tempFile);
			// Writes JPEG at quality 100; an IOException is only printed.
			drawable.compress(Bitmap.CompressFormat.JPEG, 100, outputFile);
			outputFile.flush();
			outputFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private float getTagViewHeight(String content) {
		// Fixed 30dp whatever the content.
		float height = (30) * GlobleConstant.scale;
		return height;
	}

	private TagInfo.Type getRandomType() {
		Random rand = new Random();
		int r = rand.nextInt(TagInfo.Type.size());
		// r spans 0 to Type.size()-1; 0, 1 and 2 map to the first three types, and any higher
		// value maps to ActivityPoint.
		return 0 == r ? TagInfo.Type.Undefined : 1 == r ? TagInfo.Type.Exists : 2 == r ? TagInfo.Type.CustomPoint : TagInfo.Type.ActivityPoint;
	}

	@Override
	public void onSizeChange(boolean sizeChanged, int w, int h) {
		// A size change is taken to mean the keyboard opened. The flag is set inside the posted
		// runnable, so it only changes after the post runs.
		if (sizeChanged) {
			UIHelper.post(new Runnable() {

				@Override
				public void run() {
					inputMethodShow = true;
					layouScroll.fullScroll(View.FOCUS_DOWN);
				}
			});

		} else {
			UIHelper.post(new Runnable() {

				@Override
				public void run() {
					inputMethodShow = false;
					layouScroll.fullScroll(View.FOCUS_UP);
				}
			});
		}
	}

	/**
	 * 展示频道标签
	 */
	public void showChannelTag() {
		
		// A preset tag id wins over an activity id. The tag is placed at the horizontal centre and
		// 200px above mid-height, for example (540,760) on a 1080x1920 screen. The point is then
		// reset to 0 so it does not affect the next tap.
		if (!TextUtils.isEmpty(GlobleConstant.mCurrentTagId)) {
			mPointX = GlobleConstant.displayWidth/2;
			mPointY = GlobleConstant.displayHeight/2-200;
			editTagInfo(GlobleConstant.mCurrentTagName, GlobleConstant.mCurrentTagId, null);
			mPointX = 0;
			mPointY = 0;
		} else if (GlobleConstant.mCurrentTagActivityId != null) {
			mPointX = GlobleConstant.displayWidth/2;
			mPointY = GlobleConstant.displayHeight/2-200;
			editTagInfo(GlobleConstant.mCurrentTagName, null, GlobleConstant.mCurrentTagActivityId);
			mPointX = 0;
			mPointY = 0;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Same cleanup as the left button, but any exception is caught. The key is then always
		// passed to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				File file = new File(mImageUri.getPath());
				if (file.exists()) {
					file.delete();
					MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath().toString()}, null, null);
				}
				SocialThermographyFragment.isNeedRefresh = true;
				SocialLabelCategoryFragment.isNeedRefresh = true;
				GlobleConstant.mCurrentTagName = null;
				GlobleConstant.mCurrentTagId = null;
				GlobleConstant.mCurrentTagActivityId = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	};

}
