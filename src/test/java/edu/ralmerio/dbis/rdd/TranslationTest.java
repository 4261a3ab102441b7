/*
 * Tests reading RDD text with RDDParser and translating the resulting model into first-order
 * formulas. parse wraps text in a UTF-8 stream and calls the parser's rdd rule. fol collects the
 * RIF text of every formula into a set, so tests check membership without depending on formula
 * order, and identical formulas collapse into one entry.
 */
package edu.ralmerio.dbis.rdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.model.RDD;
import edu.ralmerio.dbis.rdd.parser.RDDParser;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Reading RDDs and turning them into formulas, as RDDExecutor joins the parser and the model.
 */
public class TranslationTest {

    /**
     * Full rdf:type IRI, as it appears in RIF formulas for class membership.
     */
    static final String TYPE = "<http://www.w3.org/1999/02/22-rdf-syntax-ns#type>";

    static RDD parse(InputStream in) throws Exception {
        return new RDDParser(in).rdd();
    }

    static RDD parse(String text) throws Exception {
        return parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    static Set<String> fol(String text) throws Exception {
        Set<String> rif = new HashSet<>();
        for (FOFormula formula : parse(text).toFOL()) {
            rif.add(formula.toRIF());
        }
        return rif;
    }

    @Test
    public void printedRddReadsBackTheSame() throws Exception {
        // Printing the parsed example and reparsing the printout must give the same text. Prefix
        // declarations stay at the top, while names inside constraints print fully expanded.
        String printed = parse(new FileInputStream(RDDCheckerTest.RDD)).toString();
        assertEquals(printed, parse(printed).toString());
        assertTrue(printed.startsWith("PREFIX ex: <http://example.org/>\nPREFIX xsd: <http://www.w3.org/2001/XMLSchema#>\nPREFIX : <http://example.org/uni#>\n\nCWA CLASSES { \nCWA CLASS <http://example.org/Person> SUBCLASS <http://example.org/Student> {\n"
                + "KEY <http://example.org/ssn> : LITERAL(<http://www.w3.org/2001/XMLSchema#string>);\nTOTAL <http://example.org/name> : LITERAL;\nMAX(2) <http://example.org/email> : LITERAL;\n"
                + "RANGE(<http://example.org/Person>) <http://example.org/knows> : IRI;\nSUBPROPERTY(<http://example.org/bestFriend>) <http://example.org/knows>;\n<http://example.org/bestFriend>;\n}\n\n"
                + "OWA CLASS <http://example.org/Student> {\nPARTIAL <http://example.org/studentId> : LITERAL(<http://www.w3.org/2001/XMLSchema#integer>);\nMIN(1) <http://example.org/enrolledIn> : RESOURCE;\n"
                + "PATH(<http://example.org/enrolledIn>/<http://example.org/uni#partOf>) <http://example.org/memberOf>;\n}\n\n"
                + "OWA SINGLETON CLASS <http://example.org/uni#University> {\n<http://example.org/uni#address> : BNODE;\n}\n\n"));
        assertTrue(printed.endsWith("OWA PROPERTIES { \n  DOMAIN(<http://example.org/Person>) <http://example.org/email>;\n  RANGE(<http://example.org/uni#University>) <http://example.org/uni#partOf> : IRI;\n}"));
        // An RDD with only a PROPERTIES section has a null class constraint section, not an empty
        // one.
        assertNull(parse("OWA PROPERTIES { }").getClassConstraintSec());
    }

    @Test
    public void subPropertiesChainWithoutPropertiesSection() throws Exception {
        // q is a sub-property of p, and r of q, with no PROPERTIES section. The expected formula
        // lets r imply p directly for members of C, so the chain is followed through.
        Set<String> rif = fol("PREFIX ex: <http://e/>\n"
                + "OWA CLASSES { OWA CLASS ex:C { SUBPROPERTY(ex:q) ex:p; SUBPROPERTY(ex:r) ex:q; } }");
        assertTrue(rif.contains("Forall ?s1 ?o1 (?s1[<http://e/p> -> ?o1] :- And(?s1[" + TYPE + " -> <http://e/C>] ?s1[<http://e/r> -> ?o1]))"));
    }

    @Test
    public void iriWithEqualHashCodesStayApart() throws Exception {
        // "Aa" and "BB" have the same hashCode, so these IRIs would merge if they were told apart
        // by hash alone. Each must still get its own KEY existence formula, and BB must appear
        // among the values the closed-world formula allows.
        assertEquals("Aa".hashCode(), "BB".hashCode());
        Set<String> rif = fol("PREFIX ex: <http://e/>\n"
                + "CWA CLASSES { OWA CLASS ex:C { KEY ex:Aa, ex:BB; } OWA CLASS ex:Aa { } OWA CLASS ex:BB { } }");
        boolean cwaAllowsBB = false;
        for (String formula : rif) {
            // A closed-world formula is recognised by its "Forall ?s1 ?o1 (Or(" prefix, which
            // lists the allowed objects.
            cwaAllowsBB |= formula.startsWith("Forall ?s1 ?o1 (Or(") && formula.contains("?o1=<http://e/BB>");
        }
        assertTrue(cwaAllowsBB);
        assertTrue(rif.contains("Forall ?s1 (Exists ?o1 (?s1[<http://e/BB> -> ?o1]) :- ?s1[" + TYPE + " -> <http://e/C>])"));
        assertTrue(rif.contains("Forall ?s1 (Exists ?o1 (?s1[<http://e/Aa> -> ?o1]) :- ?s1[" + TYPE + " -> <http://e/C>])"));
    }
}
