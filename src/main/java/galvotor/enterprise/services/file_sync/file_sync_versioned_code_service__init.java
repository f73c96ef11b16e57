/*
 * Loads a namespace that defines a single var, binding it to a reified service object after
 * entering the namespace and running its loading steps. The static block assigns the constants,
 * pushes namespace and class-loader bindings, runs load, and pops the bindings even when loading
 * throws.
 */
package galvotor.enterprise.services.file_sync;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;


public class file_sync_versioned_code_service__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__9;

    public static void load() {
        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            // Runs after in-ns has switched the current namespace, so anything it interns goes
            // into this namespace.
            new file_sync_versioned_code_service$loading__6814__auto____43797().invoke();
            if(!const__1.equals(const__2)) {
                LockingTransaction.runInTransaction(new file_sync_versioned_code_service$fn__44394());
            }

            Var var = const__3;
            var.setMeta((IPersistentMap)const__9);
            // The reified object is made once here with null metadata, so every reader of the var
            // shares the same instance.
            var.bindRoot(new file_sync_versioned_code_service$reify__44396(null));
        } catch (Throwable thrown) {
            throw Util.sneakyThrow(thrown);
        }

    }

    static {
        __init0();
        Compiler.pushNSandLoader(RT.classForName("galvotor.enterprise.services.file_sync.file_sync_versioned_code_service__init").getClassLoader());

        try {
            load();
        } finally {
            Var.popThreadBindings();
        }

    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        const__1 = (AFn)Symbol.intern((String)null, "galvotor.enterprise.services.file-sync.file-sync-versioned-code-service");
        const__2 = (AFn)Symbol.intern((String)null, "clojure.core");
        const__3 = (Var)RT.var("galvotor.enterprise.services.file-sync.file-sync-versioned-code-service", "file-sync-versioned-code-service");
        const__9 = (AFn)RT.map(RT.keyword((String)null, "line"), Integer.valueOf(19), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/file_sync/file_sync_versioned_code_service.clj");
    }
}
