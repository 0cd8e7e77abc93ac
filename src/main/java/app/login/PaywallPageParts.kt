package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.adapter.AppTheme
import app.screens.AsyncImageContent
import app.ui.config.DialogConfig2
import dimens.Dimens

/*
 * The pieces of the printed edition preview's pages (PaywallPagerContent).
 */

/**
 * A full-page dialog body: the config's icon (imgRes), its title and subtitle, then its first
 * button (filled) and its second button (outlined), each running its action.
 */
@Composable
fun DialogContentWithSubTitleAndIcon(config: DialogConfig2) {
    Column(
        modifier = Modifier.fillMaxSize().padding(Dimens.horizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        config.imgRes?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(Dimens.iconSize * 4), tint = AppTheme.colors.textPrimary) }
        Text(config.title.toString(), style = AppTheme.typography.sectionTitle, color = AppTheme.colors.textPrimary, textAlign = TextAlign.Center, modifier = Modifier.padding(top = Dimens.smallSpacing))
        Text(config.subTitle.toString(), color = AppTheme.colors.textPrimary, textAlign = TextAlign.Center, modifier = Modifier.padding(top = Dimens.smallSpacing))
        config.button1?.let { (label, action) ->
            Button(onClick = action, modifier = Modifier.fillMaxWidth().padding(top = Dimens.horizontalPadding)) { Text(label) }
        }
        config.button2?.let { (label, action) ->
            OutlinedButton(onClick = action, modifier = Modifier.fillMaxWidth().padding(top = Dimens.smallSpacing)) { Text(label) }
        }
    }
}

/** Opens the activity [target] with the extras [extras] puts on its intent (a new task outside an activity). */
fun <T> Context.goTo(target: Class<T>, extras: Intent.() -> Unit) {
    val intent = Intent(this, target).apply(extras)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/** The image at this url (app.screens.AsyncImageContent) in [modifier], at [aspectRatio]. */
@Composable
fun String.AsyncImageContent(modifier: Modifier = Modifier, aspectRatio: Float = 1f) =
    AsyncImageContent(this, modifier, aspectRatio)
