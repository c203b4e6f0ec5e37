package com.qianfanyun.base.entity.event;

/**
 * Posted when the user has signed out from the settings.
 */
public class LoginOutEvent {
}
