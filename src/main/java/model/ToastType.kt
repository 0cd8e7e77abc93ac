package model

import androidx.annotation.DrawableRes
import com.jalrevex.jalrevex.R

/** The kinds of EpToast, each with its background. */
enum class ToastType(@DrawableRes val color: Int) {
    INFO(R.drawable.toast_info_background)
}
