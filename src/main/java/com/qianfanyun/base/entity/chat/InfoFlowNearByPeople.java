package com.qianfanyun.base.entity.chat;

/**
 * A person nearby, as the info flow lists them.
 */
public class InfoFlowNearByPeople {
}
