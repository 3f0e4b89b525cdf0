/*
 * Holds one draw's result: lottery code, name, time, issue and numbers.
 */
package com.eltero.model;

/**
 * 一期开奖：openCode为"红,红+蓝"
 */
public class TicketOpenData {
    public String code;
    public String name;
    public String time;
    public String expect;
    public String openCode;
}
