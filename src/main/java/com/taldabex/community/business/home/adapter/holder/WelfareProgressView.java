/*
 * A compound view that draws a three-stage progress bar: three stage icons joined by two
 * connecting lines, inflated into this layout at construction. setPosition colors it for a stage
 * from 0 to 3, lighting that many icons from the left and each line whose two ends are both lit.
 * Any other value renders like 0.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldabex.community.R;

/**
 * 三段式进度视图
 *
 */
public class WelfareProgressView extends RelativeLayout {

    private View stepLine1;
    private View stepLine2;
    private ImageView leftIv, middleIv, rightIv;
    /**
     * Kept from construction so setPosition can read colors.
     */
    private Context context;


    /**
     * Every constructor funnels into initView, so the child views exist however the view is
     * created.
     */
    public WelfareProgressView(Context context) {
        super(context);
        initView(context);
    }

    public WelfareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelfareProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public WelfareProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout root's own width and height attributes are not
        // applied; addView then gives it this RelativeLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.home_adapter_welfare_progress_view, null);
        stepLine1 = view.findViewById(R.id.step_line1);
        stepLine2 = view.findViewById(R.id.step_line2);
        leftIv = view.findViewById(R.id.step_left_iv);
        middleIv = view.findViewById(R.id.step_middle_iv);
        rightIv = view.findViewById(R.id.step_right_iv);
        addView(view);
    }

    /**
     * Each call sets all five children, so the result depends only on the latest position;
     * R.color.c1 marks lit lines and c10 unlit ones.
     */
    public void setPosition(int position) {
        switch (position) {
            case 1:
                stepLine1.setBackgroundColor(context.getResources().getColor(R.color.c10));
                stepLine2.setBackgroundColor(context.getResources().getColor(R.color.c10));
                leftIv.setImageResource(R.drawable.home_icon_group_stage_light);
                middleIv.setImageResource(R.drawable.home_icon_group_stage_gray);
                rightIv.setImageResource(R.drawable.home_icon_group_stage_gray);
                break;

            // At stage 2 the first line and two icons are lit, and the second line stays unlit.
            case 2:
                stepLine1.setBackgroundColor(context.getResources().getColor(R.color.c1));
                stepLine2.setBackgroundColor(context.getResources().getColor(R.color.c10));
                leftIv.setImageResource(R.drawable.home_icon_group_stage_light);
                middleIv.setImageResource(R.drawable.home_icon_group_stage_light);
                rightIv.setImageResource(R.drawable.home_icon_group_stage_gray);
                break;
            case 3:
                stepLine1.setBackgroundColor(context.getResources().getColor(R.color.c1));
                stepLine2.setBackgroundColor(context.getResources().getColor(R.color.c1));
                leftIv.setImageResource(R.drawable.home_icon_group_stage_light);
                middleIv.setImageResource(R.drawable.home_icon_group_stage_light);
                rightIv.setImageResource(R.drawable.home_icon_group_stage_light);
                break;
            case 0:
            // Negative or above-3 values fall here and show everything unlit, the same as 0.
            default:
                stepLine1.setBackgroundColor(context.getResources().getColor(R.color.c10));
                stepLine2.setBackgroundColor(context.getResources().getColor(R.color.c10));
                leftIv.setImageResource(R.drawable.home_icon_group_stage_gray);
                middleIv.setImageResource(R.drawable.home_icon_group_stage_gray);
                rightIv.setImageResource(R.drawable.home_icon_group_stage_gray);
                break;
        }

    }


}
