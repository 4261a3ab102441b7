/*
 * Records, for each RDD constraint, how its first-order formulas fared when evaluated, and renders
 * the results as text reports. Calls must come in this order: recordNextRDDConstraintEvaluation,
 * then for each formula startRecordFOFormulaEvaluation, an optional registerCounterExample, and
 * stopRecordFOFormulaEvaluation. Each of these calls acts on the last recorded constraint and its
 * last started formula. A constraint succeeds when all of its formulas succeed, and the document
 * is consistent when all constraints succeed. resultAsString adds up counts and times, then
 * StructuredRDDConstraintEvaluationResult groups the constraints by kind and referred class into
 * numbered report sections.
 */
package edu.ralmerio.dbis.rdd;

import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceInfo;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RDDEvaluationResult {

    /**
     * Kept in recording order; the last element is the current constraint that every start, stop
     * and counterexample call writes to.
     */
    protected List<RDDConstraintEvaluationResult> rddConstraintEvaluationResults = new ArrayList<>();

    /**
     * Opens a new current constraint; formula calls made after this attach to it until the next
     * call here.
     */
    public void recordNextRDDConstraintEvaluation(ConstraintProvenanceInfo provenanceInfo){
        rddConstraintEvaluationResults.add(new RDDConstraintEvaluationResult(provenanceInfo));
    }

    /**
     * The guard only checks that a constraint exists; the formula is appended to the last recorded
     * constraint.
     */
    public void startRecordFOFormulaEvaluation(FOFormula formula, String queryString){
        if (rddConstraintEvaluationResults.isEmpty()){
            throw new RuntimeException("Cannot start recording FOFormula before recording associated RDD constraint.");
        }
        rddConstraintEvaluationResults.get(rddConstraintEvaluationResults.size() - 1).startRecordFOFormulaEvaluation(formula, queryString);
    }

    /**
     * This guard covers the missing constraint; a constraint with no started formula is rejected
     * inside RDDConstraintEvaluationResult.
     */
    public void stopRecordFOFormulaEvaluation(boolean success) {
        if (rddConstraintEvaluationResults.isEmpty()){
            throw new RuntimeException("Cannot stop recording FOFormula before start recording FOFormula.");
        }
        rddConstraintEvaluationResults.get(rddConstraintEvaluationResults.size() - 1).stopRecordFOFormulaEvalation(success);
    }

    /**
     * Must come after startRecordFOFormulaEvaluation, because it writes to the last formula of the
     * last constraint.
     */
    public void registerCounterExample(String counterExample, int counterExamplesTotal, Integer counterExamplesLimit) {
        rddConstraintEvaluationResults.get(rddConstraintEvaluationResults.size() - 1).registerCounterExample(counterExample,counterExamplesTotal, counterExamplesLimit);
    }

    /**
     * Every started formula must have been stopped first, since a null success throws
     * NullPointerException when it is unboxed. With no constraints recorded, the result is true.
     */
    public boolean allSucceeded() {
        boolean allSucceeded = true;
        for (RDDConstraintEvaluationResult rddConstraintEvaluationResult : rddConstraintEvaluationResults){
            allSucceeded &= rddConstraintEvaluationResult.evaluatedSuccessfuly();
        }
        return allSucceeded;
    }

    /**
     * A constraint without formulas counts as succeeded, so it makes this false. With no
     * constraints at all, this and allSucceeded both return true.
     */
    public boolean allRddFailed() {

        boolean allFailed = true;
        for (RDDConstraintEvaluationResult rddConstraintEvaluationResult : rddConstraintEvaluationResults){
            allFailed &= !rddConstraintEvaluationResult.evaluatedSuccessfuly();
        }
        return allFailed;
    }

    /**
     * One line per RDD constraint, in evaluation order: its kind, the class it refers to (or "-"),
     * success or failure, the number of its FO formulas and its evaluation time.
     */
    public String statsAsString(){
        StringBuilder output = new StringBuilder();
        for (RDDConstraintEvaluationResult rddConstraintEvaluationResult : rddConstraintEvaluationResults){
            ConstraintProvenanceInfo provenanceInfo = rddConstraintEvaluationResult.getProvenanceInfo();
            IRI referredClass = provenanceInfo.getReferredClass();
            output.append(provenanceInfo.constraintClassAsString() + " ");
            output.append((referredClass != null ? referredClass.toString() : "-") + " ");
            output.append((rddConstraintEvaluationResult.evaluatedSuccessfuly() ? "success" : "failure") + " ");
            output.append(rddConstraintEvaluationResult.getFOFormulaEvaluationResults().size() + " FOL constraints ");
            // This time is the sum of the constraint's formula durations, not wall-clock time
            // across the whole constraint.
            output.append(rddConstraintEvaluationResult.evaluationTime() + "ms\n");
        }
        return output.toString();
    }

    @Override
    public String toString() {
        // The full report, including succeeded constraints.
        return resultAsString(false);
    }

    public String resultAsString(boolean onlyFailures){

        StringBuilder output = new StringBuilder();

        // With no constraints recorded, the heading reads CONSISTENT.
        String rddsFulfilled = allSucceeded() ? "CONSISTENT" : "INCONSISTENT";

        // Constraints are counted by their own overall success, formulas by their own. For
        // example, constraint A with formulas success and failure plus constraint B with one
        // success gives RDD 1/1 and FOL 2/1.
        int succeededRddConstraints = 0, failedRddConstraints = 0, succeededFOConstraints = 0, failedFOConstraints = 0;
        Long verificationTime = new Long(0);
        for (RDDConstraintEvaluationResult rddConstraintEvaluationResult : rddConstraintEvaluationResults){
            if (rddConstraintEvaluationResult.evaluatedSuccessfuly()) succeededRddConstraints++;
            else failedRddConstraints++;
            // Only the time spent inside formula evaluations is added; the gaps between them are
            // not counted.
            verificationTime += rddConstraintEvaluationResult.evaluationTime();
            for (FOFormulaEvaluationResult foFormulaEvaluationResult : rddConstraintEvaluationResult.getFOFormulaEvaluationResults()){
                if (foFormulaEvaluationResult.evaluatedSuccessfuly()) succeededFOConstraints++;
                else failedFOConstraints++;
            }
        }

        StringBuilder stringifiedConstraintsStringBuilder = new StringBuilder();
        // Building the structured view throws on a duplicate single-valued constraint kind before
        // any text is written.
        stringifiedConstraintsStringBuilder.append(new StructuredRDDConstraintEvaluationResult(rddConstraintEvaluationResults).toString(onlyFailures));

        // write output
        output.append("############## The RDF document is " + rddsFulfilled + " with the RDD\n");
        output.append("############## Evaluation summary\n");
        output.append("############ RDD constraints success/failure: " + succeededRddConstraints+"/"+failedRddConstraints + "\n");
        output.append("############ FOL constraints success/failure: " + succeededFOConstraints+"/"+failedFOConstraints + "\n");
        output.append("############ Evaluation time: " + verificationTime+"ms\n");

        output.append("\n\n");
        // onlyFailures changes only the heading here; the filtering itself happens in
        // StructuredRDDConstraintEvaluationResult.toString.
        if (onlyFailures) {
            output.append("############## Evaluation failure report (skipping succeeded constraints)\n");
        } else {
            output.append("############## Complete evaluation report\n");
        }
        output.append(stringifiedConstraintsStringBuilder.toString());

        return output.toString();
    }


    /**
     * One RDD constraint: its provenance plus one FOFormulaEvaluationResult per started formula,
     * in start order.
     */
    public static class RDDConstraintEvaluationResult {

        ConstraintProvenanceInfo provenanceInfo;
        List<FOFormulaEvaluationResult> foFormulaEvaluationResults;

        public RDDConstraintEvaluationResult(ConstraintProvenanceInfo provenanceInfo){
            this.provenanceInfo = provenanceInfo;
            foFormulaEvaluationResults = new ArrayList<>();
        }

        public void startRecordFOFormulaEvaluation(FOFormula formula, String queryString){
            foFormulaEvaluationResults.add(new FOFormulaEvaluationResult(formula, queryString));
        }

        /**
         * Stops the most recently started formula; calling it twice restamps the end time and
         * overwrites the success flag.
         */
        public void stopRecordFOFormulaEvalation(boolean success) {
            if (foFormulaEvaluationResults == null || foFormulaEvaluationResults.isEmpty()){
                throw new RuntimeException("Illegal use of RDDEvaluationResult: cannot stop recording prior to starting.");
            }
            foFormulaEvaluationResults.get(foFormulaEvaluationResults.size() - 1).stopEvaluation(success);
        }

        /**
         * Attaches to the most recently started formula, so it must come before that formula is
         * stopped and replaced as the last one.
         */
        public void registerCounterExample(String counterExample, int counterExamplesTotal, Integer counterExamplesLimit) {
            if (foFormulaEvaluationResults == null || foFormulaEvaluationResults.isEmpty()){
                throw new RuntimeException("Illegal use of RDDEvaluationResult: cannot register counterexample prior to starting.");
            }
            foFormulaEvaluationResults.get(foFormulaEvaluationResults.size() - 1).registerCounterExample(counterExample, counterExamplesTotal, counterExamplesLimit);
        }


        /**
         * The AND over all formulas, with no short-circuit. A constraint with no formulas yields
         * true.
         */
        boolean evaluatedSuccessfuly() {
            boolean success = true;
            for (FOFormulaEvaluationResult foFormulaEvaluationResult : foFormulaEvaluationResults){
                success &= foFormulaEvaluationResult.evaluatedSuccessfuly();
            }
            return success;
        }

        /**
         * Returns the live list, so changes to it alter counts and success.
         */
        public List<FOFormulaEvaluationResult> getFOFormulaEvaluationResults(){
            return foFormulaEvaluationResults;
        }

        /**
         * Summed as a primitive long; a formula that was started but not stopped has a null
         * endTime and throws on unboxing.
         */
        public Long evaluationTime() {
            long evalTime = 0;
            for (FOFormulaEvaluationResult foFormulaEvaluationResult : foFormulaEvaluationResults){
                evalTime += foFormulaEvaluationResult.evaluationTime();
            }
            return evalTime;
        }

        public ConstraintProvenanceInfo getProvenanceInfo() {
            return provenanceInfo;
        }

        public String toString(String hierarchy) {

            StringBuilder constraintResultString = new StringBuilder();

            String success = evaluatedSuccessfuly() ? "success" : "failure";
            int foConstraintsSuccessful = 0, foConstraintsFailed = 0;
            Long evaluationTime = new Long(0);

            constraintResultString.append("######## (" + hierarchy + ") " + provenanceInfo.constraintClassAsString() + " constraint" + "\n");
            String constraintRep = provenanceInfo.getConstraintRep();
            int idx = 0;
            StringBuilder foStringBuilder = new StringBuilder();
            for (FOFormulaEvaluationResult foFormulaEvaluationResult : foFormulaEvaluationResults){
                if (foFormulaEvaluationResult.evaluatedSuccessfuly()){
                    foConstraintsSuccessful++;
                } else {
                    foConstraintsFailed++;
                }
                evaluationTime = evaluationTime + foFormulaEvaluationResult.evaluationTime();
                foStringBuilder.append(foFormulaEvaluationResult.toString(hierarchy + "." + idx++));
            }

            // The textual representation is printed only when present and non-empty.
            if (constraintRep != null && !constraintRep.isEmpty()){
                constraintResultString.append("###### Textual representation:\n" + provenanceInfo.getConstraintRep() + "\n");
            }
            constraintResultString.append("###### Evaluation time: " + evaluationTime + "ms\n");
            constraintResultString.append("###### Result: " + success + "\n");
            constraintResultString.append("###### Implied FOL constraints: " + (foConstraintsSuccessful+foConstraintsFailed) + " total" + " (" + foConstraintsSuccessful + " succeeded" + ", " + foConstraintsFailed + " failed" +")\n");

            constraintResultString.append(foStringBuilder.toString());

            return constraintResultString.toString();
        }

    }

    /**
     * Timing starts at construction. endTime and success stay null until stopEvaluation is called,
     * and the counterexample fields until registerCounterExample is called.
     */
    public static class FOFormulaEvaluationResult {
        FOFormula formula;
        String query;
        Long startTime;
        Long endTime;
        Boolean success;
        String counterExample;
        Integer counterExamplesTotal;
        Integer counterExamplesLimit;

        public FOFormulaEvaluationResult(FOFormula formula, String query){
            this.formula = formula;
            this.query = query;
            // The clock starts here, so work done before the result is created, such as building
            // the query string, is not timed.
            startTime = System.currentTimeMillis();
        }


        /**
         * The same difference that durationMS computes.
         */
        public Long evaluationTime(){
            return endTime - startTime;
        }

        public void stopEvaluation(boolean success){
            endTime = System.currentTimeMillis();
            this.success = success;
        }

        /**
         * A null limit is stored as -1. The "limit reached" note then never appears, because it
         * needs a positive limit.
         */
        public void registerCounterExample(String counterExample, int counterExamplesTotal, Integer counterExamplesLimit) {
            this.counterExample = counterExample;
            this.counterExamplesTotal = counterExamplesTotal;
            this.counterExamplesLimit = counterExamplesLimit != null ? counterExamplesLimit : -1;
        }

        public boolean evaluatedSuccessfuly() {
            // Unboxing throws NullPointerException if stopEvaluation was never called.
            return success;
        }

        public Long durationMS(){
            return endTime - startTime;
        }

        /**
         * The counterexample block appears only after registerCounterExample has been called.
         */
        public String toString(String hierarchy){
            StringBuilder foLineStringBuilder = new StringBuilder();
            String fulfilledStringified = evaluatedSuccessfuly() ? "success" : "failure";

            foLineStringBuilder.append("#### (" + hierarchy + ") Implied FOL constraint\n");
            foLineStringBuilder.append("## FO Formula: \n");
            foLineStringBuilder.append(formula.toRIF() + "\n");
            foLineStringBuilder.append("## Query: \n");
            foLineStringBuilder.append(query + "\n");
            foLineStringBuilder.append("## Evaluation time: " + durationMS() + "ms\n");
            foLineStringBuilder.append("## Result: " + fulfilledStringified + "\n");
            if (counterExample != null){
                foLineStringBuilder.append("## Counterexamples (showing " + counterExamplesTotal + " counterexamples");
                // For example, a limit of 5 with 5 rows shown adds the note, and 4 rows does not.
                // A stored -1 never adds it.
                if (counterExamplesLimit > 0 && counterExamplesTotal >= counterExamplesLimit){
                    foLineStringBuilder.append(" -> limit reached, there may be more");
                }
                foLineStringBuilder.append("): \n");
                foLineStringBuilder.append(counterExample + "\n");
            }

            return foLineStringBuilder.toString();
        }

    }


    /**
     * A view of the results grouped by constraint kind. CLASSES and PROPERTIES CWA may occur at
     * most once overall, CLASS CWA and SINGLETON at most once per class, while key and qualified
     * property constraints accumulate in lists per class.
     */
    public static class StructuredRDDConstraintEvaluationResult {

        public RDDConstraintEvaluationResult classesCWAConstraint;
        public RDDConstraintEvaluationResult propertiesCWAConstraint;

        public Map<IRI, RDDConstraintEvaluationResult> classCWAConstraintMap;
        public Map<IRI, RDDConstraintEvaluationResult> classSingletonConstraintMap;

        public Map<IRI, List<RDDConstraintEvaluationResult>> classKeyConstraintsMap;
        public Map<IRI, List<RDDConstraintEvaluationResult>> qualifiedPropConstraintsMap;
        public List<RDDConstraintEvaluationResult> unqualifiedPropConstraints;

        public StructuredRDDConstraintEvaluationResult(List<RDDConstraintEvaluationResult> rddConstraintEvaluationResults){
            this.classCWAConstraintMap = new HashMap<>();
            this.classSingletonConstraintMap = new HashMap<>();
            this.classKeyConstraintsMap = new HashMap<>();
            this.qualifiedPropConstraintsMap = new HashMap<>();
            this.unqualifiedPropConstraints = new ArrayList<>();

            // Single-valued kinds throw on a second occurrence, while list kinds keep their input
            // order.
            for (RDDConstraintEvaluationResult rddConstraintEvaluationResult : rddConstraintEvaluationResults) {
                ConstraintProvenanceInfo provenanceInfo = rddConstraintEvaluationResult.getProvenanceInfo();
                ConstraintProvenanceInfo.ConstraintClass constraintClass = provenanceInfo.getConstraintClass();
                IRI referredClass = provenanceInfo.getReferredClass();

                switch (constraintClass){
                    case CLASSES_CWA_CONSTRAINT:
                        if (this.classesCWAConstraint != null) throw new RuntimeException("Duplicate CLASSES CWA constraint.");
                        this.classesCWAConstraint = rddConstraintEvaluationResult;
                        break;
                    case CLASS_CWA_CONSTRAINT:
                        if (this.classCWAConstraintMap.containsKey(referredClass)) throw new RuntimeException("Duplicate CLASS CWA constraint for class '" + referredClass + "'.");
                        this.classCWAConstraintMap.put(referredClass, rddConstraintEvaluationResult);
                        break;
                    case CLASS_SINGLETON_CONSTRAINT:
                        if (this.classSingletonConstraintMap.containsKey(referredClass)) throw new RuntimeException("Duplicate CLASS SINGLETON constraint for class '" + referredClass + "'.");
                        this.classSingletonConstraintMap.put(referredClass, rddConstraintEvaluationResult);
                        break;
                    case CLASS_KEY_CONSTRAINT:
                        List<RDDConstraintEvaluationResult> classKeys = this.classKeyConstraintsMap.get(referredClass);
                        // The list is created the first time a class is seen, and stored under
                        // that class.
                        if (classKeys == null) classKeys = new ArrayList<>();
                        classKeys.add(rddConstraintEvaluationResult);
                        this.classKeyConstraintsMap.put(referredClass, classKeys);
                        break;
                    case PROPERTIES_CWA_CONSTRAINT:
                        if (this.propertiesCWAConstraint != null) throw new RuntimeException("Duplicate PROPERTIES CWA constraint.");
                        this.propertiesCWAConstraint = rddConstraintEvaluationResult;
                        break;
                    case UNQUALIFIED_PROPERTY_CONSTRAINT:
                        this.unqualifiedPropConstraints.add(rddConstraintEvaluationResult);
                        break;
                    case QUALIFIED_PROPERTY_CONSTRAINT:
                        List<RDDConstraintEvaluationResult> qualifiedProps = this.qualifiedPropConstraintsMap.get(referredClass);
                        if (qualifiedProps == null) qualifiedProps = new ArrayList<>();
                        qualifiedProps.add(rddConstraintEvaluationResult);
                        this.qualifiedPropConstraintsMap.put(referredClass, qualifiedProps);
                        break;

                    // Rejects any constraint class not handled above.
                    default:
                        throw new RuntimeException("Unknown constraint class '" + constraintClass + "'.");
                }
            }
        }

        /**
         * Writes four sections: per-class constraints (0), unqualified property constraints (1),
         * CLASSES CWA (2) and PROPERTIES CWA (3).
         */
        public String toString(boolean onlyFailures){
            StringBuilder output = new StringBuilder();
            Set<IRI> coveredClasses = new HashSet<>();
            // The class section covers the union of classes named by any of the four per-class
            // maps. HashSet iteration fixes the class numbering order, which is not the input
            // order.
            coveredClasses.addAll(this.classCWAConstraintMap.keySet());
            coveredClasses.addAll(this.classSingletonConstraintMap.keySet());
            coveredClasses.addAll(this.classKeyConstraintsMap.keySet());
            coveredClasses.addAll(this.qualifiedPropConstraintsMap.keySet());

            int idx = 0;
            output.append("############ (0) Class specific constraints\n");
            for (IRI coveredClass : coveredClasses){
                // The index advances before the onlyFailures skip, so a class keeps the same
                // number in both the full and the failure report.
                String hierarchy = "0." + idx++;
                RDDConstraintEvaluationResult classCWAConstraintResult = this.classCWAConstraintMap.get(coveredClass);
                RDDConstraintEvaluationResult classSingletonConstraintResult = this.classSingletonConstraintMap.get(coveredClass);
                List<RDDConstraintEvaluationResult> classKeyRDDConstraintEvaluationResults = this.classKeyConstraintsMap.get(coveredClass);
                List<RDDConstraintEvaluationResult> qualifiedPropRDDConstraintEvaluationResult = this.qualifiedPropConstraintsMap.get(coveredClass);

                // In the failure report, a class is left out entirely when none of its constraints
                // failed.
                if (onlyFailures) {
                    Set<RDDConstraintEvaluationResult> relevantConstraints = new HashSet<>();
                    if (classCWAConstraintResult != null) relevantConstraints.add(classCWAConstraintResult);
                    if (classSingletonConstraintResult != null) relevantConstraints.add(classSingletonConstraintResult);
                    if (classKeyRDDConstraintEvaluationResults != null) relevantConstraints.addAll(classKeyRDDConstraintEvaluationResults);
                    if (qualifiedPropRDDConstraintEvaluationResult != null) relevantConstraints.addAll(qualifiedPropRDDConstraintEvaluationResult);
                    if (!containsFailedConstraints(relevantConstraints)) continue;
                }
                output.append("########## (" + hierarchy + ") Constraints for class " + coveredClass + "\n");
                // Within a class, numbering runs CWA, singleton, keys, then qualified properties,
                // and it advances even for hidden constraints. For example, if the CWA succeeded
                // and the singleton failed, the failure report shows the singleton as "0.n.1".
                int classConstraintHierarchyIndex = 0;
                if (classCWAConstraintResult != null) {
                    if (!onlyFailures || !classCWAConstraintResult.evaluatedSuccessfuly()) {
                        output.append(classCWAConstraintResult.toString(hierarchy + "." + classConstraintHierarchyIndex));
                        output.append("\n");
                    }
                    classConstraintHierarchyIndex++;
                }
                if (classSingletonConstraintResult != null) {
                    if (!onlyFailures || !classSingletonConstraintResult.evaluatedSuccessfuly()) {
                        output.append(classSingletonConstraintResult.toString(hierarchy + "." + classConstraintHierarchyIndex));
                        output.append("\n");
                    }
                    classConstraintHierarchyIndex++;
                }
                if (classKeyRDDConstraintEvaluationResults != null) {
                    for (int i = 0; i < classKeyRDDConstraintEvaluationResults.size(); i++){
                        RDDConstraintEvaluationResult rddConstraintEvaluationResult = classKeyRDDConstraintEvaluationResults.get(i);
                        if (!onlyFailures || !rddConstraintEvaluationResult.evaluatedSuccessfuly()) {
                            output.append(rddConstraintEvaluationResult.toString(hierarchy + "." + classConstraintHierarchyIndex));
                            output.append("\n");
                        }
                        classConstraintHierarchyIndex++;
                    }
                }
                if (qualifiedPropRDDConstraintEvaluationResult != null) {
                    for (int i = 0; i < qualifiedPropRDDConstraintEvaluationResult.size(); i++){
                        RDDConstraintEvaluationResult rddConstraintEvaluationResult = qualifiedPropRDDConstraintEvaluationResult.get(i);
                        if (!onlyFailures || !rddConstraintEvaluationResult.evaluatedSuccessfuly()) {
                            output.append(rddConstraintEvaluationResult.toString(hierarchy + "." + classConstraintHierarchyIndex));
                            output.append("\n");
                        }
                        classConstraintHierarchyIndex++;
                    }
                }
                output.append("\n");
            }

            output.append("\n");
            output.append("############ (1) Unqualified property constraints\n");
            if (unqualifiedPropConstraints.isEmpty()){
                output.append("(no unqualified property constraints specified)\n");
            } else {
                int idx1 = 0;
                for (RDDConstraintEvaluationResult rddConstraintEvaluationResult : unqualifiedPropConstraints){
                    // As in the class section, the index advances even when the constraint is
                    // hidden, so a constraint keeps the same label in both reports.
                    String hierarchy = "1." + idx1++;
                    if (onlyFailures && rddConstraintEvaluationResult.evaluatedSuccessfuly()) continue;
                    output.append(rddConstraintEvaluationResult.toString(hierarchy));
                    output.append("\n");
                }
            }

            output.append("\n");
            output.append("\n");
            output.append("############ (2) CLASSES CWA constraint\n");
            // The labels are fixed at "2.0" and "3.0". In the failure report a succeeded
            // constraint is omitted, leaving only the heading.
            if (this.classesCWAConstraint != null) {
                if (!onlyFailures || !this.classesCWAConstraint.evaluatedSuccessfuly()) {
                    output.append(this.classesCWAConstraint.toString("2.0"));
                    output.append("\n");
                }
            } else {
                output.append("(no CLASSES CWA constraint specified)\n");
            }

            output.append("\n");
            output.append("\n");
            output.append("############ (3) PROPERTIES CWA constraint\n");
            if (this.propertiesCWAConstraint != null) {
                if (!onlyFailures || !this.propertiesCWAConstraint.evaluatedSuccessfuly()) {
                    output.append(this.propertiesCWAConstraint.toString("3.0"));
                    output.append("\n");
                }
            } else {
                output.append("(no PROPERTIES CWA constraint specified)");
                output.append("\n");
            }

            return output.toString();
        }

        /**
         * Returns true at the first failed constraint; an empty collection gives false.
         */
        private boolean containsFailedConstraints(Collection<RDDConstraintEvaluationResult> rddConstraintEvaluationResults){
            for (RDDConstraintEvaluationResult rddConstraintEvaluationResult : rddConstraintEvaluationResults){
                if (!rddConstraintEvaluationResult.evaluatedSuccessfuly()) return true;
            }
            return false;
        }
    }
}
