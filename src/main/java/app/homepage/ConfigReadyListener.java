/*
 * Loads the home-page section of the remote config once the config monitor reports it is ready,
 * and passes the result to the waiting HomePageConfig. HomePageConfig registers this listener on
 * the monitor in its constructor. onReady copies the "homePage" object and the minimum interval
 * from the monitor's configJson, checks the color settings, marks the config ready and fans the
 * outcome out through notifyReady. onError forwards the message through notifyError. Both
 * callbacks detach this listener from the monitor.
 */
package app.homepage;

import com.taboola.android.utils.e_2;

import app.proto.IconContent;
import app.screens.ScreenComposablesKt;
import config.ThreadMonitor;
import listeners.AnrListener;
import theme.Television;

import org.json.JSONObject;

public final class ConfigReadyListener implements AnrListener {
    public final HomePageConfig config;
    public final ThreadMonitor configManager;

    public ConfigReadyListener(HomePageConfig homePageConfig, ThreadMonitor tBLConfigManager) {
        this.config = homePageConfig;
        this.configManager = tBLConfigManager;
    }

    @Override
    public final void onReady() {
        IconContent.debug("d", "Config manager is ready, we can retrieve config from cache.");
        // Detaches before reading the config, so the monitor does not keep this listener for later
        // ready signals.
        this.configManager.removeReadyListener(this);
        HomePageConfig homePageConfig = this.config;
        JSONObject jSONObject = this.configManager.configJson;
        if (jSONObject != null) {
            // The value stays null if optJSONObject throws; it also stays null when "homePage" is
            // missing or is not an object.
            JSONObject jSONObject2 = null;
            try {
                jSONObject2 = jSONObject.optJSONObject("homePage");
            } catch (Exception e) {
                IconContent.error("d", "remoteConfig | " + e.getMessage());
            }
            // Any earlier homePageJson is always overwritten here, with null in the failing cases,
            // and notifyReady then reports an error instead of ready.
            homePageConfig.homePageJson = jSONObject2;
            // The current minInterval (60 unless changed earlier) is kept when the key is absent
            // or not numeric.
            homePageConfig.minInterval = jSONObject.optInt(ScreenComposablesKt.getPropertyKey(e_2.HP_CONFIG_FETCH_MIN_INTERVAL), homePageConfig.minInterval);
        }
        JSONObject optJSONObject = homePageConfig.homePageJson;
        if (optJSONObject != null && optJSONObject.has("colorConfig")) {
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("colorConfig");
            // A colorConfig without "subSectionText" only logs a warning; readiness is still
            // reported below.
            if (optJSONObject2 == null || !optJSONObject2.has("subSectionText")) {
                IconContent.warn("a", "No color configuration available on the config");
            } else {
                // Failures while reading the colors are logged and swallowed, so a malformed color
                // block never blocks the ready notification.
                try {
                    JSONObject jSONObject3 = optJSONObject2.getJSONObject("subSectionText");
                    ScreenComposablesKt.parseHexColor(jSONObject3.optString("subSectionTextDefaultColor"));
                    Television.parseColorScheme(jSONObject3.optJSONObject("light"));
                    Television.parseColorScheme(jSONObject3.optJSONObject("dark"));
                } catch (Exception e5) {
                    IconContent.error("a", e5.getLocalizedMessage());
                }
            }
        }
        // Set even when homePageJson is null; in that case notifyReady sends the error path to
        // listeners.
        homePageConfig.ready = true;
        homePageConfig.notifyReady();
    }

    @Override
    public final void onError(String string) {
        // Listeners are told about the error before this listener leaves the monitor.
        this.config.notifyError(string);
        this.configManager.removeReadyListener(this);
    }
}
