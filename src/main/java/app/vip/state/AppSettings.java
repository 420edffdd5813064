/*
 * Holds one eagerly created, process-wide settings object whose public fields all callers read and
 * change.
 */
package app.vip.state;

import app.vip.state.data.config.UserConfig;

public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public boolean vip;
    public UserConfig userConfig = new UserConfig();

    public static AppSettings getInstance() {
        return INSTANCE;
    }
}
