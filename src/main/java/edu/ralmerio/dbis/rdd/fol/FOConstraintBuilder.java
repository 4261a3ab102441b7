package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.model.IRIWithRangeType;
import edu.ralmerio.dbis.rdd.model.Key;
import edu.ralmerio.dbis.rdd.model.RangeType;
import edu.ralmerio.dbis.rdd.model.RangeTypeBNode;
import edu.ralmerio.dbis.rdd.model.RangeTypeIRI;
import edu.ralmerio.dbis.rdd.model.RangeTypeLiteral;
import edu.ralmerio.dbis.rdd.model.RangeTypeResource;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceInfo;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;
import edu.ralmerio.dbis.rdd.sparql.SPARQLVariable;
import edu.ralmerio.dbis.rdd.sparql.SPARQLVariableFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/** 
 * This class provides static methods for creating FO constraint rules.
 */
public class FOConstraintBuilder {
	
	/**
	 * Shared predicate IRI used for every class membership triple built here.
	 */
	private static IRI RDF_TYPE = IRI.fromSparqlIri("<http://www.w3.org/1999/02/22-rdf-syntax-ns#type>");
	/**
	 * Shared static factory; every builder resets it, so the methods are not safe to interleave
	 * across threads, and variables from separate constraints can share names.
	 */
	public static SPARQLVariableFactory vf = SPARQLVariableFactory.getInstance();

	/**
	 * Create as many FO constraints that express that
	 * (if s is of type sourceClass then
	 : for all o with (s,p,o) in G, s must be of type targetClass
	 * 
	 * 
	 * @param sourceClass
	 * @param p
	 * @param targetClass
	 * @return
	 */
	public static List<FOFormula> domainConstraint(IRI sourceClass, IRI p, IRI targetClass, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		// Build Forall
		List<SPARQLVariable> forallVars = new LinkedList<SPARQLVariable>();
		// Build antecedents
		SPARQLVariable s = vf.freshSVariable();
		SPARQLVariable o = vf.freshOVariable();
		forallVars.add(s);
		forallVars.add(o);
		FOTriple t1 = null, t2 = null; 
		FOFormula antecedents = null;
		// A null sourceClass drops the type triple, so the rule applies to every subject that uses
		// p.
		if (sourceClass != null) {
			t1 = new FOTriple(s, RDF_TYPE, sourceClass);
			t2 = new FOTriple(s, p, o);
			antecedents = new FOAnd(t1, t2);
		}
		else { // sourceClass is null, corresponding to xsd:Any
			t1 = new FOTriple(s, p, o);
			antecedents = t1;
		}
		// Build consequents
		FOTriple t3 = new FOTriple(s, RDF_TYPE, targetClass);
		
		// Build Implies and Forall, then convert to list and set provenance
		FOFormula formula = new FOForall(forallVars, new FOImplies(antecedents, t3));
		return convertToListAndSetProvenance(formula, prov);
	}

	/**
	 * Create as many FO constraints that express that
	 * (if s is of type sourceClass then
	 : if (s,p,o) in G then o must be of type targetClass
	 * 
	 * 
	 * @param sourceClass
	 * @param p
	 * @param targetClass
	 * @return
	 */
	public static List<FOFormula> rangeConstraint(IRI sourceClass, IRI p, IRI targetClass, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		// Build Forall
		List<SPARQLVariable> forallVars = new LinkedList<SPARQLVariable>();
		// Build antecedents
		SPARQLVariable s = vf.freshSVariable();
		SPARQLVariable o = vf.freshOVariable();
		forallVars.add(s);
		forallVars.add(o);
		FOTriple t1 = null, t2 = null; 
		FOFormula antecedents = null;
		if (sourceClass != null) {
			t1 = new FOTriple(s, RDF_TYPE, sourceClass);
			t2 = new FOTriple(s, p, o);
			antecedents = new FOAnd(t1, t2);
		}
		else { // sourceClass is null, corresponding to xsd:Any
			t1 = new FOTriple(s, p, o);
			antecedents = t1;
		}
		// Build consequents
		FOTriple t3 = new FOTriple(o, RDF_TYPE, targetClass);
		
		// Build Implies and Forall, then convert to list and set provenance
		FOFormula formula = new FOForall(forallVars, new FOImplies(antecedents, t3));
		return convertToListAndSetProvenance(formula, prov);
	}

