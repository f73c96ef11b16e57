package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import com.codahale.metrics.Timer;
import galvotor.framework.*;
import java.util.Map;
import java.util.concurrent.*;
import java.util.logging.*;

/** The file sync client service: syncs every configured repo at start and every poll interval. */
public final class file_sync_client_service$reify__43681 implements Lifecycle, IObj {
    public static final Var const__0 = RT.var("galvotor.enterprise.services.file-sync-client.file-sync-client-service", "default-metrics-allowed");
    public static final Var const__1 = RT.var("galvotor.enterprise.services.file-sync-client.basic-sync", "sync-repo!");
    public static final Var const__2 = RT.var("clojure.core", "swap!");
    public static final Var const__3 = RT.var("clojure.core", "assoc");
    public static final Keyword const__4 = RT.keyword(null, "client");
    static final Logger log = Logger.getLogger("galvotor.enterprise.services.file-sync-client.file-sync-client-service");
    final IPersistentMap __meta;

    public file_sync_client_service$reify__43681(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return this.__meta;
    }

    public IObj withMeta(IPersistentMap meta) {
        return new file_sync_client_service$reify__43681(meta);
    }

    public Object init(Object context) {
        Object config = ((ConfigService)App.get_service(ConfigService.class)).get_in_config(RT.vector(RT.keyword(null, "file-sync")));
        Object names = RT.get(RT.get(config, const__4), RT.keyword(null, "metrics-allowed"));
        Object timers = PersistentArrayMap.EMPTY;
        for(Object name : (Iterable)(names == null ? const__0.getRawRoot() : names)) {
            timers = RT.assoc(timers, name, new Timer());
        }
        context = RT.assoc(RT.assoc(context, RT.keyword(null, "config"), config), RT.keyword(null, "timers"), timers);
        return RT.assoc(context, RT.keyword(null, "status"), new Atom(PersistentArrayMap.EMPTY));
    }

    public Object start(Object context) {
        Object config = RT.get(context, RT.keyword(null, "config"));
        Object repos = RT.get(config, RT.keyword(null, "repos"));
        Object timers = RT.get(context, RT.keyword(null, "timers"));
        Atom status = (Atom)RT.get(context, RT.keyword(null, "status"));
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(() -> {
            for(ISeq s = RT.seq(repos); s != null; s = s.next()) {
                Object repo_id = ((Map.Entry)s.first()).getKey();
                try {
                    Object commit_id = basic_sync$fn__41743.sync_repo_BANG_.timed(timers, "file-sync-client.sync-timer", () -> ((IFn)const__1.getRawRoot()).invoke(repos, repo_id, RT.get(RT.get(config, const__4), RT.keyword(null, "server-repo-url")), RT.get(config, RT.keyword(null, "data-dir")), timers));
                    Object previous = RT.get(status.deref(), repo_id);
                    basic_sync$fn__41743.sync_repo_BANG_.timed(timers, "file-sync-client.client-status-update-timer", () -> ((IFn)const__2.getRawRoot()).invoke(status, const__3.getRawRoot(), repo_id, commit_id));
                    if(!commit_id.equals(previous)) log.info("Repo " + repo_id + " is now at commit " + commit_id);
                } catch (Throwable e) {
                    log.log(Level.SEVERE, "Sync of repo " + repo_id + " failed", e);
                }
            }
        }, 0, RT.longCast(RT.get(RT.get(config, const__4), RT.keyword(null, "poll-interval"))), TimeUnit.SECONDS);
        return RT.assoc(context, RT.keyword(null, "executor"), executor);
    }

    public Object stop(Object context) {
        ExecutorService executor = (ExecutorService)RT.get(context, RT.keyword(null, "executor"));
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            throw Util.sneakyThrow(e);
        }
        return context;
    }
}
