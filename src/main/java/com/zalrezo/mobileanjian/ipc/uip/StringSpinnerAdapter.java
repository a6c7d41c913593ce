/*
 * An ArrayAdapter of strings that uses the platform simple_spinner_item row layout and keeps its
 * own reference to the list it was given.
 */
package com.zalrezo.mobileanjian.ipc.uip;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public final class StringSpinnerAdapter extends ArrayAdapter<String>
{
    List<String> items;

    public StringSpinnerAdapter(final Context context, final List<String> items) {
        super(context, android.R.layout.simple_spinner_item,  items);
        this.items = items ;
    }

    private List<String> getItems() {
        return this.items;
    }
}
