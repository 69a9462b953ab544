package com.qd.stat.sqlite;

/**
 * Result of one database call: the stored records, the record found (null when none), or whether
 * a write succeeded.
 */
public interface SqlCallback<T> {
  void onSuccess(T t);
}
