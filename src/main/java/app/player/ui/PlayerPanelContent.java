/*
 * Packs six untyped arguments plus a kind, and when invoked with a composer casts them to the
 * parameter types of one of three composables: kind 0 draws ScreenUiHelpers.AudioButton, kind 1
 * ScreenComponents.NewsItemCard, and any other kind AppHelpers.AppGrid. Because the fields are
 * plain Object, a kind paired with arguments of the wrong types fails only at invoke time, with
 * ClassCastException.
 */
package app.player.ui;

import app.ads4.AdsState;
import app.article.ArticleViewModel;
import app.header2.NewsColumnCard;
import app.playback.AudioMetadata;
import app.playback.AudioPlayer;
import app.playback.PlayerState;
import app.screens.ScreenComponents;
import app.screens.ScreenUiHelpers;
import app.util.AppHelpers;

import composition.x_2;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable content for several panels; the kind selects the composable that is called.
public final class PlayerPanelContent implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;

   /**
    * General constructor: the caller's kind must agree with the argument types expected by the
    * branch it selects.
    */
   public PlayerPanelContent(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int changed, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   /**
    * Fixes kind to 1. Parameters come in first, third, second order, matching the order in which
    * case 1 of invoke passes the fields to NewsItemCard, so callers must supply them in that
    * order.
    */
   public PlayerPanelContent(NewsColumnCard first, Function1 third, Function1 second, Function1 fourth, j1.b_2 fifth, j1.b_2 sixth, int changed) {
      this.kind = 1;
      this.first = first;
      this.third = third;
      this.second = second;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      b1.m_2 composer;
      switch(this.kind) {
      case 0:
         composer = (b1.m_2)composerObject;
         ((Integer)changedObject).intValue();
         ScreenUiHelpers.AudioButton((n1.o_2)this.first, (PlayerState)this.second, (Function1)this.third, (AudioMetadata)this.fourth, (AudioPlayer)this.fifth, (Function0)this.sixth, composer, x_2.J(1));
         break;
      case 1:
         composer = (b1.m_2)composerObject;
         ((Integer)changedObject).intValue();
         ScreenComponents.NewsItemCard((NewsColumnCard)this.first, (Function1)this.third, (Function1)this.second, (Function1)this.fourth, (j1.b_2)this.fifth, (j1.b_2)this.sixth, composer, x_2.J(221185));
         break;
      // Covers every kind other than 0 and 1, for example 2 or -1.
      default:
         composer = (b1.m_2)composerObject;
         ((Integer)changedObject).intValue();
         AppHelpers.AppGrid((List)this.first, (ArticleViewModel)this.second, (String)this.third, (h0.a0_2)this.fourth, (AdsState)this.fifth, (Set)this.sixth, composer, x_2.J(32769));
      }

      return Unit.INSTANCE;
   }
}
