/*
 * Builds Monday-to-Sunday weeks in the default time zone. getWeeks walks a year seven days at a
 * time from its first Monday and hands each Monday to getWeekOf, which snaps any date back to its
 * Monday at midnight and adds six days for the Sunday.
 */
package com.lansavo.driver.utils;

import com.lansavo.driver.data.model.WeekItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Weeks run from Monday to Sunday, and a week belongs to the year of its Monday.
 */
public class WeekCalculator {

    /**
     * The weeks of the year that have begun by today, newest first.
     */
    public ArrayList<WeekItem> getWeeks(int year) {
        ArrayList<WeekItem> weeks = new ArrayList<>();
        Calendar monday = Calendar.getInstance();
        monday.clear();
        monday.set(year, Calendar.JANUARY, 1);
        // Finds the first Monday on or after January 1. If January 1 is a Thursday, it moves on to
        // January 5, and January 1 to 4 then fall in a week whose Monday lies in the year before.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, 1);
        }
        Date now = new Date();
        // Stops at the first Monday in the next year or after now; a Monday equal to now still
        // counts. A past year gives all its weeks, a future year an empty list, and inserting at 0
        // puts the newest first.
        while (monday.get(Calendar.YEAR) == year && !monday.getTime().after(now)) {
            weeks.add(0, getWeekOf(monday.getTime()));
            monday.add(Calendar.DATE, 7);
        }
        return weeks;
    }

    /**
     * The week holding the date: its Monday and its Sunday, at midnight.
     */
    public WeekItem getWeekOf(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar start = Calendar.getInstance();
        start.clear();
        // clear() before set leaves every time field at zero, so start is the date's midnight.
        start.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Monday is 0 days after the week's start, Sunday 6.
        start.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 6);
        return new WeekItem(Arrays.asList(start.getTime(), end.getTime()));
    }
}