	/**
	 * * Create as many FO constraints that express that
	 * if(s is of type sourceClass) then s has at most n values for property p
	 * If sourceClass is null, then the antecedent is just (s,p,o) in G
	 * 
	 * We express this in the following way:
	 * FA s,o1,...,o(n+1): if (s,p,o1) and ... (s,p,o_n+1) then some(o1=o2) or some(o1=o3) or ... or some (o_n=o_n+1)
	 * 
	 * @param sourceClass
	 * @param p
	 * @param n
	 * @return
	 */
	public static List<FOFormula> maxConstraint(IRI sourceClass, IRI p, int n, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		// Build Forall
		List<SPARQLVariable> forallVars = new LinkedList<SPARQLVariable>();
		// Build antecedents
		SPARQLVariable s = vf.freshSVariable();
		// One variable more than n: n+1 values for p must contain two that are equal. For example,
		// n=2 gives o1..o3 and the disjuncts o1=o2, o1=o3, o2=o3.
		List<SPARQLVariable> oVars = vf.freshOVariables(n+1);
		forallVars.add(s);
		forallVars.addAll(oVars);

		List<FOFormula> antecedents  = new LinkedList<FOFormula>();
		if (sourceClass != null)
			antecedents.add(new FOTriple(s, RDF_TYPE, sourceClass));
		for(int i=0; i<oVars.size(); i++) {
			antecedents.add(new FOTriple(s, p, oVars.get(i)));
		}
		FOAnd antecedent = new FOAnd(antecedents);
		
		// Build consequents: some o_i=o_j
		// someEqual needs at least two variables, which n+1 gives whenever n>=1; n<=0 throws.
		FOFormula consequent = someEqual(oVars);
		
		// Build Implies and Forall, then convert to list and set provenance
		FOFormula formula = new FOForall(forallVars, new FOImplies(antecedent, consequent));
		return convertToListAndSetProvenance(formula, prov);
	}
	
	
	/**
	 * * Create as many FO constraints that express that
	 * if(s is of type sourceClass) then s has at least n values for property p
	 * 
	 * We express this in the following way:
	 * FA s: if (s is of type sourceClass) then exists o1,...,on: (s,p,o1) and ... (s,p,o_n) and o1!=o2 and ....
	 * All variables o1,..., o_n
	 * 
	 * @param sourceClass
	 * @param p
	 * @param n
	 * @return
	 */
	public static List<FOFormula> minConstraint(IRI sourceClass, IRI p, 
			int n, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		// Build Forall
		List<SPARQLVariable> forallVars = new LinkedList<SPARQLVariable>();
		// Build antecedents
		SPARQLVariable s = vf.freshSVariable();
		forallVars.add(s);
		// build consequents, with the following structure:
		// Exists o1,..., on: (s, p, o1), ... , (s,p,on) and all o1, ..., on disjoint
		// this can be simplified to: Exists o1, on: (s, p, o1), ... , (s,p,on), o1 != o2, ...
		List<SPARQLVariable> existVars = vf.freshOVariables(n);
		List<FOFormula> consConj = new LinkedList<FOFormula>();
		for(int i=0; i<existVars.size(); i++) {
			consConj.add(new FOTriple(s, p, existVars.get(i)));
		}
		
		// Now, if n>1, add disjointness conj
		if (existVars.size()>1)
			consConj.addAll(allDist(existVars));

		FOFormula conjunction = null;
		if (consConj.size()>1)
			conjunction = new FOAnd(consConj);
		else
			conjunction = consConj.get(0);
		// now, add an exists for each quantified var
		FOFormula consequent = new FOExists(existVars, conjunction);
		
		FOFormula antecedent = null;
		// With no class, the antecedent becomes "s is a resource", so every IRI or blank node
		// subject must have n values.
		if (sourceClass == null) {
			// sourceClass is null, equivalent to xsd:Any
			antecedent = new FORangeType(new FOIRIOrSPARQLVariable(s), FORangeType.Relation.RESOURCE);
		} else
			antecedent = new FOTriple(s, RDF_TYPE, sourceClass);
		
		// Build Implies and Forall
		FOFormula formula = new FOForall(forallVars, new FOImplies(antecedent, consequent));
		return convertToListAndSetProvenance(formula, prov);
	}
	
