/*
 * Adds device-scoped call record queries to the generic DAO using ORMLite query builders. Each
 * query starts from a fresh builder, passes an empty condition array through applyConditions, adds
 * its own where clause and runs it. On SQLException the stack trace is printed and null is
 * returned instead of a list. QueryCondition bundles parallel column, value and relation arrays
 * with the joint that combines them.
 */
package com.welvetec.xqx.sdk.callrecord;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.welvetec.xqx.sdk.common.module.database.BaseDao;
import com.welvetec.xqx.sdk.common.module.database.DatabaseHelper;
import com.welvetec.xqx.sdk.zxj.bean.Record;

import java.sql.SQLException;
import java.util.List;

public class RecordDao<T, TD> extends BaseDao<T, TD>
{
    RecordDao(DatabaseHelper databaseHelper, Class<T> clazz) {
        super(databaseHelper, clazz);
    }

    /**
     * Walks the conditions in order and hands each one's arrays to the base class's AND or OR
     * where-builder. A null or empty array leaves the builder untouched, and any other joint is
     * skipped.
     */
    private void applyConditions(
            QueryBuilder queryBuilder,
            QueryCondition[] queryConditions)
    {
        // check non NULL

        if (queryConditions != null && queryConditions.length > 0) {
            for (QueryCondition queryCondition :
                    queryConditions) {
                switch (queryCondition.joint) {
                    case AND:
                        buildWhereAndQuery(queryBuilder, queryCondition.columnNames, queryCondition.values, queryCondition.relations);
                        break;
                    case OR:
                        buildWhereOrQuery(queryBuilder, queryCondition.columnNames, queryCondition.values, queryCondition.relations);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Example: deviceId "A" and time 1000 match device A's rows with createTime 999 but not 1000,
     * since lt is strict.
     */
    public List<Record> queryByDeviceBefore(String deviceId, long time) {
        try {
            QueryBuilder<T, TD> queryBuilder = queryBuilder2();
            applyConditions(queryBuilder, new RecordDao.QueryCondition[0]);
            Where<T, TD> where = queryBuilder.where();

            //add condition
            where.eq("deviceId", deviceId)
                 .and()
                 .lt("createTime",time);

            queryBuilder.setWhere(where);
            // The raw cast lets the generic query result be returned as a Record list.
            return (List) queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Record> queryByDevice(String deviceId) {
        try {
            QueryBuilder<T, TD> queryBuilder = queryBuilder2();
            applyConditions(queryBuilder, new RecordDao.QueryCondition[0]);
            Where<T, TD> where = queryBuilder.where();

            //add condition
            where.eq("deviceId", deviceId);

            queryBuilder.setWhere(where);
            return (List) queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public class QueryCondition
    {
        LogicJoint joint;
        CompareRelation[] relations;
        Object[] values;
        String[] columnNames;

        public QueryCondition(
                String[] columnNames,
                Object[] values,
                CompareRelation[] relations,
                LogicJoint joint)
        {

            this.columnNames = columnNames;
            this.values = values;
            this.relations = relations;
            this.joint = joint;
        }
    }
}
