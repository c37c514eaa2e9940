/*
 * Builds one page per day with its date and its shared and private passenger counts. Each page is
 * inflated when the pager asks for it and removed when the pager drops it. Replacing the list
 * through setPassengersDataList rebuilds every page, because getItemPosition reports every
 * existing page as gone.
 */
package renrano.driverapplication.shuttle.view.adapter.dashboard_adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.dashboard_model.PassengersData;

/**
 * One page a day: its date and its shared and private passengers.
 */
public class DashBoardPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<PassengersData> passengersDataList;

    public DashBoardPagerAdapter(Context context, List<PassengersData> passengersDataList) {
        this.context = context;
        this.passengersDataList = passengersDataList;
    }

    public List<PassengersData> getPassengersDataList() {
        return passengersDataList;
    }

    public void setPassengersDataList(List<PassengersData> passengersDataList) {
        this.passengersDataList = passengersDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return passengersDataList == null ? 0 : passengersDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the page is added exactly once by addView below. The page
        // view itself is the key object the pager tracks.
        View page = LayoutInflater.from(context).inflate(R.layout.page_dashboard_passengers, container, false);
        PassengersData data = passengersDataList.get(position);
        ((TextView) page.findViewById(R.id.page_dashboard_date)).setText(data.getDate());
        ((TextView) page.findViewById(R.id.page_dashboard_shared)).setText(data.getSharedPax());
        ((TextView) page.findViewById(R.id.page_dashboard_private)).setText(data.getPrivatePax());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the page view as its key, a view matches its key only by
        // identity.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create each shown page on
        // notifyDataSetChanged, so new data reaches pages already on screen.
        return POSITION_NONE;
    }
}
