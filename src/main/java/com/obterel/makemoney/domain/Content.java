/*
 * A plain bean with a no-argument constructor and a getter and setter per field. All five fields
 * are strings with no checks, so time and readCount hold the text as given rather than parsed
 * dates or numbers, and a field that is never set reads as null.
 */
package com.obterel.makemoney.domain;

/**
 * One article of a list.
 */
public class Content {
    private String title;
    private String url;
    private String time;
    private String readCount;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
