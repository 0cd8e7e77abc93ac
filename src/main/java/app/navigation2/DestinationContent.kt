/*
 * Renders the screen for one navigation destination, picked by index, and reads its values from
 * two places: route arguments on the back stack entry and a Bundle that source returns when
 * invoked. Most branches treat o2 as the NavBackStackEntry and o3 as the Composer, then call one
 * screen composable through ComposeCall.call. Branch 6 remembers the Bundle inside a replace
 * group, so source runs again only when the entry changes. The else branch instead takes a Brush
 * and changed flags, and either skips or emits a column layout node holding a skeleton item drawn
 * from source as a SkeletonConfig.
 */
@file:OptIn(InternalComposeApi::class)

package app.navigation2

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.navigation.NavBackStackEntry
import compose.bridge.ColumnMeasurePolicy
import compose.bridge.ComposeUiNodeCompanion
import compose.bridge.MaterializeModifier
import compose.bridge.UpdaterSet
import app.ads5.ScreenContent
import app.browse.VideoEntity
import app.detail.DetailScreens
import app.main.ErrorReporter2
import app.proto.IconContent
import app.screens.UiHelpers
import app.ui.config.SkeletonConfig
import app.richtext.decodeUri
import app.ui.subscription.SubscriptionComposables
import app.webview.WebScreen
import compose.bridge.ComposeCall

