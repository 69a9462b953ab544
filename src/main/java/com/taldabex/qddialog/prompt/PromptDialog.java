/*
 * A typed alert dialog with a title, a message, a colored triangle header, a type icon and one
 * positive button, optionally animated on show and dismiss. Callers set text, type, listener and
 * animations through chained setters. These values sit in fields until onCreate, where initViews
 * builds the layout, applies the type's color, icon and button background, and copies the texts
 * into the views; bindListeners then wires the button and the exit animation. The overridden
 * dismiss either closes at once or plays the exit animation, whose end callback posts the real
 * dismiss. Type codes other than 1 to 4 get the info icon and color and the sel_btn background.
 */
package com.taldabex.qddialog.prompt;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.helper.ScreenUtils2;

public class PromptDialog extends Dialog {
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	/**
	 * Type codes that select the icon, color and button background; TYPE_DEFAULT has the same
	 * value as TYPE_INFO.
	 */
	public static final int TYPE_INFO = 0;
	public static final int TYPE_HELP = 1;
	public static final int TYPE_WRONG = 2;
	public static final int TYPE_SUCCESS = 3;
	public static final int TYPE_WARNING = 4;
	public static final int TYPE_DEFAULT = 0;
	/**
	 * Read only while onCreate builds the views, so calling setType after the dialog has been
	 * created does not restyle it.
	 */
	private int type;
	/**
	 * The window's android.R.id.content view, on which both animations run. It is null until
	 * onCreate.
	 */
	private View contentContainer;
	private AnimationSet enterAnimation;
	private AnimationSet exitAnimation;
	private TextView titleView, contentView, positiveButton;
	private CharSequence titleText, contentText, positiveText;
	private OnPromptClickListener listener;
	/**
	 * False by default, in which case dismiss closes immediately and no enter animation plays.
	 */
	private boolean animated;

	public PromptDialog(Context context) {
		this(context, TYPE_DEFAULT);
	}

	/**
	 * The animations are created here so that setEnterAnimation and setExitAnimation can replace
	 * them before the dialog is shown.
	 */
	public PromptDialog(Context context, int type) {
		super(context, R.style.color_dialog);
		this.type = type;
		initAnimations();
	}

	private void initAnimations() {
		enterAnimation = AnimationFactory.getInAnimation(getContext());
		exitAnimation = AnimationFactory.getOutAnimation(getContext());
	}

	/**
	 * This listener must be bound to the current exitAnimation, because an animated dismiss relies
	 * on it. Without it, the animation would play and the dialog would stay open.
	 */
	private void bindExitAnimationListener() {
		exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// super.dismiss is posted to the container instead of being called inside
				// onAnimationEnd, so it runs after the animation callback has returned.
				contentContainer.post(new Runnable() {
					public void run() {
						dismissImmediately();
					}
				});
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
	}

