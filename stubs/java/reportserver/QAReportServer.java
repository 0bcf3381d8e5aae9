/*
 * Stand-in for the QA report server, which can't be had here. It serves the workspaces' files
 * from a folder, builds the PDF report from the posted form with Apache PDFBox, and delivers the
 * report mail by writing it, with the PDF attached, as an .eml file into an outbox folder.
 * The app reaches it through the JVM's proxy setting (http.proxyHost/http.proxyPort).
 */
package reportserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class QAReportServer {

    private final Path workspaces;
    private final Path reports;
    private final Path outbox;
    private HttpServer server;

    public QAReportServer(Path workspaces, Path reports, Path outbox) {
        this.workspaces = workspaces.toAbsolutePath().normalize();
        this.reports = reports.toAbsolutePath().normalize();
        this.outbox = outbox;
    }

    /** Starts on a loopback port (0 takes a free one) and returns the port. */
    public int start(int port) throws IOException {
        Files.createDirectories(reports);
        Files.createDirectories(outbox);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/reports/workspace/", this::serveFile);
        server.createContext("/reports/qa_manager/generate_pdf_report", this::generateReport);
        server.createContext("/reports/qa_manager/send_report_mail", this::sendMail);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** GET /reports/workspace/<ws>/<file>: the file from the workspaces folder, streamed (chunked, no length), or 404. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring("/reports/workspace/".length());
        Path file = workspaces.resolve(rest).normalize();
        if (!file.startsWith(workspaces) || !Files.isRegularFile(file)) {
            reply(exchange, 404, "Not Found");
            return;
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    /** POST of the report form: writes <pdf_report_name>.pdf, protected when a password is sent. */
    private void generateReport(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String status;
        try {
            Path pdf = reportFile(form.get("pdf_report_name") + ".pdf");
            List<String> lines = new ArrayList<>(List.of(
                    "QA Report: " + form.get("pdf_report_name"),
                    "Title: " + form.get("title_name"),
                    "Subject: " + form.get("subject"),
                    "Client: " + form.get("client_name"),
                    "Inspection No.: " + form.get("inspection_no"),
                    "Author: " + form.get("author_name"),
                    "Report Date: " + form.get("report_date"),
                    "Generated: " + form.get("report_generation_time"),
                    "Work Space: " + form.get("work_space_name"),
                    "",
                    "General Information:"));
            String[] values = new Gson().fromJson(form.get("general_information_page_data"), String[].class);
            if (values != null) {
                lines.addAll(List.of(values));
            }
            writePdf(pdf, lines, form.get("pdf_report_password"));
            status = "OK";
        } catch (Exception e) {
            status = "ERROR: " + e.getMessage();
        }
        reply(exchange, 200, "{\"result_info\":{\"status\":" + new Gson().toJson(status) + "}}");
    }

    private void writePdf(Path pdf, List<String> lines, String password) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            PDPageContentStream content = null;
            float y = 0;
            for (String line : lines) {
                if (y < 50) {
                    if (content != null) {
                        content.close();
                    }
                    PDPage page = new PDPage();
                    document.addPage(page);
                    content = new PDPageContentStream(document, page);
                    y = page.getMediaBox().getHeight() - 50;
                }
                content.beginText();
                content.setFont(font, 12);
                content.newLineAtOffset(50, y);
                content.showText(line);
                content.endText();
                y -= 18;
            }
            content.close();
            if (password != null && !password.isEmpty()) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                document.protect(policy);
            }
            document.save(pdf.toFile());
        }
    }

    /** POST of the mail form: the report mail goes into the outbox and the reply is OK. */
    private void sendMail(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String answer;
        try {
            Path pdf = reportFile(form.get("file_name"));
            if (!Files.isRegularFile(pdf)) {
                answer = "NO_SUCH_REPORT";
            } else {
                MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
                message.setFrom(new InternetAddress(form.get("from_emailaddress")));
                message.setRecipient(Message.RecipientType.TO, new InternetAddress(form.get("to_emailaddress")));
                message.setSubject("QA Report " + pdf.getFileName());
                MimeBodyPart text = new MimeBodyPart();
                text.setText("Please find the QA Report " + pdf.getFileName() + " attached.");
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(pdf.toFile());
                message.setContent(new MimeMultipart(text, attachment));
                message.saveChanges();
                Path eml = outbox.resolve(System.currentTimeMillis() + "-" + pdf.getFileName() + ".eml");
                try (OutputStream out = Files.newOutputStream(eml)) {
                    message.writeTo(out);
                }
                answer = "OK";
            }
        } catch (Exception e) {
            answer = "ERROR: " + e.getMessage();
        }
        reply(exchange, 200, answer);
    }

    private Path reportFile(String name) throws IOException {
        Path file = reports.resolve(name).normalize();
        if (!file.getParent().equals(reports)) {
            throw new IOException("Invalid report name " + name);
        }
        return file;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: port [workspaces folder] [output folder, which gets reports/ and outbox/]. */
    public static void main(String[] args) throws IOException {
        Path workspaces = Paths.get(args.length > 1 ? args[1] : "stubs/workspaces");
        Path output = Paths.get(args.length > 2 ? args[2] : "target/report-server");
        int port = new QAReportServer(workspaces, output.resolve("reports"), output.resolve("outbox"))
                .start(Integer.parseInt(args[0]));
        System.out.println("QA report server stand-in on 127.0.0.1:" + port + ", workspaces in " + workspaces
                + ", reports and outbox in " + output);
    }
}
