// Stand-in for the Adjust SDK.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final String appToken;
    final String environment;
    LogLevel logLevel;
    boolean sendInBackground;

    /**
     * Ignores the context, which the real AdjustConfig keeps.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void enableSendingInBackground() {
        sendInBackground = true;
    }
}
