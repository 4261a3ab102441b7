/*
 * A SPARQL variable written with a leading question mark, e.g. name s1 becomes ?s1, in both
 * toSPARQL and toString.
 */
package edu.ralmerio.dbis.rdd.sparql;

public class SPARQLVariable implements SPARQLTriplePatternComponent {

	protected String variable;
	
	public SPARQLVariable(String variable) {
		this.variable = variable;
	}

	@Override
	public String toSPARQL() {
		return "?" + variable;
	}
	
	@Override
	public String toString() {
		return "?" + variable;
	}
}
