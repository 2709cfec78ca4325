/*
 * Shows the full verb list in a ListView and filters it as the user types in the action-bar
 * SearchView. On view creation it uses the verbs App already holds, if there are any. Otherwise it
 * runs LoadAllVerbsTask behind a progress dialog, then builds the list on success or closes the
 * activity on failure. Each query change goes to VerbAdapter with a mode read from two radio
 * buttons. The adapter's suggestion callbacks show and hide a searching label.
 */
package com.cynonix.laconjugaison.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynonix.laconjugaison.App;
import com.cynonix.laconjugaison.R;
import com.cynonix.laconjugaison.adapter.VerbAdapter;
import com.cynonix.laconjugaison.async.LoadAllVerbsTask;
import com.cynonix.laconjugaison.util.CommonUtil;
import com.cynonix.laconjugaison.util.TrackerUtil;

public class VerbListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private RadioButton mRbConjugaison;
    private RadioButton mRbDeConjugaison;

    private SearchView mSearchView;
    private VerbAdapter mVerbAdapter;
    private TextView mTxtSearching;

    /**
     * The label is shown while the adapter reports that suggestions are loading and hidden when it
     * reports they are done. mTxtSearching is bound in onCreateView before any adapter exists.
     */
    private VerbAdapter.SuggestionsListener mSuggestionsListener = new VerbAdapter.SuggestionsListener() {
        @Override
        public void onStartLoadingSuggestions() {
            mTxtSearching.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinishLoadingSuggestions() {
            mTxtSearching.setVisibility(View.GONE);
        }
    };

    public static VerbListFragment newInstance() {
        return new VerbListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, and that is where the SearchView gets
        // wired up.
        setHasOptionsMenu(true);

        TrackerUtil.trackScreen(VerbListFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_list_verbs, container, false);

        mRbConjugaison = (RadioButton) rootView.findViewById(R.id.rb_conjugaison);
        mRbDeConjugaison = (RadioButton) rootView.findViewById(R.id.rb_de_conjugaison);
        mTxtSearching = (TextView) rootView.findViewById(R.id.txt_searching);

        // If the verbs are already loaded, the dialog and the task are skipped entirely.
        if(App.getInstance().getAllVerbs().size() > 0) {
            showListVerbs(rootView);
        }
        else {
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading));
            LoadAllVerbsTask task = new LoadAllVerbsTask(App.getInstance()) {
                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // onPostExecute runs on the main thread after the load, possibly after the
                    // user has left. With the activity gone or finishing, everything is skipped,
                    // including dismissing the dialog.
                    if (getActivity() != null && !getActivity().isFinishing()) {

                        if (progressDialog != null)
                            progressDialog.dismiss();

                        if(aBoolean)
                            showListVerbs(rootView);
                        else
                            getActivity().finish();
                    }
                }
            };
            // The thread pool executor keeps the load from queueing behind other tasks on
            // AsyncTask's default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return rootView;
    }

    private void showListVerbs(View rootView) {
        ListView listView = (ListView) rootView.findViewById(R.id.list);

        mVerbAdapter = new VerbAdapter(getActivity(), CommonUtil.cloneVerbs(App.getInstance().getAllVerbs()));
        mVerbAdapter.setSuggestionsListener(mSuggestionsListener);
        listView.setAdapter(mVerbAdapter);
    }

    /***
     * search
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        //icon search
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view is a SearchView kept non-iconified, so its field stays expanded, and
        // this fragment receives both its query and close callbacks.
        mSearchView = (SearchView)searchItem.getActionView();

        // Configure the search info and add any event listeners
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(VerbListFragment.this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setQueryHint(getString(R.string.search));
        mSearchView.requestFocus();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks a submit as handled, so nothing happens beyond the live filtering.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // this is your adapter that will be filtered
        if (mVerbAdapter != null){
            // Typing before the verbs load is ignored, because the adapter is created only in
            // showListVerbs. Once it exists, every keystroke both searches and sends a tracking
            // event with the mode.
            mVerbAdapter.search(newText, getSearchMode());
            TrackerUtil.trackEvent(getSearchMode());
        }

        return true;
    }

    private String getSearchMode() {
        // Before the radio buttons are bound, conjugaison mode is the default. After that,
        // rb_conjugaison decides: unchecked gives MODE_DECONJUGAISON.
        return mRbConjugaison == null ? VerbAdapter.MODE_CONJUGAISON :
                (mRbConjugaison.isChecked() ? VerbAdapter.MODE_CONJUGAISON : VerbAdapter.MODE_DECONJUGAISON);
    }

    // called when query is closed
    @Override
    public boolean onClose() {
        // Returning false lets the SearchView apply its default close behaviour.
        return false;
    }
}
