/*
 * Packs several unrelated one-argument callbacks into one class: the constructor fixes classId and
 * stores the captured object, and invoke then casts both its argument and capture to the types
 * that classId expects. Callers must pair each classId with a matching capture and argument,
 * because a mismatch fails with ClassCastException inside invoke. Branches return Unit when they
 * only perform an action, and otherwise return a built value such as a class descriptor, a type or
 * an ActionLambda.
 */
package app.auth

import android.net.Uri
import animation.AppBase
import app.content.Image2
import app.dispatch2.ActionLambda
import app.navigation.AppRoute
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.news.ui.UiHelpers.isExpressUrl
import app.notify.NewsListViewModel
import cel.functions.Outcomes
import input.handleKeyEvent
import java.net.HttpURLConnection
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import render.CardRenderer

// One-argument function whose behaviour is selected by classId; capture holds the captured object.
class ActionFunction : Function1<Any?, Any?> {
    /**
     * Chooses the branch of invoke; values 0 to 8 have their own branch and every other value
     * falls through to else.
     */
    val classId: Int
    var capture: Any? = null

    /**
     * Defaults to branch 2 with a null capture, which that branch treats as nothing to update.
     */
    constructor() {
        classId = 2
    }

    constructor(capture: Any?, classId: Int) {
        this.classId = classId
        this.capture = capture
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (classId) {
            0 -> {
                (capture as HttpURLConnection).disconnect()
                return Unit
            }
            1 -> {
                val name = p as Name
                val memberScope = (capture as KotlinBuiltIns).k().d0(StandardNames.l).n()
                // The name is looked up in the built-ins scope; both a missing classifier and one
                // that is not a class end in AssertionError, so this branch never returns null.
                val classifierDescriptor = (memberScope as AbstractScopeAdapter).f(name, NoLookupLocation.FROM_BUILTINS)
                    ?: throw AssertionError("Built-in class " + StandardNames.l.c(name) + " is not found")
                if (classifierDescriptor is ClassDescriptor) {
                    return classifierDescriptor
                }
                throw AssertionError("Must be a class descriptor " + name + ", but was " + classifierDescriptor)
            }
            2 -> {
                val booleanValue = p as Boolean
                val cardRenderer = capture as CardRenderer?
                if (cardRenderer != null) {
                    cardRenderer.enabled = booleanValue
                }
                return Unit
            }
            3 -> {
                val keyEvent = (p as d2.c_2).a
                return handleKeyEvent(keyEvent, d2.b_2.f, capture as () -> Unit)
            }
            4 -> {
                val list = p as List<*>
                return ActionLambda(4, list, capture as Outcomes)
            }
            5 -> {
                val kotlinTypeRefiner = p as KotlinTypeRefiner
                val abstractClassDescriptor = (capture as i40.a_2).c
                kotlinTypeRefiner.d(abstractClassDescriptor)
                return abstractClassDescriptor.c.invoke() as SimpleType
            }
            6 -> {
                val image2 = p as Image2
                (capture as b1.l1_2<Image2>).value = image2
                return Unit
            }
            7 -> {
                val callableMemberDescriptor = p as CallableMemberDescriptor
                (capture as m40.a_2).a.j(callableMemberDescriptor)
                return Unit
            }
            8 -> {
                val uri = p as String
                val newsListViewModel = capture as NewsListViewModel
                // Tracking runs before navigation and uses the newsItems list as it is at the
                // moment of the click.
                newsListViewModel.analyticsTracker.track(newsListViewModel.newsItems, "newsList")
                val route: NavCommand = if (uri.isExpressUrl()) {
                    val path = "/express/{uri}".replace("{uri}", Uri.encode(uri))
                    AppBase.buildRoute(path, Pair("tail", false))
                } else {
                    AppRoute.newsRoute(uri)
                }
                AppUiUtils.navigateWithTransition(null, route, newsListViewModel.navigationManager, 6)
                return Unit
            }
            else -> {
                (capture as q50.m_2<Unit>).resumeWith(Result.success(Unit))
                return Unit
            }
        }
    }
}
