// Stand-in for android-pdfviewpager's DownloadFile (es.voghdev.pdfviewpager, not served): its Listener type only.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
    }
}
