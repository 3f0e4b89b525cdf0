/*
 * Holds one drawn number and its ball colour, both stored as strings.
 */
package com.eltero.model;

/**
 * 一个号码，type为0红球、1蓝球
 */
public class NumItem {
    public String num;
    public String type;
}
