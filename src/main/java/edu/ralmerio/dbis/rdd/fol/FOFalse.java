/*
 * Constant false formula, used by classCwaConstraint as the consequent when no classes are
 * allowed.
 */
package edu.ralmerio.dbis.rdd.fol;

public class FOFalse extends FOFormula {
	@Override
	public String toRIF() {
		return "FALSE";
	}

	@Override
	public String toSPARQL(boolean ask) {
		return " false ";
	}
}
