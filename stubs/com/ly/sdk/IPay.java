// Replacement for the LY SDK: a channel's pay plug-in.
package com.ly.sdk;

public interface IPay {
    void pay(PayParams data);

    boolean isSupportMethod(String methodName);
}
