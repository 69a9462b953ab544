package com.telvozo.access.entity;

/**
 * 时间段
 */

public class TimeRange {


    /// 数量
    public int count;
    /// 开始时间
    public long beginTime;
    /// 结束时间
    public long endTime;
    /// 使用时长
    public long duration;

    /**
     * All fields start at zero until the caller fills them in.
     */
    public TimeRange() {

    }
}