	/**
	 * * Create as many FO constraints that express that
	 * (if s is of type sourceClass then s has at most 1 values for property p)
	 * 
	 * We express this in the following way:
	 * FA s,o1,o2: if (s is of type sourceClass) then (s,p,o1) and (s,p,o2) -> o1=o2
	 *  
	 * @param sourceClass
	 * @param p
	 * @return
	 */
	public static List<FOFormula> partialityConstraint(IRI sourceClass, IRI p, ConstraintProvenanceInfo prov) {
		return maxConstraint(sourceClass, p, 1,	 prov);
	}
	
	/**
	 * * Create as many FO constraints that express that
	 * (if s is of type sourceClass then s has exactly 1 values for property p)
	 *  
	 * We express this in the following way:
	 * 1. FA s: if (s is of type sourceClass) then Exists o1: (s,p,o1) -----> min cardinality
	 * 2. FA s,o1,o2: if s is of type sourceClass and (s,p,o1), (s,p,o2) then o1=o2
	 * -----> max cardinality  
	 * 
	 * @param sourceClass
	 * @param p
	 * @return
	 */
	public static List<FOFormula> totalityConstraint(IRI sourceClass, IRI p,  ConstraintProvenanceInfo prov) {
		// Min first, then max. Both reset the shared variable factory, so the two formulas may
		// reuse the same variable names.
		List<FOFormula> totalityConstraints = minConstraint(sourceClass, p, 1, prov);
		totalityConstraints.addAll(maxConstraint(sourceClass, p, 1, prov));
		return totalityConstraints;
	}
	
	/**
	 * Create fo Formula for path expressions, i.e. 
	 * IF s is in class sourceClass and (s,p,o) in G, 
	 * then for some os: (s,p1,o1) and (o1,o2,o3) and ... (o_n-1,o_n,o) 
	 * If path has length 1, the consequent is just (s,p,o) in G
	 * Here, path is a list of [p1,...,p_n] while n>=1, path corresponds the expression  p1/.../p_n
	 *  
	 * FA s,o : if (s is of type sourceClass and s,p,o in G) 
	 * 		then Exists os  (s,p1,o1) and (o1,o2,o3) and ... (o_n-1,o_n,o)
	 *  			
	 * 
	 * 
	 * @param sourceClass
	 * @param p
	 * @param path
	 * @return
	 */
	public static List<FOFormula> pathConstraint(IRI sourceClass, IRI p, List<IRI> path, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		// Build Forall
		List<SPARQLVariable> forallVars = new LinkedList<SPARQLVariable>();
		// Build antecedents
		SPARQLVariable s = vf.freshSVariable();
		SPARQLVariable o = vf.freshOVariable();
		forallVars.add(s);
		forallVars.add(o);

		// Add new variables to bridge path length, if any
		List<SPARQLVariable> oVars = vf.freshOVariables(path.size()-1);

		// construct the antecedent
		List<FOFormula> antecedentConjuncts = new LinkedList<FOFormula>();
		if (sourceClass != null)
			antecedentConjuncts.add(new FOTriple(s, RDF_TYPE, sourceClass));
		antecedentConjuncts.add(new FOTriple(s, p, o));
		FOFormula antecedent = (antecedentConjuncts.size()==1) ? antecedentConjuncts.get(0) : new FOAnd(antecedentConjuncts);

		// Build consequents
		FOFormula consequent = null;
		if (oVars.size()==0)
			consequent = new FOTriple(s, path.get(0), o);
		else {
			List<FOFormula> consequentConjuncts = new LinkedList<FOFormula>();
			consequentConjuncts.add(new FOTriple(s, path.get(0), oVars.get(0)));

			// Chains the hops: hop i+1 links oVars[i] to the next variable, and the last hop ends
			// at o. For example, path [a,b,c] gives (s,a,o1),(o1,b,o2),(o2,c,o).
			for (int i=0; i<oVars.size(); i++) {
				consequentConjuncts.add(new FOTriple(oVars.get(i), path.get(i+1), 
						(i+1<oVars.size()) ? oVars.get(i+1) : o));			
			}

			consequent = new FOExists(oVars, new FOAnd(consequentConjuncts));
		}
		// TODO: If necessary spilt conjunctions in antecedent and consequent into conjunctions

		// Build Implies and Forall, then convert to list and set provenance
		FOFormula formula = new FOForall(forallVars, new FOImplies(antecedent, consequent));
		return convertToListAndSetProvenance(formula, prov);
	}
	
