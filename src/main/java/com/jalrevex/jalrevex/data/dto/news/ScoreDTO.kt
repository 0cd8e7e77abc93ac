/*
 * Open class with no members, so it can be subclassed but carries no data.
 */
package com.jalrevex.jalrevex.data.dto.news

open class ScoreDTO {
}
