/*
 * Binds live-dir-clean? to a function that opens git_dir with live_dir as its work tree and
 * returns true when the status shows no uncommitted changes.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.io.File;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.submodule.SubmoduleWalk.IgnoreSubmoduleMode;

/** Defines live-dir-clean?: true when live-dir's tracked files match HEAD. */
public final class basic_sync$fn__41648 extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "live-dir-clean?");

    public Object invoke() {
        const__0.bindRoot(new live_dir_clean_QMARK_());
        return const__0;
    }

    public static final class live_dir_clean_QMARK_ extends AFunction {
        public Object invoke(Object git_dir, Object live_dir) {
            try(Repository repo = new FileRepositoryBuilder().setGitDir(new File((String)git_dir)).setWorkTree(new File((String)live_dir)).build()) {
                // hasUncommittedChanges counts added, changed, removed, missing, modified and
                // conflicting files but not untracked ones. A new file in the live dir therefore
                // still counts as clean, and IgnoreSubmoduleMode.ALL leaves submodule state out of
                // the check.
                return !Git.wrap(repo).status().setIgnoreSubmodules(IgnoreSubmoduleMode.ALL).call().hasUncommittedChanges();
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
        }
    }
}
