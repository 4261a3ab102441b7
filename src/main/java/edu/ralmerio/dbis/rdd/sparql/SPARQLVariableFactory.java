package edu.ralmerio.dbis.rdd.sparql;

import java.util.ArrayList;
import java.util.List;

/**
 * A singleton generator of fresh SPARQL variables. Subject, predicate, object and
 * dummy variables each use their own name prefix and counter.
 *
 */
public class SPARQLVariableFactory {
	
	private static SPARQLVariableFactory instance = null;
	
	int subjectCtr;
	int predicateCtr;
	int objectCtr;
	int dummyCtr;

    /**
     * Lazily creates the single shared instance; the method is synchronized so two threads cannot
     * each create one.
     */
    public static synchronized SPARQLVariableFactory getInstance() {
    	if (instance == null) {
    		instance = new SPARQLVariableFactory();
    	}
    	return instance;
    }
	
	private SPARQLVariableFactory() {
        reset();
	}
	
	/**
	 * Returns a fresh subject variable.
	 * @return a fresh subject variable.
	 */
	public synchronized SPARQLVariable freshSVariable() {
		// Counters start at 1, so the first subject variable is ?s1.
		return new SPARQLVariable("s" + subjectCtr++);
	}

	/**
	 * Returns n fresh subject variables.
	 * @param n The number of variables which should be returned
	 * @return n fresh subject variables.
	 */
	public synchronized List<SPARQLVariable> freshSVariables(int n) {
		// n must not be negative, or the ArrayList constructor throws. Zero gives an empty list.
		List<SPARQLVariable> result = new ArrayList<>(n);
		for(int i = 0; i < n; i++) {
			result.add(this.freshSVariable());
		}
		return result;
	}
	
	/**
	 * Returns a fresh predicate variable.
	 * @return a fresh predicate variable.
	 */
	public synchronized SPARQLVariable freshPVariable() {
		return new SPARQLVariable("p" + predicateCtr++);
	}

	/**
	 * Returns n fresh predicate variables.
	 * @param n The number of variables which should be returned
	 * @return n fresh predicate variables.
	 */
	public synchronized List<SPARQLVariable> freshPVariables(int n) {
		List<SPARQLVariable> result = new ArrayList<>(n);
		for(int i = 0; i < n; i++) {
			result.add(this.freshPVariable());
		}
		return result;
	}
	
	/**
	 * Returns a fresh object variable.
	 * @return a fresh object variable.
	 */
	public synchronized SPARQLVariable freshOVariable() {
		return new SPARQLVariable("o" + objectCtr++);
	}

	/**
	 * Returns n fresh object variables.
	 * @param n The number of variables which should be returned
	 * @return n fresh object  variables.
	 */
	public synchronized List<SPARQLVariable> freshOVariables(int n) {
		List<SPARQLVariable> result = new ArrayList<>(n);
		for(int i = 0; i < n; i++) {
			result.add(this.freshOVariable());
		}
		return result;
	}
	
	/**
	 * Returns a fresh dummy SPARQL variable.
	 * @return A fresh dummy SPARQL variable.
	 */
	public synchronized SPARQLVariable freshDummyVariable() {
		// Dummy variables use the prefix "v" so they are kept apart from the s, p and o names.
		return new SPARQLVariable("v" + dummyCtr++);
	}
	
	/**
	 * After a reset, names repeat from 1. Reset is not synchronized, so it must not run while
	 * another thread is creating variables.
	 */
	public void reset() {
		subjectCtr = 1;
        predicateCtr = 1;
        objectCtr = 1;
        dummyCtr = 1;
	}
}
