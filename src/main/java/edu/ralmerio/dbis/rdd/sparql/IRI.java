package edu.ralmerio.dbis.rdd.sparql;

import edu.ralmerio.dbis.rdd.model.PrefixSec;
import edu.ralmerio.dbis.rdd.parser.PrefixManager;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The class for IRIs. 
 *
 */
public class IRI implements SPARQLTriplePatternComponent{
	
	/*
	 * The full IRI, e.g., http://foo.org/bar#baz
	 */
	String fullIRI;

	/*
	 * The prefix sec. For a prefix `:`, `:foo` denotes the expansion to `http://snafu.org#foo` and the namespace is `http://snafu.org#`.
	 */
	PrefixSec prefixSec;

    /**
     * Instances are created only through the factories or the two-argument constructor.
     */
    private IRI() {
    }

	/**
	 * Initializes the IRI with the given prefixed IRI, e.g. 'ex:setA'.
	 * 
	 * @param prefixedIRI The IRI to be initialized, e.g. 'ex:setA'
	 * @throws IllegalArgumentException if the 'prefixedIRI' does not contain a colon or if the prefix is undefined.
	 */
	public static IRI fromPrefixedIri(String prefixedIRI) {
		IRI iri = new IRI();
		// Uses the prefix section that is current in PrefixManager at the time of the call.
		PrefixSec prefixSec = PrefixManager.getInstance().getPrefixSec();
		iri.prefixSec = prefixSec; 

		/**
		 * Split into prefix and "localName"
		 */
		Pair<String, String> prefix_localName = splitPrefixedIri(prefixedIRI);
		
		String prefixValue = prefixSec.resolvePrefix(prefix_localName.getLeft());
		if(prefixValue==null) {
			throw new IllegalArgumentException("Prefix '" + prefix_localName.getLeft() + "' undefined.");
		}
		
		iri.fullIRI = prefixValue + prefix_localName.getRight();
		return iri;
	}

	/**
	 * Initializes the IRI with the given IRI, e.g. `<http://foo.org/baz.org#foo>`
	 */
	public static IRI fromSparqlIri(String sparqlIri) {
		IRI iri = new IRI();
		// Strips exactly the first and last character without checking that they are angle
		// brackets; an input shorter than two characters throws.
		iri.fullIRI = sparqlIri.substring(1, sparqlIri.length()-1);
		PrefixSec prefixSec = PrefixManager.getInstance().getPrefixSec();
		iri.prefixSec = prefixSec;
        return iri;
	}

    /**
	 * Generates an IRI with the given prefix and local name.
	 * <p>
	 * Examples:
	 * <ul>
	 * <li>rdf:Property
	 * <li>rdfs:Class
	 * </ul>
	 * 
	 * @param prefix    the prefix, e.g. rdf, rdfs , ex
	 * @param localName the local name, e.g. Property, range, Dog
	 * @throws IllegalArgumentException if the prefix is undefined.
	 */
	public IRI(String prefix, String localName) {
		// Expanded against the current prefix section, as in fromPrefixedIri.
		IRI iri = fromPrefixedIri(prefix + ":" + localName);
		fullIRI = iri.fullIRI;
		prefixSec = iri.prefixSec;
	}

	public String getFullIRI() {
		return fullIRI;
	}

	@Override
	public String toSPARQL() {
		return toString();
	}

	/**
	 * Returns the IRI with angle brackets, e.g. `<http://foo.org/bar#foo>`
	 * @return The IRI with angle brackets, e.g. `<http://foo.org/bar#foo>`
	 */
	@Override
	public String toString() {
		return "<" + fullIRI + ">";
	}

	/**
	 * Splits the prefixed IRI into prefix and "local name".
	 * 
	 * @param prefixedIRI The IRI to be initialized, e.g. 'ex:setA'
	 * @return (prefix, "localName"), e.g. for 'ex:setA': (ex, setA)
	 * @throws IllegalArgumentException if the 'prefixedIRI' does not contain a colon
	 */
	public static Pair<String, String> splitPrefixedIri(String prefixedIRI) {
		// Splits at the first colon, so ":foo" gives an empty prefix and "a:b:c" gives ("a",
		// "b:c").
		int colonLocation = prefixedIRI.indexOf(":");
		if (colonLocation < 0) {
			throw new IllegalArgumentException("Prefixed IRI " + prefixedIRI + " contains no colon.");
		}
		String prefix = prefixedIRI.substring(0, colonLocation);
		String suffix = prefixedIRI.substring(colonLocation + 1);
		return Pair.of(prefix, suffix);
	}

	@Override
	public int hashCode() {
        return fullIRI.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }

        if(obj == this) {
            return true;
        }

        if(!(obj instanceof IRI)) {
            return false;
        }

        return this.fullIRI.equals(((IRI) obj).fullIRI);
	}

}
