/*
 * Two statistics entry points, taking either a ContentValues row or a row id.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;

public class StatisticsManager {
    public void addStatistics(ContentValues contentValues) {
    }

    public void delStatistics(long id) {
    }
}
