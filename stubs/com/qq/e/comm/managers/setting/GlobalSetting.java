// Stand-in for the Tencent GDT (YLH) ad SDK's GlobalSetting (com.qq.e, not served): called members only.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    /**
     * The flag is dropped.
     */
    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
