package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import com.codahale.metrics.Timer;
import java.io.File;
import java.util.concurrent.Callable;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/** Defines sync-repo!. */
public final class basic_sync$fn__41743 extends AFunction {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "sync-repo!");
    public static final Var const__1 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "validate-repo-configuration-for-sync!");
    public static final Var const__2 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "validate-live-dir!");
    public static final Var const__3 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "clone-repo!");
    public static final Var const__4 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "fetch-repo!");
    public static final Var const__5 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "live-dir-clean?");
    public static final Var const__6 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "update-live-dir!");
    public static final Var const__7 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "sync-submodules!");
    public static final Var const__8 = RT.var("clojure.core", "name");

    public Object invoke() {
        const__0.bindRoot(new sync_repo_BANG_());
        return const__0;
    }

    /** Syncs repo-id into its live dir, timing the phases that timers names; returns HEAD's commit id. */
    public static final class sync_repo_BANG_ extends AFunction {
        public Object invoke(Object repos_config, Object repo_id, Object server_repo_url, Object data_dir, Object timers) {
            ((IFn)const__1.getRawRoot()).invoke(repos_config, repo_id);
            String live_dir = (String)RT.get(RT.get(repos_config, repo_id), RT.keyword(null, "live-dir"));
            Object name = ((IFn)const__8.getRawRoot()).invoke(repo_id);
            String git_dir = data_dir + "/" + name + ".git";
            ((IFn)const__2.getRawRoot()).invoke(live_dir, git_dir, repo_id);
            try {
                if(new File(git_dir).exists()) {
                    timed(timers, "file-sync-client.fetch-timer", () -> ((IFn)const__4.getRawRoot()).invoke(git_dir));
                } else {
                    timed(timers, "file-sync-client.clone-timer", () -> ((IFn)const__3.getRawRoot()).invoke(server_repo_url + "/" + name, git_dir));
                }
                Object clean = timed(timers, "file-sync-client.sync-clean-check-timer", () -> ((IFn)const__5.getRawRoot()).invoke(git_dir, live_dir));
                try(Repository repo = new FileRepositoryBuilder().setGitDir(new File(git_dir)).setWorkTree(new File(live_dir)).build()) {
                    String commit_id = repo.resolve("HEAD").name();
                    if(!RT.booleanCast(clean)) {
                        timed(timers, "file-sync-client.live-dir-update-timer", () -> {
                            ((IFn)const__6.getRawRoot()).invoke(git_dir, live_dir, commit_id);
                            return ((IFn)const__7.getRawRoot()).invoke(repo, repo_id, live_dir, data_dir);
                        });
                    }
                    return commit_id;
                }
            } catch (Exception e) {
                throw Util.sneakyThrow(e);
            }
        }

        /** Runs body, timed by the timer of that name in timers when there is one. */
        public static Object timed(Object timers, String name, Callable<Object> body) throws Exception {
            Timer timer = (Timer)RT.get(timers, name);
            return timer == null ? body.call() : timer.time(body);
        }
    }
}
