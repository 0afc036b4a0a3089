// Stand-in for the TopOn (AnyThink) SDK's AdError (com.anythink, not served): called members only.
package com.anythink.core.api;

public class AdError {
    private final String fullErrorInfo;

    public AdError(String fullErrorInfo) { this.fullErrorInfo = fullErrorInfo; }

    public String getFullErrorInfo() { return fullErrorInfo; }
}
