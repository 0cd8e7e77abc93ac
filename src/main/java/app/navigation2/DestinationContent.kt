package app.navigation2

import android.os.Bundle
import app.ads5.ScreenContent
import app.browse.VideoEntity
import app.di.CommonUtils
import app.detail.DetailScreens
import app.main.ErrorReporter2
import app.proto.IconContent
import app.screens.UiHelpers
import app.ui.config.SkeletonConfig
import app.richtext.RichTextKt
import app.ui.subscription.SubscriptionComposables
import app.webview.ArticleRepositoryKt

/** Content of a navigation destination, chosen by [index]; [source] supplies its arguments or configuration. */
class DestinationContent(
  @JvmField val source: Any?,
  @JvmField val index: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
  /**
   * Each branch casts source to the one type it expects, so a source of another type throws
   * ClassCastException.
   */
  override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? = when (index) {
    0 -> run {
      val it = o2 as m8.n_2
      val c = o3 as b1.m_2
      // A missing "tail" flag counts as false.
      val tail = ((source as BundleSupplier).invoke() as Bundle).getBoolean("tail", false)
      val uri = RichTextKt.decodeUri(it.a()?.getString("uri"))
      DetailScreens.NewsDetailScreen(uri, tail, c, 0)
    }
    1 -> run {
      val it = o2 as m8.n_2
      val c = o3 as b1.m_2
      val args = (source as ArgsSupplier).invoke() as Bundle
      // The two-argument getString returns "" for a missing key, so none of these three values is
      // null.
      val bundleTitle = args.getString("sectionName", "")
      val bundleSubsection = args.getString("section", "")
      val bundleSubSubsection = args.getString("sectionforsubsection", "")
      val path = RichTextKt.decodeUri(it.a()?.getString("path"))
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
      val c = o3 as b1.m_2
      // A null source is passed on unchanged.
      ErrorReporter2.ArticleScreen(source as Int?, c, 0)
    }
    3 -> run {
      val it = o2 as m8.n_2
      val c = o3 as b1.m_2
      val lesid = it.a()?.getString("lesid") ?: ""
      com.bumptech.glide.f_2.g(
        lesid,
        ((source as IdArgsSupplier).invoke() as Bundle).getBoolean("lesIsReversed"),
        c,
        0
      )
    }
    4 -> run {
      val c = o3 as b1.m_2
      UiHelpers.ReelsScreen(
        RichTextKt.decodeUri(((source as RefArgsSupplier).invoke() as Bundle).getString("idRef")),
        c,
        0
      )
    }
    5 -> run {
      val it = o2 as m8.n_2
      val c = o3 as b1.m_2
      val args = (source as VideoArgsSupplier).invoke() as Bundle
      val videoAccount = it.a()?.getString("videoaccount") ?: ""
      val videoMediaId = it.a()?.getString("videomediaid") ?: ""
      val videoMediaTitle = args.getString("videomediatitle", "")
      val videoMediaDuration = args.getString("videomediaduration", "")
      val videoMediaThumbnail = args.getString("videomediathumbnail", "")
      val isVideoLive = args.getBoolean("isvideolive")
      val showAds = args.getBoolean("showads")
      val mediaUri = args.getString("mediauri", "")
      ErrorReporter2.VideoScreen(
        VideoEntity(
          account = videoAccount,
          videomediaid = videoMediaId,
          videomediatitle = videoMediaTitle,
          videomediaduration = videoMediaDuration,
          videomediathumbnail = videoMediaThumbnail,
          videomediaurl = mediaUri,
          isvideolive = isVideoLive,
          showAds = showAds
        ),
        c,
        0
      )
    }
    6 -> run {
      val it = o2 as m8.n_2
      val c = o3 as b1.q_2
      c.U(5004770)
      // The arguments bundle is remembered per back stack entry
      val changed = c.f(it)
      var remembered = c.K()
      // The supplier runs again only when it has changed since the last pass or nothing is stored
      // yet. Otherwise the stored bundle is reused.
      if (changed || remembered === b1.l_2.b) {
        remembered = (source as ArticleRepository).invoke() as Bundle
        c.e0(remembered)
      }
      val bundle = remembered as Bundle
      c.p(false)
      val realuri = RichTextKt.decodeUri(it.a()?.getString("uri"))
      val title = RichTextKt.decodeUri(bundle.getString("title", ""))
      // getInt returns 0 for a missing key, so a missing or non-positive icon is passed as null.
      val icon = bundle.getInt("icon")
      ArticleRepositoryKt.webScreen(
        realuri,
        title,
        if (icon > 0) icon else null,
        bundle.getBoolean("isDialog"),
        c,
        0
      )
    }
    else -> run {
      val brush = o2 as u1.x_2
      val c = o3 as b1.m_2
      var dirty = (o4 as Number).toInt()
      // If neither bit of 0x30 is set, the brush comparison sets 32 when it changed or 16 when it
      // did not.
      if ((dirty and 0x30) == 0) {
        dirty = dirty or if ((c as b1.q_2).f(brush)) 32 else 16
      }
      // Rendering is skipped only when bits 16 and 128 are set and bit 1 is clear, and B() holds.
      // For example, dirty 0x90 (144) skips, while 0x10 (16) always renders.
      if ((dirty and 0x91) == 144 && (c as b1.q_2).B()) {
        (c as b1.q_2).O()
      } else {
        // Column layout node that hosts the skeleton item
        val modifier = IconContent.configuredModifier(
          n1.r.Companion,
          IconContent.currentConfiguration(c),
          12
        )
        val verticalArrangement = g0.l_2.c
        val horizontalAlignment = n1.b_2.n
        val measurePolicy = g0.y_2.a(verticalArrangement, horizontalAlignment, c, 0)
        val composerImpl = c as b1.q_2
        val keyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materializedModifier = n1.a_2.c(c, modifier)
        val factory = l2.k.b
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(factory)
        } else {
          composerImpl.h0()
        }
        b1.x_2.F(c, measurePolicy, l2.k.g)
        b1.x_2.F(c, localMap, l2.k.f)
        val setKeyHash = l2.k.j
        // The key hash is written on the O path, or when the stored value differs from P.
        if (composerImpl.O || composerImpl.K() != keyHash) {
          CommonUtils.configureOutput(keyHash, composerImpl, keyHash, setKeyHash)
        }
        b1.x_2.F(c, materializedModifier, l2.k.d)
        // Only the 0x70 bits, the brush's flags, are passed on.
        ScreenContent.SkeletonItem(source as SkeletonConfig, brush, null, c, dirty and 0x70, 2)
        // This call closes the node that Y() opened above.
        composerImpl.p(true)
      }
    }
  }
}
