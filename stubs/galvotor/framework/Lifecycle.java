// Stand-in for the service framework's lifecycle, which can't be had here.
package galvotor.framework;

/** Each phase takes the service's context and returns the next; by default it is unchanged. */
public interface Lifecycle {
    default Object init(Object context) { return context; }

    default Object start(Object context) { return context; }

    default Object stop(Object context) { return context; }
}
