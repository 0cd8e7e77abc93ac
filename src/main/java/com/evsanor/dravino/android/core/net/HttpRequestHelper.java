/*
 * Posts XML requests to a server over HttpURLConnection and parses the XML reply, either through
 * android.sax listeners or into an XmlNode tree. Each instance holds one request's type, body and
 * flags, plus the error code, error message, user name and account devices read from the reply.
 * Static state is shared by all instances: the map of server keys to endpoint paths, the selected
 * key, the host resolver used for failover, and a command list filled from every reply's command
 * elements. init must run before any instance is built; callers then set the body and flags and
 * call sendRequest, or sendRequestAsync to run it on the io scheduler. After a reply, error codes
 * become events or exceptions, and a ReloadCatalog command starts a catalog update.
 */
package com.evsanor.dravino.android.core.net;

import com.google.android.gms.common.wrappers.InstantApps;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.sax.Element;
import android.sax.RootElement;
import android.sax.TextElementListener;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Xml;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evsanor.dravino.android.BuildConfig;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.google.android.gms.security.ProviderInstaller;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogManager;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.events.AuthorizedServiceNotValidEvent;
import com.evsanor.dravino.android.core.events.UnauthorizedServiceNotValidEvent;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.network.config.HostResolver;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import timber.log.Timber;

import io.reactivex.Single;

import lombok.SneakyThrows;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import io.reactivex.schedulers.Schedulers;
import logging.ErrorLogger;

public class HttpRequestHelper
{
    private static final String TAG = "HttpRequestHelper";
    /**
     * 30 × 1000 = 30000 ms, the default for both the connect and the read timeout.
     */
    private static final int CONNECTION_CONNECT_TIMEOUT = (int)DateUtils.SECOND_IN_MILLIS * 30;
    /**
     * Set only by init, and read by every constructor, so init must run before the first instance
     * is created.
     */
    private static Boolean sIsInstantApp;

    /**
     * Chosen once, when the class loads, from the testing-mode flag. getServerUrl also waits on
     * this object's monitor, and switchToNextServer uses it for failover.
     */
    private static final HostResolver sPRHostResolver = BuildConfig.IS_TESTING_MODE.get()
            ? new TestHostResolver() : new PRHostResolver();

    /**
     * Key into sServiceList that picks the endpoint path given to the host resolver;
     * setCurrentServer changes it with no check that the key exists.
     */
    private static String sServiceKey;
    /**
     * Filled in init from string resources; the keys are what getServiceList returns and what
     * setCurrentServer expects.
     */
    private static final HashMap<String, String> sServiceList = new HashMap<>();
    /**
     * Shared by all instances and threads. Every access synchronizes on the list itself, and
     * entries stay until removeCommand takes them out.
     */
    private static final List<NDCommand> mCommands = new LinkedList<>();

    private String mRequestType;
    private RootElement mRootElement;
    private Element mResponseElement;
    private XmlNode mRootNode;
    private XmlNode mResponseNode;
    private String mRequestBody = "";
    /**
     * 0 means no error. Any other value makes sendRequest post an event or throw once the
     * connection is closed.
     */
    private int mResponseErrorCode;
    private boolean mUseXmlNode;
    private boolean mAppendAuthInfo = true;
    private boolean mAppendClientInfo = true;
    private String mResponseErrorMessage;
    /**
     * Filled from activation elements and handed to DeviceLimitException for error codes 201 and
     * 202.
     */
    private ArrayList<AccountDevice> mAccountDevices = new ArrayList<>();
    private String mUsername = null;

    public HttpRequestHelper(String requestType)
    {
        this(requestType, false, false);
    }

    public HttpRequestHelper(String requestType, boolean skipExecution)
    {
        this(requestType, skipExecution, false);
    }

