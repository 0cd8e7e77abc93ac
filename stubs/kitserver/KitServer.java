// Stands in for the edition-reader kit's back end (the DQ XML service, its licence files and the
// edition downloads): a small local server on 127.0.0.1 serving the catalog in stubs/kitserver/data.
package kitserver;

import fi.iki.elonen.NanoHTTPD;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * DQ requests are POSTs of {@code <nd><client-info/><request type='..'>body</request></nd>} to any
 * path; every answer is built from the request and the data files. Activations live in memory for
 * as long as the server runs. Free titles are delivered to every activated device; paid titles
 * are not delivered (the server sells nothing), and their licences and files are refused.
 */
public class KitServer extends NanoHTTPD {
    private static final String TEMPURI = "http://tempuri.org/";
    /** ZIP entries get a fixed time so a resumed (Range) download continues the same bytes. */
    private static final long ENTRY_TIME = 1_700_000_000_000L;

    private final File dataDir;
    private final Element titles;
    private final AtomicLong counter = new AtomicLong(1000);
    /** activation number -> its client number, client name and creation time (seconds) */
    private final Map<String, String[]> activations = new ConcurrentHashMap<>();
    /** activation number -> issue ids delivered to it */
    private final Map<String, List<String>> delivered = new ConcurrentHashMap<>();
    /** activation number -> message id -> issue id, until the client deletes the message */
    private final Map<String, Map<Long, String>> messages = new ConcurrentHashMap<>();
    /** auth ticket or online-services token -> activation number */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** activation number -> issue ids it reported opened, the latest last */
    private final Map<String, List<String>> opened = new ConcurrentHashMap<>();
    /** activation number -> the gifted-access token it sent and when that sponsorship ends (seconds) */
    private final Map<String, Element> sponsorships = new ConcurrentHashMap<>();
    private final Map<String, Long> sponsoredUntil = new ConcurrentHashMap<>();
    /** one-time auth key of ExternalAuth/AuthorizeToken -> the external account it stands for */
    private final Map<String, Element> authKeys = new ConcurrentHashMap<>();
    /** activation number -> cids of its favourite titles (mynewspapers) */
    private final Map<String, List<String>> favorites = new ConcurrentHashMap<>();

