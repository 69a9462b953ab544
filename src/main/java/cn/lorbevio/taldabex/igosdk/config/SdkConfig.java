package cn.lorbevio.taldabex.igosdk.config;

/**
 * Process-wide SDK settings.
 */
public class SdkConfig {
    /** The client id sent with lock management calls; initGoSDK replaces it when given one. */
    public static String signKey = "";

    /** Base URL of the lock cloud. */
    public static String baseUrl = "https://sdk.example/";

    /** Base URL of the lock cloud's sign-in service. */
    public static String authUrl = "https://fsdk.lockcloud.example/";
}