    /**
     * Throws when init found an instant app, and throws NullPointerException for a null or empty
     * request type. In SAX mode the constructor wires the listeners before any parse. Command
     * elements under the root are always parsed. Response children get listeners only when
     * skipExecution is false; otherwise the error code stays 0, so sendRequest never throws for
     * that reply.
     */
    public HttpRequestHelper(String requestType, boolean skipExecution, boolean useXmlNodeForResponse)
    {
        if (sIsInstantApp)
            throw new RuntimeException("Not supported for instant apps");

        if (TextUtils.isEmpty(requestType))
            throw new NullPointerException();

        mRequestType = requestType;
        mUseXmlNode = useXmlNodeForResponse;
        if (mUseXmlNode)
        {
            mRootNode = new XmlNode();
        }
        else
        {
            mRootElement = new RootElement("nd");
            Element commandElement = mRootElement.getChild("command");
            // Holds the command whose start tag was seen last, so the data listener below attaches
            // its text to that command.
            final NDWrapper<NDCommand> currentNDCommand = new NDWrapper<>();
            commandElement.setStartElementListener(new ConfigAttributeListener(currentNDCommand, 1));
            commandElement.getChild("data").setEndTextElementListener(data -> setCommandData(currentNDCommand, data));
            mResponseElement = mRootElement.getChild("response");

            // Response fields are only parsed when not skipped
            if (!skipExecution)
            {
                mResponseElement.setStartElementListener(new HttpAttributeListener(this, 0));
                mResponseElement.getChild("error-code").setEndTextElementListener(new HttpTextListener(this, 0));
                mResponseElement.getChild("error-message").setEndTextElementListener(new HttpTextListener(this, 1));
                mResponseElement.getChild("user-activations").getChild("activation").setStartElementListener(new HttpAttributeListener(this, 1));
                // Only the end text is used; the user name is passed on to DeviceLimitException.
                mResponseElement.getChild("user-activations").getChild("user-name").setTextElementListener(new TextElementListener() {
                    @Override
                    public void end(String value) {
                        mUsername=value;
                    }

                    @Override
                    public void start(Attributes attributes) {
                    }
                });
            }
        }
    }

    @SneakyThrows
    private static HttpURLConnection createGETConnection(String url)
            throws MalformedURLException, ProtocolException {
        URL urlObj = new URL(url);

        HttpURLConnection cnn =
                (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());

        cnn.setInstanceFollowRedirects(true);
        cnn.setConnectTimeout(HttpRequestHelper.CONNECTION_CONNECT_TIMEOUT);
        cnn.setReadTimeout(HttpRequestHelper.CONNECTION_CONNECT_TIMEOUT);
        cnn.setRequestMethod("GET");

        return cnn;
    }

    public static void addAccountDeviceFromAttributes(HttpRequestHelper httpRequestHelper, Attributes attr){
        httpRequestHelper.addAccountDevice(attr);
    }

    public static void addCommandFromAttributes(NDWrapper<NDCommand> currentNDCommand,
                                                Attributes attr) {
        addCommand(currentNDCommand, attr);
    }

    /**
     * Creates a command, stores it as the wrapper's current command, and appends it to the shared
     * list. An empty or unknown name attribute leaves the type at Action.
     */
    private static void addCommand(NDWrapper<NDCommand> currentNDCommand, Attributes attr) {
        ((NDCommand)(currentNDCommand.value = new NDCommand())).setNameFromString(attr.getValue("name"));
        synchronized (mCommands)
        {
            mCommands.add(((NDCommand)(currentNDCommand.value)));
        }
    }

