// Stand-in for the Tencent GDT (YLH) ad SDK's DownAPPConfirmPolicy (com.qq.e, not served): called members only.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
