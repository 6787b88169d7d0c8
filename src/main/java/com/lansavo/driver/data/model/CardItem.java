/*
 * Carries one saved card as Gson reads it from a card list reply. setStatus is the only setter, so
 * the default flag is the one field code can change after parsing.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One saved card of the provider. is_default (status) is 1 for the card that wallet top-ups are
 * charged to; the list's tick and the selection code both read it.
 */
public class CardItem {

    @SerializedName("card_id")
    private String cardId;

    @SerializedName("last_four")
    private String cardNo;

    /**
     * Read from the card_type key, although the field is named brand.
     */
    @SerializedName("card_type")
    private String brand;

    /**
     * Stays 0 when the key is absent, which reads as not the default card.
     */
    @SerializedName("is_default")
    private int isDefault;

    public String getCardId() {
        return cardId;
    }

    /**
     * The last four digits of the card number.
     */
    public String getCardNo() {
        return cardNo;
    }

    public String getBrand() {
        return brand;
    }

    public int getStatus() {
        return isDefault;
    }

    public void setStatus(int status) {
        this.isDefault = status;
    }
}
