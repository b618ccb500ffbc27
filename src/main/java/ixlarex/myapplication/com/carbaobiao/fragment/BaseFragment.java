/*
 * Base class for the app's fragments. On attach it takes the host activity as the
 * AdvertiseListener that subclasses call, on create it keeps the activity as context, and on view
 * creation it prepares a blank long toast for reuse.
 */
package ixlarex.myapplication.com.carbaobiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ixlarex.myapplication.com.carbaobiao.listener.AdvertiseListener;

public class BaseFragment extends Fragment{
    protected Context            context;
    protected Toast toast;
    protected AdvertiseListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A null or finishing activity is skipped, which leaves listener null.
        if ( activity != null && !activity.isFinishing() ) {
            try {
                listener = (AdvertiseListener) activity;
            } catch ( ClassCastException e ) {
                throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses that override onCreateView without calling super never reach this line, so
        // toast stays null for them.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
