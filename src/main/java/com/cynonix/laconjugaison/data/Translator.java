/*
 * Sends a French word to a Google Translate web endpoint for an English translation and returns
 * the first quoted string of the raw reply.
 */
package com.cynonix.laconjugaison.data;

import com.cynonix.laconjugaison.util.NetworkUtil;

import java.net.URLEncoder;

import org.clapper.util.html.HTMLUtil;

public class Translator {

    private static String GOOGLE_TRANSLATE_URL = "https://translate.google.com/translate_a/single?client=t&sl=fr&tl=en&hl=en&dt=bd&dt=ex&dt=ld&dt=md&dt=qc&dt=rw&dt=rm&dt=ss&dt=t&dt=at&dt=sw&ie=UTF-8&oe=UTF-8&oc=1&otf=1&ssel=3&tsel=6&q=";

    public static String translate(String word) throws Exception{
        // Any character entities in the word are turned into plain text before URL encoding.
        word = HTMLUtil.textFromHTML(word);
        String response = NetworkUtil.httpGet(GOOGLE_TRANSLATE_URL + URLEncoder.encode(word,"utf-8"));
        if(response != null){
            // The text between the first and second double quote is taken as the translation; a
            // reply with no double quote throws here.
            return response.split("\"")[1];
        }
        else{
            return null;
        }
    }
}
