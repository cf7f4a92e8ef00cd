/*
 * Tab data for the tab layout: the TabItem methods report the title and the selectedIcon and
 * unSelectedIcon ids given to the constructor. The remote icon address, both drawables and the
 * scroll-to-top flag are set only through setters, so they start as null, 0 and false.
 */
package com.selmedor.framework.model;

import com.selmedor.framework.widget.tabLayout.entity.TabItem;

/**
 * Tab实体
 */
public class TabEntity implements TabItem {
    public String title;
    public String urlIco;     //图标的远程地址
    /**
     * Separate from selectedIcon, which is what getTabSelectedIcon returns.
     */
    public int selectedDrawable; //选中时的图标
    public int unSelectedDrawable; //未选中时的图标
    private boolean isScrollTop;   //是否滚动到顶部
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String tabTitle, int selectedIcon, int unSelectedIcon){
        this.title = tabTitle;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    public String getUrlIco() {
        return urlIco;
    }

    public void setUrlIco(String urlIco) {
        this.urlIco = urlIco;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public int getUnSelectedDrawable() {
        return unSelectedDrawable;
    }

    public boolean isScrollTop() {
        return isScrollTop;
    }

    public void setScrollTop(boolean scrollTop) {
        isScrollTop = scrollTop;
    }

    public void setSelectedDrawable(int selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setUnSelectedDrawable(int unSelectedDrawable) {
        this.unSelectedDrawable = unSelectedDrawable;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getUnSelectedIcon() {
        return unSelectedIcon;
    }

    public void setUnSelectedIcon(int unSelectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
    }
}
