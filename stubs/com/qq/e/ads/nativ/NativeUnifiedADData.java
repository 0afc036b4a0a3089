// Stand-in for the Tencent GDT (YLH) ad SDK's NativeUnifiedADData (com.qq.e, not served): called members only.
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {
    public int getECPM() { return 0; }
}
