package com.eltero.model;

/**
 * 弹窗里的一项
 */
public class SelectModel {
    public String name;
}
