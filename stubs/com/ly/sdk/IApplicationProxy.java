// Replacement for the LY SDK: what a channel runs when the app starts (LY_ApplicationProxy in the settings).
package com.ly.sdk;

public interface IApplicationProxy {
    void onApplicationCreate();
}
