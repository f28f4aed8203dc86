// Replacement for the LY SDK's application class, named in the manifest: hands the Application to
// LYSDK at start, which creates the channel's application proxy.
package com.ly.sdk;

import android.app.Application;

public class LYApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LYSDK.getInstance().onAppCreate(this);
    }
}
