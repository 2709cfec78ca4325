/*
 * Stand-in for the conjugation site the app reaches at http://la-conjugaison.nouvelobs.com/. It
 * serves the three kinds of page the app reads (search suggestions, a verb's conjugation, the list
 * of all verbs) from a small list of regular -er verbs conjugated by rule, nothing canned.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.clapper.util.html.HTMLUtil;

public class ConjugationSite {

    /** The verbs served; all are regular -er verbs, so the stem is the verb less "er". */
    static final String[] VERBS = {"aimer", "chanter", "créer", "donner", "écouter", "oublier", "parler", "rêver"};

    private static final String[] INDICATIF = {"je ", "tu ", "il ", "nous ", "vous ", "ils "};
    private static final String[] SUBJONCTIF = {"que je ", "que tu ", "qu'il ", "que nous ", "que vous ", "qu'ils "};
    private static final String VOWELS = "aàâäeéèêëiîïoôöuùûü";

    private static HttpServer server;

    /** Starts the site once per JVM and points the JVM's http proxy at it. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the conjugation site", e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // Threads take the daemon flag of the thread that makes them, so the server's dispatcher
        // is started from a daemon thread and never keeps the JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        // getPath() is the decoded path, whether the request line held an absolute URI or not.
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if ("/ajax_recherche.php".equals(path) && query != null && query.startsWith("debut=")) {
            String prefix = URLDecoder.decode(query.substring("debut=".length()), "UTF-8");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><verbes>");
            for (String verb : VERBS) {
                if (verb.startsWith(prefix)) {
                    xml.append("<verbe>").append(verb).append("</verbe>");
                }
            }
            send(exchange, 200, "text/xml; charset=UTF-8", xml.append("</verbes>").toString());
        } else if (path.startsWith("/conjugaison/") && isVerb(path.substring("/conjugaison/".length()))) {
            send(exchange, 200, "text/html; charset=UTF-8", verbPage(path.substring("/conjugaison/".length())));
        } else if ("/verbes".equals(path)) {
            StringBuilder html = new StringBuilder(head("Liste des verbes")).append("<ul>\n");
            for (String verb : VERBS) {
                html.append("<li><a href=\"/conjugaison/").append(URLEncoder.encode(verb, "UTF-8")).append("\">")
                        .append(HTMLUtil.makeCharacterEntities(verb)).append("</a></li>\n");
            }
            send(exchange, 200, "text/html; charset=UTF-8", html.append("</ul>\n</body></html>\n").toString());
        } else {
            send(exchange, 404, "text/plain; charset=UTF-8", "Not found\n");
        }
    }

    private static boolean isVerb(String word) {
        for (String verb : VERBS) {
            if (verb.equals(word)) {
                return true;
            }
        }
        return false;
    }

    private static String head(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + HTMLUtil.makeCharacterEntities(title)
                + "</title></head><body>\n";
    }

    /** The verb's page: seven modes, each an h2 followed by one block per simple tense. */
    private static String verbPage(String verb) {
        String stem = verb.substring(0, verb.length() - 2);
        StringBuilder html = new StringBuilder(head("Conjugaison du verbe " + verb));
        mode(html, "Indicatif");
        tense(html, "Présent", forms(INDICATIF, stem, "e es e ons ez ent"));
        tense(html, "Imparfait", forms(INDICATIF, stem, "ais ais ait ions iez aient"));
        tense(html, "Passé simple", forms(INDICATIF, stem, "ai as a âmes âtes èrent"));
        tense(html, "Futur simple", forms(INDICATIF, stem, "erai eras era erons erez eront"));
        mode(html, "Subjonctif");
        tense(html, "Présent", forms(SUBJONCTIF, stem, "e es e ions iez ent"));
        tense(html, "Imparfait", forms(SUBJONCTIF, stem, "asse asses ât assions assiez assent"));
        mode(html, "Conditionnel");
        tense(html, "Présent", forms(INDICATIF, stem, "erais erais erait erions eriez eraient"));
        mode(html, "Impératif");
        tense(html, "Présent", "&nbsp;", form("", stem, "e"), "&nbsp;", form("", stem, "ons"),
                form("", stem, "ez"), "&nbsp;");
        mode(html, "Participe");
        tense(html, "Présent", form("", stem, "ant"));
        tense(html, "Passé", form("", stem, "é"));
        mode(html, "Infinitif");
        tense(html, "Présent", form("", stem, "er"));
        mode(html, "Gérondif");
        tense(html, "Présent", form("en ", stem, "ant"));
        return html.append("</body></html>\n").toString();
    }

    private static void mode(StringBuilder html, String name) {
        html.append("<h2>").append(HTMLUtil.makeCharacterEntities(name)).append("</h2>\n");
    }

    private static void tense(StringBuilder html, String name, String... lines) {
        html.append("<div class=\"temps\"><h3>").append(HTMLUtil.makeCharacterEntities(name)).append("</h3>\n");
        for (String line : lines) {
            html.append(line).append("<br>\n");
        }
        html.append("</div>\n");
    }

    /** The six persons of a tense, one ending each (space separated). */
    private static String[] forms(String[] pronouns, String stem, String endings) {
        String[] ending = endings.split(" ");
        String[] lines = new String[pronouns.length];
        for (int i = 0; i < pronouns.length; i++) {
            lines[i] = form(pronouns[i], stem, ending[i]);
        }
        return lines;
    }

    /** One form line, "je " becoming "j'" before a vowel: "j'&eacute;cout<b>e</b>". */
    private static String form(String pronoun, String stem, String ending) {
        if (pronoun.endsWith("je ") && VOWELS.indexOf(stem.charAt(0)) >= 0) {
            pronoun = pronoun.substring(0, pronoun.length() - 2) + "'";
        }
        return HTMLUtil.makeCharacterEntities(pronoun + stem) + "<b>" + HTMLUtil.makeCharacterEntities(ending) + "</b>";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
