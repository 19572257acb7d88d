/*
 * Supplies the pages of a tabbed pager: the page count is the totalTabs given at construction, and
 * only position 0 has a page, a new Fragment_timer1 made after a log line is written, while every
 * other position gets null.
 */
package com.pelnetix.http_request_app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.json.JSONException;

class MyAdapter_EMCTM1 extends FragmentPagerAdapter
{
    Context context;
    int totalTabs;

    public MyAdapter_EMCTM1(Context c, FragmentManager fm, int totalTabs) {
        super(fm);
        context = c;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A failed log write is only printed, so the page is still made and returned.
                try{
                    MainActivity.writeLogfile(String.format("MyAdapter_EMCTM1: Fragment_timer1.newInstance()"));
                }
                catch(JSONException e){
                    e.printStackTrace();
                }
                Fragment_timer1 fragment = Fragment_timer1.newInstance();
                return fragment;
            default:
                return null;

        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
