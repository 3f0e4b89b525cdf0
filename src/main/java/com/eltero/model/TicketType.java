/*
 * Describes one lottery type, and every field is a string, the hot flag included.
 */
package com.eltero.model;

/**
 * 彩种：area为全国/境内/境外，hots为"true"时是热门
 */
public class TicketType {
    public String code;
    public String descr;
    public String notes;
    public String area;
    public String hots;
    public String issuer;
}
