/*
 * Stand-in for org.clapper.util.html.HTMLUtil, which no registry here serves: the two calls the
 * app makes, handed on to Apache Commons Text.
 */
package org.clapper.util.html;

import org.apache.commons.text.StringEscapeUtils;

public class HTMLUtil {

    /** Turns every non-ASCII character into its HTML entity: "créer" -> "cr&eacute;er". */
    public static String makeCharacterEntities(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : StringEscapeUtils.escapeHtml4(String.valueOf(c)));
        }
        return sb.toString();
    }

    /** Drops the tags and decodes the entities: "je cr&eacute;<b>e</b>" -> "je crée". */
    public static String textFromHTML(String html) {
        return StringEscapeUtils.unescapeHtml4(html.replaceAll("<[^>]*>", ""));
    }
}
