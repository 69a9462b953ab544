/*
 * Combines the base, application, page, event, position, network and account DAO interfaces into
 * one type, so a single object can serve every table's operations.
 */
package com.qd.stat.sqlite

import com.qd.stat.sqlite.idao.IAccountDao
import com.qd.stat.sqlite.idao.IApplicationDao
import com.qd.stat.sqlite.idao.IBaseDao
import com.qd.stat.sqlite.idao.IEventDao
import com.qd.stat.sqlite.idao.INetworkDao
import com.qd.stat.sqlite.idao.IPageDao
import com.qd.stat.sqlite.idao.IPositionDao

interface ISqliteHandle : IBaseDao, IApplicationDao,IPageDao,IEventDao,IPositionDao,INetworkDao,IAccountDao
