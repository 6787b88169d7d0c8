/*
 * Carries only the gateway name that Gson reads from the name key.
 */
package com.lansavo.driver.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A payment gateway that the server offers.
 */
public class PaymentGateway {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
