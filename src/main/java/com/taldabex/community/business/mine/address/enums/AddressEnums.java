/*
 * Holds two enums for the address screens, each pairing a constant with an int code.
 */
package com.taldabex.community.business.mine.address.enums;

public class AddressEnums {

    public enum SelectedProjectType {

        PROJECT(0), AREA(1);

        private int type = 0;

        SelectedProjectType(int type) {
            this.type = type;
        }

    }
    // 编辑状态，增加(添加)、更新（编辑）地址的区分
    public enum EditAddressType {
        ADD(0), UPDATE(1);

        private int type = 0;

        EditAddressType(int type) {
            this.type = type;
        }

        /**
         * Maps 0 to ADD and 1 to UPDATE; any other value, such as 2 or -1, falls back to ADD.
         */
        public static EditAddressType valueToEnum(int type) {
            switch (type) {
                case 0:
                    return ADD;
                case 1:
                    return UPDATE;
            }
            return ADD;
        }
    }
}
