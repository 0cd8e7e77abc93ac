package app.category2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import news.categories.ItemSelection;
import news.categories.NewsPaperViewEntity;

/**
 * Sends a Selected event for the paper.
 * op=0 returns Boolean.TRUE; any other op returns Unit.
 */
public final class SelectionCallback implements Function0<Object> {
  public final int op;
  public final NewsPaperViewEntity paper;

  /**
   * The selected argument becomes op, not a selection state; the event sent is always Selected.
   */
  public SelectionCallback(NewsPaperViewEntity item, int selected) {
    this.op = selected;
    this.paper = item;
  }

  @Override
  public Object invoke() {

    // Both branches send the identical event; only the returned type differs.
    switch (op) {
      case 0:
        paper.onEvent.invoke(paper, ItemSelection.Selected);
        return Boolean.TRUE;

      default:
        paper.onEvent.invoke(paper, ItemSelection.Selected);
        return Unit.INSTANCE;
    }
  }
}
