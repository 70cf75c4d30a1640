/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp.i18nutil;

import java.util.ResourceBundle;

public class VJMessageCatalog {

    /**
     * The bundle's text for the key; null when there is no bundle.
     */
    public static String getMessage(ResourceBundle res, String key) {
        return (res == null) ? null : res.getString(key);
    }
}
