/*
 * Plain entity holding verb_origin, conjunction_origin and conjunction_normal strings plus a Long
 * id, with getters and setters for each. It overrides neither equals nor hashCode, so two
 * instances are equal only if they are the same object.
 */
package com.cynonix.laconjugaison.model;

public class VerbConjunction {

    private Long id;
    private String verb_origin;
    private String conjunction_origin;
    private String conjunction_normal;

    /**
     * The no-argument constructor leaves every field null.
     */
    public VerbConjunction() {
    }

    public VerbConjunction(Long id) {
        this.id = id;
    }

    public VerbConjunction(Long id, String verb_origin, String conjunction_origin, String conjunction_normal) {
        this.id = id;
        this.verb_origin = verb_origin;
        this.conjunction_origin = conjunction_origin;
        this.conjunction_normal = conjunction_normal;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVerb_origin() {
        return verb_origin;
    }

    public void setVerb_origin(String verb_origin) {
        this.verb_origin = verb_origin;
    }

    public String getConjunction_origin() {
        return conjunction_origin;
    }

    public void setConjunction_origin(String conjunction_origin) {
        this.conjunction_origin = conjunction_origin;
    }

    public String getConjunction_normal() {
        return conjunction_normal;
    }

    public void setConjunction_normal(String conjunction_normal) {
        this.conjunction_normal = conjunction_normal;
    }
}
