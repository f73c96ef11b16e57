/*
 * Loads a namespace holding a vector of allowed metric names and a reified service object. After
 * in-ns and the loading steps, the first var gets the eight-entry name vector as its root and the
 * second gets a reify instance; the static block wraps load in namespace and class-loader bindings
 * that are popped in a finally block.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;


public class file_sync_client_service__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__9;
    /**
     * Holds the metric-name vector built in __init0; it becomes the var's root, and because
     * Clojure vectors are immutable, readers cannot change it.
     */
    public static AFn const__10;
    public static Var const__11;
    public static AFn const__13;

    public static void load() {
        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            new file_sync_client_service$loading__6814__auto____39745().invoke();
            if(!const__1.equals(const__2)) {
                LockingTransaction.runInTransaction(new file_sync_client_service$fn__43678());
            }

            Var var = const__3;
            var.setMeta((IPersistentMap)const__9);
            // The root is the vector itself, so reading default-metrics-allowed yields these eight
            // strings in their listed order.
            var.bindRoot(const__10);
            var = const__11;
            var.setMeta((IPersistentMap)const__13);
            // Bound after the vector, so the metric-name var already has its root when this
            // instance is created.
            var.bindRoot(new file_sync_client_service$reify__43681(null));
        } catch (Throwable thrown) {
            throw Util.sneakyThrow(thrown);
        }

    }

    static {
        __init0();
        Compiler.pushNSandLoader(RT.classForName("galvotor.enterprise.services.file_sync_client.file_sync_client_service__init").getClassLoader());

        try {
            load();
        } finally {
            Var.popThreadBindings();
        }

    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        const__1 = (AFn)Symbol.intern((String)null, "galvotor.enterprise.services.file-sync-client.file-sync-client-service");
        const__2 = (AFn)Symbol.intern((String)null, "clojure.core");
        const__3 = (Var)RT.var("galvotor.enterprise.services.file-sync-client.file-sync-client-service", "default-metrics-allowed");
        const__9 = (AFn)RT.map(RT.keyword((String)null, "line"), Integer.valueOf(19), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/file_sync_client/file_sync_client_service.clj");
        // Eight timer names, each prefixed with file-sync-client., covering clone, fetch, clean
        // check, sync, the begin and end sync callbacks, live dir update and client status update.
        const__10 = (AFn)RT.vector("file-sync-client.clone-timer", "file-sync-client.fetch-timer", "file-sync-client.sync-clean-check-timer", "file-sync-client.sync-timer", "file-sync-client.begin-sync-callback-timer", "file-sync-client.live-dir-update-timer", "file-sync-client.client-status-update-timer", "file-sync-client.end-sync-callback-timer");
        const__11 = (Var)RT.var("galvotor.enterprise.services.file-sync-client.file-sync-client-service", "file-sync-client-service");
        const__13 = (AFn)RT.map(RT.keyword((String)null, "line"), Integer.valueOf(29), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/file_sync_client/file_sync_client_service.clj");
    }
}