	/**
	 * * Create as many FO constraints that express that
	 * (if s is of type sourceClass then every value o of property p has the given range type)
	 * 
	 * We express this in the following way:
	 * 
	 * FA s,o: if (s is of type sourceClass) then (s,p,o) in G -> type(o, range)
	 *  
	 *  if(range=resource) then (s is of type sourceClass) then o in I (o is iri or bnode)
	 *  else if (range=IRI) then (s is of type sourceClass) then o in I \ B
	 *  else if (range=bnode) then (s is of type sourceClass) then o in B
	 *  else if (range=datatype) then (s is of type sourceClass) then o in T and datatype(o)=range
	 *  
	 * @param sourceClass
	 * @param pMod
	 *  
	 * @return
	 */
	public static List<FOFormula> rangeTypeConstraint(IRI sourceClass, IRIWithRangeType pMod, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		IRI p = pMod.getIRI();
		List<SPARQLVariable> bodyVars = new LinkedList<SPARQLVariable>();
		// Build antecedents
		SPARQLVariable s = vf.freshSVariable();
		SPARQLVariable o = vf.freshOVariable();
		bodyVars.add(s);
		bodyVars.add(o);

		// construct the antecedent
		List<FOFormula> antecedentConjuncts = new LinkedList<FOFormula>();
		if (sourceClass != null) {
			antecedentConjuncts.add(new FOTriple(s, RDF_TYPE, sourceClass));
		}
		antecedentConjuncts.add(new FOTriple(s, p, o));
		FOFormula antecedent = (antecedentConjuncts.size()==1) ? antecedentConjuncts.get(0) : new FOAnd(antecedentConjuncts);
	
		// Construct the consequent according to range type
		FOFormula consequent = null;
		RangeType rt = pMod.getRangeType();
		// A null range type leaves the consequent null, so the FOImplies is built without a
		// right-hand side.
		Class<? extends RangeType> rtc = (rt==null)?null:rt.getClass();
		if(rtc!=null) {
			if(rtc.equals(RangeTypeIRI.class))
				consequent = new FORangeType(new FOIRIOrSPARQLVariable(o), FORangeType.Relation.IRI);
			else if (rtc.equals(RangeTypeBNode.class))
				consequent = new FORangeType(new FOIRIOrSPARQLVariable(o), FORangeType.Relation.BNODE);
			else if (rtc.equals(RangeTypeResource.class))
				consequent = new FORangeType(new FOIRIOrSPARQLVariable(o), FORangeType.Relation.RESOURCE);
			else if (rtc.equals(RangeTypeLiteral.class)) {
				FOIRIOrSPARQLVariable outerO = new FOIRIOrSPARQLVariable(o);
				FORangeType c = new FORangeType(outerO, FORangeType.Relation.LITERAL);
				// A literal without a datatype only requires o to be a literal; with a datatype, a
				// DATATYPE check is added.
				if(((RangeTypeLiteral)rt).getDatatype()==null)
					consequent = c;
				else
					consequent = new FOAnd(c, new FODatatype(outerO, ((RangeTypeLiteral)rt).getDatatype()));
			}
			else
				throw new IllegalArgumentException("Invalid type, something's wrong here, the following class is not defined: "+rtc.getName());
		}
		// Build Implies and Forall
		FOFormula formula = new FOForall(bodyVars, new FOImplies(antecedent, consequent));
		return convertToListAndSetProvenance(formula, prov);
	}
	
	/**
	 * * Create as many FO constraints that express that
	 * (if s is of type sourceClass and (s, p1, o) in G for a sub property p1 in props then (s, p, o) in G)
	 * 
	 * We express this in the following way:
	 * 
	 * FA s,o: if (s is of type sourceClass) and (s, p1, o) -> (s, p, o)
	 * for all props and, recursively, their sub properties
	 *  
	 * @param sourceClass
	 * @param p
	 * @param props
	 * @param env
	 * @param prov
	 *  
	 * @return
	 */
	public static List<FOFormula> subPropertyConstraint(IRI sourceClass, IRI p, Collection<IRI> props,Environment env, ConstraintProvenanceInfo prov) {
		Set<IRI> visited = new HashSet<IRI>();
		return subPropertyConstraint(sourceClass, p, props, env, visited, prov);
	}
	
