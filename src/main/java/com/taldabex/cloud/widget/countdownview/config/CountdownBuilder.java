/*
 * Holds mutable display flags behind fluent setters. Each setter stores its flag and returns the
 * same object, so calls can be chained. build also returns that same instance, so a setter called
 * after build still changes what any holder of the built object reads. When nothing is set, hours,
 * minutes and seconds are on, and days and milliseconds are off.
 */
package com.taldabex.cloud.widget.countdownview.config;

/**
 * Which time fields a CountdownView shows: days, hours, minutes, seconds, milliseconds.
 */
public class CountdownBuilder {
    private boolean showDay;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond;

    public CountdownBuilder showDay(boolean show) {
        showDay = show;
        return this;
    }

    /**
     * Only forwards to showDay, so both names set the one flag.
     */
    public CountdownBuilder setShowDay(boolean show) {
        return showDay(show);
    }

    public CountdownBuilder showHour(boolean show) {
        showHour = show;
        return this;
    }

    public CountdownBuilder showMinute(boolean show) {
        showMinute = show;
        return this;
    }

    public CountdownBuilder showSecond(boolean show) {
        showSecond = show;
        return this;
    }

    public CountdownBuilder showMillisecond(boolean show) {
        showMillisecond = show;
        return this;
    }

    public CountdownBuilder build() {
        return this;
    }

    public boolean isShowDay() {
        return showDay;
    }

    public boolean isShowHour() {
        return showHour;
    }

    public boolean isShowMinute() {
        return showMinute;
    }

    public boolean isShowSecond() {
        return showSecond;
    }

    public boolean isShowMillisecond() {
        return showMillisecond;
    }
}
