// Replacement for the LY SDK: the channel's settings, from assets/developer_config.properties.
package com.ly.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKParams {
    private final Properties values = new Properties();

    SDKParams(Context context) {
        try (InputStream in = context.getAssets().open("developer_config.properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("no developer_config.properties in the assets", e);
        }
    }

    public String getString(String key) {
        return values.getProperty(key);
    }

    public Boolean getBoolean(String key) {
        String value = values.getProperty(key);
        return value == null ? null : Boolean.valueOf(value);
    }
}
