/*
 * Callback given the tapped tag's view, its position and its FlowTagLayout.
 */
package com.selmedor.framework.widget.tag;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