    /** Port 0 picks a free port. */
    public KitServer(File dataDir, int port) throws IOException {
        super("127.0.0.1", port);
        this.dataDir = dataDir;
        this.titles = parse(Files.readAllBytes(new File(dataDir, "titles.xml").toPath()));
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/kitserver/data");
        KitServer server = new KitServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8095);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("kit server at " + server.getBaseUrl());
    }

    @Override
    public void start() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String base = "http://" + session.getHeaders().get("host") + "/";
            byte[] body = null;
            if (Method.POST.equals(session.getMethod())) {
                body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
                new java.io.DataInputStream(session.getInputStream()).readFully(body);
                // JSON posts to the online services (external sign-in and the like) go to online()
                // below; the rest is the DQ protocol.
                if (!session.getUri().startsWith("/online/")) {
                    return send(200, "text/xml; charset=utf-8", dq(parse(body), base).getBytes(StandardCharsets.UTF_8));
                }
            }
            String[] path = session.getUri().substring(1).split("/");
            Map<String, String> query = query(session.getQueryParameterString());
            Response screen = kitScreens(session.getUri(), query, base);
            if (screen != null) {
                return screen;
            }
            if (path.length == 2 && path[0].equals("license")) {
                return send(200, "text/xml; charset=utf-8",
                        license(path[1], query.getOrDefault("activationNumber", query.get("a")), base).getBytes(StandardCharsets.UTF_8));
            } else if (path.length == 3 && path[0].equals("issue")) {
                awaitDownloads();
                byte[] file = issueFile(path[1], path[2], query.get("a"));
                if (file == null) {
                    return send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    return sendRange(session, file);
                }
            } else if (path[0].equals("online")) {
                if (body != null && session.getUri().equals("/online/ExternalAuth/AuthorizeToken")) {
                    return authorizeToken(body, query);
                }
                return online(session.getUri().substring("/online/".length()), query);
            } else if (path[0].equals("thumb")) {
                // An issue's cover ("?cid=..&date=yyyyMMdd&page=1", the latest issue without a
                // date), free for everyone to see; other pages are not shown.
                Element newspaper = newspaper(String.valueOf(query.get("cid")));
                String date = query.get("date");
                Element issue = null;
                if (newspaper != null && date != null && date.length() == 8) {
                    issue = issue(newspaper, date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
                } else if (newspaper != null && !children(newspaper, "issue").isEmpty()) {
                    List<Element> issues = children(newspaper, "issue");
                    issue = issues.get(issues.size() - 1);
                }
                File page = issue == null || !"1".equals(query.getOrDefault("page", "1")) ? null
                        : new File(issueDir(newspaper.getAttribute("cid"), issue.getAttribute("date")), "page1.jpg");
                if (page == null || !page.exists()) {
                    return send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    return sendRange(session, Files.readAllBytes(page.toPath()));
                }
            } else {
                return send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            return send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- the DQ protocol

    private String dq(Element nd, String base) {
        Element request = child(nd, "request");
        if (request == null) {
            return error(100, "No request");
        }
        String type = request.getAttribute("type");
        Element auth = child(request, "authentication");
        String activation = auth == null ? null : text(auth, "activation-number");
        if (!type.equals("register-device") && activation != null && !activations.containsKey(activation)) {
            return error(204, "Activation " + activation + " is not valid");
        }
        switch (type) {
            case "register-device":
                return registerDevice(request, base);
            case "get-service-info":
                return response("<servicename>" + esc(titles.getAttribute("service-name")) + "</servicename>"
                        + "<authorizedRequire>0</authorizedRequire>");
            case "get-base-urls":
                return new String(read("base-urls.xml"), StandardCharsets.UTF_8).replace("{base}", base)
                        .replaceFirst("<\\?xml[^>]*\\?>", "").replaceAll("<!--[\\s\\S]*?-->", "").trim();
            case "get-config":
                return getConfig();
            case "get-images-url":
                return response("<images-url>" + base + "images/</images-url>");
            case "get-thumbnail-urls":
                return response("<thumbnailUrls><thumbnailUrl>" + base + "thumb</thumbnailUrl></thumbnailUrls>");
            case "get-titles":
                return getTitles();
            case "get-issue-dates":
                return issueDates(list(text(request, "CID")), text(request, "end-date"), text(request, "limit"), "0");
            case "get-multiple-issue-dates":
                return issueDates(list(text(request, "CIDs")), text(request, "end-date"), text(request, "page-size"),
                        text(request, "skip"));
            case "get-latest-issue-info":
                return latestIssueInfo(request);
            case "get-issues":
                if (activation == null) {
                    return error(204, "Not activated");
                }
                return getIssues(activation, text(request, "CID"), text(request, "issueDate"), base);
            case "get-messages":
                if (activation == null) {
                    return error(204, "Not activated");
                }
                return getMessages(activation, request, base);
            case "get-auth-ticket":
                if (activation == null) {
                    return error(204, "Not activated");
                }
                String ticket = java.util.UUID.randomUUID().toString();
                tickets.put(ticket, activation);
                SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                return response("<auth-ticket>" + ticket + "</auth-ticket><expiration-date>"
                        + gmt.format(new Date(System.currentTimeMillis() + 3_600_000L)) + "</expiration-date>");
            case "unregister":
                // The activation in the authentication block ends, with what was delivered to it.
                if (activation != null) {
                    activations.remove(activation);
                    delivered.remove(activation);
                    messages.remove(activation);
                    opened.remove(activation);
                    sponsorships.remove(activation);
                    sponsoredUntil.remove(activation);
                    favorites.remove(activation);
                }
                return response("");
            case "get-activations":
                if (activation == null) {
                    return error(204, "Not activated");
                }
                String[] device = activations.get(activation);
                return response("<activation activation-number=\"" + activation + "\" client-number=\"" + esc(device[0])
                        + "\" client-name=\"" + esc(device[1]) + "\" last-active-at=\"" + System.currentTimeMillis() / 1000
                        + "\" created-at=\"" + device[2] + "\"/>");
            case "manage-gifted-access":
                return manageGiftedAccess(activation, request);
            case "get-hotspot-status":
                return hotspotStatus(activation, text(child(nd, "client-info"), "client-locale-country"));
            case "get-newspaper-radio":
                return newspaperRadio(activation, request, base);
            case "register-by-key":
                return registerByKey(request, base);
            case "delete-messages":
                if (activation != null) {
                    Map<Long, String> queue = messages.get(activation);
                    for (Element m : children(request, "message")) {
                        if (queue != null) {
                            queue.remove(Long.parseLong(m.getAttribute("id")));
                        }
                    }
                }
                return response("");
            default:
                // Orders, purchases, gifted access and the rest: nothing here can grant them.
                return error(100, "Request " + type + " is not served");
        }
    }

    private String registerDevice(Element request, String base) {
        Element auth = child(request, "authentication");
        String deviceId = auth == null ? null : text(auth, "device-id");
        if (deviceId == null || deviceId.isEmpty()) {
            return error(101, "No device id");
        }
        String number = String.valueOf(counter.incrementAndGet());
        String userName = text(auth, "user-name");
        activations.put(number, new String[]{String.valueOf(text(auth, "client-number")), String.valueOf(text(request, "client-name")),
                String.valueOf(System.currentTimeMillis() / 1000)});
        return response("<activation-number>" + number + "</activation-number>"
                + "<activation-id>" + esc(deviceId) + "-" + number + "</activation-id>"
                + "<service-url>" + base + "DeliveryQueue.ashx</service-url>"
                + "<baseapplication-url>" + base + "</baseapplication-url>"
                + "<service-name>" + esc(text(request, "service-name")) + "</service-name>"
                + "<display-service-name>" + esc(titles.getAttribute("service-name")) + "</display-service-name>"
                + "<user-name>" + esc(userName) + "</user-name>");
    }

    private String getConfig() {
        StringBuilder b = new StringBuilder();
        for (Element s : children(parse(read("config.xml")), "string")) {
            b.append("<string name=\"").append(esc(s.getAttribute("name"))).append("\">")
                    .append(esc(s.getTextContent())).append("</string>");
        }
        return response(b.toString());
    }

    /** The catalog as it stands in titles.xml, without the issue lists and the server's own attributes. */
    private String getTitles() {
        StringBuilder b = new StringBuilder();
        for (Node n = titles.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n.cloneNode(true);
            for (Element issue : children(e, "issue")) {
                e.removeChild(issue);
            }
            if (e.getTagName().equals("newspaper")) {
                List<Element> issues = children((Element) n, "issue");
                e.removeAttribute("access");
                if (!issues.isEmpty()) {
                    e.setAttribute("latest-issue-date", issues.get(issues.size() - 1).getAttribute("date"));
                }
            }
            b.append(serialize(e));
        }
        return response(b.toString());
    }

    private String issueDates(List<String> cids, String endDate, String limit, String skip) {
        List<String[]> dates = new ArrayList<>();
        for (String cid : cids) {
            Element newspaper = newspaper(cid);
            if (newspaper == null) {
                continue;
            }
            for (Element issue : children(newspaper, "issue")) {
                String date = issue.getAttribute("date");
                if (endDate == null || date.compareTo(endDate) <= 0) {
                    dates.add(new String[]{newspaper.getAttribute("cid"), date, issue.getAttribute("issue-version"),
                            issue.getAttribute("expunge-version")});
                }
            }
        }
        dates.sort((a, b) -> b[1].compareTo(a[1]));
        int from = Math.min(dates.size(), skip == null ? 0 : Integer.parseInt(skip));
        int to = limit == null ? dates.size() : Math.min(dates.size(), from + Integer.parseInt(limit));
        StringBuilder b = new StringBuilder();
        for (String[] d : dates.subList(from, to)) {
            b.append("<date cid=\"").append(d[0]).append("\" issue-version=\"").append(d[2])
                    .append("\" expunge-version=\"").append(d[3]).append("\">").append(d[1]).append("</date>");
        }
        return response(b.toString());
    }

    /** Each asked title's latest issue (every title when none is asked), with its page size. */
    private String latestIssueInfo(Element request) {
        List<Element> asked = new ArrayList<>();
        for (Element cid : children(request, "cid")) {
            Element newspaper = newspaper(cid.getTextContent().trim());
            if (newspaper != null) {
                asked.add(newspaper);
            }
        }
        StringBuilder b = new StringBuilder("<cids>");
        for (Element newspaper : asked.isEmpty() && children(request, "cid").isEmpty() ? children(titles, "newspaper") : asked) {
            List<Element> issues = children(newspaper, "issue");
            if (issues.isEmpty()) {
                continue;
            }
            Element issue = issues.get(issues.size() - 1);
            String cid = newspaper.getAttribute("cid");
            String[] rect = child(layout(issueId(cid, issue.getAttribute("date"))), "page").getAttribute("rect").split(" ");
            b.append("<cid cid=\"").append(cid).append("\" date=\"").append(issue.getAttribute("date"))
                    .append("\" activated=\"").append(issue.getAttribute("date")).append(" 00:00:00\" layout-version=\"")
                    .append(newspaper.getAttribute("layout-version")).append("\" issue-version=\"")
                    .append(issue.getAttribute("issue-version")).append("\" expunge-version=\"")
                    .append(issue.getAttribute("expunge-version")).append("\" width=\"").append(rect[2])
                    .append("\" height=\"").append(rect[3]).append("\"/>");
        }
        return response(b.append("</cids>").toString());
    }

    /**
     * Result 0 delivers the issue: a "newspaper" message is queued for get-messages. A paid title
     * answers IssueBuyingRequired and delivers nothing.
     */
    private String getIssues(String activation, String cid, String date, String base) {
        Element newspaper = newspaper(cid);
        Element issue = newspaper == null ? null : issue(newspaper, date);
        if (issue == null) {
            return response("<issue cid=\"" + esc(cid) + "\" date=\"" + esc(date)
                    + "\" result=\"2\" result-description=\"IssueNotFound\"/>");
        }
        String attrs = "cid=\"" + esc(newspaper.getAttribute("cid")) + "\" date=\"" + esc(date)
                + "\" issue-title=\"" + esc(newspaper.getAttribute("title")) + "\"";
        if (!"free".equals(newspaper.getAttribute("access"))) {
            return response("<issue " + attrs + " result=\"3\" result-description=\"IssueBuyingRequired\" price=\""
                    + esc(newspaper.getAttribute("price")) + "\" price-currency=\""
                    + esc(newspaper.getAttribute("price-currency")) + "\"/>");
        }
        String issueId = issueId(newspaper.getAttribute("cid"), date);
        List<String> given = delivered.computeIfAbsent(activation, a -> new ArrayList<>());
        synchronized (given) {
            if (!given.contains(issueId)) {
                given.add(issueId);
            }
        }
        messages.computeIfAbsent(activation, a -> new ConcurrentHashMap<>()).put(counter.incrementAndGet(), issueId);
        return response("<issue " + attrs + " result=\"0\" result-description=\"IssueDelivered\"/>");
    }

    private String getMessages(String activation, Element request, String base) {
        StringBuilder b = new StringBuilder();
        Element reports = child(request, "print-reports");
        if (reports != null) {
            b.append("<open-reports-result>");
            List<String> read = opened.computeIfAbsent(activation, a -> new ArrayList<>());
            for (Element open : children(reports, "open")) {
                synchronized (read) {
                    read.remove(open.getAttribute("issueid"));
                    read.add(open.getAttribute("issueid"));
                }
                b.append("<open guid=\"").append(esc(open.getAttribute("guid"))).append("\" status=\"1\"/>");
            }
            b.append("</open-reports-result>");
        }
        SimpleDateFormat sent = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        Map<Long, String> queue = messages.getOrDefault(activation, new HashMap<>());
        for (Map.Entry<Long, String> m : new java.util.TreeMap<>(queue).entrySet()) {
            String issueId = m.getValue();
            Element newspaper = newspaper(issueId.substring(0, 4));
            Element country = child(child(newspaper, "countries"), "country");
            b.append("<message type=\"newspaper\" id=\"").append(m.getKey()).append("\" sent-time=\"")
                    .append(sent.format(new Date())).append("\">")
                    .append("<issue-id>").append(issueId).append("</issue-id>")
                    .append("<title>").append(esc(newspaper.getAttribute("title"))).append("</title>")
                    .append("<pages>").append(issue(newspaper, issueDate(issueId)).getAttribute("pages")).append("</pages>")
                    .append("<enable-smart>").append("1".equals(newspaper.getAttribute("enable-smart"))).append("</enable-smart>")
                    .append("<country>").append(country == null ? "" : country.getAttribute("ISOCode")).append("</country>")
                    .append("<language>").append(newspaper.getAttribute("language")).append("</language>")
                    .append("<get-license-url3>").append(base).append("license/").append(issueId).append("?a=")
                    .append(activation).append("</get-license-url3>")
                    .append("</message>");
        }
        return response(b.toString());
    }

    // ---- gifted access and external accounts

    /**
     * A gifted-access token (in an element named after its type, e.g. {@code <jwt>}) sponsors the
     * activation that sends it, if gifted-access.xml holds it; any other token answers an error.
     */
    private String manageGiftedAccess(String activation, Element request) {
        if (activation == null) {
            return response("<error>NotActivated</error>");
        }
        String token = null;
        for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !((Element) n).getTagName().equals("authentication")) {
                token = n.getTextContent().trim();
            }
        }
        for (Element gift : children(parse(read("gifted-access.xml")), "jwt")) {
            if (gift.getAttribute("token").equals(token)) {
                sponsorships.put(activation, gift);
                sponsoredUntil.put(activation, System.currentTimeMillis() / 1000 + Long.parseLong(gift.getAttribute("days")) * 86_400L);
                return response("");
            }
        }
        return response("<error>InvalidToken</error>");
    }

    /** The activation's sponsorship while it lasts; otherwise none. The country is the client's locale country. */
    private String hotspotStatus(String activation, String country) {
        Element gift = activation == null ? null : sponsorships.get(activation);
        long until = activation == null ? 0 : sponsoredUntil.getOrDefault(activation, 0L);
        if (gift == null || until <= System.currentTimeMillis() / 1000) {
            return response("<account-status hotzone-enabled=\"0\" sponsorship=\"0\" current-country=\"" + esc(country) + "\"/>");
        }
        return response("<account-status hotzone-enabled=\"1\" sponsorship=\"1\" current-country=\"" + esc(country) + "\" hotzone-id=\""
                + esc(gift.getAttribute("hotzone-id")) + "\" hotzone-name=\"" + esc(gift.getAttribute("hotzone-name"))
                + "\" radiant-expiration=\"" + until + "\"/>");
    }

    /** ExternalAuth/AuthorizeToken: a known provider/token pair gets a one-time auth key, any other is refused. */
    private Response authorizeToken(byte[] body, Map<String, String> query) {
        if (!tokens.containsKey(String.valueOf(query.get("accessToken")))) {
            return send(401, "application/json", "{\"Message\":\"Invalid access token\"}".getBytes(StandardCharsets.UTF_8));
        }
        String json = new String(body, StandardCharsets.UTF_8);
        for (Element account : children(parse(read("external-accounts.xml")), "account")) {
            if (json.contains("\"provider\":\"" + account.getAttribute("provider") + "\"")
                    && json.contains("\"token\":\"" + account.getAttribute("token") + "\"")) {
                String key = java.util.UUID.randomUUID().toString();
                authKeys.put(key, account);
                return send(200, "application/json; charset=utf-8",
                        ("{\"authKey\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        }
        return send(403, "application/json", "{\"Message\":\"Unknown external account\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** register-by-key: an auth key handed out by AuthorizeToken (once) activates the device as that account's user. */
    private String registerByKey(Element request, String base) {
        Element auth = child(request, "authentication");
        Element account = auth == null ? null : authKeys.remove(String.valueOf(text(auth, "ticket-key")));
        if (account == null) {
            return error(205, "Invalid auth key");
        }
        String number = String.valueOf(counter.incrementAndGet());
        activations.put(number, new String[]{String.valueOf(text(auth, "client-number")), String.valueOf(text(request, "client-name")),
                String.valueOf(System.currentTimeMillis() / 1000)});
        return response("<activation-number>" + number + "</activation-number>"
                + "<activation-id>" + esc(account.getAttribute("account-number")) + "-" + number + "</activation-id>"
                + "<service-url>" + base + "DeliveryQueue.ashx</service-url>"
                + "<baseapplication-url>" + base + "</baseapplication-url>"
                + "<service-name>" + esc(text(request, "service-name")) + "</service-name>"
                + "<display-service-name>" + esc(titles.getAttribute("service-name")) + "</display-service-name>"
                + "<user-profile><first-name>" + esc(account.getAttribute("first-name")) + "</first-name>"
                + "<last-name>" + esc(account.getAttribute("last-name")) + "</last-name>"
                + "<user-name>" + esc(account.getAttribute("user-name")) + "</user-name>"
                + "<logon-name>" + esc(account.getAttribute("logon-name")) + "</logon-name>"
                + "<account-number>" + esc(account.getAttribute("account-number")) + "</account-number></user-profile>");
    }

    // ---- the JSON online services (under {base}online/, the OnlineServices URL of get-base-urls)

    /**
     * A request with a "ticket" of get-auth-ticket is the token exchange; every other request
     * needs an "accessToken" the exchange handed out.
     */
    private Response online(String path, Map<String, String> query) {
        String json;
        String ticket = query.get("ticket");
        if (ticket != null) {
            String activation = tickets.remove(ticket);
            if (activation == null) {
                return send(401, "application/json", "{\"Message\":\"Unknown ticket\"}".getBytes(StandardCharsets.UTF_8));
            }
            String token = java.util.UUID.randomUUID().toString();
            tokens.put(token, activation);
            json = "{\"Token\":\"" + token + "\",\"ExpiresIn\":3600}";
        } else if (!tokens.containsKey(String.valueOf(query.get("accessToken")))) {
            return send(401, "application/json", "{\"Message\":\"Invalid access token\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("user/getlatestreadissues")) {
            // The issues this activation reported opened (get-messages print-reports), latest first.
            List<String> read = new ArrayList<>(opened.getOrDefault(tokens.get(query.get("accessToken")), new ArrayList<>()));
            java.util.Collections.reverse(read);
            StringBuilder b = new StringBuilder("[");
            for (String issueId : read) {
                b.append(b.length() > 1 ? "," : "").append("{\"cid\":\"").append(issueId, 0, 4)
                        .append("\",\"d\":\"").append(issueDate(issueId)).append("\",\"w\":null,\"h\":null}");
            }
            json = b.append("]").toString();
        } else if (path.startsWith("mynewspapers/")) {
            // The activation's favourite titles: only catalog titles can be added.
            List<String> mine = favorites.computeIfAbsent(tokens.get(query.get("accessToken")), a -> new ArrayList<>());
            Element newspaper = newspaper(String.valueOf(query.get("cid")));
            if (!path.equals("mynewspapers/GetMyNewspapers") && newspaper == null) {
                return send(404, "application/json", "{\"Message\":\"Unknown title\"}".getBytes(StandardCharsets.UTF_8));
            }
            synchronized (mine) {
                if (path.equals("mynewspapers/AddByCid") && !mine.contains(newspaper.getAttribute("cid"))) {
                    mine.add(newspaper.getAttribute("cid"));
                } else if (path.equals("mynewspapers/DeleteMyNewspaper")) {
                    mine.remove(newspaper.getAttribute("cid"));
                }
                StringBuilder b = new StringBuilder("[");
                for (String cid : mine) {
                    b.append(b.length() > 1 ? "," : "").append("{\"CID\":\"").append(cid).append("\"}");
                }
                json = b.append("]").toString();
            }
        } else if (path.startsWith("v1/articles/") && path.split("/").length == 3) {
            String found = article(path.substring("v1/articles/".length()), tokens.get(query.get("accessToken")));
            if (found == null) {
                return send(404, "application/json", "{\"Message\":\"Article not found\"}".getBytes(StandardCharsets.UTF_8));
            }
            json = found;
        } else if (path.equals("contentRestrictions/issues")) {
            // No title here restricts copying, printing or sharing: each asked issue gets an empty set.
            StringBuilder b = new StringBuilder("[");
            for (String issue : list(query.get("issues"))) {
                b.append(b.length() > 1 ? "," : "").append("{\"issue\":\"").append(esc(issue)).append("\",\"restrictions\":{}}");
            }
            json = b.append("]").toString();
        } else if (path.equals("v1/clientconfig")) {
            StringBuilder b = new StringBuilder("{");
            for (Element s : children(parse(read("config.xml")), "string")) {
                b.append(b.length() > 1 ? "," : "").append("\"").append(esc(s.getAttribute("name"))).append("\":\"")
                        .append(esc(s.getTextContent())).append("\"");
            }
            json = b.append("}").toString();
        } else {
            return send(404, "application/json", "{\"Message\":\"Not served\"}".getBytes(StandardCharsets.UTF_8));
        }
        return send(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    // ---- licences and files

    private boolean isDelivered(String activation, String issueId) {
        List<String> given = activation == null ? null : delivered.get(activation);
        if (given == null) {
            return false;
        }
        synchronized (given) {
            return given.contains(issueId);
        }
    }

    /** The licence of a delivered issue lists its files; any other is refused. */
    private String license(String issueId, String activation, String base) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ActivationResponse xmlns=\"")
                .append(TEMPURI).append("\">");
        if (!isDelivered(activation, issueId)) {
            return b.append("<StatusCode>ActivationFailed</StatusCode></ActivationResponse>").toString();
        }
        Element newspaper = newspaper(issueId.substring(0, 4));
        Element issue = issue(newspaper, issueDate(issueId));
        String files = base + "issue/" + issueId + "/";
        String key = "?a=" + activation;
        b.append("<StatusCode>Activated</StatusCode>")
                .append("<Issue>").append(issueId).append("</Issue>")
                .append("<EncryptionType>0</EncryptionType>")
                .append("<LayoutVersion>").append(newspaper.getAttribute("layout-version")).append("</LayoutVersion>")
                .append("<ExpungeVersion>").append(issue.getAttribute("expunge-version")).append("</ExpungeVersion>")
                .append("<DocumentOptions><EnableTTS>true</EnableTTS></DocumentOptions>")
                .append("<DocumentInfo><IsRightToLeft>").append("1".equals(newspaper.getAttribute("is-right-to-left")))
                .append("</IsRightToLeft><Pages>");
        for (Element page : children(layout(issueId), "page")) {
            String[] rect = page.getAttribute("rect").split(" ");
            b.append("<Page PageNumber=\"").append(page.getAttribute("number"))
                    .append("\" PageName=\"").append(esc(page.getAttribute("name")))
                    .append("\" Section=\"").append(esc(page.getAttribute("section")))
                    .append("\" W=\"").append(rect[2]).append("\" H=\"").append(rect[3])
                    .append("\" ZoomScales=\"").append(page.getAttribute("zoom_scales")).append("\"/>");
        }
        b.append("</Pages></DocumentInfo>")
                .append("<SmartLayoutUrls><Url>").append(files).append("layout.zip").append(key).append("</Url></SmartLayoutUrls>")
                .append("<ThumbnailUrlsByWidth><Url>").append(files).append("pages.zip").append(key).append("</Url></ThumbnailUrlsByWidth>")
                .append("<ThumbnailUrlsByHeight><Url>").append(files).append("pages-small.zip").append(key).append("</Url></ThumbnailUrlsByHeight>")
                .append("<ZoomUrls><Url>").append(files).append("zoom.zip").append(key).append("</Url></ZoomUrls>")
                .append("<DownloadUrls><Url>").append(files).append("edition.pdf").append(key).append("</Url></DownloadUrls>");
        return b.append("</ActivationResponse>").toString();
    }

    /** The files of a delivered issue, packed from its folder; null for anything else. */
    private byte[] issueFile(String issueId, String name, String activation) throws IOException {
        if (!isDelivered(activation, issueId)) {
            return null;
        }
        File dir = issueDir(issueId.substring(0, 4), issueDate(issueId));
        Map<String, File> entries = new LinkedHashMap<>();
        int pages = children(layout(issueId), "page").size();
        switch (name) {
            case "edition.pdf":
                return pdf(dir, children(layout(issueId), "page"));
            case "layout.zip":
                entries.put("layout.xml", new File(dir, "layout.xml"));
                break;
            case "pages.zip":
            case "pages-small.zip":
                for (int i = 1; i <= pages; i++) {
                    entries.put("p" + i + ".jpg", new File(dir, "page" + i + ".jpg"));
                }
                break;
            case "zoom.zip":
                for (int i = 1; i <= pages; i++) {
                    entries.put("p" + i + "_bg.jpg", new File(dir, "page" + i + ".jpg"));
                }
                break;
            default:
                return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, File> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(ENTRY_TIME);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(e.getValue().toPath()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** The issue as a PDF: one page per layout page, its image filling the page's rect. */
    private static byte[] pdf(File dir, List<Element> pages) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + i * 3).append(" 0 R ");
        }
        write(out, "%PDF-1.4\n");
        offsets.add(out.size());
        write(out, "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        offsets.add(out.size());
        write(out, "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >> endobj\n");
        for (int i = 0; i < pages.size(); i++) {
            String[] rect = pages.get(i).getAttribute("rect").split(" ");
            byte[] jpeg = Files.readAllBytes(new File(dir, "page" + pages.get(i).getAttribute("number") + ".jpg").toPath());
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(jpeg));
            int page = 3 + i * 3;
            String draw = "q " + rect[2] + " 0 0 " + rect[3] + " 0 0 cm /Im0 Do Q";
            offsets.add(out.size());
            write(out, page + " 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 " + rect[2] + " " + rect[3]
                    + "] /Resources << /XObject << /Im0 " + (page + 1) + " 0 R >> >> /Contents " + (page + 2) + " 0 R >> endobj\n");
            offsets.add(out.size());
            write(out, (page + 1) + " 0 obj << /Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height "
                    + image.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length "
                    + jpeg.length + " >>\nstream\n");
            out.write(jpeg);
            write(out, "\nendstream endobj\n");
            offsets.add(out.size());
            write(out, (page + 2) + " 0 obj << /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream endobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        write(out, table + "trailer << /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** cid (4 letters) + yyyyMMdd + zeros, so its first 12 characters name the issue. */
    static String issueId(String cid, String date) {
        return cid + date.replace("-", "") + "00000000000000";
    }

    private static String issueDate(String issueId) {
        return issueId.substring(4, 8) + "-" + issueId.substring(8, 10) + "-" + issueId.substring(10, 12);
    }

    private File issueDir(String cid, String date) {
        return new File(dataDir, "issues/" + cid + "/" + date);
    }

    private Element layout(String issueId) {
        try {
            File dir = issueDir(issueId.substring(0, 4), issueDate(issueId));
            return parse(Files.readAllBytes(new File(dir, "layout.xml").toPath()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Element newspaper(String cid) {
        for (Element n : children(titles, "newspaper")) {
            if (n.getAttribute("cid").equalsIgnoreCase(cid)) {
                return n;
            }
        }
        return null;
    }

    private static Element issue(Element newspaper, String date) {
        for (Element issue : children(newspaper, "issue")) {
            if (issue.getAttribute("date").equals(date)) {
                return issue;
            }
        }
        return null;
    }

    // ---- HTTP and XML plumbing

    /** Answers "Range: bytes=N-" with the rest of the file, so paused downloads resume. */
    private static Response sendRange(IHTTPSession session, byte[] file) {
        String range = session.getHeaders().get("range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= file.length) {
                Response response = send(416, "text/plain", new byte[0]);
                response.addHeader("Content-Range", "bytes */" + file.length);
                return response;
            }
            Response response = send(206, "application/octet-stream", java.util.Arrays.copyOfRange(file, from, file.length));
            response.addHeader("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
            return response;
        }
        return send(200, "application/octet-stream", file);
    }

    private static Response send(int code, String type, byte[] body) {
        return newFixedLengthResponse(Response.Status.lookup(code), type, new ByteArrayInputStream(body), body.length);
    }

    private static String response(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><nd version=\"1.0\"><response>" + body + "</response></nd>";
    }

    private static String error(int code, String message) {
        return response("<error-code>" + code + "</error-code><error-message>" + esc(message) + "</error-message>");
    }

    private byte[] read(String name) {
        try {
            return Files.readAllBytes(new File(dataDir, name).toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Element parse(byte[] xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml)).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String serialize(Element e) {
        try {
            java.io.StringWriter w = new java.io.StringWriter();
            javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new javax.xml.transform.dom.DOMSource(e), new javax.xml.transform.stream.StreamResult(w));
            return w.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<>();
        if (parent != null) {
            NodeList nodes = parent.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(name)) {
                    result.add((Element) nodes.item(i));
                }
            }
        }
        return result;
    }

    private static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }

    private static List<String> list(String commaSeparated) {
        List<String> result = new ArrayList<>();
        if (commaSeparated != null) {
            for (String s : commaSeparated.split(",")) {
                if (!s.trim().isEmpty()) {
                    result.add(s.trim());
                }
            }
        }
        return result;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ==== Article texts ====

    /**
     * An article of an issue's layout as the v1 article JSON: its title, author and subtitle, the issue
     * it belongs to, and one text paragraph per layout paragraph, its printed lines joined by spaces.
     * Free titles' articles are served to every activation; a paid title's only to activations its
     * issue was delivered to. Null when no layout holds the id, or the asker may not read it.
     */
    private String article(String id, String activation) {
        for (Element newspaper : children(titles, "newspaper")) {
            for (Element issue : children(newspaper, "issue")) {
                String issueId = issueId(newspaper.getAttribute("cid"), issue.getAttribute("date"));
                for (Element page : children(layout(issueId), "page")) {
                    for (Element article : children(page, "article")) {
                        if (article.getAttribute("id").equals(id)) {
                            return article(newspaper, issue, article, activation);
                        }
                    }
                }
            }
        }
        return null;
    }

    /** An issue's article as JSON; null when the activation may not read that issue. */
    private String article(Element newspaper, Element issue, Element article, String activation) {
        String id = article.getAttribute("id");
        String cid = newspaper.getAttribute("cid");
        String issueId = issueId(cid, issue.getAttribute("date"));
        if (!"free".equals(newspaper.getAttribute("access")) && !isDelivered(activation, issueId)) {
            return null;
        }
        StringBuilder b = new StringBuilder("{\"id\":\"").append(json(id)).append("\"");
        for (String field : new String[]{"title", "subtitle", "author"}) {
            if (text(article, field) != null) {
                b.append(",\"").append(field).append("\":\"").append(json(text(article, field))).append("\"");
            }
        }
        b.append(",\"issue\":{\"issueVer\":").append(issue.getAttribute("issue-version"))
                .append(",\"date\":\"").append(issue.getAttribute("date")).append("T00:00:00\",\"newspaper\":{\"cid\":\"")
                .append(cid).append("\",\"name\":\"").append(json(newspaper.getAttribute("title"))).append("\"}}")
                .append(",\"paragraphs\":[");
        String sep = "";
        for (Element block : children(article, "block")) {
            for (Element paragraph : children(block, "paragraph")) {
                StringBuilder text = new StringBuilder();
                for (Element line : children(paragraph, "line")) {
                    text.append(text.length() > 0 ? " " : "").append(line.getTextContent().trim());
                }
                b.append(sep).append("{\"type\":\"text\",\"text\":\"").append(json(text.toString())).append("\"}");
                sep = ",";
            }
        }
        return b.append("]}").toString();
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // ==== The kit's home feed and radio ====

    /**
     * The kit's home feed and client config (online services, for a valid access token) and the
     * radio's audio; null for any other request.
     */
    private Response kitScreens(String uri, Map<String, String> query, String base) {
        if (uri.startsWith("/radio/")) {
            byte[] audio = radioAudio(uri.substring(uri.lastIndexOf('/') + 1));
            return audio == null ? send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : send(200, "audio/wav", audio);
        }
        String activation = tokens.get(String.valueOf(query.get("accessToken")));
        if (!uri.startsWith("/online/") || activation == null) {
            return null;
        }
        String json;
        switch (uri.substring("/online/".length())) {
            case "config":
                // The radio's audio lives under {base}radio/{provider}/, the provider being the service.
                json = "{\"config\":{\"radio\":{\"baseUrl\":\"" + base + "radio/\",\"providerId\":\""
                        + json(titles.getAttribute("service-name").replace(' ', '-')) + "\"}}}";
                break;
            case "v1/homefeed/items":
                json = homeFeed(activation, query);
                break;
            case "personalization/v1/user/tags":
                // The interests an activation follows, and those recommended to it: this server keeps none.
                json = "[]";
                break;
            case "personalization/v1/tags/recommend":
                json = "{\"recommendedTags\":[]}";
                break;
            default:
                return null;
        }
        return json == null ? send(404, "application/json", "{\"Message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8))
                : send(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The layout article element of an article id; null when no layout holds it. */
    private Element locate(String id) {
        for (Element newspaper : children(titles, "newspaper")) {
            for (Element issue : children(newspaper, "issue")) {
                for (Element page : children(layout(issueId(newspaper.getAttribute("cid"), issue.getAttribute("date"))), "page")) {
                    for (Element article : children(page, "article")) {
                        if (article.getAttribute("id").equals(id)) {
                            return article;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static int words(Element article) {
        int words = 0;
        for (Element block : children(article, "block")) {
            for (Element paragraph : children(block, "paragraph")) {
                for (Element line : children(paragraph, "line")) {
                    words += line.getTextContent().trim().split("\\s+").length;
                }
            }
        }
        return words;
    }

    /**
     * The home feed (v1/homefeed/items): every article the activation may read, newest issue first,
     * the injected article (injectArticleId) on top. A token is the position of an item; direction 1
     * pages on after the token, -1 back before it, in pages of "limit" items. A token past the
     * feed's end is unknown (404), so the kit drops it.
     */
    private String homeFeed(String activation, Map<String, String> query) {
        List<String[]> feed = new ArrayList<>();
        for (Element newspaper : children(titles, "newspaper")) {
            for (Element issue : children(newspaper, "issue")) {
                String issueId = issueId(newspaper.getAttribute("cid"), issue.getAttribute("date"));
                for (Element page : children(layout(issueId), "page")) {
                    for (Element article : children(page, "article")) {
                        String json = article(newspaper, issue, article, activation);
                        if (json != null) {
                            feed.add(new String[]{issue.getAttribute("date"), article.getAttribute("id"), json,
                                    newspaper.getAttribute("cid"), newspaper.getAttribute("title")});
                        }
                    }
                }
            }
        }
        feed.sort((a, b) -> b[0].compareTo(a[0]));
        String inject = query.get("injectArticleId");
        for (int i = 0; i < feed.size(); i++) {
            if (feed.get(i)[1].equals(inject)) {
                feed.add(0, feed.remove(i));
            }
        }
        String token = query.getOrDefault("token", "");
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int at = token.isEmpty() ? -1 : Integer.parseInt(token);
        if (at >= feed.size()) {
            return null;
        }
        int from = "-1".equals(query.get("direction")) ? Math.max(0, at - limit) : at + 1;
        int to = "-1".equals(query.get("direction")) ? Math.max(0, at) : Math.min(feed.size(), from + limit);
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            String[] item = feed.get(i);
            items.append(i > from ? "," : "").append("{\"id\":\"").append(json(item[1])).append("\",\"type\":1,\"token\":\"")
                    .append(i).append("\",\"section\":{\"id\":\"").append(item[3]).append("\",\"type\":1,\"name\":\"")
                    .append(json(item[4])).append("\"},\"data\":").append(item[2]).append("}");
        }
        String first = from < to ? "\"" + from + "\"" : "null";
        String last = from < to ? "\"" + (to - 1) + "\"" : "null";
        return "{\"meta\":{\"firstToken\":" + first + ",\"lastToken\":" + last + "},\"items\":[" + items + "]}";
    }

    /**
     * get-newspaper-radio: the issue's articles by section, as its layout holds them, each with the
     * URL of its audio. A paid title's issue only for activations it was delivered to.
     */
    private String newspaperRadio(String activation, Element request, String base) {
        Element newspaper = newspaper(String.valueOf(text(request, "cid")));
        String date = text(request, "issueDate");
        Element issue = newspaper == null || date == null ? null : issue(newspaper, date);
        if (issue == null) {
            return error(100, "Issue not found");
        }
        String cid = newspaper.getAttribute("cid");
        String issueId = issueId(cid, date);
        if (!"free".equals(newspaper.getAttribute("access")) && !isDelivered(activation, issueId)) {
            return error(100, "IssueBuyingRequired");
        }
        StringBuilder pages = new StringBuilder("<pages>");
        Map<String, StringBuilder> sections = new LinkedHashMap<>();
        int count = 0;
        for (Element page : children(layout(issueId), "page")) {
            String[] rect = page.getAttribute("rect").split(" ");
            pages.append("<page page-number=\"").append(page.getAttribute("number")).append("\" page-name=\"")
                    .append(esc(page.getAttribute("name"))).append("\" page-width=\"").append(rect[2])
                    .append("\" page-height=\"").append(rect[3]).append("\"/>");
            for (Element article : children(page, "article")) {
                Element region = child(child(article, "block"), "region");
                String[] area = (region == null ? page : region).getAttribute("rect").split(" ");
                String id = esc(article.getAttribute("id"));
                sections.computeIfAbsent(page.getAttribute("section"), s -> new StringBuilder())
                        .append("<article article-id=\"").append(id).append("\" article-id-long=\"").append(id)
                        .append("\" article-key=\"").append(id).append("\" title=\"").append(esc(text(article, "title")))
                        .append("\" article-x=\"").append(area[0]).append("\" article-y=\"").append(area[1])
                        .append("\" article-width=\"").append(area[2]).append("\" article-height=\"").append(area[3])
                        .append("\" article-audio-url=\"").append(base).append("radio/").append(id).append(".wav")
                        .append("\" user-vote=\"0\" like-it-votes=\"0\" hate-it-votes=\"0\" page-number=\"")
                        .append(page.getAttribute("number")).append("\"/>");
                count++;
            }
        }
        StringBuilder b = new StringBuilder("<issue free-play-duration=\"0\" free-articles=\"").append(count)
                .append("\" vote-disabled=\"1\"/><page-image-url>").append(esc(base + "thumb?cid=" + cid + "&date=" + date.replace("-", "")))
                .append("</page-image-url>").append(pages).append("</pages><sections>");
        for (Map.Entry<String, StringBuilder> s : sections.entrySet()) {
            b.append("<section name=\"").append(esc(s.getKey())).append("\"><articles>").append(s.getValue()).append("</articles></section>");
        }
        return response(b.append("</sections>").toString());
    }

    /**
     * An article's audio ("{id}[_{language}].mp3|.wav"): a quiet 440 Hz tone, 8 kHz 8-bit mono WAV,
     * as long as its text takes to read at 150 words a minute. It tells nothing of the text but its
     * length, so any asker gets it.
     */
    private byte[] radioAudio(String file) {
        Element article = locate(file.replaceFirst("\\.(mp3|wav)$", "").split("[_$]")[0]);
        if (article == null) {
            return null;
        }
        int samples = 8000 * Math.max(1, words(article) * 60 / 150);
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 32 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    // ==== Downloading editions ====

    private final Object downloadGate = new Object();
    private boolean downloadsHeld;

    /**
     * Holds the answers to edition file requests (as a stalled connection would) until released,
     * so a client can pause a download while it is under way; the held answers are then sent as usual.
     */
    public void holdDownloads(boolean hold) {
        synchronized (downloadGate) {
            downloadsHeld = hold;
            downloadGate.notifyAll();
        }
    }

    private void awaitDownloads() throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        synchronized (downloadGate) {
            while (downloadsHeld && System.currentTimeMillis() < end) {
                downloadGate.wait(1000);
            }
        }
    }
}
