package com.qianfanyun.base.entity.my;

/**
 * One user tag.
 */
public class TagsData {
}
