package app.business

import app.content.model.ContentFormat

data class AreaBusiness(
    val name: String,
    val areaHeader: HeaderBusiness?,
    val groups: ArrayList<GroupBusiness>,
    val additionalProperties: AreaAdditionalPropertiesBusiness?
) {
    /**
     * Filled once in init and kept out of equals, hashCode and toString; later edits to groups are
     * not reflected.
     */
    val nonAdGroups = ArrayList<GroupBusiness>()

    init {
        // Keep only the groups that hold at least one content that is not an ad
        groups.forEach { group ->
            if (group.contents.isNotEmpty()) {
                // find stops at the first non-ad content, so each group is added at most once.
                group.contents.find {
                    (it as? ContentBusiness)?.type != ContentFormat.AD.value
                }?.let {
                    nonAdGroups.add(group)
                }
            }
        }
    }
}
