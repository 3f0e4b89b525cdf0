/*
 * Pairs a lottery's display name with its code, for use as a pick-list entry.
 */
package com.eltero.model;

/**
 * 弹窗里的一项：彩种名称和它的code
 */
public class SelectModel {
    public String name;
    public String code;

    public SelectModel(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
