/*
 * Mirrors the top level of the configuration JSON, with snake_case accessor names matching its
 * keys so fastjson can fill it. A field stays null when its key is absent, which getModuleByType
 * checks for modules.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * The app's skin and wording configuration.
 */
public class Config {

    private OtherSetting other_setting;
    private List<Module> modules;

    public OtherSetting getOther_setting() {
        return other_setting;
    }

    public void setOther_setting(OtherSetting other_setting) {
        this.other_setting = other_setting;
    }

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }
}
