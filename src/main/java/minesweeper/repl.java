/*
 * Backs a Java class with Clojure functions that are looked up in Vars of the minesweeper.repl
 * namespace. The static initializer loads that namespace first, so its definitions can bind the
 * Vars. Each method reads its Var at call time; if it holds a non-null function, that function
 * receives this (and any arguments). Otherwise the instance methods fall back to Object's
 * behaviour, and main throws.
 */
package minesweeper;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class repl {
    /**
     * Interned ahead of loading, so each Var exists but stays unbound until the namespace defines
     * the matching function.
     */
    private static final Var mainVar = Var.internPrivate("minesweeper.repl", "-main");
    private static final Var hashCodeVar = Var.internPrivate("minesweeper.repl", "-hashCode");
    private static final Var equalsVar = Var.internPrivate("minesweeper.repl", "-equals");
    private static final Var cloneVar = Var.internPrivate("minesweeper.repl", "-clone");
    private static final Var toStringVar = Var.internPrivate("minesweeper.repl", "-toString");
    // Loads the Clojure namespace that defines the method implementations
    static {
        RT.var("clojure.core", "load").invoke("/minesweeper/repl");
    }


    public String toString() {
        Var deflt = toStringVar;
        java.lang.Object fn;
        if(deflt.isBound())
            fn = deflt.get();
        else
            fn = null;
        if(fn != null)
            return (String)((IFn) fn).invoke(this);
        else
            return super.toString();
    }

    public java.lang.Object clone() {
        try{
            Var deflt = cloneVar;
            java.lang.Object fn;
            if(deflt.isBound())
                fn = deflt.get();
            else
                fn = null;
            if(fn != null)
                return ((IFn) fn).invoke(this);
            else
                return super.clone();
        } catch (Throwable e) {
            // Rethrowing through the generic helper lets a checked CloneNotSupportedException
            // escape even though clone declares none.
            throw rethrow(e);
        }
    }


    public boolean equals(java.lang.Object obj) {
        Var deflt = equalsVar;
        java.lang.Object fn;
        if(deflt.isBound())
            fn = deflt.get();
        else
            fn = null;
        if(fn != null)
            return ((Boolean) ((IFn) fn).invoke(this, obj)).booleanValue();
        else
            return super.equals(obj);
    }

    public int hashCode() {
        Var deflt = hashCodeVar;
        java.lang.Object fn;
        if(deflt.isBound())
            fn = deflt.get();
        else
            fn = null;
        if(fn != null)
            return ((Number) ((IFn) fn).invoke(this)).intValue();
        else
            return super.hashCode();
    }


    public static void main(java.lang.String[] args) {
        Var deflt = mainVar;
        java.lang.Object fn;
        if(deflt.isBound())
            fn = deflt.get();
        else
            fn = null;
        if(fn != null)
            ((IFn)fn).applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("minesweeper.repl/-main not defined");
    }


    // Rethrows any throwable unchecked, bypassing checked-exception declarations
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T{
        // The cast to T is erased at runtime, so the compiler's checked-exception rules are
        // skipped.
        throw (T)e;
    }
}
