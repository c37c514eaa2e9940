/*
 * Pages fragments in the order setFragment adds them. The first two pages are titled "Inbox" and
 * "Sent", and any further page gets no title.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages screen's pages, in the order they are set: the inbox, then the sent messages.
 */
public class MessagesPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Inbox", "Sent"};

    private final List<Fragment> fragments = new ArrayList<>();

    public MessagesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragment(Fragment fragment) {
        fragments.add(fragment);
        // Notifying after each add lets a ViewPager already using this adapter pick up the new
        // page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the titles array return null instead of throwing an index error.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
