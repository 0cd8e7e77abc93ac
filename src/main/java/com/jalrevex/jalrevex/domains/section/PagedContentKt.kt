/*
 * Merges comment pages into an existing page in place and picks out the comments not yet present.
 * Both add functions mutate the receiver's list and replace its ts and numMsg with the incoming
 * page's values.
 */
@file:JvmName("PagedContentKt")

package com.jalrevex.jalrevex.domains.section

import com.jalrevex.jalrevex.domains.contents.CommentVO

fun PagedContent<CommentVO>.addBottomContents(newPagedContent: PagedContent<CommentVO>) {
    this.apply {
        ts = newPagedContent.ts
        numMsg = newPagedContent.numMsg
        // Appends in incoming order with no duplicate check, so an idMsg already present is added
        // again.
        contents.addAll(newPagedContent.contents)
    }
}

fun PagedContent<CommentVO>.addTopContents(newPagedContent: PagedContent<CommentVO>) {
    this.apply {
        ts = newPagedContent.ts
        numMsg = newPagedContent.numMsg
        // Inserting the whole batch at index 0 keeps its order: existing [c, d] plus incoming [a,
        // b] gives [a, b, c, d].
        contents.addAll(0, newPagedContent.contents)
    }
}

// Comments of newPagedContent whose idMsg is not already in this page
fun PagedContent<CommentVO>.getNewComments(newPagedContent: PagedContent<CommentVO>): List<CommentVO>{
    // Example: this page holds ids 1 and 2 and the incoming page holds 2 and 3, so the result
    // holds only id 3. Repeats inside the incoming page are all kept.
    return newPagedContent.contents.filter {!this@getNewComments.contents.map{it.idMsg}.contains(it.idMsg)}.toList()
}
