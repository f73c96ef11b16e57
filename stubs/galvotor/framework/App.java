// Stand-in for the service framework's host, which can't be had here.
package galvotor.framework;

import clojure.lang.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/** The host: boots the services named namespace/var over one config and runs their lifecycles. */
public final class App {
    static final List<Object> services = new ArrayList<>();
    static final Map<Object, Object> contexts = new ConcurrentHashMap<>();

    public static synchronized void boot(Iterable<String> names, Object config) {
        services.clear();
        contexts.clear();
        services.add(new ConfigService() {
            public Object get_config() { return config; }

            public Object get_in_config(Object ks) { return RT.var("clojure.core", "get-in").invoke(config, ks); }
        });
        for(String name : names) {
            Symbol sym = Symbol.intern(name);
            RT.var("clojure.core", "require").invoke(Symbol.intern(sym.getNamespace()));
            services.add(RT.var(sym.getNamespace(), sym.getName()).deref());
        }
        for(Object s : services) if(s instanceof Lifecycle) contexts.put(s, ((Lifecycle)s).init(service_context(s)));
        for(Object s : services) if(s instanceof Lifecycle) contexts.put(s, ((Lifecycle)s).start(service_context(s)));
    }

    public static Object get_service(Class<?> type) {
        for(Object s : services) if(type.isInstance(s)) return s;
        return null;
    }

    public static Object service_context(Object service) {
        return contexts.getOrDefault(service, PersistentArrayMap.EMPTY);
    }

    public static synchronized void shutdown() {
        for(int i = services.size() - 1; i >= 0; i--) {
            Object s = services.get(i);
            if(s instanceof Lifecycle) contexts.put(s, ((Lifecycle)s).stop(service_context(s)));
        }
    }

    /** Boots the services of a bootstrap file (namespace/var a line) with an EDN config file, and waits. */
    public static void main(String[] args) throws Exception {
        List<String> names = new ArrayList<>();
        for(String line : Files.readAllLines(Paths.get(args[0]))) if(!line.isBlank() && !line.startsWith("#")) names.add(line.strip());
        RT.var("clojure.core", "require").invoke(Symbol.intern("clojure.edn"));
        boot(names, RT.var("clojure.edn", "read-string").invoke(Files.readString(Paths.get(args[1]))));
        Runtime.getRuntime().addShutdownHook(new Thread(App::shutdown));
        Thread.currentThread().join();
    }
}
