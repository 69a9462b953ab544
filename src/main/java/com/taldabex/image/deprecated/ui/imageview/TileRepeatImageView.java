/*
 * Draws one drawable repeated in a single row or column, centred along the view, with a fixed gap
 * before each tile and after the last. The constructor reads orientation, gravity, drawable and
 * spacing from XML attributes. onMeasure sizes the cross axis to the drawable. onDraw counts how
 * many whole tiles fit, centres them and pins them to one edge.
 */
package com.taldabex.image.deprecated.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvevio.uicomp.R;

public class TileRepeatImageView extends ImageView {
	/**
	 * 平铺方向
	 */
	private static final int ORIENTATION_HORIZONTAL = 0;
	private static final int ORIENTATION_VERTICAL = 1;
	
	/**
	 * 平铺基准(方向 为水平):上/下, (方向为垂直):左/右
	 */
	private static final int GRAVITY_LEFT = 0;
	private static final int GRAVITY_TOP = 1;
	private static final int GRAVITY_RIGHT = 2;
	private static final int GRAVITY_BOTTOM = 3;
	
	/**
	 * Takes ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL. Any other value keeps the 100-pixel
	 * default size and draws no tiles, because count stays 0.
	 */
	private int mOrientation;
	private int mGravity;
	private Drawable mTileRepeatDrawable;
	/**
	 * 平铺项间距
	 */
	private int mTileRepeatSpaces;
	/**
	 * Reused for every tile on each draw instead of allocating a new rect per tile.
	 */
	private Rect mBounds;
	
	public TileRepeatImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TileRepeatImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TileRepeatImageView, defStyle, 0);
		// Defaults when an attribute is absent: horizontal row, bottom gravity, no drawable, zero
		// spacing.
		this.mOrientation = ta.getInt(
				R.styleable.TileRepeatImageView_tile_repeat_orientation, ORIENTATION_HORIZONTAL);
		this.mGravity = ta.getInt(
				R.styleable.TileRepeatImageView_tile_repeat_gravity, GRAVITY_BOTTOM);
		this.mTileRepeatDrawable = ta.getDrawable(
				R.styleable.TileRepeatImageView_tile_repeat_drawable);
		this.mTileRepeatSpaces = ta.getDimensionPixelSize(
				R.styleable.TileRepeatImageView_tile_repeat_spaces, 0);
	
		// The TypedArray must be recycled once the values are read.
		ta.recycle();
		
		this.mBounds = new Rect();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = 100;
		int desiredHeight = 100;
		
		// Only the cross axis follows the drawable. A horizontal row is one tile tall, while its
		// length keeps the default 100 unless the parent limits it: with AT_MOST 80 the width is
		// min(100, 80) = 80.
		if (this.mTileRepeatDrawable != null) {
			switch (this.mOrientation) {
			case ORIENTATION_HORIZONTAL:
				desiredHeight = this.mTileRepeatDrawable.getIntrinsicHeight();
				break;
				
			case ORIENTATION_VERTICAL:
				desiredWidth = this.mTileRepeatDrawable.getIntrinsicWidth();
				break;
			}
		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		
		int measureWidth;
		int measureHeight;
		
		if (widthMode == MeasureSpec.EXACTLY) {
	        //Must be this size
	        measureWidth = widthSize;
	    } else if (widthMode == MeasureSpec.AT_MOST) {
	        //Can't be bigger than...
	        measureWidth = Math.min(desiredWidth, widthSize);
	    } else {
	        //Be whatever you want
	        measureWidth = desiredWidth;
	    }
		
		if (heightMode == MeasureSpec.EXACTLY) {
	        //Must be this size
	        measureHeight = heightSize;
	    } else if (heightMode == MeasureSpec.AT_MOST) {
	        //Can't be bigger than...
	        measureHeight = Math.min(desiredHeight, heightSize);
	    } else {
	        //Be whatever you want
	        measureHeight = desiredHeight;
	    }
		
		setMeasuredDimension(measureWidth, measureHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (this.mTileRepeatDrawable != null) {
			
			int canvasWidth = getWidth();
			int canvasHeight = getHeight();
			int intrinsicWidth = this.mTileRepeatDrawable.getIntrinsicWidth();
			int intrinsicHeight = this.mTileRepeatDrawable.getIntrinsicHeight();
			// A drawable with no intrinsic size, such as one reporting -1, gives no tile size to
			// lay out, so nothing is drawn.
			if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
				return;
			}
			
			int count = 0;
			int startPosition = 0;
			switch (this.mOrientation) {
			case ORIENTATION_HORIZONTAL:
				// Each tile takes a gap plus its size, after reserving one trailing gap, and the
				// leftover pixels are halved to centre the run. For width 110, gap 10 and tile 20:
				// count = 100/30 = 3 and start = (110-10-90)/2 = 5, so tiles sit at 15, 45 and 75.
				count = (canvasWidth - this.mTileRepeatSpaces) / (this.mTileRepeatSpaces + intrinsicWidth);
				startPosition += (canvasWidth - this.mTileRepeatSpaces - (this.mTileRepeatSpaces + intrinsicWidth) * count) / 2;
				break;
				
			case ORIENTATION_VERTICAL:
				count = (canvasHeight - this.mTileRepeatSpaces) / (this.mTileRepeatSpaces + intrinsicHeight);
				startPosition += (canvasHeight - this.mTileRepeatSpaces - (this.mTileRepeatSpaces + intrinsicHeight) * count) / 2;
				break;
			}
			
			for (int i = 0; i < count; i++) {
				
				switch (this.mOrientation) {
				case ORIENTATION_HORIZONTAL:
					this.mBounds.left = this.mTileRepeatSpaces + (this.mTileRepeatSpaces + intrinsicWidth) * i + startPosition;
					this.mBounds.right = this.mBounds.left + intrinsicWidth;
					
					// Only GRAVITY_TOP pins a row to the top; every other gravity value pins it to
					// the bottom edge.
					if (this.mGravity == GRAVITY_TOP) {
						this.mBounds.top = 0;
						this.mBounds.bottom = this.mBounds.top + intrinsicHeight;
					} else {
						this.mBounds.bottom = canvasHeight;
						this.mBounds.top = this.mBounds.bottom - intrinsicHeight;
					}
					this.mTileRepeatDrawable.setBounds(this.mBounds);
					break;
					
				case ORIENTATION_VERTICAL:
					this.mBounds.top = this.mTileRepeatSpaces + (this.mTileRepeatSpaces + intrinsicHeight) * i + startPosition;
					this.mBounds.bottom = this.mBounds.top + intrinsicHeight;
					
					// In a column only GRAVITY_RIGHT pins tiles to the right edge; any other value
					// pins them to the left.
					if (this.mGravity == GRAVITY_RIGHT) {
						this.mBounds.right = canvasWidth;
						this.mBounds.left = this.mBounds.right - intrinsicWidth;
					} else {
						this.mBounds.left = 0;
						this.mBounds.right = this.mBounds.left + intrinsicWidth;
					}
					this.mTileRepeatDrawable.setBounds(this.mBounds);
					break;
				}
				this.mTileRepeatDrawable.draw(canvas);
			}
		}
	}

}
