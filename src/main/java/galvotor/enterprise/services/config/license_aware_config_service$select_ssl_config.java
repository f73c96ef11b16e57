/*
 * Picks the SSL file settings. It returns the :ssl-cert, :ssl-key and :ssl-ca-cert of
 * client_config when all three are non-nil, otherwise those same keys from ssl_config, so the two
 * sources are never mixed.
 */
package galvotor.enterprise.services.config;

import clojure.lang.*;

/** The SSL files of client-config when all are set, else ssl-config's. */
public final class license_aware_config_service$select_ssl_config extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "select-keys");
    public static final Object const__1 = RT.vector(RT.keyword(null, "ssl-cert"), RT.keyword(null, "ssl-key"), RT.keyword(null, "ssl-ca-cert"));

    public Object invoke(Object ssl_config, Object client_config) {
        for(Object k : (Iterable)const__1) {
            // One nil key is enough: a client_config with only :ssl-cert set yields ssl_config's
            // three keys, and select-keys leaves out any that ssl_config lacks.
            if(RT.get(client_config, k) == null) return ((IFn)const__0.getRawRoot()).invoke(ssl_config, const__1);
        }
        return ((IFn)const__0.getRawRoot()).invoke(client_config, const__1);
    }
}
