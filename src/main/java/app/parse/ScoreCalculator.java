package app.parse;

/**
 *  Scores a method of the call graph: the share of its time spent in itself.
 */

public class ScoreCalculator {

    public static float score(Member member) {
        return (float) member.getOwnTime() / member.getTime();
    }
}
