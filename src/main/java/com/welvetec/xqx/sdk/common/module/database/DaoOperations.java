/*
 * Contract for generic per-entity storage: saving, inserting, querying, counting, deleting and
 * updating entities of type T keyed by TD.
 */
package com.welvetec.xqx.sdk.common.module.database;

import java.util.List;

public interface DaoOperations<T, TD> {
  int batchSave(List<T> entities);

  int insert(T entity);

  List<T> queryAll();

  long countAll();

  int delete(T entity);

  int deleteById(TD id);

  List<T> queryByPage(long pageIndex, long pageSize);

  T getById(TD id);

  int update(T entity);
}
