/*
 * Receives binder callbacks for identity-credential operations and forwards results to a
 * TaskCompletionSource. dispatchTransaction chooses by transaction code and reads a Status and a
 * response parcelable from the incoming parcel. It then calls enforceNoDataAvail and either
 * completes the task or throws. Only the get-credential code completes the task, and unknown codes
 * return false.
 */
package identity.callbacks

import android.os.Parcel

import com.google.android.gms.common.api.Status
import com.google.android.gms.identitycredentials.ClearRegistryResponse
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle
import com.google.android.gms.identitycredentials.RegisterExportResponse
import com.google.android.gms.identitycredentials.RegistrationResponse
import com.google.android.gms.internal.identity_credentials.zzb
import com.google.android.gms.internal.identity_credentials.zzc
import com.google.android.gms.tasks.TaskCompletionSource

import tasks.TaskResults

/**
 * completionSource receives a result only from the code-1 branch. The other branches leave it
 * incomplete.
 */
internal class CredentialCallbackStub(val completionSource: TaskCompletionSource<*>) : zzb(CALLBACK_DESCRIPTOR) {

    companion object {
        const val CALLBACK_DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks"

        /**
         * Each constant matches exactly one branch in dispatchTransaction; codes outside 1 to 5
         * fall to the else branch.
         */
        const val TRANSACT_ON_GET_CREDENTIAL_RESPONSE = 1
        const val TRANSACT_ON_REGISTRATION_RESPONSE = 2
        const val TRANSACT_ON_CLEAR_REGISTRY_RESPONSE = 3
        const val TRANSACT_ON_IMPORT_CREDENTIALS_RESPONSE = 4
        const val TRANSACT_ON_REGISTER_EXPORT_RPC_RESPONSE = 5
    }

    /**
     * Returns true only for a handled code and false for unrecognised ones. parcel2 is never
     * written.
     */
    override fun dispatchTransaction(transactionCode: Int, parcel: Parcel, parcel2: Parcel, mayBlock: Int): Boolean {
        when (transactionCode) {
            TRANSACT_ON_GET_CREDENTIAL_RESPONSE -> {
                val status = zzc.zza(parcel, Status.CREATOR)
                val response = zzc.zza(parcel, PendingGetCredentialHandle.CREATOR)
                this.enforceNoDataAvail(parcel)
                // The status, the pending handle and completionSource go together to
                // TaskResults.complete.
                TaskResults.complete(status, response, this.completionSource)
            }

            TRANSACT_ON_REGISTRATION_RESPONSE -> {
                val status = zzc.zza(parcel, Status.CREATOR)
                val response = zzc.zza(parcel, RegistrationResponse.CREATOR)
                this.enforceNoDataAvail(parcel)
                // Codes 2 to 5 still read both values and call enforceNoDataAvail before throwing
                // UnsupportedOperationException, so they never reach the final return.
                throw UnsupportedOperationException()
            }

            TRANSACT_ON_CLEAR_REGISTRY_RESPONSE -> {
                val status = zzc.zza(parcel, Status.CREATOR)
                val response = zzc.zza(parcel, ClearRegistryResponse.CREATOR)
                this.enforceNoDataAvail(parcel)
                throw UnsupportedOperationException()
            }

            TRANSACT_ON_IMPORT_CREDENTIALS_RESPONSE -> {
                val status = zzc.zza(parcel, Status.CREATOR)
                val response = zzc.zza(parcel, PendingImportCredentialsHandle.CREATOR)
                this.enforceNoDataAvail(parcel)
                throw UnsupportedOperationException()
            }

            TRANSACT_ON_REGISTER_EXPORT_RPC_RESPONSE -> {
                val status = zzc.zza(parcel, Status.CREATOR)
                val response = zzc.zza(parcel, RegisterExportResponse.CREATOR)
                this.enforceNoDataAvail(parcel)
                throw UnsupportedOperationException()
            }

            else -> return false
        }

        // Reached only from code 1, since every other handled branch throws.
        return true
    }
}
