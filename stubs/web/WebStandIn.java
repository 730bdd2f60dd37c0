package web;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/*
 * Stands in for the web the app reaches: www.instagram.com (post embed pages, the __a=1 JSON, the
 * GraphQL stories query, the login page), tikdown.org (the token page and getAjax) and the media
 * hosts scontent.cdninstagram.com and tikcdn.net. It is an HTTP proxy on 127.0.0.1 that the app
 * reaches only through the JVM's proxy settings; https arrives as CONNECT and is answered over TLS
 * with a certificate made by keytool for those hosts. Site builds every answer from the items in
 * its data folder.
 */
public final class WebStandIn {
    static final String[] HOSTS = {"www.instagram.com", "instagram.com", "scontent.cdninstagram.com",
            "tikdown.org", "tikcdn.net"};
    private static final String PASSWORD = "standin";
    private static WebStandIn running;

    private final ServerSocket server;
    private final SSLContext tls;
    private final Site site;

    /**
     * Starts the stand-in once per JVM and points the proxy and trust settings at it. Settings:
     * web.port (0, the default, takes any free port), web.data (default stubs/web/data), web.dir
     * (where the keystores are made, default target/web). Returns the port.
     */
    public static synchronized int start() throws Exception {
        if (running == null) {
            running = new WebStandIn(Integer.getInteger("web.port", 0),
                    Paths.get(System.getProperty("web.data", "stubs/web/data")),
                    Paths.get(System.getProperty("web.dir", "target/web")));
        }
        return running.server.getLocalPort();
    }

    /** Runs it on its own and prints the settings another JVM needs to use it. */
    public static void main(String[] args) throws Exception {
        int port = start();
        System.out.println("-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + " -Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore")
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    private WebStandIn(int port, Path data, Path dir) throws Exception {
        Path keys = dir.resolve("standin.p12");
        Path trust = dir.resolve("trust.p12");
        if (!Files.exists(trust)) {
            Files.deleteIfExists(keys);
            makeKeys(keys, trust);
        }
        KeyStore keyStore = load(keys);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        site = new Site(data);
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));

        // The run trusts the stand-in's certificate: new trust managers read the trustStore
        // settings, and the default context serves what was made before them.
        System.setProperty("javax.net.ssl.trustStore", trust.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(trust));
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getLocalPort()));
        }

        Thread acceptor = new Thread(this::accept, "web-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A key pair made by the JDK's keytool for the hosts, and a trust store holding its certificate. */
    private static void makeKeys(Path keys, Path trust) throws Exception {
        Files.createDirectories(keys.getParent());
        StringBuilder names = new StringBuilder("SAN=");
        for (String host : HOSTS) {
            names.append(names.length() > 4 ? "," : "").append("dns:").append(host);
        }
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "web", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOSTS[0], "-ext", names.toString(), "-storetype", "PKCS12",
                "-keystore", keys.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool could not make " + keys);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("web", load(keys).getCertificate("web"));
        try (OutputStream out = new FileOutputStream(trust.toFile())) {
            trusted.store(out, PASSWORD.toCharArray());
        }
    }

    private static KeyStore load(Path path) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path.toFile())) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket), "web-stand-in-exchange");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: a plain proxied request, or a CONNECT tunnel carrying one https request. */
    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if (!line[0].equals("CONNECT")) {
                exchange(line[0], line[1], headers, in, plain.getOutputStream());
                return;
            }
            String host = line[1].substring(0, line[1].lastIndexOf(':'));
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            plain.getOutputStream().flush();
            // Layered, then switched to the server side: a form both the JDK's TLS and Conscrypt
            // (which Robolectric puts first) take.
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, 443, true)) {
                secure.setUseClientMode(false);
                InputStream sin = secure.getInputStream();
                String[] request = readLine(sin).split(" ");
                exchange(request[0], "https://" + host + request[1], readHeaders(sin), sin, secure.getOutputStream());
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    private void exchange(String method, String target, Map<String, String> headers, InputStream in,
                          OutputStream out) throws IOException {
        // Only a Content-Length body is read. A chunked body, which HTTP/1.1 servers must accept,
        // is left unread and taken as empty.
        byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        Site.Answer answer = site.answer(method, target, headers, body);
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(answer.code).append(' ').append(answer.reason())
                .append("\r\nContent-Type: ").append(answer.type)
                .append("\r\nContent-Length: ").append(answer.body.length);
        if (answer.location != null) {
            head.append("\r\nLocation: ").append(answer.location);
        }
        head.append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(answer.body);
        out.flush();
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            // A header line without a colon throws, so the connection closes with no answer rather
            // than a 400.
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    // Byte by byte, so nothing after the CONNECT head is taken from the TLS handshake.
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
