package com.qianfanyun.base.entity.cmd;

/**
 * Posted when the signed-in user's stored info has changed, so screens showing it reload.
 */
public class UpdateUserInfoEvent {
}
