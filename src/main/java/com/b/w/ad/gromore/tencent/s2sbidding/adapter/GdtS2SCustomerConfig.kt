package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import app.context.PlatformAppIds

/** The GDT media settings of the S2S bid requests. */
object GdtS2SCustomerConfig {
    /** The GDT media app id: the app id the ad config gives platform 2 (GDT). */
    val appId: String get() = PlatformAppIds.appIdOf(2) ?: ""
}
