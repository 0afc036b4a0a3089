// Stand-in for the GroMore mediation's MediationAdSlot (Pangle/CSJ ad SDK, not served): called members only.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    /**
     * Every setter is ignored, and build always gives an empty slot.
     */
    public static class Builder {
        public Builder setBidNotify(boolean notify) { return this; }
        public Builder setVolume(float volume) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public Builder setExtraObject(String key, Object value) { return this; }
        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
