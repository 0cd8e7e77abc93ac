/*
 * Extension form of the case-sensitive DisqusService.isDisqusComment(Comment) check.
 */
package com.jalrevex.jalrevex.data.net.disqus.services

import com.jalrevex.jalrevex.domains.news.Comment

fun Comment.isDisqusComment(): Boolean {
    return DisqusService.isDisqusComment(this)
}
