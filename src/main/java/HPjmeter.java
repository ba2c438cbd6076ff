import app.core.Check;
import app.browser.window.BrowserWindow;
import app.config.ArgProcessor;

/**
 * Application entry point.
 */

public class HPjmeter {

    private static boolean running = false;

    private static ArgProcessor config;



    public static void main(String arg[]) {

        parseArgs(arg);

        if (running) {
            config.run();
            System.exit(0);
        }

        /*--------------------------------------------------------*/
        /*  Run the BrowserWindow application                     */
        /*--------------------------------------------------------*/

        boolean accepted;
        accepted = (BrowserWindow.create() != null);

        if (!accepted) System.exit(0);
    }

    /*- - - - - C l a s s    L e v e l    P r i v a t e   - - - - - - - - - - - - -*/

    private static String unmask(String masked) {
        char[] text = masked.toCharArray();
        for (int i = 0; i < text.length; i++) {
            int a=i % 5;
            int b=10;
            switch(a) {
                case 0:b=54; break;
                case 1:b=100; break;
                case 2:b=23; break;
                case 3:b=76; break;
            }
            text[i] = (char)(text[i] ^ b);
        }
        return new String(text);
    }

    private static void parseArgs(String arg[]) {

        for (int i = 0 ; i < arg.length ; i++) {
            if (arg[i].startsWith(unmask("\u001b\u0006\u0076\u0038\u0069\u005e"))) {
                running = true;
                config=new ArgProcessor(arg[i].substring(6));
                continue;
            } else if (arg[i].equals(unmask("\u001b\u0007\u007f\u0029\u0069\u005d"))) {
                Check.enabled = true;
                continue;
            }
            System.err.println(unmask("\u0043\n\u007c\"\u0065\u0041\n\u0037\u002d\u0078\u0051\u0011\u007a\u0029\u0064\u0042\u005e\u0037")+arg[i]);
            System.exit(1);
        }
    }
}
