// Stand-in for the TopOn (AnyThink) SDK's ATPrivacyConfig (com.anythink, not served).
package com.anythink.core.api;

public interface ATPrivacyConfig {
    String getDevImei();
    String getDevOaid();
    String getDevGaid();
}
