/*
 * Fills an expandable list with question-and-answer pairs, where each question is a group with
 * exactly one child that holds its answer. loadContent picks one of two sets of strings from the
 * application resources and must run before the list asks for anything, since titles and summaries
 * stay null until then. Both arrays are indexed by group position, so they must have the same
 * length; the child position is ignored when the answer is looked up.
 */
package com.free.vpn.proxy.shortcut.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;

public class FaqAdapter extends BaseExpandableListAdapter {

    private String[] titles;

    private String[] summaries;


    /**
     * 1 : faq管理条例 其他：vip特权
     *
     * @param type
     */
    public void loadContent(int type) {
        // Any type other than 1, including 0 or a negative value, loads the two-entry set.
        if (type == 1) {
            // Ten titles; the two at indexes 6 and 7 are format strings filled in with the app
            // name.
            titles =
                    new String[] {BaseApplication.getInstance().getString(R.string.faq_need_vpn),
                            BaseApplication.getInstance().getString(R.string.faq_start_connect),
                            BaseApplication.getInstance().getString(R.string.faq_close_vpn),
                            BaseApplication.getInstance().getString(R.string.faq_failed_connect),
                            BaseApplication.getInstance().getString(R.string.faq_internet_prompt),
                            BaseApplication.getInstance().getString(R.string.faq_servers_seems),
                            String.format(
                                    BaseApplication.getInstance()
                                            .getString(R.string.faq_safe),
                                    BaseApplication
                                            .getInstance()
                                            .getResources()
                                            .getString(
                                                    R.string.app_name)),
                            String.format(
                                    BaseApplication.getInstance()
                                            .getString(R.string.faq_protect),
                                    BaseApplication
                                            .getInstance()
                                            .getResources()
                                            .getString(
                                                    R.string.app_name)),
                            BaseApplication.getInstance().getString(R.string.faq_p2p),
                            BaseApplication
                                    .getInstance()
                                    .getString(
                                            R.string.faq_add_them)};

            // Ten answers in the same order as the titles; only the one at index 6 is formatted
            // with the app name.
            summaries =
                    new String[] {BaseApplication.getInstance().getString(R.string.faq_need_vpn_summary),
                            BaseApplication.getInstance().getString(R.string.faq_start_connect_summary),
                            BaseApplication.getInstance().getString(R.string.faq_close_vpn_summary),
                            BaseApplication.getInstance().getString(R.string.faq_failed_connect_summary),
                            BaseApplication.getInstance().getString(R.string.faq_internet_prompt_summary),
                            BaseApplication.getInstance().getString(R.string.faq_servers_seems_summary),
                            String.format(
                                    BaseApplication.getInstance()
                                            .getString(R.string.faq_safe_summary),
                                    BaseApplication
                                            .getInstance()
                                            .getResources()
                                            .getString(
                                                    R.string.app_name)),
                            BaseApplication.getInstance().getString(R.string.faq_protect_summary),
                            BaseApplication.getInstance().getString(R.string.faq_p2p_summary),
                            BaseApplication
                                    .getInstance()
                                    .getString(
                                            R.string.faq_add_them_summary)};
        } else {
            // Two titles, matched by the two answers below.
            titles =
                    new String[] {BaseApplication.getInstance().getString(R.string.vip_q1),
                            BaseApplication.getInstance().getString(R.string.vip_q2)};

            summaries =
                    new String[] {BaseApplication.getInstance().getString(R.string.vip_a1),
                            BaseApplication.getInstance().getString(R.string.vip_a2)};
        }

    }

    @Override
    public int getGroupCount() {
        // Throws if loadContent has not been called, since titles is still null.
        return titles.length;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each question has exactly one answer row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The answer is chosen by group alone; childPosition is always 0, given one child per
        // group.
        return summaries[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Returns 0 for every child, which is unique within its group because each group has one
        // child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, which stay fixed as long as loadContent is not called
        // again with another type.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = convertView;
        FaqTitleHolder holder = null;
        if (view == null) {
            // Inflated with a null parent, so the layout's root params are dropped and the list
            // supplies its own.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item_title, null);
            holder = new FaqTitleHolder();
            holder.titleView = (TextView) view.findViewById(R.id.item_title);
            view.setTag(holder);
        } else {
            holder = (FaqTitleHolder) view.getTag();
        }
        // Binding runs for both new and recycled views, so a reused title view always shows the
        // current group's text.
        holder.titleView.setText(titles[groupPosition]);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        FaqSummaryHolder holder = null;
        if (view == null) {
            view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item_summary,
                            null);
            holder = new FaqSummaryHolder();
            holder.summaryView = (TextView) view.findViewById(R.id.item_summary);
            view.setTag(holder);
        } else {
            holder = (FaqSummaryHolder) view.getTag();
        }
        // Reads summaries by groupPosition, the same way getChild does.
        holder.summaryView.setText(summaries[groupPosition]);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows accept clicks and selection.
        return true;
    }

    class FaqTitleHolder {
        public TextView titleView;
    }

    class FaqSummaryHolder {
        public TextView summaryView;
    }
}
