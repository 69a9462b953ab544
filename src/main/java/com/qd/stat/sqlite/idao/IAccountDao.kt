/*
 * Reads and writes stored account records; each operation hands its result to a SqlCallback
 * instead of returning it.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.AccountInfo
import com.qd.stat.sqlite.SqlCallback

interface IAccountDao {
    fun addAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>)

    fun deleteAccount(list: List<AccountInfo>, callback: SqlCallback<Boolean>)

    /**
     * beginTime and endTime give the time range of the records wanted.
     */
    fun getAccountList(beginTime: Long, endTime: Long, callback: SqlCallback<List<AccountInfo>>)

    fun getAllAccount(callback: SqlCallback<List<AccountInfo>>)

    fun getLastAccountInfo(callback: SqlCallback<AccountInfo>)

    fun updateAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>)
}
