/*
 * Plain JUnit tests, without Robolectric, of two text rules: the plain form that searches use, and
 * the parse of a verb's page into modes, tenses and person lines. The parser test reaches the page
 * over http through site.ConjugationSite, whose start() points the JVM's http proxy at it.
 */
package com.cynonix.laconjugaison;

import com.cynonix.laconjugaison.model.ConjunctionType;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.parser.ConjunctionParser;
import com.cynonix.laconjugaison.util.CommonUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the searches and the tables rest on: plain forms and the parsing of the site's page.
 */
public class RulesTest {

    private static Verb verb(String origin) {
        Verb verb = new Verb();
        verb.setOrigin(origin);
        return verb;
    }

    @Test
    public void plainFormsDropEntitiesAndAccents() {
        assertEquals("creer", CommonUtil.htmlToString("cr&eacute;er"));
        assertEquals("cree", CommonUtil.htmlToString("cr&eacute;e"));

        Verb accented = verb("créer");
        accented.normalize();
        assertEquals("creer", accented.getNormal());
        // normalize sets the plain form only when it differs from the origin: "créer" gets
        // "creer", while "aimer" keeps null.
        Verb plain = verb("aimer");
        plain.normalize();
        assertNull(plain.getNormal());
    }

    @Test
    public void parserReadsModesTensesAndBlankLines() throws Exception {
        site.ConjugationSite.start();
        ConjunctionType[] types = new ConjunctionParser().parse(verb("cr&eacute;er"));

        // Seven modes in page order, with Indicatif at 0, Impératif at 3 and Gérondif at 6; the
        // Indicatif has four tenses.
        assertEquals(7, types.length);
        assertEquals("Indicatif", types[0].type);
        assertEquals("Impératif", types[3].type);
        assertEquals("Gérondif", types[6].type);
        assertEquals(4, types[0].conjunctions.length);
        assertEquals("Pr&eacute;sent", types[0].conjunctions[0].tense);
        Verb je = types[0].conjunctions[0].list[0];
        // A person line keeps the page's markup as its origin, with the ending in bold; the normal
        // form drops the tags but keeps the entities.
        assertEquals("je cr&eacute;<b>e</b>", je.getOrigin());
        assertEquals("je cr&eacute;e", je.getNormal());
        Verb[] imperatif = types[3].conjunctions[0].list;
        assertEquals(6, imperatif.length);
        // Blank persons stay in the list as "&nbsp;", so index 3 is still the nous form.
        assertEquals("&nbsp;", imperatif[0].getOrigin());
        assertEquals("cr&eacute;<b>ons</b>", imperatif[3].getOrigin());
    }
}
