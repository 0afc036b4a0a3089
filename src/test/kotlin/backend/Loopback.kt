/*
 * Test helpers that link the app to a local BackendServer and wait for its answers on the main
 * looper. startBackend points the app's base URLs at the server. startAppWithSettings seeds remote
 * settings, reruns the Application's onCreate and waits until the settings arrive. awaitMain is
 * what every backend test uses to wait, because the calls answer on IO threads while their results
 * are delivered on the main looper.
 */
package backend

import ads.useAdConfig
import android.os.Looper
import app.proto.AdSetting.GetAdConfigResp
import app.proto.AdSetting.RemoteSettings
import app.adapter.ConfigRepository
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] or 5 s have passed (the backend calls answer on IO threads). */
fun awaitMain(done: () -> Boolean) {
    // The deadline is 5 s; on timeout the helper returns without failing, and the caller's
    // assertion reports it.
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives the IO threads time to answer between idles.
        Thread.sleep(10)
    }
}

/** A replacement server, with the app pointed at it; [key] other than the app's makes every signature wrong. */
fun startBackend(key: String? = null): BackendServer =
    (if (key == null) BackendServer() else BackendServer(key)).start().also {
        // Both base URL properties name the same server, so every backend call goes to it.
        System.setProperty("BaseFeeUrl", it.url)
        System.setProperty("PureUrl", it.url)
    }

/** The WeChat app id the replacement backend hands out in its remote settings. */
const val WX_APP_ID = "wx-test-app"

/**
 * Starts the app (its Application's onCreate) against [server] (or a server of its own) holding [settings] with the ad
 * config, and waits until they arrive. WeChat's API is made once a process, with the app id known at the first
 * sign-in, so a test that signs in starts the app this way first.
 */
fun startAppWithSettings(server: BackendServer? = null, settings: RemoteSettings = RemoteSettings.newBuilder().setWxAppId(WX_APP_ID).build()) {
    val backend = server ?: startBackend()
    // Keeps any ad config already on the server and replaces only its settings.
    backend.adConfig = (backend.adConfig ?: GetAdConfigResp.getDefaultInstance()).toBuilder().setSettings(settings).build()
    useAdConfig(null)
    // With the cache cleared, the wait below only ends once onCreate has fetched the settings
    // afresh.
    ConfigRepository.shortcutSettings.set(null)
    RuntimeEnvironment.getApplication().onCreate()
    awaitMain { ConfigRepository.shortcutSettings() != null }
    // Stops the server only when this helper started it; a server passed in belongs to the caller.
    if (server == null) backend.stop()
}
