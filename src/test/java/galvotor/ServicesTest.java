package galvotor;

import static org.junit.jupiter.api.Assertions.*;

import clojure.lang.*;
import com.codahale.metrics.Timer;
import galvotor.framework.*;
import galvotor.server.*;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.*;
import java.util.List;
import org.eclipse.jgit.api.Git;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ServicesTest {
    static final String CONFIG = "galvotor.enterprise.services.config.license-aware-config-service";
    static final String SYNC = "galvotor.enterprise.services.file-sync-client.basic-sync";
    static final String CLIENT = "galvotor.enterprise.services.file-sync-client.file-sync-client-service";
    static final String CODE = "galvotor.enterprise.services.file-sync.file-sync-versioned-code-service";
    @TempDir File dir;

    Object edn(String s) { return RT.readString(s.replace("@", dir.getPath())); }

    static IFn fn(String ns, String name) { return (IFn)RT.var(ns, name).deref(); }

    String read(String path) throws Exception { return Files.readString(new File(dir, path).toPath()); }

    /** A work clone of a new bare repo at path. */
    Git bare(String path) throws Exception {
        Git.init().setBare(true).setDirectory(new File(dir, path)).call().close();
        return Git.cloneRepository().setURI(new File(dir, path).toURI().toString()).setDirectory(new File(dir, "work/" + path)).call();
    }

    static String commit(Git git, String file, String text) throws Exception {
        Files.writeString(new File(git.getRepository().getWorkTree(), file).toPath(), text);
        git.add().addFilepattern(file).call();
        String id = git.commit().setMessage(file).call().name();
        git.push().call();
        return id;
    }

    static void await(Atom status, String id) throws Exception {
        for(int i = 0; i < 100 && !id.equals(RT.get(status.deref(), Keyword.intern("production"))); i++) Thread.sleep(100);
    }

    @BeforeAll
    static void load() {
        for(String ns : List.of(CONFIG, SYNC, CLIENT, CODE)) RT.var("clojure.core", "require").invoke(Symbol.intern(ns));
    }

    @AfterEach
    void stop() { App.shutdown(); }

    @Test
    void loadingBindsEveryVar() {
        assertEquals("/license/v1/current", RT.var(CONFIG, "hac-license-api").deref());
        assertTrue(((String)RT.var(CONFIG, "edge-modulepath").deref()).endsWith("/modules"));
        assertEquals(8, RT.count(RT.var(CLIENT, "default-metrics-allowed").deref()));
        for(String f : "select-ssl-config add-to-entitlements-data fetch-entitlements".split(" ")) assertInstanceOf(AFunction.class, fn(CONFIG, f));
        for(String f : "validate-repo-configuration-for-sync! validate-live-dir! delete-submodule-ref-in-parent-git-dir clone-repo! fetch-repo! set-submodule-urls! live-dir-clean? update-live-dir! sync-submodules! sync-repo!".split(" ")) assertInstanceOf(AFunction.class, fn(SYNC, f));
        assertInstanceOf(ServerConfigService.class, RT.var(CONFIG, "license-aware-config-service").deref());
        assertInstanceOf(Lifecycle.class, RT.var(CLIENT, "file-sync-client-service").deref());
        assertInstanceOf(VersionedCodeService.class, RT.var(CODE, "file-sync-versioned-code-service").deref());
    }

    @Test
    void configServesEntitlementsEvenWhenTheCollectorRefusesOrIsGone() throws Exception {
        int port;
        try(ServerSocket socket = new ServerSocket(0)) { port = socket.getLocalPort(); }
        galvotor.hac.HostActionCollector.main(new String[]{"" + port});
        for(int p : new int[]{port, 1}) {
            Object config = edn("{:hac {:url \"http://localhost:" + p + "\"} :a {:b 1}}");
            App.boot(List.of(CONFIG + "/license-aware-config-service"), config);
            ServerConfigService service = (ServerConfigService)App.get_service(ServerConfigService.class);
            assertEquals(RT.assoc(config, Keyword.intern("entitlements"), PersistentArrayMap.EMPTY), service.get_config());
            assertEquals(1L, service.get_in_config(edn("[:a :b]")));
        }
    }

    @Test
    void sslFilesAreTheClientsOnlyWhenAllThreeAreSet() {
        Object server = edn("{:ssl-cert \"s\" :ssl-key \"k\" :ssl-ca-cert \"c\"}");
        assertEquals(edn("{:ssl-cert \"t\" :ssl-key \"l\" :ssl-ca-cert \"d\"}"), fn(CONFIG, "select-ssl-config").invoke(server, edn("{:url \"u\" :ssl-cert \"t\" :ssl-key \"l\" :ssl-ca-cert \"d\"}")));
        assertEquals(server, fn(CONFIG, "select-ssl-config").invoke(server, edn("{:ssl-cert \"t\" :ssl-ca-cert \"d\"}")));
    }

    @Test
    void syncRepoBringsRepoAndSubmodulesAndDropsARemovedOne() throws Exception {
        commit(bare("storage/lib"), "lib.txt", "lib");
        Git prod = bare("storage/production");
        prod.submoduleAdd().setPath("lib").setURI(new File(dir, "storage/lib").toURI().toString()).call().close();
        Object repos = edn("{:production {:live-dir \"@/live\"}}");
        Timer clone = new Timer(), fetch = new Timer();
        Object timers = RT.map("file-sync-client.clone-timer", clone, "file-sync-client.fetch-timer", fetch);
        Object[] args = {repos, Keyword.intern("production"), "file://" + dir + "/storage", dir + "/data", timers};
        assertEquals(commit(prod, "a.txt", "one"), fn(SYNC, "sync-repo!").applyTo(ArraySeq.create(args)));
        assertEquals("one", read("live/a.txt"));
        assertEquals("lib", read("live/lib/lib.txt"));
        assertEquals(dir + "/data/production/lib.git", Git.open(new File(dir, "data/production.git")).getRepository().getConfig().getString("submodule", "lib", "url"));
        assertEquals(1, clone.getCount());

        Files.writeString(new File(dir, "live/a.txt").toPath(), "edited");
        assertEquals(commit(prod, "a.txt", "two"), fn(SYNC, "sync-repo!").applyTo(ArraySeq.create(args)));
        assertEquals("two", read("live/a.txt"));
        assertEquals(1, fetch.getCount());

        prod.rm().addFilepattern("lib").addFilepattern(".gitmodules").call();
        commit(prod, "a.txt", "three");
        fn(SYNC, "sync-repo!").applyTo(ArraySeq.create(args));
        assertTrue(Git.open(new File(dir, "data/production.git")).getRepository().getConfig().getSubsections("submodule").isEmpty());
        assertFalse(new File(dir, "data/production/lib.git").exists());
        assertFalse(new File(dir, "live/lib").exists());
    }

    @Test
    void validationRefusesAMissingLiveDirAndOneInsideTheGitDir() {
        assertThrows(IllegalArgumentException.class, () -> fn(SYNC, "validate-repo-configuration-for-sync!").invoke(edn("{:p {}}"), Keyword.intern("p")));
        assertThrows(IllegalArgumentException.class, () -> fn(SYNC, "validate-live-dir!").invoke(dir + "/p.git/live", dir + "/p.git", "p"));
    }

    @Test
    void clientSyncsEveryPollAndOutlivesABrokenRepo() throws Exception {
        Git prod = bare("storage/production");
        String one = commit(prod, "a.txt", "one");
        App.boot(List.of(CLIENT + "/file-sync-client-service"), edn("{:file-sync {:data-dir \"@/data\" :repos {:broken {:live-dir \"@/b\"} :production {:live-dir \"@/live\"}}"
            + " :client {:server-repo-url \"file://@/storage\" :poll-interval 1 :metrics-allowed [\"file-sync-client.sync-timer\" \"file-sync-client.fetch-timer\"]}}}"));
        Object context = App.service_context(RT.var(CLIENT, "file-sync-client-service").deref());
        Atom status = (Atom)RT.get(context, Keyword.intern("status"));
        await(status, one);
        await(status, commit(prod, "a.txt", "two"));
        assertEquals("two", read("live/a.txt"));
        assertNull(RT.get(status.deref(), Keyword.intern("broken")));
        Object timers = RT.get(context, Keyword.intern("timers"));
        assertEquals(2, RT.count(timers));
        assertTrue(((Timer)RT.get(timers, "file-sync-client.fetch-timer")).getCount() > 0);
    }

    @Test
    void versionedCodeGivesHeadAndAFileAtAnOlderCodeId() throws Exception {
        Git prod = bare("data/production.git");
        String one = commit(prod, "a.txt", "one");
        String two = commit(prod, "a.txt", "two");
        App.boot(List.of(CODE + "/file-sync-versioned-code-service"), edn("{:file-sync {:data-dir \"@/data\"}}"));
        VersionedCodeService code = (VersionedCodeService)App.get_service(VersionedCodeService.class);
        assertEquals(two, code.current_code_id("production"));
        assertEquals("one", new String((byte[])code.get_code_content("production", one, "a.txt")));
        assertNull(code.current_code_id("staging"));
        assertNull(code.get_code_content("production", one, "b.txt"));
    }
}
