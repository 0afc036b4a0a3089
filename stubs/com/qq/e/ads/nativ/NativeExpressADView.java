// Stand-in for the Tencent GDT (YLH) ad SDK's NativeExpressADView (com.qq.e, not served): called members only.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) { super(context); }

    public int getECPM() { return 0; }
}
