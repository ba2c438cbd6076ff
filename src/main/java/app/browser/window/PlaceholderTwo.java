/*
 * Declares another empty package-private class, likewise with no members.
 */
package app.browser.window;

class PlaceholderTwo
{
}
