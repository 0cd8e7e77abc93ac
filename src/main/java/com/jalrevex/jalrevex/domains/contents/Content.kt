package com.jalrevex.jalrevex.domains.contents

/**
 * Base of the contents that pages hold (PagedContent): every one carries its title.
 */
abstract class Content(val title: String?)
