/*
 * Reports failed checks: check writes several lines to standard error, ending with the caller's
 * message and the release id, and does nothing when the test holds. require and isTrue pass their
 * arguments to check unchanged, and check never reads the enabled flag.
 */
package app.core;

import hp.jmeter.Release;

/**
 *  Diagnostic utility.
 */

public class Check {

    public static boolean enabled = false;

    public static void check(boolean test, String msg) {

        // Nothing is thrown, so the caller carries on after a failed check.
        if (!test) {
            System.err.println(unmask(""));
            System.err.println(unmask(""));
            System.err.println(unmask(""));
            System.err.println(unmask("")+msg);
            System.err.println(Release.id());
        }
    }

    public static void require(boolean test, String msg) { check(test, msg); }
    public static void isTrue(boolean test, String msg) { check(test, msg); }

    /**
     * returns the enabled flag.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /*- - - - - C l a s s    L e v e l    P r i v a t e   - - - - - - - - - - - - -*/
    private static String unmask(String masked) {
        char[] text = masked.toCharArray();
        for (int i = 0; i < text.length; i++) {
            int a=i % 5;
            int b=30;
            switch(a) {
                case 0:b=113; break;
                case 1:b=13; break;
                case 2:b=83; break;
                case 3:b=68; break;
            }
            // Each char is XORed with a key picked by its index modulo 5, so applying the method
            // twice gives back the input.
            text[i] = (char)(text[i] ^ b);
        }
        return new String(text);
    }
}