    /**
     * A bad URL throws from createGETConnection, before the try. Any error while reading or
     * parsing is only logged, so callers can detect a failure only from the state their handler
     * has built.
     */
    public static void getContent(String urlPath, ContentHandler xmlHandler)
            throws MalformedURLException, ProtocolException
    {
        HttpURLConnection cnn = createGETConnection(urlPath);
        InputStream in = null;

        try
        {
            in = cnn.getInputStream();

            // In debug mode the body is read line by line and joined without line breaks so it can
            // be logged, then parsed from that string. Otherwise the stream goes straight into the
            // parser as UTF-8.
            if (ServiceLocator.getInstance().getUserSettings().isDebugMode())
            {
                // Dump the input XML
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null)
                {
                    total.append(line);
                }
                String inputXml = total.toString();
                Timber.Forest.tag(TAG);
                Timber.Forest.d(urlPath + "->\n" + inputXml);
                Xml.parse(inputXml, xmlHandler);
            }
            else
            {
                Xml.parse(in, Xml.Encoding.UTF_8, xmlHandler);                
            }
        }
        catch (Exception e)
        {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(e, "getContent failed from " + urlPath);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    ErrorLogger.log(e);
                }
            }
            if (cnn != null)
            {
                cnn.disconnect();
            }
        }
    }

    /** The response element starts: clears the state of an earlier response. */
    public static void onResponseStart(HttpRequestHelper httpRequestHelper, Attributes attr) {
        resetResponseState(httpRequestHelper, attr);
    }

    /** A user-activations/activation element starts: one of the account's devices. */
    public static void onResultStart(HttpRequestHelper httpRequestHelper, Attributes attr) {
        addAccountDeviceFromAttributes(httpRequestHelper, attr);
    }

    /** The response's error-code text. */
    public static void onResponseText(HttpRequestHelper httpRequestHelper, String value) {
        setResponseErrorCode(httpRequestHelper, value);
    }

    /** The response's error-message text. */
    public static void onResultText(HttpRequestHelper httpRequestHelper, String value) {
        setResponseErrorMessage(httpRequestHelper, value);
    }

    /** A command element starts: a new command is added and becomes the current one. */
    public static void onWrapperStart(NDWrapper<NDCommand> currentNDCommand, Attributes attr) {
        addCommandFromAttributes(currentNDCommand, attr);
    }

    /**
     * Receives the text of a command's data element.
     */
    public static void setCommandData(NDWrapper<NDCommand> currentNDCommand, String data) {
        setCommandDataValue(currentNDCommand, data);
    }

    /**
     * Relies on the command start listener having set the wrapper's value first.
     */
    private static void setCommandDataValue(NDWrapper<NDCommand> currentNDCommand, String data) {
        ((NDCommand)(currentNDCommand.value)).setData(data);
    }

    public static void resetResponseState(HttpRequestHelper httpRequestHelper, Attributes attr) {
        httpRequestHelper.clearResponseState(attr);
    }

    /**
     * Runs at each response start, so a reused instance does not report the code, message or
     * devices of an earlier reply. The attributes and mUsername are left as they are.
     */
    private void clearResponseState(final Attributes attributes) {
        this.mResponseErrorCode = 0;
        this.mResponseErrorMessage = null;
        mAccountDevices.clear();
    }

    /**
     * A null URL means the endpoint comes from the service or from the host resolver, and only
     * then does failover apply.
     */
    public void sendRequest(final Service service) {
        sendRequest(service, (String)null);
    }
    
    public void sendRequest(Service service, int timeout) {
        sendRequest(service, null, timeout);
    }

    public void sendRequest(Service service, String initialServerUrl) {
        sendRequest(service, initialServerUrl, CONNECTION_CONNECT_TIMEOUT);
    }
    
    private void sendRequest(Service service, String initialServerUrl, int timeout) {
        sendRequest(service, initialServerUrl, timeout, timeout);
    }

    @SneakyThrows
    public void sendRequest(Service service, String initialServerUrl, int connectTimeout, int readTimeout) {
        InputStream in = null;
        HttpURLConnection cnn = null;

        // Tags this thread's socket traffic with 1 for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(1);

        // Fails before any connection is opened.
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            throw new IOException("No network connection");
        }

        // Validity is only required when the auth block will be sent.
        if (mAppendAuthInfo && service != null && !service.isValid()) {
            throw new IllegalArgumentException("Service is not valid");
        }

        String triedServerUrl;
        URL url;
        // An empty initialServerUrl resolves the endpoint through getServerUrl; the catch below
        // only switches servers in this case.
        if (TextUtils.isEmpty(initialServerUrl)) {
            triedServerUrl = getServerUrl(service);
            url = new URL(triedServerUrl);
        } else {
            triedServerUrl = initialServerUrl;
            url = new URL(initialServerUrl);
        }

        try {
            cnn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            cnn.setUseCaches(false);
            cnn.setInstanceFollowRedirects(true);
            cnn.setRequestMethod("POST");
            cnn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            cnn.setDoOutput(true);
            cnn.setConnectTimeout(connectTimeout);
            cnn.setReadTimeout(readTimeout);

            GeneralInfo generalInfo = ServiceLocator.getInstance().getGeneralInfo();
            // Falls back to an empty User-Agent when no general info is available.
            String userAgent = generalInfo != null ? ServiceLocator.getInstance().getGeneralInfo().getDraviNoBrowserString() : "";
            cnn.setRequestProperty("User-Agent", userAgent);
            String request;
            // The try-with-resources closes the output before getInputStream, so the whole body is
            // sent first. The template has two %s slots. For example, type "get-titles" and body
            // "<x>1</x>" give "<request id='0' type='get-titles'><x>1</x></request>" inside nd.
            try (OutputStream out = cnn.getOutputStream();
                 OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8")) {
                request = String.format(getRequestTemplate(), mRequestType, getRequestBody(service));
                writer.write(request);
            }

            // Make the request
            Timber.Forest.tag(TAG);
            Timber.Forest.d(mRequestType + "@" + triedServerUrl + " [RQ]: " +request);
            // Taken after the body is written, so the logged milliseconds cover waiting for and
            // reading the reply.
            long startTime = System.currentTimeMillis();
            in = cnn.getInputStream();

            // Every request type except get-titles is buffered and logged in full. get-titles is
            // buffered only in debug mode and is otherwise streamed straight into the parser.
            if (!"get-titles".equals(mRequestType) || ServiceLocator.getInstance().getUserSettings().isDebugMode())
            {
                // Dump the input XML
                String resp;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                    StringBuilder total = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        total.append(line);
                    }
                    resp = total.toString();
                }
                Timber.Forest.tag(TAG);
                Timber.Forest.i(mRequestType + "@" + triedServerUrl
                        + " (wc:" + cnn.getHeaderFields().get("wc") + "), "
                        +(System.currentTimeMillis()-startTime) + "ms, [RS]: " + resp);
                if (mUseXmlNode) {
                    mRootNode.parse(resp);
                    processResponseNode();
                } else {
                    Xml.parse(resp, mRootElement.getContentHandler());
                }
            } else {
                if (mUseXmlNode) {
                    mRootNode.parse(in);
                    processResponseNode();
                } else {
                    Xml.parse(in, Xml.Encoding.UTF_8, mRootElement.getContentHandler());
                }
            }
            // Any completed reply, even one carrying an error code, marks the service reachable
            // and valid. The start of the method already rejected an invalid service when auth was
            // appended, so the first branch runs only if isValid() changed to false during the
            // request. In that case a reachability check is also forced.
            if (service != null) {
                service.updateReachableTime();
                if (mResponseErrorCode == 0 && !service.isValid() && mAppendAuthInfo) {
                    service.setValid(true);
                    ServiceLocator.getInstance().getServiceReachability().force();
                } else {
                    service.setValid(true);
                }

            }

        }

        catch (SocketTimeoutException | SSLException | ConnectException e) {
            ErrorLogger.log(e);

            if (TextUtils.isEmpty(initialServerUrl) && switchToNextServer()) {
                Timber.Forest.tag(TAG);
                Timber.Forest.w("Switching server to " + sPRHostResolver.getServerUrl(sServiceList.get(sServiceKey)) + ", Reason: " + e.getMessage());
                sendRequest(service, initialServerUrl, connectTimeout, readTimeout);
                return;
            } else {
                throw e;
            }
        }

        catch (FileNotFoundException e) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(mRequestType + "@" + triedServerUrl
                    + " (wc:" + cnn.getHeaderFields().get("wc") + "), [RS]: "
                    + cnn.getResponseCode() + "\n"
                    + FileUtil.readStream(cnn.getErrorStream()).toString());
            throw e;
        }

        finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
            if (cnn != null) {
                cnn.disconnect();
            }
        }

        // For a service that is not a device account, codes 203, 204 and 206 post
        // AuthorizedServiceNotValidEvent, still process commands and return normally. Otherwise
        // 204 posts UnauthorizedServiceNotValidEvent when a service is present and falls through
        // to command processing. 201 and 202 throw DeviceLimitException, and any other non-zero
        // code throws ResponseException without processing commands. For example, code 204 with a
        // device-account service posts only the unauthorized event, and no exception is thrown.
        if (mResponseErrorCode != 0) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(mResponseErrorMessage + " (" + mResponseErrorCode + ") on " + mRequestType);

            if (service != null && !service.isDeviceAccount()) {
                if (mResponseErrorCode == 203 || mResponseErrorCode == 204 || mResponseErrorCode == 206) {
                    RxBus.getDefault().postEvent(new AuthorizedServiceNotValidEvent(service));
                    processCommonCommands(service);
                    return;
                }
            }
            if (mResponseErrorCode == 204) {
                if (service != null) {
                    RxBus.getDefault().postEvent(new UnauthorizedServiceNotValidEvent(service));
                }
            } else if (mResponseErrorCode == 201||mResponseErrorCode == 202) {
                // device limit for user exception
                throw new DeviceLimitException(mResponseErrorCode, mResponseErrorMessage, mAccountDevices, mUsername);
            } else {
                throw new ResponseException(mResponseErrorCode, mResponseErrorMessage);
            }
        }

        processCommonCommands(service);
    }

    /**
     * setExtendedAuthRequestBody turns the flag off because it has already put the auth block into
     * mRequestBody, which stops it from being added twice.
     */
    private String getRequestBody(Service service) {
        if (mAppendAuthInfo && service != null) {
            return buildAuthInfo(service, "") + mRequestBody;
        }
        return mRequestBody;
    }

    public static void restoreProductiveServer() {
        setCurrentServer("Productive");
    }

    // Restore server selector state from database
    public static void init(final Context context) {
        // The constructor reads this value, which is why init has to come first.
        sIsInstantApp = InstantApps.isInstantApp(context);

        sServiceList.put("Productive"
                , context.getString(R.string.productive_server_path));
        sServiceList.put("test/dq"
                , context.getString(R.string.test_dq_server_path));
        sServiceList.put("test/andriip"
                , context.getString(R.string.test_andriip_server_path));
        sServiceList.put("test/qa"
                , context.getString(R.string.test_qa_server_path));
        // Productive is the default. A stored key replaces it only when the debug_mode preference
        // is true, and a key that is missing from the map makes getSelectedServiceEndpoint return
        // null.
        setCurrentServer("Productive");

        SharedPreferences db = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE);
        if (db.getBoolean("debug_mode", false)) {
            setCurrentServer(db.getString("debug_mode.server_mode", "Productive"));
        }

        try {
            // TLS protocol must be supported
            SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
            // TLS is unavailable: try the provider installer
            try {
                // Asks Google Play services to update the security provider; a failure is only
                // logged.
                ProviderInstaller.installIfNeeded(context);
            } catch (Exception e1) {
                Timber.Forest.tag("ProviderInstaller");
                Timber.Forest.w(e1);
            }
        }
    }


    // Add service information to the request body
    private String buildAuthInfo(Service service, String additionalInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("<service-name>");
        builder.append(String.format(Locale.US, "%s", htmlEncode(service.getName())));
        builder.append("</service-name>");
        builder.append("<authentication>");
        builder.append("<user-name>");
        builder.append(String.format(Locale.US, "%s", htmlEncode(service.getUserName())));
        builder.append("</user-name>");
        builder.append("<activation-number>");
        builder.append(String.format(Locale.US, "%s", service.getActivationNumber()));
        builder.append("</activation-number>");
        builder.append("<client-number>");
        builder.append(ServiceLocator.getInstance().getGeneralInfo().getClientNumber());
        builder.append("</client-number>");

        builder.append(additionalInfo);

        builder.append("</authentication>");

        return builder.toString();
    }

    // Add client information to the request body
    private String getRequestTemplate() {
        String serviceName = ServiceLocator.getInstance().getGeneralInfo().getServiceName();
        ServiceLocator.getInstance().getAppConfiguration().getAppMode();
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='UTF-8'?>")
                .append("<nd version='1.0'>");

        if (mAppendClientInfo) {
            builder.append("<client-info>")
                    .append("<software>PRAndroid</software>")
                    .append("<version>").append(htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAppVersion())).append("</version>")
                    .append("<app-version>").append(htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAppVersion())).append("</app-version>")
                    .append("<client-type>PC</client-type>")
                    .append("<client-subtype>").append(htmlEncode(GlobalConfiguration.isTablet() ? "AndroidTablet" : "AndroidPhone")).append("</client-subtype>")
                    .append("<system-manufacturer>").append(htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getSystemManufacturer())).append("</system-manufacturer>")
                    .append("<system-model>").append(htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getSystemModel())).append("</system-model>")
                    .append("<system-platform>").append(htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAndroidOsVersion())).append("</system-platform>")
                    .append("<installkey1>").append(htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAffiliation())).append("</installkey1>")
                    .append("<client-locale-language>").append(htmlEncode(Language.convertIsoJava2Net(Locale.getDefault().getLanguage()))).append("</client-locale-language>")
                    .append("<client-locale-country>").append(htmlEncode(Locale.getDefault().getCountry())).append("</client-locale-country>")
                    .append("<client-locale-variant>").append(htmlEncode(Locale.getDefault().getVariant())).append("</client-locale-variant>")
                    .append("<application-id>").append(htmlEncode(ServiceLocator.getInstance().getContext().getPackageName())).append("</application-id>")
                    .append("<default-service-name>").append(htmlEncode(serviceName)).append("</default-service-name>")
                    .append("<device-token>").append(htmlEncode(ServiceLocator.getInstance().getUserSettings().getPushId()))
                    .append("</device-token>")
                    .append("</client-info>")
                    .append("<request id='0' type='%s'>%s</request>");
        } else {
            builder
                    .append("<request id='0' type='%s'>%s</request>");
        }

        builder.append("</nd>");

        return builder.toString();
    }

    public Element getResponseElement() {
        return mResponseElement;
    }

    public static void setResponseErrorCode(HttpRequestHelper httpRequestHelper, String value) {
        httpRequestHelper.setErrorCodeFromString(value);
    }

    public static void setResponseErrorMessage(HttpRequestHelper httpRequestHelper, String message) {
        httpRequestHelper.setErrorMessage(message);
    }

    /**
     * Builds the same request text that sendRequest would send, without sending it. The CRC32
     * covers the server URL and the request together, so a different server, locale, push id or
     * body gives a different hash.
     */
    public String getRequestHash(Service service)
    {
        String request = String.format(getRequestTemplate(), mRequestType, getRequestBody(service));
        return FileUtil.computeCRC32(getServerUrl(service) + request);
    }

    // Remove command from the list
    public static void removeCommand(NDCommand command) {
        synchronized (mCommands) {
            mCommands.remove(command);
        }
    }

    /**
     * Non-numeric or space-padded text throws NumberFormatException, which propagates out of the
     * parse and so out of sendRequest.
     */
    private void setErrorCodeFromString(String value) {
        mResponseErrorCode = Integer.parseInt(value);
    }

    /**
     * Class-level synchronization, so concurrent failing requests switch hosts one at a time. This
     * lock is not the resolver monitor that getServerUrl waits on.
     */
    private static synchronized boolean switchToNextServer() {
        return sPRHostResolver.tryToSwitch();
    }

    private void setErrorMessage(String value) {
        mResponseErrorMessage = value;
    }

    /**
     * last-active-at and created-at must be integer attributes; if either is missing,
     * parseInt(null) throws NumberFormatException.
     */
    private void addAccountDevice(Attributes value) {
        AccountDevice ad = new AccountDevice(
                value.getValue("activation-number"),
                value.getValue("client-number"),
                value.getValue("client-name"),
                Integer.parseInt(value.getValue("last-active-at")),
                Integer.parseInt(value.getValue("created-at")));

        mAccountDevices.add(ad);
    }


    /**
     * mResponseNode is set only in XmlNode mode by processResponseNode, so in SAX mode the value
     * being wrapped is null.
     */
    private Optional sendAndGetResponseNode(final Service service) {
        sendRequest(service);
        return Optional.of(getResponseNode());
    }

    public static Optional sendRequestForResponseNode(HttpRequestHelper httpRequestHelper,
                                                      Service service) {
        return httpRequestHelper.sendAndGetResponseNode(service);
    }

    @SuppressWarnings("unchecked")
    public Single<Optional<XmlNode>> sendRequestAsync(final Service service) {
        // The raw cast adapts the raw Optional to the declared type. Work runs on the io
        // scheduler, and any exception from sendRequest reaches the subscriber as onError.
        return (Single) Single.fromCallable(() -> sendRequestForResponseNode(this, service))
                .subscribeOn(Schedulers.io());
    }

    public String getRequestType() {
        return mRequestType;
    }

    /**
     * Scans a snapshot of the shared list, so a ReloadCatalog left by another instance's reply can
     * be handled here. Only the first one is removed and run per call, and commands of other types
     * stay in the list.
     */
    private void processCommonCommands(final Service service) {
        // Check if catalog needs to be reloaded
        List<NDCommand> commands = getCommands();
        for (NDCommand command : commands) {
            if (NDCommand.Type.ReloadCatalog.equals(command.getName())) {
                removeCommand(command);
                CatalogManager.get(service).runUpdateCommand();
                break;
            }
        }
    }

    /**
     * Looks only at the root's direct children. A command's data comes from its first child's
     * value. The error code and message are assigned only when their elements are present and are
     * never reset here, so a reused instance keeps earlier values.
     */
    private void processResponseNode() {
        List<XmlNode> children = mRootNode.getChildren();
        for (XmlNode node : children) {
            if (node.getName().equals("command")) {
                NDCommand command = new NDCommand();
                command.setNameFromString(node.getAttribute("name"));
                command.setData(node.getChild(0).getValue());
                synchronized (mCommands) {
                    mCommands.add(command);
                }
            } else if (node.getName().equals("response")) {
                mResponseNode = node;
                if (mResponseNode.hasChild("error-code")) {
                    mResponseErrorCode = Integer.parseInt(mResponseNode.getChild("error-code").getValue());
                }
                if (mResponseNode.hasChild("error-message")) {
                    mResponseErrorMessage = mResponseNode.getChild("error-message").getValue();
                }
            }
        }
    }

    public XmlNode getResponseNode() {
        return mResponseNode;
    }

    public HttpRequestHelper setAppendAuthInfo(boolean value) {
        mAppendAuthInfo = value;
        return this;
    }

    public HttpRequestHelper setAppendClientInfo(boolean value) {
        mAppendClientInfo = value;
        return this;
    }

    public HttpRequestHelper setRequestBody(String value) {
        this.mRequestBody = value;
        return this;
    }

    /**
     * Each key becomes an element wrapping its escaped value, in keySet order. The value is
     * formatted with %s, so null becomes "null", and keys are not escaped. For example, a Bundle
     * holding id=5 gives "<id>5</id>".
     */
    public HttpRequestHelper setRequestBody(Bundle data) {
        StringBuilder temp = new StringBuilder();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            temp.append(String.format("<%1$s>%2$s</%1$s>", key, htmlEncode(String.format("%s", data.get(key)))));
        }
        mRequestBody = temp.toString();
        return this;
    }

    /**
     * Returns null or "" unchanged; any other text has <, >, &, ' and " escaped.
     */
    private String htmlEncode(String text) {
        if (TextUtils.isEmpty(text))
            return text;

        return TextUtils.htmlEncode(text);
    }

    /**
     * Puts the auth block, with additionalInfo inside it, in front of body.
     */
    public HttpRequestHelper setExtendedAuthRequestBody(Service service, String additionalInfo, String body) {
        mAppendAuthInfo = false;
        mRequestBody = new StringBuilder().append(buildAuthInfo(service, additionalInfo))
                                          .append(body)
                                          .toString();
        return this;
    }

    // Download binary data from given url to local path
    public static boolean downloadContent(Service service, String urlPath, File destFile) {
        boolean result = false;
        InputStream in = null;
        HttpURLConnection cnn = null;

        try {
            cnn = createGETConnection(urlPath);
            // Download headers
            int response = cnn.getResponseCode();

            // Download body
            if (response == HttpURLConnection.HTTP_OK) {
                in = cnn.getInputStream();
                FileUtil.streamToFile(in, destFile.getAbsolutePath());
                if (service != null) {
                    service.updateReachableTime();
                }
                result = true;
            }
        } catch (Throwable th) {
            Timber.Forest.tag(TAG);
            Timber.Forest.e(th, "downloadContent failed from " + urlPath);
        } finally {
            if (!result) {
                destFile.delete();
            }
            FileUtil.closeStream(in);
            if (cnn != null) {
                cnn.disconnect();
            }
        }

        return result;
    }

    public static void setCurrentServer(final String serviceKey) {
        sServiceKey = serviceKey;
    }

    @SuppressWarnings("WeakerAccess")
    public static String getSelectedServiceEndpoint() {
        return sServiceList.get(sServiceKey);
    }

    /**
     * A non-empty URL on the service takes priority. Otherwise the method blocks while the
     * resolver is running, waiting up to one minute per round and checking again. An interrupt is
     * only logged and the loop goes on.
     */
    public static String getServerUrl(Service service) {
        if (service != null && !TextUtils.isEmpty(service.getServerUrl())) {
            return service.getServerUrl();
        }
        
        synchronized (sPRHostResolver) {
            while (sPRHostResolver.isRunning()) {
                try {
                    sPRHostResolver.wait(DateUtils.MINUTE_IN_MILLIS);
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
            }
        }

        return sPRHostResolver.getServerUrl(sServiceList.get(sServiceKey));
    }

    /**
     * Keys come out in HashMap iteration order, not the order init inserted them.
     */
    public static String[] getServiceList() {
        HashMap<String, String> serviceList = sServiceList;
        String[] result = new String[serviceList.size()];
        int i = 0;
        for (String aServiceList : serviceList.keySet()) {
            result[i] = aServiceList;
            i++;
        }
        return result;
    }

    /**
     * Returns a copy made under the lock, so callers can iterate without holding it while other
     * threads add or remove commands.
     */
    public static List<NDCommand> getCommands() {
        synchronized (mCommands) {
            return new ArrayList<>(mCommands);
        }
    }

    public static boolean hasCommand(NDCommand.Type command) {
        synchronized (mCommands) {
            for (NDCommand c : mCommands) {
                if (c.mName.equals(command)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A server command read from a reply; its type stays Action unless a recognised name is set.
     */
    public static class NDCommand {
        public enum Type {Alert, ReloadCatalog, Action}

        private String mData;
        private NDCommand.Type mName = Type.Action;

        public String getData() {
            return mData;
        }

        public NDCommand.Type getName() {
            return mName;
        }

        public void setData(String data) {
            mData = data;
        }

        /**
         * Case-insensitive: both "reload_catalog" and "ReloadCatalog" map to ReloadCatalog. An
         * empty or unrecognised name leaves the current type unchanged.
         */
        public void setNameFromString(String name) {
            if (TextUtils.isEmpty(name))
                return;

            if ("Alert".equalsIgnoreCase(name)) {
                mName = NDCommand.Type.Alert;
            } else if ("Action".equalsIgnoreCase(name)) {
                mName = NDCommand.Type.Action;
            } else if ("reload_catalog".equalsIgnoreCase(name) ||
                    "ReloadCatalog".equalsIgnoreCase(name)) {
                mName = NDCommand.Type.ReloadCatalog;
            }
        }
    }
}
