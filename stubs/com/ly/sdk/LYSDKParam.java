// Replacement for the LY SDK: the answer to LYPlatform.getInitParams.
package com.ly.sdk;

import java.util.Map;

public class LYSDKParam {
    public interface IParamsContent {
        void getParamsContent(Map<String, String> params);
    }
}
