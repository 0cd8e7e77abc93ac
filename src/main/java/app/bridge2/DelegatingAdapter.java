/*
 * Routes calls from several unrelated callback and factory interfaces to a single delegate object,
 * with each method casting that delegate to the type it needs. The delegate's type therefore has
 * to match the methods the caller will use, or the cast throws ClassCastException. The kind field
 * changes behaviour only in build(MultiModelLoaderFactory). The constructors cover four cases: a
 * generic delegate with a caller-chosen kind, an overlay, a MeasurementHelper made from a Context,
 * and an ordered address list built from two families. The ad callbacks log, forward to a listener
 * and report failures, while zza turns numeric overlay event codes into tasks or field resets done
 * through reflection.
 */
package app.bridge2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import articles.ArticleItem;

import com.google.ads.interactivemedia.v3.internal.zzdh;
import com.google.ads.interactivemedia.v3.internal.zzdx;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.overlay.zzz;
import com.google.android.gms.internal.ads.zzbji;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.gms.internal.ads.zzguk;
import com.google.android.gms.internal.ads.zzgul;
import com.google.gson.Gson;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.util.pool.FactoryPools;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;
import io.reactivex.internal.functions.ObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import kotlin.Lazy;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import measurement.MeasurementHelper;

import repository.ArticleRepository;

import sources.ArticleSource;

import image.loader.PlayerLeader;



import app.func.ValueMapper;
import errors.ErrorType;
import errors.Severity;
import aps.AdResponse;
import aps.ads.ApsLogger;
import aps.ads.ImageInfo;
import callbacks.AdListener;
import json.JsonSupport;
import reactive.Zipper;
import reporting.ErrorReporter;
import resolver.AddressOrder;
import resolver.AddressOrderSource;
import resolution.OrderSwitchMaps;

public final class DelegatingAdapter implements zzgul, UriLoader.LocalUriFetcherFactory, WebViewCompat.WebMessageListener, ValueMapper, FactoryPools.Factory, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, AdListener {
   public static Method cachedMethod;
   /**
    * Set once by the constructor; build(MultiModelLoaderFactory) checks only for 9, and every
    * other value picks the UriLoader branch.
    */
   public final int kind;
   /**
    * The only target of every interface method, each of which casts it to its own type. Nothing
    * checks at construction that the type fits the methods later called.
    */
   public final Object delegate;

