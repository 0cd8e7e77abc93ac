// Stand-in for android-pdfviewpager's RemotePDFViewPager (es.voghdev.pdfviewpager, not served): a ViewPager for a remote PDF.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
    }
}
