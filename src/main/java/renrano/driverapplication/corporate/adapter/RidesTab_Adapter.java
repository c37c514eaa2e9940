/*
 * Backs a ViewPager of ride tabs with fragments and titles kept in two parallel lists, which must
 * be filled through addFragment so that indexes stay aligned. It builds custom tab views with a
 * title and an optional count badge. It can also drop the second tab at runtime, and it overrides
 * getItemPosition and getItemId so the pager detaches that fragment and does not reuse it for a
 * shifted position.
 */
package renrano.driverapplication.corporate.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;

public class RidesTab_Adapter extends FragmentPagerAdapter {
    private Context mContext;
    private View tabView;

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public RidesTab_Adapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragmentList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment with its item id. Using the instance's identity
        // hash means that, once index 1 is removed, the fragment moved into that slot is not
        // mistaken for the old one.
        return System.identityHashCode(mFragmentList.get(position));
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public Fragment getFragment(int position) {
        try {
            return mFragmentList.get(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public void removeFragmentPendingApprove() {
        // Assumes at least two tabs and removes index 1 from both lists so titles stay paired with
        // their fragments.
        mFragmentList.remove(1);
        mFragmentTitleList.remove(1);
        notifyDataSetChanged();
    }

    public View getTabView(int position, String title) {
        // Inflates a fresh tab view and stores it in tabView, which setTextToTab reads. Only
        // positions 0 and 1 get a title, so other positions return an untitled tab.
        tabView = LayoutInflater.from(mContext).inflate(R.layout.custom_tab_layout, null);
        switch (position) {
            case 0:
                setTextToTab(title);
                break;
            case 1:
                setTextToTab(title);
                break;
        }
        return tabView;
    }

    public void setCountToTab(int count, View view) {
        TextView badget = (TextView) view.findViewById(R.id.tabBadge);
        // The badge is hidden when count is zero or negative, but its text is still updated.
        if (count > 0) {
            badget.setVisibility(View.VISIBLE);
        } else {
            badget.setVisibility(View.GONE);
        }

        badget.setText(String.valueOf(count));

    }

    private void setTextToTab(String pTitle) {
        TextView txt = (TextView) tabView.findViewById(R.id.tabTitle);
        txt.setText(pTitle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
