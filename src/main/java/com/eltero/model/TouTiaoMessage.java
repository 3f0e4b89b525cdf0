/*
 * Holds one headline with its text, a timestamp string and picture URLs.
 */
package com.eltero.model;

import java.util.List;

/**
 * 头条新闻：time为秒级时间戳
 */
public class TouTiaoMessage {
    public String id;
    public String title;
    public String message;
    public String time;
    public List<String> picList;
}
