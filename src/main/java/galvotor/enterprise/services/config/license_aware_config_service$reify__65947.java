/*
 * Acts as a config service that adds entitlements to the framework's config. At init it reads the
 * config from App's ConfigService, fetches entitlements when :hac has a :url, and returns the
 * context with that config plus an :entitlements key under :config. get_config and get_in_config
 * then read this stored copy back through App.service_context. They can only see it once the host
 * has kept the context that init returned.
 */
package galvotor.enterprise.services.config;

import clojure.lang.*;
import galvotor.framework.*;
import galvotor.server.ServerConfigService;

/** The framework's config with the licence's :entitlements. */
public final class license_aware_config_service$reify__65947 implements Lifecycle, ServerConfigService {
    public static final Var const__0 = RT.var("clojure.core", "get-in");
    public static final Keyword const__1 = RT.keyword(null, "url");
    public static final Keyword const__2 = RT.keyword(null, "config");

    /**
     * The metadata argument is ignored.
     */
    public license_aware_config_service$reify__65947(IPersistentMap meta) {
    }

    public Object init(Object context) {
        Object config = ((ConfigService)App.get_service(ConfigService.class)).get_config();
        Object hac = RT.get(config, RT.keyword(null, "hac"));
        Object entitlements = PersistentArrayMap.EMPTY;
        // Without a :hac :url no request is made, and :entitlements stays an empty map.
        if(RT.get(hac, const__1) != null) {
            // const__13's function derives the HTTP options from the :webserver config and the
            // :hac map; const__24's function then takes those options and the URL.
            Object http_opts = ((IFn)license_aware_config_service__init.const__13.getRawRoot()).invoke(RT.get(config, RT.keyword(null, "webserver")), hac);
            entitlements = ((IFn)license_aware_config_service__init.const__24.getRawRoot()).invoke(http_opts, RT.get(hac, const__1));
        }
        // Every other config key is kept; only :entitlements is added or replaced.
        return RT.assoc(context, const__2, RT.assoc(config, RT.keyword(null, "entitlements"), entitlements));
    }

    public Object get_config() {
        return RT.get(App.service_context(this), const__2);
    }

    public Object get_in_config(Object ks) {
        // ks is a key path as for get-in; for example, [:hac :url] reads the URL above, and a path
        // that is missing gives nil.
        return ((IFn)const__0.getRawRoot()).invoke(get_config(), ks);
    }
}
