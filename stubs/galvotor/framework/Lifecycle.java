// Stand-in for the service framework's lifecycle, which can't be had here.
package galvotor.framework;

/**
 * The phases the host runs on a service. Each takes the service's context and returns the next
 * one; by default the context is returned unchanged.
 */
public interface Lifecycle {
    default Object init(Object context) { return context; }

    default Object start(Object context) { return context; }

    default Object stop(Object context) { return context; }
}
