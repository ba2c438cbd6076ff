package app.parse;

import app.core.Check;
import app.ui.MessageSink;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;

/**
 *  Holds the information read from a report document.
 *  The subclass is chosen from the first line of the input.
 */

public abstract class Document {

        public static final int FORMAT_NONE=0;
        public static final int FORMAT_SIMPLE=1;
        public static final int FORMAT_LEGACY=2;
        public static final int FORMAT_THIRD=3;
        public static final int FORMAT_FOURTH=4;

    private String simpleName;
    private String path;

    /*---------------------------------------------------------------------------*/
    /*   status flags                                                            */
    /*---------------------------------------------------------------------------*/
    protected int format;
    protected boolean timed;
    protected boolean extended;
    protected boolean partial;
    protected boolean valid;

    protected long durationMillis;
    protected String title;
    protected String subtitle;

    protected String label;

    protected ClassInfo classInfo;
    protected Details info;

    protected IntMap hiddenMap;
    protected IntMap privateMap;

    protected PackageNode[] entries;
    protected Descriptor[] sections;
    protected FileEntry[] records;

    protected Node[] nodes;
    protected NodeGroup[] nodeGroups;

    protected int count;

    /*===========================================================================*/
    /*   constructor                                                             */
    /*                                                                           */
    /*===========================================================================*/
    protected Document(String path) {
        char separator=System.getProperty(unmask(""),"").charAt(0);
        this.path = path;
        int position = path.lastIndexOf(separator);
        simpleName= path.substring(position+1);
    }

    /*---------------------------------------------------------------------------*/
    /*   create a document with the right class                                  */
    /*---------------------------------------------------------------------------*/
    public static Document create(InputStreamReader reader, String path, MessageSink tap) {
        Document result;
        boolean value;
        String line;

        BufferedReader input=new BufferedReader(reader);

        try {
            line=input.readLine();
        } catch (IOException e) {
            tap.handleError(unmask(""));
            return null;
        }

        if (null==line) {
            tap.handleError(unmask(""));
            return null;
        }

        value=line.startsWith(unmask(""));

        if (value) result = new ModelState(path);

        else {
            value=line.equals(unmask(""));

            if (value) result=new SimpleReportReader(path);

            else {
                value=line.startsWith(unmask(""));

                if (value) result=new LegacyReportReader(path);

                else {
                    tap.handleError(unmask(""));
                    return null;
                }
            }
        }

        /* -- now read the remainder of the document -- */

        AbstractRecordParser tool = result.readBody(input,tap);

        try {
            if ( ! tool.handleLine(line)) return null;

            return result;

        } catch (OutOfMemoryError e1) {
            line = null;
            input = null;
            System.gc();
            tap.handleError(unmask(""));
        }

        catch (NullPointerException e2) {
            e2.printStackTrace();
            Check.check(false,unmask(""));
            tap.handleError(unmask(""));
        }

        catch (ArrayIndexOutOfBoundsException e3) {
            e3.printStackTrace();
            Check.check(false,unmask(""));
            tap.handleError(unmask(""));
        }

        catch (StringIndexOutOfBoundsException e4) {
            e4.printStackTrace();
            Check.check(false,unmask(""));
            tap.handleError(unmask(""));
        }
        /*   If we got to here, then something major is wrong.   */

        return null;
    }

    protected abstract AbstractRecordParser readBody(BufferedReader input, MessageSink tap);

    /**
     * Divides by one million, rounding to the nearest whole number.
     */
    protected static final int roundToSeconds( long time ) {
        int delta = (int) ((time + 500000)/ 1000000);
        return delta;
    }

    /*===========================================================================*/
    /*   parseEntry                                                              */
    /*   Parses one entry line; returns null if the line is not recognized.      */
    /*===========================================================================*/
    protected ParsedEntry parseEntry(String query) {
        if (null==query) return null;

        String part;
        int kind, n;

        // a blank separates the fields
        int position=query.indexOf(' ');

        if (position<0) return null;
        query=query.substring(position+1);

        try {
            part=query.substring(0,3);

            if (part.equals(unmask(""))) kind=0;
            else if (part.equals(unmask(""))) kind=1;
            else if (part.equals(unmask(""))) kind=2;
            else if (part.equals(unmask(""))) kind=3;
            else if (part.equals(unmask(""))) kind=4;
            else if (part.equals(unmask(""))) kind=5;
            else if (part.equals(unmask(""))) kind=6;
            else if (part.equals(unmask(""))) kind=7;
            else if (part.equals(unmask(""))) kind=8;
            else if (part.equals(unmask(""))) kind=9;
            else if (part.equals(unmask(""))) kind=10;
            else if (part.equals(unmask(""))) kind=11;
            else return null;

             //the type code is 3 chars long
            query=query.substring(4);
            position=query.indexOf(' ',2);

            if (position<0) return null;

            part=query.substring(0,2);
            n=Integer.parseInt(part.trim());

            query=query.substring(3);

            part=query.substring(0,2);
            int darray[] = new int[4];
            darray[0] = Integer.parseInt(part);

            part=query.substring(3,5);
            darray[1] = Integer.parseInt(part);

            part=query.substring(6,8);
            darray[2] = Integer.parseInt(part);

            part=query.substring(9);
            darray[3] = Integer.parseInt(part);

            return new ParsedEntry(this,darray[3],kind,n,darray[0],darray[1],darray[2]);

        }

        catch(NumberFormatException e) {return null;}

    }

