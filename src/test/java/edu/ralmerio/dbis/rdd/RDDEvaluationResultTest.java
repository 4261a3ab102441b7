/*
 * Checks the evaluation report of RDDEvaluationResult, both through the command line and by
 * driving the class directly. note builds a single formula result with one counterexample row and
 * renders it, so the limit note can be tested for chosen row counts and limits. record makes the
 * calls recordNextRDDConstraintEvaluation, startRecordFOFormulaEvaluation and
 * stopRecordFOFormulaEvaluation, in that order, for one PARTIAL constraint.
 */
package edu.ralmerio.dbis.rdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.ralmerio.dbis.rdd.RDDEvaluationResult.FOFormulaEvaluationResult;
import edu.ralmerio.dbis.rdd.fol.FOTrue;
import edu.ralmerio.dbis.rdd.model.IRIWithRangeType;
import edu.ralmerio.dbis.rdd.model.PartialityConstraint;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The evaluation report: stats file, counterexample note and labels of the failure report.
 */
public class RDDEvaluationResultTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void statsFileHasALinePerConstraint() throws Exception {
        File stats = new File(tmp.getRoot(), "stats.txt");
        // -s writes one line per evaluated RDD constraint. The 28 expected lines match the 18
        // successes plus 10 failures reported for the same example files.
        String out = RDDCheckerTest.run("-r", RDDCheckerTest.RDD, "-d", RDDCheckerTest.DATA, "-s", stats.getPath());
        assertTrue(out.contains("See specified stats file for full report."));
        assertFalse(out.contains("[CLASSES CWA] - ") || out.contains("Feature not yet implemented"));
        String text = RDDCheckerTest.read(stats);
        String[] lines = text.split("\n");
        assertEquals(28, lines.length);
        for (String line : lines) {
            // Each line holds a bracketed label, then the subject IRI in angle brackets or "-"
            // when there is none (as for CLASSES CWA), then the result, the formula count and the
            // time in ms.
            assertTrue(line, line.matches("\\[[^\\]]+\\] (<\\S+>|-) (success|failure) \\d+ FOL constraints \\d+ms"));
        }
        assertTrue(text.contains("[CLASSES CWA] - failure 1 FOL constraints "));
        assertTrue(text.contains("[Qualified TotalityConstraint] <http://example.org/Student> failure 2 FOL constraints "));
    }

    static String note(int rows, Integer limit) {
        FOFormulaEvaluationResult result = new FOFormulaEvaluationResult(new FOTrue(), "query");
        // Registers the row "x -> y", together with the given row count and query limit, which
        // together decide whether the limit note is shown.
        result.registerCounterExample("x -> y", rows, limit);
        result.stopEvaluation(false);
        return result.toString("0");
    }

    @Test
    public void limitNoteOnlyWhereRowsReachAPositiveLimit() {
        String reached = " -> limit reached, there may be more";
        // The note appears only when rows equal a positive limit, as with 1 of 1 and 3 of 3. A
        // count of 1 under a limit of 3 is below the limit, and a limit of 0 or null never shows
        // the note.
        assertTrue(note(1, 1).contains("(showing 1 counterexamples" + reached + "): \nx -> y\n"));
        assertTrue(note(3, 3).contains(reached));
        assertFalse(note(1, 3).contains(reached));
        assertFalse(note(3, 0).contains(reached));
        assertFalse(note(3, null).contains(reached));
    }

    static void record(RDDEvaluationResult result, String property, boolean success) {
        PartialityConstraint pc = new PartialityConstraint();
        pc.setPropWithRangeType(new IRIWithRangeType(IRI.fromSparqlIri("<http://e/" + property + ">"), null));
        // A null subject makes the label "Unqualified".
        result.recordNextRDDConstraintEvaluation(ConstraintProvenanceStringBuilder.propertyConstraint(null, pc));
        result.startRecordFOFormulaEvaluation(new FOTrue(), "query");
        result.stopRecordFOFormulaEvaluation(success);
    }

    @Test
    public void failureReportKeepsUnqualifiedLabels() {
        RDDEvaluationResult result = new RDDEvaluationResult();
        record(result, "a", true);
        record(result, "b", false);
        record(result, "c", true);
        record(result, "d", false);
        // false renders every constraint and true renders only failures. The failure report keeps
        // the full report's numbering, (1.1) for b and (1.3) for d, rather than renumbering.
        String full = result.resultAsString(false);
        String failures = result.resultAsString(true);
        String b = "######## (1.1) [Unqualified PartialityConstraint] constraint\n###### Textual representation:\nPARTIAL <http://e/b>;";
        String d = "######## (1.3) [Unqualified PartialityConstraint] constraint\n###### Textual representation:\nPARTIAL <http://e/d>;";
        assertTrue(full.contains(b) && full.contains(d));
        assertTrue(failures.contains(b) && failures.contains(d));
        assertFalse(failures.contains("<http://e/a>") || failures.contains("<http://e/c>"));
    }
}
