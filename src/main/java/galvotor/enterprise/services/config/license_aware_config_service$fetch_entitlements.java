/*
 * Asks the :hac service for entitlements and turns its answer into a map. It builds a
 * java.net.http client, loading the client certificate, key and CA trust from PEM files when that
 * is needed. It sends a GET to hac_url with the string held by const__3 appended. A 200 answer is
 * parsed as JSON and checked for a true entitlements.edge flag. A non-200 status, a missing flag
 * or any Exception gives an empty map; problems are logged as warnings and nothing is rethrown to
 * the caller.
 */
package galvotor.enterprise.services.config;

import clojure.lang.*;
import java.net.URI;
import java.net.http.*;
import java.nio.file.*;
import java.util.logging.Logger;
import nl.altindag.ssl.SSLFactory;
import nl.altindag.ssl.pem.util.PemUtils;

/** Asks the host action collector for entitlements. */
public final class license_aware_config_service$fetch_entitlements extends AFunction {
    /**
     * The Var root is read at call time, so clojure.data.json must be loaded before invoke runs;
     * the namespace loader requires it.
     */
    public static final Var const__0 = RT.var("clojure.data.json", "read-str");

    public Object invoke(Object http_opts, Object hac_url) {
        Logger log = Logger.getLogger("galvotor.enterprise.services.config.license-aware-config-service");
        try {
            HttpClient.Builder client = HttpClient.newBuilder();
            if(hac_url.toString().startsWith("https") && RT.count(http_opts) > 0) {
                client.sslContext(SSLFactory.builder()
                    .withIdentityMaterial(PemUtils.loadIdentityMaterial(path(http_opts, "ssl-cert"), path(http_opts, "ssl-key")))
                    .withTrustMaterial(PemUtils.loadTrustMaterial(path(http_opts, "ssl-ca-cert"))).build().getSslContext());
            }
            // The two strings are joined with no separator added, so any slash must come from
            // hac_url or const__3. send blocks until the whole body has been read as a String.
            HttpResponse<String> response = client.build().send(HttpRequest.newBuilder(URI.create(hac_url + (String)license_aware_config_service__init.const__3.getRawRoot())).build(), HttpResponse.BodyHandlers.ofString());
            // Only status 200 is parsed; any other code, even 204, is logged together with its
            // body and ends in the empty map.
            if(response.statusCode() != 200) {
                log.warning("The host action collector answered " + response.statusCode() + ": " + response.body());
            } else if(Boolean.TRUE.equals(RT.get(RT.get(((IFn)const__0.getRawRoot()).invoke(response.body()), "entitlements"), "edge"))) {
                // Only a JSON true counts here. The string "true" or the number 1 fails
                // Boolean.TRUE.equals. Keys are looked up as strings because read-str keeps them
                // as strings by default. The result comes from const__19's function, given an
                // empty map, :edge and const__10's root.
                return ((IFn)license_aware_config_service__init.const__19.getRawRoot()).invoke(PersistentArrayMap.EMPTY, RT.keyword(null, "edge"), license_aware_config_service__init.const__10.getRawRoot());
            }
        } catch (Exception e) {
            // Failures from PEM loading, the connection, JSON parsing or a null hac_url end here
            // as a warning.
            log.warning("The host action collector failed: " + e);
        }
        return PersistentArrayMap.EMPTY;
    }

    /**
     * A key missing from http_opts gives null, and Paths.get then throws NullPointerException,
     * which invoke's catch logs.
     */
    static Path path(Object http_opts, String key) {
        return Paths.get((String)RT.get(http_opts, RT.keyword(null, key)));
    }
}
