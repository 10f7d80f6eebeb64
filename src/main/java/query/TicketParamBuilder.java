/*
 * Opens a request string with the user's whole ticket from Ticket.getWholeTicket, followed by the
 * separator, leaving the builder ready for the next field.
 */
package query;

import android.content.Context;

import com.miralix.android.divvydrive.Ticket;

/**
 * Starts a "~"-joined service request: the user's whole ticket, then the separator. The caller
 * appends the remaining fields (user id, ids, language) in the order the service reads them.
 */
public final class TicketParamBuilder {

    private TicketParamBuilder() {
    }

    public static void append(Context context, StringBuilder builder, String separator) {
        // This has to be the first write to the builder, because the service reads the ticket as
        // field one and every later field by its position after it.
        builder.append(Ticket.getWholeTicket(context));
        builder.append(separator);
    }
}
