/*
 * Extension helpers for starting activities, swapping fragments in a container, picking fragment
 * transition animations, showing or hiding the soft keyboard, opening the app's settings page,
 * showing an OK/Cancel dialog and tinting the status bar. Every launch helper builds its intent
 * with newIntent, runs the caller's init block on it and only then starts it, so extras set in
 * init reach the new activity.
 */
package com.evsanor.dravino.android.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

/**
 * Starts T for a result under requestCode, so the result comes back to this activity's
 * onActivityResult; T must be reified because newIntent reads T::class.java.
 */
inline fun <reified T : Any> Activity.launchActivity(requestCode: Int,
                                                     options: Bundle? = null,
                                                     noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    startActivityForResult(intent, requestCode, options)
}

/**
 * Context variant with no request code: a plain start, with no result delivered back.
 */
inline fun <reified T : Any> Context.launchActivity(options: Bundle? = null,
                                                    noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    startActivity(intent, options)
}

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int = R.id.container) {
    supportFragmentManager.beginTransaction().add(frameId, fragment).commit()
}

/**
 * Only the enter and exit animations are set; the two zeros leave back stack pops without a custom
 * animation.
 */
fun FragmentTransaction.fade() = setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)

/**
 * Picks scaleFade on tablets and verticalSlide elsewhere, as decided by
 * GlobalConfiguration.isTablet.
 */
fun FragmentTransaction.fullscreen() = if (GlobalConfiguration.isTablet()) scaleFade() else verticalSlide()

fun Activity.hideKeyboard() {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = this.currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

inline fun <reified T : Any> Activity.launchActivityNoAnimation(requestCode: Int,
                                                                options: Bundle? = null,
                                                                noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    startActivityForResult(intent, requestCode, options)
    // Same as the Activity launchActivity, then calls AnimationHelper.setNoAnimation on this
    // activity after the start request.
    AnimationHelper.setNoAnimation(this)
}

inline fun <reified T : Any> newIntent(context: Context, extras: Bundle? = null): Intent {
    val intent = Intent(context, T::class.java)
    if (extras != null) {
        intent.putExtras(extras)
    }
    return intent
}

fun Activity.openAppSettings(requestCode: Int? = null) {
    val pkgName = packageName
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Builds a package: URI with this app's package name, which the details settings action
        // uses to open this app's own page.
        data = Uri.fromParts("package", pkgName, null)
    }
    // With a request code the result comes back through onActivityResult; startActivityForResult
    // returns Unit, so the elvis branch runs only when requestCode is null.
    requestCode?.let { startActivityForResult(intent, it) } ?: startActivity(intent)
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int = R.id.container, addToBackStack: Boolean = false) {
    if (addToBackStack) {
        supportFragmentManager
                .beginTransaction()
                .replace(frameId, fragment)
                .addToBackStack(fragment::class.java.simpleName)
                .commit()
    } else {
        supportFragmentManager
                .beginTransaction()
                .replace(frameId, fragment)
                .commit()
    }
}

fun FragmentTransaction.scaleFade() = setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out, 0, 0)

fun FragmentTransaction.scaleFadeInFadeOut() = setCustomAnimations(R.anim.scale_fade_in, R.anim.fade_out, 0, 0)

fun Activity.showDialog(title: String? = null,
                        message: String? = null,
                        okButtonText: String? = getString(android.R.string.ok),
                        okButtonLsn: (() -> Unit)? = null,
                        cancelButtonText: String? = getString(android.R.string.cancel),
                        cancelButtonLsn: (() -> Unit)? = null) {

    val builder = AlertDialog.Builder(this)
    title?.let { builder.setTitle(it) }
    message?.let { builder.setMessage(it) }
    builder.setPositiveButton(okButtonText) { dialog, _ ->
        dialog.dismiss()
        // Dismisses first, then runs the optional callback; a null callback just closes the
        // dialog.
        okButtonLsn?.invoke()
    }
    builder.setNegativeButton(cancelButtonText) { dialog, _ ->
        dialog.dismiss()
        cancelButtonLsn?.invoke()
    }
    val dialog = builder.create()
    dialog.show()
}

fun Activity.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
fun Activity.statusBarColor(@ColorRes colorRes: Int) {
    window?.let {
        // Resolves the colour resource against the window's context; a null window leaves the
        // status bar unchanged.
        it.statusBarColor = ContextCompat.getColor(it.context, colorRes)
    }
}

fun FragmentTransaction.verticalSlide() = setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out, 0, 0)
