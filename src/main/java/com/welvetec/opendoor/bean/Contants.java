package com.welvetec.opendoor.bean;

/**
 * Constants of door devices.
 */
public class Contants {

    /**
     * Firmware edition of a door device; later editions compare greater.
     */
    public enum DeviceEdition {
        V1("V1.0.0", false), V2("V2.0.0", true);

        private final String name;
        private final boolean supportWriteCard;

        DeviceEdition(String name, boolean supportWriteCard) {
            this.name = name;
            this.supportWriteCard = supportWriteCard;
        }

        /**
         * Whether the door can write and read cards (V2 and later).
         */
        public boolean isSupportWrtieCard() {
            return supportWriteCard;
        }

        /**
         * The edition of a version string such as "V2.1.3": its major number; null when the
         * string names no known edition.
         */
        public static DeviceEdition getEdition(String version) {
            if (version == null) {
                return null;
            }
            String v = version.trim().toUpperCase();
            for (DeviceEdition e : values()) {
                if (v.startsWith(e.name.substring(0, 2))) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * Protocol generation named by a device's Wi-Fi SSID or Bluetooth name ("QD" + code + mac):
     * "_" V1, "A" V2, "B" V4.
     */
    public enum DeviceVersion {
        V1, V2, V4, UNKNOWN;

        public static DeviceVersion fromSsid(String ssid) {
            if (ssid == null || ssid.length() < 3 || !ssid.startsWith("QD")) {
                return UNKNOWN;
            }
            switch (ssid.charAt(2)) {
                case '_':
                    return V1;
                case 'A':
                    return V2;
                case 'B':
                    return V4;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Where a door entry of the user's list came from.
     */
    public enum Source {
        V2, V4
    }
}
