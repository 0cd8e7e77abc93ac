package com.evsanor.dravino.android.providers

import b4.FileProvider

/**
 * Adds nothing to FileProvider; all behaviour comes from the base class.
 */
class DraviNoFileProvider : FileProvider()
