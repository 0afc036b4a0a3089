package ads.core

import app.ad.kuaishou.AdProviderFactory

/** Registers each ad platform's loader in [AdRegistry]; the Application calls it at start. */
fun registerAdPlatforms() {
    AdProviderFactory().let { AdRegistry.registerAdWorkshop(it.adType, it) }
    ads.gdt.GdtAdLoader().let { AdRegistry.registerAdWorkshop(it.adType, it) }
    ad.express.PangleAdapter().let { AdRegistry.registerAdWorkshop(it.adType, it) }
    ads.mediation.AdSdkInitializer().let { AdRegistry.registerAdWorkshop(it.adType, it) }
}
