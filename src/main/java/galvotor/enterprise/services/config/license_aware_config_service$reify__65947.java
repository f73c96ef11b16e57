package galvotor.enterprise.services.config;

import clojure.lang.*;
import galvotor.framework.*;
import galvotor.server.ServerConfigService;

/** The license-aware config service: the framework's config with the licence's :entitlements added. */
public final class license_aware_config_service$reify__65947 implements Lifecycle, ServerConfigService, IObj {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.config.license-aware-config-service", "fetch-entitlements");
    public static final Var const__1 = RT.var("galvotor.enterprise.services.config.license-aware-config-service", "select-ssl-config");
    public static final Var const__2 = RT.var("clojure.core", "get-in");
    public static final Keyword const__3 = RT.keyword(null, "url");
    public static final Keyword const__4 = RT.keyword(null, "config");
    final IPersistentMap __meta;

    public license_aware_config_service$reify__65947(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return this.__meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new license_aware_config_service$reify__65947(meta);
    }

    public Object init(Object context) {
        Object config = ((ConfigService)App.get_service(ConfigService.class)).get_config();
        Object hac = RT.get(config, RT.keyword(null, "hac"));
        Object entitlements = PersistentArrayMap.EMPTY;
        if(RT.get(hac, const__3) != null) {
            Object http_opts = ((IFn)const__1.getRawRoot()).invoke(RT.get(config, RT.keyword(null, "webserver")), hac);
            entitlements = ((IFn)const__0.getRawRoot()).invoke(http_opts, RT.get(hac, const__3));
        }
        return RT.assoc(context, const__4, RT.assoc(config, RT.keyword(null, "entitlements"), entitlements));
    }

    public Object get_config() {
        return RT.get(App.service_context(this), const__4);
    }

    public Object get_in_config(Object ks) {
        return ((IFn)const__2.getRawRoot()).invoke(get_config(), ks);
    }
}
