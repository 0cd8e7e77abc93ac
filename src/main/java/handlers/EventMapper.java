package handlers;

import app.download.pdf.PdfDocumentController;

import com.evsanor.dravino.android.core.events.DownloadEvent;

import io.reactivex.functions.Consumer;

/**
 * The handler of download events that a PDF page controller subscribes (kind 3; the only kind
 * built so far). An event about the controller's own issue as a whole (no range tag) that leaves
 * the full PDF file consistent ends range mode: the range downloads still pending are cancelled
 * and their documents released, as requestDocument then opens the full file.
 */
public final class EventMapper implements Consumer<Object> {

    public final Object target;

    public final int kind;

    public EventMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind != 3) {
            throw new IllegalStateException("EventMapper kind " + kind);
        }
        PdfDocumentController controller = (PdfDocumentController) target;
        DownloadEvent event = (DownloadEvent) value;
        // Range events (tag set) are the controller's own progress reports; other issues' events
        // are not its concern.
        if (event.item == controller.item && event.tag == null && controller.document == null
                && controller.item.checkPdfFileConsistency()) {
            controller.cancelDownloads(false);
        }
    }
}
