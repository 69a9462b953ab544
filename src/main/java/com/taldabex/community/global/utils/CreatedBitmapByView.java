/*
 * Renders a shareable image from an inflated share layout filled with the user name, an avatar, a
 * picture and a zxing-encoded image of the feed's share URL. The filled view is measured and laid
 * out at the stored display size, and its drawing cache is copied into a new Bitmap. The first
 * constructor takes the avatar as a live view, and the picture as either a file path or a captured
 * view. The second takes an avatar path for ImageLoaderUtils and always captures the picture from
 * shareImgView. getBitmapByView() is the entry point and builds a fresh view on each call.
 */
package com.taldabex.community.global.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.zxing.encoding.Encoder;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

public class CreatedBitmapByView {

	private String feedId;
	private String userName;
	private Context mContext;
	private View ivAvator;
	private View shareImgView;
	private LayoutInflater mInflater;
	private String imagePath;
	private String ivAvatorPath;

	/**
	 * A non-empty imagePath is decoded from disk; otherwise the picture is captured from
	 * shareImgView.
	 */
	public CreatedBitmapByView(String feedId, String userName, Context context,
			View ivAvator, View shareImgView, String imagePath) {
		this.feedId = feedId;
		this.userName = userName;
		mContext = context;
		this.ivAvator = ivAvator;
		this.shareImgView = shareImgView;
		this.imagePath = imagePath;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * ivAvator stays null here, so the avatar comes from ivAvatorPath or the empty-head
	 * placeholder.
	 */
	public CreatedBitmapByView(String feedId, String userName, Context context,
			View shareImgView, String ivAvatorPath) {
		this.feedId = feedId;
		this.userName = userName;
		mContext = context;
		this.shareImgView = shareImgView;
		this.ivAvatorPath = ivAvatorPath;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Bitmap getBitmapByView() {
		View shareView = creatViewByBean();
		// The output size comes from GlobleConstant, not the layout: 1080x1920 display values give
		// a 1080x1920 bitmap.
		Bitmap sharBitmap = getViewBitmap(shareView, GlobleConstant.displayWidth, GlobleConstant.displayHeight);
		return sharBitmap;
	}

	@SuppressLint("InflateParams")
	private View creatViewByBean() {
		View shareView = mInflater.inflate(R.layout.share_image_view, null);
		TextView tv_name = (TextView) shareView.findViewById(R.id.tv_name);
		CircleImageView iv_avator = (CircleImageView) shareView
				.findViewById(R.id.iv_avator);
		ImageView iv_picture = (ImageView) shareView
				.findViewById(R.id.iv_picture);
		ImageView iv_two_code = (ImageView) shareView
				.findViewById(R.id.iv_two_code);
		tv_name.setText(userName);
		// A supplied avatar view takes precedence over ivAvatorPath.
		if (ivAvator == null) {
			if (!TextUtils.isEmpty(ivAvatorPath)) {
				ImageLoaderUtils.displayImage(ivAvatorPath, iv_avator);
			} else {
				iv_avator.setImageResource(R.drawable.private_head_empty);
			}
		} else {
			iv_avator.setImageBitmap(getBitmapByView(ivAvator));
		}
		if (TextUtils.isEmpty(imagePath)) {
			iv_picture.setImageBitmap(getBitmapByView(shareImgView));
		} else {
			Bitmap bmp = BitmapFactory.decodeFile(imagePath);
			iv_picture.setImageBitmap(bmp);
		}
		iv_two_code.setImageBitmap(creatTwoCodeByUrl());
		return shareView;
	}

	private Bitmap creatTwoCodeByUrl() {
		// The feed id is appended to the share path, and the encoded image is scaled to a square
		// one third of the display width: a width of 1080 gives 360x360.
		String codeUrl = GlobleConstant.StaticBaseURL + "/mobile/share/" + this.feedId;
		Bitmap codeBitmap = Encoder.encode(mContext, codeUrl);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(codeBitmap, GlobleConstant.displayWidth / 3, GlobleConstant.displayWidth / 3, true);
		codeBitmap.recycle();
		return thumbBmp;
	}

	private Bitmap getBitmapByView(View view) {
		// Turning caching off and then on discards any old cache, so getDrawingCache() rebuilds
		// from the view's current content.
		view.setDrawingCacheEnabled(false);
		view.setDrawingCacheEnabled(true);
		Bitmap bmp = view.getDrawingCache();
		return bmp;
	}

	@SuppressLint("NewApi")
	public Bitmap getViewBitmap(View comBitmap, int width, int height) {
		Bitmap bitmap = null;
		if (comBitmap != null) {
			comBitmap.clearFocus();
			comBitmap.setPressed(false);
			boolean willNotCache = comBitmap.willNotCacheDrawing();
			comBitmap.setWillNotCacheDrawing(false);
			int color = comBitmap.getDrawingCacheBackgroundColor();
			comBitmap.setDrawingCacheBackgroundColor(0);
			float alpha = comBitmap.getAlpha();
			comBitmap.setAlpha(1.0f);
			// A cache built with a non-zero background colour is dropped so that the rebuild uses
			// the transparent one.
			if (color != 0) {
				comBitmap.destroyDrawingCache();
			}
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.EXACTLY);
			// EXACTLY specs force the requested size whatever the layout asks for.
			comBitmap.measure(widthSpec, heightSpec);
			comBitmap.layout(0, 0, width, height);
			comBitmap.buildDrawingCache();
			Bitmap cacheBitmap = comBitmap.getDrawingCache();
			if (cacheBitmap == null) {
				return null;
			}
			bitmap = Bitmap.createBitmap(cacheBitmap);
			comBitmap.setAlpha(alpha);
			comBitmap.destroyDrawingCache();
			comBitmap.setWillNotCacheDrawing(willNotCache);
			comBitmap.setDrawingCacheBackgroundColor(color);
		}
		return bitmap;
	}

}