    /*---------------------------------------------------------------------------*/
    /*   access                                                                  */
    /*---------------------------------------------------------------------------*/

    public ClassInfo getTree() {return classInfo;}

    public Details getInfo() {return info;}

    public String getSimpleName() {return simpleName;}
    public String getPath() {return path;}
    public String getTitle() {return title;}
    public String getLabel() {return label;}
    public Descriptor[] getSections() { return sections; }
    public PackageNode[] getEntries() {return entries;}
    public FileEntry[] getRecords() {return records;}

    public Node[] getNotes() {return nodes;}
    public Node[] getNodes() {return nodes;}
    public NodeGroup[] getGroups() {return nodeGroups;}

    public IntMap getFirstItem() {return hiddenMap;}
    public IntMap getLastItem() {return privateMap;}

    public int getSectionCount() { return sections.length; }
    public int getEntryCount() {return entries.length; }

    public int countValidRecords() {
        int count=0;
        boolean value;

        for (int i=0;i<records.length;i++) {
            value=records[i].isValid();
            if (value) count++;
        }

        return count;
    }

    public String getDurationText() {
        if (timed) return (formatTime(durationMillis));
        return unmask("");
    }

    public boolean isTimed() {return timed;}
    public boolean isExtended() {return extended;}
    public boolean isEnabled() {return extended;}
    public boolean isPartial() {return partial;}
    public boolean isValid() {return valid;}
    public int getFormat() {return format;}
    public long getDuration() {Check.check(timed,unmask("")); return durationMillis; }

    public String findName() {
        String result="";
        String print=null;
        int tally=0;

        if (classInfo!=null) {

            Member root[] = classInfo.getMembers();

            for (int k=0;k<root.length;k++) {

                if (root[k].getDescriptor().getKind().equals(unmask(""))) {

                    Enumeration squish= root[k].getChildren().elements();

                    while(squish.hasMoreElements()) {
                        Counter count = (Counter) squish.nextElement();
                        Member potentialName = count.getMember();
                        if (potentialName.getDescriptor().getKind().equals(unmask(""))) {
                            print= potentialName.getDescriptor().getName(true);
                            return print;
                        }
                    }
                }
            }
        }

        for (int k=0;k<sections.length;k++) {

            result=sections[k].getKind();

            if (result.equals(unmask(""))) {
                print = sections[k].getName(true);
                ++tally;
            }

        }

        if (tally==1) return print;
        return unmask("");
    }

    /*--------------------------------------------------------------------------------*/
    /*   formats a time in milliseconds as text                                       */
    /*--------------------------------------------------------------------------------*/
    protected static String formatTime(long time) {

        String result;
        int m,s;
        int n=(int) (time/1000);

        if (n<60) return (Integer.toString(n)+"");

        m = n/60;
        s = n- m*60;
        if ( m < 60) result = Integer.toString(m)+unmask("")+s+"";
        //hours and minutes
        else {
            int h = m/60;
            m = m - h*60;
            result = Integer.toString(h)+unmask("")+m+"";
        }

        return result;
    }

    /*=======================================================================*/
    /*   validate                                                              */
    /*                                                                         */
    /*=======================================================================*/
    private void validate() {

        Descriptor section;
        boolean value;
        final Member count[] = classInfo.getMembers();

        valid = true; //assumed valid until a section fails

        for (int i=0;i<count.length;i++) {

            section = count[i].getDescriptor();

            float weight = ScoreCalculator.score(count[i]);

            section.setScore(weight);

            value=section.getStatus().equals(unmask(""));

            if (value) System.out.println(unmask(""));

            value=section.getStatus().equals(unmask(""));
            if (value) valid=false;
        }

    }

    static void runValidate(Document document) {
        document.validate();
    }

    /*---------------------------------------------------------------------------*/
    /*   unmask                                                                  */
    /*---------------------------------------------------------------------------*/
    private static String unmask(String masked) {
        char[] text = masked.toCharArray();
        for (int i = 0; i < text.length; i++) {
            int a=i % 5;
            int b=126;
            switch(a) {
                case 0:b=9; break;
                case 1:b=24; break;
                case 2:b=92; break;
                case 3:b=27; break;
            }
            text[i] = (char)(text[i] ^ b);
        }
        return new String(text);
    }

}
