/*
 * Builds ViewPager pages from a list of fragment class and argument pairs, creating each fragment
 * by reflection when the pager asks for that position. The constructor attaches the adapter to the
 * pager right away. addTab appends a page and tells the pager about it. The adapter records every
 * fragment the pager instantiates, so that eraseAllTabs can detach them through their fragment
 * managers and then empty the tab list.
 */
package ch.ti.app.resto.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import ch.ti.app.resto.fragments.RestoFragment;

import java.util.ArrayList;

public class TabsAdapter extends FragmentStatePagerAdapter
{
    private final Context mContext;
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    /**
     * Every fragment returned by instantiateItem is appended here, and this list is never cleared.
     */
    private final ArrayList<RestoFragment> fragments = new ArrayList<>();

    public void addTab(Class<?> tabFragClass, Bundle tabArgs)
    {
        TabInfo info = new TabInfo(tabFragClass, tabArgs);
        mTabs.add(info);
        // Tells the pager that getCount has changed, so the new page can be shown.
        notifyDataSetChanged();
     }

    public void eraseAllTabs()
    {
        // Detaches each recorded fragment that is still attached to a fragment manager. Committing
        // while allowing state loss lets this run even after the activity state has been saved.
        for(int i = 0; i < fragments.size(); i++)
        {
            if(fragments.get(i) != null && fragments.get(i).getFragmentManager() != null)
            {
                FragmentTransaction fgmt = fragments.get(i).getFragmentManager().beginTransaction();
                fgmt.detach(fragments.get(i));
                fgmt.commitAllowingStateLoss();
            }
        }
        // Only the tab descriptions are cleared. The pager is not notified here.
        mTabs.clear();
    }

    /**
     * Holds the fragment class and the arguments that getItem uses to create a page.
     */
    static final class TabInfo
    {
        private final Class<?> cls;
        private final Bundle args;

        TabInfo(Class<?> fragClass, Bundle fragArgs)
        {
            cls = fragClass;
            args = fragArgs;
        }
    }

    public TabsAdapter(AppCompatActivity activity, ViewPager pager)
    {
        // Uses the activity's support fragment manager for all page fragments.
        super(activity.getSupportFragmentManager());
        mContext = activity;
        // The adapter registers itself with the pager, so callers only need to construct it and
        // add tabs.
        pager.setAdapter(this);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The cast requires every tab class to be a RestoFragment; any other fragment type throws
        // ClassCastException.
        RestoFragment fragment = (RestoFragment) super.instantiateItem(container, position);
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount()
    {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        TabInfo info = mTabs.get(position);
        // Creates a new fragment from the class name and hands the stored Bundle to it as its
        // arguments.
        return Fragment.instantiate(mContext, info.cls.getName(), info.args);
    }
}
