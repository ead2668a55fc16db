/*
 * Stand-in for the publisher's servers, for tests and local runs (not part of the app).
 * A plain JDK com.sun.net.httpserver program: HTTP on localhost:18080, HTTPS on localhost:18443
 * (Twitter; key in stubs/server/keystore.p12, trusted through stubs/server/truststore.p12).
 * Every answer is worked out from the sample data under stubs/server/data (written for this
 * project) and the request: the news edition zip and its info line, RSS lists and articles,
 * market quotes and stock items, weather, notices, radio, the economy dictionary, the image API,
 * a URL shortener, push registration, and Facebook/Twitter logins and posts.
 * Each request's parameters (query string and form body) are recorded per path: received(path).
 * Start alone, from the project root: java stubs/server/java/stubserver/NewsServer.java
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NewsServer {
    static final int HTTP_PORT = 18080;
    static final int HTTPS_PORT = 18443;
    static final String BASE = "http://localhost:" + HTTP_PORT + "/";
    static final String DEFAULT_DATA = "stubs/server/data";
    static final String KEYSTORE = "stubs/server/keystore.p12";
    static final char[] STORE_PASS = "stubserver".toCharArray();
    static final Pattern ZIP_NAME = Pattern.compile("/edition/\\d{4}_\\d{2}_\\d{2}_(.+)\\.zip");

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static volatile String dataDir = DEFAULT_DATA;
    private static final Map<String, List<Map<String, String>>> RECEIVED = new LinkedHashMap<>();
    private static final Map<String, String> SHORT_TO_LONG = new HashMap<>();
    private static final Map<String, String> LONG_TO_SHORT = new HashMap<>();
    private static final List<String[]> POSTS = new ArrayList<>();
    private static String zipKey;
    private static byte[] zipBytes;

    private NewsServer() {}

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("NewsServer: " + BASE + " (https://localhost:" + HTTPS_PORT + "/), data " + new File(dataDir).getAbsolutePath());
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "NewsServer");
                t.setDaemon(true);
                return t;
            });
            InetAddress lo = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(lo, HTTP_PORT), 50);
            http.createContext("/", NewsServer::handle);
            http.setExecutor(pool);
            http.start();
            if (new File(KEYSTORE).isFile()) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(KEYSTORE)) {
                    ks.load(in, STORE_PASS);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, STORE_PASS);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress(lo, HTTPS_PORT), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", NewsServer::handle);
                https.setExecutor(pool);
                https.start();
            } else {
                System.err.println("NewsServer: no " + KEYSTORE + ", HTTPS not started");
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("NewsServer could not start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        https = null;
        pool = null;
    }

    public static void setDataDir(String path) {
        dataDir = path == null ? DEFAULT_DATA : path;
    }

    public static List<Map<String, String>> received(String path) {
        synchronized (RECEIVED) {
            List<Map<String, String>> l = RECEIVED.get(path);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    public static void clearReceived() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One answer: status, content type, body, extra headers; ranged bodies honour Range. */
    static final class Reply {
        int status;
        String type;
        byte[] body;
        boolean ranged;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            synchronized (RECEIVED) {
                RECEIVED.computeIfAbsent(path, k -> new ArrayList<>()).add(Collections.unmodifiableMap(p));
            }
            Reply r;
            try {
                r = route(path, p, ex);
            } catch (Exception e) {
                e.printStackTrace();
                r = text(500, "error: " + e);
            }
            send(ex, r);
        } catch (IOException e) {
            // the client went away (the zip size probe closes after the headers)
        } finally {
            ex.close();
        }
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            if (!k.isEmpty()) {
                p.put(decode(k), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange ex, Reply r) throws IOException {
        byte[] body = r.body == null ? new byte[0] : r.body;
        int status = r.status;
        if (r.type != null) {
            ex.getResponseHeaders().set("Content-Type", r.type);
        }
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        String range = ex.getRequestHeaders().getFirst("Range");
        if (r.ranged) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        if (r.ranged && status == 200 && range != null) {
            Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                long size = body.length;
                long from;
                long to;
                if (m.group(1).isEmpty()) {
                    from = Math.max(0, size - Long.parseLong(m.group(2)));
                    to = size - 1;
                } else {
                    from = Long.parseLong(m.group(1));
                    to = m.group(2).isEmpty() ? size - 1 : Math.min(Long.parseLong(m.group(2)), size - 1);
                }
                if (from >= size || from > to) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
                body = Arrays.copyOfRange(body, (int) from, (int) to + 1);
                status = 206;
            }
        }
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply xml(String s) {
        return new Reply(200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(int status, String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Reply(status, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply json(int status, String s) {
        return new Reply(status, "application/json; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound(String what) {
        return text(404, "not found: " + what);
    }

    // ---------------------------------------------------------------- routes

    static Reply route(String path, Map<String, String> p, HttpExchange ex) throws Exception {
        switch (path) {
            case "/newsinfo": return newsInfo();
            case "/state": return xml("<result>OK</result>");
            case "/imageapi": return imageApi(p);
            case "/rss": return rss(p, null);
            case "/rss/push": return rss(p, "push");
            case "/rss/morning": return rss(p, "morning");
            case "/stock/main": return stockMain();
            case "/weather": return xml(out(load("weather.xml").getDocumentElement()));
            case "/radio/list": return radioList(p);
            case "/radio/detail": return radioDetail(p);
            case "/eco/rank": return eco(p, false);
            case "/eco/search": return eco(p, true);
            case "/market/search": return marketSearch(p);
            case "/market/main": return xml(out(load("market.xml").getDocumentElement()));
            case "/market/item": return stockItem(p.get("code"));
            case "/market/news": return stockNews(p.get("aid"));
            case "/pdf/download": return file("pdf/" + p.get("file"), "application/pdf");
            case "/shorten": return shorten(p);
            case "/c2dm/register": return text(200, "ok");
            case "/fb/dialog/oauth": return fbLogin(p);
            case "/fb/graph/me/feed": return fbFeed(p);
            case "/oauth/access_token": return twitterToken(p);
            case "/1.1/statuses/update.json": return twitterUpdate(p, ex.getRequestHeaders().getFirst("Authorization"));
            default: break;
        }
        if (path.startsWith("/edition/")) {
            return editionZip(path);
        }
        if (path.startsWith("/notice/")) {
            return notice();
        }
        if (path.startsWith("/board/")) {
            return board(path.substring(7));
        }
        if (path.startsWith("/news/")) {
            return article(path.substring(6));
        }
        if (path.startsWith("/s/")) {
            String url;
            synchronized (SHORT_TO_LONG) {
                url = SHORT_TO_LONG.get(BASE + path.substring(1));
            }
            if (url == null) {
                return notFound(path);
            }
            Reply r = text(302, url);
            r.headers.put("Location", url);
            return r;
        }
        if (path.startsWith("/images/")) {
            // bytes for ImageApiLoader, which reads URL.getContent() as an InputStream: an
            // image/* type would make the JDK hand back an image producer instead
            return file(path.substring(1), "application/octet-stream");
        }
        if (path.matches("/(ad|web|img|chart|media)/[^/]+")) {
            return file(path.substring(1), null);
        }
        return notFound(path);
    }

    // ---------------------------------------------------------------- data access

    static File data(String rel) {
        return new File(dataDir, rel);
    }

    static Document load(String rel) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        return f.newDocumentBuilder().parse(data(rel));
    }

    static List<Element> all(Node parent, String name) {
        NodeList nl = parent instanceof Document ? ((Document) parent).getElementsByTagName(name) : ((Element) parent).getElementsByTagName(name);
        List<Element> l = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) {
            l.add((Element) nl.item(i));
        }
        return l;
    }

    static List<Element> kids(Element parent, String name) {
        List<Element> l = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || n.getNodeName().equals(name))) {
                l.add((Element) n);
            }
        }
        return l;
    }

    static Element kid(Element parent, String name) {
        List<Element> l = kids(parent, name);
        return l.isEmpty() ? null : l.get(0);
    }

    static String txt(Element parent, String name) {
        Element e = kid(parent, name);
        return e == null ? "" : e.getTextContent().trim();
    }

    static Reply file(String rel, String type) throws IOException {
        File f = data(rel);
        File base = new File(dataDir).getCanonicalFile();
        if (rel.contains("..") || !f.isFile() || !f.getCanonicalPath().startsWith(base.getPath() + File.separator)) {
            return notFound(rel);
        }
        if (type == null) {
            String n = f.getName();
            String ext = n.substring(n.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            type = Map.of("png", "image/png", "jpg", "image/jpeg", "gif", "image/gif", "html", "text/html; charset=UTF-8",
                    "mp3", "audio/mpeg", "mp4", "video/mp4", "pdf", "application/pdf").getOrDefault(ext, "application/octet-stream");
        }
        Reply r = new Reply(200, type, Files.readAllBytes(f.toPath()));
        r.ranged = true;
        return r;
    }

    // ---------------------------------------------------------------- XML / JSON writing

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The element as compact XML: no whitespace between elements or around text. */
    static String out(Element e) {
        StringBuilder sb = new StringBuilder();
        out(sb, e, e.getNodeName());
        return sb.toString();
    }

    static void out(StringBuilder sb, Element e, String name) {
        sb.append('<').append(name);
        NamedNodeMap at = e.getAttributes();
        for (int i = 0; i < at.getLength(); i++) {
            sb.append(' ').append(at.item(i).getNodeName()).append("=\"").append(esc(at.item(i).getNodeValue())).append('"');
        }
        List<Element> kids = kids(e, null);
        String text = kids.isEmpty() ? e.getTextContent().trim() : "";
        if (kids.isEmpty() && text.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>').append(esc(text));
        for (Element k : kids) {
            out(sb, k, k.getNodeName());
        }
        sb.append("</").append(name).append('>');
    }

    static String el(String name, String text) {
        return "<" + name + ">" + esc(text) + "</" + name + ">";
    }

    /** A JSON string, non-ASCII as \\u escapes so any decoding on the client side keeps it. */
    static String js(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- news edition

    static String[] version() throws IOException {
        List<String> lines = new ArrayList<>();
        for (String l : Files.readAllLines(data("edition/version.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!l.trim().isEmpty()) {
                lines.add(l.trim());
            }
        }
        return new String[] {lines.get(0), lines.size() > 1 ? lines.get(1) : "1.0"};
    }

    /** The zip of data/edition/today/** as today/... entries; rebuilt only when a file changes. */
    static synchronized byte[] editionBytes() throws IOException {
        File today = data("edition/today");
        List<File> files = new ArrayList<>();
        collect(today, files);
        StringBuilder key = new StringBuilder(today.getAbsolutePath());
        for (File f : files) {
            key.append('|').append(f.getPath()).append(':').append(f.lastModified()).append(':').append(f.length());
        }
        if (!key.toString().equals(zipKey)) {
            zipBytes = zip(today, files);
            zipKey = key.toString();
        }
        return zipBytes;
    }

    static void collect(File dir, List<File> files) {
        File[] l = dir.listFiles();
        if (l == null) {
            return;
        }
        Arrays.sort(l);
        for (File f : l) {
            files.add(f);
            if (f.isDirectory()) {
                collect(f, files);
            }
        }
    }

    static byte[] zip(File today, List<File> files) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            String root = today.getAbsolutePath();
            List<File> entries = new ArrayList<>(files);
            entries.add(0, today);
            for (File f : entries) {
                String name = ("today" + f.getAbsolutePath().substring(root.length())).replace(File.separatorChar, '/');
                ZipEntry e = new ZipEntry(f.isDirectory() ? name + "/" : name);
                e.setTime(1704067200000L);
                z.putNextEntry(e);
                if (f.isFile()) {
                    z.write(Files.readAllBytes(f.toPath()));
                }
                z.closeEntry();
            }
        }
        return bo.toByteArray();
    }

    static Reply newsInfo() throws IOException {
        if (!data("edition/version.txt").isFile() || !data("edition/today").isDirectory()) {
            return notFound("edition");
        }
        String[] v = version();
        Date now = new Date();
        String url = BASE + "edition/" + new SimpleDateFormat("yyyy_MM_dd").format(now) + "_" + v[0] + ".zip";
        return text(200, new SimpleDateFormat("yyyy.MM.dd").format(now) + ";" + v[0] + ";" + editionBytes().length + ";" + url + ";" + v[1]);
    }

    static Reply editionZip(String path) throws IOException {
        Matcher m = ZIP_NAME.matcher(path);
        if (!m.matches() || !data("edition/version.txt").isFile() || !m.group(1).equals(version()[0])) {
            return notFound(path);
        }
        Reply r = new Reply(200, "application/zip", editionBytes());
        r.ranged = true;
        return r;
    }

    // ---------------------------------------------------------------- image API

    static Reply imageApi(Map<String, String> p) {
        String target = p.getOrDefault("target", "");
        String layout = p.getOrDefault("layout", "");
        StringBuilder sb = new StringBuilder("[");
        File[] targets = data("images").listFiles(File::isDirectory);
        if (targets != null) {
            Arrays.sort(targets);
            for (File t : targets) {
                File[] pngs = t.listFiles((d, n) -> n.endsWith(".png"));
                if ((!target.isEmpty() && !target.equals(t.getName())) || pngs == null) {
                    continue;
                }
                Arrays.sort(pngs);
                for (File f : pngs) {
                    String l = f.getName().substring(0, f.getName().length() - 4);
                    if (layout.isEmpty() || layout.equals(l)) {
                        sb.append(sb.length() > 1 ? "," : "").append("{\"target\":").append(js(t.getName())).append(",\"layout\":").append(js(l))
                                .append(",\"url\":").append(js(BASE + "images/" + t.getName() + "/" + f.getName())).append('}');
                    }
                }
            }
        }
        return json(200, sb.append(']').toString());
    }

    // ---------------------------------------------------------------- RSS and article pages

    /** Items by aid, by category (0-based page of mxNum) or by kind, newest first. */
    static Reply rss(Map<String, String> p, String kind) throws Exception {
        Document d = load("rss.xml");
        String aid = p.get("aid");
        String cat = kind != null ? kind : p.get("category");
        List<Element> items = new ArrayList<>();
        for (Element it : all(d, "item")) {
            boolean in = kind == null && aid != null && !aid.isEmpty() ? txt(it, "aid").equals(aid)
                    : cat == null || cat.isEmpty() || Arrays.asList(it.getAttribute("cat").split("\\s+")).contains(cat);
            if (in) {
                items.add(it);
            }
        }
        items.sort((a, b) -> txt(b, "pubDate").compareTo(txt(a, "pubDate")));
        int total = items.size();
        int max = num(p.getOrDefault("mxNum", ""), 0);
        if (kind == null && aid == null && max > 0) {
            int from = Math.max(0, num(p.getOrDefault("page", ""), 0)) * max;
            items = items.subList(Math.min(from, total), Math.min(from + max, total));
        }
        StringBuilder sb = new StringBuilder("<rss version=\"2.0\"><channel>");
        sb.append(el("title", cat == null ? "rss" : cat)).append(el("ttl", "10"))
                .append(el("cacheTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))).append(el("totalCount", String.valueOf(total)));
        for (Element it : items) {
            sb.append("<item>");
            for (Element k : kids(it, null)) {
                out(sb, k, k.getNodeName());
            }
            sb.append("</item>");
        }
        return xml(sb.append("</channel></rss>").toString());
    }

    /** The web page of an RSS item, or of an article of the edition, by aid. */
    static Reply article(String aid) throws Exception {
        for (Element it : all(load("rss.xml"), "item")) {
            if (txt(it, "aid").equals(aid)) {
                String img = txt(it, "webImg");
                return html(200, txt(it, "title"), "<h2>" + esc(txt(it, "title")) + "</h2><p>" + esc(txt(it, "pubDate")) + "</p>"
                        + (img.isEmpty() ? "" : "<img src=\"" + esc(img) + "\">") + "<p>" + txt(it, "description") + "</p>");
            }
        }
        File[] news = data("edition/today").listFiles((dir, n) -> n.endsWith(".xml"));
        for (File f : news == null ? new File[0] : news) {
            for (Element n : all(load("edition/today/" + f.getName()), "news")) {
                if (n.getAttribute("aid").equals(aid)) {
                    String title = all(n, "view").isEmpty() ? "" : all(n, "view").get(0).getTextContent().trim();
                    return html(200, title, "<h2>" + esc(title) + "</h2><p>" + esc(n.getAttribute("journalist")) + "</p><p>"
                            + esc(txt(n, "contentsData")).replace("\n", "<br>") + "</p>");
                }
            }
        }
        return notFound(aid);
    }

    // ---------------------------------------------------------------- market

    /** The left-menu quotes: KOSPI, KOSDAQ and USD/KRW of the market overview. */
    static Reply stockMain() throws Exception {
        Element m = load("market.xml").getDocumentElement();
        StringBuilder sb = new StringBuilder("<hknml>").append(el("ttl", "60"));
        for (String name : new String[] {"KOSPI", "KOSDAQ", "CURRENCIES"}) {
            Element e = kid(m, name);
            String sign = e.getAttribute("SIGN");
            sb.append("<item>").append(el("code", e.hasAttribute("SYMBOL") ? e.getAttribute("SYMBOL") : name)).append(el("name", e.getAttribute("NAME")))
                    .append(el("endPrice", e.getAttribute("LAST"))).append(el("sign", sign.matches("[45-]|crDn") ? "-" : "+"))
                    .append(el("changeRate", e.getAttribute("RATE"))).append(el("changePrice", e.getAttribute("CHANGE")))
                    .append(el("tradeDate", m.getAttribute("TRADEDATE"))).append(el("tradeTime", m.getAttribute("TRADETIME"))).append("</item>");
        }
        return xml(sb.append("</hknml>").toString());
    }

    /** keyword: stock codes joined by '-' (in that order), or part of a name or code. */
    static Reply marketSearch(Map<String, String> p) throws Exception {
        String kw = p.getOrDefault("keyword", "").trim();
        List<Element> stocks = all(load("stocks.xml"), "STOCK");
        List<Element> hits = new ArrayList<>();
        if (kw.matches("\\d{6}(-\\d{6})*")) {
            for (String code : kw.split("-")) {
                for (Element s : stocks) {
                    if (s.getAttribute("CODE").equals(code)) {
                        hits.add(s);
                    }
                }
            }
        } else if (!kw.isEmpty()) {
            for (Element s : stocks) {
                if (txt(kid(s, "ITEM_MASTER"), "COMPANY").contains(kw) || s.getAttribute("CODE").startsWith(kw)) {
                    hits.add(s);
                }
            }
        }
        StringBuilder sb = new StringBuilder("<hknml>").append(el("ttl", kw));
        for (Element s : hits) {
            Element im = kid(s, "ITEM_MASTER");
            sb.append("<item>").append(el("name", txt(im, "COMPANY"))).append(el("code", s.getAttribute("CODE")))
                    .append(el("standardCode", s.getAttribute("STANDARD_CODE"))).append(el("endPrice", txt(im, "LAST")))
                    .append(el("changePrice", txt(im, "CHANGE"))).append(el("changeRate", txt(im, "RATE"))).append(el("sign", txt(im, "SIGN")))
                    .append(el("tradeVolumn", txt(im, "VOLUME"))).append("</item>");
        }
        return xml(sb.append("</hknml>").toString());
    }

    /** One stock's sections; its NEWS_LIST points each news at /market/news?aid=. */
    static Reply stockItem(String code) throws Exception {
        for (Element s : all(load("stocks.xml"), "STOCK")) {
            if (!s.getAttribute("CODE").equals(code)) {
                continue;
            }
            StringBuilder sb = new StringBuilder("<STOCK>");
            for (Element k : kids(s, null)) {
                if (!k.getNodeName().equals("NEWS_LIST")) {
                    out(sb, k, k.getNodeName());
                    continue;
                }
                sb.append("<NEWS_LIST>");
                for (Element n : kids(k, "NEWS")) {
                    sb.append("<NEWS>").append(el("TITLE", txt(n, "TITLE"))).append(el("XML_URL", BASE + "market/news?aid=" + txt(n, "AID")))
                            .append(el("AID", txt(n, "AID"))).append(el("NO", txt(n, "NO"))).append("</NEWS>");
                }
                sb.append("</NEWS_LIST>");
            }
            return xml(sb.append("</STOCK>").toString());
        }
        return notFound("stock " + code);
    }

    static Reply stockNews(String aid) throws Exception {
        for (Element n : all(load("stocks.xml"), "NEWS")) {
            if (txt(n, "AID").equals(aid)) {
                return xml("<DATA>" + el("TITLE", txt(n, "TITLE")) + el("CONTENT", txt(n, "CONTENT")) + "</DATA>");
            }
        }
        return notFound("news " + aid);
    }

    // ---------------------------------------------------------------- notice, radio, economy

    static Element lastNotice() throws Exception {
        Element last = null;
        for (Element n : all(load("notice.xml"), "notice")) {
            if (last == null || num(n.getAttribute("no"), 0) > num(last.getAttribute("no"), 0)) {
                last = n;
            }
        }
        return last;
    }

    static Reply notice() throws Exception {
        Element n = lastNotice();
        if (n == null) {
            return xml("<hknml><ttl>60</ttl><NO>0</NO><TYPE/><TITLE/><URL/></hknml>");
        }
        return xml("<hknml>" + el("ttl", "60") + el("NO", n.getAttribute("no")) + el("TYPE", n.getAttribute("type")) + el("TITLE", txt(n, "title"))
                + el("URL", BASE + "board/" + n.getAttribute("no")) + "</hknml>");
    }

    static Reply board(String no) throws Exception {
        for (Element n : all(load("notice.xml"), "notice")) {
            if (n.getAttribute("no").equals(no)) {
                return html(200, txt(n, "title"), "<h2>" + esc(txt(n, "title")) + "</h2><p>" + esc(n.getAttribute("date")) + "</p><p>"
                        + esc(txt(n, "body")).replace("\n", "<br>") + "</p>");
            }
        }
        return notFound("notice " + no);
    }

    static Element program(Document d, String bid) {
        List<Element> programs = all(d, "program");
        for (Element pr : programs) {
            if (pr.getAttribute("id").equals(bid)) {
                return pr;
            }
        }
        return bid == null || bid.isEmpty() ? programs.get(0) : null;
    }

    /** The programs, or with type=announcer the announcers (of program bid, or of all). */
    static Reply radioList(Map<String, String> p) throws Exception {
        Document d = load("radio.xml");
        Element root = d.getDocumentElement();
        StringBuilder sb = new StringBuilder("<hkradio version=\"" + esc(root.getAttribute("version")) + "\">");
        if ("announcer".equals(p.get("type"))) {
            String bid = p.get("bid");
            for (Element pr : all(d, "program")) {
                if (bid == null || bid.isEmpty() || pr.getAttribute("id").equals(bid)) {
                    kids(pr, "announcer").forEach(a -> out(sb, a, "announcer"));
                }
            }
        } else {
            sb.append(el("noneThumbnail", txt(root, "noneThumbnail")));
            for (Element pr : all(d, "program")) {
                sb.append("<program id=\"").append(esc(pr.getAttribute("id"))).append("\">");
                for (String k : new String[] {"name", "job", "intro", "thumbnail", "programImage"}) {
                    sb.append(el(k, txt(pr, k)));
                }
                sb.append("</program>");
            }
        }
        return xml(sb.append("</hkradio>").toString());
    }

    /** The episodes of program bid, 15 a page, page 1-based. */
    static Reply radioDetail(Map<String, String> p) throws Exception {
        Element pr = program(load("radio.xml"), p.get("bid"));
        if (pr == null) {
            return notFound("program " + p.get("bid"));
        }
        List<Element> eps = kids(pr, "item");
        int page = Math.max(1, num(p.getOrDefault("page", ""), 1));
        int from = Math.min((page - 1) * 15, eps.size());
        StringBuilder sb = new StringBuilder("<rss version=\"2.0\"><channel>").append(el("title", txt(pr, "name")))
                .append(el("link", BASE + "radio/detail?bid=" + encode(pr.getAttribute("id")))).append(el("description", txt(pr, "intro")))
                .append(el("language", "ko")).append("<image>").append(el("url", txt(pr, "programImage"))).append(el("title", txt(pr, "name")))
                .append("</image>").append(el("totalCount", String.valueOf(eps.size()))).append(el("currentPage", String.valueOf(page)));
        for (Element e : eps.subList(from, Math.min(from + 15, eps.size()))) {
            out(sb, e, "item");
        }
        return xml(sb.append("</channel></rss>").toString());
    }

    /** Rank: all words by repnum; search: the words containing word. Ten a page, page 1-based. */
    static Reply eco(Map<String, String> p, boolean search) throws Exception {
        String word = p.getOrDefault("word", "").trim();
        List<Element> words = new ArrayList<>();
        for (Element w : all(load("eco.xml"), "word")) {
            if (!search || (!word.isEmpty() && (txt(w, "name").contains(word)
                    || w.getAttribute("eword").toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))))) {
                words.add(w);
            }
        }
        words.sort((a, b) -> num(b.getAttribute("repnum"), 0) - num(a.getAttribute("repnum"), 0));
        int from = Math.min((Math.max(1, num(p.getOrDefault("page", ""), 1)) - 1) * 10, words.size());
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < Math.min(from + 10, words.size()); i++) {
            Element w = words.get(i);
            sb.append(i > from ? "," : "").append("{\"rownum\":").append(js(String.valueOf(i + 1))).append(",\"seq\":").append(js(w.getAttribute("seq")))
                    .append(",\"word\":").append(js(txt(w, "name"))).append(",\"eword\":").append(js(w.getAttribute("eword")))
                    .append(",\"content\":").append(js(txt(w, "content"))).append(",\"rdate\":").append(js(w.getAttribute("rdate")))
                    .append(",\"repnum\":").append(js(w.getAttribute("repnum"))).append(",\"news\":[");
            List<Element> news = kids(w, "news");
            for (int j = 0; j < news.size(); j++) {
                Element n = news.get(j);
                sb.append(j > 0 ? "," : "").append("{\"title\":").append(js(n.getTextContent().trim())).append(",\"url\":").append(js(n.getAttribute("url")))
                        .append(",\"seq\":").append(js(n.getAttribute("seq"))).append('}');
            }
            sb.append("]}");
        }
        return json(200, sb.append(']').toString());
    }

    // ---------------------------------------------------------------- shortener, SNS

    static Reply shorten(Map<String, String> p) {
        String url = p.getOrDefault("longUrl", "");
        if (url.isEmpty()) {
            return text(400, "longUrl missing");
        }
        synchronized (SHORT_TO_LONG) {
            String s = LONG_TO_SHORT.get(url);
            if (s == null) {
                s = BASE + "s/" + Integer.toString(SHORT_TO_LONG.size() + 1, 36);
                SHORT_TO_LONG.put(s, url);
                LONG_TO_SHORT.put(url, s);
            }
            return text(200, s);
        }
    }

    /** The user whose attribute key equals value (id, twitterToken, facebookToken...). */
    static Element user(String key, String value) throws Exception {
        for (Element u : all(load("users.xml"), "user")) {
            if (value != null && !value.isEmpty() && u.getAttribute(key).equals(value)) {
                return u;
            }
        }
        return null;
    }

    /** Login page; a right id and password redirect to redirect_uri#access_token=...&expires_in=0. */
    static Reply fbLogin(Map<String, String> p) throws Exception {
        // Facebook's OAuth dialog requires the app's client_id and checks redirect_uri against the
        // app's settings; this stub reads neither client_id nor scope and redirects to whatever
        // redirect_uri it is given.
        String back = p.getOrDefault("redirect_uri", "fbconnect://success");
        String email = p.get("email");
        Element u = user("id", email);
        if (u != null && u.getAttribute("password").equals(p.get("pass"))) {
            Reply r = text(302, "");
            r.headers.put("Location", back + "#access_token=" + encode(u.getAttribute("facebookToken")) + "&expires_in=0");
            return r;
        }
        String action = "/fb/dialog/oauth?display=touch&redirect_uri=" + encode(back);
        return html(200, "로그인", "<h3>로그인</h3>" + (email == null ? "" : "<p>아이디 또는 비밀번호가 맞지 않습니다.</p>")
                + "<form method=\"post\" action=\"" + esc(action) + "\"><p><input name=\"email\" placeholder=\"아이디\"></p>"
                + "<p><input name=\"pass\" type=\"password\" placeholder=\"비밀번호\"></p><p><button type=\"submit\">로그인</button></p></form>"
                + "<p><a href=\"" + esc(back + "?error=access_denied") + "\">취소</a></p>");
    }

    static Reply fbFeed(Map<String, String> p) throws Exception {
        Element u = user("facebookToken", p.get("access_token"));
        if (u == null) {
            return json(400, "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}");
        }
        synchronized (POSTS) {
            POSTS.add(new String[] {"facebook", u.getAttribute("userId"), p.getOrDefault("message", "")});
            return json(200, "{\"id\":" + js(u.getAttribute("userId") + "_" + POSTS.size()) + "}");
        }
    }

    /** xAuth: a known x_auth_username/x_auth_password gets that user's token. */
    static Reply twitterToken(Map<String, String> p) throws Exception {
        // Twitter's xAuth endpoint requires an OAuth-signed request from an approved consumer key,
        // with x_auth_mode=client_auth; this stub ignores the signature, the consumer and the
        // mode, and checks only the user name and password.
        Element u = user("id", p.get("x_auth_username"));
        if (u == null || !u.getAttribute("password").equals(p.get("x_auth_password"))) {
            return text(401, "Invalid user name or password");
        }
        return text(200, "oauth_token=" + encode(u.getAttribute("twitterToken")) + "&oauth_token_secret=" + encode(u.getAttribute("twitterSecret"))
                + "&user_id=" + u.getAttribute("userId") + "&screen_name=" + encode(u.getAttribute("screenName")));
    }

    /** Stores the status of the user whose oauth_token signed the request. */
    static Reply twitterUpdate(Map<String, String> p, String auth) throws Exception {
        // Twitter verifies the OAuth signature, nonce and timestamp in the Authorization header;
        // this stub only extracts oauth_token and looks the user up by it, so any signature, or
        // none, is accepted.
        Matcher m = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(String.valueOf(auth));
        Element u = m.find() ? user("twitterToken", decode(m.group(1))) : null;
        if (u == null) {
            return json(401, "{\"errors\":[{\"message\":\"Invalid or expired token\",\"code\":89}]}");
        }
        // Twitter refuses a status that repeats the user's previous one or exceeds its length
        // limit; this stub stores any non-empty status, duplicates and long texts included.
        String status = p.getOrDefault("status", "");
        if (status.isEmpty()) {
            return json(403, "{\"errors\":[{\"message\":\"Missing required parameter: status\",\"code\":170}]}");
        }
        synchronized (POSTS) {
            POSTS.add(new String[] {"twitter", u.getAttribute("userId"), status});
            String id = String.valueOf(POSTS.size());
            String uid = u.getAttribute("userId");
            SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Twitter's status object carries many more fields, such as entities, source and
            // counts; this stub returns only the id, the text, the time and a minimal user.
            return json(200, "{\"created_at\":" + js(f.format(new Date()))
                    + ",\"id\":" + id + ",\"id_str\":" + js(id) + ",\"text\":" + js(status) + ",\"user\":{\"id\":" + uid + ",\"id_str\":" + js(uid)
                    + ",\"screen_name\":" + js(u.getAttribute("screenName")) + ",\"name\":" + js(u.getAttribute("screenName")) + "}}");
        }
    }
}