   /**
    * The caller chooses kind freely; use 9 with an AssetManager delegate to get the asset branch
    * of build(MultiModelLoaderFactory).
    */
   public DelegatingAdapter(Object delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   public DelegatingAdapter(zzz overlay) {
      this.kind = 0;
      // Fails at construction with NullPointerException, so a null overlay never reaches zza.
      Objects.requireNonNull(overlay);
      this.delegate = overlay;
   }

   public DelegatingAdapter(Context context) {
      this.kind = 4;
      // Kind 4 wraps a new MeasurementHelper rather than the Context itself.
      MeasurementHelper helper = new MeasurementHelper(context);
      this.delegate = helper;
   }

   public DelegatingAdapter(ArrayList v4Entries, ArrayList v6Entries, Random random) {
      this.kind = 8;
      // Maps the ordinal of the current AddressOrder to a case number: 1 uses only the v4 list, 2
      // only the v6 list, 3 puts v4 before v6, and 4 puts v6 before v4.
      int[] orderCases = OrderSwitchMaps.addressOrder;
      AddressOrder order = AddressOrderSource.current;
      int size;
      // This first switch only sizes the result; with 3 v4 and 2 v6 entries, case 1 gives 3, case
      // 2 gives 2, and any other case gives 5.
      switch (orderCases[order.ordinal()]) {
         case 1:
            size = v4Entries.size();
            break;
         case 2:
            size = v6Entries.size();
            break;
         default:
            {
               int v4Size = v4Entries.size();
               size = v6Entries.size() + v4Size;
               break;
            }
      }
      // With nothing to order, the shared empty list is used and neither input is shuffled.
      if (size == 0) {
         this.delegate = Collections.EMPTY_LIST;
      } else {
         if (order.v4) {
            // Shuffles the caller's list in place with the supplied Random, so a seeded Random
            // repeats the same order.
            Collections.shuffle(v4Entries, random);
         }
         if (order.v6) {
            Collections.shuffle(v6Entries, random);
         }
         // The capacity matches the count from the first switch, so appending the chosen families
         // needs no growth.
         ArrayList ordered = new ArrayList<>(size);
         // the order setting decides which family comes first, or whether only one is used
         switch (orderCases[order.ordinal()]) {
            case 1:
               ordered.addAll(v4Entries);
               break;
            case 2:
               ordered.addAll(v6Entries);
               break;
            case 3:
               ordered.addAll(v4Entries);
               ordered.addAll(v6Entries);
               break;
            case 4:
               ordered.addAll(v6Entries);
               ordered.addAll(v4Entries);
               break;
            // A case number outside 1 to 4 adds nothing here, leaving an empty list even though
            // size counted both families.
            default:
               break;
         }
         // A read-only view over the freshly built local list; callers of the delegate cannot add
         // or remove entries.
         this.delegate = Collections.unmodifiableList(ordered);
      }
   }

   /**
    * Needs a ContentResolver delegate; UriLoader instances created by
    * build(MultiModelLoaderFactory) with this as their factory call here for each Uri.
    */
   @Override
   public DataFetcher build(Uri uri) {
      return new FileDescriptorLocalUriFetcher((ContentResolver)this.delegate,  uri);
   }

   /**
    * Needs a Zipper delegate and wraps the single value in a one-element array for the zipper's
    * combiner, so a lone source goes through the same combiner as several.
    */
   @Override
   public Object apply(Object obj) {
      Zipper zipper = (Zipper)this.delegate;
      Object zipped = ((ValueMapper)zipper.combiner).apply(new Object[]{obj});
      String message = "The zipper returned a null value";
      // A null result from the combiner throws NullPointerException with this message instead of
      // being returned.
      ObjectHelper.requireNonNull(zipped, message);
      return zipped;
   }

   /**
    * Expects a SharedPreferences delegate. Types are tested in the order String, Boolean, Integer,
    * Long, Float, and anything else goes to Gson, so a Double 1.5 is saved as the string "1.5". A
    * null value writes nothing, but apply still runs.
    */
   public void putPreference(Object obj, String str) {
      SharedPreferences preferences = (SharedPreferences)this.delegate;
      Lazy gsonLazy = JsonSupport.gson;
      SharedPreferences.Editor editor = preferences.edit();
      boolean isString = (obj instanceof String);
      // The double negation is just isString.
      if(!(!isString)) {
         editor.putString(str, (String)obj);
      } else {
         boolean isBoolean = (obj instanceof Boolean);
         if(!(!isBoolean)) {
            editor.putBoolean(str, ((Boolean)obj).booleanValue());
         } else {
            boolean isInteger = obj instanceof Integer;
            if(!(!isInteger)) {
               Number number = (Number)obj;
               int intValue = number.intValue();
               editor.putInt(str, intValue);
            } else {
               boolean isLong = obj instanceof Long;
               if(!(!isLong)) {
                  Number number = (Number)obj;
                  long longValue = number.longValue();
                  editor.putLong(str, longValue);
               } else {
                  boolean isFloat = obj instanceof Float;
                  if(!(!isFloat)) {
                     Number number = (Number)obj;
                     float floatValue = number.floatValue();
                     editor.putFloat(str, floatValue);
                  } else if(obj != null) {
                     // other objects are stored as JSON
                     Lazy lazyGson = JsonSupport.gson;
                     // The Lazy builds the shared Gson on first use and reuses it afterwards.
                     Gson gson = (Gson)lazyGson.getValue();
                     String json = gson.toJson(obj);
                     editor.putString(str, json);
                     Unit unit = Unit.INSTANCE;
                  }
               }
            }
         }
      }

      // apply updates the in-memory preferences at once and writes to disk in the background,
      // returning no success flag.
      editor.apply();
   }

   @Override
   public ModelLoader build(MultiModelLoaderFactory buildparams) {
      // Kind 9 needs an AssetManager delegate, and AssetUriLoader then calls buildFetcher on this.
      // Every other kind gets a UriLoader that calls build(Uri), which needs a ContentResolver
      // delegate.
      switch(this.kind) {
         case 9:
            return new AssetUriLoader((AssetManager)this.delegate, this);
         default:
            return new UriLoader(this);
      }
   }

   @Override
   public void teardown() {
   }

   @Override
   public Object create() {
      // Needs an ArticleItem delegate; each call makes a new repository from the item's source and
      // player, so pooled instances are not shared.
      ArticleItem item = (ArticleItem)this.delegate;
      return new ArticleRepository((ArticleSource) item.source,  (PlayerLeader) item.player);
   }

   @Override
   public DataFetcher buildFetcher(AssetManager assetmanager, String s) {
      // Uses the AssetManager passed in, not the delegate.
      return new StreamAssetPathFetcher(assetmanager,  s);
   }

   @Override
   public void onAdClicked(AdResponse adresponse) {
      // Needs an ImageInfo delegate whose tag is a String and whose listener is an AdListener;
      // each forwarding callback below repeats this pattern.
      ImageInfo controller = (ImageInfo)this.delegate;
      try {
         String message = "onAdClicked called";
         String tag = (String)controller.tag;
         ApsLogger.logDebugWithTag(tag, message);
         AdListener listener = (AdListener)controller.listener;
         // Forwarding happens after the debug log, so the log entry appears even when the listener
         // throws.
         listener.onAdClicked(adresponse);
         Unit unit = Unit.INSTANCE;
      } catch (AbstractMethodError e) {
         // AbstractMethodError is an Error, so it is caught by name; it arises when the listener's
         // class lacks this method. It is reported without a cause and not rethrown.
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION,
               "AbstractMethodError listener method not implemented:ApsAdController - safeCall", null);
      } catch (Exception e) {
         // Other exceptions are reported with their cause and swallowed, so the caller continues;
         // other Errors still propagate.
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION, "Unexpected exception:ApsAdController - safeCall", e);
      }
   }

   @Override
   public void onAdClosed(AdResponse adresponse) {
      // Same log, forward and report pattern as onAdClicked, applied to the close event.
      ImageInfo controller = (ImageInfo)this.delegate;
      try {
         String message = "onAdClosed called";
         String tag = (String)controller.tag;
         ApsLogger.logDebugWithTag(tag, message);
         AdListener listener = (AdListener)controller.listener;
         listener.onAdClosed(adresponse);
         Unit unit = Unit.INSTANCE;
      } catch (AbstractMethodError e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION,
               "AbstractMethodError listener method not implemented:ApsAdController - safeCall", null);
      } catch (Exception e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION, "Unexpected exception:ApsAdController - safeCall", e);
      }
   }

   @Override
   public void onAdError(AdResponse adresponse) {
      // Same pattern for ad errors, so a throwing listener cannot turn one error into a crash.
      ImageInfo controller = (ImageInfo)this.delegate;
      try {
         String message = "onAdError called";
         String tag = (String)controller.tag;
         ApsLogger.logDebugWithTag(tag, message);
         AdListener listener = (AdListener)controller.listener;
         listener.onAdError(adresponse);
         Unit unit = Unit.INSTANCE;
      } catch (AbstractMethodError e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION,
               "AbstractMethodError listener method not implemented:ApsAdController - safeCall", null);
      } catch (Exception e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION, "Unexpected exception:ApsAdController - safeCall", e);
      }
   }

   @Override
   public void onAdFailedToLoad(AdResponse adresponse) {
      // Same pattern for load failures.
      ImageInfo controller = (ImageInfo)this.delegate;
      try {
         String message = "onAdFailedToLoad called";
         String tag = (String)controller.tag;
         ApsLogger.logDebugWithTag(tag, message);
         AdListener listener = (AdListener)controller.listener;
         listener.onAdFailedToLoad(adresponse);
         Unit unit = Unit.INSTANCE;
      } catch (AbstractMethodError e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION,
               "AbstractMethodError listener method not implemented:ApsAdController - safeCall", null);
      } catch (Exception e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION, "Unexpected exception:ApsAdController - safeCall", e);
      }
   }

   @Override
   public void onAdLoaded(AdResponse adresponse) {
      // Same pattern for a successful load.
      ImageInfo controller = (ImageInfo)this.delegate;
      try {
         String message = "onAdLoaded called";
         String tag = (String)controller.tag;
         ApsLogger.logDebugWithTag(tag, message);
         AdListener listener = (AdListener)controller.listener;
         listener.onAdLoaded(adresponse);
         Unit unit = Unit.INSTANCE;
      } catch (AbstractMethodError e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION,
               "AbstractMethodError listener method not implemented:ApsAdController - safeCall", null);
      } catch (Exception e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION, "Unexpected exception:ApsAdController - safeCall", e);
      }
   }

   @Override
   public void onAdOpen(AdResponse adresponse) {
      // Same pattern for the open event.
      ImageInfo controller = (ImageInfo)this.delegate;
      try {
         String message = "onAdOpen called";
         String tag = (String)controller.tag;
         ApsLogger.logDebugWithTag(tag, message);
         AdListener listener = (AdListener)controller.listener;
         listener.onAdOpen(adresponse);
         Unit unit = Unit.INSTANCE;
      } catch (AbstractMethodError e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION,
               "AbstractMethodError listener method not implemented:ApsAdController - safeCall", null);
      } catch (Exception e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION, "Unexpected exception:ApsAdController - safeCall", e);
      }
   }

   @Override
   public void onPostMessage(WebView webview, WebMessageCompat webmessage, Uri uri, boolean isMainFrame, JavaScriptReplyProxy webcallback) {
      // The message must be JSON holding "method" and "data.adSessionId". A missing key or text
      // that is not JSON ends in the catch below and is only logged. adSessionId is required for
      // every method before the SDK's session service gets the message.
      String messageString = webmessage.getData();
      try {
         JSONObject messageJson = new JSONObject(messageString);
         String method = messageJson.getString("method");
         JSONObject data = messageJson.getJSONObject("data");
         // The value is read only to force a JSONException when the key is absent; the whole data
         // object is what gets passed on.
         data.getString("adSessionId");
         // The SDK's JavaScript session service (3.40.0: the omid session service behind zzdh) runs the method.
         ((zzdh)this.delegate).zzg(method, data);
      } catch (JSONException e) {
         // Parse failures are logged and dropped, and no reply is sent through the proxy.
         zzdx.zza("Error parsing JS message in JavaScriptSessionService.", e);
      }
   }

   @Override
   public void onVideoCompleted(AdResponse adresponse) {
      // Same log, forward and report pattern for video completion.
      ImageInfo controller = (ImageInfo)this.delegate;
      try {
         String message = "onVideoCompleted called";
         String tag = (String)controller.tag;
         ApsLogger.logDebugWithTag(tag, message);
         AdListener listener = (AdListener)controller.listener;
         listener.onVideoCompleted(adresponse);
         Unit unit = Unit.INSTANCE;
      } catch (AbstractMethodError e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION,
               "AbstractMethodError listener method not implemented:ApsAdController - safeCall", null);
      } catch (Exception e) {
         ErrorReporter.report(Severity.FATAL, ErrorType.EXCEPTION, "Unexpected exception:ApsAdController - safeCall", e);
      }
   }

   @Override
   public void zza(zzguk event) {
      // Needs a zzz delegate and changes it in place through the reflective helpers below.
      zzz overlay = (zzz)this.delegate;
      // The event's text is copied into the overlay's zza field only when it is non-empty and the
      // zznr flag reads false; the event code switch below runs either way.
      if(!TextUtils.isEmpty(event.zzb())) {
         zzbji flag = zzbjr.zznr;
         // The flag value is cast to Boolean, so a flag that does not hold a Boolean throws
         // ClassCastException here.
         Object flagValue = zzbd.zzc().zzd(flag);
         if(!((Boolean)flagValue).booleanValue()) {
            String value = event.zzb();
            setOverlayField(overlay, "zza", value);
         }
      }

      // The switch jumps straight to the matching label, so the default placed in the middle
      // changes nothing; any unlisted code does nothing.
      switch(event.zza()) {
         case 8153:
            {
               HashMap params = new HashMap();
               Runnable task = overlayEventTask(overlay, "onLMDOverlayClicked", params);
               // Each reporting case hands its task to the zzcgv.zzf executor and returns, so the
               // event is reported asynchronously and zza never waits for it.
               zzcgv.zzf.execute(task);
               return;
            }
         default:
            break;
         case 8155:
            {
               HashMap params = new HashMap();
               Runnable task = overlayEventTask(overlay, "onLMDOverlayClose", params);
               zzcgv.zzf.execute(task);
               return;
            }
         case 8157:
            // Code 8157 posts no task. It resets zza and zzb to null and zze to false, and a
            // boolean field accepts the boxed false through Field.set.
            setOverlayField(overlay, "zza", null);
            setOverlayField(overlay, "zzb", null);
            setOverlayField(overlay, "zze", false);
            return;
         case 8160:
         case 8161:
         case 8162:
            {
               HashMap params = new HashMap();
               // For example, code 8161 produces params {"error": "8161"}, so the receiver can
               // tell the three failure codes apart.
               String errorCode = String.valueOf(event.zza());
               String errorKey = "error";
               params.put(errorKey, errorCode);
               Runnable task = overlayEventTask(overlay, "onLMDOverlayFailedToOpen", params);
               zzcgv.zzf.execute(task);
               return;
            }
         case 8152:
            {
               // Code 8152 reports the overlay as opened with empty params.
               HashMap params = new HashMap();
               Runnable task = overlayEventTask(overlay, "onLMDOverlayOpened", params);
               zzcgv.zzf.execute(task);
               return;
            }
      }
   }

   /** The SDK's task that reports an overlay event (its overlay.zzy, package-private), built reflectively. */
   private static Runnable overlayEventTask(zzz overlay, String event, Map params) {
      try {
         // The class and constructor are looked up again on every call. setAccessible lets code
         // outside that package create the instance.
         Constructor<?> constructor = Class.forName("com.google.android.gms.ads.internal.overlay.zzy").getDeclaredConstructor(zzz.class, String.class, Map.class);
         constructor.setAccessible(true);
         return (Runnable)constructor.newInstance(overlay, event, params);
      } catch (ReflectiveOperationException e) {
         // Any lookup or construction failure becomes an unchecked IllegalStateException that
         // propagates out of zza.
         throw new IllegalStateException(e);
      }
   }

   /** Sets one of the overlay's private state fields (its text zza, payload zzb, shown flag zze) reflectively. */
   private static void setOverlayField(zzz overlay, String name, Object value) {
      try {
         // Searches only fields declared on zzz itself, not inherited ones, so a missing name
         // throws NoSuchFieldException.
         Field field = zzz.class.getDeclaredField(name);
         field.setAccessible(true);
         field.set(overlay, value);
      } catch (ReflectiveOperationException e) {
         // Wrapped in IllegalStateException, so a failed write stops zza before any later step
         // runs.
         throw new IllegalStateException(e);
      }
   }
}
