package com.taldabex.image.deprecated.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

public class BlurUtil {

	public interface BitmapBlurListener {
		void onAfterBlur(Bitmap blurredBitmap);
	}
	
	/**
	 * Blurs off the main thread and hands the result to the listener on the main thread in
	 * onPostExecute.
	 */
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
			// 25 is the largest radius ScriptIntrinsicBlur accepts.
			float radius = 25;
			Bitmap outputBitmap = blurBitmap(ctx, bkg, radius);
			Log.e("blur", "cost " + (System.currentTimeMillis() -  startMs) + "ms");
			return outputBitmap;
		}
	
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmapBlurListener != null) {
				bitmapBlurListener.onAfterBlur(bitmap);
			}
			super.onPostExecute(bitmap);
		}
	
	}
	
	/**
	 * 模糊图片
	 * @param mContext
	 * @param bkg
	 * @param bitmapBlurListener
	 */
	public static void blur(Context mContext, Bitmap bkg, BitmapBlurListener bitmapBlurListener) {
		BlurAsyncTask task = new BlurAsyncTask(mContext, bitmapBlurListener);
		task.execute(bkg);
	}

	/**
	 * Returns a new ARGB_8888 bitmap of the input's size and leaves the input unchanged. If
	 * RenderScript fails, the exception is printed and the new bitmap comes back without the blur.
	 */
	public static Bitmap blurBitmap(Context mContext, Bitmap bitmap, float radius){
		 
		//Let's create an empty bitmap with the same size of the bitmap we want to blur
		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		 
		//Instantiate a new Renderscript
		RenderScript rsScript = null;
		try {
			rsScript = RenderScript.create(mContext);
			//Create an Intrinsic Blur Script using the Renderscript
			ScriptIntrinsicBlur blurScrip = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
			 
			//Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
			Allocation allIn = Allocation.createFromBitmap(rsScript, bitmap);
			Allocation allOut = Allocation.createFromBitmap(rsScript, outBitmap);
			 
			//Set the radius of the blur
			blurScrip.setRadius(radius);
			 
			//Perform the Renderscript
			blurScrip.setInput(allIn);
			// The out allocation must match the input's dimensions, which is why outBitmap copies
			// its width and height.
			blurScrip.forEach(allOut);
			 
			//Copy the final bitmap created by the out Allocation to the outBitmap
			allOut.copyTo(outBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			//After finishing everything, we destroy the Renderscript.
			if (rsScript != null) {
				rsScript.destroy();
			}
		}
		return outBitmap;
	 
	}
}
