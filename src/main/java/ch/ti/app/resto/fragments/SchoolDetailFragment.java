/*
 * Shows the details of one school and lets the user select it. The "position" argument indexes the
 * list returned by NetDataReader.getSchoolData(null), and the chosen entry fills the title,
 * address, website and email fields. Tapping the website or the email starts a view intent or a
 * send intent. Selecting the school shows an overlay, saves its codes through
 * NetDataReader.saveRestoCode, pops the back stack and, after the overlay_duration delay,
 * refreshes the host RestoActivity and commits removal of this fragment.
 */
package ch.ti.app.resto.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.ti.app.resto.NetDataReader;
import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.activities.NetDataListener;
import ch.ti.app.resto.activities.RestoActivity;
import ch.ti.app.resto.datastructures.SchoolData;

public class SchoolDetailFragment extends Fragment {
    /**
     * Lets anonymous classes reach the fragment, since inside them this refers to the inner class.
     */
    private final SchoolDetailFragment thisFragment = this;
    private RelativeLayout overlayLayout;
    /**
     * Kept as a field because handleSelection builds the transaction but the delayed runnable
     * commits it.
     */
    private FragmentTransaction ft;
    /**
     * The school on display, set in onCreateView and read by every click handler and by
     * handleSelection.
     */
    private SchoolData data;

    public SchoolDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.school_details, container, false);
        // Set the detail view contents
        int itemPos = getArguments().getInt("position");
        data = (SchoolData)NetDataReader.getSchoolData(null).getSchoolAt(itemPos);
        TextView text = view.findViewById(R.id.detailTitle);
        text.setText(data.getDescription());
        String address = "";
        TextView elem = view.findViewById(R.id.detailAddress);
        if(!data.getAddress1().isEmpty()) {
            address += data.getAddress1() + "<br>";
        }
        if(!data.getAddress2().isEmpty()) {
            address += data.getAddress2() + "<br>";
        }
        if(!data.getAddress3().isEmpty()) {
            address += data.getAddress3() + "<br>";
        }
        address += data.getCap() + " " + data.getPlace();
        elem.setText(Html.fromHtml(address));
        elem = view.findViewById(R.id.detailWebsite);
        elem.setText(data.getUrl().replace("http://", "").replace("https://", ""));
        elem.setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data.getUrl()));
            startActivity(intent);
        });
        elem = view.findViewById(R.id.detailEmail);
        elem.setText(data.getEmail());
        elem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] {((TextView) v).getText().toString()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.mail_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(emailIntent);
            }
        });
        text = view.findViewById(R.id.overlayText1);
        text.setText(data.getDescription());
        overlayLayout = view.findViewById(R.id.detailSelectionOverlay);
        // The overlay stays hidden until handleSelection shows it.
        overlayLayout.setVisibility(View.INVISIBLE);
        TextView selectButton = view.findViewById(R.id.detailButton);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisFragment.handleSelection();
            }
        });

        return view;
    }

    private void handleSelection() {
        // Save the newly selected school
        overlayLayout.setVisibility(View.VISIBLE);
        // The host activity is cast to NetDataListener, so it has to implement that interface to
        // receive the save result.
        NetDataReader.saveRestoCode((NetDataListener)getActivity(), data.getSchoolId(),
                data.getInstituteId(), data.getPlace());
        if(getActivity() != null) {
            ft = getActivity().getSupportFragmentManager().beginTransaction();
            // popBackStack only queues the pop; removing this fragment is prepared here but
            // committed later by the delayed runnable.
            getActivity().getSupportFragmentManager().popBackStack();
            ft.remove(this);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            if(getView() != null) {
                // The delay keeps the overlay visible for overlay_duration. The runnable checks
                // the activity again because the fragment may have been detached while it waited.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset application layout according to new settings
                        if(thisFragment.getActivity() != null) {
                            ((RestoActivity)thisFragment.getActivity()).updateActivity();
                        }
                        // commitAllowingStateLoss lets the removal go through even if the
                        // activity's state has already been saved during the delay.
                        ft.commitAllowingStateLoss();
                    }
                }, getActivity().getResources().getInteger(R.integer.overlay_duration));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host is told about the active fragment only when getActivity already returns an
        // activity.
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.SCHOOL_DETAIL);
        }
        super.onAttach(context);
    }
}
