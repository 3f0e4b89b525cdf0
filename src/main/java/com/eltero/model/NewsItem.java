/*
 * Holds one news entry as public string fields, with no logic of its own.
 */
package com.eltero.model;

/**
 * 资讯：type为1~4的栏目，date为yyyy-MM-dd HH:mm
 */
public class NewsItem {
    public String title;
    public String date;
    public String summary;
    public String photo;
    public String type;
    public String contentUrl;
}
