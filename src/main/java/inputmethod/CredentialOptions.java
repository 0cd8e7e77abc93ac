/*
 * Builds a platform CredentialOption.Builder, reordering the arguments so the type comes first,
 * then retrieval data, then candidate query data.
 */
package inputmethod;

import android.credentials.CredentialOption;
import android.os.Bundle;

public abstract class CredentialOptions {
    public static CredentialOption.Builder createCredentialOption(Bundle credentialRetrievalData, String type, Bundle candidateQueryData) {
        return new CredentialOption.Builder(type, credentialRetrievalData, candidateQueryData);
    }
}
