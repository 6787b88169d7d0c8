/*
 * Pairs a language read by Gson with a check flag that the screen toggles through setSelected.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A language a provider can speak, from getlanguages; selected is the screen's own check state.
 */
public class Language {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Has no SerializedName and is not transient, so Gson still fills it from a key named
     * selected; otherwise it starts false.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
