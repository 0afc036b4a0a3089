// Stand-in for the Pangle/CSJ ad SDK's TTAdConstant (not served): called members only.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}
