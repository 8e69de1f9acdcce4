/*
 * Lists schools and receives the loading result as a NetDataListener. onCreateView sets up the
 * list, shows the loading window and starts NetDataReader.readSchoolList. schoolDataReady then
 * either fills the list from getSchoolData(idFilter) or asks the activity to offer a retry, which
 * leads back through retryLoadingList. Tapping a row that is not a header replaces this fragment
 * with a SchoolDetailFragment for that row's position. An "idFilter" argument marks the
 * first-login flow and narrows the list.
 */
package ch.ti.app.resto.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.ti.app.resto.NetDataReader;
import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.activities.NetDataListener;
import ch.ti.app.resto.activities.RestoActivity;
import ch.ti.app.resto.adapters.SchoolListAdapter;
import ch.ti.app.resto.datastructures.SchoolData;
import ch.ti.app.resto.datastructures.SchoolList;

public class SchoolListFragment extends Fragment implements NetDataListener {
    private ListView listView;
    private SchoolList schoolList;
    /**
     * Null means an unfiltered list; it is set from the arguments in onCreateView and passed to
     * getSchoolData.
     */
    private String idFilter = null;

    public SchoolListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.school_list_fragment, container, false);
        listView = view.findViewById(R.id.schoolListView);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.light_grey)));
        // Rows are separated by a one-pixel light grey line.
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                // schoolList stays null until a load succeeds, so taps made before then do
                // nothing.
                if (schoolList != null) {
                    SchoolData thisData = (SchoolData) schoolList.getSchoolAt(i);
                    if (!thisData.isListHeader()) {
                        SchoolDetailFragment fragment = new SchoolDetailFragment();
                        Bundle data = new Bundle();
                        // The position is the row index in the displayed list, which may be
                        // filtered by idFilter.
                        data.putInt("position", i);
                        fragment.setArguments(data);
                        if (getActivity() != null) {
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            // The detail page replaces the list in its container without adding to
                            // the back stack.
                            ft.replace(getId(), fragment);
                            ft.commit();
                        }
                    }
                }
            }
        });
        // The loading window is shown before the request so that schoolDataReady can later close
        // it or switch it to retry.
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).enableLoadingWindow(RestoConstants.WebRequestType.SCHOOL_LIST);
        }
        NetDataReader.readSchoolList(this);
        // Initially (when starting the application for the first time) this fragment may be supplied
        // with a filter string (which is held in idFilter).
        Bundle args = this.getArguments();
        // Any arguments bundle marks the first-login flow. If it lacks "idFilter" the filter stays
        // null, and schoolDataReady later reports SCHOOL_LIST instead.
        if (args != null) {
            idFilter = args.getString("idFilter");
            if (getActivity() != null) {
                ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.FIRST_LOGIN_SCHOOL_LIST);
            }
        }
        return view;
    }

    /**
     * Sends the request again; the result arrives through schoolDataReady like the first one.
     */
    public void retryLoadingList() {
        NetDataReader.readSchoolList(this);
    }

    @Override
    public void menuDataReady(boolean isReady) {
    }

    @Override
    public void restoIdReady(boolean isReady) {

    }

    @Override
    public void schoolDataReady(boolean success) {
        // Returns early once the fragment is detached, since every branch below needs the
        // activity.
        if (getActivity() == null) {
            return;
        }
        if (success) {
            if (idFilter != null) {
                ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.FIRST_LOGIN_SCHOOL_LIST);
            } else {
                ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.SCHOOL_LIST);
            }
            // Stored in the field so the click handler maps row positions onto the same filtered
            // list.
            schoolList = NetDataReader.getSchoolData(idFilter);
            SchoolListAdapter adapter = new SchoolListAdapter(getActivity(), schoolList);
            ((RestoActivity) getActivity()).disableLoadingWindow();
            // The adapter is attached only after the loading window is closed, and only on
            // success.
            listView.setAdapter(adapter);
            ((RestoActivity) getActivity()).setDummyActionBarTitle(getResources().getString(R.string.school_list_title));
        } else {
            ((RestoActivity) getActivity()).retryLoadingWindow();
        }
    }
}
