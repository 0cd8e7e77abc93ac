package com.evsanor.dravino.android.core.translation

/** RxBus event: the auto-translation settings changed, so translation availability is checked again. */
class AutoTranslationFlowUpdated
