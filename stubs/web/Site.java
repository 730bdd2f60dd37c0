/*
 * answer splits the absolute URL into host, path and query and hands each host to its own builder.
 * Instagram paths are tried in a fixed order: login page, stories GraphQL query, /s/ links, post
 * paths, then story JSON. tikdown only accepts a token this same Site handed out, and both media
 * hosts read files back from the data folder. Unlike the real hosts, nothing is fetched: every
 * answer comes from local files, ids and media URLs included.
 */
package web;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/*
 * Stands in for the answers of Instagram, tikdown.org and the media hosts (the web stand-in's
 * pages, see WebStandIn). Every answer is built from the items in the data folder, one folder each:
 *   p/<code>, reel/<code>, tv/<code>   an Instagram post, reel or IGTV video
 *   stories/<user>                     a user's current stories
 *   highlights/<id>                    a story highlight
 *   tiktok/<code>                      a TikTok video, linked as vm.tiktok.com/<code>/
 * A folder holds the item's media files (.jpg images, .mp4 clips, in name order) and may hold an
 * item.properties: private=true (shown only with a login cookie), embed=false (the owner turned
 * embedding off), id=<user id> (stories).
 */
final class Site {
    private static final String CDN = "https://scontent.cdninstagram.com/v/";
    private static final String STORIES_QUERY = "de8017ee0a7c9c45ec4260733d81ea31";
    private static final Pattern ITEM = Pattern.compile("/(?:[^/]+/)?(p|reel|tv)/([^/]+)/(embed/)?");
    private static final Pattern STORY = Pattern.compile("/stories/([^/]+)/[^/]+/?");
    private static final Pattern TIKTOK = Pattern.compile("https://(?:vm|m)\\.tiktok\\.com/(?:v/)?([^/?.]+).*");

    private final Path data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    Site(Path data) {
        this.data = data;
    }

    static final class Answer {
        final int code;
        final String type;
        final byte[] body;
        final String location;

        Answer(int code, String type, byte[] body, String location) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        String reason() {
            return code == 200 ? "OK" : code == 302 ? "Found" : code == 404 ? "Not Found" : "Bad Gateway";
        }
    }

    /** The answer to one request; target is the absolute URL. */
    Answer answer(String method, String target, Map<String, String> headers, byte[] body) throws IOException {
        String rest = target.substring(target.indexOf("://") + 3);
        String host = rest.substring(0, rest.indexOf('/'));
        String path = rest.substring(host.length());
        String query = "";
        if (path.contains("?")) {
            query = path.substring(path.indexOf('?') + 1);
            path = path.substring(0, path.indexOf('?'));
        }
        switch (host) {
            case "www.instagram.com":
            case "instagram.com":
                // Being logged in is judged only by a ds_user_id= cookie being present; its value
                // is never checked.
                return instagram(path, params(query), headers.getOrDefault("cookie", "").contains("ds_user_id="));
            case "tikdown.org":
                return tikdown(method, path, params(new String(body, StandardCharsets.UTF_8)));
            case "scontent.cdninstagram.com":
                return media(path.replaceFirst("^/v/", ""));
            case "tikcdn.net":
                return media(path.replaceFirst("^/file/", "tiktok/"));
            default:
                // Nothing is forwarded: any other host gets an empty 502.
                return new Answer(502, "text/plain", new byte[0], null);
        }
    }

    private Answer instagram(String path, Map<String, String> query, boolean loggedIn) throws IOException {
        Matcher item = ITEM.matcher(path);
        Matcher story = STORY.matcher(path);
        boolean json = "1".equals(query.get("__a"));
        // Any method on this path gets the same page; a posted login is not checked and sets no
        // cookie.
        if (path.equals("/accounts/login/")) {
            return html("<!DOCTYPE html><html lang=\"en\" class=\"no-js not-logged-in client-root\"><head>"
                    + "<title>Login \u2022 Instagram</title></head><body><form id=\"loginForm\" method=\"post\">"
                    + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                    + "<button type=\"submit\">Log in</button></form></body></html>");
        } else if (path.equals("/graphql/query/") && STORIES_QUERY.equals(query.get("query_hash"))) {
            return reelsMedia(query.getOrDefault("variables", ""), loggedIn, path);
        } else if (path.startsWith("/s/")) {
            return highlightPage(path.substring(3).replace("/", ""));
        } else if (item.matches()) {
            Path dir = data.resolve(item.group(1)).resolve(item.group(2));
            Properties info = info(dir);
            boolean embed = item.group(3) != null;
            boolean hidden = "true".equals(info.getProperty("private"));
            // A plain post page without embed/ or __a=1 gets a 404 here, as does the embed of a
            // private item or of one with embed=false.
            if (!Files.isDirectory(dir) || (embed ? hidden || "false".equals(info.getProperty("embed")) : !json)) {
                return notFound();
            }
            if (hidden && !loggedIn) {
                return toLogin(path);
            }
            String media = shortcodeMedia(item.group(1) + "/" + item.group(2), dir);
            if (!embed) {
                return json("{\"graphql\":{\"shortcode_media\":" + media + "}}");
            }
            List<Path> files = files(dir);
            // An image alone needs no data: the embed shows it as EmbeddedMediaImage.
            String extra = files.size() == 1 && !isVideo(files.get(0)) ? ""
                    : "<script type=\"text/javascript\">window.__additionalDataLoaded('extra',{\"shortcode_media\":"
                    + media + "});</script>";
            return html("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>Instagram</title></head>"
                    + "<body><div class=\"Embed\"><a class=\"EmbeddedMedia\" href=\"https://www.instagram.com/p/"
                    + item.group(2) + "/\"><img class=\"EmbeddedMediaImage\" src=\""
                    + cdn(item.group(1) + "/" + item.group(2), files.get(0)).replace("&", "&amp;") + "\"></a></div>"
                    + extra + "</body></html>");
        } else if (story.matches() && json) {
            Path dir = data.resolve("stories").resolve(story.group(1));
            if (!Files.isDirectory(dir)) {
                return notFound();
            }
            return json("{\"user\":{\"id\":" + jsonString(info(dir).getProperty("id")) + ",\"username\":"
                    + jsonString(story.group(1)) + "},\"highlight\":null}");
        }
        return notFound();
    }

