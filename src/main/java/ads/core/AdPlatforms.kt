/*
 * Wires the platforms up once at start, before any ad is requested.
 */
package ads.core

import app.ad.kuaishou.AdProviderFactory
import app.context.AdConfigHolder
import app.context.AdEventReporter

/** Registers each ad platform's loader in [AdRegistry] and the reporter of ad events; the Application calls it at start. */
fun registerAdPlatforms() {
    // The reporter is set before any loader is registered.
    AdConfigHolder.config.reporter = AdEventReporter
    // Each loader is keyed by its own adType, the platform id that AdWorkshop looks it up by.
    AdProviderFactory().let { AdRegistry.registerAdWorkshop(it.adType, it) }
    ads.gdt.GdtAdLoader().let { AdRegistry.registerAdWorkshop(it.adType, it) }
    ad.express.PangleAdapter().let { AdRegistry.registerAdWorkshop(it.adType, it) }
    ads.mediation.AdSdkInitializer().let { AdRegistry.registerAdWorkshop(it.adType, it) }
}
