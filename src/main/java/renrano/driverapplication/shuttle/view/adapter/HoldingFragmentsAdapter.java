/*
 * Pages HoldingFragment instances through a FragmentStatePagerAdapter. setFragments swaps in a
 * whole list and setFragment appends one fragment, and both notify the pager. Tab titles are fixed
 * by position: 0 to 3 give ALL, JFK, LGA and EWR, and any later page has no title. The titles
 * match only if fragments are added in that order.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.shuttle.view.fragment.holding.HoldingFragment;

public class HoldingFragmentsAdapter extends FragmentStatePagerAdapter {

    List<HoldingFragment> fragmentsList = new ArrayList<>();

    public HoldingFragmentsAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list object, so later setFragment calls append into that same list.
     */
    public void setFragments (List<HoldingFragment> list){
        fragmentsList = list;
        notifyDataSetChanged();
    }

    public void setFragment (HoldingFragment fragment) {
        fragmentsList.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    @Override
    public CharSequence getPageTitle (int position) {
        switch (position){
            case 0: return "ALL";
            case 1: return "JFK";
            case 2: return "LGA";
            case 3: return "EWR";
        }
        return null;
    }
}
