/*
 * Sets up the namespace by referring all of clojure.core, with Compiler.LOADER bound to this
 * class's loader for the call.
 */
package galvotor.enterprise.services.file_sync;

import clojure.lang.*;
import clojure.lang.Compiler;

/** The ns form: refers clojure.core. */
public final class file_sync_versioned_code_service$loading__6814__auto____43797 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "refer");

    public Object invoke() {
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn)const__0.getRawRoot()).invoke(Symbol.intern("clojure.core"));
        } finally {
            // Popping in finally keeps the thread's bindings balanced even when refer throws.
            Var.popThreadBindings();
        }
    }
}
