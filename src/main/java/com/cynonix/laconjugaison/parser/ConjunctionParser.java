package com.cynonix.laconjugaison.parser;

import com.cynonix.laconjugaison.model.Conjunction;
import com.cynonix.laconjugaison.model.ConjunctionType;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.util.NetworkUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.clapper.util.html.HTMLUtil;

/**
 * Reads a verb's conjugation page: one ConjunctionType per mode, one Conjunction per tense and one
 * Verb per form, kept as the site's HTML.
 */
public class ConjunctionParser {

    public static final String SITE_URL = "http://la-conjugaison.nouvelobs.com/";

    /**
     * A mode runs from its <h2> to the next <h2> or the end of the page. The lookahead leaves that
     * <h2> for the following match.
     */
    private static final Pattern MODE = Pattern.compile("<h2>(.*?)</h2>(.*?)(?=<h2>|$)", Pattern.DOTALL);
    /**
     * The first </div> after the heading ends the tense, so its forms cannot hold a nested div.
     */
    private static final Pattern TENSE = Pattern.compile("<div class=\"temps\"><h3>(.*?)</h3>(.*?)</div>", Pattern.DOTALL);

    public ConjunctionType[] parse(Verb verb) throws IOException {
        // The origin may hold entities ("cr&eacute;er") or plain text ("créer"); the URL wants plain text.
        String url = SITE_URL + "conjugaison/" + URLEncoder.encode(HTMLUtil.textFromHTML(verb.getOrigin()), "UTF-8");
        String html = NetworkUtil.httpGet(url);
        if (html == null) {
            throw new IOException("cannot load " + url);
        }

        List<ConjunctionType> types = new ArrayList<>();
        Matcher mode = MODE.matcher(html);
        while (mode.find()) {
            ConjunctionType type = new ConjunctionType();
            // Mode names are decoded and trimmed, e.g. "INDICATIF". Tense names keep their HTML.
            type.type = HTMLUtil.textFromHTML(mode.group(1)).trim();
            List<Conjunction> conjunctions = new ArrayList<>();
            Matcher tense = TENSE.matcher(mode.group(2));
            while (tense.find()) {
                Conjunction conjunction = new Conjunction();
                conjunction.tense = tense.group(1).trim();
                conjunction.list = forms(tense.group(2));
                conjunctions.add(conjunction);
            }
            type.conjunctions = conjunctions.toArray(new Conjunction[conjunctions.size()]);
            types.add(type);
        }
        return types.toArray(new ConjunctionType[types.size()]);
    }

    /** One Verb per <br>-ended line: origin as served, normal without its tags (entities kept). */
    private static Verb[] forms(String block) {
        List<Verb> forms = new ArrayList<>();
        // Only the exact "<br>" splits. "<br/>" or "<BR>" stay inside one line.
        for (String line : block.split("<br>")) {
            line = line.trim();
            // Skips blank pieces, such as the one after a trailing <br>.
            if (!line.isEmpty()) {
                Verb form = new Verb();
                form.setOrigin(line);
                // "je <b>cr&eacute;e</b>" -> "je cr&eacute;e".
                form.setNormal(line.replaceAll("<[^>]*>", ""));
                forms.add(form);
            }
        }
        return forms.toArray(new Verb[forms.size()]);
    }
}
