package com.welvetec.opendoor.bean;

/**
 * The door system of a project, as the open-door server numbers it: QC204 Bluetooth doors, QC202
 * door passwords, MIX both.
 */
public enum QDProjectType {
    QC204(1),
    QC202(2),
    MIX(3),
    UNKNOWN(0);

    private final int code;

    QDProjectType(int code) {
        this.code = code;
    }

    /**
     * The type with this number; UNKNOWN for null or a number the SDK doesn't know.
     */
    public static QDProjectType fromCode(Integer code) {
        if (code != null) {
            for (QDProjectType t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
        }
        return UNKNOWN;
    }
}
