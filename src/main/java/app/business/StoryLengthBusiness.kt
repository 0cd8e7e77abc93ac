/*
 * Character, word and paragraph counts of a story, each possibly null.
 */
package app.business

data class StoryLengthBusiness(val charCount: Int?, val wordCount: Int?, val paragraphCount: Int?)
