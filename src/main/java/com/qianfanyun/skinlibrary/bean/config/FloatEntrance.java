package com.qianfanyun.skinlibrary.bean.config;

/**
 * A column's floating entrance button, from the config; none is configured here.
 */
public class FloatEntrance {
}