	private void bindListeners() {
		// The listener field is read at click time, so setListener can still change it after
		// creation. The click does not dismiss the dialog by itself.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (listener != null)
					listener.onClick(PromptDialog.this);
			}
		});
		bindExitAnimationListener();
	}

	private void initViews() {
		View localView = View.inflate(getContext(), R.layout.layout_promptdialog, null);
		setContentView(localView);
		setupWindowWidth();
		contentContainer = getWindow().getDecorView().findViewById(android.R.id.content);
		titleView = (TextView) localView.findViewById(R.id.tvTitle);
		contentView = (TextView) localView.findViewById(R.id.tvContent);
		positiveButton = (TextView) localView.findViewById(R.id.btnPositive);
		// Looked up through the dialog rather than localView; this works because setContentView
		// has already installed localView.
		View llbtnroot = findViewById(R.id.llBtnGroup);
		((ImageView)localView.findViewById(R.id.logoIv)).setBackgroundResource(getIconForType(type));
		LinearLayout topLayout = (LinearLayout) localView.findViewById(R.id.topLayout);
		ImageView topDown = new ImageView(getContext());

		LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(getContext(),10));
		topDown.setLayoutParams(imgParam);
		// The header bitmap uses the same 70 % width as the window, so a 1080 px wide screen gives
		// a 756 px wide triangle strip.
		Bitmap bitmap = createHeaderBitmap((int) (ScreenUtils2.getScreenSize(getContext()).x * 0.7), ScreenUtils2.dp2px(getContext(),10));
		topDown.setImageBitmap(bitmap);
		topLayout.addView(topDown);
		styleButton(positiveButton);
		setupButtonGroupBackground(llbtnroot);

		// RoundRectShape takes x/y radius pairs for the top-left, top-right, bottom-right and
		// bottom-left corners, so only the top corners are rounded here.
		// setupButtonGroupBackground rounds only the bottom ones.
		int radius =  ScreenUtils2.dp2px(getContext(), CORNER_RADIUS_DP);
		float[] outside = new float[] {radius,radius,radius,radius,0,0,0,0};
		RoundRectShape roundRectShape = new RoundRectShape(outside, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		shapeDrawable.getPaint().setColor(getContext().getResources().getColor(getColorForType(type)));

		LinearLayout llTop = (LinearLayout) findViewById(R.id.llTop);
		llTop.setBackgroundDrawable(shapeDrawable);

		// The texts are copied once, so setContent or setDialogTitle after onCreate change only
		// the fields, not the visible views.
		titleView.setText(titleText);
		contentView.setText(contentText);
		positiveButton.setText(positiveText);
	}

	private void setupWindowWidth() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// 70 % of the screen width, so 1080 px gives (int)(1080 * 0.7) = 756 px.
		attrs.width = (int)(ScreenUtils2.getScreenSize(getContext()).x*0.7);
		getWindow().setAttributes(attrs);
	}

	private void setupButtonGroupBackground(View view) {
		int radius =  ScreenUtils2.dp2px(getContext(), CORNER_RADIUS_DP);
		float[] outside = new float[] {0,0,0,0,radius,radius,radius,radius};
		RoundRectShape roundRectShape = new RoundRectShape(outside, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
		shapeDrawable.getPaint().setColor(Color.WHITE);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		view.setBackgroundDrawable(shapeDrawable);
	}

	private void styleButton(TextView button) {
		// The text uses the type color when enabled and color_dialog_gray when pressed; focused
		// states fall to black in buildTextColors.
		button.setTextColor(buildTextColors(getContext().getResources().getColor(getColorForType(type)),
				getContext().getResources().getColor(R.color.color_dialog_gray)));
		button.setBackgroundDrawable(getContext().getResources().getDrawable(getButtonBackgroundForType(type)));
	}

	public PromptDialog setContent(CharSequence text) {
		contentText = text;
		return this;
	}

	public PromptDialog setContent(int resId) {
		return setContent(getContext().getString(resId));
	}

	public PromptDialog setType(int type) {
		this.type = type;
		return this;
	}

	public PromptDialog setPositiveButton(int resId, OnPromptClickListener listener) {
		return setPositiveButton(getContext().getString(resId), listener);
	}

	public PromptDialog setListener(OnPromptClickListener listener) {
		this.listener = listener;
		return this;
	}

	public PromptDialog setPositiveButton(CharSequence text, OnPromptClickListener listener) {
		positiveText = text;
		return setListener(listener);
	}

	public PromptDialog setDialogTitle(int resId) {
		return setDialogTitle(getContext().getString(resId));
	}

	public PromptDialog setDialogTitle(CharSequence title) {
		this.titleText = title;
		return this;
	}

	/**
	 * Overrides Dialog.dismiss, so every dismissal routed through it follows the animated flag.
	 */
	public void dismiss() {
		playExitAnimation(animated);
	}

	private void playExitAnimation(boolean animated) {
		if (animated)
			contentContainer.startAnimation(exitAnimation);
		else
			super.dismiss();
	}

	private void dismissImmediately() {
		super.dismiss();
	}

	public TextView getContentView() {
		return contentView;
	}

	public int getType() {
		return type;
	}

	public TextView getTitleView() {
		return titleView;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
	}

	/**
	 * onStart runs on every show, so when animated is true the enter animation replays each time
	 * the dialog appears.
	 */
	protected void onStart() {
		super.onStart();
		playEnterAnimation(animated);
	}

	private void playEnterAnimation(boolean animated) {
		if (animated)
			contentContainer.startAnimation(enterAnimation);
	}

	public PromptDialog setAnimated(boolean animated) {
		this.animated = animated;
		return this;
	}

	public PromptDialog setEnterAnimation(AnimationSet enterAnimation) {
		this.enterAnimation = enterAnimation;
		return this;
	}

	/**
	 * The new AnimationSet has no listener, so it is rebound here. setEnterAnimation needs no
	 * listener because nothing waits for its end.
	 */
	public PromptDialog setExitAnimation(AnimationSet exitAnimation) {
		this.exitAnimation = exitAnimation;
		bindExitAnimationListener();
		return this;
	}

	private ColorStateList buildTextColors(int enabled, int pressed) {
		return buildColorStateList(enabled, pressed, Color.BLACK, Color.BLACK);
	}

	private ColorStateList buildColorStateList(int enabled, int pressed, int focused_enabled, int focused_pressed) {
		// ColorStateList uses the first states entry the view matches, so the order matters:
		// pressed and enabled gives pressed; enabled and focused gives focused_enabled; enabled
		// alone gives enabled; then focused, then window focused; the empty set catches everything
		// else.
		int colors[] = new int[] { pressed, focused_enabled, enabled, focused_enabled, focused_pressed, enabled};
		int states[][] = new int[][] { new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
				new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
				new int[] { android.R.attr.state_enabled }, new int[] { android.R.attr.state_focused },
				new int[] { android.R.attr.state_window_focused }, new int[] {} };
		return new ColorStateList(states, colors);
	}

	private int getButtonBackgroundForType(int type) {
		// Type 0 and unknown values get sel_btn, and types 1 to 4 each get their own selector.
		if (type == 0)
			return R.drawable.sel_btn;
		if (type == 0)
			return R.drawable.sel_btn_info;
		if (1 == type) {
			return R.drawable.sel_btn_help;
		}
		if (2 == type) {
			return R.drawable.sel_btn_wrong;
		}
		if (3 == type) {
			return R.drawable.sel_btn_success;
		}
		if (4 == type) {
			return R.drawable.sel_btn_warning;
		}
		return R.drawable.sel_btn;
	}

	private int getIconForType(int type) {
		if (type == 0)
			return R.mipmap.ic_info;
		if (type == 0)
			return R.mipmap.ic_info;
		if (1 == type) {
			return R.mipmap.ic_help;
		}
		if (2 == type) {
			return R.mipmap.ic_wrong;
		}
		if (3 == type) {
			return R.mipmap.ic_success;
		}
		if (4 == type) {
			return R.mipmap.icon_warning;
		}
		return R.mipmap.ic_info;
	}

	private int getColorForType(int type) {
		if (type == 0) {
			return R.color.color_type_info;
		}
		if (type == 0) {
			return R.color.color_type_info;
		}
		if (1 == type) {
			return R.color.color_type_help;
		}
		if (2 == type) {
			return R.color.color_type_wrong;
		}
		if (3 == type) {
			return R.color.color_type_success;
		}
		if (4 == type) {
			return R.color.color_type_warning;
		}
		return R.color.color_type_info;
	}

	private static final int CORNER_RADIUS_DP = 6;

	private Bitmap createHeaderBitmap(int width, int height) {
		Bitmap bitmap = null;
		// Returns null when either size is not positive, and setImageBitmap then receives null.
		if(width > 0 && height > 0){
			bitmap = drawTriangle(width,height,getContext().getResources().getColor(getColorForType(type)));
		}
		return bitmap;
	}

	private Bitmap drawTriangle(int width,int height,int color){
		Bitmap bitmap = Bitmap.createBitmap(width,height,BITMAP_CONFIG);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		Path path = new Path();

		// Draws a downward triangle from the top-left, to the top-right, to the bottom center. For
		// example, 756 x 30 gives (0,0), (756,0) and (378,30), and the rest of the ARGB_8888
		// bitmap stays transparent.
		path.moveTo(0,0);
		path.lineTo(width,0);
		path.lineTo(width/2,height);
		path.close();
		canvas.drawPath(path,paint);
		return bitmap;
	}

	public static interface OnPromptClickListener {
		public void onClick(PromptDialog dialog);
	}
}
