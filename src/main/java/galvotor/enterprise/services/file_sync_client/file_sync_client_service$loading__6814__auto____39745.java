/*
 * Sets up the file-sync-client-service namespace. It refers clojure.core and requires the
 * basic-sync namespace, whose sync-repo! Var the service's reify calls.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import clojure.lang.Compiler;

/** The ns form: refers clojure.core, requires basic-sync. */
public final class file_sync_client_service$loading__6814__auto____39745 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "refer");
    public static final Var const__1 = RT.var("clojure.core", "require");

    public Object invoke() {
        // Binding LOADER to this class's loader makes require load basic-sync through the same
        // class loader as this namespace.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            ((IFn)const__0.getRawRoot()).invoke(Symbol.intern("clojure.core"));
            // require skips a namespace that is already in *loaded-libs*, so repeated setup loads
            // basic-sync only once.
            return ((IFn)const__1.getRawRoot()).invoke(Symbol.intern("galvotor.enterprise.services.file-sync-client.basic-sync"));
        } finally {
            Var.popThreadBindings();
        }
    }
}
