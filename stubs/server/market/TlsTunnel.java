/*
 * Part of the market back-end stand-in (not a real service): the https side. It answers an http proxy's CONNECT
 * on the loopback interface, ends TLS there with a certificate made for this run (by the JDK's keytool) for the
 * hosts that the app reaches over https, and hands the plain requests inside to the stand-in's HTTP port, which
 * tells the host by the Host header. The JVM trusts that certificate through the trust store it writes beside it.
 */
package market;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class TlsTunnel {
    private static final String HOSTS = "dns:mall.market.example", PASSWORD = "market-tls";

    private final ServerSocket server;
    private final SSLContext context;
    private final File trustStore;
    private final int httpPort;

    TlsTunnel(int httpPort) throws IOException {
        this.httpPort = httpPort;
        File dir = Files.createTempDirectory("market-tls").toFile();
        File keys = new File(dir, "keys.p12");
        trustStore = new File(dir, "trust.p12");
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "market", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=market stand-in", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", PASSWORD).redirectErrorStream(true).start();
            readAll(keytool.getInputStream());
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the stand-in's certificate");
            }
            KeyStore keyStore = load(keys);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("market", keyStore.getCertificate("market"));
            try (OutputStream out = new FileOutputStream(trustStore)) {
                trust.store(out, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "market-tls");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Sets the JVM's https proxy to this tunnel and its trust store to the tunnel's certificate. */
    public void useFromThisJvm() {
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(port()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static KeyStore load(File file) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT host:port, then TLS as that host, then the bytes both ways to and from the HTTP port. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            String[] line = head.toString("ISO-8859-1").split(" ");
            if (!line[0].equals("CONNECT")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(c, line[1].replaceFirst(":\\d+$", ""),
                    c.getPort(), true);
            tls.setUseClientMode(false);
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort)) {
                Thread up = daemon(() -> copy(tls, plain));
                copy(plain, tls);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            // the client went away; nothing is left to answer
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            byte[] buf = new byte[8192];
            InputStream in = from.getInputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
                to.getOutputStream().flush();
            }
        } catch (IOException e) {
            // one side closed
        }
        try {
            to.close();
            from.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "market-tls-tunnel");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void readAll(InputStream in) throws IOException {
        byte[] buf = new byte[1024];
        while (in.read(buf) > 0) {
            // keytool's own output is not needed
        }
    }
}
