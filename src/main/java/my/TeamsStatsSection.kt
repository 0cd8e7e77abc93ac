package my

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
