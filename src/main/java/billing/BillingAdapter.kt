package billing

import app.errorreporting.ErrorReporter2
import app.network.ApiCallHelper
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.FraudCheckRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.response.FraudCheckResponse
import retrofit2.Call
import subscriptions.api.FraudCheckApi

/**
 * The fraud (capping) check service's client: one call per session event, sent for the app's brand
 * ("ExampleNews") in the "default" mode, as ActionDispatcher's case 27 builds it.
 */
class BillingAdapter internal constructor(
    internal val remoteSource: FraudCheckApi,
    val crashLogger: ErrorReporter2
) : ApiCallHelper(crashLogger, true) {

    fun communicateFraudCheckEvent(request: FraudCheckRequest): Call<FraudCheckResponse> =
        remoteSource.checkFraud(
            request.event,
            request.user,
            request.device,
            "ExampleNews",
            request.tolerance,
            "default"
        )
}
