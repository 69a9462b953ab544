package com.selvevio.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

public class BlurUtil {

	/**
	 * 在 async task 中模糊图片
	 * 
	 * @param mContext
	 * @param bkg
	 * @param bitmapBlurListener
	 */
	public static void blur(Context mContext, Bitmap bkg, BitmapBlurListener bitmapBlurListener) {
		// AsyncTask must be created and executed on the UI thread, and the listener is called back
		// there.
		BlurAsyncTask task = new BlurAsyncTask(mContext, bitmapBlurListener);
		task.execute(bkg);
	}

	/**
	 * support v8模糊
	 * 
	 * @param mContext
	 * @param bitmap
	 * @param radius
	 * @return
	 */
	public static Bitmap blurBitmap(Context mContext, Bitmap bitmap, float radius) {
		// Let's create an empty bitmap with the same size of the bitmap
		// we want to blur
		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		// On any failure the exception is only printed. The blank ARGB_8888 bitmap of the input's
		// size is returned, not the input.
		RenderScript rs = null;
		try { 
			// Instantiate a new Renderscript
			rs = RenderScript.create(mContext);
	
			// Create an Intrinsic Blur Script using the Renderscript
			ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
	
			Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
			// The output is ARGB_8888 to match the four-byte U8_4 element given to the script.
			Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
	
			// Set the radius of the Blur
			blurScript.setRadius(radius);
	
			// Perform the Renderscript
			blurScript.setInput(allIn);
			// forEach runs the blur into allOut; outBitmap holds nothing until copyTo.
			blurScript.forEach(allOut);
			// Copy the final bitmap created by the out Allocation to the outBit
			// map
	
			allOut.copyTo(outBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// After finishing everything, we destroy the Renderscript.
			if (rs != null) {
				rs.destroy();
			}
		}

		return outBitmap;
	}

	/**
	 * 结束后的监听器
	 */
	public interface BitmapBlurListener {

		public void onAfterBlur(Bitmap bitmap);
	}

	private static class BlurAsyncTask extends AsyncTask<Bitmap, Void, Bitmap> {

		private Context ctx;
		private BitmapBlurListener bitmapBlurListener;

		public BlurAsyncTask(Context context, BitmapBlurListener bitmapBlurListener) {
			this.ctx = context;
			this.bitmapBlurListener = bitmapBlurListener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			Bitmap bkg = params[0];
			long startMs = System.currentTimeMillis();

			// ScriptIntrinsicBlur accepts radii in the range 0 < r <= 25, so 25 is the strongest
			// blur.
			float radius = 25;
			Bitmap outputBitmap = BlurUtil.blurBitmap(ctx, bkg, radius);
			Log.e("blur", "cost " + (System.currentTimeMillis() - startMs) + "ms");

			return outputBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// With no listener the blurred bitmap is simply dropped.
			if (this.bitmapBlurListener != null) {
				this.bitmapBlurListener.onAfterBlur(bitmap);
			}
			super.onPostExecute(bitmap);
		}
	}

}
