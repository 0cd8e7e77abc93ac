/*
 * A Kotlin Function0 whose invoke returns a value chosen by a type code that is fixed at
 * construction. The values include a random UUID string, a raw work-info DAO over a given
 * WorkDatabase, Gson instances, the Airship contact, Firebase Storage, Compose boolean states,
 * Unit and fixed log texts. The int constructor accepts any code. The WorkDatabase constructor
 * always picks code 1 and is the only one that fills database. Nothing is cached, so each invoke
 * builds or fetches its value again.
 */
package app.auth;

import android.util.Log;

import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

import ads2.InterstitialHolder;
import app.header.HeaderBackVigilanceManager;
import app.ui.OnboardingScreenKt;

import androidx.compose.runtime.SnapshotStateKt;

import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.GsonBuilder;
import com.urbanairship.Airship;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0
{
    /**
     * Picks the branch that invoke runs and never changes afterwards.
     */
    public final int type;
    /** The database whose WorkQuery DAO case 1 builds; null for the int constructor. */
    public WorkDatabase_Impl database;

    /**
     * The code is not checked, so values outside 0–28, negatives included, fall through to the
     * default message.
     */
    public LazyInitializer(int i) {
        this.type = i;
    }

    /**
     * WorkDatabase_Impl's lazy raw-query DAO; this constructor always selects case 1.
     */
    public LazyInitializer(WorkDatabase_Impl impl) {
        this.type = 1;
        this.database = impl;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // A random (version 4) UUID in its 36-character hyphenated text form.
                return UUID.randomUUID().toString();
            case 1:
                // work-runtime's RawWorkInfoDao_Impl (R8 had dropped its unused database argument).
                return new RawWorkInfoDao_Impl(this.database);
            case 2: {
                List items = OnboardingScreenKt.getTitleResIds();
                return 4;
            }
            case 3:
                // Gson with default settings; case 15 builds an identical one.
                return new GsonBuilder().create();
            case 4:
                // Cases 4, 11–14 and 25 return only Unit, for callers that need no real value.
                return Unit.INSTANCE;
            case 5:
                return Airship.getContact();
            case 6:
                return new HeaderBackVigilanceManager(15);
            case 7:
                // ArticleDetailsView.getTypeQueryParam() exists nowhere in the sources; nothing builds this case.
                throw new IllegalStateException("ArticleDetailsView.getTypeQueryParam() is not in the sources");
            case 8:
                // ArticleDetailsView.getArticleTemplate() exists nowhere in the sources; nothing builds this case.
                throw new IllegalStateException("ArticleDetailsView.getArticleTemplate() is not in the sources");
            case 9:
                // ArticleDetailsView.getInterstitialAdUrl() exists nowhere in the sources; nothing builds this case.
                throw new IllegalStateException("ArticleDetailsView.getInterstitialAdUrl() is not in the sources");
            case 10: {
                // The default app's storage, on the bucket its options name.
                return FirebaseStorage.getInstance();
            }
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return new GsonBuilder().create();
            case 16:
                return new InterstitialHolder();
            case 17:
                // Cases 17–22 are fixed log texts for an event-upload flow: disabled config, empty
                // batch, start, failure, success and failed cleanup.
                return "Config disabled, skipping upload.";
            case 18:
                return "No events, skipping upload.";
            case 19:
                return "Uploading events";
            case 20:
                return "Uploading failed";
            case 21:
                return "Uploading success";
            case 22:
                return "Failed to delete events";
            case 23:
                // Cases 23, 24 and 26 each give a new Compose mutable state: 23 starts true, while
                // 24 and 26 start false. Structural equality means that writing an equal value
                // does not count as a change.
                return SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 25:
                return Unit.INSTANCE;
            case 26:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 27:
                // Case 27, case 28 and the default return texts for failed launches of settings
                // screens, so any unknown code also gets the last text.
                return "Failed to launch notification settings.";
            case 28:
                return "Unable to launch settings details activity.";
            default:
                return "Unable to launch settings activity.";
        }
    }
}
