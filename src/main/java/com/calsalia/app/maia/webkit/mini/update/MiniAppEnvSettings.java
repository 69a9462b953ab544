package com.calsalia.app.maia.webkit.mini.update;

/**
 * The environment mini apps are fetched from, as the app's web kit config sets it.
 */
public class MiniAppEnvSettings {
    private static final MiniAppEnvSettings INSTANCE = new MiniAppEnvSettings();
    private String moduleEnv;

    public static MiniAppEnvSettings getInstance() {
        return INSTANCE;
    }

    public void setModuleEnv(String env) {
        moduleEnv = env;
    }
}
