/*
 * Wraps the list of dates the caller builds for one picker row, keeping the same list rather than
 * a copy; selected is a plain public field that the picker sets directly.
 */
package com.lansavo.driver.data.model;

import java.util.Date;
import java.util.List;

/**
 * One week of the week picker: its first and last day, and whether it is the picked row.
 */
public class WeekItem {

    private List<Date> weekDates;

    public boolean selected;

    public WeekItem(List<Date> weekDates) {
        this.weekDates = weekDates;
    }

    /**
     * Item 0 is the first day of the week, item 1 the last.
     */
    public List<Date> getWeekDates() {
        return weekDates;
    }
}