	protected static List<FOFormula> subPropertyConstraint(IRI sourceClass, IRI p, Collection<IRI> props,
			Environment env, Set<IRI> visited, ConstraintProvenanceInfo prov) {
		List<FOFormula> formulas = new LinkedList<FOFormula>(); 
		for(IRI p1 : props) {
			// visited stops cycles and repeats in the sub-property hierarchy. Skipping p itself
			// avoids the trivial rule p -> p.
			if(visited.contains(p1) || p.equals(p1))
				continue;
			// Each sub-property rule is flattened to implication into p itself, so indirect
			// sub-properties map directly onto p.
			FOFormula subRes = singleSubPropertyConstraint(sourceClass, p, p1, prov);
			formulas.add(subRes);
			// Marked as visited only after the rule is built but before recursing, so a cycle back
			// to p1 stops at the next level.
			visited.add(p1);
			// Now, recursively continue
			List<FOFormula> forms = subPropertyConstraint(sourceClass, p, env.P(p1), env, visited, prov);
			formulas.addAll(forms);
		}
		return formulas;
	}
	
	
	protected static FOFormula singleSubPropertyConstraint(IRI sourceClass, IRI p, IRI p1,
			ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		
		List<SPARQLVariable> bodyVars = new LinkedList<SPARQLVariable>();

		// construct the antecedent
		SPARQLVariable s = vf.freshSVariable();
		SPARQLVariable o = vf.freshOVariable();
		bodyVars.add(s);
		bodyVars.add(o);
		
		List<FOFormula> antecedentConjuncts = new LinkedList<FOFormula>();
		if (sourceClass != null)
			antecedentConjuncts.add(new FOTriple(s, RDF_TYPE, sourceClass));
		antecedentConjuncts.add(new FOTriple(s, p1, o));
		 FOFormula antecedent = (antecedentConjuncts.size()==1) ? antecedentConjuncts.get(0) : new FOAnd(antecedentConjuncts);
		
		// construct consequent
		 FOTriple consequent = new FOTriple(s, p, o);
		
		FOFormula result = new FOForall(bodyVars, new FOImplies(antecedent, consequent));
		// Unlike convertToListAndSetProvenance, this also sets a null prov.
		result.setProvenanceInfo(prov);
		return result;
	}
	
	
	/**
	 * Create closed world assumption constraint for properties.
	 * I.e. create FO constraints that express that
	 * (if s is of type sourceClass then for every (s, p, o) in G, p is rdf:type or in allowedProperties
	 * If allowedProperties is empty, then only rdf:type triples are allowed for such s
	 * 
	 * @param sourceClass
	 * @param allowedProperties
	 * @param prov
	 * @return
	 */
	public static List<FOFormula> propertyCwaConstraint(IRI sourceClass, Collection<IRI> allowedProperties, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		List<SPARQLVariable> forallBody = new LinkedList<SPARQLVariable>();

		// construct the antecedent
		SPARQLVariable s = vf.freshSVariable();
		SPARQLVariable p = vf.freshPVariable();
		SPARQLVariable o = vf.freshOVariable();
		forallBody.add(s);
		forallBody.add(p);
		forallBody.add(o);
		
		List<FOFormula> antecedentConjuncts = new LinkedList<FOFormula>();
		if (sourceClass != null)
			antecedentConjuncts.add(new FOTriple(s, RDF_TYPE, sourceClass));
		antecedentConjuncts.add(new FOTriple(s, p, o));
		FOFormula antecedent = (antecedentConjuncts.size()==1) ? antecedentConjuncts.get(0) : new FOAnd(antecedentConjuncts);
		
		// construct consequent
		List<FOFormula> consequentDisjuncts = new LinkedList<FOFormula>();
		// rdf:type is always allowed, so an empty allowedProperties still permits type triples.
		consequentDisjuncts.add(new FOEquals(new FOIRIOrSPARQLVariable(p), new FOIRIOrSPARQLVariable(RDF_TYPE) ));
		for (IRI iri : allowedProperties)
			consequentDisjuncts.add(new FOEquals(new FOIRIOrSPARQLVariable(p), new FOIRIOrSPARQLVariable(iri)));
		
		FOOr consequent = new FOOr(consequentDisjuncts);
		
		FOFormula formula = new FOForall(forallBody, new FOImplies(antecedent, consequent));
		
		return convertToListAndSetProvenance(formula,  prov);
	}
	
	
	/**
	 * Create closed world assumption constraint for classes.
	 * I.e. create FO constraints that express that
	 * (for all s, c we only allow rdf:type statements iff c is in allowedClasses) 
	 * If allowedClasses is empty, then there are no rdf:type statements allowed 
	 * 
	 * @param allowedClasses
	 * @param prov
	 * @return
	 */
	public static List<FOFormula> classCwaConstraint(Collection<IRI> allowedClasses, ConstraintProvenanceInfo prov) {
		// Reset fresh variable generator to avoid having long runs of variables
		vf.reset();
		List<SPARQLVariable> forallBody = new LinkedList<SPARQLVariable>();

		// construct the antecedent
		SPARQLVariable s = vf.freshSVariable();
		SPARQLVariable c = vf.freshOVariable();
		forallBody.add(s);
		forallBody.add(c);
		
		// Only rdf:type statements with classes in allowedClasses are allowed
		FOTriple antecedent = new FOTriple(s, RDF_TYPE, c);
		
		// construct consequent
		FOFormula consequent = null;
		List<FOFormula> consequentDisjuncts = new LinkedList<FOFormula>();
		for (IRI iri : allowedClasses)
			consequentDisjuncts.add(new FOEquals(new FOIRIOrSPARQLVariable(c), new FOIRIOrSPARQLVariable(iri)));		
		// No allowed classes turns the consequent into false, so any rdf:type triple breaks the
		// constraint.
		if (consequentDisjuncts.isEmpty())
			consequent = new FOFalse();
		else 
			consequent = new FOOr(consequentDisjuncts);
		
		FOFormula formula = new FOForall(forallBody, new FOImplies(antecedent, consequent));

		return convertToListAndSetProvenance(formula,  prov);
	}
	

