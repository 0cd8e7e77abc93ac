/*
 * A factory function that builds a new LatestIssuesRepository on every call, so callers never
 * share an instance through it.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository

internal object LatestIssueRepositoryProvider : () -> LatestIssuesRepository {
    override fun invoke(): LatestIssuesRepository = LatestIssuesRepository()
}
