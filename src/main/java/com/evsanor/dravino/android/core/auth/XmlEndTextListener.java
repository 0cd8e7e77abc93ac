/*
 * Adapts the android.sax end-of-text callback into a call on one of thirty field readers, each
 * given the NDWrapper and the element's text. Kinds 0 to 13 go to DeviceAuthorizationManager
 * readers for account and device fields, 14 to the license loader, and 15 onward to
 * MyLibraryCatalog readers for issue fields. An instance holds only its kind and wrapper, so the
 * field a given element's text reaches is fixed when the listener is constructed.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.expunges.LoaderFromLicenseXml;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;

public final class XmlEndTextListener implements EndTextElementListener {
    /**
     * Fixed per instance; 29 and any larger or negative value fall to the default, which reads the
     * slug.
     */
    public final int kind;
    /**
     * Passed to every reader alongside the text; this class does nothing else with it.
     */
    public final NDWrapper wrapper;

    public XmlEndTextListener(NDWrapper wrapper, int i) {
        this.kind = i;
        this.wrapper = wrapper;
    }

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                DeviceAuthorizationManager.readUserName(this.wrapper, str);
                return;
            case 1:
                DeviceAuthorizationManager.readToken(this.wrapper, str);
                return;
            case 2:
                DeviceAuthorizationManager.readAccountId(this.wrapper, str);
                return;
            case 3:
                DeviceAuthorizationManager.readServiceName(this.wrapper, str);
                return;
            case 4:
                DeviceAuthorizationManager.readEmail(this.wrapper, str);
                return;
            case 5:
                DeviceAuthorizationManager.readFirstName(this.wrapper, str);
                return;
            case 6:
                DeviceAuthorizationManager.readLastName(this.wrapper, str);
                return;
            case 7:
                DeviceAuthorizationManager.readExpirationDate(this.wrapper, str);
                return;
            case 8:
                DeviceAuthorizationManager.readActivationDate(this.wrapper, str);
                return;
            case 9:
                DeviceAuthorizationManager.readDeviceId(this.wrapper, str);
                return;
            case 10:
                DeviceAuthorizationManager.readStatus(this.wrapper, str);
                return;
            case 11:
                DeviceAuthorizationManager.readMessage(this.wrapper, str);
                return;
            case 12:
                DeviceAuthorizationManager.readSubscriptionType(this.wrapper, str);
                return;
            case 13:
                DeviceAuthorizationManager.readProfileId(this.wrapper, str);
                return;
            // Kind 14 is the only one routed to the license loader rather than to account or
            // catalog readers.
            case 14:
                LoaderFromLicenseXml.readLicenseText(this.wrapper, str);
                return;
            // From 15 on, every kind targets MyLibraryCatalog, so adding a catalog field takes a
            // new case here and a matching kind wherever the listener is constructed.
            case 15:
                MyLibraryCatalog.readCid(this.wrapper, str);
                return;
            case 16:
                MyLibraryCatalog.readTitle(this.wrapper, str);
                return;
            case 17:
                MyLibraryCatalog.readIssueDate(this.wrapper, str);
                return;
            case 18:
                MyLibraryCatalog.readVersion(this.wrapper, str);
                return;
            case 19:
                MyLibraryCatalog.readLanguage(this.wrapper, str);
                return;
            case 20:
                MyLibraryCatalog.readCountry(this.wrapper, str);
                return;
            case 21:
                MyLibraryCatalog.readPageCount(this.wrapper, str);
                return;
            case 22:
                MyLibraryCatalog.readFileSize(this.wrapper, str);
                return;
            case 23:
                MyLibraryCatalog.readExpungeVersion(this.wrapper, str);
                return;
            case 24:
                MyLibraryCatalog.readServiceName(this.wrapper, str);
                return;
            case 25:
                MyLibraryCatalog.readIssueId(this.wrapper, str);
                return;
            case 26:
                MyLibraryCatalog.readSchedule(this.wrapper, str);
                return;
            case 27:
                MyLibraryCatalog.readDownloadDate(this.wrapper, str);
                return;
            case 28:
                MyLibraryCatalog.readCatalogId(this.wrapper, str);
                return;
            default:
                MyLibraryCatalog.readSlug(this.wrapper, str);
                return;
        }
    }
}
