/*
 * Contract for objects that convert themselves, under an Environment, into a set of FO formulas.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.semantics.Environment;

import java.util.Set;

public interface FOConvertable {
	public Set<FOFormula> toFOL(Environment env);
}