	/**
	 * C is a singleton class, iff 
	 * 1. C is not empty
	 * 2. for all x, y: C(x) and C(y) -> x=y
	 * 
	 * @param c
	 * @return
	 */
	public static List<FOFormula> classSingletonConstraint(IRI c, ConstraintProvenanceInfo prov) {
		List<FOFormula> res = new ArrayList<FOFormula>();
		
		// add form (1) Exists x: C(x)
		vf.reset();
		SPARQLVariable x1 = vf.freshSVariable();
		// build exists formula
        List<SPARQLVariable> existsBodyVariables = new LinkedList<SPARQLVariable>();
        existsBodyVariables.add(x1);
        FOExists e1 = new FOExists(existsBodyVariables, new FOTriple(x1, RDF_TYPE, c));
        // Set provenance information
        e1.setProvenanceInfo(prov);
		
        // add form (2) FA x1,x2: C(x1) and C(x2) -> x1=x2
		vf.reset();

        List<SPARQLVariable> forallBodyVariables = new LinkedList<SPARQLVariable>();
        SPARQLVariable x11 = vf.freshSVariable();
        SPARQLVariable x12 = vf.freshSVariable();
        forallBodyVariables.add(x11);
        forallBodyVariables.add(x12);

        FOAnd antecedent = new FOAnd(new FOTriple(x11, RDF_TYPE, c), new FOTriple(x12, RDF_TYPE, c));
        FOEquals consequent = new FOEquals(new FOIRIOrSPARQLVariable(x11), new FOIRIOrSPARQLVariable(x12));
	       
        FOForall f1 = new FOForall(forallBodyVariables, new FOImplies(antecedent, consequent));
        // Set provenance information
        f1.setProvenanceInfo(prov);

        res.add(e1);
        res.add(f1);
        
		return res;
	}
	
