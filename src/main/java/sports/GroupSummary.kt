package sports

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.nordetor.les.data.model.ScoreResponse

/** One group of a "result-list-football" message: its title and the scores of its games. */
@Keep
data class GroupSummary(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("scores")
    val scores: List<ScoreResponse>? = null
)
