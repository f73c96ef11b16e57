/*
 * Binds sync-repo! to a function that brings one configured repo's live dir up to date with its
 * server repository. It checks the config and the directories through the functions held by
 * const__3 and const__12. It then fetches into, or clones, a bare repository at
 * <data_dir>/<name>.git and checks whether the live dir still matches HEAD. Only a live dir that
 * does not match is hard-reset, and only then are its submodules synced. The result is always
 * HEAD's commit id, and each step is timed when its named timer is present.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import com.codahale.metrics.Timer;
import java.io.File;
import java.util.concurrent.Callable;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/** Defines sync-repo!: syncs repo-id into its live dir; returns HEAD's commit id. */
public final class basic_sync$fn__41743 extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "sync-repo!");
    public static final Var const__1 = RT.var("clojure.core", "name");

    public Object invoke() {
        const__0.bindRoot(new sync_repo_BANG_());
        return const__0;
    }

    public static final class sync_repo_BANG_ extends AFunction {
        public Object invoke(Object repos_config, Object repo_id, Object server_repo_url, Object data_dir, Object timers) {
            ((IFn)basic_sync__init.const__3.getRawRoot()).invoke(repos_config, repo_id);
            // repos_config maps a repo id to its settings; for example, {:site {:live-dir
            // "/srv/site"}} and :site give "/srv/site".
            String live_dir = (String)RT.get(RT.get(repos_config, repo_id), RT.keyword(null, "live-dir"));
            Object name = ((IFn)const__1.getRawRoot()).invoke(repo_id);
            // With data_dir "/data" and :site, git_dir is "/data/site.git", and a clone reads
            // server_repo_url + "/site".
            String git_dir = data_dir + "/" + name + ".git";
            ((IFn)basic_sync__init.const__12.getRawRoot()).invoke(live_dir, git_dir, repo_id);
            try {
                // An existing git_dir is treated as an earlier clone and is only fetched.
                if(new File(git_dir).exists()) {
                    timed(timers, "file-sync-client.fetch-timer", () -> ((IFn)basic_sync$fn__41600.const__0.getRawRoot()).invoke(git_dir));
                } else {
                    timed(timers, "file-sync-client.clone-timer", () -> ((IFn)basic_sync$fn__41558.const__0.getRawRoot()).invoke(server_repo_url + "/" + name, git_dir));
                }
                // The fetch writes straight into refs/heads, so a new upstream commit moves HEAD
                // away from the index. The status check then reports changes and the reset below
                // follows. With a fresh clone there is no index yet, so every file in HEAD shows
                // as removed and the reset also runs.
                Object clean = timed(timers, "file-sync-client.sync-clean-check-timer", () -> ((IFn)basic_sync$fn__41648.const__0.getRawRoot()).invoke(git_dir, live_dir));
                try(Repository repo = new FileRepositoryBuilder().setGitDir(new File(git_dir)).setWorkTree(new File(live_dir)).build()) {
                    // HEAD is read after the fetch, so the id returned and used for the reset is
                    // the newly fetched commit.
                    String commit_id = repo.resolve("HEAD").name();
                    // A clean live dir skips both the reset and the submodule sync, so submodules
                    // are updated only when the parent's tracked files differ.
                    if(!RT.booleanCast(clean)) {
                        timed(timers, "file-sync-client.live-dir-update-timer", () -> {
                            ((IFn)basic_sync$fn__41677.const__0.getRawRoot()).invoke(git_dir, live_dir, commit_id);
                            // Submodules are synced after the reset, so the parent's index already
                            // holds the new submodule pins that the walk reads.
                            return ((IFn)basic_sync$fn__41702.const__0.getRawRoot()).invoke(repo, repo_id, live_dir, data_dir);
                        });
                    }
                    return commit_id;
                }
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
        }

        /**
         * Looks the timer up by its string name; with no such timer the body runs untimed, so a
         * missing name turns off that metric only. Timer.time records the duration even when the
         * body throws.
         */
        public static Object timed(Object timers, String name, Callable<Object> body) throws Exception {
            Timer timer = (Timer)RT.get(timers, name);
            return timer == null ? body.call() : timer.time(body);
        }
    }
}
