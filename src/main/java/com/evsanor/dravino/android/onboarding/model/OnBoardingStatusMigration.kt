/*
 * Moves the onboarding status from one account to another. The status is fetched for the source
 * token and for the target service in parallel, and the two are combined according to the
 * configured Strategy. The result is passed to the shared controller and then written to the
 * target service. The returned Completable completes only after the save finishes.
 */
package com.evsanor.dravino.android.onboarding.model

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.auth.migration.Migration
import com.evsanor.dravino.android.core.auth.migration.Strategy
import io.reactivex.Completable
import io.reactivex.Single

class OnBoardingStatusMigration(private val strategy: Strategy) : Migration {

    override fun migrate(from: String, to: Service): Completable {
        // The source is addressed only by its token, so the request uses the service parameter's
        // default.
        val sourceServiceStatus = OnboardingStatusService()
            .getOnboardingStatus(token = from)
        val targetServiceStatus = OnboardingStatusService()
            .getOnboardingStatus(to)

        // Both fetches map errors to UNKNOWN, so a failed read becomes UNKNOWN and the zip does
        // not fail.
        val result = Single.zip(sourceServiceStatus, targetServiceStatus) { sourceStatus: OnboardingStatus, targetStatus: OnboardingStatus ->
            when (strategy) {
                Strategy.Skip -> targetStatus
                Strategy.Overwrite -> sourceStatus
                // COMPLETED takes precedence over CANCELLED_OR_ABORTED, and otherwise the target
                // is kept. For example, source CANCELLED_OR_ABORTED with target COMPLETED gives
                // COMPLETED, and source CANCELLED_OR_ABORTED with target NOT_COMPLETED gives
                // CANCELLED_OR_ABORTED.
                Strategy.Merge -> when {
                    sourceStatus == OnboardingStatus.COMPLETED
                            || targetStatus == OnboardingStatus.COMPLETED -> OnboardingStatus.COMPLETED
                    sourceStatus == OnboardingStatus.CANCELLED_OR_ABORTED
                            || targetStatus == OnboardingStatus.CANCELLED_OR_ABORTED -> OnboardingStatus.CANCELLED_OR_ABORTED
                    else -> targetStatus
                }
            }
        }
        // The resolved status is applied locally and then saved to the target service
        return result.flatMapCompletable { status: OnboardingStatus ->
            OnboardingStatusController.instance.updateLocal(status)
            // If the save fails, the local settings have already been changed.
            Completable.fromSingle(OnboardingStatusService().saveOnboardingStatus(status, to))
        }
    }
}
