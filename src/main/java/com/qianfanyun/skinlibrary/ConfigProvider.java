/*
 * Loads the skin configuration once per process. The first call to getInstance reads the raw JSON
 * resource and parses it with fastjson into Config, and every later call returns the same object.
 * getModuleByType searches that object, while getJson reads asset text by the same byte-reading
 * routine.
 */
package com.qianfanyun.skinlibrary;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.elveto.forum.R;
import com.qianfanyun.skinlibrary.bean.config.Config;
import com.qianfanyun.skinlibrary.bean.config.Module;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Holds the skin configuration, read once from res/raw/skin_config.json.
 */
public class ConfigProvider {

    private static ConfigProvider instance;
    private final Config config;

    /**
     * An IOException while reading is thrown as an IllegalStateException, so a missing or
     * unreadable resource fails on the first getInstance call.
     */
    private ConfigProvider(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.skin_config)) {
            config = JSON.parseObject(readAll(in), Config.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. The application context is
     * kept rather than the caller's, and the context passed on later calls is ignored.
     */
    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * The module of the given type, or null when the configuration has none.
     */
    public Module getModuleByType(String type) {
        // Returns null when the configuration has no modules. When types repeat, the first
        // matching module wins, and a null type throws.
        if (config.getModules() != null) {
            for (Module module : config.getModules()) {
                if (type.equals(module.getType())) {
                    return module;
                }
            }
        }
        return null;
    }

    /**
     * The text of an asset file, or "" when it cannot be read.
     */
    public static String getJson(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The bytes are gathered in 4096-byte chunks and decoded as UTF-8 only at the end, so a
     * multi-byte character split between chunks is still decoded correctly.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
