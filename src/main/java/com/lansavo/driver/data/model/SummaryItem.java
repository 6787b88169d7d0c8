/*
 * Holds one statistics row as two strings, a title and its value, read and written through plain
 * getters and setters.
 */
package com.lansavo.driver.data.model;

/**
 * One statistics row: title and value.
 */
public class SummaryItem {

    private String title;

    /**
     * Stored as a string, not a number; it stays null until setValue is called.
     */
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
