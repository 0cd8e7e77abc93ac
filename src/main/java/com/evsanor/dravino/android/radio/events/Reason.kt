/*
 * Closed set of reasons an article change can carry, all singletons.
 */
package com.evsanor.dravino.android.radio.events

sealed class Reason

object Unknown : Reason()
object NextArticle : Reason()
object PrevArticle : Reason()
object NextSection : Reason()
object PrevSection : Reason()
object NothingToPlay : Reason()
