/*
 * Tests a Clojure minesweeper namespace from Java: the static initializer readies the repl class,
 * call looks functions up by name and applies them, and the tests drive both the line-reading main
 * loop and the board rules.
 */
package minesweeper;

import static org.junit.Assert.*;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.LineNumberingPushbackReader;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class replTest {
    static { new repl(); }

    static Object call(String name, Object... args) {
        return ((IFn) Clojure.var("minesweeper.repl", name)).applyTo(RT.seq(args));
    }

    @Test
    public void sessionFlagsAndNamesCommandsOnBadLine() {
        StringWriter out = new StringWriter();
        // Rebinds *in* and *out* on this thread so main reads the two scripted lines and its
        // output is captured; the finally pops them even if main throws.
        Var.pushThreadBindings(RT.map(RT.IN, new LineNumberingPushbackReader(new StringReader("f 1 2\nr x 1\n")), RT.OUT, out));
        try {
            repl.main(new String[0]);
        } finally {
            Var.popThreadBindings();
        }
        // Expects the flag to show in a printed row, and the command help to appear after the
        // non-numeric x.
        assertTrue(out.toString(), out.toString().contains("2 . F ."));
        assertTrue(out.toString(), out.toString().contains("Commands: r X Y"));
    }

    @Test
    public void rules() {
        // A 3x3 board with one mine at [2 2]; revealing corner [0 0] spreads over every safe cell,
        // winning.
        Object board = call("board", 3, 3, Clojure.read("[[2 2]]"));
        Object spread = call("reveal", board, Clojure.read("[0 0]"));
        assertEquals(true, call("won?", spread));
        assertEquals(false, call("lost?", spread));
        assertEquals(true, call("lost?", call("reveal", board, Clojure.read("[2 2]"))));
        Object flagged = call("flag", board, Clojure.read("[0 0]"));
        // Revealing a flagged cell must leave the board unchanged.
        assertEquals(flagged, call("reveal", flagged, Clojure.read("[0 0]")));
    }
}
