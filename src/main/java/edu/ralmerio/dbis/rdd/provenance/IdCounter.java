/*
 * Lazily created shared counter that hands out consecutive ints from 0: freshId returns the
 * current value and then increments it.
 */
package edu.ralmerio.dbis.rdd.provenance;

public class IdCounter {
    int id = 0;

    protected static IdCounter instance = null;

    synchronized public static IdCounter getInstance() {
        if (instance == null) {
            instance = new IdCounter();
        }
        return instance;
    }

    private IdCounter() {
    }

    public int freshId() {
        int result = this.id;
        this.id++;
        return result;
    }
}
