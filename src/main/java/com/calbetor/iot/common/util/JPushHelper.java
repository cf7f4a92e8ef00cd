/*
 * Static wrappers over JPushInterface that set or clear the push alias and tags, using the
 * application context from App's instance. Each call passes a fixed integer sequence number that
 * identifies that request to JPush.
 */
package com.calbetor.iot.common.util;

import android.text.TextUtils;

import app.util.Logger;

import cn.jpush.android.api.JPushInterface;

import com.calbetor.iot.App;

import java.util.HashSet;
import java.util.Set;

public class JPushHelper {
    private static final String TAG="JPushUtils";
    // 设置别名
    public static void setAlias(String alias) {
        JPushInterface.setAlias(App.Companion.getInstance().getApplicationContext(), 1000, alias);
    }

    // 设置标签,可以设置多个标签
    public static void setTags(String allTag) {
        Set<String> tagSet = new HashSet<>();
        // Only a string containing a comma is split; any other value, including null or empty,
        // becomes a single tag. For example, "a,b" gives {a, b} and "a" gives {a}. split drops
        // trailing empty pieces, so "a," gives {a}, and the set merges duplicates such as "a,a".
        if (!TextUtils.isEmpty(allTag) && allTag.contains(",")) {
            String[] tagArray = allTag.split(",");
            for (int i = 0; i < tagArray.length; i++) {
                tagSet.add(tagArray[i]);
            }
        } else {
            tagSet.add(allTag);
        }
        Logger.log("ysl","设置推送tag----"+tagSet);
        JPushInterface.setTags(App.Companion.getInstance().getApplicationContext(), 2000, tagSet);
    }

    /**
     * 清除别名
     */
    public static void clearAlias() {
        JPushInterface.deleteAlias(App.Companion.getInstance().getApplicationContext(), 10001);
    }

    /**
     * 清除标签
     */
    public static void clearTags() {
        JPushInterface.cleanTags(App.Companion.getInstance().getApplicationContext(), 20001);
    }
}
