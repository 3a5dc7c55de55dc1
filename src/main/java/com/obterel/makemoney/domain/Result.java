package com.obterel.makemoney.domain;

import java.util.List;

/**
 * One loaded page: 200 with its contents, or 400 when it could not be loaded.
 */
public class Result {
    private int status;
    private List<Content> contents;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Content> getContents() {
        return contents;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show here.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }
}
