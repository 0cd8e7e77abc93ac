/*
 * Loads the column labels of a ranking table (points, played, won, lost and tied) from string
 * resources for the chosen language. It inherits from CompletionFlag.
 */
package app.team

import android.content.Context
import app.ui.config2.Environment
import com.jalrevex.jalrevex.R

class RankingHeader(context: Context, lesLanguage: Environment) : CompletionFlag() {

    var plays: String = ""
    var win: String = ""
    var loss: String = ""
    var points: String = ""
    /**
     * Holds the tied-games label.
     */
    var tieplys: String = ""

    init {
        // The labels are set only once, here. A later language change does not refresh them, so a
        // new header must be built after switching language.
        when (lesLanguage) {
            Environment.ES -> {
                points = context.getString(R.string.ranking_header_points_es)
                plays = context.getString(R.string.ranking_header_played_es)
                win = context.getString(R.string.ranking_header_won_es)
                loss = context.getString(R.string.ranking_header_lost_es)
                tieplys = context.getString(R.string.ranking_header_tied_es)
            }
            Environment.EN -> {
                points = context.getString(R.string.ranking_header_points_en)
                plays = context.getString(R.string.ranking_header_played_en)
                win = context.getString(R.string.ranking_header_won_en)
                loss = context.getString(R.string.ranking_header_lost_en)
                tieplys = context.getString(R.string.ranking_header_tied_en)
            }
        }
    }
}
