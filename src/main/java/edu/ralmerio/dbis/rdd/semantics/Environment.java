package edu.ralmerio.dbis.rdd.semantics;

import edu.ralmerio.dbis.rdd.model.ClassConstraint;
import edu.ralmerio.dbis.rdd.model.ClassConstraintSec;
import edu.ralmerio.dbis.rdd.model.PropConstraint;
import edu.ralmerio.dbis.rdd.model.RDD;
import edu.ralmerio.dbis.rdd.model.SubPropertyConstraint;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The environment in which all artifacts and corresponding semantics are interpreted.
 * Mainly contains the (direct) subclass relation, the (direct) subproperty relation,
 * and the attributes in all class constraints.
 *
 */
public class Environment {
	
	/**
	 * The three relations below are built once from this RDD in the constructor.
	 */
	protected RDD rdd;
	
	/**
	 * The direct subclass relation.
	 * In particular, for some c, 
	 * C.get(c)!=null => c has subclasses (which are well defined by the direct subclass relation C)
	 * C.get(c) == null => for this c, no information is given about the subclasses.
	 */
	protected Map<IRI, Collection<IRI>> C;
	
	/**
	 * The direct subproperty relation.
	 */
	protected Map<IRI, Collection<IRI>> P;
	
	/**
	 * The attributes mentioned in the class constraints, per class.
	 */
	protected Map<IRI, Collection<IRI>> A;
	
	public Environment(RDD rdd) {
		this.rdd = rdd;
		init();
	}
	
	/**
	 * Returns the direct subclasses of the given classIRI, or an empty collection if none are known.
	 */
	public Collection<IRI> C(IRI classIRI) {
		// The fallback set is fresh and not stored, so adding to it does not change the relation.
		// A set that was found, however, is the live one stored in the map.
		Collection<IRI> subclasses = C.get(classIRI);
		if(subclasses==null) {
			subclasses = new HashSet<>();
		}
		return subclasses;
	}
	
	/**
	 * Returns the direct subproperties of the given property 'propIRI', or an empty collection if none are known.
	 */
	public Collection<IRI> P(IRI propIRI) {
		Collection<IRI> subProps = P.get(propIRI);
		if(subProps==null) {
			subProps = new HashSet<>();
		}
		return subProps;
	}
	
	/**
	 * Same empty-set fallback as C and P, for the attributes of a class.
	 */
	public Collection<IRI> A(IRI classIRIOrID) {
		Collection<IRI> attributes = A.get(classIRIOrID);
		if(attributes==null) {
			attributes = new HashSet<>();
		}
		return attributes;
	}
	
	protected void init() {
		C = new HashMap<IRI, Collection<IRI>>();
		P = new HashMap<IRI, Collection<IRI>>();
		A = new HashMap<IRI, Collection<IRI>>();
		
		List<PropConstraint> allPropConstraints = new LinkedList<>();
		
		ClassConstraintSec classConstraintSec = rdd.getClassConstraintSec();
		if(classConstraintSec!=null) {
			for(ClassConstraint classConstraint : classConstraintSec.getClassConstraints()) {
				List<IRI> subclasses = classConstraint.getSubClazzes();
				IRI clazz = classConstraint.getClazz();
				// A class may head several class constraints; their subclasses and attributes are
				// merged, not overwritten.
				Collection<IRI> subClazzes = C.get(clazz); 
				if(subClazzes==null) {
					subClazzes = new HashSet<IRI>();
				}
				
				subClazzes.addAll(subclasses);
				C.put(clazz, subClazzes);
				
				Collection<IRI> a = A.get(clazz);
				if(a==null) {
					a = new HashSet<>();
				}
				a.addAll(classConstraint.mentionedProps());
				A.put(clazz, a);
				
				/**
				 * collect all prop constraints
				 */
				allPropConstraints.addAll(classConstraint.getPropConstraints());
			}
		}
		
		if(rdd.getPropConstraintSec()!=null) {
			allPropConstraints.addAll(rdd.getPropConstraintSec().getPropConstraints());
		}

		// The subproperty relation is built from the constraints of both sections.
		for(PropConstraint propConstraint : allPropConstraints) {
			if(propConstraint instanceof SubPropertyConstraint) {
				SubPropertyConstraint spc = (SubPropertyConstraint) propConstraint;
				// The super-property is the property that carries the SubPropertyConstraint.
				IRI propIRI = propConstraint.getPropWithRange().getIRI();
				Collection<IRI> subProps = P.get(propIRI); 
				if(subProps==null) {
					subProps = new HashSet<IRI>();
				}
				
				subProps.addAll(spc.getSubProps());
				P.put(propIRI, subProps);
			}
		}
	}
}
