package com.calbetor.iot.model;

import java.io.Serializable;
import java.util.List;

/**
 * A breaker timer: status is the label "开"/"关", weekday the day characters ("一三五", all seven
 * "一二三四五六日", empty for a single run), channel the terminal addrs ("3,7"); autoid 0 is a new
 * timer.
 */
public class TimeSwithc implements Serializable {
    private long autoid;
    private String time;
    private String status;
    private String weekday;
    private String channel;
    private List<Terminal> controlers;

    public long getAutoid() {
        return autoid;
    }

    public void setAutoid(long autoid) {
        this.autoid = autoid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getChannel() {
        return channel;
    }

    public List<Terminal> getControlers() {
        return controlers;
    }

    public void setControlers(List<Terminal> controlers) {
        this.controlers = controlers;
    }
}
