/*
 * Stand-in for Bukkit's chat colours: the ones GodModeAdvanced uses, each printing as the section
 * sign and its code.
 */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    RED('c'), GOLD('6'), GREEN('a'), DARK_RED('4');

    private static final String SECTION_SIGN = "\u00a7";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return SECTION_SIGN + code;
    }

    /**
     * Turns altColorChar into the section sign wherever a colour or format code follows it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", SECTION_SIGN);
    }
}
