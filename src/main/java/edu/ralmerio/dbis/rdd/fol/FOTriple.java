/*
 * A single triple pattern of subject, predicate and object, each an IRI or a SPARQL variable. The
 * typed constructors wrap their arguments so that both renderings treat the three positions alike.
 * The RIF text also drives equality and hashing in the base class.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.sparql.IRI;
import edu.ralmerio.dbis.rdd.sparql.SPARQLVariable;

public class FOTriple extends FOFormula{

	protected FOIRIOrSPARQLVariable subject;
	protected FOIRIOrSPARQLVariable predicate;
	protected FOIRIOrSPARQLVariable object;
	
	/**
	 * The holders are taken as given, so a position can hold whatever the caller built, including
	 * a holder with neither value set.
	 */
	public FOTriple(FOIRIOrSPARQLVariable subject, FOIRIOrSPARQLVariable predicate, FOIRIOrSPARQLVariable object) {
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}
	
	/**
	 * The eight typed constructors cover every mix of IRI and variable across the three positions,
	 * and each wraps every argument in its own holder.
	 */
	public FOTriple(IRI subject, IRI predicate, IRI object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}
	
	public FOTriple(IRI subject, IRI predicate, SPARQLVariable object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}
	
	public FOTriple(IRI subject, SPARQLVariable predicate, IRI object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}
	
	public FOTriple(SPARQLVariable subject, IRI predicate, IRI object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}
	
	public FOTriple(IRI subject, SPARQLVariable predicate, SPARQLVariable object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}
	
	public FOTriple(SPARQLVariable subject, IRI predicate, SPARQLVariable object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}
	
	public FOTriple(SPARQLVariable subject, SPARQLVariable predicate, IRI object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}

	public FOTriple(SPARQLVariable subject, SPARQLVariable predicate, SPARQLVariable object) {
		this.subject = new FOIRIOrSPARQLVariable(subject);
		this.predicate = new FOIRIOrSPARQLVariable(predicate);
		this.object = new FOIRIOrSPARQLVariable(object);
	}
	
	
	/**
	 * Renders "s[p -> o]" from each holder's toString. Since equals and hashCode compare this
	 * text, changing its shape changes which triples count as equal.
	 */
	public String toRIF() {
		StringBuffer result = new StringBuffer();
		result.append(subject);
		result.append("[");
		result.append(predicate);
		result.append(" -> ");
		result.append(object);
		result.append("]");
		return result.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {
		StringBuilder queryBuilder = new StringBuilder();
		
		// Produces "s p o" from each holder's SPARQL form with no closing dot, leaving separators
		// and grouping to the caller; the ask flag is not used here.
		queryBuilder.append(subject.toSPARQL() + " ");
		queryBuilder.append(predicate.toSPARQL() + " ");
		queryBuilder.append(object.toSPARQL());
		
		return queryBuilder.toString();
	}

}
