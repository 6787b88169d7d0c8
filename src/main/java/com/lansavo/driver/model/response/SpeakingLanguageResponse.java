/*
 * A Gson reply with a flag, the server's message and the language list. languages is null rather
 * than empty when its key is missing, so anything fed from it needs a null check.
 */
package com.lansavo.driver.model.response;

import com.google.gson.annotations.SerializedName;
import com.lansavo.driver.data.model.Language;

import java.util.List;

/**
 * The reply of getlanguages: the languages a provider can say they speak.
 */
public class SpeakingLanguageResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("languages")
    private List<Language> languages;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Language> getLanguages() {
        return languages;
    }
}
