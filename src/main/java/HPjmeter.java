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
            if (arg[i].startsWith(unmask(""))) {
                running = true;
                config=new ArgProcessor(arg[i].substring(6));
                continue;
            } else if (arg[i].equals(unmask(""))) {
                Check.enabled = true;
                continue;
            }
            System.err.println(unmask("")+arg[i]);
            System.exit(1);
        }
    }
}
