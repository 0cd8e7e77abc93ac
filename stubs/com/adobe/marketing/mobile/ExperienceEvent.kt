// Stand-in for Adobe Experience Platform Mobile SDK (edge): com.adobe.marketing.mobile.ExperienceEvent
package com.adobe.marketing.mobile

class ExperienceEvent private constructor(val xdmSchema: Map<String, Any?>) {
    class Builder {
        private var xdm: Map<String, Any?> = emptyMap()

        fun setXdmSchema(xdm: Map<String, Any?>): Builder = apply { this.xdm = xdm }

        fun build(): ExperienceEvent = ExperienceEvent(xdm)
    }
}
