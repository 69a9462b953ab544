package cn.lorbevio.taldabex.igosdk.config;

/**
 * Process-wide SDK settings.
 */
public class SdkConfig {
    /** The client id sent with lock management calls; initGoSDK replaces it when given one. */
    public static String signKey = "";

    /** System property that, where set, points both base URLs at another server (such as one on this machine). */
    public static final String CLOUD_PROPERTY = "igosdk.cloud.url";

    /** Base URL of the lock cloud. */
    public static String baseUrl = System.getProperty(CLOUD_PROPERTY, "https://sdk.example/");

    /** Base URL of the lock cloud's sign-in service. */
    public static String authUrl = System.getProperty(CLOUD_PROPERTY, "https://fsdk.lockcloud.example/");
}
