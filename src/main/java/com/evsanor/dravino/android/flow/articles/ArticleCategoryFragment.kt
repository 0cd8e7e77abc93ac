/*
 * Shows one home feed section as a category flow inside a router fragment. getInstance puts the
 * section and category name in the arguments. onViewCreated first installs a listener that sends
 * back and comment events to the activity and to the comment screens. Only when a section argument
 * exists does it call init in Category mode and then showSection. handleBack pops the router's
 * back stack.
 */
package com.evsanor.dravino.android.flow.articles

import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.View
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection

class ArticleCategoryFragment : FlowRouterFragment() {

    override fun handleBack(): Boolean {
        // Returns true even when routerFragment is null, so back is always treated as handled
        // here.
        routerFragment?.popBackStack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener(object : FlowRouterListener() {
            override fun onBackPressed() {
                activityAsBase?.onBackPressed()
            }

            override fun showCommentsReply(article: Article, comment: Comment) {
                // The qualified this selects the fragment's method from inside the anonymous
                // listener.
                this@ArticleCategoryFragment.openCommentReply(article, comment)
            }

            override fun showCommentsView(article: Article) {
                openComments(article)
            }
        })

        // With no arguments or no section, neither init nor showSection runs and the flow stays
        // empty.
        arguments?.let {
            (it.getParcelable(ARG_SECTION) as HomeFeedSection?)?.also { section ->
                init(FlowMode.Category, SmartFlowViewInitParams())
                // A missing category name is shown as an empty string.
                showSection(section, it.getString(ARG_CATEGORY_NAME) ?: "")
            }
        }
    }

    companion object {

        const val ARG_SECTION = "section"
        const val ARG_CATEGORY_NAME = "categoryName"

        fun getInstance(
            homeFeedSection: HomeFeedSection,
            categoryName: String
        ): ArticleCategoryFragment {
            return ArticleCategoryFragment().apply {
                arguments = bundleOf(
                    ARG_SECTION to homeFeedSection,
                    ARG_CATEGORY_NAME to categoryName
                )
            }
        }
    }

}
