package com.evsanor.dravino.android.core.cobranding.domain.exception

/**
 * The failure GetCoBrandingUseCases hands back instead of asking the repository while the hotzone
 * controller reports the hotspot feature disabled.
 */
class HotSpotNotEnabledException : Exception("Hotspot is not enabled")
