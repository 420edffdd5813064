/*
 * User-level flags: VIP status, and whether ads show, which is on by default.
 */
package app.vip.state.data.config;

public class UserConfig {

    public boolean vip;
    public boolean showAds = true;
}
