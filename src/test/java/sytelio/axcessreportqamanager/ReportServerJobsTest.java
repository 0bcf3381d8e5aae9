/*
 * Each test runs against a new QAReportServer that serves the workspaces found in the parent of
 * Screens.SAMPLE. The tests then read generated reports from one temporary folder and sent mails
 * from another. The app's HTTP requests reach the server because startServer points the JVM proxy
 * properties at its loopback port. openWorkSpace and generateReport fill in a screen, press its
 * button and idle until a final status or an error shows, so later asserts see a finished result.
 * PDFBox reads the reports back and Jakarta Mail parses the mails, to check what the app actually
 * produced.
 */
package sytelio.axcessreportqamanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sytelio.axcessreportqamanager.Screens.imageWidth;
import static sytelio.axcessreportqamanager.Screens.text;

import android.widget.EditText;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reportserver.QAReportServer;
import sytelio.axcessreportqamanager.utils.AppPreferences;
import sytelio.axcessreportqamanager.utils.GeneratePDFPageActivity;
import sytelio.axcessreportqamanager.utils.OpenWorkSpaceActivity;
import sytelio.axcessreportqamanager.utils.ReviewImagePageActivity;
import sytelio.axcessreportqamanager.utils.SendEmailActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Opening a workspace, generating the report and sending it, against the report server's stand-in
 * on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServerJobsTest {

    /**
     * TemporaryFolder gives each test new folders and deletes them afterwards, so no report or
     * mail carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private QAReportServer server;
    private File reports;
    private File outbox;

    @Before
    public void startServer() throws Exception {
        reports = new File(folder.getRoot(), "reports");
        outbox = new File(folder.getRoot(), "outbox");
        server = new QAReportServer(Screens.SAMPLE.getParentFile().toPath(), reports.toPath(), outbox.toPath());
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start(0) asks for any free port and returns the one bound. The proxy properties send the
        // app's plain HTTP requests to it. They stay set after the test, and the next server
        // overwrites them.
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @After
    public void stopServer() {
        // Stopping releases the port; the proxy properties still point at it until the next test
        // sets them again.
        server.stop();
    }

    /**
     * Types the name, presses the open button and idles until the status shows either the ready
     * text or the not-downloaded text.
     */
    private static OpenWorkSpaceActivity openWorkSpace(String name) throws Exception {
        OpenWorkSpaceActivity open = Screens.startFromMainScreen(R.id.rss_id1, OpenWorkSpaceActivity.class);
        ((EditText) open.findViewById(R.id.workspace_name)).setText(name);
        open.findViewById(R.id.send_email_report).performClick();
        Screens.idleUntil(() -> text(open, R.id.status_view_id).contains("Download OK ! Ready") || text(open, R.id.status_view_id).contains("Not Downloaded"));
        return open;
    }

    private static GeneratePDFPageActivity generateReport(String name, String password) throws Exception {
        GeneratePDFPageActivity generate = Screens.startFromMainScreen(R.id.rss_id3, GeneratePDFPageActivity.class);
        ((EditText) generate.findViewById(R.id.pdf_report_name)).setText(name);
        ((EditText) generate.findViewById(R.id.pdf_report_password)).setText(password);
        generate.findViewById(R.id.pdf_generate_button).performClick();
        // Stops on the success text or on a password error, whichever comes first.
        Screens.idleUntil(() -> text(generate, R.id.subscriptionView).contains("genrated")
                || ((EditText) generate.findViewById(R.id.pdf_report_password)).getError() != null);
        return generate;
    }

    @Test
    public void opensTheSampleWorkspace() throws Exception {
        OpenWorkSpaceActivity open = openWorkSpace("sample_workspace");
        // The status is compared whole, including its leading newline and spaces.
        assertEquals("\n Status :  Download OK ! Ready to use this Work Space", text(open, R.id.status_view_id));
        // AppPreferences is read through getInstance, so the values that opening the workspace
        // stored are read back here.
        AppPreferences preferences = AppPreferences.getInstance();
        assertEquals("Final Random Inspection Report", preferences.getCurentWorkTitleName());
        assertEquals("Ceramic dinner plates, PO-2026-0412", preferences.getCurentWorkSubjectName());
        assertEquals("Northwind Retail Ltd.", preferences.getCurentWorkClientName());
        assertEquals("INS-2026-0087", preferences.getCurentWorkInspectionNumber());
        // The general info file is stored byte for byte under IISL_QM/sample_workspace, with the
        // workspace name as the file name's prefix.
        assertArrayEquals(Files.readAllBytes(new File(Screens.SAMPLE, "data/general_info.xml").toPath()),
                Screens.storage().readFile("IISL_QM/sample_workspace", "sample_workspace.general_info.xml"));

        // the review list now holds the workspace's pages, and its image page shows both images
        PageListActivity list = Screens.startFromMainScreen(R.id.rss_id2, PageListActivity.class);
        ReviewImagePageActivity review = Screens.start(ReviewImagePageActivity.class, Screens.pick(list, "packing_photos"));
        assertEquals("Carton Marking", text(review, R.id.imageTitle1));
        assertEquals("Product Label", text(review, R.id.imageTitle2));
        assertEquals(160, imageWidth(review, R.id.image_id2));
    }

    @Test
    public void anEmptyOrUnknownWorkspaceIsNotOpened() throws Exception {
        OpenWorkSpaceActivity open = Screens.startFromMainScreen(R.id.rss_id1, OpenWorkSpaceActivity.class);
        // Pressing with the name left empty sets the invalid-workspace error straight away, so no
        // idling is needed.
        open.findViewById(R.id.send_email_report).performClick();
        assertEquals(open.getString(R.string.error_invalid_workspace), ((EditText) open.findViewById(R.id.workspace_name)).getError().toString());

        open = openWorkSpace("no_such_workspace");
        // An unknown name ends in the not-downloaded status.
        assertEquals("\n Status :   Not Downloaded !", text(open, R.id.status_view_id));
    }

    @Test
    public void generatesAPasswordProtectedReport() throws Exception {
        Screens.storeSampleWorkspace(false);
        // The password protects the PDF: loading needs "secret", and the document reports itself
        // encrypted.
        GeneratePDFPageActivity generate = generateReport("final_report", "secret");
        assertEquals("QA Report final_report is genrated ! ", text(generate, R.id.subscriptionView));
        // The generated file's name is stored in AppPreferences, where the mail screen reads it
        // later.
        assertEquals("final_report.pdf", AppPreferences.getInstance().getPdfFile());
        try (PDDocument pdf = Loader.loadPDF(new File(reports, "final_report.pdf"), "secret")) {
            assertTrue(pdf.isEncrypted());
            // Text is extracted from the whole report. Each assert passes that text as its
            // message, so a failure prints what the report held.
            String report = new PDFTextStripper().getText(pdf);
            assertTrue(report, report.contains("Client: Northwind Retail Ltd."));
            assertTrue(report, report.contains("Author: Quinn Manager"));
            assertTrue(report, report.contains("Work Space: sample_workspace"));
            assertTrue(report, report.contains("PO-2026-0412"));
        }
    }

    @Test
    public void anEmptyNameOrAShortPasswordSendsNothing() throws Exception {
        Screens.storeSampleWorkspace(false);
        GeneratePDFPageActivity generate = Screens.startFromMainScreen(R.id.rss_id3, GeneratePDFPageActivity.class);
        EditText name = generate.findViewById(R.id.pdf_report_name);
        EditText password = generate.findViewById(R.id.pdf_report_password);
        // With both fields empty, only the name check is expected to fire.
        generate.findViewById(R.id.pdf_generate_button).performClick();
        assertEquals(generate.getString(R.string.error_field_required), name.getError().toString());

        name.setText("final_report");
        password.setText("ab");
        generate.findViewById(R.id.pdf_generate_button).performClick();
        assertEquals(generate.getString(R.string.error_invalid_password), password.getError().toString());
        // Once the name is filled, its error is cleared. The two-letter password is rejected, and
        // nothing is written to the reports folder.
        assertEquals(null, name.getError());
        assertEquals(0, reports.list().length);
    }

    @Test
    public void mailsTheGeneratedReport() throws Exception {
        Screens.storeSampleWorkspace(false);
        // An empty password still produces final_report.pdf, which is then mailed.
        generateReport("final_report", "");
        SendEmailActivity send = Screens.startFromMainScreen(R.id.rss_id4, SendEmailActivity.class);
        assertEquals("Name of QA Reports Generated: final_report.pdf", text(send, R.id.pdf_file_name));
        ((EditText) send.findViewById(R.id.receiver_name)).setText("client@example.com");
        send.findViewById(R.id.send_email_report).performClick();
        // Idles until a status shows or the receiver field gets an error.
        Screens.idleUntil(() -> !text(send, R.id.status_View).isEmpty() || ((EditText) send.findViewById(R.id.receiver_name)).getError() != null);
        assertEquals("final_report.pdf Your Report Sent Successfully ! ", text(send, R.id.status_View));

        // Exactly one mail must reach the outbox for one send.
        File[] mails = outbox.listFiles();
        assertEquals(1, mails.length);
        try (InputStream in = new FileInputStream(mails[0])) {
            // The saved mail is parsed as a MIME message. Its sender is the signed-in profile's
            // email, and body part 1 is the attachment, whose bytes must equal the generated PDF.
            MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), in);
            assertEquals("client@example.com", mail.getAllRecipients()[0].toString());
            assertEquals("quinn@example.com", mail.getFrom()[0].toString());
            Part attachment = ((Multipart) mail.getContent()).getBodyPart(1);
            assertEquals("final_report.pdf", attachment.getFileName());
            assertArrayEquals(Files.readAllBytes(new File(reports, "final_report.pdf").toPath()), attachment.getInputStream().readAllBytes());
        }
    }

    @Test
    public void noReportOrNoReceiverSendsNothing() throws Exception {
        SendEmailActivity send = Screens.startFromMainScreen(R.id.rss_id4, SendEmailActivity.class);
        EditText receiver = send.findViewById(R.id.receiver_name);
        receiver.setText("client@example.com");
        send.findViewById(R.id.send_email_report).performClick();
        // With no report generated, the error names that missing step even though a receiver is
        // given.
        assertEquals("QA Report not generated, Please Generate the Report First !", receiver.getError().toString());

        // Storing a PDF name lets the second check reach the empty-receiver case without
        // generating a file.
        AppPreferences.getInstance().setPdfFile("final_report.pdf");
        send = Screens.startFromMainScreen(R.id.rss_id4, SendEmailActivity.class);
        send.findViewById(R.id.send_email_report).performClick();
        assertEquals(send.getString(R.string.error_field_required), ((EditText) send.findViewById(R.id.receiver_name)).getError().toString());
        // Neither case writes a mail.
        assertEquals(0, outbox.list().length);
    }
}