	/**
	 * FA x,y,z1,.. zn (C(x) and C(y) and PROP(x,z1) and PROP(y,z1) and ... PROP(x,z2) and PROP(y,z2)) -> (see consequent)
	 * 
	 * If n=0, then we create a constraint, which express that there may be only a single instance of c 
	 * 
	 * the consequent is as follows:
	 * (z1=z2 and ...) -> x=y
	 * 
	 * @param classIri
	 * @param key
	 * @return
	 */
	public static List<FOFormula> classKeyConstraint(IRI classIri, Key key, ConstraintProvenanceInfo prov) {
		List<FOFormula> res = new LinkedList<FOFormula>();
		
		// every key property is total for the class, and its range type (if any) must hold
		for (IRIWithRangeType p : key.getKeyProps()) {
			res.addAll(totalityConstraint(classIri, p.getIRI(), prov));
			if(p.getRangeType()!= null)
				res.addAll(rangeTypeConstraint(classIri, p, prov));
		}
		// build key formula
        vf.reset();

        List<IRIWithRangeType> props = key.getKeyProps();

		
        List<SPARQLVariable> forallBodyVariables = new LinkedList<SPARQLVariable>();
        // Two subjects, plus one shared value variable per key property: both subjects having the
        // same value for every key property forces them to be equal.
        List<SPARQLVariable> xs = vf.freshSVariables(2);
        // An empty key gives no value variables, so any two instances of the class must be equal.
        List<SPARQLVariable> ys = vf.freshOVariables(props.size());
        forallBodyVariables.addAll(xs);
        forallBodyVariables.addAll(ys);
        
        List<FOFormula> keyAntecedentConjuncts = new LinkedList<FOFormula>();
        for(SPARQLVariable x : xs) {
        	keyAntecedentConjuncts.add(new FOTriple(x, RDF_TYPE, classIri));
        	for(int j=0; j<props.size(); j++) {
        		keyAntecedentConjuncts.add(new FOTriple(x,props.get(j).getIRI(),ys.get(j)));
        	}      	
        }
                
       

	    FOFormula keyAntecedent = new FOAnd(keyAntecedentConjuncts);
        FOEquals keyConsequent = new FOEquals(new FOIRIOrSPARQLVariable(xs.get(0)), new FOIRIOrSPARQLVariable(xs.get(1)));
        
        
        FOForall f2 = new FOForall(forallBodyVariables, new FOImplies(keyAntecedent, keyConsequent));
        
      
        res.add(f2);
		// Overwrites the provenance of the totality and range formulas added above, even with a
		// null prov.
		for(FOFormula f : res)
			f.setProvenanceInfo(prov);

        return res;
	}
	
	
	/**
	 * Build constraint that returns true if all elements are disjoint
	 * 
	 * @param variables
	 * @return
	 * @throws IllegalArgumentException
	 */
	protected static List<FONot> allDist(List<SPARQLVariable> variables) 
			throws IllegalArgumentException {
		// All pairwise inequalities are built: n variables give n(n-1)/2 negated equalities, for
		// example 3 give 3.
		if(variables == null || variables.size()<2)
			throw new IllegalArgumentException("Must pass at least two variables, but vars="+variables);
		List<FONot> conjuncts = new LinkedList<FONot>();
		for(int i=0; i<variables.size(); i++) {
			for(int j=i+1; j<variables.size(); j++) {
				FOEquals e = new FOEquals(new FOIRIOrSPARQLVariable(variables.get(i)),
						new FOIRIOrSPARQLVariable(variables.get(j)));
				conjuncts.add(new FONot(e));
			}
		}
		return conjuncts;
	}

	/**
	 * Build constraint that returns true if at least two elements of variables are equal
	 * Very similar to allDist: This returns an Or of equalities, whereas allDist returns a conjunction of negated equalities.
	 * 
	 * @param variables
	 * @return
	 */
	protected static FOFormula someEqual(List<SPARQLVariable> variables) {
		// Fewer than two variables throws. Exactly two returns a single equality with no Or around
		// it.
		if(variables == null || variables.size()<2)
			throw new IllegalArgumentException("Must pass at least two variables, but vars="+variables);
		
		List<FOEquals> equals = new LinkedList<FOEquals>();
		for(int i=0; i<variables.size(); i++) {
			for(int j=i+1; j<variables.size(); j++) {
				equals.add(new FOEquals(new FOIRIOrSPARQLVariable(variables.get(i)),
						new FOIRIOrSPARQLVariable(variables.get(j))));
			}
		}
		// now, if only one equals, then return this
		if (equals.size()==1)
			return equals.get(0);
		// otherwise, construct an Or and return this
		List<FOFormula> disjuncts = new LinkedList<FOFormula>();
		disjuncts.addAll(equals);
		return new FOOr(disjuncts);
	}
	
	/**
	 * Convert the single formula to a singleton list and set the provenance info in the formula, if it is not null
	 * @param formula
	 * @param prov
	 * @return
	 */
	protected static List<FOFormula> convertToListAndSetProvenance(FOFormula formula, ConstraintProvenanceInfo prov) {
		List<FOFormula> result = new LinkedList<FOFormula>();
		// A null formula gives an empty list, and a null prov leaves any existing provenance
		// unchanged.
		if (formula!=null) {
			if (prov!=null)
				formula.setProvenanceInfo(prov);
			result.add(formula);
		}
		return result;
	}


}
