/*
 * An EditText that shuts off text selection and its menu actions. Long-click is disabled, the
 * selection action mode is refused at creation, and every text context menu item is reported as
 * handled without doing anything.
 */
package com.zalrezo.mobileanjian.ipc.uip;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public final class NoSelectEditText extends EditText
{
    public NoSelectEditText(final Context context) {
        super(context);
        this.setLongClickable(false);
        this.setTextIsSelectable(false);
        this.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
			public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
                return false;
            }
            
            @Override
			public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
                // Returning false cancels the action mode, so no selection toolbar is shown.
                return false;
            }
            
            @Override
			public final void onDestroyActionMode(final ActionMode actionMode) {
            }
            
            @Override
			public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
                return false;
            }
        });
    }
    
    @Override
	public final boolean onTextContextMenuItem(final int id) {
        // Returning true without calling super reports the item as handled while skipping the cut,
        // copy, paste or select-all behaviour.
        return true;
    }
}
