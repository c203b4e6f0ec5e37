package com.wangjing.dbhelper.model;

/**
 * One image-and-text block of a forum post being composed.
 */
public class AddImgTextEntity {
}
