/*
 * A horizontal LinearLayout that paints, over its child tab views, a bottom selection indicator
 * and short vertical dividers between neighbouring children. Callers move the indicator with
 * setIndicatorPosition, passing an index and a fractional offset toward the next child, and onDraw
 * blends both the indicator's edges and its colour between those two children. Colours come from
 * the custom colorizer when one is set, otherwise from the built-in colorizer, whose colour arrays
 * repeat by position. Setting indicator or divider colours drops any custom colorizer. A non-null
 * indicator bitmap replaces the coloured bar and is centred under the blended span.
 */
package com.taldabex.community.global.func.widget.slidingtab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {
    final private static byte DEFAULT_ALPHA = 0x20;
    final private static byte TRANSLUCENT_ALPHA = 0x26;
    final private static float DEFAULT_OFFSET = 0.5f;
    final private static int DEFAULT_ITEM_COUNT = 0x00000001;
    final private static int DEFAULT_MARGIN = 10;
    private static final int DEFAULT_INDICATOR_COLOR = 0xffff0000;
    final private static int MIN_LINE_WIDTH = 2;
    final private static int DEFAULT_LINE_WIDTH = 2;

    private float density = 1.0f;

    private final Paint borderPaint;
    private final int borderThickness;
    private final int borderColor;

    private final Paint indicatorPaint;
    private final int indicatorThickness;
    private int selectedIndicatorColor = 0xffffffff;

    private final Paint dividerPaint;
    private final float dividerHeightRatio;

    private final DefaultTabColorizer defaultColorizer;

    private int selectedPosition;
    private float selectionOffset;

    private SlidingTabLayout.TabColorizer tabColorizer;

    private Bitmap indicatorBitmap;

  /**
   * Mixes two colours channel by channel, with ratio as the weight of color1. For ratio 0.25, red
   * 200 in color1 and red 0 in color2 give 200*0.25 + 0*0.75 = 50. Alpha is dropped, so the result
   * is always opaque.
   */
  private static int blendColors(final int color1, final int color2,
                                 final float ratio) {
    final float inverseRatio = 1.0f - ratio;
    final int red = (int) ((Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio));
    final int green = (int) ((Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio));
    final int blue = (int) ((Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio));
    return Color.rgb(red, green, blue);
  }

  /**
   * Keeps the colour's RGB channels and replaces its alpha, so theme-derived colours become
   * translucent tints (0x20 and 0x26 here).
   */
  private static int withAlpha(final int color, final byte alpha) {
    return Color.argb(alpha, Color.red(color), Color.green(color),
        Color.blue(color));
  }

  SlidingTabStrip(final Context context) {
    this(context, null);
  }

  SlidingTabStrip(final Context context, final AttributeSet attribset) {
    super(context, attribset);
    // A ViewGroup skips onDraw by default; without this flag the indicator and dividers would
    // never be painted.
    setWillNotDraw(false);

    density = getResources().getDisplayMetrics().density;

    final TypedValue outValue = new TypedValue();
    // Reads the theme's foreground colour; outValue.data is used directly as an ARGB value, so the
    // attribute must resolve to a colour.
    context.getTheme().resolveAttribute(android.R.attr.colorForeground,
        outValue, true);
    final int themeForegroundColor = outValue.data;
    borderColor = withAlpha(themeForegroundColor, TRANSLUCENT_ALPHA);

    defaultColorizer = new DefaultTabColorizer();
    defaultColorizer.setIndicatorColors(DEFAULT_INDICATOR_COLOR);
    defaultColorizer.setDividerColors(withAlpha(themeForegroundColor,
        DEFAULT_ALPHA));

    // Line widths are given in dp and truncated to whole pixels, e.g. 2 * density 3.0 = 6 px.
    borderThickness = (int) (DEFAULT_LINE_WIDTH * density);
    borderPaint = new Paint();
    borderPaint.setColor(borderColor);

    indicatorThickness = (int) (MIN_LINE_WIDTH * density);
    indicatorPaint = new Paint();

    // Dividers take this fraction of the strip height; 0.5 means half the height, centred
    // vertically.
    dividerHeightRatio = DEFAULT_OFFSET;
    dividerPaint = new Paint();
    dividerPaint.setStrokeWidth((int) (1.0f * density));
  }

  void setIndicatorPosition(final int position, final float positionOffset) {
    selectedPosition = position;
    selectionOffset = positionOffset;
    invalidate();
  }

  void setCustomTabColorizer(
      final SlidingTabLayout.TabColorizer customTabColorizer) {
    tabColorizer = customTabColorizer;
    invalidate();
  }

  void setSelectedIndicatorColors(final int... colors) {
    // Make sure that the custom colorizer is removed
    tabColorizer = null;
    defaultColorizer.setIndicatorColors(colors);
    invalidate();
  }

  protected void setIndicatorBitmap(Bitmap bmp) {
    indicatorBitmap = bmp;
  }

  void setDividerColors(final int... colors) {
    // Make sure that the custom colorizer is removed
    tabColorizer = null;
    defaultColorizer.setDividerColors(colors);
    invalidate();
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    final int height = getHeight();
    final int tabCount = getChildCount();
    // The ratio is clamped to [0, 1] before scaling, e.g. ratio 0.5 on a 48 px strip gives a 24 px
    // divider.
    final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio),
        1.0f) * height);
    final SlidingTabLayout.TabColorizer tabColorizer = this.tabColorizer == null ? defaultColorizer
        : this.tabColorizer;

    // Thick colored underline below the current selection
    if (tabCount > 0) {
      // selectedPosition must be a valid child index; for any other index getChildAt returns null
      // and the next line throws.
      final View selectedTitle = getChildAt(selectedPosition);
      int left = selectedTitle.getLeft();
      int right = selectedTitle.getRight();
      int color = tabColorizer.getIndicatorColor(selectedPosition);

      // Blending happens only while the offset is positive and a next child exists, so the last
      // tab never looks past the end.
      if (selectionOffset > 0f && (selectedPosition < (getChildCount() - DEFAULT_ITEM_COUNT))) {
        final int nextColor = tabColorizer
            .getIndicatorColor(selectedPosition + DEFAULT_ITEM_COUNT);
        if (color != nextColor) {
          // selectionOffset weights the next tab's colour, so an offset of 0.25 gives 25% next
          // colour and 75% current colour.
          color = blendColors(nextColor, color, selectionOffset);
        }

        // Draw the selection partway between the tabs
        final View nextTitle = getChildAt(selectedPosition + DEFAULT_ITEM_COUNT);
        // Linear interpolation of the edges, e.g. current left 0, next left 100, offset 0.3 gives
        // left 30.
        left = (int) ((selectionOffset * nextTitle.getLeft()) + ((1.0f - selectionOffset) * left));
        right = (int) ((selectionOffset * nextTitle.getRight()) + ((1.0f - selectionOffset) * right));
      }

      if (null == indicatorBitmap) {
        indicatorPaint.setColor(color);
        canvas.drawRect(left, height - indicatorThickness, right, height,
            indicatorPaint);
      } else {
        final Paint bitmapPaint = new Paint();
        // Half the blended width; the bitmap's centre is placed there and its bottom is aligned
        // with the strip's bottom edge.
        final int cx = (right - left) / 2;
        canvas.drawBitmap(indicatorBitmap, left + cx
            - indicatorBitmap.getWidth() / 2, height
            - indicatorBitmap.getHeight(), bitmapPaint);
      }
    }

    // Draw the tab dividers
    final int startYPos = (height - dividerHeightPx) / 2;
    // One divider sits at the right edge of each child except the last, so a strip with 0 or 1
    // children draws none.
    for (int i = 0; i < (tabCount - DEFAULT_ITEM_COUNT); i++) {
      final View child = getChildAt(i);
      dividerPaint.setColor(tabColorizer.getDividerColor(i));
      canvas.drawLine(child.getRight(), startYPos, child.getRight(), dividerHeightPx
          + startYPos, dividerPaint);
    }
  }

  /**
   * Colours are picked by position modulo the array length, e.g. 3 colours and position 4 give
   * index 1. An empty array throws ArithmeticException, and both arrays must be set before
   * drawing, which the strip's constructor does.
   */
  private static class DefaultTabColorizer implements
      SlidingTabLayout.TabColorizer {
    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public final int getIndicatorColor(final int position) {
      return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public final int getDividerColor(final int position) {
      return dividerColors[position % dividerColors.length];
    }

    void setDividerColors(final int... colors) {
      dividerColors = colors;
    }

    void setIndicatorColors(final int... colors) {
      indicatorColors = colors;
    }
  }
}
