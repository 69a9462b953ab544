/*
 * Keeps base-info records: adds or updates one, and reads back the latest.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.BaseInfo
import com.qd.stat.sqlite.SqlCallback

interface IBaseDao {
    fun addOrUpdateBaseInfo(baseInfo: BaseInfo, callback: SqlCallback<Boolean>)

    fun getLatestBaseInfo(callback: SqlCallback<BaseInfo>)
}
