package com.jalrevex.jalrevex.domains.contents

/**
 * One Eskup comment in the paged comment lists (PagedContent<CommentVO>): its message id, which
 * tells new comments from ones already shown, and its text as the content's title.
 */
class CommentVO(val idMsg: String, text: String?) : Content(text)
