package com.hp.lhn.i18n;

import java.util.Locale;

/**
 * The locale of the user of the application: the JVM default locale.
 */
public class NewUserLocale {

    private static final NewUserLocale instance = new NewUserLocale();

    private NewUserLocale() {
    }

    public static NewUserLocale getInstance() {
        return instance;
    }

    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
