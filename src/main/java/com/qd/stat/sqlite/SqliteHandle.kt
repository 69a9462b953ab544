/*
 * Routes every call of the combined handle interface to the DAO that owns the matching table, and
 * passes the caller's callback through unchanged. All seven DAOs are built in the init block
 * around one shared SQLiteHelper, so they work on the same database. Results reach the caller only
 * through the SqlCallback that each DAO receives, because the methods here return nothing
 * themselves. Once the object is constructed, no call has to come before another.
 */
package com.qd.stat.sqlite

import android.content.Context
import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.sqlite.dao.AccountDao
import com.qd.stat.sqlite.dao.ApplicationDao
import com.qd.stat.sqlite.dao.BaseDao
import com.qd.stat.sqlite.dao.EventDao
import com.qd.stat.sqlite.dao.NetworkDao
import com.qd.stat.sqlite.dao.PageDao
import com.qd.stat.sqlite.dao.PositionDao
import com.qd.stat.sqlite.idao.IAccountDao
import com.qd.stat.sqlite.idao.IApplicationDao
import com.qd.stat.sqlite.idao.IBaseDao
import com.qd.stat.sqlite.idao.IEventDao
import com.qd.stat.sqlite.idao.INetworkDao
import com.qd.stat.sqlite.idao.IPageDao
import com.qd.stat.sqlite.idao.IPositionDao

class SqliteHandle(mContext: Context) : ISqliteHandle {
    /**
     * These fields are nullable only because init assigns them. Nothing else reassigns them, so
     * after construction each one holds its DAO and the safe calls below always delegate.
     */
    private var mApplicationDao: IApplicationDao? = null
    private var mAccountDao: IAccountDao? = null
    private var mBaseDao: IBaseDao? = null
    private var mEventDao:IEventDao? = null
    private var mNetworkDao:INetworkDao? = null
    private var mPageDao:IPageDao? = null
    private var mPositionDao:IPositionDao? = null

    init {
        // A single helper is shared by every DAO, so schema creation and upgrade happen through
        // one SQLiteHelper for the whole database.
        val sqliteHelper = SQLiteHelper(mContext)
        mApplicationDao = ApplicationDao(sqliteHelper)
        mAccountDao = AccountDao(sqliteHelper)
        mBaseDao = BaseDao(sqliteHelper)
        mEventDao = EventDao(sqliteHelper)
        mNetworkDao = NetworkDao(sqliteHelper)
        mPageDao = PageDao(sqliteHelper)
        mPositionDao = PositionDao(sqliteHelper)
    }

