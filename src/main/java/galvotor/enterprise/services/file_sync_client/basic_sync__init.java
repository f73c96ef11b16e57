/*
 * Loads a namespace of repository sync helpers by entering the namespace, running its loading
 * steps, and then alternating var definitions with top-level functions in source order. Four vars
 * get function roots, each preceded by metadata giving its argument list and source line, while
 * six unnamed top-level functions are each invoked once with their results discarded. The static
 * block assigns the constants first, then loads with namespace and class-loader bindings pushed,
 * and pops them in a finally block.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class basic_sync__init {
    /**
     * Each field is assigned once in __init0 and only read afterwards, by load.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__11;
    public static Var const__12;
    public static AFn const__15;
    public static Var const__16;
    public static AFn const__19;
    public static Var const__20;
    public static AFn const__24;

    public static void load() {
        try {
            ((IFn)const__0.getRawRoot()).invoke(const__1);
            new basic_sync$loading__6814__auto____41543().invoke();
            if(!const__1.equals(const__2)) {
                // Runs under a software transaction, retried on conflict; the check above skips it
                // only for the clojure.core namespace.
                LockingTransaction.runInTransaction(new basic_sync$fn__41545());
            }

            Var var = const__3;
            var.setMeta((IPersistentMap)const__11);
            var.bindRoot(new basic_sync$validate_repo_configuration_for_sync_BANG_());
            var = const__12;
            var.setMeta((IPersistentMap)const__15);
            var.bindRoot(new basic_sync$validate_live_dir_BANG_());
            var = const__16;
            var.setMeta((IPersistentMap)const__19);
            var.bindRoot(new basic_sync$delete_submodule_ref_in_parent_git_dir());
            // The unnamed functions here and below run between var bindings in a fixed order; a
            // function that reads a var bound above it relies on that var already having its root,
            // so moving it earlier could find the var unbound.
            new basic_sync$fn__41558().invoke();
            new basic_sync$fn__41600().invoke();
            var = const__20;
            var.setMeta((IPersistentMap)const__24);
            // The var has existed since __init0 interned it, but it has no root until this line,
            // so the two functions invoked just above cannot see this function through it.
            var.bindRoot(new basic_sync$set_submodule_urls_BANG_());
            new basic_sync$fn__41648().invoke();
            new basic_sync$fn__41677().invoke();
            new basic_sync$fn__41702().invoke();
            new basic_sync$fn__41743().invoke();
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unwrapped, so a failure in any step above aborts
            // class initialization with that cause.
            throw Util.sneakyThrow(thrown);
        }

    }

    static {
        __init0();
        Compiler.pushNSandLoader(RT.classForName("galvotor.enterprise.services.file_sync_client.basic_sync__init").getClassLoader());

        try {
            load();
        } finally {
            // Balances the push above even when load throws, leaving the thread's namespace and
            // loader bindings as they were.
            Var.popThreadBindings();
        }

    }

    public static void __init0() {
        const__0 = (Var)RT.var("clojure.core", "in-ns");
        const__1 = (AFn)Symbol.intern((String)null, "galvotor.enterprise.services.file-sync-client.basic-sync");
        const__2 = (AFn)Symbol.intern((String)null, "clojure.core");
        const__3 = (Var)RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "validate-repo-configuration-for-sync!");
        const__11 = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "repos-config"), Symbol.intern((String)null, "repo-id"))})), RT.keyword((String)null, "line"), Integer.valueOf(20), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/file_sync_client/basic_sync.clj");
        const__12 = (Var)RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "validate-live-dir!");
        const__15 = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "live-dir"), Symbol.intern((String)null, "git-dir"), Symbol.intern((String)null, "repo-id"))})), RT.keyword((String)null, "line"), Integer.valueOf(32), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/file_sync_client/basic_sync.clj");
        const__16 = (Var)RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "delete-submodule-ref-in-parent-git-dir");
        // A single arity of five parameters, from repo through submodule-live-dir.
        const__19 = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern((String)null, "repo"), Symbol.intern((String)null, "repo-id"), Symbol.intern((String)null, "path"), Symbol.intern((String)null, "submodule-bare-repo"), Symbol.intern((String)null, "submodule-live-dir"))})), RT.keyword((String)null, "line"), Integer.valueOf(47), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/file_sync_client/basic_sync.clj");
        const__20 = (Var)RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "set-submodule-urls!");
        // The repo parameter symbol carries :tag Repository metadata, a type hint that lets calls
        // on repo resolve to that class's methods without reflection.
        const__24 = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(((IObj)Symbol.intern((String)null, "repo")).withMeta((IPersistentMap)RT.map(RT.keyword((String)null, "tag"), Symbol.intern((String)null, "Repository"))), Symbol.intern((String)null, "repo-id"), Symbol.intern((String)null, "submodules"), Symbol.intern((String)null, "data-dir"))})), RT.keyword((String)null, "doc"), "Ensures that each entry in submodules exists in repo\'s configuration with\n  the correct URL.", RT.keyword((String)null, "line"), Integer.valueOf(114), RT.keyword((String)null, "column"), Integer.valueOf(1), RT.keyword((String)null, "file"), "galvotor/enterprise/services/file_sync_client/basic_sync.clj");
    }
}