    /** The shortcode_media object of a post, reel or IGTV item; several files make a sidecar. */
    private String shortcodeMedia(String folder, Path dir) throws IOException {
        List<Path> files = files(dir);
        if (files.size() == 1) {
            return node(folder, files.get(0), isVideo(files.get(0)) ? "GraphVideo" : "GraphImage") + "}";
        }
        StringJoiner edges = new StringJoiner(",");
        for (Path file : files) {
            edges.add("{\"node\":" + node(folder, file, isVideo(file) ? "GraphVideo" : "GraphImage") + "}}");
        }
        return node(folder, files.get(0), "GraphSidecar") + ",\"edge_sidecar_to_children\":{\"edges\":[" + edges + "]}}";
    }

    // An open object: keys in the order the site sends them, the caller closes it.
    private String node(String folder, Path file, String typename) {
        String url = cdn(folder, file);
        boolean video = typename.equals("GraphVideo");
        // Ids are hashes of folder and file names, not the site's own ids, and the size is always
        // 640 by 640 and the view count 0, whatever the file holds.
        return "{\"__typename\":" + jsonString(typename) + ",\"id\":" + jsonString(id(typename.equals("GraphSidecar") ? folder : folder + file.getFileName()))
                + ",\"display_url\":" + jsonString(url) + ",\"display_resources\":[{\"src\":" + jsonString(url)
                + ",\"config_width\":640,\"config_height\":640}],\"is_video\":" + video + ",\"media_overlay_info\":null"
                + (video ? ",\"video_url\":" + jsonString(url) + ",\"video_view_count\":0" : "");
    }

    /** The GraphQL reels query of the stories and highlights the variables name. */
    private Answer reelsMedia(String variables, boolean loggedIn, String path) throws IOException {
        StringJoiner reels = new StringJoiner(",");
        for (String id : ids(variables, "reel_ids")) {
            try (Stream<Path> users = Files.list(data.resolve("stories"))) {
                for (Path dir : users.filter(d -> id.equals(info(d).getProperty("id"))).collect(Collectors.toList())) {
                    if ("true".equals(info(dir).getProperty("private")) && !loggedIn) {
                        return toLogin(path);
                    }
                    reels.add(reel(id, "stories/" + dir.getFileName(), dir));
                }
            }
        }
        for (String id : ids(variables, "highlight_reel_ids")) {
            Path dir = data.resolve("highlights").resolve(id);
            if (Files.isDirectory(dir)) {
                reels.add(reel("highlight:" + id, "highlights/" + id, dir));
            }
        }
        return json("{\"data\":{\"reels_media\":[" + reels + "]},\"status\":\"ok\"}");
    }

    private String reel(String id, String folder, Path dir) throws IOException {
        StringJoiner items = new StringJoiner(",");
        for (Path file : files(dir)) {
            String url = cdn(folder, file);
            items.add("{\"id\":" + jsonString(id(folder + file.getFileName())) + ",\"display_url\":" + jsonString(url)
                    + ",\"is_video\":" + isVideo(file)
                    + (isVideo(file) ? ",\"video_resources\":[{\"src\":" + jsonString(url) + ",\"profile\":\"MAIN\"}]" : "") + "}");
        }
        return "{\"id\":" + jsonString(id) + ",\"items\":[" + items + "]}";
    }

