package news.categories

/** What the user did with a printed edition's card: picked it (a tap or a long press). */
enum class ItemSelection {
    Selected
}
