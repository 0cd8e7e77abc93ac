package velritra

import android.content.SharedPreferences
import result.SuccessResult
import data.ModeOfflineRepositoryImpl
import domain.ModeOfflineRepository
import usecase.UseCase

/**
 * Use case over the offline mode repository.
 * With mode [CHECK_LAST_UPDATE] it checks whether the last offline update is still valid,
 * with any other mode it stores the current time as the last update.
 */
class OfflineModeCheck(val modeOfflineRepository: ModeOfflineRepository, val mode: Int) : UseCase() {

    /**
     * Constant to represent the check last update mode.
     */
    private val CHECK_LAST_UPDATE: Int = 0

    /**
     * In check mode it returns false when there is no last update or when it is older than a day
     * (the stored time is removed then), else true.
     * In any other mode it stores the current time as the last update and returns true.
     * @return SuccessResult<Boolean> - returns a SuccessResult object which holds a boolean value
     */
    fun checkLastUpdate(): SuccessResult {
        when (mode) {
            // A stored time in the future gives a negative age, so it still counts as valid.
            CHECK_LAST_UPDATE -> {
                // Get the shared preferences from offline repository
                val sharedPreferences: SharedPreferences =
                    (modeOfflineRepository as ModeOfflineRepositoryImpl).preferencesStore.sharedPreferences
                // Get the last update time from shared preferences
                val lastUpdate = sharedPreferences.getLong("last_update", -1)
                // Check if lastUpdate is -1 then return false
                return if (lastUpdate == -1L) SuccessResult(false)
                // Check if lastUpdate is greater than 24 hours then remove last update time and return false
                else if (System.currentTimeMillis() - lastUpdate > 86400000L) {
                    // After 24 hours (86,400,000 ms) the stale time is removed, so later checks
                    // hit the -1 default and return false at once. apply() writes asynchronously.
                    val editor = sharedPreferences.edit()
                    editor.remove("last_update")
                    editor.apply()
                    SuccessResult(false)
                }
                // Else return true
                else SuccessResult(true)
            }
            // Set last update item
            else -> {
                // Any mode other than 0 lands here, storing the current time and making checks
                // return true for the next 24 hours.
                val editor = (modeOfflineRepository as ModeOfflineRepositoryImpl).preferencesStore.sharedPreferences.edit()
                editor.putLong("last_update", System.currentTimeMillis())
                editor.apply()
                return SuccessResult(true)
            }
        }
    }
}
