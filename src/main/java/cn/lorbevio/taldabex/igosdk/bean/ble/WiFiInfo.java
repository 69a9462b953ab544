/*
 * A Parcelable holder for one Wi-Fi network's SSID, MAC, encryption text and integer intensity. It
 * is either created empty and filled through setters, or rebuilt from a Parcel through CREATOR.
 */
package cn.lorbevio.taldabex.igosdk.bean.ble;

import android.os.Parcel;
import android.os.Parcelable;

public class WiFiInfo implements Parcelable {
    private String ssid;
    private String mac;
    private String encryption;
    private int intensity;

    public WiFiInfo(){

    }

    /**
     * Reads three strings and then an int, the same order writeToParcel uses. Changing one side
     * alone misaligns every field.
     */
    protected WiFiInfo(Parcel in) {
        ssid = in.readString();
        mac = in.readString();
        encryption = in.readString();
        intensity = in.readInt();
    }

    public static final Creator<WiFiInfo> CREATOR = new Creator<WiFiInfo>() {
        @Override
        public WiFiInfo createFromParcel(Parcel in) {
            return new WiFiInfo(in);
        }

        @Override
        public WiFiInfo[] newArray(int size) {
            return new WiFiInfo[size];
        }
    };

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset strings read back as null. An unset intensity
        // reads back as 0.
        dest.writeString(ssid);
        dest.writeString(mac);
        dest.writeString(encryption);
        dest.writeInt(intensity);
    }
}
