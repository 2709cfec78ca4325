package com.cynonix.laconjugaison.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.cynonix.laconjugaison.adapter.ConjunctionTypeAdapter;
import com.cynonix.laconjugaison.model.ConjunctionType;

/**
 * Lists the tables of the conjunction types kept in its arguments.
 */
public class ConjunctionListFragment extends ListFragment {

    private static final String ARG_CONJUNCTION_TYPES = "ARG_CONJUNCTION_TYPES";

    public static ConjunctionListFragment newInstance(ConjunctionType[] conjunctionTypes) {
        ConjunctionListFragment f = new ConjunctionListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONJUNCTION_TYPES, conjunctionTypes);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ConjunctionTypeAdapter(getActivity(),
                (ConjunctionType[]) getArguments().getSerializable(ARG_CONJUNCTION_TYPES)));
    }
}
