/*
 * Holds a formula term that is either a SPARQL variable or an IRI, and renders whichever one is
 * set.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.sparql.IRI;
import edu.ralmerio.dbis.rdd.sparql.SPARQLVariable;

/**
 * Represents either a sparql variable or an IRI.
 *
 */
public class FOIRIOrSPARQLVariable {

	protected SPARQLVariable var;
	protected IRI iri;

	public FOIRIOrSPARQLVariable(SPARQLVariable v) {
		var = v;
		iri = null;
	}

	public FOIRIOrSPARQLVariable(IRI i) {
		iri = i;
		var = null;
	}

	public String toString() {
		if (var != null)
			return var.toString();
		if (iri != null)
			return iri.toString();
		// This is reached only when the constructor was given null, which leaves both fields null.
		return null;
	}

	public String toSPARQL() {
		if (var != null)
			return var.toSPARQL();
		if (iri != null)
			return iri.toSPARQL();
		return null;
	}
}
