/*
 * Loads a Clojure namespace when the class is initialized: the static block fills the constant
 * fields with interned vars, symbols and metadata maps, pushes namespace and class-loader
 * bindings, and then binds each var. Two vars hold fixed strings, a license endpoint path and a
 * module directory, three hold private functions, and the last holds a reified service instance.
 * The constants must be filled before load runs, and the pushed bindings are popped whether or not
 * loading succeeds.
 */
package galvotor.enterprise.services.config;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class license_aware_config_service__init {
    /**
     * Each constant is null until __init0 assigns it, and load reads them all, so load run before
     * __init0 would fail with a NullPointerException at the first dereference.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__9;
    public static Var const__10;
    public static AFn const__12;
    public static Var const__13;
    public static AFn const__18;
    public static Var const__19;
    public static AFn const__23;
    public static Var const__24;
    public static AFn const__27;
    public static Var const__28;
    public static AFn const__30;

    /**
     * Enters the namespace through the root function of the in-ns var, runs the loading function,
     * and then gives each var its metadata followed by its root value, in source order.
     */
    public static void load() {
        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            new license_aware_config_service$loading__6814__auto____65936().invoke();
            if(!const__1.equals(const__2)) {
                // runInTransaction runs the function under Clojure's software transactional
                // memory, retrying it on conflict; the check above skips this step only for the
                // clojure.core namespace itself.
                LockingTransaction.runInTransaction(new license_aware_config_service$fn__65938());
            }

            // setMeta replaces the var's metadata with the given map, adding its name and
            // namespace, and it comes before bindRoot so the var has its metadata by the time it
            // has a value.
            Var var = const__3;
            var.setMeta((IPersistentMap)const__9);
            // The root is a plain string, so reading the var yields the path itself rather than a
            // function.
            var.bindRoot("/license/v1/current");
            var = const__10;
            var.setMeta((IPersistentMap)const__12);
            var.bindRoot("/opt/galvotor/server/data/environments/edge_entitlements/modules");
            var = const__13;
            var.setMeta((IPersistentMap)const__18);
            // Private metadata keeps other namespaces from referring to this var by name.
            var.bindRoot(new license_aware_config_service$select_ssl_config());
            var = const__19;
            var.setMeta((IPersistentMap)const__23);
            var.bindRoot(new license_aware_config_service$add_to_entitlements_data());
            var = const__24;
            var.setMeta((IPersistentMap)const__27);
            var.bindRoot(new license_aware_config_service$fetch_entitlements());
            var = const__28;
            var.setMeta((IPersistentMap)const__30);
            // Built with null metadata; this single instance becomes the var's root, shared by
            // every reader of the var.
            var.bindRoot(new license_aware_config_service$reify__65947(null));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable unwrapped, even a checked one, so from
            // the static initializer it surfaces as an ExceptionInInitializerError, or unchanged
            // if it is an Error.
            throw Util.sneakyThrow(thrown);
        }

    }

    static {
        __init0();
        // Pushes thread bindings for the current namespace and this class's loader, so definitions
        // made during load resolve classes through that loader.
        Compiler.pushNSandLoader(RT.classForName("galvotor.enterprise.services.config.license_aware_config_service__init").getClassLoader());

        try {
            load();
        } finally {
            // Pops the bindings pushed above; the finally block keeps a failed load from leaving
            // them on the thread.
            Var.popThreadBindings();
        }

    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        const__1 = (AFn)Symbol.intern((String)null, "galvotor.enterprise.services.config.license-aware-config-service");
        const__2 = (AFn)Symbol.intern((String)null, "clojure.core");
        const__3 = (Var)RT.var("galvotor.enterprise.services.config.license-aware-config-service", "hac-license-api");
        const__9 = (AFn)RT.map(RT.keyword((String)null, "line"), Integer.valueOf(11), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/config/license_aware_config_service.clj");
        const__10 = (Var)RT.var("galvotor.enterprise.services.config.license-aware-config-service", "edge-modulepath");
        const__12 = (AFn)RT.map(RT.keyword((String)null, "line"), Integer.valueOf(12), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/config/license_aware_config_service.clj");
        const__13 = (Var)RT.var("galvotor.enterprise.services.config.license-aware-config-service", "select-ssl-config");
        // arglists is a list holding one vector of two symbols, describing a single two-argument
        // arity.
        const__18 = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "ssl-config"), Symbol.intern((String)null, "client-config"))})), RT.keyword((String)null, "line"), Integer.valueOf(14), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/config/license_aware_config_service.clj");
        const__19 = (Var)RT.var("galvotor.enterprise.services.config.license-aware-config-service", "add-to-entitlements-data");
        const__23 = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "entitlements-data"), Symbol.intern((String)null, "entitlement-name"), Symbol.intern((String)null, "entitlement-value"))})), RT.keyword((String)null, "doc"), "Log that an entitlement was detected and assoc\'s it to the entitlements-data hashmap", RT.keyword((String)null, "line"), Integer.valueOf(19), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/config/license_aware_config_service.clj");
        const__24 = (Var)RT.var("galvotor.enterprise.services.config.license-aware-config-service", "fetch-entitlements");
        const__27 = (AFn)RT.map(RT.keyword((String)null, "private"), Boolean.TRUE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "http-opts"), Symbol.intern((String)null, "hac-url"))})), RT.keyword((String)null, "doc"), "Make a request to the pe-host-action-collector for data on the currently installed PE license, and\n   add any necessary config data to puppetserver configuration for any entitlement found. Current entitlements\n   and data that will be added:\n\n   * EDGE -> When the \'edge\' entitlement is enabled, adds a directory that puppet will add to the modulepath\n             when fetching file content (useful for tasks and plan actions which need to use the file_content API)", RT.keyword((String)null, "line"), Integer.valueOf(25), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/config/license_aware_config_service.clj");
        const__28 = (Var)RT.var("galvotor.enterprise.services.config.license-aware-config-service", "license-aware-config-service");
        const__30 = (AFn)RT.map(RT.keyword((String)null, "line"), Integer.valueOf(47), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/config/license_aware_config_service.clj");
    }
}
