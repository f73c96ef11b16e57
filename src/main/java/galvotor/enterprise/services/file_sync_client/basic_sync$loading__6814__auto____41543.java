/*
 * Sets up the basic-sync namespace by referring all of clojure.core, with Compiler.LOADER bound to
 * this class's loader during the call.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import clojure.lang.Compiler;

/** The ns form: refers clojure.core. */
public final class basic_sync$loading__6814__auto____41543 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "refer");

    public Object invoke() {
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn)const__0.getRawRoot()).invoke(Symbol.intern("clojure.core"));
        } finally {
            // The finally block pops the binding even when refer throws, so the thread's bindings
            // stay balanced.
            Var.popThreadBindings();
        }
    }
}
