/*
 * Holds the form state for a visitor invitation and exposes it to data binding. Setting timeValue
 * fills startTime, endTime and timeLabel, and setting reasonValue copies into reasons. The
 * bindable properties are transient, so serializers that honor that flag send only the constructor
 * fields. The roomId, accountId and projectId defaults are read from TaldaBexFaceSDK.sdkParam when
 * the object is created, so that configuration must be set first.
 */
package com.qd.face.sdk.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.qd.face.sdk.BR
import com.qd.face.sdk.TaldaBexFaceSDK
import com.qd.face.sdk.utils.dateFormat
import com.qd.face.sdk.utils.datetimeFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 设置访客邀请来访数据实体
 *
 * @property reasonLabel 选中访问原因名称
 * @property reasonValue 用户自定义邀请原因
 * @property startTime 开始时间
 * @property endTime 结束时间
 * @property openTimes 开门次数,默认是3次
 * @property accountId 所属帐号id
 * @property projectId 所属项目id
 */
data class InviteParam(
    var startTime: Long? = null,
    var endTime: Long? = null,
    var roomId: String? = TaldaBexFaceSDK.sdkParam.roomId,
    var reasons: String? = null,
    val openTimes: Int = 3,
    val accountId: String = TaldaBexFaceSDK.sdkParam.accountId,
    val projectId: String = TaldaBexFaceSDK.sdkParam.projectId,
    var reasonLabel: String? = null,
    var customerInviteDate: CustomerInviteDate? = null
) : BaseObservable() {

    /**
     * Preset selector. 0 runs from now until 23:59 today, 1 covers tomorrow from 00:00:00 to
     * 23:59:00, and 2 applies the slot in customerInviteDate; any other value only stores the
     * number.
     */
    @get:Bindable
    @Transient
    var timeValue: Int = -1
        set(value) {
            field = value
            // With no custom date, the label is cleared but startTime and endTime keep their
            // previous values.
            if (value == 2) {
                if (customerInviteDate == null) {
                    this.timeLabel = null
                } else {
                    this.customerInviteDate?.apply {

                        // Cuts the day text after its first 日 so the date part can be joined with
                        // start and end and parsed by datetimeFormat.
                        val y = day.substringBefore("日") + "日"

                        val dateFormat = datetimeFormat;
                        startTime = dateFormat.parse("${y}$start")?.time
                        endTime = dateFormat.parse("${y}$end")?.time

                        // The label drops the first four characters of that date part and shows
                        // the time range after a tab.
                        timeLabel = "${y.substring(4, y.length)}\t${start}-${end}"

                    }
                }
            } else if (value == 1) {
                // Presets 0 and 1 discard any custom date, so a later switch to 2 only clears the
                // label.
                customerInviteDate = null
                val calendar = Calendar.getInstance(Locale.CHINA);
                calendar.set(Calendar.DAY_OF_MONTH, (calendar.get(Calendar.DAY_OF_MONTH) + 1));
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.timeInMillis
                timeLabel = dateFormat.format(Date(1L * startTime!!)) + "\t" + "当天"
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 0);
                endTime = calendar.timeInMillis
            } else if (value == 0) {//当天
                customerInviteDate = null
                this.startTime = System.currentTimeMillis();
                this.timeLabel = dateFormat.format(Date(1L * startTime!!)) + "\t" + "当天"
                val calendar = Calendar.getInstance(Locale.CHINA);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                endTime = calendar.timeInMillis
            }

            // Fires after timeLabel has already notified, so bound views get the new label before
            // the selector change.
            notifyPropertyChanged(BR.timeValue)
        }

    @get:Bindable
    @Transient
    var reasonValue: String? = null
        set(value) {
            // reasons is the copy that gets serialized; this property only feeds it from the form.
            this.reasons = value
            field = value
            notifyPropertyChanged(BR.reasonValue)
        }

    @Transient
    @get:Bindable
    var timeLabel: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.timeLabel)
        }

    @Transient
    var roomName: String? = ""
        get() {
            // The value is rebuilt on every read from sdkParam's community name and location,
            // whatever was assigned.
            return "${TaldaBexFaceSDK.sdkParam.communityName}-${TaldaBexFaceSDK.sdkParam.location}"
        }
}
