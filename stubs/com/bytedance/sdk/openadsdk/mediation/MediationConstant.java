// Stand-in for the GroMore mediation's MediationConstant (Pangle/CSJ ad SDK, not served): the network (sdkName) names.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationConstant {
    public static final String ADN_PANGLE = "pangle";
    public static final String ADN_GDT = "gdt";
    public static final String ADN_BAIDU = "baidu";
    public static final String ADN_KS = "ks";
    public static final String ADN_MINTEGRAL = "mintegral";
    public static final String ADN_SIGMOB = "sigmob";

    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }
}
