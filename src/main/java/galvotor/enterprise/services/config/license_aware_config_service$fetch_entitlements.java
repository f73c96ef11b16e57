package galvotor.enterprise.services.config;

import clojure.lang.*;
import java.io.FileInputStream;
import java.net.URI;
import java.net.http.*;
import java.nio.file.*;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.logging.Logger;
import javax.net.ssl.*;

/** Asks the host action collector for the installed licence; gives the entitlements data found. */
public final class license_aware_config_service$fetch_entitlements extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.config.license-aware-config-service", "hac-license-api");
    public static final Var const__1 = RT.var("clojure.data.json", "read-str");
    public static final Var const__2 = RT.var("galvotor.enterprise.services.config.license-aware-config-service", "add-to-entitlements-data");
    public static final Var const__3 = RT.var("galvotor.enterprise.services.config.license-aware-config-service", "edge-modulepath");

    public Object invoke(Object http_opts, Object hac_url) {
        Logger log = Logger.getLogger("galvotor.enterprise.services.config.license-aware-config-service");
        String url = hac_url + (String)const__0.getRawRoot();
        try {
            HttpClient.Builder client = HttpClient.newBuilder();
            if(url.startsWith("https:") && RT.count(http_opts) > 0) client.sslContext(sslContext(http_opts));
            HttpResponse<String> response = client.build().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
            if(response.statusCode() != 200) {
                log.warning("The host action collector answered " + response.statusCode() + ": " + response.body());
            } else if(Boolean.TRUE.equals(RT.get(RT.get(((IFn)const__1.getRawRoot()).invoke(response.body()), "entitlements"), "edge"))) {
                return ((IFn)const__2.getRawRoot()).invoke(PersistentArrayMap.EMPTY, RT.keyword(null, "edge"), const__3.getRawRoot());
            }
        } catch (Exception e) {
            log.warning("The request to the host action collector failed: " + e);
        }
        return PersistentArrayMap.EMPTY;
    }

    static SSLContext sslContext(Object http_opts) throws Exception {
        CertificateFactory x509 = CertificateFactory.getInstance("X.509");
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null);
        String pem = Files.readString(Paths.get((String)RT.get(http_opts, RT.keyword(null, "ssl-key"))));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]+-----", ""))));
        try(FileInputStream cert = new FileInputStream((String)RT.get(http_opts, RT.keyword(null, "ssl-cert")));
            FileInputStream ca = new FileInputStream((String)RT.get(http_opts, RT.keyword(null, "ssl-ca-cert")))) {
            store.setKeyEntry("key", key, new char[0], x509.generateCertificates(cert).toArray(new Certificate[0]));
            for(Certificate c : x509.generateCertificates(ca)) store.setCertificateEntry("ca" + store.size(), c);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
        keys.init(store, new char[0]);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }
}
