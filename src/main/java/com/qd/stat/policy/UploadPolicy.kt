/*
 * Shrinks an upload payload until its UTF-8 size falls below UPLOAD_DATA_SIZE. halfData serializes
 * a DataBean. While the text is at or above the limit, it builds a bean that keeps the first half,
 * rounded up, of each non-empty list, then recurses on that bean. The two checkUpLoadSize
 * overloads answer in opposite senses: the RequestData one returns true when the body fits, the
 * String one returns true when the text is too large.
 */
package com.qd.stat.policy

import com.qd.stat.datamerger.IUploadDataMerger
import com.qd.stat.datamerger.UploadDataMerger
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.upload.bean.RequestData
import com.qd.stat.utils.GsonToString
import com.qd.stat.utils.UPLOAD_DATA_SIZE
import com.qd.stat.utils.logD

import java.nio.charset.Charset

/**
 * 上传时的一般策略
 */
class UploadPolicy {
    val TAG = "UploadPolicy"
    private var uploadDataMerger: IUploadDataMerger = UploadDataMerger()

    /**
     * 将数据减半
     * @param dataBean DataBean
     * @return DataBean
     */
    private fun encapHalfData(dataBean: DataBean): DataBean {
        return DataBean().apply {
            // baseInfo is shared by reference and never halved, so it stays the same size in every
            // round.
            baseInfo = dataBean.baseInfo
            // Null or empty source lists are skipped, so the new bean keeps its empty list from
            // init; a null list thus becomes an empty array.
            if (!dataBean.accountInfo.isNullOrEmpty()) {
                accountInfo = dataBean.accountInfo?.let { subHalfList(it) }
            }
            if (!dataBean.applicationInfo.isNullOrEmpty()) {
                applicationInfo = dataBean.applicationInfo?.let { subHalfList(it) }
            }
            if (!dataBean.pageInfoTable.isNullOrEmpty()) {
                pageInfoTable = dataBean.pageInfoTable?.let { subHalfList(it) }
            }
            if (!dataBean.eventInfo.isNullOrEmpty()) {
                eventInfo = dataBean.eventInfo?.let { subHalfList(it) }
            }
            if (!dataBean.positionInfo.isNullOrEmpty()) {
                positionInfo = dataBean.positionInfo?.let { subHalfList(it) }
            }
            if (!dataBean.networkInfo.isNullOrEmpty()) {
                networkInfo = dataBean.networkInfo?.let { subHalfList(it) }
            }
        }
    }

    // 取列表的前一半（奇数时向上取整）
    private fun <T> subHalfList(list: List<T>): List<T> {
        var size = list.size
        // Rounds up: 5 gives 3, 4 gives 2 and 1 gives 1, so a one-element list never shrinks.
        size = if (size % 2 == 0) size / 2 else size / 2 + 1
        return list.subList(0, size)
    }

    /**
     * 检查数据是否超过最大值
     * @param requestBean RequestData
     * @return Boolean true 不超过 false 第一时间发送
     */
    fun checkUpLoadSize(requestBean: RequestData): Boolean {
        // A null body counts as fitting. Otherwise the body fits only when its UTF-8 byte count is
        // strictly below the limit.
        requestBean.body?.let {
            val dataStringLength = it.toByteArray(Charset.forName("UTF-8")).size
            if (dataStringLength < UPLOAD_DATA_SIZE) {
                return true
            } else {
                return false
            }
        }
        return true
    }

    /**
     * 将所有数据减半
     * @param dataBean DataBean
     */
    fun halfData(dataBean: DataBean): DataBean {
        val dataString = GsonToString(dataBean)
        // Recurses and halves every list again until the serialized bean is under UPLOAD_DATA_SIZE,
        // serialization yields null, or halving no longer changes the serialized bean.
        if (dataString != null && checkUpLoadSize(dataString)) {
            val halfBean = encapHalfData(dataBean)
            // Once every list holds at most one item, halving leaves the text unchanged. This
            // comparison stops the recursion there, and the bean may still be over the limit.
            if (GsonToString(halfBean) != dataString) {
                return halfData(halfBean)
            }
        }
        // Logs the character count, which can differ from the UTF-8 byte count that is checked
        // against the limit.
        logD(TAG, dataString?.length.toString())
        return dataBean
    }


    /**
     * @return Boolean true 超过最大值
     */
    fun checkUpLoadSize(reqDataString: String): Boolean {
        // Counts bytes, not characters, so a Chinese character adds three. A size equal to the
        // limit counts as too large.
        val size = reqDataString.toByteArray(Charset.forName("UTF-8")).size
        return size >= UPLOAD_DATA_SIZE
    }
}
