package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.sparql.SPARQLVariableFactory;

/**
 * An integrity constraint with premise and a conclusion. This could also be represented as 
 * a disjunction of a "not premise" and conclusion, but we want to conclude separately
 * in order to have explanation paths at hand.
 *
 */
public class FOImplies extends FOFormula {

	protected FOFormula premise;
	protected FOFormula conclusion;

	/**
	 * Constraint with premise on LHS and conclusion on RHS.
	 */
	public FOImplies(FOFormula premise, FOFormula conclusion) {
		this.premise = premise;
		this.conclusion = conclusion;
	}

	/**
	 * Written in rule form: conclusion first, then ":-" and the premise.
	 */
	public String toRIF() {
		StringBuffer result = new StringBuffer();
		result.append(conclusion.toRIF());
		result.append(" :- ");
		result.append(premise.toRIF());
		return result.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {
		StringBuilder queryBuilder = new StringBuilder();

		// check if we have a range type - we have to be a bit more careful
		// as "?x a Foo" is true by default if ?x has no direct types
		if (premise instanceof FORangeType) {
			FORangeType p = (FORangeType) premise;
			// if we using a general variable, we make sure that we have a
			// subject in the KB
			if (p.elem.var != null) {
				SPARQLVariableFactory fac = SPARQLVariableFactory.getInstance();
				queryBuilder.append(" { " + p.elem.var.toSPARQL() + " "
						+ fac.freshDummyVariable().toSPARQL() + " "
						+ fac.freshDummyVariable() + "}");
				queryBuilder.append(" UNION ");
				queryBuilder.append("{ " + fac.freshDummyVariable() + " "
						+ p.elem.var.toSPARQL() + " " + fac.freshDummyVariable()
						+ " }");
				queryBuilder.append(" UNION ");
				queryBuilder.append("{ " + fac.freshDummyVariable() + " "
						+ fac.freshDummyVariable() + " " + p.elem.var.toSPARQL()
						+ " } ");
			}
			queryBuilder.append(" FILTER ");
			queryBuilder.append(premise.toSPARQL(ask));
		} else {
			queryBuilder.append(premise.toSPARQL(ask));
		}

		// handle trivial cases
		if (conclusion instanceof FOFalse)
			; // something like { ?x a Foo } => 1 = 0 just becomes "?x a Foo"
				// ?x a Foo
		else if (conclusion instanceof FOTrue)
			// should never happen?!
			throw new RuntimeException(
					"Case not implemented, something's wrong here.");
		else {
			// Conclusions with triple patterns need NOT EXISTS because a plain FILTER cannot match
			// patterns; pure equality or type tests, and disjunctions that mix them with patterns,
			// are negated inside FILTER instead.
			if (containsTriplePattern(conclusion)) {
				// we use FILTER NOT EXISTS here as this is more natural in
				// SPARQL and performance is maybe better(?)
				queryBuilder.append(" FILTER NOT EXISTS { ");
				queryBuilder.append(conclusion.toSPARQL(ask));
				queryBuilder.append(" }");
			} else {
				queryBuilder.append(" FILTER (!("); // note the exclamation
													// mark - we're filtering
													// the negated formula here
				queryBuilder.append(conclusion.toSPARQL(ask));
				queryBuilder.append(" ))");
			}
		}

		return queryBuilder.toString();
	}

	/**
	 * Check whether a formula contains triple patterns somewhere. A disjunction that mixes triple
	 * patterns with filter disjuncts counts as a filter, because it is written as one expression.
	 */
	protected boolean containsTriplePattern(FOFormula f) {
		// Only FOExists, FOAnd, FOOr, FOTriple, FORangeType, FODatatype, FOEquals and FONot are
		// accepted; any other kind throws.
		if (f instanceof FOExists) {
			return containsTriplePattern(((FOExists) f).inner);
		} else if (f instanceof FOAnd) {
			return !((FOAnd) f).getTripleConjuncts().isEmpty();
		} else if (f instanceof FOOr) {
			return !((FOOr) f).getTripleDisjuncts().isEmpty() && ((FOOr) f).getFilterDisjuncts().isEmpty();
		} else if (f instanceof FOTriple)
			return true;
		else if (f instanceof FORangeType || f instanceof FODatatype)
			return false;
		else if (f instanceof FOEquals || f instanceof FONot)
			return false;
		else
			throw new RuntimeException(
					"Case not implemented, something's wrong here.");
	}

	public enum ConclusionType {
		TRIPLE_PATTERNS_ONLY, EQUALITIES_ONLY, MIXED
	};

}
