package inputmethod;

import android.credentials.CredentialOption;
import android.os.Bundle;

public abstract class CredentialOptions {
    public static CredentialOption.Builder createCredentialOption(Bundle bundle, String str, Bundle bundle2) {
        // The type goes first. bundle becomes the request data and bundle2 the candidate query
        // data.
        return new CredentialOption.Builder(str, bundle, bundle2);
    }
}
