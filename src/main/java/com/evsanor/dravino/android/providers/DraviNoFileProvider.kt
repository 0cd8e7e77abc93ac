/*
 * Subclasses FileProvider without adding anything, giving the app a provider class of its own.
 */
package com.evsanor.dravino.android.providers

import androidx.core.content.FileProvider

class DraviNoFileProvider : FileProvider()
