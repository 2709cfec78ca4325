/*
 * A list adapter of verbs with a search that filters in the background and shows its results in
 * place. The list passed to the constructor is the one the ArrayAdapter superclass displays, so
 * clearing it and refilling it changes the rows on screen, while mAllVerbs holds the full set to
 * search. Only one SearchWordsTask runs at a time. Keywords that arrive meanwhile are stacked, and
 * when the task finishes, its result is dropped and only the latest stacked keyword is searched. A
 * verb-mode search with no local match fetches suggestions over the network and locks the adapter
 * until they arrive. Tapping a row completes the verb from the database and opens
 * ConjunctionActivity.
 */
package com.cynonix.laconjugaison.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cynonix.laconjugaison.App;
import com.cynonix.laconjugaison.ConjunctionActivity;
import com.cynonix.laconjugaison.R;
import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.model.VerbConjunction;
import com.cynonix.laconjugaison.model.VerbConjunctionDao;
import com.cynonix.laconjugaison.model.VerbDao;
import com.cynonix.laconjugaison.util.CommonUtil;
import com.cynonix.laconjugaison.util.NetworkUtil;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VerbAdapter extends ArrayAdapter<Verb> {
    public static final String MODE_CONJUGAISON = "MODE_CONJUGAISON";
    public static final String MODE_DECONJUGAISON = "MODE_DECONJUGAISON";
    /**
     * The keyword is URL-encoded in UTF-8 and appended to this URL.
     */
    private static final String WORD_SUGGESTIONS_URL = "http://la-conjugaison.nouvelobs.com/ajax_recherche.php?debut=";

    /**
     * mIsSearching is true while a search task runs; mIsLocked is true while suggestions load, and
     * search() drops calls while it is set.
     */
    private boolean mIsSearching, mIsLocked;
    /**
     * Mode of the last accepted search, which is also used for the pending keyword that runs next.
     */
    private String mSearchMode;

    private List<Verb> mDisplayingVerbs;
    private List<Verb> mAllVerbs;

    /**
     * Keywords that arrive during a running search; only the top one is ever searched.
     */
    private Stack<String> mStackKeywords = new Stack<>();
    private SuggestionsListener mSuggestionsListener;

    public VerbAdapter(Context context, List<Verb> objects) {
        super(context, 0, objects);
        // The same reference the superclass displays, so changes made to it in onPostExecute and
        // loadSuggestions change the shown rows.
        mDisplayingVerbs = objects;
        mAllVerbs = CommonUtil.cloneVerbs(mDisplayingVerbs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_verb, null);
            holder = new ViewHolder();
            holder.verb = (TextView) convertView.findViewById(R.id.txt_verb);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Verb verb = getItem(position);
        holder.verb.setText(Html.fromHtml(verb.getOrigin()));

        // Stored under a key separate from the holder tag so the shared click listener can read
        // the row's verb back.
        convertView.setTag(R.layout.item_verb, verb);
        convertView.setOnClickListener(mOnVerbClickListener);

        return convertView;
    }

    public void setSuggestionsListener(SuggestionsListener listener) {
        mSuggestionsListener = listener;
    }

    public void search(String keyword, String mode) {
        // A call made while locked is discarded, not queued.
        if (!isLocked()) {
            mSearchMode = mode;

            synchronized (mDisplayingVerbs) {
                // Refreshed from App on each accepted call, so the background task filters the
                // current full list.
                mAllVerbs = App.getInstance().getAllVerbs();

                if (!isSearching()) {
                    Log.i("VerbAdapter", "search: " + keyword + ", mode: " + mode);

                    setIsSearching(true);
                    // The keyword and mode arrive in doInBackground as params[0] and params[1].
                    new SearchWordsTask(VerbAdapter.this).execute(keyword, mode);
                } else {
                    Log.i("VerbAdapter", "pending search: " + keyword + ", mode: " + mode);

                    synchronized (mStackKeywords) {
                        // Only the keyword is stacked; the mode of this call has already been
                        // saved in mSearchMode.
                        mStackKeywords.push(keyword);
                    }
                }
            }
        }
    }

    /**
     * Static nested class, so it reaches the adapter only through the reference it is given.
     */
    static class SearchWordsTask extends AsyncTask<String, Void, List<Verb>> {
        private VerbAdapter mVerbAdapter;
        private boolean mIsConjugaisonMode;

        private String mKeyword;

        public SearchWordsTask(VerbAdapter verbAdapter) {
            mVerbAdapter = verbAdapter;
        }

        @Override
        protected List<Verb> doInBackground(String... params) {
            mKeyword = params[0];

            long now = System.currentTimeMillis();
            List<Verb> verbs = new ArrayList<>();

            synchronized (mVerbAdapter.mAllVerbs) {
                // A blank or whitespace-only keyword (for example "  ") returns the whole list.
                // Verb mode matches by prefix on the origin or the normalized form, so "man"
                // matches "manger". Any other mode string yields an empty list.
                if ("".equals(mKeyword.trim())) {
                    verbs = CommonUtil.cloneVerbs(mVerbAdapter.mAllVerbs);
                } else if (MODE_CONJUGAISON.equals(params[1])) {
                    mIsConjugaisonMode = true;

                    for (Verb verb : mVerbAdapter.mAllVerbs) {
                        if (verb.getOrigin().startsWith(mKeyword) || (verb.getNormal() != null && verb.getNormal().startsWith(mKeyword))) {
                            verbs.add(verb);
                        }
                    }
                } else if (MODE_DECONJUGAISON.equals(params[1])) {
                    // Reverse lookup: finds conjugated forms whose origin or normalized text
                    // exactly equals the keyword. Their verb origins go into a set, so a verb
                    // matched by several forms or by both queries appears once. The resulting
                    // Verbs carry only an origin.
                    List<VerbConjunction> conjunctionVerbList =
                            DaoFactory.getVerbConjunctionDao(App.getInstance()).queryBuilder()
                                    .where(VerbConjunctionDao.Properties.Conjunction_origin.eq(mKeyword)).list();

                    conjunctionVerbList.addAll(
                            DaoFactory.getVerbConjunctionDao(App.getInstance()).queryBuilder()
                                    .where(VerbConjunctionDao.Properties.Conjunction_normal.eq(mKeyword)).list());

                    Set<String> matchedVerbOrigins = new HashSet<>();
                    for (VerbConjunction conjunctionVerb : conjunctionVerbList) {
                        matchedVerbOrigins.add(conjunctionVerb.getVerb_origin());
                    }

                    for (String origin : matchedVerbOrigins) {
                        Verb matchedVerb = new Verb();
                        matchedVerb.setOrigin(origin);
                        verbs.add(matchedVerb);
                    }
                }
            }

            Log.d("VerbAdapter", "searching time = " + (System.currentTimeMillis() - now));

            return verbs;
        }

        @Override
        protected void onPostExecute(List<Verb> verbs) {
            // Assumes an Activity context; nothing is shown once it is finishing.
            if (mVerbAdapter.getContext() == null || ((Activity) mVerbAdapter.getContext()).isFinishing()) {
                return;
            }

            // Cleared first so that the search started by executePendingSearch is not itself
            // stacked; the result in hand is then dropped in favour of the newer keyword.
            mVerbAdapter.setIsSearching(false);
            if (mVerbAdapter.hasPendingSearch()) {
                mVerbAdapter.executePendingSearch();
            } else {
                synchronized (mVerbAdapter) {
                    mVerbAdapter.mDisplayingVerbs.clear();
                    mVerbAdapter.mDisplayingVerbs.addAll(verbs);
                    mVerbAdapter.notifyDataSetChanged();
                }
                // A search by verb with no local match asks the site for suggestions.
                if (mIsConjugaisonMode && verbs.isEmpty()) {
                    mVerbAdapter.loadSuggestions(mKeyword);
                }
            }
        }
    }

    private View.OnClickListener mOnVerbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The verb stored on this row in getView.
            Verb verb = (Verb) v.getTag(R.layout.item_verb);

            // Exact lookup by origin. On a match, the normal form, meaning, favourite flag and
            // conjugations are copied onto the row's verb. Otherwise the verb is passed as it is,
            // which for suggestions and reverse-lookup results means only its origin is set.
            List<Verb> verbList = DaoFactory.getVerbDao(getContext()).queryBuilder().where(VerbDao.Properties.Origin.eq(verb.getOrigin())).list();
            if (verbList.size() > 0) {
                Verb dbVerb = verbList.get(0);
                verb.setNormal(dbVerb.getNormal());
                verb.setMeaning(dbVerb.getMeaning());
                verb.setFavorite(dbVerb.getFavorite());
                verb.setConjunctions(dbVerb.getConjunctions());
            }

            Intent intent = new Intent(getContext(), ConjunctionActivity.class);
            intent.putExtra(ConjunctionActivity.EXTRA_VERB, verb);
            getContext().startActivity(intent);
        }
    };

    static class ViewHolder {
        TextView verb;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setIsLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }

    public boolean isSearching() {
        return mIsSearching;
    }

    public void setIsSearching(boolean isSearching) {
        mIsSearching = isSearching;
    }

    /**
     * Requests verb suggestions from the web and appends them to the displayed verbs.
     */
    private void loadSuggestions(final String keyword) {
        Log.i("VerbAdapter", "loadSuggestions: " + keyword);
        // Set before the request so that searches typed meanwhile are ignored until onPostExecute
        // unlocks.
        setIsLocked(true);

        if (mSuggestionsListener != null) {
            mSuggestionsListener.onStartLoadingSuggestions();
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String responseString;
                try {
                    responseString = NetworkUtil.httpGet(WORD_SUGGESTIONS_URL + URLEncoder.encode(keyword, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Returning null still reaches onPostExecute, which unlocks the adapter with
                    // no rows added.
                    return null;
                }
                if (responseString != null) {
                    List<String> results = new ArrayList<>();
                    try {
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        factory.setNamespaceAware(true);
                        XmlPullParser xpp = factory.newPullParser();

                        xpp.setInput(new StringReader(responseString));
                        int eventType = xpp.getEventType();
                        // Each text node in the response becomes one candidate verb origin, in
                        // document order.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.TEXT) {
                                results.add(xpp.getText());
                            }
                            eventType = xpp.next();
                        }
                    } catch (Exception e) {
                    }

                    if (results.size() > 0) {
                        for (String result : results) {
                            Verb verb = new Verb();
                            verb.setOrigin(result);
                            verb.normalize();

                            // The preceding local result was empty, so these become the whole
                            // displayed list.
                            mDisplayingVerbs.add(verb);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (getContext() == null || ((Activity) getContext()).isFinishing()) {
                    return;
                }

                if (mDisplayingVerbs.size() > 0) {
                    notifyDataSetChanged();
                }

                // Both flags are reset here rather than in doInBackground, so they change on the
                // main thread after the rows are updated.
                setIsLocked(false);
                setIsSearching(false);

                if (mSuggestionsListener != null) {
                    mSuggestionsListener.onFinishLoadingSuggestions();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean hasPendingSearch() {
        synchronized (mStackKeywords) {
            return mStackKeywords.size() > 0;
        }
    }

    private void executePendingSearch() {
        synchronized (mStackKeywords) {
            /**
             * Pick the latest keyword and execute the search with this keyword only;
             * the other pending keywords are skipped.
             */
            String key = mStackKeywords.pop();
            mStackKeywords.clear();

            // search() runs while this thread still holds the stack's lock; Java monitors are
            // reentrant, so if that search is stacked again, its push does not block.
            search(key, mSearchMode);
        }
    }

    /**
     * Used for notifying when we do search suggestions from the web. It's used for displaying
     * hints to users what are we doing in background.
     */
    public interface SuggestionsListener {
        /**
         * Called on the main thread just before the network request starts.
         */
        public void onStartLoadingSuggestions();

        /**
         * Called after the adapter has been unlocked, or not at all if the activity was finishing.
         */
        public void onFinishLoadingSuggestions();
    }
}
