/*
 * Lists player positions, each with a one-letter code and Spanish and English label resource ids.
 * getName picks the label id for the given language.
 */
package app.team

import androidx.annotation.StringRes
import app.ui.config2.Environment
import com.jalrevex.jalrevex.R

enum class Position(val pos: String, @StringRes val esName: Int, @StringRes val enName: Int) {
    GOALKEEPER("P", R.string.pos_goalkeeper_es, R.string.pos_goalkeeper_en),
    DEFENDER("D", R.string.pos_defenders_es, R.string.pos_defenders_en),
    MIDFIELDER("C", R.string.pos_midfielders_es, R.string.pos_midfielders_en),
    ATTACKER("A", R.string.pos_attackers_es, R.string.pos_attackers_en),
    BENCH("B", R.string.pos_bench_es, R.string.pos_bench_en),
    UNKNOWN("U", R.string.pos_unknown_es, R.string.pos_unknown_en);

    @StringRes
    fun getName(language: Environment): Int {
        // This when is an expression with no else branch. A new Environment value therefore fails
        // to compile here until a branch is added for it.
        return when (language) {
            Environment.ES -> esName
            Environment.EN -> enName
        }
    }

    companion object {

    }
}
