/*
 * Mutable section group record holding nullable tab sections or a single section, plus title,
 * icons, link and type.
 */
package com.jalrevex.jalrevex.data.dto.section

import com.jalrevex.jalrevex.data.dto.SectionDTO

data class SectionGroupDTO(
    var id: Int,
    var title: String,
    var icon: String?,
    var remoteIcon: String,
    var tabs: List<SectionDTO>?,
    var uniqueSection : SectionDTO?,
    var link: String?,
    var type: String?,
)
