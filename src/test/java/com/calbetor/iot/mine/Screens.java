package com.calbetor.iot.mine;

import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;

/** What the Mine tests share: the tab hosted as MainActivity hosts it. */
public final class Screens {
    public static MineFragment showMine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
