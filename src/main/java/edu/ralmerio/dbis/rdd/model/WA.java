package edu.ralmerio.dbis.rdd.model;

/**
 * World assumption of a section or class constraint: open world or closed world
 * 
 */
public enum WA {
    /**
     * These names are also the keywords in RDD text, as in "CWA CLASSES" or "OWA CLASS".
     */
    OWA, CWA
}
