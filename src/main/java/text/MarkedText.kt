package text

/**
 * Marks a text that has already been processed.
 */
interface MarkedText
