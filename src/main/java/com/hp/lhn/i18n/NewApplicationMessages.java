package com.hp.lhn.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Localized application text, read from the ApplicationMessages resource bundle
 * for the current user locale.
 */
public class NewApplicationMessages {

    private static final String BUNDLE_NAME = "com.hp.lhn.i18n.ApplicationMessages";

    private NewApplicationMessages() {
    }

    public static String getString(String key) {
        return ResourceBundle.getBundle(BUNDLE_NAME, NewUserLocale.getInstance().getCurrentLocale()).getString(key);
    }

    public static String getFormattedString(String key, Object... args) {
        return new MessageFormat(getString(key), NewUserLocale.getInstance().getCurrentLocale()).format(args);
    }
}
