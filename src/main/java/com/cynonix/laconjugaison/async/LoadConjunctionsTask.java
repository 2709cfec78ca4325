/*
 * Parses the conjugation tables of the first verb passed in with ConjunctionParser, off the main
 * thread.
 */
package com.cynonix.laconjugaison.async;

import android.os.AsyncTask;

import com.cynonix.laconjugaison.model.ConjunctionType;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.parser.ConjunctionParser;

import java.io.IOException;

public class LoadConjunctionsTask extends AsyncTask<Verb, Void, ConjunctionType[]> {
    @Override
    protected ConjunctionType[] doInBackground(Verb... params) {
        ConjunctionType[] conjunctionTypes = null;
        try {
            conjunctionTypes = new ConjunctionParser().parse(params[0]);
        } catch (IOException e) {
            // On an IOException the task's result is null, so whoever receives it has to handle a
            // null array.
            e.printStackTrace();
        }
        return conjunctionTypes;
    }
}
