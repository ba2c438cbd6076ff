/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.browser.window;

class PlaceholderOne
{
}
