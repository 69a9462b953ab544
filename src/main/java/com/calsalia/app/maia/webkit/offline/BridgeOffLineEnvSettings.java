package com.calsalia.app.maia.webkit.offline;

/**
 * The environment offline packages are fetched from, as the app's web kit config sets it.
 */
public class BridgeOffLineEnvSettings {
    private static final BridgeOffLineEnvSettings INSTANCE = new BridgeOffLineEnvSettings();
    private String moduleEnv;

    public static BridgeOffLineEnvSettings getInstance() {
        return INSTANCE;
    }

    public void setModuleEnv(String env) {
        moduleEnv = env;
    }
}
