// Stand-in for the service framework's host, which can't be had here.
package galvotor.framework;

import clojure.lang.*;
import java.nio.file.*;
import java.util.*;

/** The host: boots services named namespace/var over one config and runs their lifecycles. */
public final class App {
    static final List<Object> services = new ArrayList<>();
    static final Map<Object, Object> contexts = new HashMap<>();

    public static void boot(Iterable<String> names, Object config) {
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
        for(Object o : services) if(o instanceof Lifecycle s) contexts.put(s, s.init(PersistentArrayMap.EMPTY));
        for(Object o : services) if(o instanceof Lifecycle s) contexts.put(s, s.start(contexts.get(s)));
    }

    public static Object get_service(Class<?> type) {
        return services.stream().filter(type::isInstance).findFirst().orElse(null);
    }

    public static Object service_context(Object service) {
        return contexts.getOrDefault(service, PersistentArrayMap.EMPTY);
    }

    public static void shutdown() {
        for(int i = services.size(); i-- > 0; ) if(services.get(i) instanceof Lifecycle s) contexts.put(s, s.stop(contexts.get(s)));
    }

    /** Boots the services of a bootstrap file with an EDN config file, and waits. */
    public static void main(String[] args) throws Exception {
        List<String> names = Files.readAllLines(Paths.get(args[0])).stream().map(String::strip).filter(l -> !l.isEmpty() && !l.startsWith("#")).toList();
        RT.var("clojure.core", "require").invoke(Symbol.intern("clojure.edn"));
        boot(names, RT.var("clojure.edn", "read-string").invoke(Files.readString(Paths.get(args[1]))));
        Runtime.getRuntime().addShutdownHook(new Thread(App::shutdown));
        Thread.currentThread().join();
    }
}
