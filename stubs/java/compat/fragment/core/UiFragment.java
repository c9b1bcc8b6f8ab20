// Stand-in for the compat library's fragment: the host, the view and the lifecycle calls the app overrides.
package compat.fragment.core;

import compat.ui.core.CompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UiFragment {
    CompatActivity activity;
    View view;
    int containerId;
    boolean added;

    public CompatActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public boolean isAdded() {
        return added;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onHiddenChanged(boolean hidden) {
    }
}
