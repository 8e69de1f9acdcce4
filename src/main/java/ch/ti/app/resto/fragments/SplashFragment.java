/*
 * Shows a splash layout and, after the overlay_duration delay, asks the host RestoActivity to
 * continue booting the application. On attach it reports the splash page as the active fragment.
 * The delayed call is scheduled only when an activity is present at view creation, and it runs
 * only if the fragment is still attached by then.
 */
package ch.ti.app.resto.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.activities.RestoActivity;

public class SplashFragment extends Fragment {
    /**
     * Set in onCreateView so the delayed runnable can reach the fragment.
     */
    private SplashFragment thisFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash, container, false);
        thisFragment = this;
        // Show the splash screen for a while, then kick off application start ...
        if (getActivity() != null) {
            // The runnable checks getActivity again because the fragment may be detached before
            // the delay ends.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (thisFragment.getActivity() != null) {
                        ((RestoActivity) thisFragment.getActivity()).proceedWithApplicationBoot();
                    }
                }
            }, getActivity().getResources().getInteger(R.integer.overlay_duration));
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.SPLASH_PAGE);
        }
        super.onAttach(context);
    }
}
