/*
 * Parses scoreboard JSON in two passes. Plain Gson first fills the whole ScoreboardDTO, then the
 * sport name under deporte.normalizado decides how each side's score is read again from the raw
 * JSON. Football and basketball read the local and visitante puntuacion objects into
 * sport-specific classes. Tennis builds its scores from the puntos object and replaces both sides
 * with new TeamDTO instances.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class ScoreDeserializer : JsonDeserializer<ScoreboardDTO> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ScoreboardDTO {
        // Deserialize it. You use a new instance of Gson to avoid infinite recursion
        // to this deserializer
        val dto = Gson().fromJson<ScoreboardDTO>(json, typeOfT)
        // The cast and chained gets throw if the root is not an object or deporte.normalizado is
        // missing; any other sport value returns the plain Gson result unchanged.
        when ((json as JsonObject).get("deporte").asJsonObject.get("normalizado").asString) {
            "futbol" -> {
                dto.local?.puntuacion = json.getPuntuacionLocal(SoccerScoreDTO::class.java)
                dto.visitante?.puntuacion = json.getPuntuacionVisitante(SoccerScoreDTO::class.java)
            }
            "baloncesto" -> {
                dto.local?.puntuacion = json.getPuntuacionLocal(BasketballScoreDTO::class.java)
                dto.visitante?.puntuacion = json.getPuntuacionVisitante(BasketballScoreDTO::class.java)
            }
            "tenis" -> {
                // The score is built again for each assignment, so the equipos entry and the new
                // TeamDTO each get their own TennisScoreDTO object.
                dto.equipos.caracterLocal.puntuacion = json.getPuntuacionTenis("local")
                dto.equipos.caracterVisitante.puntuacion = json.getPuntuacionTenis("visitante")
                dto.local = TeamDTO(
                    "", "", false, "", "", "", "",
                    puntuacion = json.getPuntuacionTenis("local")
                )
                dto.visitante = TeamDTO(
                    "", "", false, "", "", "", "",
                    puntuacion = json.getPuntuacionTenis("visitante")
                )
            }
        }

        return dto!!
    }

    private fun <T> JsonElement.getPuntuacionLocal(clazz: Class<T>): T? {
        return getPuntuacion("local", clazz)
    }

    private fun <T> JsonElement.getPuntuacionVisitante(clazz: Class<T>): T? {
        return getPuntuacion("visitante", clazz)
    }

    /**
     * Throws if json[team] is missing or not an object; when puntuacion is absent, Gson returns
     * null instead.
     */
    private fun <T> JsonElement.getPuntuacion(team: String, clazz: Class<T>): T? {
        return Gson().fromJson(
            asJsonObject.get(team).asJsonObject.get("puntuacion"),
            clazz
        )
    }

    /**
     * Collects the team's string from each puntos entry, in key order; for example,
     * {"1":{"local":"6"},"2":{"local":"3"}} with "local" gives ["6","3"].
     */
    private fun JsonElement.getPuntuacionTenis(team: String): TennisScoreDTO? {
        return TennisScoreDTO(
            asJsonObject.get("puntos").asJsonObject.entrySet()
                .map { it.value.asJsonObject.get(team).asString }
        )
    }

}
