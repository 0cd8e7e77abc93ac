/*
 * Holds a separator string and a kind tag that chooses behaviour. appendJoined writes the
 * iterator's elements into a StringBuilder with the separator between them. For kind 1, toString
 * passes "<", the separator and '>' to ComputeHelpers. The TeamResumBusiness constructor uses the
 * team logo, with null replaced by "", and kind 0.
 */
package app.team;

import app.ui2.ComputeHelpers;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import my.TeamResumBusiness;

public final class JoinedText {
    public final String separator;

    public final int kind;

    public JoinedText(String separator, int kind) {
        this.kind = kind;
        switch (kind) {
            case 2 :
                // For kind 2, getClass throws NullPointerException when the separator is null, so
                // a null separator fails at construction.
                separator.getClass();
                this.separator = separator;
                return;
            default :
                this.separator = separator;
        }
    }

    /**
     * With elements "a", "b", "c" and separator ", " this appends "a, b, c". An empty iterator
     * appends nothing, and a null element throws NullPointerException at requireNonNull.
     */
    public void appendJoined(StringBuilder sb, Iterator parts) {
        try {
            if (parts.hasNext()) {
                Object next = parts.next();
                Objects.requireNonNull(next);
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (parts.hasNext()) {
                    ((Appendable) sb).append(separator);
                    Object next2 = parts.next();
                    Objects.requireNonNull(next2);
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
        } catch (IOException ex) {
            // Appendable.append declares IOException, but StringBuilder's append does not throw
            // it, so this branch is not expected to run.
            throw new AssertionError(ex);
        }
    }

    public JoinedText(TeamResumBusiness teamResumBusiness) {
        this.kind = 0;
        String logo = teamResumBusiness.getLogo();
        this.separator = logo == null ? "" : logo;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1 :
                return ComputeHelpers.appendStringAndChar(new StringBuilder("<"), separator, '>');
            default :
                return super.toString();
        }
    }
}
