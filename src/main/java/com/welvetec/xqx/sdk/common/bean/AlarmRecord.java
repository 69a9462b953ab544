/*
 * Stores alarm history rows through ORMLite. Rows are keyed by id in the database but compared in
 * memory by created_at: equals, hashCode and compareTo all use the creation time, and compareTo
 * puts newer records first.
 */
package com.welvetec.xqx.sdk.common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.welvetec.xqx.sdk.common.utils.StringUtils2;

/**
 * 报警历史记录实体 - 本地保存，以id为主键
 */
public class AlarmRecord implements Comparable<AlarmRecord> {
    /**
     * Column names for queries; created_at is stored under createTime, not under its field name.
     */
    public static final String COLUMN_CREATE_TIME = "createTime";
    public static final String COLUMN_ID = "id";

    @DatabaseField(id = true, columnName = COLUMN_ID)
    private String id;

    @DatabaseField
    private String _cls;

    @DatabaseField
    private String name;

    @DatabaseField(columnName = COLUMN_CREATE_TIME)
    private long created_at;

    @DatabaseField
    private int alarm_type;

    @DatabaseField
    private String deal_status;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AlarmRecord && created_at == ((AlarmRecord) obj).created_at;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int the same way Long.hashCode does, keeping it consistent
        // with equals.
        return (int) (created_at ^ (created_at >>> 32));
    }

    public int getAlarm_type() {
        return alarm_type;
    }


    public long getCreated_at() {
        return created_at;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String get_cls() {
        return _cls;
    }

    public boolean isDealed() {
        // True only for the exact string "dealed"; a null, blank or any other status counts as not
        // dealt with.
        return !StringUtils2.isBlank(deal_status) && deal_status.equals("dealed");
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setDeal_status(String deal_status) {
        this.deal_status = deal_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_cls(String _cls) {
        this._cls = _cls;
    }

    @Override
    public int compareTo(AlarmRecord another) {
        // Arguments are reversed to give descending order: a record created at 200 sorts before
        // one created at 100.
        return Long.valueOf(another.created_at).compareTo(Long.valueOf(created_at));
    }


}
