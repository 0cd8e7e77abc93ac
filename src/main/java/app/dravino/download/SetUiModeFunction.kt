package app.dravino.download

import com.evsanor.sdk.DraviNo

/**
 * When invoked, it passes uiMode unchanged to DraviNo.setTheme.
 */
class SetUiModeFunction(private val uiMode: Int) : (DraviNo) -> Unit {
    override fun invoke(pr: DraviNo) {
        pr.setTheme(uiMode)
    }
}
