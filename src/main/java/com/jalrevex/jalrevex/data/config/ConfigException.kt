package com.jalrevex.jalrevex.data.config

import com.jalrevex.jalrevex.intruments.CodeException

/**
 * Wraps [CodeException] for the data module.
 */
class ConfigException(e: Throwable) : CodeException(e)
