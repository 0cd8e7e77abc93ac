/*
 * Turns a user DTO into the non-null UUser domain model. Missing string fields become empty
 * strings, while the arc token fields and apiKeyEPAuth pass through unchanged.
 */
package com.jalrevex.jalrevex.data.mapper

import com.jalrevex.jalrevex.data.dto.UUserDTO
import com.jalrevex.jalrevex.domains.user.UUser

object UUserMapper {

    /**
     * Turns the all-zero birth date into an empty string, and keeps null as null.
     */
    private fun getBornDate(bornDate: String?): String? {
        return if (bornDate == "0000-00-00") "" else bornDate
    }

    /**
     * Combined with getBornDate, a null birth date becomes "0000-00-00" and "0000-00-00" becomes
     * "", so the two stay distinguishable.
     */
    fun transformUser(uUserDTO: UUserDTO): UUser {
        return UUser(
            id = uUserDTO.id ?: "",
            name = uUserDTO.name ?: "",
            email = uUserDTO.emailShown ?: "",
            bornDate = getBornDate(uUserDTO.bornDate) ?: "0000-00-00",
            lastName1 = uUserDTO.lastName1 ?: "",
            lastName2 = uUserDTO.lastName2 ?: "",
            nickname = uUserDTO.nickname ?: "",
            tokenFirebase = uUserDTO.tokenFirebase ?: "",
            dateSubscription = uUserDTO.dateSubscription ?: "",
            idEPAuth = uUserDTO.uidEPAuth ?: "",
            arcId = uUserDTO.arcId,
            arcAccessToken = uUserDTO.arcAccessToken,
            arcRefreshToken = uUserDTO.arcRefreshToken,
            apiKeyEPAuth = uUserDTO.apiKeyEPAuth
        )
    }

}
