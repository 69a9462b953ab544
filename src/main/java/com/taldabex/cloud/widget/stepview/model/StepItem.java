/*
 * Holds one step's title, optional description and an int state meant to be compared against the
 * STATE_ constants; the class only stores values and checks nothing.
 */
package com.taldabex.cloud.widget.stepview.model;

/**
 * 步骤实体类
 */
public class StepItem {

    /**
     * 无状态
     */
    public static final int STATE_NONE = -1;

    /**
     * 等待状态
     */
    public static final int STATE_PENDING = 0;

    /**
     * 当前状态
     */
    public static final int STATE_ACTIVE = 1;

    /**
     * 步骤描述
     */
    private String title;

    /**
     * 状态
     */
    private int state;

    /**
     * 描述
     */
    private String desc;

    /**
     * OFFSET_LIMIT equals the span from OFFSET_MIN to OFFSET_MAX: 100 - (-100) = 200.
     */
    public static final int OFFSET_MIN = -100;
    public static final int OFFSET_MAX = 100;
    public static final int OFFSET_LIMIT = 200;

    /**
     * Leaves title and desc null and state 0, which equals STATE_PENDING rather than STATE_NONE.
     */
    public StepItem() {
    }


    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public StepItem(String title) {
        this.title = title;
    }

    /**
     * The status argument is stored as state exactly as given, with no check against the STATE_
     * constants.
     */
    public StepItem(String title, int status) {
        this.title = title;
        this.state = status;
    }

    public StepItem(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

}
