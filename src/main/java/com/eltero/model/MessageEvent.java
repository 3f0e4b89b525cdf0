/*
 * Carries one EventBus message: a keyword string and, for messages that switch pages, a page
 * index.
 */
package com.eltero.model;

/**
 * EventBus消息：main_change（切换到position1页）、page_back（position1页的网页后退）、back（退出）
 */
public class MessageEvent {
    private String message;
    /**
     * Stays 0 when the one-argument constructor is used, so messages that need no page carry index
     * 0.
     */
    private int position1;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, int position1) {
        this.message = message;
        this.position1 = position1;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition1() {
        return position1;
    }
}
