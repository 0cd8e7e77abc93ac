package com.jalrevex.jalrevex.data.dto.subscription

/**
 * A section of the catalog an SKU belongs to; its fields aren't read by the app.
 */
class SkuSectionDTO
