package my

import com.nordetor.les.data.model.ResultGameResponse
import com.nordetor.les.data.model.TeamResumResponse

/**
 * Clase de dominio para una sección de estadisticas de equipos.
 */
class TeamsStatsSection(
        id: String?,
        title: String?,
        date: Long?,
        visible: Boolean?,
        url: String?,
        tag: String?,
        val stats: List<Any>,
        val localTeam: TeamResumResponse?,
        val localStats: List<Any>?,
        val awayTeam: TeamResumResponse?,
        val awayStats: List<Any>?) : BaseSection(id, title, date, visible, url, tag)
{
    /**
     * The form of the live-event "team-compare" message: the stats, and each team with its last results (A local, B away) (les.mapping.ResponseMapper); type, pin and description go to the base,
     * visibility, link and tag stay null.
     */
    constructor(
        id: String,
        elementType: String?,
        pinned: Boolean?,
        date: Long?,
        title: String?,
        description: String?,
        stats: List<StatBusiness>,
        teamA: TeamResumResponse?,
        teamAResults: List<ResultGameResponse>?,
        teamB: TeamResumResponse?,
        teamBResults: List<ResultGameResponse>?
    ) : this(id, title, date, null, null, null, stats, teamA, teamAResults, teamB, teamBResults) {
        setMessage(elementType, pinned, description)
    }
}
