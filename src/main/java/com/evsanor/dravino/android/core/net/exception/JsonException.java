/*
 * Turns an HTTP error body into a checked exception that keeps the response code and picks a
 * message to show the user. The constructor starts from a generic localized network-error string.
 * Only when the body looks like a JSON object does it take the server's Message or message text
 * and its resourceKey. mapServerErrorMessage may then replace that text with a localized one, and
 * a parse failure is logged while keeping whatever message was already set.
 */
package com.evsanor.dravino.android.core.net.exception;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import timber.log.Timber;

public class JsonException extends Exception {

    private String mResourceKey;
    private String mMessage;
    private int mResponseCode;

    public JsonException(String json, int responseCode) {
        // getString is called without a null check, so ServiceLocator must already hold a Context.
        Context context = ServiceLocator.getInstance().getContext();
        mResponseCode = responseCode;
        mMessage = context.getString(R.string.error_network_error);

        // A body with leading whitespace, a JSON array or plain text is not parsed, so it keeps
        // the generic message and a null resource key.
        if (json == null || !json.startsWith("{")){
            return;
        }

        try{
            JsonElement element = new JsonParser().parse(json);

            if (!element.isJsonObject()){
                return;
            }
            // "Message" wins when both keys are present; a JSON null value makes Gson's
            // getAsString throw, which the catch below absorbs.
            if(element.getAsJsonObject().has("Message")){
                mMessage = element.getAsJsonObject().get("Message").getAsString();
            } else if(element.getAsJsonObject().has("message")) {
                mMessage = element.getAsJsonObject().get("message").getAsString();
            }

            JsonObject jsonObject = element.getAsJsonObject();
            mResourceKey = JsonHelper.getAsString(jsonObject, "resourceKey");
            mapServerErrorMessage(jsonObject, context);
        }
        catch (Exception e){
            Timber.Forest.tag("JsonException");
            Timber.Forest.e(e);
        }
    }

    // Replaces known server error keys with localized messages
    private void mapServerErrorMessage(JsonObject jsonObject, Context context) {
        if (jsonObject.has("resourceKey") && !jsonObject.get("resourceKey").isJsonNull()){
            if (jsonObject.get("resourceKey").getAsString().equals("Accounting.Validators.NicknameUniqueValidator.ErrorMessage")){
                mMessage = context.getString(R.string.error_nickname_exists);
            } else if (jsonObject.get("resourceKey").getAsString().equals("Accounting.Validators.LogonEmailUniqueValidator.ErrorMessage")){
                mMessage = context.getString(R.string.error_email_exists);
            } else if (jsonObject.get("resourceKey").getAsString().equals("Accounting.Validators.LogonEmailValid.ErrorMessage")){
                mMessage = context.getString(R.string.error_invalid_email);
            }
        }

        // This runs after the resourceKey mapping, so {"message":"IssuesIsInArchive"} with no
        // known key ends up as the localized archive text.
        if ("IssuesIsInArchive".equals(mMessage)) {
            mMessage = context.getString(R.string.error_issue_is_archive);
        }
    }

    public String getErrorKey() {
        return mResourceKey;
    }

    /**
     * The implicit no-argument super constructor leaves Throwable's own detail message null, so
     * this override is what supplies the chosen text.
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
