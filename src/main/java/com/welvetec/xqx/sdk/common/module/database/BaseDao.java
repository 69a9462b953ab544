/*
 * Generic ORMLite data-access base that looks up the DAO for its entity class from a
 * DatabaseHelper on every call and wraps the common create, read, update and delete operations.
 * Each operation logs an SQLException and returns 0 or null instead of throwing, so callers test
 * the result rather than catch. Subclasses build filtered queries by taking a builder from
 * queryBuilder2 and passing it, with parallel arrays, to applyOrderBy and the where builders.
 */
package com.welvetec.xqx.sdk.common.module.database;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseDao<T, TD> implements DaoOperations<T, TD> {
  private DatabaseHelper databaseHelper;

  private Class<T> entityClass;

  private static final String TAG = "xqx/AbsDao";

  public BaseDao(DatabaseHelper helper, Class<T> entityClass) {
    this.databaseHelper = helper;
    this.entityClass = entityClass;
  }

  /**
   * Saves each entity with createOrUpdate, which inserts rows without a matching id and updates
   * the others, and returns the total lines changed. Null or empty input returns 0 without
   * touching the database.
   */
  @Override
  public int batchSave(final List<T> entities) {
    int count = 0;
    if (entities != null && entities.size() > 0) {
      try {
        final Dao<T, TD> dao = getDao();

        Callable<Integer> callable = () -> {
          int count1 = 0;
          for (T entity : entities) {
            count1 += dao.createOrUpdate(entity).getNumLinesChanged();
          }
          return count1;
        };
        // callBatchTasks runs the whole loop as one ORMLite batch; if any step throws, the
        // exception is logged and count stays 0.
        count = dao.callBatchTasks(callable);
      } catch (Exception e) {
        LogUtils2.logThrowableWithTag(TAG, "batchInsert...Exception:", e);
        e.printStackTrace();
      }
    }
    return count;
  }

  @Override
  public int insert(T entity) {
    int returnValue = 0;
    try {
      Dao<T, TD> dao = getDao();
      // ORMLite create returns the number of rows inserted, normally 1; 0 here means no DAO or a
      // failure.
      returnValue = dao != null ? dao.create(entity) : 0;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "insert...Exception:", e);
      returnValue = 0;
    }
    return returnValue;
  }

  @Override
  public List<T> queryAll() {
    List<T> returnValue = null;
    try {
      Dao<T, TD> dao = getDao();
      // Returns null, not an empty list, when the DAO is missing or the query fails.
      returnValue = dao != null ? dao.queryForAll() : null;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "queryAll...Exception:", e);
      returnValue = null;
    }
    return returnValue;
  }

  @Override
  public long countAll() {
    long returnValue = 0;
    try {
      Dao<T, TD> dao = getDao();
      returnValue = dao != null ? dao.countOf() : 0;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "countAll...Exception:", e);
      returnValue = 0;
    }
    return returnValue;
  }

  @Override
  public int delete(T entity) {
    int returnValue = 0;
    try {
      Dao<T, TD> dao = getDao();
      returnValue = dao != null ? dao.delete(entity) : 0;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "delete...Exception:", e);
      returnValue = 0;
    }
    return returnValue;
  }

  @Override
  public int deleteById(TD id) {
    int returnValue = 0;
    try {
      Dao<T, TD> dao = getDao();
      // Deletes the row whose id column equals id; 0 means none matched or the call failed.
      returnValue = dao != null ? dao.deleteById(id) : 0;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "deleteById...Exception:", e);
      returnValue = 0;
    }
    return returnValue;
  }

  @Override
  public List<T> queryByPage(long pageIndex, long pageSize) {
    List<T> returnValue = null;
    try {
      Dao<T, TD> dao = getDao();
      // pageIndex is used as the row offset, not a page number: pageIndex 20 with pageSize 10
      // returns rows 21 to 30 in the table's default order.
      returnValue = dao != null ? dao.queryBuilder().offset(pageIndex).limit(pageSize).query() : null;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "queryByPage...Exception:", e);
      returnValue = null;
    }
    return returnValue;
  }

  @Override
  public T getById(TD id) {
    T returnValue = null;
    try {
      Dao<T, TD> dao = getDao();
      // Null both when no row has this id and on failure.
      returnValue = dao != null ? dao.queryForId(id) : null;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "getById...Exception:", e);
      returnValue = null;
    }
    return returnValue;
  }

  @Override
  public int update(T entity) {
    int returnValue = 0;
    try {
      Dao<T, TD> dao = getDao();
      returnValue = dao != null ? dao.update(entity) : 0;
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "update...Exception:", e);
      returnValue = 0;
    }
    return returnValue;
  }

  /**
   * Deletes each entity inside one batch task and reports no count; failures are only logged.
   */
  public void batchDelete(final List<T> entities) {
    if (entities != null && entities.size() > 0) {
      try {
        final Dao<T, TD> dao = getDao();

        Callable<Integer> callable = () -> {
          for (T entity : entities) {
            dao.delete(entity);
          }
          return 0;
        };
        dao.callBatchTasks(callable);
      } catch (Exception e) {
        LogUtils2.logThrowableWithTag(TAG, "batchInsert...Exception:", e);
        e.printStackTrace();
      }
    }
  }

  /**
   * Comparison chosen per clause by the where builders; a null entry in their relations array
   * stands for no condition.
   */
  public enum CompareRelation {
    EQ,
    GT,
    LT,
    GE,
    LE
  }

  public enum LogicJoint {
    AND,
    OR
  }

  /**
   * Pairs columns[i] with isAsc[i] up to the shorter array, so extra entries in either are
   * ignored; earlier columns take sort precedence.
   */
  protected void applyOrderBy(QueryBuilder queryBuilder, @NonNull String[] columns,
      @NonNull boolean[] isAsc) {
    int commonLen = Math.min(columns.length, isAsc.length);
    for (int i = 0; i < commonLen; i++) {
      queryBuilder.orderBy(columns[i], isAsc[i]);
    }
  }

  /**
   * Adds one clause per index up to the shortest of the three arrays and joins exactly that many
   * with AND. Example: fields {"age","name"}, values {18,"x"}, relations {GE,null} give age >= 18
   * AND 1=1, so only the age test filters. An SQLException is logged and the builder keeps
   * whatever was added.
   */
  protected void buildWhereAndQuery(QueryBuilder queryBuilder,
      @NonNull String[] fieldNames, @NonNull Object[] waitingForQueryBean,
      @NonNull CompareRelation[] compareRelations) {
    try {
      int fieldNamesLen = fieldNames.length;
      int queryBeanLen = waitingForQueryBean.length;
      int compareRelationLen = compareRelations.length;

      int commonLen = Math.min(fieldNamesLen, queryBeanLen);
      commonLen = Math.min(commonLen, compareRelationLen);
      Where<T, TD> where = queryBuilder.where();

      for (int i = 0; i < commonLen; i++) {
        if (compareRelations[i] == null) {
          // always-true clause keeps the clause count for and()
          where.raw(" ?=? ", new SelectArg(SqlType.INTEGER, 1), new SelectArg(SqlType.INTEGER, 1));
        } else {
          switch (compareRelations[i]) {
            case EQ:
              where.eq(fieldNames[i], waitingForQueryBean[i]);
              break;
            case GT:
              where.gt(fieldNames[i], waitingForQueryBean[i]);
              break;
            case LT:
              where.lt(fieldNames[i], waitingForQueryBean[i]);
              break;
            case GE:
              where.ge(fieldNames[i], waitingForQueryBean[i]);
              break;
            case LE:
              where.le(fieldNames[i], waitingForQueryBean[i]);
              break;
          }
        }
      }
      where.and(commonLen);
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "buildWhereAndQuery...Exception:", e);
    }
  }

  /**
   * Same clause building as the AND variant, joined with OR; a null relation adds 1=2, which never
   * matches, so it does not widen the result. Array lengths 3, 2 and 2 give two OR-joined clauses.
   */
  protected void buildWhereOrQuery(QueryBuilder queryBuilder,
      @NonNull String[] fieldNames, @NonNull Object[] waitingForQueryBean,
      @NonNull CompareRelation[] compareRelations) {
    try {
      int fieldNamesLen = fieldNames.length;
      int queryBeanLen = waitingForQueryBean.length;
      int compareRelationLen = compareRelations.length;
      int commonLen = Math.min(fieldNamesLen, queryBeanLen);
      commonLen = Math.min(commonLen, compareRelationLen);

      Where<T, TD> where = queryBuilder.where();
      for (int i = 0; i < commonLen; i++) {
        if (compareRelations[i] == null) {
          // always-false clause keeps the clause count for or()
          where.raw("?=?", new SelectArg(SqlType.INTEGER, 1), new SelectArg(SqlType.INTEGER, 2));
        } else {
          switch (compareRelations[i]) {
            case EQ:
              where.eq(fieldNames[i], waitingForQueryBean[i]);
              break;
            case GT:
              where.gt(fieldNames[i], waitingForQueryBean[i]);
              break;
            case LT:
              where.lt(fieldNames[i], waitingForQueryBean[i]);
              break;
            case GE:
              where.ge(fieldNames[i], waitingForQueryBean[i]);
              break;
            case LE:
              where.le(fieldNames[i], waitingForQueryBean[i]);
              break;
          }
        }
      }
      where.or(commonLen);
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "buildWhereOrQuery...Exception:", e);
    }
  }

  /**
   * Asks the helper for the entity's DAO on each call; an SQLException is logged and yields null,
   * which the single-operation methods turn into 0 or null.
   */
  protected Dao<T, TD> getDao() {
    Dao<T, TD> daoImpl = null;
    try {
      daoImpl = databaseHelper.getDao(entityClass);
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "getDao...Exception:", e);
      daoImpl = null;
    }
    return daoImpl;
  }

  /**
   * Fresh query builder for subclass queries, or null when no DAO is available.
   */
  protected QueryBuilder<T, TD> queryBuilder2() {
    Dao<T, TD> dao = getDao();
    QueryBuilder<T, TD> builder = null;
    if (dao != null) {
      builder = dao.queryBuilder();
    }
    return builder;
  }
}