/** Content of a navigation destination, chosen by [index]; [source] supplies its arguments or configuration. */
class DestinationContent(
  @JvmField val source: Any?,
  @JvmField val index: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
  /**
   * Each branch casts source to the one type it expects (the extras supplier, an Int? or a
   * skeleton configuration), so a source of another type throws ClassCastException.
   */
  override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? = when (index) {
    0 -> run {
      val it = o2 as NavBackStackEntry
      val c = o3 as Composer
      // source is invoked on every composition here, unlike branch 6, and "tail" is false when the
      // key is absent.
      val tail = ((source as () -> Any?).invoke() as Bundle).getBoolean("tail", false)
      // The entry's arguments can be null, so decodeUri may receive null as well as a missing
      // "uri".
      val uri = it.arguments?.getString("uri").decodeUri()
      ComposeCall.call(c) { DetailScreens.NewsDetailScreen(uri, tail) }
    }
    1 -> run {
      val it = o2 as NavBackStackEntry
      val c = o3 as Composer
      val args = (source as () -> Any?).invoke() as Bundle
      // Each section string falls back to "" when its key is absent, so showSection always gets
      // non-null values for the three bundle fields.
      val bundleTitle = args.getString("sectionName", "")
      val bundleSubsection = args.getString("section", "")
      val bundleSubSubsection = args.getString("sectionforsubsection", "")
      // Only path comes from the route; the three section strings come from the supplied Bundle.
      val path = it.arguments?.getString("path").decodeUri()
      SubscriptionComposables.showSection(
        bundleTitle,
        bundleSubsection,
        bundleSubSubsection,
        path,
        false,
        c,
        0,
        16
      )
    }
    2 -> run {
      val c = o3 as Composer
      // Because source is cast to Int?, a null source is accepted here.
      ComposeCall.call(c) { ErrorReporter2.ArticleScreen(source as Int?) }
    }
    3 -> run {
      val it = o2 as NavBackStackEntry
      val c = o3 as Composer
      // lesid becomes "" when the route has no arguments or no "lesid"; getBoolean with no default
      // yields false for a missing key.
      val lesid = it.arguments?.getString("lesid") ?: ""
      val lesIsReversed = ((source as () -> Any?).invoke() as Bundle).getBoolean("lesIsReversed")
      ComposeCall.call(c) { com.bumptech.glide.f_2.g(lesid, lesIsReversed) }
    }
    4 -> run {
      val c = o3 as Composer
      // Unlike other branches, the id comes from the supplied Bundle rather than the route
      // arguments.
      val idRef = ((source as () -> Any?).invoke() as Bundle).getString("idRef").decodeUri()
      ComposeCall.call(c) { UiHelpers.ReelsScreen(idRef) }
    }
    5 -> run {
      val it = o2 as NavBackStackEntry
      val c = o3 as Composer
      val args = (source as () -> Any?).invoke() as Bundle
      // Account and media id come from the route with "" fallbacks, while the other fields come
      // from the Bundle; both booleans are false when absent.
      val videoAccount = it.arguments?.getString("videoaccount") ?: ""
      val videoMediaId = it.arguments?.getString("videomediaid") ?: ""
      val videoMediaTitle = args.getString("videomediatitle", "")
      val videoMediaDuration = args.getString("videomediaduration", "")
      val videoMediaThumbnail = args.getString("videomediathumbnail", "")
      val isVideoLive = args.getBoolean("isvideolive")
      val showAds = args.getBoolean("showads")
      val mediaUri = args.getString("mediauri", "")
      val video = VideoEntity(
        account = videoAccount,
        mediaId = videoMediaId,
        title = videoMediaTitle,
        duration = videoMediaDuration,
        thumbnail = videoMediaThumbnail,
        mediaUri = mediaUri,
        isVideoLive = isVideoLive,
        showAds = showAds
      )
      ComposeCall.call(c) { ErrorReporter2.VideoScreen(video) }
    }
    6 -> run {
      val it = o2 as NavBackStackEntry
      val c = o3 as Composer
      // This replace group must be closed by endReplaceGroup before any other composable call, or
      // the slot table groups would be unbalanced.
      c.startReplaceGroup(5004770)
      // The arguments bundle is remembered per back stack entry
      val changed = c.changed(it)
      var remembered = c.rememberedValue()
      // The Bundle is rebuilt on first composition (the Empty sentinel) or when a different entry
      // arrives; otherwise the stored instance is reused.
      if (changed || remembered === Composer.Empty) {
        remembered = (source as () -> Any?).invoke() as Bundle
        c.updateRememberedValue(remembered)
      }
      val bundle = remembered as Bundle
      c.endReplaceGroup()
      val realuri = it.arguments?.getString("uri").decodeUri()
      // A missing title becomes "" before decoding.
      val title = bundle.getString("title", "").decodeUri()
      val icon = bundle.getInt("icon")
      val isDialog = bundle.getBoolean("isDialog")
      // Any icon of 0 or less becomes null, so a missing key passes null, while an icon of 5
      // passes 5.
      ComposeCall.call(c) { WebScreen(realuri, title, if (icon > 0) icon else null, isDialog) }
    }
    else -> run {
      val brush = o2 as Brush
      val c = o3 as Composer
      // o4 carries the changed bits for the brush parameter.
      var dirty = (o4 as Number).toInt()
      // When bits 0x30 are clear, the brush's state is unknown, so it is compared: 32 if changed,
      // 16 if not. For example, dirty 0 with an unchanged brush becomes 16.
      if ((dirty and 0x30) == 0) {
        dirty = dirty or if (c.changed(brush)) 32 else 16
      }
      // Rendering is skipped only when bits 16 and 128 are set and bit 1 is clear, and the composer is skipping.
      // For example, dirty 0x90 (144) skips, while 0x10 (16) always renders.
      if ((dirty and 0x91) == 144 && c.skipping) {
        c.skipToGroupEnd()
      } else {
        // Column layout node that hosts the skeleton item
        val modifier = IconContent.configuredModifier(
          Modifier,
          IconContent.currentConfiguration(c),
          12
        )
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start
        // Top arrangement with Start alignment gives a plain top-to-bottom column policy.
        val measurePolicy = ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, horizontalAlignment, c, 0)
        // The key hash and composition locals are read before startReusableNode, so they describe
        // the caller's position.
        val keyHash = c.compoundKeyHash
        val localMap = c.currentCompositionLocalMap
        val materializedModifier = MaterializeModifier.materializeModifier(c, modifier)
        val factory = ComposeUiNodeCompanion.getConstructor()
        c.startReusableNode()
        // A new node is built from the factory only while inserting; on recomposition the existing
        // node is reused.
        if (c.inserting) {
          c.createNode(factory)
        } else {
          c.useNode()
        }
        // The measure policy and composition locals are applied before the modifier is set.
        UpdaterSet.set(c, measurePolicy, ComposeUiNodeCompanion.getSetMeasurePolicy())
        UpdaterSet.set(c, localMap, ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
        val setKeyHash = ComposeUiNodeCompanion.getSetCompositeKeyHash()
        // The key hash is written while inserting, or when the stored value differs from it.
        UpdaterSet.set(c, keyHash, setKeyHash)
        UpdaterSet.set(c, materializedModifier, ComposeUiNodeCompanion.getSetModifier())
        // The SkeletonConfig cast occurs only after the node is open, so a wrong source type
        // throws inside the node.
        ComposeCall.call(c) { ScreenContent.SkeletonItem(source as SkeletonConfig, brush) }
        // This call closes the node that startReusableNode() opened above.
        c.endNode()
      }
    }
  }
}
