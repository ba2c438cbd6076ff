/*
 * Holds the fixed, shared tables of document kinds, formats and report modes, which callers read
 * through static getters. The getters hand out the arrays themselves, so a caller that writes into
 * one changes it for every later caller. findRule looks up a kind by name in the rule table.
 */
package app.route.search;

import app.browser.window.Format;
import app.browser.window.SingleItemProvider;
import app.browser.window.OwnerItemProvider;
import app.browser.window.RuleItemProvider;
import app.browser.window.Signature;
import app.browser.window.ThresholdReport;
import app.browser.window.FilteredReport;

public class FormatRegistry
{
    /**
     * Null slots sit between groups of rules, so any loop over documentKinds() must skip nulls, as
     * findRule does.
     */
    private static final DocumentKind[] rules = {
        new FinalRule(),
        new VarargsRule(),
        new SynchronizedOwnerRule(),
        new NativeOwnerRule(),
        null,
        new FlagNodeRules(),
        new FieldSetRule(),
        new FieldGetRule(),
        null,
        new ConstructorRule(),
        new StaticMemberRule(),
        new ModuleRules(),
        null,
        new SynchronizedMemberRule(),
        new NativeMemberRule(),
        null,
        new ArrayRule(),
        new ListRule(),
        new UnionRule(),
        new CallRule(),
        new ReturnRule()
    };
    private static final Format[] formats = {
        new SingleItemProvider (null),
        new OwnerItemProvider (new FieldGetterRule()),
        new RuleItemProvider (new FieldSetterRule())
    };
    private static final Signature[] reports = {
        new ThresholdReport (),
        new FilteredReport ()
    };

    public static DocumentKind[] documentKinds () { return rules; }

    public static Format[] formats () { return formats; }

    public static Signature[] modes () { return reports; }

    public static DocumentKind findRule (String name)
    {
        for (int i = 0; i < rules.length; i++)
        {
            // The null check steps over the separator slots, and the first kind whose name is
            // equal to the one asked for is returned.
            if (rules[i] != null && rules[i].getName ().equals (name))
                return rules[i];
        }
        // A name that matches no kind, or a null name, yields null.
        return null;
    }
}