    /**
     * Each method below only forwards its call. If a DAO were ever null, the call would be dropped
     * without notice and the callback never invoked.
     */
    override fun addAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        mAccountDao?.addAccountInfo(accountInfo,callback)
    }

    override fun addApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        mApplicationDao?.addApplicationInfo(applicationInfo,callback)
    }

    override fun addEventInfo(eventInfo: EventInfo, callback: SqlCallback<Boolean>) {
        mEventDao?.addEventInfo(eventInfo,callback)
    }

    override fun addNetworkInfo(networkInfo: NetworkInfo, callback: SqlCallback<Boolean>) {
        mNetworkDao?.addNetworkInfo(networkInfo,callback)
    }

    /**
     * Base info is the only record stored through an add-or-update call. Whether an existing row
     * is replaced is decided inside BaseDao.
     */
    override fun addOrUpdateBaseInfo(baseInfo: BaseInfo, callback: SqlCallback<Boolean>) {
        mBaseDao?.addOrUpdateBaseInfo(baseInfo,callback)
    }

    override fun addPageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        mPageDao?.addPageInfo(pageInfo,callback)
    }

    override fun addPositionInfo(positionInfo: PositionInfo, callback: SqlCallback<Boolean>) {
        mPositionDao?.addPositionInfo(positionInfo,callback)
    }

    /**
     * Delete methods take a list of records rather than ids. How those records are matched to rows
     * is up to each DAO.
     */
    override fun deleteAccount(list: List<AccountInfo>, callback: SqlCallback<Boolean>) {
        mAccountDao?.deleteAccount(list,callback)
    }

    override fun deleteApplication(list: List<ApplicationInfo>, callback: SqlCallback<Boolean>) {
        mApplicationDao?.deleteApplication(list,callback)
    }

    override fun deleteEvent(list: List<EventInfo>, callback: SqlCallback<Boolean>) {
        mEventDao?.deleteEvent(list,callback)
    }

    override fun deleteNetwork(list: List<NetworkInfo>, callback: SqlCallback<Boolean>) {
        mNetworkDao?.deleteNetwork(list,callback)
    }

    override fun deletePage(list: List<PageInfo>, callback: SqlCallback<Boolean>) {
        mPageDao?.deletePage(list,callback)
    }

    override fun deletePosition(list: List<PositionInfo>, callback: SqlCallback<Boolean>) {
        mPositionDao?.deletePosition(list,callback)
    }

    /**
     * Ranged queries pass beginTime and endTime through untouched. Which column they filter and
     * whether the bounds are inclusive is defined in the DAO.
     */
    override fun getAccountList(beginTime: Long, endTime: Long, callback: SqlCallback<List<AccountInfo>>) {
        mAccountDao?.getAccountList(beginTime,endTime,callback)
    }

    /**
     * Unlike the ranged queries, the getAll calls take no time bounds.
     */
    override fun getAllAccount(callback: SqlCallback<List<AccountInfo>>) {
        mAccountDao?.getAllAccount(callback)
    }

    override fun getAllApplication(callback: SqlCallback<List<ApplicationInfo>>) {
        mApplicationDao?.getAllApplication(callback)
    }

    override fun getAllEvent(callback: SqlCallback<List<EventInfo>>) {
        mEventDao?.getAllEvent(callback)
    }

    override fun getAllNetwork(callback: SqlCallback<List<NetworkInfo>>) {
        mNetworkDao?.getAllNetwork(callback)
    }

    override fun getAllPageData(callback: SqlCallback<List<PageInfo>>) {
        mPageDao?.getAllPageData(callback)
    }

    override fun getAllPosition(callback: SqlCallback<List<PositionInfo>>) {
        mPositionDao?.getAllPosition(callback)
    }

    override fun getApplicationList(beginTime: Long, endTime: Long, callback: SqlCallback<List<ApplicationInfo>>) {
        mApplicationDao?.getApplicationList(beginTime,endTime,callback)
    }

    override fun getEventList(beginTime: Long, endTime: Long, callback: SqlCallback<List<EventInfo>>) {
        mEventDao?.getEventList(beginTime,endTime,callback)
    }

    /**
     * Single-record lookups deliver one object through the callback rather than a list.
     */
    override fun getLastAccountInfo(callback: SqlCallback<AccountInfo>) {
        mAccountDao?.getLastAccountInfo(callback)
    }

    override fun getLatestBaseInfo(callback: SqlCallback<BaseInfo>) {
        mBaseDao?.getLatestBaseInfo(callback)
    }

    override fun getNetworkList(beginTime: Long, endTime: Long, callback: SqlCallback<List<NetworkInfo>>) {
        mNetworkDao?.getNetworkList(beginTime,endTime,callback)
    }

    /**
     * This parameter is named startTime instead of beginTime, but it is forwarded in the same
     * position as the other ranged queries.
     */
    override fun getPageList(startTime: Long, endTime: Long, callback: SqlCallback<List<PageInfo>>) {
        mPageDao?.getPageList(startTime,endTime,callback)
    }

    override fun getPositionList(beginTime: Long, endTime: Long, callback: SqlCallback<List<PositionInfo>>) {
        mPositionDao?.getPositionList(beginTime,endTime,callback)
    }

    /**
     * Update exists only for account, application and page records. Event, network and position
     * records can only be added, read and deleted here, and base info only added-or-updated and
     * read.
     */
    override fun updateAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        mAccountDao?.updateAccountInfo(accountInfo,callback)
    }

    override fun updateApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        mApplicationDao?.updateApplicationInfo(applicationInfo,callback)
    }
    override fun updatePageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        mPageDao?.updatePageInfo(pageInfo,callback)
    }
}
