/*
 * Serializable holder grouping Conjunction entries under a type string, and toString renders each
 * nested Conjunction through its own toString.
 */
package com.cynonix.laconjugaison.model;

import java.io.Serializable;
import java.util.Arrays;

public class ConjunctionType implements Serializable{
    public String type;
    public Conjunction[] conjunctions;

    @Override
    public String toString() {
        return "ConjunctionType [type=" + type + ", conjunctions="
                + Arrays.toString(conjunctions) + "]";
    }
}
