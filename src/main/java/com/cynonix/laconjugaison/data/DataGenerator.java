/*
 * Offline data-preparation steps that read whole tables into memory through the DAOs from
 * DaoFactory and rewrite them. They parse conjugations for every verb and split them into one row
 * per form, remove duplicate verbs and duplicate form rows, unescape and normalize verb text, and
 * fill in English meanings through Translator. run executes only the duplicate-form cleanup. Most
 * steps log progress under the tag TEST.
 */
package com.cynonix.laconjugaison.data;

import android.content.Context;
import android.util.Log;

import com.cynonix.laconjugaison.App;
import com.cynonix.laconjugaison.model.Conjunction;
import com.cynonix.laconjugaison.model.ConjunctionType;
import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.model.VerbConjunction;
import com.cynonix.laconjugaison.model.VerbConjunctionDao;
import com.cynonix.laconjugaison.model.VerbDao;
import com.cynonix.laconjugaison.parser.AllVerbsParser;
import com.cynonix.laconjugaison.parser.ConjunctionParser;
import com.cynonix.laconjugaison.util.CommonUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.clapper.util.html.HTMLUtil;

/**
 * data prepare utils
 */
public class DataGenerator {

    public static void run(Context context) {
        findDuplicatedConjunctions(context);
    }

    /**
     * Parses the full verb list, then each verb's conjugation tables, and stores them as JSON with
     * the verb marked parsed. A verb whose stored row at the same list index is already parsed is
     * skipped, which matches the right verb only while the parsed list and the table keep the same
     * order.
     */
    private static void generateAllVerbs(Context context) {
        // fetch all verbs are store to db
        List<Verb> allVerbs = null;
        try {
            allVerbs = new AllVerbsParser().parse();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A parse failure leaves allVerbs null, and nothing is written.
        if (allVerbs != null) {
            VerbDao verbDao = DaoFactory.getVerbDao(context);
            List<Verb> existVerbs = verbDao.queryBuilder().list();
            Gson gson = new Gson();
            for (int i = 0; i < allVerbs.size(); i++) {

                Verb existVerb = null;

                if (i < existVerbs.size()) {
                    existVerb = existVerbs.get(i);
                    if (existVerb.getParsed() != null && existVerb.getParsed()) {
                        continue;
                    }
                }

                Verb verb = allVerbs.get(i);

                // This verb is skipped and never stored.
                if ("huir".equals(verb.getOrigin())) {
                    continue; // bypass
                }

                Log.i("TEST", String.format("parsing verb %d: %s", i, verb.getOrigin()));
                try {
                    ConjunctionType[] conjunctionTypes = new ConjunctionParser().parse(verb);
                    String conjunction = gson.toJson(conjunctionTypes);
                    verb.setConjunctions(conjunction);
                    verb.setParsed(true);
                    verbDao.insertOrReplace(verb);
                    Log.i("TEST", "parsed OK");
                } catch (IOException e) {
                    // An IOException leaves this verb unparsed, so a later run tries it again.
                    e.printStackTrace();
                }
            }
            Log.i("TEST", "parsing done");
        }
    }

    /**
     * Turns each verb's stored conjugation JSON into one VerbConjunction row per form, holding the
     * verb and the form's last word, and inserts each tense's rows in one transaction.
     */
    private static void generateAllVerbConjunctions(Context context) {
        VerbDao verbDao = DaoFactory.getVerbDao(context);
        List<Verb> allVerbs = verbDao.queryBuilder().list();
        VerbConjunctionDao verbConjunctionDao = DaoFactory.getVerbConjunctionDao(context);

        int count = 1;
        for (Verb verb : allVerbs) {
            Log.i("TEST", "conjunctions of: " + verb.getOrigin() + ", " + count + "/" + allVerbs.size());
            // A verb with null or empty conjunctions yields a null array, and so no rows.
            ConjunctionType[] conjunctionTypes = App.getGson().fromJson(
                    verb.getConjunctions(), ConjunctionType[].class);
            if (conjunctionTypes == null) {
                conjunctionTypes = new ConjunctionType[0];
            }

            for (ConjunctionType conjunctionType : conjunctionTypes) {
                ArrayList<VerbConjunction> verbConjunctionList = new ArrayList<>();
                Conjunction[] conjunctions = conjunctionType.conjunctions;
                for (Conjunction conjunction : conjunctions) {
                    Verb[] oneConjunctions = conjunction.list;

                    for (Verb oneConjunction : oneConjunctions) {
                        // The last space-separated word is taken as the form, e.g. "je parle"
                        // gives "parle"; an elided pronoun with no space, as in "j'aime", is split
                        // on the apostrophe instead, giving "aime".
                        String[] words = oneConjunction.getNormal().split(" ");
                        if (oneConjunction.getNormal().startsWith("j'") && !oneConjunction.getNormal().contains(" ")){
                            words = oneConjunction.getNormal().split("'");
                        }
                        // Text made only of spaces splits to an empty array and is skipped.
                        if (words.length > 0) {
                            VerbConjunction verbConjunction = new VerbConjunction();
                            verbConjunction.setVerb_origin(verb.getOrigin());
                            String lastWord = words[words.length - 1];
                            verbConjunction.setConjunction_origin(HTMLUtil.textFromHTML(lastWord));
                            // A normal form is stored only when the word holds an ampersand, as in
                            // an HTML entity; otherwise conjunction_normal stays unset.
                            if (lastWord.contains("&")) {
                                verbConjunction.setConjunction_normal(CommonUtil.htmlToString(lastWord));
                            }
                            verbConjunctionList.add(verbConjunction);
                        }
                    }
                }
                verbConjunctionDao.insertInTx(verbConjunctionList);
            }
            count++;
        }
        Log.e("TEST", "generate conjunctions done");
    }

    /**
     * Keeps the first verb seen for each origin text and deletes every later one. The inner loop
     * compares origins rather than relying on Verb equality, so each verb is checked against every
     * verb kept so far.
     */
    private static void findDuplicatedWords(Context context) {
        VerbDao verbDao = DaoFactory.getVerbDao(context);
        List<Verb> allVerbs = verbDao.queryBuilder().list();
        Set<Verb> existVerbs = new HashSet<>();
        for(Verb verb: allVerbs){
            boolean exist = false;
            for(Verb existVerb: existVerbs){
                if(existVerb.getOrigin().equals(verb.getOrigin())){
                    exist = true;
                    break;
                }
            }
            if(exist){
                Log.d("TEST", "delete duplicated word: " + verb.getOrigin());
                verbDao.delete(verb);
            }else{
                existVerbs.add(verb);
            }
        }
    }

    /**
     * Counts verbs whose conjunctions are null or blank after trimming.
     */
    private static void findInvalidWords(Context context) {
        VerbDao verbDao = DaoFactory.getVerbDao(context);
        List<Verb> allVerbs = verbDao.queryBuilder().list();
        int count = 0;
        for (Verb verb : allVerbs) {
            if (verb.getConjunctions() == null || "".equals(verb.getConjunctions().trim())) {
                count++;
            }
        }
    }


    /**
     * Replaces each origin with HTMLUtil.textFromHTML of itself, turning character entities into
     * plain text, and writes every row back.
     */
    private static void convertAllVerbsToUnicode(Context context) {
        VerbDao verbDao = DaoFactory.getVerbDao(context);
        List<Verb> allVerbs = verbDao.queryBuilder().list();
        for (Verb verb : allVerbs) {
            String origin = verb.getOrigin();
            origin = HTMLUtil.textFromHTML(origin);
            verb.setOrigin(origin);
            Log.i("TEST", verb.getOrigin());
            verbDao.insertOrReplace(verb);
        }
        Log.i("TEST", "convertAllVerbsToUnicode done");
    }

    private static void normalizeAllVerbs(Context context) {
        VerbDao verbDao = DaoFactory.getVerbDao(context);
        List<Verb> allVerbs = verbDao.queryBuilder().list();
        for (Verb verb : allVerbs) {
            verb.normalize();
            // Only verbs left with a non-null normal form after normalize are written back.
            if (verb.getNormal() != null) {
                Log.i("TEST", "normalize: " + verb.getOrigin() + " --> " + verb.getNormal());
                verbDao.insertOrReplace(verb);
            }
        }
        Log.i("TEST", "normalize done");
    }

    /**
     * Deletes extra rows with the same verb, form and normal text, keeping the first row for each
     * key and deleting the rest in one transaction. The key concatenates the three values, so a
     * null normal adds "null": for example aller, vais and null give "allervaisnull".
     */
    private static void findDuplicatedConjunctions(Context context) {
        VerbConjunctionDao verbConjunctionDao = DaoFactory.getVerbConjunctionDao(context);
        List<VerbConjunction> conjunctions = verbConjunctionDao.queryBuilder().list();
        Set<String> existConjunctions = new HashSet<>();
        List<VerbConjunction> duplicatedConjuctions = new ArrayList<>();
        int count = 0;
        for(VerbConjunction conjunction : conjunctions){
            count ++;
            if(count % 1000 == 0){
                Log.i("TEST", "count: " + count);
            }
            String tag = conjunction.getVerb_origin() + conjunction.getConjunction_origin() +
                    conjunction.getConjunction_normal();

            if(existConjunctions.contains(tag)){
                duplicatedConjuctions.add(conjunction);
            }else{
                existConjunctions.add(tag);
            }
        }
        verbConjunctionDao.deleteInTx(duplicatedConjuctions);


        Log.e("TEST", "size: " + existConjunctions.size());
    }


    /**
     * Looks up an English meaning for each verb through Translator and updates the row; a failure
     * for one verb is printed, its meaning is left unchanged and the loop moves on.
     */
    private static void translateWords(Context context) {
        VerbDao verbDao = DaoFactory.getVerbDao(context);
        List<Verb> allVerbs = verbDao.queryBuilder().list();
        int count = 0;
        for (Verb verb : allVerbs) {
            count++;
            try {
                // Waits between 5000 and 9999 ms before each request, spacing out calls to the
                // public service.
                Thread.sleep(5000 + new Random().nextInt(5000));
                String translation = Translator.translate(verb.getOrigin());
                Log.i("TEST", verb.getOrigin() + " -->" + translation + "(" + count + ")");
                verb.setMeaning(translation);
                verbDao.update(verb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts and logs the verbs whose meaning is still null, for example those translateWords
     * failed on.
     */
    private static void checkMeanings(Context context) {
        VerbDao verbDao = DaoFactory.getVerbDao(context);
        List<Verb> allVerbs = verbDao.queryBuilder().list();
        int count = 0;
        for (Verb verb : allVerbs) {
            if (verb.getMeaning() == null) {
                count++;
            }
        }
        Log.e("TEST", "num of words without meaning: " + count);
    }
}
