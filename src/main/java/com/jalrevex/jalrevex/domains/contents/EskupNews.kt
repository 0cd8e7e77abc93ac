package com.jalrevex.jalrevex.domains.contents

/**
 * One Eskup post of a live story, as the live coverage pages (PagedContent<EskupNews>) hold it;
 * its text is the content's title.
 */
class EskupNews(text: String?) : Content(text)
