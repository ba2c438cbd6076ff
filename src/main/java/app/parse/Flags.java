/*
 * Bit-flag constants, each a distinct power of two from 1 to 8192, so several can be combined in
 * one int with OR and tested with AND.
 */
package app.parse;

/**
 *  Bit flags.
 */

public interface Flags {

     /**
      * Zero sets no bit, so OR-ing it into a mask leaves the mask unchanged.
      */
     public static final int NONE = 0;
    public static final int KEY=1;
    public static final int KEYAGAIN=2;
    public static final int MULTI=4;
    public static final int ABOVEKEY=8;
    public static final int IGNOREKEY=16;
    public static final int FREEZEKEY=32;
    public static final int APPROX=64;
    public static final int PAGE=128;
    public static final int CLEARTHREAD=256;
    public static final int OVERRIDE=512;
    public static final int SWITCH=1024;
    public static final int RETURN=2048;
    public static final int SCROLL=4096;
    public static final int ITEMPULLED=8192;

}
