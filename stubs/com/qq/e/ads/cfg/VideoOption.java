// Stand-in for the Tencent GDT (YLH) ad SDK's VideoOption (com.qq.e, not served): called members only.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        /**
         * Setters drop their argument, which the SDK keeps.
         */
        public Builder setAutoPlayPolicy(int policy) { return this; }
        public Builder setAutoPlayMuted(boolean muted) { return this; }
        public Builder setDetailPageMuted(boolean muted) { return this; }
        public VideoOption build() { return new VideoOption(); }
    }
}
