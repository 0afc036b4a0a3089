// Stand-in for the Pangle/CSJ ad SDK's AdSlot (not served): called members only; the slot keeps its code id.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    private final String codeId;

    AdSlot(String codeId) { this.codeId = codeId; }

    public String getCodeId() { return codeId; }

    // The custom-network (GroMore) reads: no mediation slot or image width is set on the slots the stand-in builds.
    public com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot getMediationAdSlot() { return null; }
    public int getImgAcceptedWidth() { return 0; }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        /**
         * The sizes are dropped, so getImgAcceptedWidth gives 0 whatever is set, unlike the SDK,
         * which keeps the width.
         */
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setMediationAdSlot(MediationAdSlot slot) { return this; }
        public AdSlot build() { return new AdSlot(codeId); }
    }
}
