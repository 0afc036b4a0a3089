// Stand-in for the Tencent GDT (YLH) ad SDK's ADSize (com.qq.e, not served): called members only.
package com.qq.e.ads.nativ;

public class ADSize {
    /**
     * Width and height are dropped.
     */
    public ADSize(int width, int height) {
    }
}
