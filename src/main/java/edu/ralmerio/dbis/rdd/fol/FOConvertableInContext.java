/*
 * Converts an object into an ordered list of FO formulas, given a context IRI and an Environment.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.List;

public interface FOConvertableInContext {
	public List<FOFormula> toFOL(IRI context, Environment env);
}
