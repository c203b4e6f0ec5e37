package com.qianfan.qfim.qiniu.uploadtoken;

/**
 * What an upload is for, which decides the upload token asked for.
 */
public enum Position {
    /**
     * USER is the only value, so a switch over Position has a single case.
     */
    USER
}
