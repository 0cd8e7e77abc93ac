package app.edition

import news.categories.CategoryViewEntity
import news.categories.SubCategory
import newspaper.NewsPaperCategory

// A freshly loaded category starts on its first filter and without entries.
fun NewsPaperCategory.toCategoryViewEntity() = CategoryViewEntity(
    id,
    subCategories.map { SubCategory(it.name, it.cidList, null) },
    0
)
