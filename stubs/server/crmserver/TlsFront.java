/*
 * Part of the CRM server stand-in (see CrmServer): its one port answers both plain HTTP and HTTPS,
 * as the app's servers do (the older Java version opens HttpsURLConnection on its https URLs, so
 * those must be TLS). The port's listener looks at each connection's first byte: a TLS handshake
 * goes on to an HttpsServer, anything else to an HttpServer, both serving the same routes.
 *
 * The certificate is the stand-in's own, self-signed for 127.0.0.1, made once per machine with the
 * JDK's keytool (java.io.tmpdir/crm-standin-tls.p12). trust() makes this JVM's clients
 * (HttpsURLConnection, and OkHttp through the default trust store) trust it, and nothing else.
 */
package crmserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class TlsFront {
    private static final char[] PASSWORD = "crm-standin".toCharArray();
    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "crm-standin-tls.p12");

    private final ServerSocket front;
    private final HttpServer plain;
    private final HttpsServer tls;
    private final ExecutorService pool;

    TlsFront(int port, HttpHandler handler, ExecutorService pool) throws IOException {
        this.pool = pool;
        KeyStore keys = keyStore();
        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);
            tls.setHttpsConfigurator(new HttpsConfigurator(server));
            trust(keys);
        } catch (Exception e) {
            throw new IOException("TLS set-up failed", e);
        }
        for (HttpServer s : new HttpServer[]{plain, tls}) {
            s.setExecutor(pool);
            s.createContext("/", handler);
        }
        front = new ServerSocket();
        front.bind(new InetSocketAddress("127.0.0.1", port));
    }

    void start() {
        plain.start();
        tls.start();
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!front.isClosed()) {
                    try {
                        final Socket client = front.accept();
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                relay(client);
                            }
                        });
                    } catch (IOException closed) {
                        return;
                    }
                }
            }
        }, "crm-server-front");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        plain.stop(0);
        tls.stop(0);
    }

    int port() {
        return front.getLocalPort();
    }

    /** Passes a connection on to the plain or the TLS server, by its first byte, both ways until it closes. */
    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            int first = in.read();
            if (first < 0) return;
            int target = (first == 0x16 ? tls : plain).getAddress().getPort();
            try (final Socket server = new Socket("127.0.0.1", target)) {
                final OutputStream toServer = server.getOutputStream();
                toServer.write(first);
                final InputStream fromClient = in;
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        pump(fromClient, toServer);
                        try {
                            server.shutdownOutput();
                        } catch (IOException ignored) {
                        }
                    }
                });
                pump(server.getInputStream(), c.getOutputStream());
            }
        } catch (IOException ignored) {
        }
    }

    private static void pump(InputStream in, OutputStream out) {
        byte[] buf = new byte[16384];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** The stand-in's key and certificate, made with keytool the first time. */
    private static synchronized KeyStore keyStore() throws IOException {
        if (!STORE.isFile()) {
            File made = new File(STORE.getParentFile(), STORE.getName() + "." + System.nanoTime());
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "crm-standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "36500", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", made.getPath(), "-storepass", new String(PASSWORD),
                    "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
            try {
                if (p.waitFor() != 0 || !made.isFile()) throw new IOException("keytool failed");
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            try {
                Files.move(made.toPath(), STORE.toPath(), StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException another) {
                made.delete();
            }
        }
        try (InputStream in = new FileInputStream(STORE)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD);
            return ks;
        } catch (Exception e) {
            throw new IOException("cannot read " + STORE, e);
        }
    }

    /** Makes this JVM's HTTPS clients trust the stand-in's certificate. */
    private static void trust(KeyStore keys) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", STORE.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
