package com.cynonix.laconjugaison.util;

import com.cynonix.laconjugaison.model.Verb;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.clapper.util.html.HTMLUtil;

public class CommonUtil {

    /**
     * A new list of copies of the verbs, so that changing the copies leaves the originals alone.
     */
    public static List<Verb> cloneVerbs(List<Verb> verbs) {
        List<Verb> clones = new ArrayList<>(verbs.size());
        for (Verb verb : verbs) {
            // Each field is passed as is, so the copies share the same strings and values.
            clones.add(new Verb(verb.getId(), verb.getNormal(), verb.getOrigin(), verb.getMeaning(),
                    verb.getConjunctions(), verb.getParsed(), verb.getFavorite()));
        }
        return clones;
    }

    /**
     * Decodes the HTML entities and drops the accents: "cr&eacute;er" -> "creer".
     */
    public static String htmlToString(String html) {
        // NFD splits "é" into "e" plus a combining accent, which the regex then removes.
        return Normalizer.normalize(HTMLUtil.textFromHTML(html), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}", "");
    }
}
