// Stand-in for an Aliyun OSS object store (not served by any registry) serving a folder: its
// subfolders are buckets, files below them objects (key = relative path with '/'). Path-style
// requests, as the OSS Android SDK sends them for this endpoint. Signatures are NOT checked;
// ETags come from size and time.
//   GET /<bucket>?prefix=&marker=&max-keys=&delimiter=  ListObjects -> ListBucketResult XML
//   GET|HEAD /<bucket>/<url-encoded key>                GetObject / HeadObject -> the file
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Stream;

public class OssServer {
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    private final HttpServer http;
    private final Path root;

    public OssServer(int port, Path folder) throws IOException {
        root = folder.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring(1); // percent-decoded as UTF-8
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String key = slash < 0 ? "" : rest.substring(slash + 1);
        Path dir = root.resolve(bucket).normalize(), file = dir.resolve(key).normalize();
        if (bucket.isEmpty() || !dir.startsWith(root) || !Files.isDirectory(dir)) {
            error(ex, 404, "NoSuchBucket", key);
        } else if (key.isEmpty()) {
            send(ex, 200, "application/xml", list(bucket, dir, ex.getRequestURI().getRawQuery()));
        } else if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            error(ex, 404, "NoSuchKey", key);
        } else {
            String type = URLConnection.guessContentTypeFromName(key);
            if (type == null) type = key.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            // A Range header is ignored and the whole file always comes with 200; OSS answers a
            // Range request with 206 and just those bytes.
            send(ex, 200, type, Files.readAllBytes(file));
        }
    }

    private byte[] list(String bucket, Path dir, String rawQuery) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length < 2 ? "" : kv[1], "UTF-8"));
        }
        String prefix = q.getOrDefault("prefix", ""), marker = q.getOrDefault("marker", ""),
                delimiter = q.getOrDefault("delimiter", "");
        int maxKeys = Integer.parseInt(q.getOrDefault("max-keys", "100"));
        TreeMap<String, Path> found = new TreeMap<>(); // object key -> file, common prefix -> null
        try (Stream<Path> files = Files.walk(dir)) {
            files.filter(Files::isRegularFile).forEach(p -> {
                String key = dir.relativize(p).toString().replace('\\', '/');
                if (!key.startsWith(prefix) || key.compareTo(marker) <= 0) return;
                int d = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
                found.put(d < 0 ? key : key.substring(0, d + delimiter.length()), d < 0 ? p : null);
            });
        }
        List<String> keys = new ArrayList<>(found.keySet());
        boolean truncated = keys.size() > maxKeys;
        if (truncated) keys = keys.subList(0, maxKeys);
        StringBuilder x = tag(new StringBuilder(XML + "<ListBucketResult>"),
                "Name", bucket, "Prefix", prefix, "Marker", marker, "MaxKeys", "" + maxKeys,
                "Delimiter", delimiter, "IsTruncated", "" + truncated);
        if (truncated) tag(x, "NextMarker", keys.get(keys.size() - 1));
        for (String k : keys) {
            Path p = found.get(k);
            if (p == null) {
                tag(x.append("<CommonPrefixes>"), "Prefix", k).append("</CommonPrefixes>");
                continue;
            }
            FileTime time = Files.getLastModifiedTime(p);
            String date = time.toInstant().truncatedTo(ChronoUnit.MILLIS).toString();
            // OSS gives an object uploaded in one piece the uppercase hex MD5 of its content as
            // ETag; here it is size and modification time.
            tag(x.append("<Contents>"), "Key", k, "LastModified", date,
                    "ETag", String.format("\"%X-%X\"", Files.size(p), time.toMillis()), "Type", "Normal",
                    "Size", "" + Files.size(p), "StorageClass", "Standard").append("</Contents>");
        }
        return x.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static StringBuilder tag(StringBuilder x, String... nameValues) {
        for (int i = 0; i < nameValues.length; i += 2) {
            String v = nameValues[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            x.append("<" + nameValues[i] + ">").append(v).append("</" + nameValues[i] + ">");
        }
        return x;
    }

    private static void error(HttpExchange ex, int code, String name, String key) throws IOException {
        // Message just repeats the code and RequestId and HostId are fixed; OSS sends a readable
        // message and a distinct request id.
        StringBuilder x = tag(new StringBuilder(XML + "<Error>"),
                "Code", name, "Message", name, "RequestId", "local", "HostId", "127.0.0.1", "Key", key);
        send(ex, code, "application/xml", x.append("</Error>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // Only Content-Type, and for HEAD Content-Length, is set; OSS also sends ETag,
        // Last-Modified and an x-oss-request-id header.
        ex.getResponseHeaders().set("Content-Type", type);
        // One request a connection, so a client never keeps a connection to a stopped server.
        ex.getResponseHeaders().set("Connection", "close");
        if (head) ex.getResponseHeaders().set("Content-Length", "" + body.length);
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
        ex.close();
    }
}
