package com.welvetec.xqx.sdk.common.env;

/**
 * Process-wide server settings. The system property "xqx.server.url" (a base URL ending in "/")
 * overrides the address of every environment, so a run can point the SDK at its own server.
 */
public class XqxEnvironment {
    public static final String SERVER_URL_PROPERTY = "xqx.server.url";

    public enum Environment {
        API("https://api.vendor.example/", "api"),
        QA("https://qa.vendor.example/", "qa"),
        DEV("https://dev.vendor.example/", "dev");

        final String url;
        final String appKey;

        Environment(String url, String appKey) {
            this.url = url;
            this.appKey = appKey;
        }
    }

    public static boolean debug = false;
    public static Environment environment;
    /** Base URL of the cloud API services. */
    public static String url;
    /** Base URL of the cloud talk and image services. */
    public static String baseUrl;
    /** App key of the calling service for this environment. */
    public static String justalkAppKey;

    static {
        setEnvironment(Environment.API);
    }

    public static void setEnvironment(Environment env) {
        environment = env;
        String override = System.getProperty(SERVER_URL_PROPERTY);
        url = override != null && !override.isEmpty() ? override : env.url;
        baseUrl = url;
        justalkAppKey = env.appKey;
    }
}
