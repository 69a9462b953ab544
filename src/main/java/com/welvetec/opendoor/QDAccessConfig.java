/*
 * Process-wide static settings: card read and write timeouts, both 30 * 1000 by default, and two
 * firmware-upgrade flags. Each setting has a static getter and setter. Setters store the value
 * with no range check, so a zero or negative timeout is kept as given. Every caller in the class
 * loader sees the latest value.
 */
package com.welvetec.opendoor;

/**
 * @description: 门禁配置
 */

@SuppressWarnings("ALL")
public final class QDAccessConfig {
    private static int WRITE_CARD_TIMEOUT = 30 * 1000;

    private static int READ_CARD_TIMEOUT = 30 * 1000;

    /**
     * Off by default, so isTestUpgrade returns false until setTestUpgrade(true) is called.
     */
    private static boolean TEST_UPGRADE = false;

    /**
     * On by default, so firmware upgrade is reported as enabled until
     * setFirmwareUpgradeEnable(false) is called.
     */
    private static boolean FIRMWARE_UPGRADE_ENABLE = true;

    public static int getWriteCardTimeout() {
        return WRITE_CARD_TIMEOUT;
    }

    public static void setWriteCardTimeout(int writeCardTimeout) {
        WRITE_CARD_TIMEOUT = writeCardTimeout;
    }

    public static int getReadCardTimeout() {
        return READ_CARD_TIMEOUT;
    }

    public static void setReadCardTimeout(int readCardTimeout) {
        READ_CARD_TIMEOUT = readCardTimeout;
    }

    public static void setTestUpgrade(boolean testUpgrade) {
        TEST_UPGRADE = testUpgrade;
    }

    public static boolean isTestUpgrade() {
        return TEST_UPGRADE;
    }

    public static boolean isFirmwareUpgradeEnable() {
        return FIRMWARE_UPGRADE_ENABLE;
    }

    public static void setFirmwareUpgradeEnable(boolean firmwareUpgradeEnable) {
        FIRMWARE_UPGRADE_ENABLE = firmwareUpgradeEnable;
    }
}
