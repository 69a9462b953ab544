/*
 * Reads and writes stored application records; each result, a write's success or the records
 * found, goes to a SqlCallback.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.sqlite.SqlCallback

interface IApplicationDao {
    fun addApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>)

    /**
     * The list names the records to remove; the callback says whether the delete worked.
     */
    fun deleteApplication(list: List<ApplicationInfo>, callback: SqlCallback<Boolean>)

    fun getAllApplication(callback: SqlCallback<List<ApplicationInfo>>)

    fun getApplicationList(beginTime: Long, endTime: Long, callback: SqlCallback<List<ApplicationInfo>>)

    fun updateApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>)
}
