/*
 * Fills the application-wide verb list once, in the background, from the verb table, copying the
 * shipped database first when that table is empty. The result is true on success or when the list
 * was already filled, and false when any step throws.
 */
package com.cynonix.laconjugaison.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cynonix.laconjugaison.App;
import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.DaoMaster;
import com.cynonix.laconjugaison.model.Verb;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.List;

public class LoadAllVerbsTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;

    public LoadAllVerbsTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        long now = System.currentTimeMillis();


        // A non-empty cached list means an earlier run already loaded it, so the database is not
        // touched again.
        if (App.getInstance().getAllVerbs().size() == 0) {

            try {
                LazyList<Verb> allVerbsList = DaoFactory.getVerbDao(context).queryBuilder().listLazy();
                // The shipped database is copied only into an empty one, so what was stored since
                // is kept.
                if(allVerbsList.size() == 0){
                    DaoMaster.DevOpenHelper.copyDataBase();
                }

                // Closes the first lazy list's cursor, then queries again so rows present after
                // the copy are read.
                allVerbsList.close();
                allVerbsList = DaoFactory.getVerbDao(context).queryBuilder().listLazy();
                List<Verb> allVerbs = new ArrayList<Verb>(allVerbsList.size());

                for (int i = 0; i < allVerbsList.size(); i++) {
                    Verb verb = allVerbsList.get(i);
                    // Conjugation text is dropped from each cached verb; no update follows, so
                    // only the copy held in memory loses it, not the stored row.
                    verb.setConjunctions(null);
                    allVerbs.add(verb);
                }
                App.getInstance().setAllVerbs(allVerbs);
                allVerbsList.close();

            } catch (Exception e) {
                // Any failure returns false and leaves the cached list as it was.
                return false;
            }
        }

        Log.i("LoadAllVerbsTask", "init time: " + (System.currentTimeMillis() - now));

        return true;
    }
}
