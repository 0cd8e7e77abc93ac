/*
 * Shows the settings sections as a single-choice list and reports the section id of a tapped row
 * to a Listener. createInstance turns the requested section id into a row index. onCreateView
 * builds the list, then clicks that row so the listener learns the starting section at once. Rows
 * and section ids are linked only through the array from
 * SettingsFragment.Companion.getMenuItems().
 */
package com.evsanor.dravino.android.settings.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.fragment.BaseFragment;

public class SettingsMenuFragment extends BaseFragment {
    /**
     * Holds a row position, not a section id.
     */
    private int defaultSection = 0;
    private Listener listener;

    public interface Listener {
        void onItemSelected(int item);
    }

    public static SettingsMenuFragment createInstance(int section, Listener listener) {
        SettingsMenuFragment settingsMenuFragment = new SettingsMenuFragment();
        // The row is the position of the section id in the menu items. A section that is not
        // in the menu selects row 0.
        settingsMenuFragment.defaultSection = rowForSection(section);
        settingsMenuFragment.setListener(listener);
        return settingsMenuFragment;
    }

    /**
     * Returns the first matching row, so a duplicated id maps to its earliest position. With menu
     * items {1, 2, 4}, section 4 gives row 2.
     */
    private static int rowForSection(int section) {
        for (int i = 0; i < SettingsFragment.Companion.getMenuItems().length; i++) {
            if (SettingsFragment.Companion.getMenuItems()[i] == section) {
                return i;
            }
        }
        return 0;
    }

    public int getItemsCount() {
        return SettingsFragment.Companion.getMenuItems().length;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ListView listView = new ListView(getActivity());
        // The value 1 is ListView.CHOICE_MODE_SINGLE, so the clicked row stays checked.
        listView.setChoiceMode(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                if (SettingsMenuFragment.this.listener != null) {
                    // The position is mapped back to a section id, so with menu items {1, 2, 4} a
                    // tap on row 2 reports 4. While the listener is null, taps do nothing.
                    SettingsMenuFragment.this.listener.onItemSelected(SettingsFragment.Companion.getMenuItems()[position]);
                }
            }
        });
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return SettingsMenuFragment.this.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                // Item objects and ids go unused, because the click handler reads the section from
                // the menu array by position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0L;
            }

            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                View inflate = View.inflate(SettingsMenuFragment.this.getActivity(), R.layout.settings_menu_list_item, null);
                SettingsMenuFragment.this.setItemLabel(position, (TextView) inflate.findViewById(R.id.title));
                return inflate;
            }
        });
        // This runs after the click listener is attached, so performItemClick goes through that
        // handler and fires onItemSelected for the default row.
        selectDefaultItem(listView);
        return listView;
    }

    public void selectDefaultItem(ListView listView) {
        listView.performItemClick(listView, this.defaultSection, 0L);
    }

    public void setItemLabel(int position, TextView textView) {
        // The switch is on the section id at this row, not on the row itself. An id outside 1 to 6
        // leaves the label as the layout inflated it.
        switch (SettingsFragment.Companion.getMenuItems()[position]) {
            case 1:
                textView.setText(R.string.general);
                return;
            case 2:
                textView.setText(R.string.reading);
                return;
            case 3:
                textView.setText(R.string.hotspots);
                return;
            case 4:
                textView.setText(R.string.information);
                return;
            case 5:
                textView.setText(R.string.for_publishers);
                return;
            case 6:
                textView.setText("DEBUG MODE");
                return;
            default:
                return;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
