/*
 * Serializable holder pairing a tense string with an array of Verb objects, both printed by
 * toString.
 */
package com.cynonix.laconjugaison.model;

import java.io.Serializable;
import java.util.Arrays;

public class Conjunction implements Serializable{
    public String tense;
    public Verb[] list;

    @Override
    public String toString() {
        return "Conjunction [tense=" + tense + ", list=" + Arrays.toString(list) + "]";
    }
}
