/*
 * Lets a tab supply its title plus selected and unselected icons.
 */
package com.selmedor.framework.widget.tabLayout.entity;

public interface TabItem {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