    /** A shared story link (/s/ + base64 of "highlight:<id>") opens the highlight's page. */
    private Answer highlightPage(String code) {
        String decoded;
        try {
            decoded = new String(Base64.getUrlDecoder().decode(code), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return notFound();
        }
        String id = decoded.substring(decoded.indexOf(':') + 1);
        if (!decoded.startsWith("highlight:") || !Files.isDirectory(data.resolve("highlights").resolve(id))) {
            return notFound();
        }
        String page = "https://www.instagram.com/stories/highlights/" + id + "/";
        return html("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>Instagram</title>"
                + "<link rel=\"canonical\" href=\"" + page + "\" />"
                + "<link rel=\"alternate\" href=\"" + page + "\" hreflang=\"x-default\" /></head><body></body></html>");
    }

    /** tikdown.org: the page hands out a fresh token; getAjax takes it with a TikTok link. */
    private Answer tikdown(String method, String path, Map<String, String> form) throws IOException {
        if (method.equals("GET") && path.equals("/")) {
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < 40; i++) {
                token.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(62)));
            }
            tokens.add(token.toString());
            String csrf = "<input type=\"hidden\" name=\"_token\" value=\"" + token + "\">";
            return html("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><meta name=\"csrf-token\" content=\""
                    + token + "\"><title>TikTok Video Downloader</title></head><body>"
                    + "<form id=\"download-form\" method=\"POST\" action=\"https://tikdown.org/getAjax\">" + csrf
                    + "<input type=\"url\" name=\"url\" placeholder=\"Paste TikTok link\"><button type=\"submit\">Download</button></form>"
                    + "<form id=\"contact-form\" method=\"POST\" action=\"https://tikdown.org/contact\">" + csrf
                    + "<input type=\"email\" name=\"email\"><textarea name=\"message\"></textarea><button type=\"submit\">Send</button></form>"
                    + "</body></html>");
        }
        if (!method.equals("POST") || !path.equals("/getAjax")) {
            return notFound();
        }
        Matcher link = TIKTOK.matcher(form.getOrDefault("url", ""));
        Path dir = link.matches() ? data.resolve("tiktok").resolve(link.group(1)) : null;
        // Tokens are kept for the life of the process and tied to no session, so any token handed
        // out earlier passes.
        if (!tokens.contains(form.get("_token"))) {
            return json("{\"status\":false,\"message\":\"Page expired, reload and try again.\"}");
        } else if (dir == null || !Files.isDirectory(dir)) {
            return json("{\"status\":false,\"message\":\"Video not found.\"}");
        }
        // Only the first file of the folder, in name order, is offered.
        String file = "https://tikcdn.net/file/" + link.group(1) + "/" + files(dir).get(0).getFileName();
        return json("{\"status\":true,\"html\":" + jsonString("<div class=\"download-result\"><a href=\"" + file
                + "\" class=\"button button-primary\" download>Download MP4</a></div>") + "}");
    }

    private Answer media(String relative) throws IOException {
        Path file = data.resolve(relative);
        if (!Files.isRegularFile(file)) {
            return notFound();
        }
        // The type comes from the file name alone: .mp4 gives video/mp4, anything else image/jpeg.
        return new Answer(200, isVideo(file) ? "video/mp4" : "image/jpeg", Files.readAllBytes(file), null);
    }

    private static Answer html(String page) {
        return new Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private static Answer json(String text) {
        return new Answer(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    private static Answer notFound() {
        return new Answer(404, "text/html; charset=utf-8", ("<!DOCTYPE html><html lang=\"en\"><head>"
                + "<title>Page Not Found \u2022 Instagram</title></head><body><h2>Sorry, this page isn't available.</h2>"
                + "<p>The link you followed may be broken, or the page may have been removed.</p></body></html>")
                .getBytes(StandardCharsets.UTF_8), null);
    }

    private static Answer toLogin(String path) {
        return new Answer(302, "text/html; charset=utf-8", new byte[0],
                "https://www.instagram.com/accounts/login/?next=" + URLEncoder.encode(path, StandardCharsets.UTF_8));
    }

    private static String cdn(String folder, Path file) {
        return CDN + folder + "/" + file.getFileName() + "?_nc_cat=1&_nc_ht=scontent.cdninstagram.com";
    }

    private static List<Path> files(Path dir) throws IOException {
        try (Stream<Path> list = Files.list(dir)) {
            return list.filter(f -> !f.getFileName().toString().equals("item.properties")).sorted()
                    .collect(Collectors.toList());
        }
    }

    private static Properties info(Path dir) {
        Properties info = new Properties();
        try (InputStream in = Files.newInputStream(dir.resolve("item.properties"))) {
            info.load(in);
        } catch (IOException e) {
            // an item without settings
        }
        return info;
    }

    private static boolean isVideo(Path file) {
        return file.getFileName().toString().endsWith(".mp4");
    }

    private static String id(String name) {
        return Long.toString(0xFFFFFFFFL & name.hashCode());
    }

    private static List<String> ids(String variables, String key) {
        Matcher list = Pattern.compile("\"" + key + "\":\\[([^\\]]*)]").matcher(variables);
        return list.find() ? Pattern.compile("\"([^\"]+)\"").matcher(list.group(1)).results()
                .map(m -> m.group(1)).collect(Collectors.toList()) : List.of();
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    // A JSON string, with &, < and > escaped the way the site escapes them.
    private static String jsonString(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c == '&' || c == '<' || c == '>') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }
}
