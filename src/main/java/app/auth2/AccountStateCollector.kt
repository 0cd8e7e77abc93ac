/*
 * Reacts to each account state from the SDK. An error state is written to the error log. A
 * LoggedIn state starts a single Firebase custom-token sign-in, and its success or failure is
 * reported back to the owning SessionManager. Every other state is ignored.
 */
package app.auth2

import android.util.Log
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import kotlinx.coroutines.flow.FlowCollector

class AccountStateCollector(private val owner: SessionManager): FlowCollector<AccountState> {
    override suspend fun emit(value: AccountState) {
       when(value) {
           is AccountState.Error -> Log.e("LoggedIn state", value.error.message)
           is AccountState.LoggedIn -> {
               // Read once, so the success and failure callbacks both report the same provider
               // type.
               val providerType = value.account.providerType.value
               // compareAndSet on the owner's shared flag lets only the first LoggedIn emission
               // start a sign-in. Later emissions are skipped while the flag stays true.
               if (owner.firebaseLoginStarted.compareAndSet(false, true)) {
                   val tokenFirebase = value.account.user.tokenFirebase
                   val onSuccess = { owner.onFirebaseLoginSuccess(value, providerType) }
                   val onFailure = { owner.onFirebaseLoginFailure(providerType) }
                   // Signs in to Firebase with the account's custom token; an empty token counts as a failure
                   tokenFirebase.takeIf { it.isNotEmpty() }?.let { customToken ->
                       owner.authRepository.firebaseDataSource.firebaseAuth.value
                           .signInWithCustomToken(customToken)
                           .addOnSuccessListener { onSuccess() }
                           .addOnFailureListener { onFailure() }
                   } ?: onFailure()
               }
           }

           else -> Unit
       }
    }

}
