/*
 * Anything that can appear in a triple pattern renders itself as SPARQL text.
 */
package edu.ralmerio.dbis.rdd.sparql;

public interface SPARQLTriplePatternComponent {
    public String toSPARQL();
}
