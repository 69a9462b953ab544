/*
 * Defines groups of relation-type codes that callers pass as permission filters, and decodes a
 * permission bitmask into relation-type codes. toPermissionList tests bits 0 through 6 with bitAt
 * and maps each set bit i to PERMISSION_ORDER[i]. For example, a mask of 5 (binary 101) has bits 0
 * and 2 set and yields [10, 3].
 */
package com.taldabex.community.room.binding;

import com.taldabex.community.constant.AppConfig;

import java.util.ArrayList;

public class PermissionConstants {

    public static final String PERMISSION_KEY = "permissons";
    /**
     * 权限二进制位顺序
     */
    private static final int[] PERMISSION_ORDER = {10, 9, 3, 5, 4, 2, 1};
    /**
     * Each list below repeats the previous one and adds codes: EXTENDED adds DRIVER, STANDARD adds
     * OWNER_FRIEND, and ALL adds VISITOR. RoomBindingManager.filterRooms compares these codes with
     * a room's getHkIndentity value.
     */
    public static final ArrayList<Integer> BASIC_PERMISSIONS = listOf(
            AppConfig.RelationType.OWNER,
            AppConfig.RelationType.FAMILY_MEMBER,
            AppConfig.RelationType.DECORATOR,
            AppConfig.RelationType.TENANT,
            AppConfig.RelationType.HOUSEKEEPER);
    public static final ArrayList<Integer> EXTENDED_PERMISSIONS = listOf(
            AppConfig.RelationType.OWNER,
            AppConfig.RelationType.FAMILY_MEMBER,
            AppConfig.RelationType.DECORATOR,
            AppConfig.RelationType.TENANT,
            AppConfig.RelationType.HOUSEKEEPER,
            AppConfig.RelationType.DRIVER);
    public static final ArrayList<Integer> STANDARD_PERMISSIONS = listOf(
            AppConfig.RelationType.OWNER,
            AppConfig.RelationType.FAMILY_MEMBER,
            AppConfig.RelationType.DECORATOR,
            AppConfig.RelationType.TENANT,
            AppConfig.RelationType.HOUSEKEEPER,
            AppConfig.RelationType.DRIVER,
            AppConfig.RelationType.OWNER_FRIEND);
    public static final ArrayList<Integer> ALL_PERMISSIONS = listOf(
            AppConfig.RelationType.OWNER,
            AppConfig.RelationType.FAMILY_MEMBER,
            AppConfig.RelationType.DECORATOR,
            AppConfig.RelationType.TENANT,
            AppConfig.RelationType.HOUSEKEEPER,
            AppConfig.RelationType.DRIVER,
            AppConfig.RelationType.VISITOR,
            AppConfig.RelationType.OWNER_FRIEND);

    /**
     * 将二进制数字，转换为权限列表
     */
    public static ArrayList<Integer> toPermissionList(int permission) {
        // The result follows PERMISSION_ORDER order rather than numeric order. A mask of 0 gives
        // an empty list.
        ArrayList<Integer> permissions = new ArrayList<>();
        // 按位转换成权限
        for (int i = 0; i < PERMISSION_ORDER.length; i++) {
            if (bitAt(permission, i) == 1) {
                permissions.add(PERMISSION_ORDER[i]);
            }
        }
        return permissions;
    }

    /**
     * Copies the varargs into a new mutable list in argument order.
     */
    public static ArrayList<Integer> listOf(Integer... intArray) {
        ArrayList<Integer> array = new ArrayList<>();
        for (Integer i : intArray) {
            array.add(i);
        }
        return array;
    }

    /**
     * 获取第position位
     */
    private static int bitAt(int num, int position) {
        // Masks out the single bit and shifts it down, so the result is always 0 or 1 for
        // positions 0 to 30.
        return (num & (1 << position)) >> position;
    }
}
