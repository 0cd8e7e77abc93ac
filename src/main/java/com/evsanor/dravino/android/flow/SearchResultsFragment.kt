/*
 * Shows search results as a flow list. newInstance stores the service and the params, turned into
 * text, in the fragment arguments, and two lazy properties read them back. onAttach logs the
 * search, so the params are parsed at that point. onViewCreated then puts the query in the search
 * box, builds a FlowAdapter over a SearchDataProvider and sets the title. The arguments must be
 * set before attach, as newInstance does.
 */
package com.evsanor.dravino.android.flow

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.SearchDataProvider
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.search.SearchParams
import org.json.JSONObject

class SearchResultsFragment : FlowFragment() {

    companion object {
        const val ARG_SERVICE = "arg_service"
        const val ARG_PARAMS = "arg_params"

        fun newInstance(service: Service?, params: SearchParams): SearchResultsFragment {
            return SearchResultsFragment().apply {
                arguments = bundleOf(ARG_SERVICE to service, ARG_PARAMS to params.toString())
            }
        }
    }

    /**
     * The safe cast gives null when the argument is missing or is not a Service, and that null is
     * passed on to SearchDataProvider.
     */
    val service by lazy { (args.getParcelable<Parcelable>(ARG_SERVICE) as? Service) }

    /**
     * A missing params argument falls back to "{}", so a default SearchParams is extended with no
     * keys.
     */
    val params: SearchParams by lazy { SearchParams().extend(JSONObject(args.getString(ARG_PARAMS, "{}"))) }

    override var mode: FlowMode = FlowMode.Search

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is the first read of params, so the lazy JSON parsing happens here.
        ServiceLocator.getInstance().analyticsTracker.PR_Search(
            requireActivity(), params.text, AnalyticsTracker.SearchContext.ForYou
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing false fills in the text without submitting the query again.
        searchView.setQuery(params.text, false)
        adapter = FlowAdapter(
            SearchDataProvider(service, params),
            listener,
            getPdfDocumentController(),
            getArticlePreviewLayoutManager(),
            mode,
            true,
            null
        )
        // When recyclerView is null, the adapter is built but not attached.
        recyclerView?.adapter = adapter

        setTitle(
            getString(R.string.search_results),
            null
        )

        searchView.setIconifiedByDefault(false)
    }

}
