package com.obterel.makemoney.domain;

/**
 * The config API's answer: whether to show a web page at start, and which.
 */
public class SkipParam {
    /**
     * There are no setters, so only Gson fills these fields, by reflection.
     */
    private boolean success;
    private String showWeb;
    private String url;

    public boolean isSuccess() {
        return success;
    }

    public String getShowWeb() {
        return showWeb;
    }

    public String getUrl() {
        return url;
    }
}
