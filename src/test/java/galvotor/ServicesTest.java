/*
 * Turns each public Var of the galvotor.services-test namespace into a JUnit dynamic test named
 * after that Var. Each test calls the Var with no arguments and passes when nothing is thrown.
 */
package galvotor;

import clojure.lang.*;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.jupiter.api.*;

/** Runs each public function of galvotor.services-test as a test. */
class ServicesTest {
    @TestFactory
    Stream<DynamicTest> services() {
        // ns-publics throws for a namespace that is not loaded, so require must come first.
        RT.var("clojure.core", "require").invoke(Symbol.intern("galvotor.services-test"));
        Map<Symbol, Var> tests = (Map)RT.var("clojure.core", "ns-publics").invoke(Symbol.intern("galvotor.services-test"));
        // The tests are built lazily from the map's entries, so each Var is invoked only when
        // JUnit runs its test.
        return tests.entrySet().stream().map(e -> DynamicTest.dynamicTest(e.getKey().getName(), e.getValue()::invoke));
    }
}
