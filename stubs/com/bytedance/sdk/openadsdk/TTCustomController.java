// Stand-in for the Pangle/CSJ ad SDK's TTCustomController, the app's privacy answers (not served): called members only.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() { return true; }
    public String getDevOaid() { return null; }
    public boolean alist() { return true; }
    public String getDevImei() { return null; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
    public String getAndroidId() { return null; }
    public boolean isCanUseLocation() { return true; }
    public String getMacAddress() { return null; }
}
