package app.route.search;

import app.cache.entries.Session;
import app.index.FileSource;
import app.index.FileItem;
import app.index.PathEntry;
import app.index.DescendingEntryComparator;
import app.index.Settings;
import app.parse.FileEntry;
import app.parse.ClassRef;
import app.parse.Member;
import app.parse.Counter;
import app.parse.Descriptor;
import java.util.Enumeration;

public class RouteSearch extends FileSource{
    private Session graph;
    private final CallRule owner;

    public RouteSearch(CallRule owner,Session graph) {
        super(0x1 | (graph.getAttributes().hasFlag(1) ? 0 : 0x2));
        this.owner = owner;
        this.graph = graph;
        FileEntry[] records = graph.getSource().getRecords();
        Member[] members = graph.getAttributes().getMembers();
        int i;
        int len = records.length;
        entries = new PathEntry[len];
        for (i = 0; i < len; i++)
            entries[i] = new PathEntry(records[i], 0L);
        int memberCount = members.length;
        Descriptor md;
        Counter bestEdge;
        Counter ce;
        Enumeration elements;
        for (i = 0; i < memberCount; i++) {
            md = members[i].getDescriptor();
            md.getEntry();
            if (md.getName().equals(decodeString("\u003e\u0070\u0031\u0053\u0073\u003c"))) bestEdge = findBestEdge(members[i]);
            else bestEdge = null;
            for (elements = members[i].getSections().elements(); elements.hasMoreElements();) {
                ce = (Counter) elements.nextElement();
                if (ce == bestEdge) continue;
                Descriptor target = ce.getMember().getDescriptor();
                if (target.getName().equals(decodeString("\u003e\u0070\u0031\u0053\u0073\u003c")))
                    entries[target.getEntry().index].weight += ce.getValue();
            }
        }
        new DescendingEntryComparator().sort(entries, len);
        count = len;
        if (Settings.verbose) DocumentKind.skipChecks = !DocumentKind.skipChecks;
    }

    public boolean hasDetails() {
        return true;
    }

    public String getDetailsHint() {
        return decodeString("\u0046\u0076\u002a\u0058\u006b\u0067\u0034\u003c\u0056\u006e\u0061\u0072\u007f\u005b\u0027\u0061\u0075\u003e\u0049\u0074\"\u006d\u0030\u001a\u006b\u006b\u006a\u002b\u001a\u0073\u006a\u007c\u007f\u0057\u0062\u0076\u0071\u0030\u005e\u0074\"\u006d\u0037\u005b\u0073\"\u007a\u002d\u005f\u0066\u0076\u007c\u007f\u0053\u0073\u0071\u0039\u0030\u0058\u006d\u0067\u007a\u002b\u0049\u0029");
    }

    public FileItem buildDetails(int pos) {
        Member members[] = this.graph.getAttributes().getMembers();
        FileItem cn = new FileItem(decodeString("\u004f\u007c\u002b\u0052\u0068\u0066\u006a\u007f\u0059\u0075\u0067\u0078\u002b\u0053\u0069\u0065\u0039") + entries[pos].resource.getName(true), decodeString("\u004d\u007b\u0035\u005f\u0064\u0076\u006a"),false, this.graph.getSource().isEnabled());
        if (entries[pos].resource.isDirectory()) {
            ClassRef directory = (ClassRef) entries[pos].resource;
            Descriptor md;
            Counter bestEdge;
            Counter ce;
            Enumeration elements;
            for (int i = 0, len = members.length; i < len; i++) {
                md = members[i].getDescriptor();
                md.getEntry();
                if (md.getName().equals(decodeString("\u003e\u0070\u0031\u0053\u0073\u003c"))) bestEdge = findBestEdge(members[i]);
                else bestEdge = null;
                for (elements = members[i].getSections().elements(); elements.hasMoreElements();) {
                    ce = (Counter) elements.nextElement();
                    if (ce == bestEdge) continue;
                    Descriptor target = ce.getMember().getDescriptor();
                    if (target.getEntry() == directory && target.getName().equals(decodeString("\u003e\u0070\u0031\u0053\u0073\u003c")))
                        cn.addMember(md, ce.getValue());
                }
            }
        }
        cn.finish();
        return cn;
    }

    private Counter findBestEdge(Member member) {
        Enumeration elements;
        long count = member.getCallCount();
        // an edge whose value equals the member's call count, or is 1, is taken at once
        for (elements = member.getSections().elements(); elements.hasMoreElements();) {
            Counter ce = (Counter) elements.nextElement();
            if (!ce.getMember().getDescriptor().getKind().equals(decodeString("\u0061\u0076\u0031\u0049\u0073\u0070\u006c\u003c\u004e\u0068\u0070"))) continue;
            if (ce.getValue() != count && ce.getValue() != 1L) continue;
            return ce;
        }
        Counter bestEdge = null;
        double diff, betterEdgeVal = 1.0;
        boolean has0Edge = false;
        double coherenceThreshold = graph.getAttributes().hasFlag(1) ? 0.0875 : 0.1250;
        for (elements = member.getSections().elements(); elements.hasMoreElements();) {
            Counter ce = (Counter) elements.nextElement();
            if (ce.getMember().getDescriptor().getName().equals(decodeString("\u003e\u0070\u0031\u0053\u0073\u003c"))) {
                long val = ce.getValue();
                if (val < count) diff = count - val;
                else diff = val - count;
                double currentEdgeVal = diff / (count + val + 1);
                if (currentEdgeVal < coherenceThreshold) {
                    if (currentEdgeVal == 0.0 && betterEdgeVal == 0.0) has0Edge = true;
                    if (currentEdgeVal < betterEdgeVal) {
                        bestEdge = ce;
                        betterEdgeVal = currentEdgeVal;
                    }
                }
            }
        }
        // more than one exact edge leaves no single best edge
        if (has0Edge) bestEdge = null;
        return bestEdge;
    }


    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int xor = 7;
            switch (i % 5) {
                case 0:
                    xor = 2;
                    break;
                case 1:
                    xor = 25;
                    break;
                case 2:
                    xor = 95;
                    break;
                case 3:
                    xor = 58;
                    break;
                default:
                    xor = 7;
            }
            chars[i] = (char) (xor ^ chars[i]);
        }
        return new String(chars);
    }

}
