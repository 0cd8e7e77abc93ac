/*
 * Content block holding a recipe's optional time, diners and difficulty, plus its ingredient and
 * step lists.
 */
package app.content

data class Recipe(val time:String?,val diners:String?,val difficulty:String?, val ingredients: ArrayList<Ingredients>, val steps: ArrayList<Step>) : ContentBlock()
