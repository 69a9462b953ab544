/*
 * Stand-in for Umeng push's message (com.umeng.message.entity.UMessage), which no registry reached
 * here serves: a pushed message's title, text and custom payload.
 */
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
}
