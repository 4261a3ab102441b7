/*
 * End-to-end tests that call RDDChecker.main with command-line arguments and check what it prints
 * or writes to files. run swaps System.out for an in-memory buffer and returns the captured text.
 * write and the TemporaryFolder rule give each test its own RDD, data and output files. The
 * example paths are relative to the working directory, and the other test classes reuse run, read
 * and these constants.
 */
package edu.ralmerio.dbis.rdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.cli.BasicParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the checker as a user does, from the command line arguments to the printed text.
 */
public class RDDCheckerTest {

    /**
     * Expected numbers elsewhere, such as 18/10 success/failure and 28 stats lines, depend on the
     * contents of these two example files.
     */
    static final String RDD = "examples/university.rdd";
    static final String DATA = "examples/university.ttl";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String run(String... args) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            RDDChecker.main(args);
        } finally {
            // Restoring in finally means an exception from main cannot leave later tests printing
            // into a dead buffer.
            System.setOut(stdout);
        }
        // ByteArrayOutputStream.toString decodes with the platform default charset.
        return buffer.toString();
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    File write(String name, String text) throws IOException {
        // TemporaryFolder.newFile throws if the name already exists, so each test uses distinct
        // names.
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void folGoesToTheOutputFile() throws IOException {
        File out = new File(tmp.getRoot(), "fol.txt");
        String console = run("-r", RDD, "-t", "FOL", "-o", out.getPath());
        // With -o, the console only points to the file. The file holds each formula under a "####"
        // provenance line and a "##" textual line, with no SPARQL ASK.
        assertTrue(console.contains("See specified output file"));
        String fol = read(out);
        assertTrue(fol.contains("#### [Qualified TotalityConstraint]\n## TOTAL <http://example.org/name> : LITERAL;\nForall "));
        assertTrue(fol.contains("#### [CLASSES CWA]"));
        assertFalse(fol.contains("ASK"));
    }

    @Test
    public void askIsTheDefaultOutput() {
        // Without -t, the output defaults to ASK queries, each following its provenance and
        // textual header.
        String out = run("-r", RDD);
        assertTrue(out.contains("#### [Unqualified DomainConstraint]\n## DOMAIN(<http://example.org/Person>) <http://example.org/email>;\nASK { "));
        assertFalse(out.contains("SELECT"));
    }

    @Test
    public void selectQueriesCarryTheLimit() {
        // The -l value is appended as "LIMIT 2" to each SELECT query.
        String out = run("-r", RDD, "-t", "SELECT", "-l", "2");
        assertTrue(out.contains("SELECT * { "));
        assertTrue(out.contains("} LIMIT 2"));
        assertFalse(out.contains("ASK"));
    }

    @Test
    public void exampleDataBreaksSomeConstraints() {
        // The example data keeps some constraints and breaks others, so both success and failure
        // results must appear.
        String out = run("-r", RDD, "-d", DATA);
        assertTrue(out.contains("The RDF document is INCONSISTENT with the RDD"));
        assertTrue(out.contains("[Qualified TotalityConstraint] constraint\n###### Textual representation:\n"
                + "TOTAL <http://example.org/name> : LITERAL;\n###### Evaluation time: "));
        assertTrue(out.contains("###### Result: failure"));
        assertTrue(out.contains("###### Result: success"));
    }

    @Test
    public void dataKeepingAllConstraintsIsConsistent() throws IOException {
        // Two persons with distinct ssn values and names satisfy KEY, TOTAL and DOMAIN. The
        // expected 6/0 count is tied to this exact RDD, so changing its constraints changes the
        // count.
        File rdd = write("people.rdd", "PREFIX ex: <http://example.org/>\n"
                + "CWA CLASSES { CWA CLASS ex:Person { KEY ex:ssn; TOTAL ex:name : LITERAL; } }\n"
                + "OWA PROPERTIES { DOMAIN(ex:Person) ex:name; }\n");
        File data = write("people.ttl", "@prefix ex: <http://example.org/> .\n"
                + "ex:a a ex:Person ; ex:ssn \"1\" ; ex:name \"A\" .\n"
                + "ex:b a ex:Person ; ex:ssn \"2\" ; ex:name \"B\" .\n");
        String out = run("-r", rdd.getPath(), "-d", data.getPath());
        assertTrue(out.contains("The RDF document is CONSISTENT with the RDD"));
        assertTrue(out.contains("RDD constraints success/failure: 6/0"));
    }

    @Test
    public void selectShowsCounterexamplesAndErrorFileHasFailuresOnly() throws IOException {
        File err = new File(tmp.getRoot(), "err.txt");
        // With limit 2, a counterexample list that reaches 2 rows carries the "there may be more"
        // note. The -e file receives only the failed constraints.
        String out = run("-r", RDD, "-d", DATA, "-t", "SELECT", "-l", "2", "-e", err.getPath());
        assertTrue(out.contains("## Counterexamples (showing 2 counterexamples -> limit reached, there may be more): \n"));
        assertTrue(out.contains("s1 -> http://example.org/carol"));
        String errors = read(err);
        assertTrue(errors.contains("Evaluation failure report (skipping succeeded constraints)"));
        assertTrue(errors.contains("###### Result: failure"));
        assertFalse(errors.contains("###### Result: success"));
    }

    @Test
    public void mimeTypeOptionReadsTurtleUnderAnyName() throws IOException {
        // The .txt name forces the format to come from -m; without -m, the name-based guess picks
        // RDF/XML, reading fails and 0/0 is reported.
        File data = write("data.txt", read(new File(DATA)));
        assertTrue(run("-r", RDD, "-d", data.getPath(), "-m", "text/turtle").contains("RDD constraints success/failure: 18/10"));
        // guessed from the name, the file is read as RDF/XML, which fails: nothing is evaluated
        assertTrue(run("-r", RDD, "-d", data.getPath()).contains("RDD constraints success/failure: 0/0"));
    }

    @Test
    public void argumentMistakesPrintTheMessageAndHelp() {
        // Three kinds of mistake each print a message followed by the usage help: a missing -r, an
        // RDD path that does not exist, and a lowercase output type.
        String noRdd = run("-t", "FOL");
        assertTrue(noRdd.contains("Illegal program call: Missing required option: r"));
        assertTrue(noRdd.contains("usage: -r <arg>"));
        String missing = run("-r", "no/such.rdd");
        assertTrue(missing.contains("Illegal program arguments: RDD file 'no/such.rdd' does not exist."));
        assertTrue(missing.contains("usage: -r <arg>"));
        String lowerCase = run("-r", RDD, "-t", "ask");
        assertTrue(lowerCase.startsWith("Illegal program arguments: "));
        assertTrue(lowerCase.contains("usage: -r <arg>"));
    }

    @Test
    public void illegalLimitKeepsTheDefault() throws Exception {
        // Builds Config straight from the parsed options without running main. "x" is not a
        // number, so the limit stays at its default of 3.
        Config config = new Config(new BasicParser().parse(RDDChecker.cmdLineOptions(),
                new String[] {"-r", RDD, "-l", "x"}));
        assertEquals(Integer.valueOf(3), config.getLimit());
    }

    @Test
    public void rddMistakesArePrintedAsParseErrors() throws IOException {
        String syntax = run("-r", write("syntax.rdd", "OWA PROPERTIES {\n  <http://e/p>\n}").getPath());
        assertTrue(syntax.startsWith("Parse error in RDD file: Encountered \" \"}\" \"} \"\" at line 3, column 1."));
        String prefix = run("-r", write("prefix.rdd", "OWA PROPERTIES { foo:p; }").getPath());
        // assertEquals shows that an undefined prefix prints exactly one line and nothing else.
        assertEquals("Parse error in RDD file: Line 1, column 18: Prefix 'foo' undefined.\n", prefix);
        String character = run("-r", write("char.rdd", "OWA PROPERTIES { ? }").getPath());
        assertTrue(character.startsWith("Parse error in RDD file: Encountered \" <UNEXPECTED> \"? \"\" at line 1, column 18."));
        assertFalse(character.contains("usage:"));
    }
}
