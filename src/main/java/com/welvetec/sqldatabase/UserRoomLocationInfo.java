/*
 * A plain bean with a getter and setter per column and no logic. The unit id is a long and the
 * other numbers are ints; all of them are 0 until set.
 */
package com.welvetec.sqldatabase;

/**
 * A room of the user (building unit and its door password count): one row of userroomlocationinfo.
 */
public class UserRoomLocationInfo {
    private int id;
    private String app_user_id;
    private long project_group_build_unit_id;
    /**
     * This class places no limit on the value, so a negative or zero count is stored as given.
     */
    private int password_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public long getProject_group_build_unit_id() {
        return project_group_build_unit_id;
    }

    public void setProject_group_build_unit_id(long project_group_build_unit_id) {
        this.project_group_build_unit_id = project_group_build_unit_id;
    }

    public int getPassword_num() {
        return password_num;
    }

    public void setPassword_num(int password_num) {
        this.password_num = password_num;
    }
}
