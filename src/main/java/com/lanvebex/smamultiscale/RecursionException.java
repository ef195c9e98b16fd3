/*
 * Checked exception with the fixed message "Recursion detected" and no cause.
 */
package com.lanvebex.smamultiscale;

public class RecursionException extends Exception {
    private static final long serialVersionUID = 6017214744827275416L;

    public RecursionException() {
        super("Recursion detected");
    }
}
