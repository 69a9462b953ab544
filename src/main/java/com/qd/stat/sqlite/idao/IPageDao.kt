/*
 * Keeps page records, which unlike event and network records can also be updated after being
 * added; results arrive through a SqlCallback.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.PageInfo
import com.qd.stat.sqlite.SqlCallback

interface IPageDao {
    fun addPageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>)

    fun deletePage(list: List<PageInfo>, callback: SqlCallback<Boolean>)

    fun getAllPageData(callback: SqlCallback<List<PageInfo>>)

    fun getPageList(startTime: Long, endTime: Long, callback: SqlCallback<List<PageInfo>>)

    fun updatePageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>)
}
