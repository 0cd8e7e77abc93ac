/*
 * Wraps a DownloadStatus as a composable function of (composer, changed). On invoke it passes the
 * status, the composer and x_2.J(1) to one of two ComposeHelpers renderers chosen by op, then
 * returns Unit.
 */
package app.category2;

import composition.Composer;
import composition.x_2;

import app.ui.components.ComposeHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import news.categories.DownloadStatus;

/**
 * Ops 0 and 1 render the download progress; any other op renders the download icon.
 */
public final class ActionLambda implements Function2<Composer, Integer, Object> {
  public final int op;
  public final DownloadStatus status;

  public ActionLambda(DownloadStatus status, int size, int op) {
    this.op = op;
    this.status = status;
  }

  @Override
  public Object invoke(Composer composer, Integer changedValue) {

    // Cases 0 and 1 make the same call, and so do case 2 and default, so op only splits at 2. For
    // example, op 1 gives progress, while op 7 or -1 gives the icon.
    switch (op) {
      case 0:
        int changed2 = x_2.J(1);
        ComposeHelpers.DownloadProgress(status, composer, changed2);
        break;
      case 1:
        int changed3 = x_2.J(1);
        ComposeHelpers.DownloadProgress(status, composer, changed3);
        break;

      case 2:
        int changed4 = x_2.J(1);
        ComposeHelpers.DownloadIcon(status, composer, changed4);
        break;
      default:
        int changed5 = x_2.J(1);
        ComposeHelpers.DownloadIcon(status, composer, changed5);
        break;
    }

    return Unit.INSTANCE;
  }
}
