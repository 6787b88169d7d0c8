/*
 * Adds only the user field; success, errorCode and message come from ApiResponse. user is null
 * when the reply leaves it out.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.UserProfile;

/**
 * The reply of sign-in, registration and profile update: an ApiResponse with the provider's data
 * under "user".
 */
public class UserResponse extends ApiResponse {

    @SerializedName("user")
    private UserProfile user;

    public UserProfile getUser() {
        return user;
    }
}
