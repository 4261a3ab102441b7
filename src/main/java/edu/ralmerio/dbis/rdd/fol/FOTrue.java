package edu.ralmerio.dbis.rdd.fol;

/**
 * Parametrized "true" solely used internally for creating SPARQL queries.
 *
 */
public class FOTrue extends FOFormula {
	
	@Override
	public String toRIF() {
		return "TRUE";
	}
	
	@Override
	public String toSPARQL(boolean ask) {
		// Rendered as a filter expression, padded with spaces for concatenation.
		return " true ";
	}

}
