/*
 * Sets up the namespace: it refers all of clojure.core into the current namespace and requires
 * clojure.data.json, whose read-str fetch_entitlements calls through its Var.
 */
package galvotor.enterprise.services.config;

import clojure.lang.*;
import clojure.lang.Compiler;

/** The ns form: refers clojure.core, requires json. */
public final class license_aware_config_service$loading__6814__auto____65936 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "refer");
    public static final Var const__1 = RT.var("clojure.core", "require");

    public Object invoke() {
        // LOADER is bound to this class's loader while refer and require run; the finally block
        // pops the binding even when one of them throws.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            ((IFn)const__0.getRawRoot()).invoke(Symbol.intern("clojure.core"));
            return ((IFn)const__1.getRawRoot()).invoke(Symbol.intern("clojure.data.json"));
        } finally {
            Var.popThreadBindings();
        }
    }
}
