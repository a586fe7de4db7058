/*
 * Holds the widget-type constant and a static lookup that returns it for any id; the class cannot
 * be instantiated.
 */
package com.pririrex.libs.commons.utils;

public final class CommonSettings {
    public static final int WIDGET_TYPE_DEFAULT = 0;

    private CommonSettings() {
    }

    /**
     * @return the widget type stored for the app widget. No widget of this build stores a type, so
     * each one has the default type.
     */
    public static int getWidgetType(int appWidgetId) {
        return WIDGET_TYPE_DEFAULT;
    }
}
