/*
 * Keeps every repo under the :file-sync :repos config synced on a background thread. init builds
 * one metrics Timer per allowed name and an empty status atom. start schedules a task that, after
 * a fixed delay, runs sync-repo! for each repo in turn and records each returned commit id in the
 * atom. stop shuts the executor down and waits for it. The context map carries config, timers,
 * status and executor between the phases, so init must run before start and start before stop.
 */
package galvotor.enterprise.services.file_sync_client;

import clojure.lang.*;
import com.codahale.metrics.Timer;
import galvotor.framework.*;
import java.util.Map;
import java.util.concurrent.*;
import java.util.logging.*;

/** Syncs every configured repo now and every poll interval. */
public final class file_sync_client_service$reify__43681 implements Lifecycle {
    public static final Var const__0 = RT.var("clojure.core", "swap!");
    public static final Var const__1 = RT.var("clojure.core", "assoc");
    static final Logger log = Logger.getLogger("galvotor.enterprise.services.file-sync-client.file-sync-client-service");

    /**
     * The metadata argument is ignored.
     */
    public file_sync_client_service$reify__43681(IPersistentMap meta) {
    }

    public Object init(Object context) {
        // The :file-sync config is read once here and kept in the context; start works only from
        // this copy.
        Object config = ((ConfigService)App.get_service(ConfigService.class)).get_in_config(RT.vector(RT.keyword(null, "file-sync")));
        Object names = RT.get(RT.get(config, RT.keyword(null, "client")), RT.keyword(null, "metrics-allowed"));
        Object timers = PersistentArrayMap.EMPTY;
        // With no :metrics-allowed, the names held by const__3 are used. A given list, even an
        // empty one, replaces them, and a name missing from the list leaves that step untimed.
        for(Object name : (Iterable)(names == null ? file_sync_client_service__init.const__3.getRawRoot() : names)) timers = RT.assoc(timers, name, new Timer());
        context = RT.assoc(RT.assoc(context, RT.keyword(null, "config"), config), RT.keyword(null, "timers"), timers);
        // status maps each repo id to the last commit id synced; it starts empty so that each
        // repo's first sync is logged.
        return RT.assoc(context, RT.keyword(null, "status"), new Atom(PersistentArrayMap.EMPTY));
    }

    public Object start(Object context) {
        Object config = RT.get(context, RT.keyword(null, "config"));
        Object client = RT.get(config, RT.keyword(null, "client"));
        Object repos = RT.get(config, RT.keyword(null, "repos"));
        Object timers = RT.get(context, RT.keyword(null, "timers"));
        Atom status = (Atom)RT.get(context, RT.keyword(null, "status"));
        // A single thread runs every sync, so repos are synced one after another and one run never
        // overlaps the next.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The first run starts at once. Each later run starts poll-interval seconds after the
        // previous one ends, so a 30-second interval and a 10-second run put runs 40 seconds
        // apart. A zero or negative interval makes scheduleWithFixedDelay throw
        // IllegalArgumentException.
        executor.scheduleWithFixedDelay(() -> {
            for(Object repo : (Iterable)repos) {
                // Each repos entry maps a repo id to its settings; only the id is passed on,
                // together with the whole repos map.
                Object id = ((Map.Entry)repo).getKey();
                try {
                    // The full sync of one repo is timed under sync-timer, around the per-step
                    // timers used inside sync-repo!.
                    Object commit = basic_sync$fn__41743.sync_repo_BANG_.timed(timers, "file-sync-client.sync-timer", () -> ((IFn)basic_sync$fn__41743.const__0.getRawRoot())
                        .invoke(repos, id, RT.get(client, RT.keyword(null, "server-repo-url")), RT.get(config, RT.keyword(null, "data-dir")), timers));
                    // A commit is logged only when it differs from the recorded one, so an
                    // unchanged repo stays silent on later runs.
                    if(!commit.equals(RT.get(status.deref(), id))) log.info("Repo " + id + " is at " + commit);
                    // swap! with assoc records the new commit for this id atomically, without
                    // dropping concurrent changes to other ids.
                    basic_sync$fn__41743.sync_repo_BANG_.timed(timers, "file-sync-client.client-status-update-timer", () -> ((IFn)const__0.getRawRoot()).invoke(status, const__1.getRawRoot(), id, commit));
                } catch (Throwable e) {
                    // Throwable is caught so one failing repo does not stop the others, and so the
                    // task keeps running: an exception escaping a periodic task cancels all later
                    // runs.
                    log.log(Level.SEVERE, "Sync of repo " + id + " failed", e);
                }
            }
        }, 0, RT.longCast(RT.get(client, RT.keyword(null, "poll-interval"))), TimeUnit.SECONDS);
        // The executor is stored in the context so that stop can find it.
        return RT.assoc(context, RT.keyword(null, "executor"), executor);
    }

    public Object stop(Object context) {
        ExecutorService executor = (ExecutorService)RT.get(context, RT.keyword(null, "executor"));
        // shutdown cancels future periodic runs but lets a run in progress finish, and
        // awaitTermination then waits up to a day for it.
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchanged.
            throw Util.sneakyThrow(e);
        }
        return context;
    }
}
