package galvotor.enterprise.services.file_sync;

import clojure.lang.*;

/** Records the namespace as loaded. */
public final class file_sync_versioned_code_service$fn__44394 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "commute");
    public static final Var const__1 = RT.var("clojure.core", "*loaded-libs*");
    public static final Var const__2 = RT.var("clojure.core", "conj");

    public Object invoke() {
        // commute throws outside a transaction, so the caller must already be running one.
        return ((IFn)const__0.getRawRoot()).invoke(const__1.deref(), const__2.getRawRoot(), Symbol.intern("galvotor.enterprise.services.file-sync.file-sync-versioned-code-service"));
    }
}
