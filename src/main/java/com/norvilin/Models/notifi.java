/*
 * Holds one notification's id, title, message, icon and date as strings for notifiadapter. id can
 * be set but has no getter, and the date is shown exactly as stored.
 */
package com.norvilin.Models;

public class notifi {
    private String id, title, message, nicon, notifidate;

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getNicon() { return nicon; }
    public void setNicon(String nicon) { this.nicon = nicon; }

    public String getNotifidate() { return notifidate; }
    public void setNotifidate(String notifidate) { this.notifidate = notifidate; }
}
