/*
 * Builds ORMLite queries for any entity of a DatabaseHelper. Conditions are applied to a fresh
 * query builder, then ordering and paging are added, and the result is fetched. Every query method
 * catches SQLException, logs it and returns its starting value, so the caller sees a failure as
 * zero rows, null or no record.
 */
package com.welvetec.xqx.sdk.cloudalarm.database;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.welvetec.xqx.sdk.common.module.database.BaseDao;
import com.welvetec.xqx.sdk.common.module.database.DatabaseHelper;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.sql.SQLException;
import java.util.List;

public class GenericAlarmDao<T, TD> extends BaseDao<T, TD> {
    public final String tag = this.getClass().getName();

    public GenericAlarmDao(DatabaseHelper helper, Class<T> entityClass) {
        super(helper, entityClass);
    }

    /**
     * Each condition is added in array order, and its own joint chooses the AND or OR builder. A
     * null or empty array leaves the query unfiltered, and a condition with a null joint throws
     * NullPointerException from the switch.
     */
    private void applyConditions(QueryBuilder qb, QueryCondition[] conditions) {
        if (conditions != null && conditions.length > 0) {
            for (QueryCondition queryCondition : conditions) {
                switch (queryCondition.joint) {
                    case AND:
                        buildWhereAndQuery(qb, queryCondition.columns, queryCondition.values, queryCondition.relations);
                        break;
                    case OR:
                        buildWhereOrQuery(qb, queryCondition.columns, queryCondition.values, queryCondition.relations);
                        break;
                }
            }
        }
    }

    public long countRecords(QueryCondition[] conditions) {
        long rowCount = 0;
        try {
            QueryBuilder qb = queryBuilder2();
            applyConditions(qb, conditions);
            LogUtils2.logWithTag(tag, "queryCount...sql:%s", qb.prepareStatementString());
            rowCount = qb.countOf();
        } catch (SQLException e) {
            LogUtils2.logThrowableWithTag(tag, "queryCount...Exception:", e);
        }
        return rowCount;
    }

    /**
     * 按条件查询第一条记录
     */
    public T queryFirst(QueryCondition[] conditions, String[] columnsToOrderBy, boolean[] isAscOrDescs) {
        T record = null;
        try {
            QueryBuilder qb = queryBuilder2();
            applyConditions(qb, conditions);
            applyOrderBy(qb, columnsToOrderBy, isAscOrDescs);
            record = (T) qb.queryForFirst();
        } catch (SQLException e) {
            LogUtils2.logThrowableWithTag(tag, "queryForFirst...Exception:", e);
        }
        return record;
    }

    /**
     * 按条件排序并分页查询
     */
    public List<T> queryPage(QueryCondition[] conditions, String[] columnsToOrderBy, boolean[] isAscOrDescs, long offset, long limit) {
        List<T> recordList = null;
        try {
            QueryBuilder qb = queryBuilder2();
            applyConditions(qb, conditions);
            applyOrderBy(qb, columnsToOrderBy, isAscOrDescs);
            // Offset skips rows after ordering. For example, offset 20 and limit 10 return the
            // 21st to 30th rows, or fewer near the end.
            qb.offset(offset).limit(limit);
            recordList = qb.query();
        } catch (SQLException e) {
            LogUtils2.logThrowableWithTag(tag, "queryOrderByColumnsAndPaging...Exception:", e);
        }
        // Null here means the query failed, unlike the empty list returned for a page past the
        // last row.
        return recordList;
    }

    public int countUnread(long lastReadTimeStamp) {
        LogUtils2.logWithTag(tag, "queryUnReadCount," + lastReadTimeStamp);

        int number = 0;
        try {
            QueryBuilder qb = queryBuilder2();
            applyConditions(qb, new QueryCondition[]{});

            Where where = qb.where();
            where.gt("createTime", lastReadTimeStamp);

            qb.setWhere(where);

            LogUtils2.logWithTag(tag, "queryCount...sql:%s", qb.prepareStatementString());
            number = (int) qb.countOf();
        } catch (SQLException e) {
            LogUtils2.logThrowableWithTag(tag, "queryCount...Exception:", e);
        }

        LogUtils2.logWithTag(tag, "queryUnReadCount == " + number);
        return number;
    }

    /**
     * Holds parallel arrays in which columns[i], values[i] and relations[i] describe one
     * comparison, while joint picks whether the group is added through the AND or the OR builder.
     */
    public static class QueryCondition {
        public String[] columns;
        public Object[] values;
        public CompareRelation[] relations;
        public LogicJoint joint;

        public QueryCondition(String[] columns, Object[] values, CompareRelation[] relations, LogicJoint joint) {
            this.columns = columns;
            this.values = values;
            this.relations = relations;
            this.joint = joint;
        }
    }
}
