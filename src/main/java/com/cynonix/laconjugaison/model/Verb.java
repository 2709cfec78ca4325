/*
 * Serializable verb entity read and written by VerbDao. It holds an id, origin and normal strings,
 * meaning, a conjunctions string, and parsed and favorite flags. normalize can derive normal from
 * origin. Equality and hashing both rest on origin alone, so two Verbs with the same origin
 * collapse into one entry in hash-based collections.
 */
package com.cynonix.laconjugaison.model;

import com.cynonix.laconjugaison.util.CommonUtil;

import java.io.Serializable;

import org.clapper.util.html.HTMLUtil;

public class Verb implements Serializable{

    private Long id;
    private String normal;
    private String origin;
    private String meaning;
    private String conjunctions;
    private Boolean parsed;
    private Boolean favorite;

    public Verb() {
    }

    public Verb(Long id) {
        this.id = id;
    }

    public Verb(Long id, String normal, String origin, String meaning, String conjunctions, Boolean parsed, Boolean favorite) {
        this.id = id;
        this.normal = normal;
        this.origin = origin;
        this.meaning = meaning;
        this.conjunctions = conjunctions;
        this.parsed = parsed;
        this.favorite = favorite;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getConjunctions() {
        return conjunctions;
    }

    public void setConjunctions(String conjunctions) {
        this.conjunctions = conjunctions;
    }

    public Boolean getParsed() {
        return parsed;
    }

    public void setParsed(Boolean parsed) {
        this.parsed = parsed;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /***
     * normalize: thanh dang chuan
     */
    public void normalize() {
        // origin is converted to HTML character entities. Only if the result contains an ampersand
        // is normal set from CommonUtil.htmlToString of that text; otherwise normal keeps its
        // previous value, possibly null.
        final String htmlOrigin = HTMLUtil.makeCharacterEntities(getOrigin());
        if (htmlOrigin.contains("&"))
            setNormal(CommonUtil.htmlToString(htmlOrigin));
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses origin alone, as hashCode does; a null origin throws.
        return obj instanceof Verb && getOrigin().equals(((Verb) obj).getOrigin());
    }

    @Override
    public int hashCode() {
        // A null origin hashes to 0.
        return getOrigin() == null ? 0 : getOrigin().hashCode();
    }
}
