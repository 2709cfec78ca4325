package com.cynonix.laconjugaison.model;

/**
 * The persisted number of screen entries since the last interstitial ad.
 */
public class IntertitialCount {

    /**
     * Both fields are boxed so a NULL column reads back as null rather than 0.
     */
    private Long id;
    private Integer count;

    public IntertitialCount() {
    }

    public IntertitialCount(Long id, Integer count) {
        this.id = id;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
