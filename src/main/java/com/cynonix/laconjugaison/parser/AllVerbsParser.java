package com.cynonix.laconjugaison.parser;

import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the site's list of all verbs: one Verb per link, its origin the link text as served
 * (entities kept, e.g. "cr&eacute;er").
 */
public class AllVerbsParser {

    /**
     * Non-greedy and DOTALL, so each match ends at its own </a>, even across line breaks. Every
     * <a> in the page yields a Verb.
     */
    private static final Pattern LINK = Pattern.compile("<a\\b[^>]*>(.*?)</a>", Pattern.DOTALL);

    public List<Verb> parse() throws IOException {
        String url = ConjunctionParser.SITE_URL + "verbes";
        String html = NetworkUtil.httpGet(url);
        // httpGet gives null on any failure or on a status other than 200.
        if (html == null) {
            throw new IOException("cannot load " + url);
        }

        List<Verb> verbs = new ArrayList<>();
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            Verb verb = new Verb();
            // Entities are kept, and only the outer whitespace is trimmed.
            verb.setOrigin(link.group(1).trim());
            verbs.add(verb);
        }
        return verbs;
    }
}
