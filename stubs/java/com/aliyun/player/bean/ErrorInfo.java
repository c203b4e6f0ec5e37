/*
 * Stand-in for the Aliyun player SDK's error report (the SDK is not served here); the player
 * stand-in reports no error.
 */
package com.aliyun.player.bean;

public class ErrorInfo {

    public String getMsg() {
        return null;
    }
}
