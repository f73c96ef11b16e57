/*
 * Binds update-live-dir! to a function that opens git_dir with live_dir as its work tree and
 * hard-resets the index and work tree to commit_id.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import java.io.File;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.ResetCommand.ResetType;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/** Defines update-live-dir!: a hard reset of live-dir to commit-id. */
public final class basic_sync$fn__41677 extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "update-live-dir!");

    public Object invoke() {
        const__0.bindRoot(new update_live_dir_BANG_());
        return const__0;
    }

    public static final class update_live_dir_BANG_ extends AFunction {
        public Object invoke(Object git_dir, Object live_dir, Object commit_id) {
            // mkdirs gives a first sync a work tree to write into; when the directory already
            // exists it does nothing and its result is ignored.
            new File((String)live_dir).mkdirs();
            try(Repository repo = new FileRepositoryBuilder().setGitDir(new File((String)git_dir)).setWorkTree(new File((String)live_dir)).build()) {
                // A hard reset overwrites tracked files and the index and moves the branch that
                // HEAD points at to commit_id; untracked files in the live dir stay in place.
                Git.wrap(repo).reset().setMode(ResetType.HARD).setRef((String)commit_id).call();
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
            return null;
        }
    }
}
