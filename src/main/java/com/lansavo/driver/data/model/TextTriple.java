/*
 * Carries three independent strings, primary, secondary and tertiary, each with a plain getter and
 * setter that do no checking or trimming.
 */
package com.lansavo.driver.data.model;

/**
 * One earnings row: group header, label and amount.
 */
public class TextTriple {

    /**
     * Each of the three fields reads as null until its own setter runs, and setting one leaves the
     * other two unchanged.
     */
    private String primary;

    private String secondary;

    private String tertiary;

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public String getTertiary() {
        return tertiary;
    }

    public void setTertiary(String tertiary) {
        this.tertiary = tertiary;
    }
}
